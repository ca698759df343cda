/*
 * Reads and writes a PointInfoList as an object whose single key, coord_list, holds an array,
 * passing each element to Moshi's adapter for PointInfo through a List adapter built once in the
 * constructor.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiPointInfoListJsonAdapter extends JsonAdapter<PointInfoList> {

  private final JsonAdapter<List<PointInfo>> pointInfoListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("coord_list");

  public KotshiPointInfoListJsonAdapter(Moshi moshi) {
    // Types.newParameterizedType builds the runtime type List<PointInfo>, which a plain class
    // literal cannot express because it carries no element type.
    pointInfoListAdapter = moshi.adapter(Types.newParameterizedType(List.class, PointInfo.class));
  }

  @Override public void toJson(JsonWriter writer, PointInfoList value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("coord_list");
    pointInfoListAdapter.toJson(writer, value.getPoints());
    writer.endObject();
  }

  @Override public PointInfoList fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (PointInfoList) reader.nextNull();
    }
    reader.beginObject();
    // Stays null when coord_list is absent, so the PointInfoList then receives null rather than an
    // empty list, and nothing rejects that.
    List<PointInfo> points = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
          break;
        case 0:
          points = pointInfoListAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    reader.endObject();
    return new PointInfoList(points);
  }
}
