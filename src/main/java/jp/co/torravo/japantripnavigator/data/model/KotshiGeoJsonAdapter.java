package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Maps Geo to a JSON object with a "coordinates" list of doubles and a string "type". Neither is
 * required.
 */
public final class KotshiGeoJsonAdapter extends JsonAdapter<Geo> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("coordinates", "type");

  private final JsonAdapter<List<Double>> coordinatesAdapter;

  public KotshiGeoJsonAdapter(Moshi moshi) {
    this.coordinatesAdapter = moshi.a(Types.a(List.class, Double.class));
  }

  @Override public void toJson(JsonWriter writer, Geo value)
      throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("coordinates");
    coordinatesAdapter.toJson(writer, value.getCoordinates());
    writer.b("type");
    writer.c(value.getType());
    writer.d();
  }

  @Override public Geo fromJson(JsonReader reader)
      throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    List<Double> coordinates = null;
    String type = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
            // The list adapter receives the value even when it is a JSON null, unlike "type"
            // below.
            coordinates = coordinatesAdapter.fromJson(reader);
            break;
          }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            type = reader.k();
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
    // Coordinates are passed through as parsed, and the number of values in the list is not
    // checked here.
    reader.f();
    return new Geo(
        coordinates,
        type
    );
  }
}
