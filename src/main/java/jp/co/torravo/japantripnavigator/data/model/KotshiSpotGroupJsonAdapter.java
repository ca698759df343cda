/*
 * Converts a SpotGroup that holds three lists, categories, spots and areas, each through its own
 * List adapter fetched from Moshi in the constructor. Only spots is required: once the object is
 * closed, a spots value that is still null raises a NullPointerException naming it, while missing
 * categories or areas pass through as null.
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

public final class KotshiSpotGroupJsonAdapter extends JsonAdapter<SpotGroup> {

  private final JsonAdapter<List<Category>> categoryListAdapter;

  private final JsonAdapter<List<Spot>> spotListAdapter;

  private final JsonAdapter<List<Area>> areaListAdapter;

  private static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("categories", "spots", "areas");

  public KotshiSpotGroupJsonAdapter(Moshi moshi) {
    categoryListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Category.class));
    spotListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Spot.class));
    areaListAdapter = moshi.adapter(Types.newParameterizedType(List.class, Area.class));
  }

  @Override public void toJson(JsonWriter writer, SpotGroup value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("categories");
    categoryListAdapter.toJson(writer, value.getCategories());
    writer.name("spots");
    spotListAdapter.toJson(writer, value.getSpots());
    writer.name("areas");
    areaListAdapter.toJson(writer, value.getAreas());
    writer.endObject();
  }

  @Override public SpotGroup fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return (SpotGroup) reader.nextNull();
    }
    reader.beginObject();
    StringBuilder missing = null;
    List<Category> categories = null;
    List<Spot> spots = null;
    List<Area> areas = null;
    // A repeated key replaces the earlier list, because each case simply reassigns its local.
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case -1:
          // unknown key: skip its name and value
          reader.nextName();
          reader.skipValue();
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
    reader.endObject();
    // For {"categories":[],"areas":[]} spots stays null and reading fails with a message naming
    // spots; "spots":[] passes, because an empty list is not null.
    if (spots == null) {
      missing = KotshiUtils.appendNullableError(missing, "spots");
    }
    // Only spots can add to missing here, so a non-null builder means spots was absent or came
    // back null.
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new SpotGroup(categories, spots, areas);
  }
}
