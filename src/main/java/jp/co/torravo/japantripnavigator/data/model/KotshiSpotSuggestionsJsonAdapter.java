/*
 * Converts a SpotSuggestions to and from a JSON object whose "value" key holds an array of
 * Suggestion, handing the array to a list adapter obtained from Moshi. Reading requires that key:
 * if it is absent or null, fromJson throws a NullPointerException naming it instead of building
 * the object.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiSpotSuggestionsJsonAdapter extends JsonAdapter<SpotSuggestions> {

    private static final JsonReader.Options OPTIONS = JsonReader.Options.of("value");

    private final JsonAdapter<List<Suggestion>> suggestionListAdapter;

    public KotshiSpotSuggestionsJsonAdapter(Moshi moshi) {
        // Each element is converted by whatever Suggestion adapter Moshi resolves for that type.
        suggestionListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Suggestion.class));
    }

    @Override public void toJson(JsonWriter writer, SpotSuggestions value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("value");
        suggestionListAdapter.toJson(writer, value.getValue());
        writer.endObject();
    }

    @Override public SpotSuggestions fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        List<Suggestion> value = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
            case 0:
                value = suggestionListAdapter.fromJson(reader);
                break;
            default:
                reader.nextName();
                reader.skipValue();
            }
        }
        reader.endObject();

        // The builder stays null unless a required property is missing; appendNullableError
        // creates it on first use and adds the property name.
        StringBuilder missingProperties = null;
        if (value == null) {
            missingProperties = KotshiUtils.appendNullableError(missingProperties, "value");
        }
            // Thrown after endObject, so the reader has already moved past the whole object.
            if (missingProperties != null) {
            throw new NullPointerException(missingProperties.toString());
        }

        SpotSuggestions result = new SpotSuggestions(
                value
        );

        return result;
    }
}
