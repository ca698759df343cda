/*
 * Converts a RouteInfo object that holds a list of Route entries under result, plus total_time and
 * total_distance integers. The list goes through a List<Route> adapter resolved from Moshi in the
 * constructor, and the two totals are read and written directly. Reading collects all three values
 * first and then passes them to the RouteInfo constructor, with no required-field check.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiRouteInfoJsonAdapter extends JsonAdapter<RouteInfo> {

  private final JsonAdapter<List<Route>> routeListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("result", "total_time", "total_distance");

  public KotshiRouteInfoJsonAdapter(Moshi moshi) {
    routeListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Route.class));
  }

  @Override public void toJson(JsonWriter writer, RouteInfo value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("result");
    routeListAdapter.toJson(writer, value.getResult());
    writer.name("total_time");
    writer.value(value.getTotalTime());
    writer.name("total_distance");
    writer.value(value.getTotalDistance());
    writer.endObject();
  }

  @Override public RouteInfo fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (RouteInfo) reader.nextNull();
    }
    reader.beginObject();
    List<Route> result = null;
    // Both totals default to 0, so an absent key, an explicit null and a real 0 all produce the
    // same RouteInfo.
    int totalTime = 0;
    int totalDistance = 0;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          result = routeListAdapter.fromJson(reader);
          break;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // Moshi's nextInt also accepts a quoted number such as "12", but it throws on 12.5 or
            // on a value beyond the int range.
            totalTime = reader.nextInt();
          }
          break;
        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            totalDistance = reader.nextInt();
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new RouteInfo(result, totalTime, totalDistance);
  }
}
