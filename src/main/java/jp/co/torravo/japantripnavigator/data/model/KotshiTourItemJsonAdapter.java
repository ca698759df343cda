/*
 * Converts TourItem values to and from a JSON object whose single key "tour" holds a nested tour
 * object, which is handed to the Tour adapter that Moshi supplies. Reading requires that nested
 * value: when it is absent, or the nested adapter yields null, fromJson throws a
 * NullPointerException naming "tour".
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiTourItemJsonAdapter extends JsonAdapter<TourItem> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("tour"  // 0
  );

  private final JsonAdapter<Tour> tourAdapter;

  public KotshiTourItemJsonAdapter(Moshi moshi) {
    tourAdapter = moshi.adapter(Tour.class);
  }

  @Override
  public void toJson(JsonWriter writer, TourItem item) throws IOException {
    if (item == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("tour");
    tourAdapter.toJson(writer, item.getTour());
    writer.endObject();
  }

  @Override
  public TourItem fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();

    Tour tour = null;

    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          tour = tourAdapter.fromJson(reader);
          break;

        case -1:
          // Unknown name, skip it.
          reader.nextName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    StringBuilder builderException = null;
    if (tour == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "tour");
    }
    if (builderException != null) {
      throw new NullPointerException(builderException.toString());
    }

    return new TourItem(
        tour
    );
  }
}
