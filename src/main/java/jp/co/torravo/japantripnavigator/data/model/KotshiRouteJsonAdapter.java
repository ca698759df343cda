/*
 * Converts one Route: start and goal Coords, integer distance and time, a move_type string list,
 * four text fields and the dispRentacarBanner flag. The Coords and the string list go through
 * adapters resolved once in the constructor, and the other fields are read or written directly.
 * fromJson collects values into locals until the object closes and then passes all ten to the
 * Route constructor, so the key order of the input does not matter and none of the fields is
 * required.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiRouteJsonAdapter extends JsonAdapter<Route> {

  private final JsonAdapter<Coord> coordAdapter;

  private final JsonAdapter<List<String>> stringListAdapter;

  /**
   * The ten names follow the switch cases 0 to 9 in fromJson, and the two must be kept in step.
   */
  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("start", "goal", "distance", "time", "move_type", "start_name", "goal_name", "line_name", "line_color", "disp_rentacar_banner");

  public KotshiRouteJsonAdapter(Moshi moshi) {
    coordAdapter = moshi.adapter(Coord.class);
    stringListAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
  }

  @Override public void toJson(JsonWriter writer, Route value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("start");
    coordAdapter.toJson(writer, value.getStart());
    writer.name("goal");
    coordAdapter.toJson(writer, value.getGoal());
    writer.name("distance");
    writer.value(value.getDistance());
    writer.name("time");
    writer.value(value.getTime());
    writer.name("move_type");
    stringListAdapter.toJson(writer, value.getMoveType());
    writer.name("start_name");
    writer.value(value.getStartName());
    writer.name("goal_name");
    writer.value(value.getGoalName());
    writer.name("line_name");
    writer.value(value.getLineName());
    writer.name("line_color");
    writer.value(value.getLineColor());
    writer.name("disp_rentacar_banner");
    writer.value(value.isDispRentacarBanner());
    writer.endObject();
  }

  @Override public Route fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (Route) reader.nextNull();
    }
    reader.beginObject();
    Coord start = null;
    Coord goal = null;
    // distance and time fall back to 0 when missing or null, whereas the text fields and the list
    // fall back to null.
    int distance = 0;
    int time = 0;
    List<String> moveType = null;
    String startName = null;
    String goalName = null;
    String lineName = null;
    String lineColor = null;
    // Boxed so that an absent or null disp_rentacar_banner reaches the Route constructor as null
    // instead of being forced to false.
    Boolean dispRentacarBanner = null;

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
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            distance = reader.nextInt();
          }
          break;
        case 3:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            time = reader.nextInt();
          }
          break;
        case 4:
          // Read through the list adapter rather than nextString because move_type is a JSON
          // array, not a single string.
          moveType = stringListAdapter.fromJson(reader);
          break;
        case 5:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            startName = reader.nextString();
          }
          break;
        case 6:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            goalName = reader.nextString();
          }
          break;
        case 7:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            lineName = reader.nextString();
          }
          break;
        case 8:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            lineColor = reader.nextString();
          }
          break;
        case 9:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextBoolean requires a literal true or false token, so a quoted "true" or a 1
            // throws, unlike the numeric fields, where nextInt also accepts numeric strings.
            dispRentacarBanner = reader.nextBoolean();
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new Route(start, goal, distance, time, moveType, startName, goalName, lineName, lineColor, dispRentacarBanner);
  }
}
