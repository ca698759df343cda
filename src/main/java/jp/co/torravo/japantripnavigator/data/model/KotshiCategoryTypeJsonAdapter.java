package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Holds three Category levels under "large", "middle" and "small". Each is decoded by the Category
 * adapter, including its nested children.
 */
public final class KotshiCategoryTypeJsonAdapter extends JsonAdapter<CategoryType> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "large", 
        "middle", 
        "small"
    );
    private final JsonAdapter<Category> categoryAdapter;

    /**
     * One Category adapter is shared by all three levels.
     */
    public KotshiCategoryTypeJsonAdapter(Moshi moshi) {
        categoryAdapter = moshi.a(Category.class);
    }

    @Override
    public void toJson(JsonWriter writer, CategoryType value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("large");
        categoryAdapter.toJson(writer, value.getLarge());
        writer.b("middle");
        categoryAdapter.toJson(writer, value.getMiddle());
        writer.b("small");
        categoryAdapter.toJson(writer, value.getSmall());
        writer.d();
    }

    @Override
    public CategoryType fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        Category large = null;
        Category middle = null;
        Category small = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    // Each level goes straight to the delegate with no NULL guard. A missing key
                    // leaves that level null.
                    large = categoryAdapter.fromJson(reader);
                    break;
                case 1:
                    middle = categoryAdapter.fromJson(reader);
                    break;
                case 2:
                    small = categoryAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        CategoryType result = new CategoryType(
            large,
            middle,
            small
        );
        return result;
    }
}
