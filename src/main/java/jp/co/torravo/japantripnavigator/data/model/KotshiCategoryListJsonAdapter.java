package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Wraps a category list under the single key "items". Nothing is required.
 */
public final class KotshiCategoryListJsonAdapter extends JsonAdapter<CategoryList> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "items"
    );
    private final JsonAdapter<List<Category>> categoryListAdapter;

    public KotshiCategoryListJsonAdapter(Moshi moshi) {
        categoryListAdapter = moshi.a(Types.a(List.class, Category.class));
    }

    @Override
    public void toJson(JsonWriter writer, CategoryList value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("items");
        categoryListAdapter.toJson(writer, value.getItems());
        writer.d();
    }

    @Override
    public CategoryList fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        List<Category> items = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    // There is no NULL guard here. A JSON null is handed to the list adapter
                    // as-is.
                    items = categoryListAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        // If "items" never appears, the list passed in is null rather than empty.
        CategoryList result = new CategoryList(
            items
        );
        return result;
    }
}
