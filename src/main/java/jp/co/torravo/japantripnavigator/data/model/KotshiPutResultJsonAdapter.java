package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Adapter for the single "id" field. The id is optional and stays null when it is absent or given
 * as JSON null.
 */
public final class KotshiPutResultJsonAdapter extends JsonAdapter<PutResult> {

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("id");

  @Override public void toJson(JsonWriter writer, PutResult value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("id");
    writer.c(value.getId());
    writer.d();
  }

  @Override public PutResult fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (PutResult) reader.m();
    }
    reader.e();
    String id = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.i();
          reader.q();
          break;
        case 0:
          // If "id" appears twice, the last non-null string wins.
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            id = reader.k();
          }
          break;
        default:
          break;
      }
    }
    reader.f();
    return new PutResult(id);
  }
}
