/*
 * Converts UpdateInfo values to and from a JSON object with a string "url" and a boolean
 * "is_forced". fromJson reads both in any order and skips other keys. It then throws one
 * NullPointerException that names each of url and isForced that is missing or null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiUpdateInfoJsonAdapter extends JsonAdapter<UpdateInfo> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("url"  // 0
    , "is_forced"  // 1
  );

  @Override
  public void toJson(JsonWriter writer, UpdateInfo updateInfo) throws IOException {
    if (updateInfo == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("url");
    writer.value(updateInfo.getUrl());
    writer.name("is_forced");
    writer.value(updateInfo.isForced());
    writer.endObject();
  }

  @Override
  public UpdateInfo fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();

    String url = null;
    boolean isForced = false;
    // isForced defaults to false, which is also a valid reading. The flag separates {"is_forced":
    // false}, which passes, from an absent or null key, which fails.
    boolean isSetIsForced = false;

    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            url = reader.nextString();
          }
          break;

        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextBoolean accepts only a JSON true or false; any other token, such as a string,
            // makes the reader throw rather than fall back to a default.
            isForced = reader.nextBoolean();
            isSetIsForced = true;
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
    StringBuilder builderException = null;
    if (url == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "url");
    }
    // Both checks run before the throw, so an empty object {} reports url and isForced together in
    // a single message.
    if (!isSetIsForced) {
      builderException = KotshiUtils.appendNullableError(builderException, "isForced");
    }
    if (builderException != null) {
      throw new NullPointerException(builderException.toString());
    }

    return new UpdateInfo(
        url
        ,
        isForced
    );
  }
}
