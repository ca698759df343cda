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
 * Adapter for PlanPointInfoList. The JSON key "coord_list" maps to the points property
 * (getPoints), so the names in OPTIONS differ from the property name.
 */
public final class KotshiPlanPointInfoListJsonAdapter extends JsonAdapter<PlanPointInfoList> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
      "car",
      "lang",
      "via_type",
      "coord_list");

  private final JsonAdapter<List<PointInfo>> pointsAdapter;

  public KotshiPlanPointInfoListJsonAdapter(Moshi moshi) {
    this.pointsAdapter = moshi.a(Types.a(List.class, new Type[] {PointInfo.class}));
  }

  @Override public void toJson(JsonWriter writer, PlanPointInfoList value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("car");
    writer.c(value.getCar());
    writer.b("lang");
    writer.c(value.getLang());
    writer.b("via_type");
    writer.c(value.getViaType());
    // This key must stay in step with OPTIONS, or the written output will not read back into
    // points.
    writer.b("coord_list");
    pointsAdapter.toJson(writer, value.getPoints());
    writer.d();
  }

  /**
   * All four fields are optional, and each one stays null when its key is absent or null.
   */
  @Override public PlanPointInfoList fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    String car = null;
    String lang = null;
    String viaType = null;
    List<PointInfo> points = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          if (reader.h() != JsonReader.Token.NULL) {
            car = reader.k();
          } else {
            reader.m();
          }
          break;
        case 1:
          if (reader.h() != JsonReader.Token.NULL) {
            lang = reader.k();
          } else {
            reader.m();
          }
          break;
        case 2:
          if (reader.h() != JsonReader.Token.NULL) {
            viaType = reader.k();
          } else {
            reader.m();
          }
          break;
        case 3:
          points = pointsAdapter.fromJson(reader);
          break;
        default:
          reader.i();
          reader.q();
      }
    }
    reader.f();
    return new PlanPointInfoList(
        car,
        lang,
        viaType,
        points);
  }
}
