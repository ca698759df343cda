package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Wraps a single key, items, which holds a list of Area.
 */
public final class KotshiAreaListJsonAdapter extends JsonAdapter<AreaList> {
    private final JsonAdapter<List<Area>> itemsAdapter;
    private final static JsonReader.Options OPTIONS = JsonReader.Options.a("items");

    public KotshiAreaListJsonAdapter(Moshi moshi) {
        this.itemsAdapter = moshi.a(Types.a(List.class, Area.class));
    }

    @Override
    public void toJson(JsonWriter writer, AreaList value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("items");
        itemsAdapter.toJson(writer, value.getItems());
        writer.d();
    }

    @Override
    public AreaList fromJson(JsonReader reader) throws IOException {
        // A NULL token at the top level returns before the object is entered.
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        List<Area> items = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0: {
                    items = itemsAdapter.fromJson(reader);
                    break;
                }
                case -1: {
                    reader.i();
                    reader.q();
                }
            }
        }
        reader.f();
        // Input without items yields an AreaList whose items is null, not an empty list.
        AreaList result = new AreaList(
                items
        );
        return result;
    }
}
