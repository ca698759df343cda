/*
 * Serialises a Geo as a JSON object that pairs a list of doubles under coordinates with a string
 * under type, and parses the same shape back with keys in any order. The coordinate list goes
 * through a Moshi list adapter while the type string is read directly. Neither key is required
 * when building the Geo.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiGeoJsonAdapter extends JsonAdapter<Geo> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("coordinates", "type");

  private final JsonAdapter<List<Double>> coordinatesAdapter;

  public KotshiGeoJsonAdapter(Moshi moshi) {
    // The list elements are boxed Double objects; the adapter is built once and shared by every
    // toJson and fromJson call on this instance.
    this.coordinatesAdapter = moshi.adapter(Types.newParameterizedType(List.class, Double.class));
  }

  @Override public void toJson(JsonWriter writer, Geo value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("coordinates");
    coordinatesAdapter.toJson(writer, value.getCoordinates());
    writer.name("type");
    writer.value(value.getType());
    writer.endObject();
  }

  @Override public Geo fromJson(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    List<Double> coordinates = null;
    String type = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
            // The whole array, such as [139.7, 35.6], is consumed by the delegate in one call,
            // which leaves the reader positioned at the next key.
            coordinates = coordinatesAdapter.fromJson(reader);
            break;
          }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            type = reader.nextString();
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
    return new Geo(
        coordinates,
        type
    );
  }
}
