/*
 * Converts Target values to and from a JSON object with the keys "type" and "id". The "id" value
 * is a list of strings, handled by a Moshi list adapter that the constructor obtains once. Reading
 * accepts absent or null keys and builds a Target with null in their place, without raising any
 * error.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiTargetJsonAdapter extends JsonAdapter<Target> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("type"  // 0
    , "id"  // 1
  );

  /**
   * Every "id" array is read and written through this adapter, so each element gets Moshi's String
   * handling.
   */
  private final JsonAdapter<List<String>> idsAdapter;

  public KotshiTargetJsonAdapter(Moshi moshi) {
    idsAdapter = moshi.adapter(Types.newParameterizedType(List.class, String.class));
  }

  @Override
  public void toJson(JsonWriter writer, Target target) throws IOException {
    if (target == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("type");
    writer.value(target.getType());
    writer.name("id");
    idsAdapter.toJson(writer, target.getId());
    writer.endObject();
  }

  @Override
  public Target fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();

    String type = null;
    List<String> ids = null;

    while (reader.hasNext()) {
      // selectName returns the key's index in OPTIONS (0 for "type", 1 for "id") or -1 for any
      // other key. A repeated key overwrites the earlier value, except that a later null leaves
      // "type" unchanged.
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            type = reader.nextString();
          }
          break;

        case 1:
          ids = idsAdapter.fromJson(reader);
          break;

        case -1:
          // Unknown name, skip it.
          reader.nextName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    return new Target(type
      , ids
    );
  }
}
