package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Maps DeleteResult to a JSON object with nine PascalCase keys. No key is required when reading,
 * so any of the nine fields may come back null.
 */
public final class KotshiDeleteResultJsonAdapter extends JsonAdapter<DeleteResult> {
  /**
   * This order sets the case numbers in fromJson: "Result" is 0 and "IsFaulted" is 8.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("Result", "Id", "Exception", "StatusCode", "IsCanceled", "IsCompleted", "CreationOptions", "AsyncState", "IsFaulted");

  @Override public void toJson(JsonWriter writer, DeleteResult value)
      throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    // Keys go out in the same order as in OPTIONS, but reading does not depend on key order.
    writer.c();
    writer.b("Result");
    writer.a(value.getResult());
    writer.b("Id");
    writer.a(value.getId());
    writer.b("Exception");
    writer.c(value.getException());
    writer.b("StatusCode");
    // The "StatusCode" key carries getStatus(), and on read it fills the status argument. Renaming
    // only one side breaks the round trip.
    writer.a(value.getStatus());
    writer.b("IsCanceled");
    writer.a(value.isCanceled());
    writer.b("IsCompleted");
    writer.a(value.isCompleted());
    writer.b("CreationOptions");
    writer.a(value.getCreationOptions());
    writer.b("AsyncState");
    writer.c(value.getAsyncState());
    writer.b("IsFaulted");
    writer.a(value.isFaulted());
    writer.d();
  }

  @Override public DeleteResult fromJson(JsonReader reader)
      throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    Integer result = null;
    Integer id = null;
    String exception = null;
    Integer status = null;
    Boolean isCanceled = null;
    Boolean isCompleted = null;
    Integer creationOptions = null;
    String asyncState = null;
    Boolean isFaulted = null;
    // A repeated key overwrites the value read earlier for it.
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            result = reader.p();
          }
          break;
        }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            id = reader.p();
          }
          break;
        }
        case 2: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            exception = reader.k();
          }
          break;
        }
        case 3: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            status = reader.p();
          }
          break;
        }
        case 4: {
          // A JSON null for a flag keeps it null, so a missing flag and a null flag look the same
          // to DeleteResult.
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            isCanceled = reader.l();
          }
          break;
        }
        case 5: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            isCompleted = reader.l();
          }
          break;
        }
        case 6: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            creationOptions = reader.p();
          }
          break;
        }
        case 7: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            asyncState = reader.k();
          }
          break;
        }
        case 8: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            isFaulted = reader.l();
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
