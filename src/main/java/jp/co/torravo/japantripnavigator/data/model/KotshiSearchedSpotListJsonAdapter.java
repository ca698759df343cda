/*
 * Maps a SearchedSpotList to and from an object whose only recognized key, spots, holds an array
 * that Moshi's List<Spot> adapter, built in the constructor, decodes element by element.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiSearchedSpotListJsonAdapter extends JsonAdapter<SearchedSpotList> {

  private final JsonAdapter<List<Spot>> spotListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("spots");

  public KotshiSearchedSpotListJsonAdapter(Moshi moshi) {
    spotListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Spot.class));
  }

  @Override public void toJson(JsonWriter writer, SearchedSpotList value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("spots");
    spotListAdapter.toJson(writer, value.getSpots());
    writer.endObject();
  }

  @Override public SearchedSpotList fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (SearchedSpotList) reader.nextNull();
    }
    reader.beginObject();
    // No required-field check follows, so an absent spots key gives a SearchedSpotList with null
    // spots, whereas the SpotGroup adapter throws for the same gap.
    List<Spot> spots = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          // A JSON null here goes to the list adapter as well, instead of being caught with a peek
          // check as the string fields of the other adapters are.
          spots = spotListAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new SearchedSpotList(spots);
  }
}
