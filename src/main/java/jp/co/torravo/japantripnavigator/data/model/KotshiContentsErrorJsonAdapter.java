/*
 * Maps ContentsError to and from a JSON object whose only known key, errors, holds an array of the
 * package's Error type. Moshi's list adapter handles that array, and any other key is ignored.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiContentsErrorJsonAdapter extends JsonAdapter<ContentsError> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "errors"
    );
    /**
     * The package's Error type is written out in full here to keep it apart from java.lang.Error.
     */
    private final JsonAdapter<List<jp.co.torravo.japantripnavigator.data.model.Error>> errorListAdapter;

    public KotshiContentsErrorJsonAdapter(Moshi moshi) {
        // The short name Error here resolves to the model class in this package, because a type in
        // the same package shadows the implicit java.lang import.
        errorListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Error.class));
    }

    @Override
    public void toJson(JsonWriter writer, ContentsError value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("errors");
        errorListAdapter.toJson(writer, value.getErrors());
        writer.endObject();
    }

    @Override
    public ContentsError fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        List<jp.co.torravo.japantripnavigator.data.model.Error> errors = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    // An absent errors key leaves the list null, and a repeated key keeps only the
                    // last array.
                    errors = errorListAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        ContentsError result = new ContentsError(
            errors
        );
        return result;
    }
}
