/*
 * Converts `PlanPointInfoList` to and from JSON: three string settings ("car", "lang", "via_type")
 * plus a "coord_list" array decoded by the `PointInfo` adapter that Moshi resolves. Every field is
 * optional and defaults to null, and unknown keys are skipped.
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

public final class KotshiPlanPointInfoListJsonAdapter extends JsonAdapter<PlanPointInfoList> {
  /**
   * Index 3 is "coord_list", which backs the `points` property, so JSON names and property names
   * differ here.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
      "car",
      "lang",
      "via_type",
      "coord_list");

  /**
   * Resolved once and used for "coord_list" in both `toJson` and `fromJson`.
   */
  private final JsonAdapter<List<PointInfo>> pointsAdapter;

  public KotshiPlanPointInfoListJsonAdapter(Moshi moshi) {
    this.pointsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {PointInfo.class}));
  }

  @Override public void toJson(JsonWriter writer, PlanPointInfoList value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("car");
    writer.value(value.getCar());
    writer.name("lang");
    writer.value(value.getLang());
    writer.name("via_type");
    writer.value(value.getViaType());
    writer.name("coord_list");
    // The property `points` is written under the key "coord_list", so the keys match what
    // `fromJson` reads.
    pointsAdapter.toJson(writer, value.getPoints());
    writer.endObject();
  }

  /**
   * A JSON null returns null. Otherwise the string fields consume explicit nulls and keep null,
   * and "coord_list" null handling is left to `pointsAdapter`.
   */
  @Override public PlanPointInfoList fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String car = null;
    String lang = null;
    String viaType = null;
    List<PointInfo> points = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          // "car" is read as a string, so a JSON boolean or number here fails when `nextString` is
          // called.
          if (reader.peek() != JsonReader.Token.NULL) {
            car = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 1:
          if (reader.peek() != JsonReader.Token.NULL) {
            lang = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 2:
          if (reader.peek() != JsonReader.Token.NULL) {
            viaType = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 3:
          // The array is passed straight to the delegate, which decodes each element.
          points = pointsAdapter.fromJson(reader);
          break;
        default:
          // Unmatched keys are not consumed by `selectName`, so the key is read before its value
          // is skipped.
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // No field is required, so {} yields an instance with every field null.
    return new PlanPointInfoList(
        car,
        lang,
        viaType,
        points);
  }
}
