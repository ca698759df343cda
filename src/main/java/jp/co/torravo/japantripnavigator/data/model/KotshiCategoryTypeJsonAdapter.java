/*
 * Maps CategoryType to and from JSON holding three optional Category objects under large, middle
 * and small. One Category adapter from Moshi handles all three slots in both directions.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class KotshiCategoryTypeJsonAdapter extends JsonAdapter<CategoryType> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "large", 
        "middle", 
        "small"
    );
    /**
     * A single instance, fetched in the constructor, serves all three keys.
     */
    private final JsonAdapter<Category> categoryAdapter;

    public KotshiCategoryTypeJsonAdapter(Moshi moshi) {
        categoryAdapter = moshi.adapter(Category.class);
    }

    @Override
    public void toJson(JsonWriter writer, CategoryType value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("large");
        // Each slot is written by the Category adapter as an object or null after its name.
        categoryAdapter.toJson(writer, value.getLarge());
        writer.name("middle");
        categoryAdapter.toJson(writer, value.getMiddle());
        writer.name("small");
        categoryAdapter.toJson(writer, value.getSmall());
        writer.endObject();
    }

    @Override
    public CategoryType fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        Category large = null;
        Category middle = null;
        Category small = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    // No NULL peek happens here, so JSON null handling for each slot rests with
                    // the Category adapter, and an absent slot stays null.
                    large = categoryAdapter.fromJson(reader);
                    break;
                case 1:
                    middle = categoryAdapter.fromJson(reader);
                    break;
                case 2:
                    small = categoryAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        CategoryType result = new CategoryType(
            large,
            middle,
            small
        );
        return result;
    }
}
