package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;

/**
 * "total" and "token" are required. "items" is not required and may reach the constructor as null.
 */
public final class KotshiSearchedTourItemListJsonAdapter extends JsonAdapter<SearchedTourItemList> {

  private final JsonAdapter<List<TourItem>> tourItemListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("items", "total", "token");

  public KotshiSearchedTourItemListJsonAdapter(Moshi moshi) {
    tourItemListAdapter = moshi.a(Types.a(List.class, TourItem.class));
  }

  @Override public void toJson(JsonWriter writer, SearchedTourItemList value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("items");
    tourItemListAdapter.toJson(writer, value.getItems());
    writer.b("total");
    writer.a(value.getTotal());
    writer.b("token");
    writer.c(value.getToken());
    writer.d();
  }

  @Override public SearchedTourItemList fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (SearchedTourItemList) reader.m();
    }
    reader.e();
    StringBuilder missing = null;
    List<TourItem> items = null;
    int total = 0;
    // total is a primitive, so this flag records whether a number was actually read. Without it,
    // an absent total would pass as 0.
    boolean totalSet = false;
    String token = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.i();
          reader.q();
          break;
        case 0:
          items = tourItemListAdapter.fromJson(reader);
          break;
        case 1:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            total = reader.p();
            totalSet = true;
          }
          break;
        case 2:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            token = reader.k();
          }
          break;
        default:
          break;
      }
    }
    reader.f();
    // A JSON null for total or token counts as missing. Both are checked before the throw, so a
    // single exception covers each absent field.
    if (!totalSet) {
      missing = KotshiUtils.a(missing, "total");
    }
    if (token == null) {
      missing = KotshiUtils.a(missing, "token");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new SearchedTourItemList(items, total, token);
  }
}
