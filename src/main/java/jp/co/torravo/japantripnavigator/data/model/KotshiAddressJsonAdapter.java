package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Single-key mapping: only code is written and read.
 */
public final class KotshiAddressJsonAdapter extends JsonAdapter<Address> {
    private final static JsonReader.Options OPTIONS = JsonReader.Options.a("code");

    @Override
    public void toJson(JsonWriter writer, Address value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("code");
        writer.c(value.getCode());
        writer.d();
    }

    @Override
    public Address fromJson(JsonReader reader) throws IOException {
        // A NULL token at the top level returns before any object is opened.
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        String code = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0: {
                    // A null code value is skipped, and code stays null.
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    code = reader.k();
                    break;
                }
                case -1: {
                    reader.i();
                    reader.q();
                }
            }
        }
        reader.f();
        Address result = new Address(
                code
        );
        return result;
    }
}
