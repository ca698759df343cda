/*
 * Maps an Image to and from a JSON object of eight keys: two integers, four strings and two lists
 * whose elements are handled by list adapters from Moshi. toJson writes the eight keys in one
 * fixed order. fromJson gathers whichever keys appear, in any order, into nullable locals that go
 * directly to the Image constructor without any required-field check.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiImageJsonAdapter extends JsonAdapter<Image> {
  /**
   * Positions here are the switch cases below: id 0, order 1, url 2, credit 3, sight_id 4,
   * sight_name 5, categories 6, areas 7.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("id", "order", "url", "credit", "sight_id", "sight_name", "categories", "areas");

  private final JsonAdapter<List<CategoryType>> categoriesAdapter;
  private final JsonAdapter<List<Area>> areasAdapter;

  /**
   * Both list adapters are resolved once here and reused for every Image serialised or parsed by
   * this instance.
   */
  public KotshiImageJsonAdapter(Moshi moshi) {
    this.categoriesAdapter = moshi.adapter(Types.newParameterizedType(List.class, CategoryType.class));
    this.areasAdapter = moshi.adapter(Types.newParameterizedType(List.class, Area.class));
  }

  @Override public void toJson(JsonWriter writer, Image value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.getId());
    writer.name("order");
    writer.value(value.getOrder());
    writer.name("url");
    writer.value(value.getUrl());
    writer.name("credit");
    writer.value(value.getCredit());
    writer.name("sight_id");
    writer.value(value.getSightId());
    writer.name("sight_name");
    writer.value(value.getSightName());
    writer.name("categories");
    categoriesAdapter.toJson(writer, value.getCategories());
    writer.name("areas");
    areasAdapter.toJson(writer, value.getAreas());
    writer.endObject();
  }

  @Override public Image fromJson(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    Integer id = null;
    Integer order = null;
    String url = null;
    String credit = null;
    String sightId = null;
    String sightName = null;
    List<CategoryType> categories = null;
    List<Area> areas = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // id and order go through nextInt, so a value like 2.5 or one beyond int range makes
            // parsing throw, while the string "2" is accepted.
            id = reader.nextInt();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            order = reader.nextInt();
          }
          break;
        }
        case 2: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            url = reader.nextString();
          }
          break;
        }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            credit = reader.nextString();
          }
          break;
        }
        case 4: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // sight_id is held as a string even though id is an integer; a numeric sight_id such
            // as 12 still reads as "12" because nextString converts numbers.
            sightId = reader.nextString();
          }
          break;
        }
        case 5: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            sightName = reader.nextString();
          }
          break;
        }
        case 6: {
            // The delegate reads the full array of category entries; a missing categories key
            // leaves the list null rather than empty.
            categories = categoriesAdapter.fromJson(reader);
            break;
          }
        case 7: {
            areas = areasAdapter.fromJson(reader);
            break;
          }
        default: {
          // Unknown name: skip the name and its value
          reader.nextName();
          reader.skipValue();
          break;
        }
      }
    }
    reader.endObject();
    return new Image(
        id,
        order,
        url,
        credit,
        sightId,
        sightName,
        categories,
        areas
    );
  }
}
