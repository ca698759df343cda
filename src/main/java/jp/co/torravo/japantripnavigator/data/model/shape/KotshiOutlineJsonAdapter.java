/*
 * Converts an Outline to and from a JSON object with the same four keys that
 * KotshiInlineJsonAdapter uses: line_style, color, width and opacity. Values are written in that
 * fixed order and can be read in any order. An explicit JSON null or an absent key leaves the
 * matching constructor argument null, and unknown keys are skipped. The class holds no state
 * beyond the shared OPTIONS table, so one instance can serve any number of calls.
 */
package jp.co.torravo.japantripnavigator.data.model.shape;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * The JsonAdapter for {@link Outline}.
 */
public final class KotshiOutlineJsonAdapter extends JsonAdapter<Outline> {
  /**
   * The case labels in fromJson depend on this order, 0 for line_style through 3 for opacity, so
   * the two must change together.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.of("line_style", "color", "width", "opacity");

  public KotshiOutlineJsonAdapter() {
  }

  @Override public void toJson(JsonWriter writer, Outline model) throws IOException {
    if (model == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("line_style");
    writer.value(model.getLineStyle());
    writer.name("color");
    writer.value(model.getColor());
    writer.name("width");
    writer.value(model.getWidth());
    writer.name("opacity");
    writer.value(model.getOpacity());
    writer.endObject();
  }

  @Override public Outline fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }

    // beginObject fails if the token is neither null, which is handled above, nor an object, such
    // as a bare string.
    reader.beginObject();

    java.lang.String lineStyleValue = null;

    java.lang.String colorValue = null;

    java.lang.Integer widthValue = null;

    java.lang.Double opacityValue = null;

    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            lineStyleValue = reader.nextString();
          }
          break;
        }

        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            colorValue = reader.nextString();
          }
          break;
        }

        case 2: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // A width of 2.5 makes nextInt throw, while 2 or 2.0 reads as 2.
            widthValue = reader.nextInt();
          }
          break;
        }

        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextDouble also accepts an integer such as 1, giving 1.0. It fails on NaN or
            // infinity unless the reader is lenient.
            opacityValue = reader.nextDouble();
          }
          break;
        }

        // selectName returns -1 without consuming the name, so nextName reads it and skipValue
        // discards its value, including any nested object.
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    return new Outline(
      lineStyleValue,
      colorValue,
      widthValue,
      opacityValue
    );
  }
}
