package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Only count is required. Value and categoryName may end up null.
 */
public final class KotshiCategoryCodeJsonAdapter extends JsonAdapter<CategoryCode> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "value", 
        "count", 
        "categoryName"
    );

    @Override
    public void toJson(JsonWriter writer, CategoryCode value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("value");
        writer.c(value.getValue());
        writer.b("count");
        writer.a(value.getCount());
        writer.b("categoryName");
        writer.c(value.getCategoryName());
        writer.d();
    }

    @Override
    public CategoryCode fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        // Count is a primitive int with a default of 0, so this flag is the only way to tell an
        // absent count from a real 0.
        boolean count$set = false;
        StringBuilder kotshi_missingProperties = null;
        String value = null;
        int count = 0;
        String categoryName = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        value = reader.k();
                    }
                    break;
                case 1:
                    // An explicit null count leaves the flag false, so it is reported as missing.
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        count = reader.p();
                        count$set = true;
                    }
                    break;
                case 2:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        categoryName = reader.k();
                    }
                    break;
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        // With {"value":"a"} decoding fails and names count. With {"count":0} it succeeds, leaving
        // value and categoryName null.
        if (!count$set) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "count");
        }
        if (kotshi_missingProperties != null) {
            throw new NullPointerException(kotshi_missingProperties.toString());
        }
        CategoryCode result = new CategoryCode(
            value,
            count,
            categoryName
        );
        return result;
    }
}
