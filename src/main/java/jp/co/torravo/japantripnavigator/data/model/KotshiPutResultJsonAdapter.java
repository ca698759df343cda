/*
 * Maps a PutResult to and from a JSON object with one string field, id, skipping any other keys;
 * it uses no nested adapters, so its constructor needs no Moshi instance.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiPutResultJsonAdapter extends JsonAdapter<PutResult> {

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("id");

  @Override public void toJson(JsonWriter writer, PutResult value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.getId());
    writer.endObject();
  }

  @Override public PutResult fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (PutResult) reader.nextNull();
    }
    reader.beginObject();
    String id = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          // A null or absent id leaves id null and the PutResult is still built, since no
          // missing-field check follows the loop.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            id = reader.nextString();
          }
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new PutResult(id);
  }
}
