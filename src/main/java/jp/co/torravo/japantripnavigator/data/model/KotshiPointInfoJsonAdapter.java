/*
 * Converts a PointInfo to and from a JSON object that holds a start and a goal coordinate plus an
 * id and a name string for each end. The constructor fetches the Coord adapter once from the Moshi
 * instance, and both directions hand the two coordinate fields to it while the four strings are
 * read or written directly. Reading stores values in locals in whatever order the keys arrive and
 * builds the PointInfo only after the closing brace, so a missing key leaves its field null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class KotshiPointInfoJsonAdapter extends JsonAdapter<PointInfo> {

  private final JsonAdapter<Coord> coordAdapter;

  /**
   * selectName returns a position in this list, and the switch in fromJson maps 0 to start through
   * 5 to goal_name, so reordering names here without the cases swaps fields.
   */
  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("start", "goal", "start_id", "start_name", "goal_id", "goal_name");

  public KotshiPointInfoJsonAdapter(Moshi moshi) {
    coordAdapter = moshi.adapter(Coord.class);
  }

  @Override public void toJson(JsonWriter writer, PointInfo value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("start");
    coordAdapter.toJson(writer, value.getStart());
    writer.name("goal");
    coordAdapter.toJson(writer, value.getGoal());
    writer.name("start_id");
    writer.value(value.getStartId());
    writer.name("start_name");
    writer.value(value.getStartName());
    writer.name("goal_id");
    writer.value(value.getGoalId());
    writer.name("goal_name");
    writer.value(value.getGoalName());
    writer.endObject();
  }

  @Override public PointInfo fromJson(JsonReader reader) throws IOException {
    // A JSON null yields a null PointInfo rather than an object with null fields; nextNull
    // consumes the token and returns null, hence the cast.
    if (reader.peek() == JsonReader.Token.NULL) {
      return (PointInfo) reader.nextNull();
    }
    reader.beginObject();
    Coord start = null;
    Coord goal = null;
    String startId = null;
    String startName = null;
    String goalId = null;
    String goalName = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          start = coordAdapter.fromJson(reader);
          break;
        case 1:
          goal = coordAdapter.fromJson(reader);
          break;
        case 2:
          // An explicit null is consumed but leaves startId unchanged, so "start_id":"a" followed
          // by "start_id":null keeps "a", while a later non-null duplicate overwrites it.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            startId = reader.nextString();
          }
          break;
        case 3:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            startName = reader.nextString();
          }
          break;
        case 4:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            goalId = reader.nextString();
          }
          break;
        case 5:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            goalName = reader.nextString();
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new PointInfo(start, goal, startId, startName, goalId, goalName);
  }
}
