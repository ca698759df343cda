/*
 * Converts Type values to and from a JSON object with the keys "value" and "count". fromJson skips
 * unknown keys and lets value stay null, but it requires count to be a non-null integer and
 * otherwise throws a NullPointerException naming "count".
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiTypeJsonAdapter extends JsonAdapter<Type> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("value"  // 0
    , "count"  // 1
  );

  @Override
  public void toJson(JsonWriter writer, Type type) throws IOException {
    if (type == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("value");
    writer.value(type.getValue());
    writer.name("count");
    writer.value(type.getCount());
    writer.endObject();
  }

  @Override
  public Type fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();

    String value = null;
    int count = 0;
    // count is an int, so isSetCount tracks separately whether a number was read. {"count": 0}
    // passes with count 0, while {} or {"count": null} fails.
    boolean isSetCount = false;

    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            value = reader.nextString();
          }
          break;

        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            count = reader.nextInt();
            isSetCount = true;
          }
          break;

        case -1:
          // Unknown name, skip it.
          reader.nextName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // value has no check, so a Type can be built with a null value.
    StringBuilder builderException = null;
    if (!isSetCount) {
      builderException = KotshiUtils.appendNullableError(builderException, "count");
    }
    if (builderException != null) {
      throw new NullPointerException(builderException.toString());
    }

    return new Type(
        value
        ,
        count
    );
  }
}
