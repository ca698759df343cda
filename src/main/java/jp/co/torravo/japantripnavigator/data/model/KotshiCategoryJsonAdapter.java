package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Category is recursive because children holds more Category objects, so decoding nests as deep as
 * the JSON does. No field is required.
 */
public final class KotshiCategoryJsonAdapter extends JsonAdapter<Category> {
    /**
     * Case numbers follow this order: "id" is 0 and "children" is 4.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "id", 
        "code", 
        "name", 
        "level", 
        "children"
    );
    /**
     * The type List<Category> is built with Types, so it must match the declared type of the
     * children field.
     */
    private final JsonAdapter<List<Category>> categoryListAdapter;

    public KotshiCategoryJsonAdapter(Moshi moshi) {
        categoryListAdapter = moshi.a(Types.a(List.class, Category.class));
    }

    @Override
    public void toJson(JsonWriter writer, Category value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("id");
        writer.c(value.getId());
        writer.b("code");
        writer.a(value.getCode());
        writer.b("name");
        writer.c(value.getName());
        writer.b("level");
        writer.a(value.getLevel());
        writer.b("children");
        categoryListAdapter.toJson(writer, value.getChildren());
        writer.d();
    }

    @Override
    public Category fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        String id = null;
        // Code and level are boxed Integers, so an absent or null value stays null rather than 0.
        Integer code = null;
        String name = null;
        Integer level = null;
        List<Category> children = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        id = reader.k();
                    }
                    break;
                case 1:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        code = reader.p();
                    }
                    break;
                case 2:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        name = reader.k();
                    }
                    break;
                case 3:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        level = reader.p();
                    }
                    break;
                case 4:
                    // Children has no NULL guard. A JSON null goes to the list adapter, and
                    // whatever it returns is stored.
                    children = categoryListAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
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
