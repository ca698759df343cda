/*
 * Converts `PlanList` to and from a JSON object holding an "items" array of plan items, an integer
 * "total" and a string "token". Items are delegated to the `PlanItem` adapter that Moshi resolves.
 * Missing scalars fall back to defaults instead of causing an error.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public final class KotshiPlanListJsonAdapter extends JsonAdapter<PlanList> {
  /**
   * The key order defines the switch indices: 0 is "items", 1 is "total" and 2 is "token".
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
      "items",
      "total",
      "token");

  private final JsonAdapter<List<PlanItem>> itemsAdapter;

  public KotshiPlanListJsonAdapter(Moshi moshi) {
    this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {PlanItem.class}));
  }

  @Override public void toJson(JsonWriter writer, PlanList value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("items");
    itemsAdapter.toJson(writer, value.getItems());
    writer.name("total");
    writer.value(value.getTotal());
    writer.name("token");
    writer.value(value.getToken());
    writer.endObject();
  }

  @Override public PlanList fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<PlanItem> items = null;
    // `total` is a primitive with no presence flag, so an absent or null "total" becomes 0 and
    // cannot be told apart from a real 0.
    int total = 0;
    String token = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          items = itemsAdapter.fromJson(reader);
          break;
        case 1:
          if (reader.peek() != JsonReader.Token.NULL) {
            // Fails if the value is not an integer, for example 2.5.
            total = reader.nextInt();
          } else {
            reader.nextNull();
          }
          break;
        case 2:
          if (reader.peek() != JsonReader.Token.NULL) {
            token = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        default:
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // For example, {"items":[],"token":null} builds a list with no items, a total of 0 and a null
    // token.
    return new PlanList(
        items,
        total,
        token);
  }
}
