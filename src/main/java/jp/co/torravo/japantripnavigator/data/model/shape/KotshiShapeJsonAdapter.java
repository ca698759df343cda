/*
 * Converts the top-level Shape object to and from JSON with the keys type, features and bbox. Each
 * entry of features goes through the Moshi list adapter to the Features adapter, and from there to
 * the adapters for geometry and properties and on to the inline and outline styles. Reading
 * accepts the keys in any order and skips unknown ones. Absent keys stay null, and a JSON null
 * yields null.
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
 * The JsonAdapter for {@link Shape}.
 */
public final class KotshiShapeJsonAdapter extends JsonAdapter<Shape> {
  /**
   * The case numbers in fromJson are 0 for type, 1 for features and 2 for bbox, matching this
   * order.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.of("type", "features", "bbox");

  private final JsonAdapter<List<Features>> featuresAdapter;

  private final JsonAdapter<List<Double>> bboxAdapter;

  public KotshiShapeJsonAdapter(Moshi moshi) {
    // Both list types are parameterized so that elements are decoded as Features and Double rather
    // than as untyped values.
    this.featuresAdapter = moshi.adapter(Types.newParameterizedType(List.class, Features.class));
    this.bboxAdapter = moshi.adapter(Types.newParameterizedType(List.class, Double.class));
  }

  @Override public void toJson(JsonWriter writer, Shape model) throws IOException {
    if (model == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("type");
    writer.value(model.getType());
    writer.name("features");
    this.featuresAdapter.toJson(writer, model.getFeatures());
    writer.name("bbox");
    this.bboxAdapter.toJson(writer, model.getBbox());
    writer.endObject();
  }

  @Override public Shape fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }

    reader.beginObject();

    java.lang.String typeValue = null;

    List<Features> featuresValue = null;

    List<Double> bboxValue = null;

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
          // The list adapter consumes the entire array, decoding each element through the adapter
          // Moshi supplies for Features.
          featuresValue = this.featuresAdapter.fromJson(reader);
          break;
        }

        case 2: {
          bboxValue = this.bboxAdapter.fromJson(reader);
          break;
        }

        // selectName does not consume a name it cannot match, so it is read here before skipValue
        // drops its value.
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // Any key not found in the object, such as a missing bbox, is passed to the constructor as
    // null.
    return new Shape(
      typeValue,
      featuresValue,
      bboxValue
    );
  }
}
