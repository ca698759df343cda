/*
 * Converts `Interest` objects to and from JSON objects that use snake_case keys. The constructor
 * resolves one Moshi adapter for each list-valued field, and both directions delegate nested
 * values to those adapters. `toJson` writes every key in a fixed order. `fromJson` collects values
 * into locals in whatever order the keys arrive, then enforces that id, name and lang_code are
 * present before it builds the `Interest`.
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

import se.ansman.kotshi.KotshiUtils;

public final class KotshiInterestJsonAdapter extends JsonAdapter<Interest> {
  /**
   * The index of each key here is the case number in the switch in `fromJson`, so inserting or
   * reordering a key means renumbering those cases as well.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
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

  /**
   * Child interests are decoded by whatever adapter Moshi resolves for `Interest`, so nested
   * entries can form a tree of any depth.
   */
  private final JsonAdapter<List<Interest>> childrenAdapter;

  /**
   * One adapter is shared by both search-param fields, because both are lists of `SearchParam`.
   */
  private final JsonAdapter<List<SearchParam>> searchParamAdapter;

  /**
   * The adapters are looked up once here rather than on every call, so `toJson` and `fromJson`
   * reuse the same instances.
   */
  public KotshiInterestJsonAdapter(Moshi moshi) {
    this.imagesAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Image.class}));
    this.childrenAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {Interest.class}));
    this.searchParamAdapter = moshi.adapter(Types.newParameterizedType(List.class, new Type[] {SearchParam.class}));
  }

  /**
   * A null `Interest` becomes a JSON null. Otherwise each property goes out under its JSON key,
   * and list properties are handed to their delegate adapters.
   */
  @Override public void toJson(JsonWriter writer, Interest value) throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("id");
    writer.value(value.getId());
    writer.name("name");
    writer.value(value.getName());
    writer.name("comment");
    writer.value(value.getComment());
    writer.name("images");
    imagesAdapter.toJson(writer, value.getImages());
    writer.name("lang_code");
    writer.value(value.getLangCode());
    writer.name("order");
    writer.value(value.getOrder());
    writer.name("children");
    childrenAdapter.toJson(writer, value.getChildren());
    writer.name("top_ten_spot_search_param");
    searchParamAdapter.toJson(writer, value.getTopTenParam());
    writer.name("recommended_spot_search_param");
    searchParamAdapter.toJson(writer, value.getRecommendParam());
    writer.endObject();
  }

  /**
   * A JSON null yields null without checking the required fields. Otherwise fields may arrive in
   * any order, a later duplicate key overwrites an earlier one, and absent fields keep their
   * initial values.
   */
  @Override public Interest fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    String id = null;
    String name = null;
    String comment = null;
    List<Image> images = null;
    List<Interest> children = null;
    List<SearchParam> topParamList = null;
    List<SearchParam> recommendParamList = null;
    // `order` is boxed, so an absent or null "order" stays null instead of defaulting to 0.
    Integer order = null;
    int langCode = 0;
    // langCode is a primitive, so presence is tracked separately
    boolean langCodeSet = false;
    // `selectName` matches the next key against `OPTIONS` and consumes it on a match, returning
    // the key's index or -1 if it is unknown.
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
            comment = reader.nextString();
          } else {
            reader.nextNull();
          }
          break;
        case 3:
          images = imagesAdapter.fromJson(reader);
          break;
        case 4:
          if (reader.peek() != JsonReader.Token.NULL) {
            // Fails on a value that is not an integer, such as 1.5.
            langCode = reader.nextInt();
            langCodeSet = true;
          } else {
            // An explicit null leaves `langCodeSet` false, so {"lang_code":null} is reported as
            // missing just like an absent key.
            reader.nextNull();
          }
          break;
        case 5:
          if (reader.peek() != JsonReader.Token.NULL) {
            order = reader.nextInt();
          } else {
            reader.nextNull();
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
        // `selectName` does not consume an unmatched key, so the name has to be read before its
        // value can be skipped. Unknown fields are ignored rather than rejected.
        default:
          reader.nextName();
          reader.skipValue();
      }
    }
    reader.endObject();
    // `missing` starts null, and each failed check passes in the current builder and stores the
    // one it returns, so all absent fields are reported together. For example, {"name":"x"} names
    // both "id" and "langCode" in a single exception.
    StringBuilder missing = null;
    if (id == null) {
      missing = KotshiUtils.appendNullableError(missing, "id");
    }
    if (name == null) {
      missing = KotshiUtils.appendNullableError(missing, "name");
    }
    if (!langCodeSet) {
      // The reported name is the property name "langCode", not the JSON key "lang_code".
      missing = KotshiUtils.appendNullableError(missing, "langCode");
    }
    if (missing != null) {
      // An empty string still counts as present, because only null fails the check.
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
