/*
 * Converts User values to and from a JSON object with the keys id, user_id, age, country and sex.
 * Unlike the adapters with required properties, fromJson checks nothing. Every key may be missing
 * or null, and the User is then built with null in its place; unknown keys are skipped.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiUserJsonAdapter extends JsonAdapter<User> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("id"  // 0
    , "user_id"  // 1
    , "age"  // 2
    , "country"  // 3
    , "sex"  // 4
  );

  @Override
  public void toJson(JsonWriter writer, User user) throws IOException {
    if (user == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("id");
    writer.value(user.getId());
    writer.name("user_id");
    writer.value(user.getUserId());
    writer.name("age");
    writer.value(user.getAge());
    writer.name("country");
    writer.value(user.getCountry());
    writer.name("sex");
    writer.value(user.getSex());
    writer.endObject();
  }

  @Override
  public User fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();

    String id = null;
    String userId = null;
    // age is a boxed Integer, so a missing or null "age" stays null instead of becoming 0. This
    // keeps "not given" distinct from an actual age of zero.
    Integer age = null;
    String country = null;
    String sex = null;

    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          // A null is consumed without assignment. With a duplicate key, a later non-null value
          // replaces an earlier one, but a later null does not clear it: {"id":"a","id":null}
          // keeps "a".
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            id = reader.nextString();
          }
          break;

        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            userId = reader.nextString();
          }
          break;

        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            age = reader.nextInt();
          }
          break;

        case 3:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            country = reader.nextString();
          }
          break;

        case 4:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            sex = reader.nextString();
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
    return new User(id
      , userId
      , age
      , country
      , sex
    );
  }
}
