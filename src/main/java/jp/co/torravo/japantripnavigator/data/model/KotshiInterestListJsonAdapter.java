package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

/**
 * Adapter for a wrapper whose only key is "items". A missing "items" key leaves items null rather
 * than empty.
 */
public final class KotshiInterestListJsonAdapter extends JsonAdapter<InterestList> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
      "items");

  private final JsonAdapter<List<Interest>> itemsAdapter;

  public KotshiInterestListJsonAdapter(Moshi moshi) {
    this.itemsAdapter = moshi.a(Types.a(List.class, new Type[] {Interest.class}));
  }

  @Override public void toJson(JsonWriter writer, InterestList value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("items");
    itemsAdapter.toJson(writer, value.getItems());
    writer.d();
  }

  /**
   * No field is required, so an empty object still produces an InterestList.
   */
  @Override public InterestList fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    List<Interest> items = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          items = itemsAdapter.fromJson(reader);
          break;
        default:
          reader.i();
          reader.q();
      }
    }
    reader.f();
    return new InterestList(
        items);
  }
}
