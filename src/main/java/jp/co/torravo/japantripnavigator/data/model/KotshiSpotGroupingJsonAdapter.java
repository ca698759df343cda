/*
 * Converts a SpotGrouping to and from a JSON object whose one recognized key, "spotgroup", holds
 * an array handled by a SpotGroup list adapter obtained from Moshi at construction. Reading fails
 * with a NullPointerException when that key is absent or null, so a SpotGrouping built by fromJson
 * always carries a list.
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

public final class KotshiSpotGroupingJsonAdapter extends JsonAdapter<SpotGrouping> {

    /**
     * Names are matched by position: index 0 is the case 0 branch in fromJson.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of("spotgroup");

    private final JsonAdapter<List<SpotGroup>> spotGroupListAdapter;

    public KotshiSpotGroupingJsonAdapter(Moshi moshi) {
        spotGroupListAdapter = moshi.adapter(Types.newParameterizedType(List.class, SpotGroup.class));
    }

    @Override public void toJson(JsonWriter writer, SpotGrouping value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("spotgroup");
        spotGroupListAdapter.toJson(writer, value.getSpotgroup());
        writer.endObject();
    }

    @Override public SpotGrouping fromJson(JsonReader reader) throws IOException {
        // A JSON null at the top level is consumed and yields null rather than an object.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        List<SpotGroup> spotgroup = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
            case 0:
                spotgroup = spotGroupListAdapter.fromJson(reader);
                break;
            // selectName returns -1 without consuming a name it does not recognize, so the name
            // and its value are both skipped here and keys such as "extra" are ignored.
            default:
                reader.nextName();
                reader.skipValue();
            }
        }
        reader.endObject();

        StringBuilder missingProperties = null;
        // Checked only after endObject, so the whole object has been read before the error is
        // raised.
        if (spotgroup == null) {
            missingProperties = KotshiUtils.appendNullableError(missingProperties, "spotgroup");
        }
            if (missingProperties != null) {
            throw new NullPointerException(missingProperties.toString());
        }

        SpotGrouping result = new SpotGrouping(
                spotgroup
        );

        return result;
    }
}
