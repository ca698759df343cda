/*
 * Maps CategoryCode to and from JSON with value, count and categoryName. count is held as a
 * primitive int, so a separate flag records whether it was actually read. Only count is required;
 * the two strings may be absent or null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiCategoryCodeJsonAdapter extends JsonAdapter<CategoryCode> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "value", 
        "count", 
        "categoryName"
    );

    @Override
    public void toJson(JsonWriter writer, CategoryCode value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("value");
        writer.value(value.getValue());
        writer.name("count");
        writer.value(value.getCount());
        writer.name("categoryName");
        writer.value(value.getCategoryName());
        writer.endObject();
    }

    @Override
    public CategoryCode fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        // Because count defaults to 0, the value alone cannot show whether the key appeared, so
        // this flag records that a non-null count was read.
        boolean count$set = false;
        StringBuilder kotshi_missingProperties = null;
        String value = null;
        int count = 0;
        String categoryName = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        value = reader.nextString();
                    }
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        // The flag is set only on this branch, so "count":null counts as missing
                        // just as an absent key does.
                        count = reader.nextInt();
                        count$set = true;
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        categoryName = reader.nextString();
                    }
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // count is the only property checked. For example, {"value":"x"} throws naming count,
        // while {"count":0} succeeds with value and categoryName null.
        if (!count$set) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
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
