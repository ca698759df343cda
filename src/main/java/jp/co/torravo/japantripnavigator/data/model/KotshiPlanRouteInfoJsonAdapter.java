/*
 * Converts `PlanRouteInfo` to and from JSON: a nested "result" array of route arrays, integer
 * totals for time and distance, and an "errors" array. The constructor builds the nested generic
 * types and resolves their adapters once. `fromJson` reads keys in any order, defaults both totals
 * to 0 and passes the lists through as decoded.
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

public final class KotshiPlanRouteInfoJsonAdapter extends JsonAdapter<PlanRouteInfo> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
      "result",
      "total_time",
      "total_distance",
      "errors");

  /**
   * The result is a list of lists, so "result":[[r1,r2],[r3]] decodes into two inner lists of
   * `Route`.
   */
  private final JsonAdapter<List<List<Route>>> resultAdapter;

  private final JsonAdapter<List<Error>> errorsAdapter;

  public KotshiPlanRouteInfoJsonAdapter(Moshi moshi) {
    // The inner `List<Route>` type is built first and then wrapped as the element type of the
    // outer `List`.
    this.resultAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Types.newParameterizedType(List.class, new Type[] {Route.class})}));
    this.errorsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Error.class}));
  }

  @Override public void toJson(JsonWriter writer, PlanRouteInfo value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("result");
    resultAdapter.toJson(writer, value.getResult());
    writer.name("total_time");
    writer.value(value.getTotalTime());
    writer.name("total_distance");
    writer.value(value.getTotalDistance());
    writer.name("errors");
    errorsAdapter.toJson(writer, value.getErrors());
    writer.endObject();
  }

  @Override public PlanRouteInfo fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<List<Route>> result = null;
    // The totals are primitives with no presence flags, so an absent or null "total_time" or
    // "total_distance" becomes 0.
    int totalTime = 0;
    int totalDistance = 0;
    List<Error> errors = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          result = resultAdapter.fromJson(reader);
          break;
        case 1:
          if (reader.peek() != JsonReader.Token.NULL) {
            // Fails unless the value is a whole number that fits in an int.
            totalTime = reader.nextInt();
          } else {
            reader.nextNull();
          }
          break;
        case 2:
          if (reader.peek() != JsonReader.Token.NULL) {
            totalDistance = reader.nextInt();
          } else {
            reader.nextNull();
          }
          break;
        case 3:
          errors = errorsAdapter.fromJson(reader);
          break;
        default:
          // The unknown name is read and then its value is skipped as a whole, including any
          // nested arrays.
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // No check ties the totals to the contents of `result` or `errors`; each value is passed on
    // exactly as read.
    return new PlanRouteInfo(
        result,
        totalTime,
        totalDistance,
        errors);
  }
}
