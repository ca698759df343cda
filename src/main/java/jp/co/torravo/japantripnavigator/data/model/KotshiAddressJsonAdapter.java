/*
 * Moshi adapter between Address and a JSON object whose only known key is code. toJson always
 * writes that key. fromJson ignores any other key and leaves code null when it is absent or null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiAddressJsonAdapter extends JsonAdapter<Address> {
    private final static JsonReader.Options OPTIONS = JsonReader.Options.of("code");

    @Override
    public void toJson(JsonWriter writer, Address value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("code");
        writer.value(value.getCode());
        writer.endObject();
    }

    @Override
    public Address fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        String code = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    // A null code is consumed and skipped so the loop carries on; a repeated key
                    // with a string overwrites earlier values.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    code = reader.nextString();
                    break;
                }
                case -1: {
                    // Unknown keys are read and their values skipped whole, nested objects
                    // included.
                    reader.nextName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        Address result = new Address(
                code
        );
        return result;
    }
}
