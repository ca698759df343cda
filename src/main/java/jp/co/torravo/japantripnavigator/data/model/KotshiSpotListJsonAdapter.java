/*
 * Converts a SpotList to and from a JSON object holding a "token" string, an "items" array of
 * SpotItem read and written through a list adapter from Moshi, and an integer "total". No key is
 * required: a missing or null token or items becomes null, while total becomes 0.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiSpotListJsonAdapter extends JsonAdapter<SpotList> {

    /**
     * Positions 0 to 2 are the case labels in fromJson.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of("token", "items", "total");

    private final JsonAdapter<List<SpotItem>> spotItemListAdapter;

    public KotshiSpotListJsonAdapter(Moshi moshi) {
        // Built once per adapter instance; each element goes through whichever SpotItem adapter
        // Moshi supplies.
        spotItemListAdapter = moshi.adapter(Types.newParameterizedType(List.class, SpotItem.class));
    }

    @Override public void toJson(JsonWriter writer, SpotList value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("token");
        writer.value(value.getToken());
        writer.name("items");
        spotItemListAdapter.toJson(writer, value.getItems());
        writer.name("total");
        writer.value(value.getTotal());
        writer.endObject();
    }

    @Override public SpotList fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }

        reader.beginObject();
        String token = null;
        List<SpotItem> items = null;
        // A primitive int, so an absent or null total cannot be told apart from a total of 0.
        int total = 0;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
            case 0:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // nextString also turns a numeric token into text.
                    token = reader.nextString();
                } else {
                    reader.nextNull();
                }
                break;
            case 1:
                items = spotItemListAdapter.fromJson(reader);
                break;
            case 2:
                if (reader.peek() != JsonReader.Token.NULL) {
                    // Accepts 25 or "25"; a fractional or out-of-range number throws.
                    total = reader.nextInt();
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

        return new SpotList(
                token,
                items,
                total
        );
    }
}
