package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Adapter for PointInfo. None of the six fields is required, so an empty object yields a PointInfo
 * with every field null.
 */
public final class KotshiPointInfoJsonAdapter extends JsonAdapter<PointInfo> {

  private final JsonAdapter<Coord> coordAdapter;

  /**
   * Case numbers in fromJson are positions in this list. Reordering or inserting a name here
   * shifts every case after it.
   */
  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("start", "goal", "start_id", "start_name", "goal_id", "goal_name");

  public KotshiPointInfoJsonAdapter(Moshi moshi) {
    coordAdapter = moshi.a(Coord.class);
  }

  /**
   * Names are emitted in the same order as OPTIONS. They must match those strings exactly for the
   * output to read back.
   */
  @Override public void toJson(JsonWriter writer, PointInfo value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("start");
    coordAdapter.toJson(writer, value.getStart());
    writer.b("goal");
    coordAdapter.toJson(writer, value.getGoal());
    writer.b("start_id");
    writer.c(value.getStartId());
    writer.b("start_name");
    writer.c(value.getStartName());
    writer.b("goal_id");
    writer.c(value.getGoalId());
    writer.b("goal_name");
    writer.c(value.getGoalName());
    writer.d();
  }

  @Override public PointInfo fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (PointInfo) reader.m();
    }
    reader.e();
    Coord start = null;
    Coord goal = null;
    String startId = null;
    String startName = null;
    String goalId = null;
    String goalName = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.i();
          reader.q();
          break;
        case 0:
          start = coordAdapter.fromJson(reader);
          break;
        case 1:
          goal = coordAdapter.fromJson(reader);
          break;
        case 2:
          // A JSON null leaves the field untouched, so if the key repeats with null, the earlier
          // string is kept.
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            startId = reader.k();
          }
          break;
        case 3:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            startName = reader.k();
          }
          break;
        case 4:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            goalId = reader.k();
          }
          break;
        case 5:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            goalName = reader.k();
          }
          break;
        default:
          break;
      }
    }
    reader.f();
    return new PointInfo(start, goal, startId, startName, goalId, goalName);
  }
}
