/*
 * Converts a SearchParam pair of key and value strings and, unlike most adapters here, rejects
 * input where either one is absent or null. Reading first consumes the whole object, then checks
 * both fields and throws a single NullPointerException that names every missing one.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiSearchParamJsonAdapter extends JsonAdapter<SearchParam> {

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("key", "value");

  @Override public void toJson(JsonWriter writer, SearchParam value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("key");
    writer.value(value.getKey());
    writer.name("value");
    writer.value(value.getValue());
    writer.endObject();
  }

  @Override public SearchParam fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (SearchParam) reader.nextNull();
    }
    reader.beginObject();
    // Created by appendNullableError only when the first missing field is found; if it is still
    // null after the checks, both fields were present.
    StringBuilder missing = null;
    String key = null;
    String value = null;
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
            key = reader.nextString();
          }
          break;
        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value = reader.nextString();
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    // For {"key":"k"} only value is missing, so the message names just value; for {} both names
    // are appended to the same builder and reported together.
    if (key == null) {
      missing = KotshiUtils.appendNullableError(missing, "key");
    }
    if (value == null) {
      missing = KotshiUtils.appendNullableError(missing, "value");
    }
    if (missing != null) {
      // An unchecked exception, not an IOException, so it passes by handlers that catch only
      // IOException.
      throw new NullPointerException(missing.toString());
    }
    return new SearchParam(key, value);
  }
}
