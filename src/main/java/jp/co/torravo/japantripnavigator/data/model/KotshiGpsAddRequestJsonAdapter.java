/*
 * Converts a GpsAddRequest to and from a JSON object with keys user_id, datetime, coordinate and
 * os_type; coordinate is a nested object handled by a Moshi adapter. Parsing collects the four
 * values in any order and then checks that all four are non-null before constructing the request.
 * If any is missing, it throws a NullPointerException that names every missing field at once, so a
 * partial request is never built.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiGpsAddRequestJsonAdapter extends JsonAdapter<GpsAddRequest> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("user_id", "datetime", "coordinate", "os_type");

  private final JsonAdapter<Coordinate> coordinateAdapter;

  public KotshiGpsAddRequestJsonAdapter(Moshi moshi) {
    // The coordinate adapter is resolved once per instance and reused for nested coordinate
    // objects in both directions.
    this.coordinateAdapter = moshi.adapter(Coordinate.class);
  }

  @Override public void toJson(JsonWriter writer, GpsAddRequest value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("user_id");
    writer.value(value.getUserID());
    writer.name("datetime");
    writer.value(value.getDatetime());
    writer.name("coordinate");
    coordinateAdapter.toJson(writer, value.getCoordinate());
    writer.name("os_type");
    writer.value(value.getOsType());
    writer.endObject();
  }

  @Override public GpsAddRequest fromJson(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String userID = null;
    String datetime = null;
    Coordinate coordinate = null;
    String osType = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            userID = reader.nextString();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            datetime = reader.nextString();
          }
          break;
        }
        case 2: {
            // Unlike the string keys, a null coordinate goes to the delegate rather than being
            // skipped here; whatever it returns, including null, is caught by the required check
            // below.
            coordinate = coordinateAdapter.fromJson(reader);
            break;
          }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            osType = reader.nextString();
          }
          break;
        }
        default: {
          // Unknown name: skip the name and its value
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // The builder stays null until the first missing field, so a non-null builder after the four
    // checks means at least one value was absent; with userID and osType missing, both names land
    // in one message, userID first.
    StringBuilder missingProperty = null;
    if (userID == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "userID");
    }
    if (datetime == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "datetime");
    }
    if (coordinate == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "coordinate");
    }
    if (osType == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "osType");
    }
    if (missingProperty != null) {
      // Missing values surface as NullPointerException rather than Moshi's JsonDataException, so a
      // catch for JsonDataException alone will not intercept this failure.
      throw new NullPointerException(missingProperty.toString());
    }
    return new GpsAddRequest(
        userID,
        datetime,
        coordinate,
        osType
    );
  }
}
