/*
 * Converts `Plan` to and from JSON, delegating each list field and the `Season` field to Moshi
 * adapters resolved once in the constructor. `toJson` emits all ten keys in a fixed order.
 * `fromJson` accepts them in any order, ignores unknown keys, and passes whatever was found, or
 * null, to the `Plan` constructor without requiring any field.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public final class KotshiPlanJsonAdapter extends JsonAdapter<Plan> {
  /**
   * Each key's position is its case number in `fromJson`. Keys are mostly snake_case, but
   * "createdDateStr" is camelCase on the wire, so renaming it would break existing JSON.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
      "id",
      "name",
      "summary",
      "images",
      "spots",
      "season",
      "keywords",
      "start_point",
      "createdDateStr",
      "tours");

  private final JsonAdapter<List<Image>> imagesAdapter;

  private final JsonAdapter<List<Spot>> spotsAdapter;

  /**
   * `Season` is a single object, not a list, so it uses a plain class adapter.
   */
  private final JsonAdapter<Season> seasonAdapter;

  private final JsonAdapter<List<String>> keywordsAdapter;

  /**
   * The "start_point" key maps to a list of `Area`, not to a single point.
   */
  private final JsonAdapter<List<Area>> startPointAdapter;

  private final JsonAdapter<List<Tour>> toursAdapter;

  /**
   * Each parameterized type such as `List<Spot>` has to be built with `Types` because generic
   * types cannot be named as class literals.
   */
  public KotshiPlanJsonAdapter(Moshi moshi) {
    this.imagesAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Image.class}));
    this.spotsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Spot.class}));
    this.seasonAdapter = moshi.adapter(Season.class);
    this.keywordsAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {String.class}));
    this.startPointAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Area.class}));
    this.toursAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Tour.class}));
  }

  /**
   * Null fields are handed to the writer or to the delegate adapters unchanged, so their output
   * follows Moshi's handling of nulls.
   */
  @Override public void toJson(JsonWriter writer, Plan value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.getId());
    writer.name("name");
    writer.value(value.getName());
    writer.name("summary");
    writer.value(value.getSummary());
    writer.name("images");
    imagesAdapter.toJson(writer, value.getImages());
    writer.name("spots");
    spotsAdapter.toJson(writer, value.getSpots());
    writer.name("season");
    seasonAdapter.toJson(writer, value.getSeason());
    writer.name("keywords");
    keywordsAdapter.toJson(writer, value.getKeywords());
    writer.name("start_point");
    startPointAdapter.toJson(writer, value.getStartPoint());
    writer.name("createdDateStr");
    writer.value(value.getCreatedDateStr());
    writer.name("tours");
    toursAdapter.toJson(writer, value.getTours());
    writer.endObject();
  }

  /**
   * All fields are nullable, so nothing is counted or validated after the loop.
   */
  @Override public Plan fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String id = null;
    String name = null;
    String summary = null;
    List<Image> images = null;
    List<Spot> spots = null;
    Season season = null;
    List<String> keywords = null;
    List<Area> startPoint = null;
    String createdDateStr = null;
    List<Tour> tours = null;
    // A repeated key overwrites the earlier value, because each case just reassigns its local.
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() != JsonReader.Token.NULL) {
            id = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 1:
          if (reader.peek() != JsonReader.Token.NULL) {
            name = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 2:
          if (reader.peek() != JsonReader.Token.NULL) {
            summary = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 3:
          images = imagesAdapter.fromJson(reader);
          break;
        case 4:
          spots = spotsAdapter.fromJson(reader);
          break;
        case 5:
          // Null handling for "season" is left to the delegate adapter, since no peek is done
          // here.
          season = seasonAdapter.fromJson(reader);
          break;
        case 6:
          keywords = keywordsAdapter.fromJson(reader);
          break;
        case 7:
          startPoint = startPointAdapter.fromJson(reader);
          break;
        case 8:
          // The date is kept as the raw string and is not parsed.
          if (reader.peek() != JsonReader.Token.NULL) {
            createdDateStr = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 9:
          tours = toursAdapter.fromJson(reader);
          break;
        // Unknown keys are consumed and their values skipped, so new server fields do not break
        // parsing.
        default:
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // The arguments follow the constructor's order, which differs from none of the key order but
    // must stay aligned if either changes.
    return new Plan(
        id,
        name,
        summary,
        images,
        spots,
        season,
        keywords,
        startPoint,
        createdDateStr,
        tours);
  }
}
