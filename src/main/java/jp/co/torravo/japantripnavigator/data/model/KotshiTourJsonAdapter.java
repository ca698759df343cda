/*
 * Converts Tour values to and from a JSON object with ten snake_case keys, with the "spots" array
 * going through a Moshi list adapter for Spot. fromJson reads the keys in any order into local
 * variables, ignores unknown keys, and checks the required properties once the object closes. id,
 * name, data_source, image_url and lang_code must be present and non-null, while summary,
 * tour_url, spots, tour_dept and image_credit may be missing. All missing required properties are
 * reported together in one NullPointerException.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiTourJsonAdapter extends JsonAdapter<Tour> {
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("id"  // 0
    , "name"  // 1
    , "summary"  // 2
    , "tour_url"  // 3
    , "data_source"  // 4
    , "image_url"  // 5
    , "lang_code"  // 6
    , "spots"  // 7
    , "tour_dept"  // 8
    , "image_credit"  // 9
  );

  /**
   * Element conversion for "spots" is delegated to whatever adapter Moshi holds for Spot.
   */
  private final JsonAdapter<List<Spot>> spotsAdapter;

  public KotshiTourJsonAdapter(Moshi moshi) {
    spotsAdapter = moshi.adapter(Types.newParameterizedType(List.class, Spot.class));
  }

  @Override
  public void toJson(JsonWriter writer, Tour tour) throws IOException {
    if (tour == null) {
      writer.nullValue();
      return;
    }

    writer.beginObject();
    writer.name("id");
    writer.value(tour.getId());
    writer.name("name");
    writer.value(tour.getName());
    writer.name("summary");
    writer.value(tour.getSummary());
    writer.name("tour_url");
    writer.value(tour.getTourUrl());
    writer.name("data_source");
    writer.value(tour.getDataSource());
    writer.name("image_url");
    writer.value(tour.getImageUrl());
    writer.name("lang_code");
    writer.value(tour.getLangCode());
    writer.name("spots");
    spotsAdapter.toJson(writer, tour.getSpots());
    writer.name("tour_dept");
    writer.value(tour.getTourDept());
    writer.name("image_credit");
    writer.value(tour.getImageCredit());
    writer.endObject();
  }

  @Override
  public Tour fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();

    String id = null;
    String name = null;
    String summary = null;
    String tourUrl = null;
    // dataSource and langCode are primitives, so 0 cannot mean "absent". The paired isSet flags
    // record whether a non-null number was actually read.
    int dataSource = 0;
    boolean isSetDataSource = false;
    String imageUrl = null;
    int langCode = 0;
    boolean isSetLangCode = false;
    List<Spot> spots = null;
    String tourDept = null;
    String imageCredit = null;

    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0:
          // A JSON null is consumed and leaves the variable at its default, so an explicit null
          // counts the same as a missing key. For a required property it therefore fails the check
          // after the loop.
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
            name = reader.nextString();
          }
          break;

        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            summary = reader.nextString();
          }
          break;

        case 3:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            tourUrl = reader.nextString();
          }
          break;

        case 4:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // Example: "data_source": 0 sets dataSource to 0 and isSetDataSource to true, so the
            // check passes; "data_source": null leaves the flag false and the read fails.
            dataSource = reader.nextInt();
            isSetDataSource = true;
          }
          break;

        case 5:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            imageUrl = reader.nextString();
          }
          break;

        case 6:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            langCode = reader.nextInt();
            isSetLangCode = true;
          }
          break;

        case 7:
          // Unlike the scalar keys, a null here is not intercepted but passed to the list adapter.
          // No check follows for spots, so a Tour may be built with null spots.
          spots = spotsAdapter.fromJson(reader);
          break;

        case 8:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            tourDept = reader.nextString();
          }
          break;

        case 9:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            imageCredit = reader.nextString();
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
    // The builder stays null until the first missing property is appended. The message uses Java
    // property names such as "dataSource" and "imageUrl", not the JSON keys. Example: an object
    // holding only "id" and "name" fails, listing dataSource, imageUrl and langCode.
    StringBuilder builderException = null;
    if (id == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "id");
    }
    if (name == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "name");
    }
    if (!isSetDataSource) {
      builderException = KotshiUtils.appendNullableError(builderException, "dataSource");
    }
    if (imageUrl == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "imageUrl");
    }
    if (!isSetLangCode) {
      builderException = KotshiUtils.appendNullableError(builderException, "langCode");
    }
    if (builderException != null) {
      throw new NullPointerException(builderException.toString());
    }

    return new Tour(
        id
        ,
        name
        ,
        summary
        ,
        tourUrl
        ,
        dataSource
        ,
        imageUrl
        ,
        langCode
        ,
        spots
        ,
        tourDept
        ,
        imageCredit
    );
  }
}
