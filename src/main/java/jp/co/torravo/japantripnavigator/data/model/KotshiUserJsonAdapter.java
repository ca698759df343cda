package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Maps User to and from JSON. No field is required: every key may be missing or null, and it then
 * reaches the constructor as null.
 */
public final class KotshiUserJsonAdapter extends JsonAdapter<User> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("id"  // 0
    , "user_id"  // 1
    , "age"  // 2
    , "country"  // 3
    , "sex"  // 4
  );

  @Override
  public void toJson(JsonWriter writer, User user) throws IOException {
    if (user == null) {
      writer.e();
      return;
    }

    writer.c();
    writer.b("id");
    writer.c(user.getId());
    writer.b("user_id");
    writer.c(user.getUserId());
    writer.b("age");
    writer.a(user.getAge());
    writer.b("country");
    writer.c(user.getCountry());
    writer.b("sex");
    writer.c(user.getSex());
    writer.d();
  }

  @Override
  public User fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();

    String id = null;
    String userId = null;
    // age is a boxed Integer rather than an int with a flag. A missing or null "age" therefore
    // stays null instead of failing or defaulting to 0.
    Integer age = null;
    String country = null;
    String sex = null;

    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            id = reader.k();
          }
          break;

        case 1:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            userId = reader.k();
          }
          break;

        case 2:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            age = reader.p();
          }
          break;

        case 3:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            country = reader.k();
          }
          break;

        case 4:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            sex = reader.k();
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
    // No required-field check comes before construction, unlike the other adapters here. An empty
    // object {} yields a User with all fields null.
    return new User(id
      , userId
      , age
      , country
      , sex
    );
  }
}
