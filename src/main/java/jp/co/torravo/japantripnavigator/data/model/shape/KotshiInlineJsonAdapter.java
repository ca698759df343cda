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
   * Cases 0 to 3 in fromJson are positions in this list. The same four names, in the same order,
   * are used by KotshiOutlineJsonAdapter.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.a("line_style", "color", "width", "opacity");

  public KotshiInlineJsonAdapter() {
  }

  /**
   * The key order written here is the output order. The numeric width and opacity use a different
   * writer call from the two strings.
   */
  @Override public void toJson(JsonWriter writer, Inline model) throws IOException {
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

  @Override public Inline fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }

    reader.e();

    java.lang.String lineStyleValue = null;

    java.lang.String colorValue = null;

    // Width and opacity are boxed so they can stay null when their key is absent or holds null.
    java.lang.Integer widthValue = null;

    java.lang.Double opacityValue = null;

    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          // Every field here checks for null first; on a match, the local keeps its null.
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

        // Any other index leaves the four collected values as they were.
        default: {
          reader.i();
          reader.q();
          break;
        }
      }
    }
    reader.f();
    return new Inline(
      lineStyleValue,
      colorValue,
      widthValue,
      opacityValue
    );
  }
}
