package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Adapter for PlanItem. The nested "plan" object goes to the Plan adapter taken from Moshi and is
 * not parsed field by field here.
 */
public final class KotshiPlanItemJsonAdapter extends JsonAdapter<PlanItem> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
      "id",
      "plan",
      "created_time",
      "updated_time");

  private final JsonAdapter<Plan> planAdapter;

  public KotshiPlanItemJsonAdapter(Moshi moshi) {
    this.planAdapter = moshi.a(Plan.class);
  }

  @Override public void toJson(JsonWriter writer, PlanItem value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("id");
    writer.c(value.getId());
    writer.b("plan");
    planAdapter.toJson(writer, value.getPlan());
    writer.b("created_time");
    writer.c(value.getCreatedTime());
    writer.b("updated_time");
    writer.c(value.getUpdatedTime());
    writer.d();
  }

  /**
   * No field is checked for presence, so id, plan and both timestamps may come back null. The
   * times stay as the strings found in the JSON, and no date parsing happens here.
   */
  @Override public PlanItem fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    String id = null;
    Plan plan = null;
    String createdTime = null;
    String updatedTime = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          if (reader.h() != JsonReader.Token.NULL) {
            id = reader.k();
          } else {
            reader.m();
          }
          break;
        case 1:
          plan = planAdapter.fromJson(reader);
          break;
        case 2:
          if (reader.h() != JsonReader.Token.NULL) {
            createdTime = reader.k();
          } else {
            reader.m();
          }
          break;
        case 3:
          if (reader.h() != JsonReader.Token.NULL) {
            updatedTime = reader.k();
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
    return new PlanItem(
        id,
        plan,
        createdTime,
        updatedTime);
  }
}
