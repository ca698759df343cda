package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * All three fields are optional. code is a boxed Integer, so an absent or null code reaches Season
 * as null rather than 0.
 */
public final class KotshiSeasonJsonAdapter extends JsonAdapter<Season> {

  /**
   * Positions here are the case numbers in fromJson: 0 code, 1 name, 2 remark.
   */
  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("code", "name", "remark");

  @Override public void toJson(JsonWriter writer, Season value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("code");
    writer.a(value.getCode());
    writer.b("name");
    writer.c(value.getName());
    writer.b("remark");
    writer.c(value.getRemark());
    writer.d();
  }

  @Override public Season fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (Season) reader.m();
    }
    reader.e();
    Integer code = null;
    String name = null;
    String remark = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.i();
          reader.q();
          break;
        case 0:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            code = reader.p();
          }
          break;
        case 1:
          // A later null for a repeated key doesn't clear an earlier name.
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            name = reader.k();
          }
          break;
        case 2:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            remark = reader.k();
          }
          break;
        default:
          break;
      }
    }
    reader.f();
    return new Season(code, name, remark);
  }
}
