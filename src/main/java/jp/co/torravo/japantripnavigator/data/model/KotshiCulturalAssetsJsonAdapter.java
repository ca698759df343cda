/*
 * Converts CulturalAssets objects to and from a JSON object with five snake_case keys, three read
 * as integers and two as strings. toJson writes every key in one fixed order. fromJson accepts the
 * keys in any order, matches them through the shared OPTIONS table, and passes whatever it
 * collected straight to the CulturalAssets constructor without a required-field check.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiCulturalAssetsJsonAdapter extends JsonAdapter<CulturalAssets> {
  /**
   * Each string's position here is its case label in fromJson, so table_type_code is 0 and
   * select_name is 4; reordering these strings without reordering the cases would store values in
   * the wrong fields.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("table_type_code", "select_type_code", "item_name", "select_code", "select_name");

  @Override public void toJson(JsonWriter writer, CulturalAssets value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("table_type_code");
    writer.value(value.getTableTypeCode());
    writer.name("select_type_code");
    writer.value(value.getSelectTypeCode());
    writer.name("item_name");
    writer.value(value.getItemName());
    writer.name("select_code");
    writer.value(value.getSelectCode());
    writer.name("select_name");
    writer.value(value.getSelectName());
    writer.endObject();
  }

  @Override public CulturalAssets fromJson(JsonReader reader)
      throws IOException {
    // A top-level JSON null yields a null CulturalAssets rather than an object whose fields are
    // all null.
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    Integer tableTypeCode = null;
    Integer selectTypeCode = null;
    String itemName = null;
    Integer selectCode = null;
    String selectName = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
          // An explicit null is consumed but not assigned, so
          // {"table_type_code":3,"table_type_code":null} keeps 3, while a repeated non-null key
          // overwrites the earlier value.
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // nextInt also accepts a numeric string such as "7", but throws on 7.5 or on a number
            // outside int range.
            tableTypeCode = reader.nextInt();
          }
          break;
        }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            selectTypeCode = reader.nextInt();
          }
          break;
        }
        case 2: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            itemName = reader.nextString();
          }
          break;
        }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            selectCode = reader.nextInt();
          }
          break;
        }
        case 4: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            selectName = reader.nextString();
          }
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
    return new CulturalAssets(
        tableTypeCode,
        selectTypeCode,
        itemName,
        selectCode,
        selectName
    );
  }
}
