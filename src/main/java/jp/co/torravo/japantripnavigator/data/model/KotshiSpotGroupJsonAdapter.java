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
 * Only "spots" is required. "categories" and "areas" may reach the SpotGroup constructor as null.
 */
public final class KotshiSpotGroupJsonAdapter extends JsonAdapter<SpotGroup> {

  private final JsonAdapter<List<Category>> categoryListAdapter;

  private final JsonAdapter<List<Spot>> spotListAdapter;

  private final JsonAdapter<List<Area>> areaListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.a("categories", "spots", "areas");

  /**
   * Each list adapter is resolved once here and reused for every read and write.
   */
  public KotshiSpotGroupJsonAdapter(Moshi moshi) {
    categoryListAdapter = moshi.a(Types.a(List.class, Category.class));
    spotListAdapter = moshi.a(Types.a(List.class, Spot.class));
    areaListAdapter = moshi.a(Types.a(List.class, Area.class));
  }

  @Override public void toJson(JsonWriter writer, SpotGroup value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("categories");
    categoryListAdapter.toJson(writer, value.getCategories());
    writer.b("spots");
    spotListAdapter.toJson(writer, value.getSpots());
    writer.b("areas");
    areaListAdapter.toJson(writer, value.getAreas());
    writer.d();
  }

  @Override public SpotGroup fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return (SpotGroup) reader.m();
    }
    reader.e();
    StringBuilder missing = null;
    List<Category> categories = null;
    List<Spot> spots = null;
    List<Area> areas = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.i();
          reader.q();
          break;
        case 0:
          categories = categoryListAdapter.fromJson(reader);
          break;
        case 1:
          spots = spotListAdapter.fromJson(reader);
          break;
        case 2:
          areas = areaListAdapter.fromJson(reader);
          break;
        default:
          break;
      }
    }
    reader.f();
    // The check runs after the whole object is read, so key order in the JSON doesn't matter. A
    // null result from the list adapter for "spots" also counts as missing.
    if (spots == null) {
      missing = KotshiUtils.a(missing, "spots");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new SpotGroup(categories, spots, areas);
  }
}
