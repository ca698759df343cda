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
 * Adapter for a page of plans made of items, a total count and a token.
 */
public final class KotshiPlanListJsonAdapter extends JsonAdapter<PlanList> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
      "items",
      "total",
      "token");

  private final JsonAdapter<List<PlanItem>> itemsAdapter;

  public KotshiPlanListJsonAdapter(Moshi moshi) {
    this.itemsAdapter = moshi.a(Types.a(List.class, new Type[] {PlanItem.class}));
  }

  @Override public void toJson(JsonWriter writer, PlanList value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("items");
    itemsAdapter.toJson(writer, value.getItems());
    writer.b("total");
    writer.a(value.getTotal());
    writer.b("token");
    writer.c(value.getToken());
    writer.d();
  }

  @Override public PlanList fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    List<PlanItem> items = null;
    // total is a primitive int, so an absent or null "total" both leave 0. A count of 0 therefore
    // cannot be told apart from a missing one.
    int total = 0;
    // token stays null when absent. No field in this object is required.
    String token = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          items = itemsAdapter.fromJson(reader);
          break;
        case 1:
          if (reader.h() != JsonReader.Token.NULL) {
            total = reader.p();
          } else {
            reader.m();
          }
          break;
        case 2:
          if (reader.h() != JsonReader.Token.NULL) {
            token = reader.k();
          } else {
            reader.m();
          }
          break;
        default:
          reader.i();
          reader.q();
      }
    }
    reader.f();
    return new PlanList(
        items,
        total,
        token);
  }
}
