/*
 * Converts a Features object to and from a JSON object with the keys type, geometry, properties
 * and bbox. The type string is read and written directly. Geometry, properties and the bbox number
 * list are handed to adapters that the constructor fetches once from the Moshi instance. Reading
 * accepts the keys in any order and skips unknown ones. Keys that are absent stay null, so the
 * Features constructor can receive null for any of its four arguments.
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
 * The JsonAdapter for {@link Features}.
 */
public final class KotshiFeaturesJsonAdapter extends JsonAdapter<Features> {
  /**
   * The position of each name fixes its case number in fromJson: selectName returns 0 for type
   * through 3 for bbox. Reordering or inserting a name therefore means renumbering the switch to
   * match.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.of("type", "geometry", "properties", "bbox");

  private final JsonAdapter<Geometry> geometryAdapter;

  private final JsonAdapter<Properties> propertiesAdapter;

  private final JsonAdapter<List<Double>> bboxAdapter;

  public KotshiFeaturesJsonAdapter(Moshi moshi) {
    this.geometryAdapter = moshi.adapter(Geometry.class);
    this.propertiesAdapter = moshi.adapter(Properties.class);
    // The bbox adapter is built from a parameterized type so that each element is decoded as a
    // Double, for example [139.5, 35.5, 139.9, 35.8].
    this.bboxAdapter = moshi.adapter(Types.newParameterizedType(List.class, Double.class));
  }

  @Override public void toJson(JsonWriter writer, Features model) throws IOException {
    if (model == null) {
      writer.nullValue();
      return;
    }

    // All four names are always written, including those whose value is null. With serializeNulls
    // off, the writer drops a name together with its null value.
    writer.beginObject();
    writer.name("type");
    writer.value(model.getType());
    writer.name("geometry");
    this.geometryAdapter.toJson(writer, model.getGeometry());
    writer.name("properties");
    this.propertiesAdapter.toJson(writer, model.getProperties());
    writer.name("bbox");
    this.bboxAdapter.toJson(writer, model.getBbox());
    writer.endObject();
  }

  @Override public Features fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }

    reader.beginObject();

    java.lang.String typeValue = null;

    Geometry geometryValue = null;

    Properties propertiesValue = null;

    List<Double> bboxValue = null;

    // If a known key appears twice in one object, the later value overwrites the earlier one.
    while (reader.hasNext()) {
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
          geometryValue = this.geometryAdapter.fromJson(reader);
          break;
        }

        case 2: {
          propertiesValue = this.propertiesAdapter.fromJson(reader);
          break;
        }

        case 3: {
          bboxValue = this.bboxAdapter.fromJson(reader);
          break;
        }

        // selectName returns -1 for a name not in OPTIONS without consuming it, so nextName must
        // read the name before skipValue can discard its value.
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    return new Features(
      typeValue,
      geometryValue,
      propertiesValue,
      bboxValue
    );
  }
}
