package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;

/**
 * Maps Tour to and from JSON. On reading, id, name, data_source, image_url and lang_code are
 * required. summary, tour_url, spots, tour_dept and image_credit may be missing or null and pass
 * through as null.
 */
public final class KotshiTourJsonAdapter extends JsonAdapter<Tour> {
  /**
   * Switch case numbers in fromJson are positions in this list. The names must stay in this order,
   * or the cases must be renumbered with them.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("id"  // 0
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

  private final JsonAdapter<List<Spot>> spotsAdapter;

  public KotshiTourJsonAdapter(Moshi moshi) {
    spotsAdapter = moshi.a(Types.a(List.class, Spot.class));
  }

  @Override
  public void toJson(JsonWriter writer, Tour tour) throws IOException {
    if (tour == null) {
      writer.e();
      return;
    }

    writer.c();
    writer.b("id");
    writer.c(tour.getId());
    writer.b("name");
    writer.c(tour.getName());
    writer.b("summary");
    writer.c(tour.getSummary());
    writer.b("tour_url");
    writer.c(tour.getTourUrl());
    writer.b("data_source");
    writer.a(tour.getDataSource());
    writer.b("image_url");
    writer.c(tour.getImageUrl());
    writer.b("lang_code");
    writer.a(tour.getLangCode());
    writer.b("spots");
    spotsAdapter.toJson(writer, tour.getSpots());
    writer.b("tour_dept");
    writer.c(tour.getTourDept());
    writer.b("image_credit");
    writer.c(tour.getImageCredit());
    writer.d();
  }

  @Override
  public Tour fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();

    String id = null;
    String name = null;
    String summary = null;
    String tourUrl = null;
    int dataSource = 0;
    // A primitive int cannot show absence, so each int pairs with a flag. Without the flag, a
    // missing data_source or lang_code would silently become 0.
    boolean isSetDataSource = false;
    String imageUrl = null;
    int langCode = 0;
    boolean isSetLangCode = false;
    List<Spot> spots = null;
    String tourDept = null;
    String imageCredit = null;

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
            name = reader.k();
          }
          break;

        case 2:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            summary = reader.k();
          }
          break;

        case 3:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            tourUrl = reader.k();
          }
          break;

        case 4:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            // Only a non-null value sets the flag, so an explicit null counts as missing and fails
            // the check after the loop.
            dataSource = reader.p();
            isSetDataSource = true;
          }
          break;

        case 5:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            imageUrl = reader.k();
          }
          break;

        case 6:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            langCode = reader.p();
            isSetLangCode = true;
          }
          break;

        case 7:
          // Spots are never null-checked here or after the loop, so a missing "spots" key leaves
          // the list null.
          spots = spotsAdapter.fromJson(reader);
          break;

        case 8:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            tourDept = reader.k();
          }
          break;

        case 9:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            imageCredit = reader.k();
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
    // All missing required fields are gathered before anything is thrown, so one
    // NullPointerException names every one of them. For example, a payload lacking both id and
    // lang_code names both. Messages use property names such as "dataSource", not JSON keys such
    // as "data_source".
    StringBuilder builderException = null;
    if (id == null) {
      builderException = KotshiUtils.a(builderException, "id");
    }
    if (name == null) {
      builderException = KotshiUtils.a(builderException, "name");
    }
    if (!isSetDataSource) {
      builderException = KotshiUtils.a(builderException, "dataSource");
    }
    if (imageUrl == null) {
      builderException = KotshiUtils.a(builderException, "imageUrl");
    }
    if (!isSetLangCode) {
      builderException = KotshiUtils.a(builderException, "langCode");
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
