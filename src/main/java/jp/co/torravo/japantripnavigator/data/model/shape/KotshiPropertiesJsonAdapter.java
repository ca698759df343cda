package jp.co.torravo.japantripnavigator.data.model.shape;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * The JsonAdapter for {@link Properties}.
 */
public final class KotshiPropertiesJsonAdapter extends JsonAdapter<Properties> {
  /**
   * Cases 0 to 4 follow this order. The JSON key route_no is snake case, while the model getter is
   * getRouteNo.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.a("ways", "section", "inline", "outline", "route_no");

  private final JsonAdapter<Inline> inlineAdapter;

  private final JsonAdapter<Outline> outlineAdapter;

  public KotshiPropertiesJsonAdapter(Moshi moshi) {
    this.inlineAdapter = moshi.a(Inline.class);
    this.outlineAdapter = moshi.a(Outline.class);
  }

  /**
   * The output key order is ways, section, inline, outline, route_no. The two nested styles are
   * written by their own adapters.
   */
  @Override public void toJson(JsonWriter writer, Properties model) throws IOException {
    if (model == null) {
      writer.e();
      return;
    }

    writer.c();
    writer.b("ways");
    writer.c(model.getWays());
    writer.b("section");
    writer.c(model.getSection());
    writer.b("inline");
    this.inlineAdapter.toJson(writer, model.getInline());
    writer.b("outline");
    this.outlineAdapter.toJson(writer, model.getOutline());
    writer.b("route_no");
    writer.c(model.getRouteNo());
    writer.d();
  }

  @Override public Properties fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }

    reader.e();

    // The three string fields share one rule: a JSON null or a missing key keeps the local at
    // null.
    java.lang.String waysValue = null;

    java.lang.String sectionValue = null;

    Inline inlineValue = null;

    Outline outlineValue = null;

    java.lang.String routeNoValue = null;

    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            waysValue = reader.k();
          }
          break;
        }

        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            sectionValue = reader.k();
          }
          break;
        }

        // This case has no null check. Handling a null here is left to inlineAdapter, as it is for
        // outlineAdapter in the next case.
        case 2: {
          inlineValue = this.inlineAdapter.fromJson(reader);
          break;
        }

        case 3: {
          outlineValue = this.outlineAdapter.fromJson(reader);
          break;
        }

        case 4: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            routeNoValue = reader.k();
          }
          break;
        }

        // Any index outside 0 to 4 leaves every collected value untouched.
        default: {
          reader.i();
          reader.q();
          break;
        }
      }
    }
    reader.f();
    return new Properties(
      waysValue,
      sectionValue,
      inlineValue,
      outlineValue,
      routeNoValue
    );
  }
}
