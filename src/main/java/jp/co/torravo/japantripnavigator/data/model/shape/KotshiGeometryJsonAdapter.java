/*
 * Converts a Geometry to and from a JSON object holding a type string and coordinates, a list of
 * number lists such as [[139.7, 35.6], [139.8, 35.7]]. The constructor builds the nested list
 * adapter once from Moshi. toJson writes both keys. fromJson reads them in any order, skips other
 * keys and returns null for a JSON null.
 */
package jp.co.torravo.japantripnavigator.data.model.shape;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * The JsonAdapter for {@link Geometry}.
 */
public final class KotshiGeometryJsonAdapter extends JsonAdapter<Geometry> {
  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("type", "coordinates");

  private final JsonAdapter<List<List<Double>>> coordinatesAdapter;

  public KotshiGeometryJsonAdapter(Moshi moshi) {
    // The element type is given twice over so that both the outer and inner lists are decoded with
    // their element types and not as untyped values.
    this.coordinatesAdapter = moshi.adapter(Types.newParameterizedType(List.class, Types.newParameterizedType(List.class, Double.class)));
  }

  @Override
  public void toJson(JsonWriter writer, Geometry model) throws IOException {
    if (model == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("type");
    writer.value(model.getType());
    writer.name("coordinates");
    this.coordinatesAdapter.toJson(writer, model.getCoordinates());
    writer.endObject();
  }

  @Override
  public Geometry fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }

    reader.beginObject();

    String typeValue = null;

    List<List<Double>> coordinatesValue = null;

    while (reader.hasNext()) {
      // The case numbers follow the order of OPTIONS, so type is 0 and coordinates is 1. A null
      // type token is consumed and leaves typeValue null.
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            typeValue = reader.nextString();
          }
          break;
        }

        case 1: {
          coordinatesValue = this.coordinatesAdapter.fromJson(reader);
          break;
        }

        // An unmatched name is not consumed by selectName, so it is read here before its value is
        // skipped.
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Keys missing from the object reach the constructor as null.
    return new Geometry(
        typeValue,
        coordinatesValue
    );
  }
}
