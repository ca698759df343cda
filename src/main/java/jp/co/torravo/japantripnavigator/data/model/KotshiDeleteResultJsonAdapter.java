/*
 * Maps a DeleteResult to and from a JSON object with nine PascalCase keys that mix integers,
 * strings and booleans. Serialisation writes all nine keys from the getters in one fixed order.
 * Parsing walks the object and routes each key by its index in OPTIONS to a nullable local. It
 * then builds the DeleteResult from those locals regardless of what is missing, so any absent key
 * reaches the constructor as null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiDeleteResultJsonAdapter extends JsonAdapter<DeleteResult> {
  /**
   * Switch cases 0 to 8 follow this order exactly; "StatusCode" at index 3 feeds the status local
   * and getStatus, so the JSON key and the Java name differ.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("Result", "Id", "Exception", "StatusCode", "IsCanceled", "IsCompleted", "CreationOptions", "AsyncState", "IsFaulted");

  @Override public void toJson(JsonWriter writer, DeleteResult value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("Result");
    writer.value(value.getResult());
    writer.name("Id");
    writer.value(value.getId());
    writer.name("Exception");
    writer.value(value.getException());
    writer.name("StatusCode");
    // The status value goes out under StatusCode, which matches case 3 in fromJson so a written
    // result can be read back into the same field.
    writer.value(value.getStatus());
    writer.name("IsCanceled");
    writer.value(value.isCanceled());
    writer.name("IsCompleted");
    writer.value(value.isCompleted());
    writer.name("CreationOptions");
    writer.value(value.getCreationOptions());
    writer.name("AsyncState");
    writer.value(value.getAsyncState());
    writer.name("IsFaulted");
    writer.value(value.isFaulted());
    writer.endObject();
  }

  @Override public DeleteResult fromJson(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    Integer result = null;
    Integer id = null;
    String exception = null;
    Integer status = null;
    // The three flags are kept boxed, so a missing or null key stays null instead of collapsing to
    // false when DeleteResult is built.
    Boolean isCanceled = null;
    Boolean isCompleted = null;
    Integer creationOptions = null;
    String asyncState = null;
    Boolean isFaulted = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            result = reader.nextInt();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            id = reader.nextInt();
          }
          break;
        }
        case 2: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            exception = reader.nextString();
          }
          break;
        }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            status = reader.nextInt();
          }
          break;
        }
        case 4: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextBoolean accepts only true or false tokens; a string "true" or a number 1 makes
            // the read throw instead of being coerced.
            isCanceled = reader.nextBoolean();
          }
          break;
        }
        case 5: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            isCompleted = reader.nextBoolean();
          }
          break;
        }
        case 6: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            creationOptions = reader.nextInt();
          }
          break;
        }
        case 7: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextString also returns numbers in string form, so an AsyncState of 5 arrives as
            // "5".
            asyncState = reader.nextString();
          }
          break;
        }
        case 8: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            isFaulted = reader.nextBoolean();
          }
          break;
        }
        default: {
          // Unknown name: skip the name and its value
          reader.nextName();
          // selectName returns -1 without consuming an unmatched name, so nextName must run before
          // skipValue. skipValue then discards the whole value, including any nested object or
          // array, which keeps the reader aligned for the next hasNext.
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    return new DeleteResult(
        result,
        id,
        exception,
        status,
        isCanceled,
        isCompleted,
        creationOptions,
        asyncState,
        isFaulted
    );
  }
}
