/*
 * Converts a SpotOption to and from a JSON object with integer "code" and "level" and string
 * "code_name" and "level_name". Every value is a scalar handled directly by the JsonReader and
 * JsonWriter, so unlike the other adapters this one takes no Moshi instance and holds no nested
 * adapters. No key is required, and an absent or null key leaves its constructor argument null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiSpotOptionJsonAdapter extends JsonAdapter<SpotOption> {

    /**
     * Index 0 is "code", 1 "code_name", 2 "level" and 3 "level_name", matching the case labels
     * below.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of("code", "code_name", "level", "level_name");

    @Override public void toJson(JsonWriter writer, SpotOption value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("code");
        writer.value(value.getCode());
        writer.name("code_name");
        writer.value(value.getCodeName());
        writer.name("level");
        writer.value(value.getLevel());
        writer.name("level_name");
        writer.value(value.getLevelName());
        writer.endObject();
    }

    @Override public SpotOption fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        // Integers are boxed so a missing code or level stays null instead of 0.
        Integer code = null;
        String codeName = null;
        Integer level = null;
        String levelName = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
            case 0:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // nextInt accepts 2 or "2" but throws on 2.5 or a value outside the int range.
                    code = reader.nextInt();
                } else {
                    reader.nextNull();
                }
                break;
            case 1:
                if (reader.peek() != JsonReader.Token.NULL) {
                    codeName = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 2:
                if (reader.peek() != JsonReader.Token.NULL) {
                    level = reader.nextInt();
                } else {
                    reader.nextNull();
                }
                break;
            case 3:
                if (reader.peek() != JsonReader.Token.NULL) {
                    levelName = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            default:
                // Unknown keys are consumed and their values skipped so parsing continues with the
                // next name.
                reader.nextName();
                reader.skipValue();
            }
        }
        reader.endObject();

        return new SpotOption(
                code,
                codeName,
                level,
                levelName
        );
    }
}
