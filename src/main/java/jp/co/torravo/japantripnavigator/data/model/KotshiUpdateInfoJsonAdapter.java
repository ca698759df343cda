package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Maps UpdateInfo to and from JSON with "url" and "is_forced". Both are required when reading.
 */
public final class KotshiUpdateInfoJsonAdapter extends JsonAdapter<UpdateInfo> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("url"  // 0
    , "is_forced"  // 1
  );

  @Override
  public void toJson(JsonWriter writer, UpdateInfo updateInfo) throws IOException {
    if (updateInfo == null) {
      writer.e();
      return;
    }

    writer.c();
    writer.b("url");
    writer.c(updateInfo.getUrl());
    writer.b("is_forced");
    writer.a(updateInfo.isForced());
    writer.d();
  }

  @Override
  public UpdateInfo fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();

    String url = null;
    // A boolean cannot show absence, so isSetIsForced records whether "is_forced" held a non-null
    // value. A default of false alone could not be told apart from a sent false.
    boolean isForced = false;
    boolean isSetIsForced = false;

    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            url = reader.k();
          }
          break;

        case 1:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            isForced = reader.l();
            isSetIsForced = true;
          }
          break;

        case -1:
          // Unknown name, skip it.
          reader.i();
          reader.q();
          break;
      }
    }
    reader.f();
    StringBuilder builderException = null;
    if (url == null) {
      builderException = KotshiUtils.a(builderException, "url");
    }
    // The message uses the property name "isForced", not the JSON key "is_forced". Both checks run
    // before throwing, so an empty object names url and isForced together.
    if (!isSetIsForced) {
      builderException = KotshiUtils.a(builderException, "isForced");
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
