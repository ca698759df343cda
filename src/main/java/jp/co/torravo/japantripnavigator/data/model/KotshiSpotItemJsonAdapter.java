/*
 * Converts a SpotItem to and from a JSON object with keys "id" and "spot", handing the nested spot
 * object to a Spot adapter taken from Moshi. Reading has no required keys: either may be missing
 * or null, and the SpotItem is then built with null in its place.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class KotshiSpotItemJsonAdapter extends JsonAdapter<SpotItem> {

    /**
     * Index 0 is "id" and 1 is "spot", matching the case labels in fromJson; reordering this list
     * changes which branch reads which key.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of("id", "spot");

    private final JsonAdapter<Spot> spotAdapter;

    public KotshiSpotItemJsonAdapter(Moshi moshi) {
        spotAdapter = moshi.adapter(Spot.class);
    }

    @Override public void toJson(JsonWriter writer, SpotItem value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("id");
        // Keys are written in this fixed order whatever order the object was read in.
        writer.value(value.getId());
        writer.name("spot");
        spotAdapter.toJson(writer, value.getSpot());
        writer.endObject();
    }

    @Override public SpotItem fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        String id = null;
        Spot spot = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
            case 0:
                // nextString also accepts a number token, so "id": 42 reads as the string "42".
                if (reader.peek() != JsonReader.Token.NULL) {
                    id = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 1:
                spot = spotAdapter.fromJson(reader);
                break;
            default:
                reader.nextName();
                reader.skipValue();
            }
        }
        reader.endObject();

        return new SpotItem(
                id,
                spot
        );
    }
}
