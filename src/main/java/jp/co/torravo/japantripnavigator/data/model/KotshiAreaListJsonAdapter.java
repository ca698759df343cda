/*
 * Moshi adapter between AreaList and a JSON object with one key, items. Its array is read and
 * written through a List<Area> adapter from the given Moshi, and other keys are skipped.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiAreaListJsonAdapter extends JsonAdapter<AreaList> {
    /**
     * Built from a parameterized type so that each array element goes through Moshi's Area
     * adapter.
     */
    private final JsonAdapter<List<Area>> itemsAdapter;
    private final static JsonReader.Options OPTIONS = JsonReader.Options.of("items");

    public KotshiAreaListJsonAdapter(Moshi moshi) {
        this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Area.class));
    }

    @Override
    public void toJson(JsonWriter writer, AreaList value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("items");
        itemsAdapter.toJson(writer, value.getItems());
        writer.endObject();
    }

    @Override
    public AreaList fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        List<Area> items = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    // The list adapter handles a JSON null itself, so items can end up null, as it
                    // does when the key is missing.
                    items = itemsAdapter.fromJson(reader);
                    break;
                }
                case -1: {
                    // Unknown keys: the name is consumed and its value skipped.
                    reader.nextName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        AreaList result = new AreaList(
                items
        );
        return result;
    }
}
