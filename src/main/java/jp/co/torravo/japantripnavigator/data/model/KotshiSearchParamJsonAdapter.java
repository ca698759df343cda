package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Both "key" and "value" are required. Unlike most adapters here, fromJson throws rather than
 * building a SearchParam with nulls.
 */
public final class KotshiSearchParamJsonAdapter extends JsonAdapter<SearchParam> {

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("key", "value");

  @Override public void toJson(JsonWriter writer, SearchParam value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("key");
    writer.c(value.getKey());
    writer.b("value");
    writer.c(value.getValue());
    writer.d();
  }

  @Override public SearchParam fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (SearchParam) reader.m();
    }
    reader.e();
    StringBuilder missing = null;
    String key = null;
    String value = null;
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
            key = reader.k();
          }
          break;
        case 1:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            value = reader.k();
          }
          break;
        default:
          break;
      }
    }
    reader.f();
    // A JSON null counts the same as an absent key. Both checks run before the throw, so one
    // exception names every missing field, e.g. both "key" and "value" for an empty object.
    if (key == null) {
      missing = KotshiUtils.a(missing, "key");
    }
    if (value == null) {
      missing = KotshiUtils.a(missing, "value");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new SearchParam(key, value);
  }
}
