package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Adapter for a lat/lon pair read as boxed Doubles.
 */
public final class KotshiLocationJsonAdapter extends JsonAdapter<Location> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
      "lat",
      "lon");

  @Override public void toJson(JsonWriter writer, Location value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("lat");
    writer.a(value.getLat());
    writer.b("lon");
    writer.a(value.getLon());
    writer.d();
  }

  /**
   * Neither coordinate is required. A missing or null lat or lon reaches the Location constructor
   * as null, so {"lat": 35.6} gives a null lon.
   */
  @Override public Location fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    Double lat = null;
    Double lon = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          if (reader.h() != JsonReader.Token.NULL) {
            lat = reader.n();
          } else {
            reader.m();
          }
          break;
        case 1:
          if (reader.h() != JsonReader.Token.NULL) {
            lon = reader.n();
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
    return new Location(
        lat,
        lon);
  }
}
