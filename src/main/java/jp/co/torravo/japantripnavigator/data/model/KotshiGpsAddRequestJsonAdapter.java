package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Maps GpsAddRequest to JSON. On read, all four fields are required.
 */
public final class KotshiGpsAddRequestJsonAdapter extends JsonAdapter<GpsAddRequest> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("user_id", "datetime", "coordinate", "os_type");

  private final JsonAdapter<Coordinate> coordinateAdapter;

  public KotshiGpsAddRequestJsonAdapter(Moshi moshi) {
    this.coordinateAdapter = moshi.a(Coordinate.class);
  }

  @Override public void toJson(JsonWriter writer, GpsAddRequest value)
      throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("user_id");
    writer.c(value.getUserID());
    writer.b("datetime");
    writer.c(value.getDatetime());
    writer.b("coordinate");
    coordinateAdapter.toJson(writer, value.getCoordinate());
    writer.b("os_type");
    writer.c(value.getOsType());
    writer.d();
  }

  @Override public GpsAddRequest fromJson(JsonReader reader)
      throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    String userID = null;
    String datetime = null;
    Coordinate coordinate = null;
    String osType = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            userID = reader.k();
          }
          break;
        }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            datetime = reader.k();
          }
          break;
        }
        case 2: {
            // A null coordinate is left to the Coordinate adapter. If that adapter yields null,
            // the check below rejects the object.
            coordinate = coordinateAdapter.fromJson(reader);
            break;
          }
        case 3: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            osType = reader.k();
          }
          break;
        }
        default: {
          // Unknown name: skip the name and its value
          reader.i();
          reader.q();
          break;
        }
      }
    }
    reader.f();
    // Every required field is checked before throwing, so a single NullPointerException reports
    // all the missing ones together.
    StringBuilder missingProperty = null;
    if (userID == null) {
      // The label is the property name (userID), not the JSON key (user_id).
      missingProperty = KotshiUtils.a(missingProperty, "userID");
    }
    if (datetime == null) {
      missingProperty = KotshiUtils.a(missingProperty, "datetime");
    }
    if (coordinate == null) {
      missingProperty = KotshiUtils.a(missingProperty, "coordinate");
    }
    if (osType == null) {
      missingProperty = KotshiUtils.a(missingProperty, "osType");
    }
    // Absent keys and JSON nulls both end up here as missing, so neither is accepted for a
    // required field.
    if (missingProperty != null) {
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
