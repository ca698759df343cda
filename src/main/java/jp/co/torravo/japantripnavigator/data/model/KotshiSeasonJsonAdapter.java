/*
 * Converts a Season with an integer code and two strings, name and remark, reading or writing each
 * field directly with no nested adapters. Every field is optional: an absent or null value reaches
 * the Season constructor as null, and unknown keys are skipped.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiSeasonJsonAdapter extends JsonAdapter<Season> {

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("code", "name", "remark");

  @Override public void toJson(JsonWriter writer, Season value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("code");
    writer.value(value.getCode());
    writer.name("name");
    writer.value(value.getName());
    writer.name("remark");
    writer.value(value.getRemark());
    writer.endObject();
  }

  @Override public Season fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (Season) reader.nextNull();
    }
    reader.beginObject();
    // A boxed Integer, so a missing or null code arrives as null instead of 0, unlike the int
    // fields in the Route and RouteInfo adapters.
    Integer code = null;
    String name = null;
    String remark = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextInt also accepts a quoted number such as "3", but it throws on 3.5 or on a value
            // beyond the int range.
            code = reader.nextInt();
          }
          break;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            name = reader.nextString();
          }
          break;
        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            remark = reader.nextString();
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new Season(code, name, remark);
  }
}
