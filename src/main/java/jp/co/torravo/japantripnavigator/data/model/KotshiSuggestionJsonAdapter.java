/*
 * Converts a Suggestion to and from a JSON object with string keys "id" and "name", both required
 * when reading. Values are read directly as strings and then checked together after the object
 * closes, so one error can report every missing key.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiSuggestionJsonAdapter extends JsonAdapter<Suggestion> {

    /**
     * Index 0 is "id" and 1 is "name", the case labels in fromJson.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of("id", "name");

    @Override public void toJson(JsonWriter writer, Suggestion value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("id");
        writer.value(value.getId());
        writer.name("name");
        writer.value(value.getName());
        writer.endObject();
    }

    @Override public Suggestion fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        String id = null;
        String name = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
            case 0:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // A numeric id such as 15 is accepted and stored as "15".
                    id = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 1:
                if (reader.peek() != JsonReader.Token.NULL) {
                    name = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            default:
                reader.nextName();
                reader.skipValue();
            }
        }
        reader.endObject();

        StringBuilder missingProperties = null;
        // Both checks run before throwing: with neither key present the builder collects "id" then
        // "name", and a single exception lists both.
        if (id == null) {
            missingProperties = KotshiUtils.appendNullableError(missingProperties, "id");
        }
        if (name == null) {
            missingProperties = KotshiUtils.appendNullableError(missingProperties, "name");
        }
            // A NullPointerException rather than a JSON parsing error, raised only after the
            // object is fully consumed.
            if (missingProperties != null) {
            throw new NullPointerException(missingProperties.toString());
        }

        Suggestion result = new Suggestion(
                id,
                name
        );

        return result;
    }
}
