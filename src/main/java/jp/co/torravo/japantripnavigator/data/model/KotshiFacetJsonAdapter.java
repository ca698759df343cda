/*
 * Converts a Facet to and from a JSON object whose two keys each hold a list, delegating element
 * handling to list adapters obtained from Moshi. Both writing and reading hand the whole list
 * value to those delegates, so this class only routes keys and never inspects list contents.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiFacetJsonAdapter extends JsonAdapter<Facet> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("category_codes", "type");

  private final JsonAdapter<List<CategoryCode>> categoryCodesAdapter;
  private final JsonAdapter<List<Type>> typeAdapter;

  /**
   * The adapters are looked up once here and reused for every call, so the Moshi instance must
   * already be able to supply CategoryCode and Type list adapters when this constructor runs.
   */
  public KotshiFacetJsonAdapter(Moshi moshi) {
    this.categoryCodesAdapter = moshi.adapter(Types.newParameterizedType(List.class, CategoryCode.class));
    this.typeAdapter = moshi.adapter(Types.newParameterizedType(List.class, Type.class));
  }

  @Override public void toJson(JsonWriter writer, Facet value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("category_codes");
    categoryCodesAdapter.toJson(writer, value.getCategory_codes());
    writer.name("type");
    typeAdapter.toJson(writer, value.getType());
    writer.endObject();
  }

  @Override public Facet fromJson(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<CategoryCode> category_codes = null;
    List<Type> type = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
            // No null check precedes this call: the delegate consumes the entire value, including
            // a JSON null, and its result is stored as is.
            category_codes = categoryCodesAdapter.fromJson(reader);
            break;
          }
        case 1: {
            type = typeAdapter.fromJson(reader);
            break;
          }
        default: {
          // Unknown name: skip the name and its value
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Keys left out of the input reach the constructor as null lists, not empty ones.
    return new Facet(
        category_codes,
        type
    );
  }
}
