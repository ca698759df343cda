/*
 * Converts `PlanItem` to and from JSON, with the nested "plan" object handled by the `Plan`
 * adapter that Moshi resolves. The id and both timestamps are plain strings, and nothing is
 * required, so every missing field simply arrives as null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class KotshiPlanItemJsonAdapter extends JsonAdapter<PlanItem> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
      "id",
      "plan",
      "created_time",
      "updated_time");

  /**
   * Resolved once in the constructor and used for "plan" in both directions.
   */
  private final JsonAdapter<Plan> planAdapter;

  public KotshiPlanItemJsonAdapter(Moshi moshi) {
    this.planAdapter = moshi.adapter(Plan.class);
  }

  /**
   * The keys are written in the same order as in `OPTIONS`, with the nested plan written through
   * `planAdapter`.
   */
  @Override public void toJson(JsonWriter writer, PlanItem value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.getId());
    writer.name("plan");
    planAdapter.toJson(writer, value.getPlan());
    writer.name("created_time");
    writer.value(value.getCreatedTime());
    writer.name("updated_time");
    writer.value(value.getUpdatedTime());
    writer.endObject();
  }

  /**
   * The timestamps are kept as raw strings, and no date parsing or validation happens here.
   */
  @Override public PlanItem fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String id = null;
    Plan plan = null;
    String createdTime = null;
    String updatedTime = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() != JsonReader.Token.NULL) {
            id = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 1:
          // A null "plan" is handed to the delegate rather than to this adapter's own null check,
          // so its result decides the value.
          plan = planAdapter.fromJson(reader);
          break;
        case 2:
          if (reader.peek() != JsonReader.Token.NULL) {
            createdTime = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 3:
          if (reader.peek() != JsonReader.Token.NULL) {
            updatedTime = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        // An unmatched key is not consumed by `selectName`, so `nextName` reads it before
        // `skipValue` discards its value.
        default:
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // There are no presence checks, so {} builds a `PlanItem` with every field null.
    return new PlanItem(
        id,
        plan,
        createdTime,
        updatedTime);
  }
}
