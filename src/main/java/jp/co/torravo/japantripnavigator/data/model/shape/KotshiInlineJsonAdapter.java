/*
 * Converts an Inline line style to and from a flat JSON object with the keys line_style, color,
 * width and opacity. No nested adapters are needed, so the constructor takes no Moshi instance,
 * and all four values are read and written directly as strings and numbers. Reading checks each
 * value for a null token first, so an explicit null and a missing key both leave that constructor
 * argument null.
 */
package jp.co.torravo.japantripnavigator.data.model.shape;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * The JsonAdapter for {@link Inline}.
 */
public final class KotshiInlineJsonAdapter extends JsonAdapter<Inline> {
  /**
   * The index of each name here becomes its case number in fromJson, from 0 for line_style to 3
   * for opacity.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.of("line_style", "color", "width", "opacity");

  public KotshiInlineJsonAdapter() {
  }

  @Override public void toJson(JsonWriter writer, Inline model) throws IOException {
    if (model == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("line_style");
    // A null string is written as a JSON null, and with serializeNulls off the writer drops the
    // name along with it.
    writer.value(model.getLineStyle());
    writer.name("color");
    writer.value(model.getColor());
    writer.name("width");
    writer.value(model.getWidth());
    writer.name("opacity");
    writer.value(model.getOpacity());
    writer.endObject();
  }

  @Override public Inline fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }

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
            // nextInt fails with an exception, rather than rounding, for a number with a fraction
            // such as 1.5 or for one outside the int range.
            widthValue = reader.nextInt();
          }
          break;
        }

        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            opacityValue = reader.nextDouble();
          }
          break;
        }

        // A name not listed in OPTIONS is left unconsumed by selectName, so it has to be read
        // before its value can be skipped.
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    return new Inline(
      lineStyleValue,
      colorValue,
      widthValue,
      opacityValue
    );
  }
}
