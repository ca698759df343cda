package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Maps Error to a JSON object with string keys "code" and "message". Neither is required on read.
 */
public final class KotshiErrorJsonAdapter extends JsonAdapter<Error> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("code", "message");

  @Override public void toJson(JsonWriter writer, Error value)
      throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("code");
    writer.c(value.getCode());
    writer.b("message");
    writer.c(value.getMessage());
    writer.d();
  }

  /**
   * Either field stays null when its key is absent or set to JSON null, so callers must allow a
   * null code and a null message.
   */
  @Override public Error fromJson(JsonReader reader)
      throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    String code = null;
    String message = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            code = reader.k();
          }
          break;
        }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            message = reader.k();
          }
          break;
        }
        default: {
          // Unknown name: skip the name and its value
          reader.i();
          reader.q();
          break;
        }
      }
    }
    reader.f();
    return new Error(
        code,
        message
    );
  }
}
