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
   * Cases 0 to 3 in fromJson index this list. The names and order match KotshiInlineJsonAdapter,
   * so a change to one style format usually concerns both.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.a("line_style", "color", "width", "opacity");

  public KotshiOutlineJsonAdapter() {
  }

  /**
   * A null model writes no keys. Otherwise line_style, color, width and opacity are always written
   * in that order.
   */
  @Override public void toJson(JsonWriter writer, Outline model) throws IOException {
    if (model == null) {
      writer.e();
      return;
    }

    writer.c();
    writer.b("line_style");
    writer.c(model.getLineStyle());
    writer.b("color");
    writer.c(model.getColor());
    writer.b("width");
    writer.a(model.getWidth());
    writer.b("opacity");
    writer.a(model.getOpacity());
    writer.d();
  }

  @Override public Outline fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }

    reader.e();

    java.lang.String lineStyleValue = null;

    java.lang.String colorValue = null;

    // These are boxed types so that an absent or null width or opacity reaches the Outline
    // constructor as null.
    java.lang.Integer widthValue = null;

    java.lang.Double opacityValue = null;

    // If a key repeats, the last value read wins, and any key never seen stays null.
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            lineStyleValue = reader.k();
          }
          break;
        }

        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            colorValue = reader.k();
          }
          break;
        }

        case 2: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            widthValue = reader.p();
          }
          break;
        }

        case 3: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            opacityValue = reader.n();
          }
          break;
        }

        default: {
          reader.i();
          reader.q();
          break;
        }
      }
    }
    reader.f();
    return new Outline(
      lineStyleValue,
      colorValue,
      widthValue,
      opacityValue
    );
  }
}
