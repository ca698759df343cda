/*
 * Converts a SearchedTourItemList made of TourItem items, an integer total and a string token.
 * total and token are required: after the object closes, each one that was not read with a
 * non-null value is added to one NullPointerException message, while items may stay null. The
 * items array goes through a List<TourItem> adapter fetched from Moshi in the constructor.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiSearchedTourItemListJsonAdapter extends JsonAdapter<SearchedTourItemList> {

  private final JsonAdapter<List<TourItem>> tourItemListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("items", "total", "token");

  public KotshiSearchedTourItemListJsonAdapter(Moshi moshi) {
    tourItemListAdapter = moshi.adapter(Types.newParameterizedType(List.class, TourItem.class));
  }

  @Override public void toJson(JsonWriter writer, SearchedTourItemList value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("items");
    tourItemListAdapter.toJson(writer, value.getItems());
    writer.name("total");
    writer.value(value.getTotal());
    writer.name("token");
    writer.value(value.getToken());
    writer.endObject();
  }

  @Override public SearchedTourItemList fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (SearchedTourItemList) reader.nextNull();
    }
    reader.beginObject();
    StringBuilder missing = null;
    List<TourItem> items = null;
    int total = 0;
    // A primitive int cannot show absence, so this flag records that total was actually read;
    // without it a missing total would quietly become 0.
    boolean totalSet = false;
    String token = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          items = tourItemListAdapter.fromJson(reader);
          break;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            total = reader.nextInt();
            // Set only on the non-null path, so "total": null counts as missing just like an
            // absent key.
            totalSet = true;
          }
          break;
        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            token = reader.nextString();
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // For {"items":[],"total":0} the total check passes because totalSet is true even though the
    // value is 0, but token is still null, so the exception names token alone.
    if (!totalSet) {
      missing = KotshiUtils.appendNullableError(missing, "total");
    }
    if (token == null) {
      missing = KotshiUtils.appendNullableError(missing, "token");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new SearchedTourItemList(items, total, token);
  }
}
