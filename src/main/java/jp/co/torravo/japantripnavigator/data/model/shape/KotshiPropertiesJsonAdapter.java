/*
 * Converts a Properties object to and from a JSON object with three string keys, ways, section and
 * route_no, and two nested style objects, inline and outline. The style objects go through
 * adapters the constructor fetches once from Moshi. Each string is read directly after a null
 * check, and the nested adapters consume their whole objects. This lets the loop continue at the
 * next key of the outer object. Keys may arrive in any order, unknown ones are skipped, and absent
 * ones reach the constructor as null.
 */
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
   * The case numbers follow this order: ways 0, section 1, inline 2, outline 3, route_no 4.
   * Inserting a name shifts every later case.
   */
  private static final JsonReader.Options OPTIONS =
    JsonReader.Options.of("ways", "section", "inline", "outline", "route_no");

  private final JsonAdapter<Inline> inlineAdapter;

  private final JsonAdapter<Outline> outlineAdapter;

  public KotshiPropertiesJsonAdapter(Moshi moshi) {
    this.inlineAdapter = moshi.adapter(Inline.class);
    this.outlineAdapter = moshi.adapter(Outline.class);
  }

  @Override public void toJson(JsonWriter writer, Properties model) throws IOException {
    if (model == null) {
      writer.nullValue();
      return;
    }

    // Names are written in OPTIONS order, though fromJson does not require that order back.
    writer.beginObject();
    writer.name("ways");
    writer.value(model.getWays());
    writer.name("section");
    writer.value(model.getSection());
    writer.name("inline");
    this.inlineAdapter.toJson(writer, model.getInline());
    writer.name("outline");
    this.outlineAdapter.toJson(writer, model.getOutline());
    writer.name("route_no");
    writer.value(model.getRouteNo());
    writer.endObject();
  }

  @Override public Properties fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }

    reader.beginObject();

    java.lang.String waysValue = null;

    java.lang.String sectionValue = null;

    Inline inlineValue = null;

    Outline outlineValue = null;

    java.lang.String routeNoValue = null;

    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            waysValue = reader.nextString();
          }
          break;
        }

        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            sectionValue = reader.nextString();
          }
          break;
        }

        case 2: {
          // The nested adapter reads the whole inline value, so this loop resumes at the following
          // key. How a null inline value is handled is left to that adapter.
          inlineValue = this.inlineAdapter.fromJson(reader);
          break;
        }

        case 3: {
          outlineValue = this.outlineAdapter.fromJson(reader);
          break;
        }

        case 4: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // Moshi's nextString also returns a numeric token as its text, so "route_no": 12 is
            // read as the string "12".
            routeNoValue = reader.nextString();
          }
          break;
        }

        // Unmatched names are read explicitly because selectName leaves them in place, then their
        // values are skipped whatever their shape.
        default: {
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    return new Properties(
      waysValue,
      sectionValue,
      inlineValue,
      outlineValue,
      routeNoValue
    );
  }
}
