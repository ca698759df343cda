package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

/**
 * Maps Image to a JSON object with eight keys. Nothing is required on read, so any field of the
 * result may be null.
 */
public final class KotshiImageJsonAdapter extends JsonAdapter<Image> {
  /**
   * Case numbers follow this order: "id" is 0 and "areas" is 7. A new name needs a matching case.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("id", "order", "url", "credit", "sight_id", "sight_name", "categories", "areas");

  private final JsonAdapter<List<CategoryType>> categoriesAdapter;
  private final JsonAdapter<List<Area>> areasAdapter;

  /**
   * The two list adapters are resolved once at construction and reused on every call.
   */
  public KotshiImageJsonAdapter(Moshi moshi) {
    this.categoriesAdapter = moshi.a(Types.a(List.class, CategoryType.class));
    this.areasAdapter = moshi.a(Types.a(List.class, Area.class));
  }

  @Override public void toJson(JsonWriter writer, Image value)
      throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("id");
    writer.a(value.getId());
    writer.b("order");
    writer.a(value.getOrder());
    writer.b("url");
    writer.c(value.getUrl());
    writer.b("credit");
    writer.c(value.getCredit());
    writer.b("sight_id");
    writer.c(value.getSightId());
    writer.b("sight_name");
    writer.c(value.getSightName());
    writer.b("categories");
    categoriesAdapter.toJson(writer, value.getCategories());
    writer.b("areas");
    areasAdapter.toJson(writer, value.getAreas());
    writer.d();
  }

  @Override public Image fromJson(JsonReader reader)
      throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    Integer id = null;
    Integer order = null;
    String url = null;
    String credit = null;
    // sight_id is held as a string even though id and order are integers, so each key must keep
    // its matching read.
    String sightId = null;
    String sightName = null;
    List<CategoryType> categories = null;
    List<Area> areas = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            id = reader.p();
          }
          break;
        }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            order = reader.p();
          }
          break;
        }
        case 2: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            url = reader.k();
          }
          break;
        }
        case 3: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            credit = reader.k();
          }
          break;
        }
        case 4: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            sightId = reader.k();
          }
          break;
        }
        case 5: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            sightName = reader.k();
          }
          break;
        }
        // Lists skip the null-token check, so a JSON null goes to the list adapter.
        case 6: {
            categories = categoriesAdapter.fromJson(reader);
            break;
          }
        case 7: {
            areas = areasAdapter.fromJson(reader);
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
