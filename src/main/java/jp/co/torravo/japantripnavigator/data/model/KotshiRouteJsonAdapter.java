package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Adapter for one route leg. A missing distance or time defaults to 0, while a missing banner flag
 * reaches Route as null rather than false.
 */
public final class KotshiRouteJsonAdapter extends JsonAdapter<Route> {

  private final JsonAdapter<Coord> coordAdapter;

  private final JsonAdapter<List<String>> stringListAdapter;

  /**
   * The ten positions 0 to 9 are the case numbers below. For example, "line_color" is 8 and
   * "disp_rentacar_banner" is 9.
   */
  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("start", "goal", "distance", "time", "move_type", "start_name", "goal_name", "line_name", "line_color", "disp_rentacar_banner");

  /**
   * Both adapters are resolved once, and start and goal share coordAdapter.
   */
  public KotshiRouteJsonAdapter(Moshi moshi) {
    coordAdapter = moshi.a(Coord.class);
    stringListAdapter = moshi.a(Types.a(List.class, String.class));
  }

  @Override public void toJson(JsonWriter writer, Route value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("start");
    coordAdapter.toJson(writer, value.getStart());
    writer.b("goal");
    coordAdapter.toJson(writer, value.getGoal());
    writer.b("distance");
    writer.a(value.getDistance());
    writer.b("time");
    writer.a(value.getTime());
    writer.b("move_type");
    stringListAdapter.toJson(writer, value.getMoveType());
    writer.b("start_name");
    writer.c(value.getStartName());
    writer.b("goal_name");
    writer.c(value.getGoalName());
    writer.b("line_name");
    writer.c(value.getLineName());
    writer.b("line_color");
    writer.c(value.getLineColor());
    writer.b("disp_rentacar_banner");
    writer.a(value.isDispRentacarBanner());
    writer.d();
  }

  @Override public Route fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (Route) reader.m();
    }
    reader.e();
    Coord start = null;
    Coord goal = null;
    int distance = 0;
    int time = 0;
    List<String> moveType = null;
    String startName = null;
    String goalName = null;
    String lineName = null;
    String lineColor = null;
    // This is boxed so that a missing flag can be told apart from false.
    Boolean dispRentacarBanner = null;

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
        // A JSON null leaves distance at 0. If the key repeats, the last non-null number is kept.
        case 2:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            distance = reader.p();
          }
          break;
        case 3:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            time = reader.p();
          }
          break;
        case 4:
          // There is no null check for moveType. The string-list adapter's result is stored
          // unchanged.
          moveType = stringListAdapter.fromJson(reader);
          break;
        case 5:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            startName = reader.k();
          }
          break;
        case 6:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            goalName = reader.k();
          }
          break;
        case 7:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            lineName = reader.k();
          }
          break;
        case 8:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            lineColor = reader.k();
          }
          break;
        case 9:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            dispRentacarBanner = reader.l();
          }
          break;
        default:
          break;
      }
    }
    reader.f();
    return new Route(start, goal, distance, time, moveType, startName, goalName, lineName, lineColor, dispRentacarBanner);
  }
}
