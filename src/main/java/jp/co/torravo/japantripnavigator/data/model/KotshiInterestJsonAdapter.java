package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import se.ansman.kotshi.KotshiUtils;

/**
 * Adapter for Interest. The JSON keys are snake_case ("lang_code", "top_ten_spot_search_param"),
 * while the getters and the constructor use camelCase names.
 */
public final class KotshiInterestJsonAdapter extends JsonAdapter<Interest> {
  /**
   * The case numbers in fromJson follow this order, so inserting or reordering a name shifts every
   * case after it.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
      "id",
      "name",
      "comment",
      "images",
      "lang_code",
      "order",
      "children",
      "top_ten_spot_search_param",
      "recommended_spot_search_param");

  private final JsonAdapter<List<Image>> imagesAdapter;

  private final JsonAdapter<List<Interest>> childrenAdapter;

  /**
   * One adapter serves both search-param lists because both hold SearchParam elements.
   */
  private final JsonAdapter<List<SearchParam>> searchParamAdapter;

  public KotshiInterestJsonAdapter(Moshi moshi) {
    this.imagesAdapter = moshi.a(Types.a(List.class, new Type[] {Image.class}));
    this.childrenAdapter = moshi.a(Types.a(List.class, new Type[] {Interest.class}));
    this.searchParamAdapter = moshi.a(Types.a(List.class, new Type[] {SearchParam.class}));
  }

  /**
   * The key names written here must match OPTIONS, or fromJson cannot read the output back.
   */
  @Override public void toJson(JsonWriter writer, Interest value) throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("id");
    writer.c(value.getId());
    writer.b("name");
    writer.c(value.getName());
    writer.b("comment");
    writer.c(value.getComment());
    writer.b("images");
    imagesAdapter.toJson(writer, value.getImages());
    writer.b("lang_code");
    writer.a(value.getLangCode());
    writer.b("order");
    writer.a(value.getOrder());
    writer.b("children");
    childrenAdapter.toJson(writer, value.getChildren());
    writer.b("top_ten_spot_search_param");
    searchParamAdapter.toJson(writer, value.getTopTenParam());
    writer.b("recommended_spot_search_param");
    searchParamAdapter.toJson(writer, value.getRecommendParam());
    writer.d();
  }

  /**
   * Only id, name and langCode are required. Every other field may be absent or null, and it then
   * stays null.
   */
  @Override public Interest fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    String id = null;
    String name = null;
    String comment = null;
    List<Image> images = null;
    List<Interest> children = null;
    List<SearchParam> topParamList = null;
    List<SearchParam> recommendParamList = null;
    Integer order = null;
    int langCode = 0;
    // langCode is a primitive, so presence is tracked separately
    boolean langCodeSet = false;
    // If a key appears twice, the last value read wins.
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          if (reader.h() != JsonReader.Token.NULL) {
            id = reader.k();
          } else {
            reader.m();
          }
          break;
        case 1:
          if (reader.h() != JsonReader.Token.NULL) {
            name = reader.k();
          } else {
            reader.m();
          }
          break;
        case 2:
          if (reader.h() != JsonReader.Token.NULL) {
            comment = reader.k();
          } else {
            reader.m();
          }
          break;
        case 3:
          images = imagesAdapter.fromJson(reader);
          break;
        case 4:
          if (reader.h() != JsonReader.Token.NULL) {
            langCode = reader.p();
            langCodeSet = true;
          } else {
            reader.m();
          }
          break;
        case 5:
          if (reader.h() != JsonReader.Token.NULL) {
            // order is a boxed Integer, so an absent order stays null, unlike langCode.
            order = reader.p();
          } else {
            reader.m();
          }
          break;
        case 6:
          children = childrenAdapter.fromJson(reader);
          break;
        case 7:
          topParamList = searchParamAdapter.fromJson(reader);
          break;
        case 8:
          recommendParamList = searchParamAdapter.fromJson(reader);
          break;
        default:
          reader.i();
          reader.q();
      }
    }
    reader.f();
    // This check runs after the whole object is read, so required keys may appear anywhere in it.
    StringBuilder missing = null;
    if (id == null) {
      missing = KotshiUtils.a(missing, "id");
    }
    if (name == null) {
      missing = KotshiUtils.a(missing, "name");
    }
    // An explicit null for "lang_code" also counts as missing, because langCodeSet stays false.
    if (!langCodeSet) {
      missing = KotshiUtils.a(missing, "langCode");
    }
    if (missing != null) {
      throw new NullPointerException(missing.toString());
    }
    return new Interest(
        id,
        name,
        comment,
        images,
        langCode,
        order,
        children,
        topParamList,
        recommendParamList);
  }
}
