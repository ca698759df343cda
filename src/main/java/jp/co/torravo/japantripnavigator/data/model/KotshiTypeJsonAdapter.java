package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Maps Type to and from JSON with "value" and "count". On reading, only count is required; value
 * may be missing or null.
 */
public final class KotshiTypeJsonAdapter extends JsonAdapter<Type> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("value"  // 0
    , "count"  // 1
  );

  @Override
  public void toJson(JsonWriter writer, Type type) throws IOException {
    if (type == null) {
      writer.e();
      return;
    }

    writer.c();
    writer.b("value");
    writer.c(type.getValue());
    writer.b("count");
    writer.a(type.getCount());
    writer.d();
  }

  @Override
  public Type fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();

    String value = null;
    // count is a primitive int, so the flag is what tells a missing or null "count" apart from a
    // real 0.
    int count = 0;
    boolean isSetCount = false;

    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            value = reader.k();
          }
          break;

        case 1:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            count = reader.p();
            isSetCount = true;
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
    // A missing count fails even though the field is an int. For example, {"value":"x"} throws,
    // while {"value":"x","count":0} yields a count of 0.
    if (!isSetCount) {
      builderException = KotshiUtils.a(builderException, "count");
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
