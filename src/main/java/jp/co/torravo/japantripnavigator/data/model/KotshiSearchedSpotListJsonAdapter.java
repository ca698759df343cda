package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Wraps the "spots" array. The field is optional, so an object without it yields a
 * SearchedSpotList whose list is null.
 */
public final class KotshiSearchedSpotListJsonAdapter extends JsonAdapter<SearchedSpotList> {

  private final JsonAdapter<List<Spot>> spotListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("spots");

  public KotshiSearchedSpotListJsonAdapter(Moshi moshi) {
    // The Spot element adapter is resolved once and reused for every read and write.
    spotListAdapter = moshi.a(Types.a(List.class, Spot.class));
  }

  @Override public void toJson(JsonWriter writer, SearchedSpotList value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("spots");
    spotListAdapter.toJson(writer, value.getSpots());
    writer.d();
  }

  @Override public SearchedSpotList fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (SearchedSpotList) reader.m();
    }
    reader.e();
    List<Spot> spots = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.i();
          reader.q();
          break;
        case 0:
          // A repeated "spots" key replaces the earlier list.
          spots = spotListAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    reader.f();
    return new SearchedSpotList(spots);
  }
}
