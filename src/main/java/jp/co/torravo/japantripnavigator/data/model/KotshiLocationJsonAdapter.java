/*
 * Converts `Location` to and from a JSON object with "lat" and "lon" numbers. No other adapters
 * are needed, so there is no constructor taking `Moshi`.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiLocationJsonAdapter extends JsonAdapter<Location> {
  /**
   * Index 0 is "lat" and 1 is "lon", matching the switch cases in `fromJson`.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
      "lat",
      "lon");

  @Override public void toJson(JsonWriter writer, Location value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("lat");
    writer.value(value.getLat());
    writer.name("lon");
    writer.value(value.getLon());
    writer.endObject();
  }

  @Override public Location fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    // Boxed doubles keep absent or null coordinates as null rather than 0.0. For example,
    // {"lat":35.6} builds a `Location` whose lon is null.
    Double lat = null;
    Double lon = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() != JsonReader.Token.NULL) {
            lat = reader.nextDouble();
          } else {
            reader.nextNull();
          }
          break;
        case 1:
          if (reader.peek() != JsonReader.Token.NULL) {
            lon = reader.nextDouble();
          } else {
            reader.nextNull();
          }
          break;
        default:
          // The unknown key is still pending after `selectName` returns -1, so it is consumed
          // before its value is skipped.
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    return new Location(
        lat,
        lon);
  }
}
