/*
 * Reads and writes an Error as a JSON object with two string keys, code and message, and skips any
 * other key. Either key may be absent or null, in which case the matching constructor argument is
 * null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiErrorJsonAdapter extends JsonAdapter<Error> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("code", "message");

  @Override public void toJson(JsonWriter writer, Error value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("code");
    writer.value(value.getCode());
    writer.name("message");
    writer.value(value.getMessage());
    writer.endObject();
  }

  @Override public Error fromJson(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String code = null;
    String message = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextString turns a numeric code such as 404 into the string "404", so a numeric code
            // does not fail here.
            code = reader.nextString();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            message = reader.nextString();
          }
          break;
        }
        default: {
          // Unknown name: skip the name and its value
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    // No field is required, so an empty object {} produces an Error with both fields null.
    return new Error(
        code,
        message
    );
  }
}
