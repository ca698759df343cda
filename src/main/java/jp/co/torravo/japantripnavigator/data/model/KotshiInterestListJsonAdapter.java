/*
 * Converts `InterestList` to and from a JSON object whose only known key, "items", holds an array
 * of interests. Each element is handled by the `Interest` adapter that Moshi resolves, so its
 * required-field checks apply to every item.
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

public final class KotshiInterestListJsonAdapter extends JsonAdapter<InterestList> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
      "items");

  private final JsonAdapter<List<Interest>> itemsAdapter;

  public KotshiInterestListJsonAdapter(Moshi moshi) {
    this.itemsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Interest.class}));
  }

  @Override public void toJson(JsonWriter writer, InterestList value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("items");
    itemsAdapter.toJson(writer, value.getItems());
    writer.endObject();
  }

  /**
   * A missing "items" key produces an `InterestList` holding null; no check rejects it.
   */
  @Override public InterestList fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<Interest> items = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          items = itemsAdapter.fromJson(reader);
          break;
        // An unrecognized key is not consumed by `selectName`, so it is read with `nextName` and
        // its value is skipped.
        default:
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new InterestList(
        items);
  }
}
