/*
 * Maps Category to and from JSON with id, code, name, level and a children list. The list goes
 * through Moshi's List<Category> adapter, whose elements are read as Category again, so nested
 * categories form a tree as deep as the input. All fields are optional.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiCategoryJsonAdapter extends JsonAdapter<Category> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "id", 
        "code", 
        "name", 
        "level", 
        "children"
    );
    /**
     * Each child is read and written by whatever adapter Moshi resolves for Category, which makes
     * the structure recursive.
     */
    private final JsonAdapter<List<Category>> categoryListAdapter;

    public KotshiCategoryJsonAdapter(Moshi moshi) {
        // Types.newParameterizedType is needed because List<Category>.class cannot be written, and
        // the element type must reach Moshi for each child to be read as a Category.
        categoryListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Category.class));
    }

    @Override
    public void toJson(JsonWriter writer, Category value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("id");
        writer.value(value.getId());
        writer.name("code");
        writer.value(value.getCode());
        writer.name("name");
        writer.value(value.getName());
        writer.name("level");
        writer.value(value.getLevel());
        writer.name("children");
        // The children list is written as a JSON array whose elements pass through the same
        // Category mapping.
        categoryListAdapter.toJson(writer, value.getChildren());
        writer.endObject();
    }

    @Override
    public Category fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        String id = null;
        Integer code = null;
        String name = null;
        Integer level = null;
        List<Category> children = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        id = reader.nextString();
                    }
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        // code and level are boxed Integers read with nextInt, so absent means
                        // null and a fractional number such as 2.5 throws.
                        code = reader.nextInt();
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        name = reader.nextString();
                    }
                    break;
                case 3:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        level = reader.nextInt();
                    }
                    break;
                case 4:
                    // No NULL peek happens here, so how "children":null is treated is left to the
                    // list adapter.
                    children = categoryListAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // Every field, including children, is null when its key is absent. A leaf category with no
        // children key therefore has a null list, not an empty one.
        Category result = new Category(
            id,
            code,
            name,
            level,
            children
        );
        return result;
    }
}
