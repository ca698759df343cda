/*
 * Wraps a single items array of Category values. Moshi's List<Category> adapter reads and writes
 * that array, and any other key is skipped.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiCategoryListJsonAdapter extends JsonAdapter<CategoryList> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "items"
    );
    /**
     * This adapter is resolved in the constructor from the element type, so each element goes
     * through the Category mapping.
     */
    private final JsonAdapter<List<Category>> categoryListAdapter;

    public KotshiCategoryListJsonAdapter(Moshi moshi) {
        categoryListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Category.class));
    }

    @Override
    public void toJson(JsonWriter writer, CategoryList value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("items");
        categoryListAdapter.toJson(writer, value.getItems());
        writer.endObject();
    }

    @Override
    public CategoryList fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        List<Category> items = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    // If the key repeats, the later array replaces the earlier one rather than
                    // merging with it.
                    items = categoryListAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // If items is absent, the CategoryList is built with null items.
        CategoryList result = new CategoryList(
            items
        );
        return result;
    }
}
