package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Maps CulturalAssets to and from a JSON object with five snake_case keys. No key is required when
 * reading.
 */
public final class KotshiCulturalAssetsJsonAdapter extends JsonAdapter<CulturalAssets> {
  /**
   * Case numbers in fromJson follow this order of names, so reordering or inserting a name means
   * renumbering the cases.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("table_type_code", "select_type_code", "item_name", "select_code", "select_name");

  @Override public void toJson(JsonWriter writer, CulturalAssets value)
      throws IOException {
    if (value == null) {
      writer.e();
      return;
    }
    writer.c();
    writer.b("table_type_code");
    writer.a(value.getTableTypeCode());
    writer.b("select_type_code");
    writer.a(value.getSelectTypeCode());
    writer.b("item_name");
    writer.c(value.getItemName());
    writer.b("select_code");
    writer.a(value.getSelectCode());
    writer.b("select_name");
    writer.c(value.getSelectName());
    writer.d();
  }

  /**
   * A key missing from the input leaves its field null. If a key repeats, the later value
   * overwrites the earlier one.
   */
  @Override public CulturalAssets fromJson(JsonReader reader)
      throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();
    Integer tableTypeCode = null;
    Integer selectTypeCode = null;
    String itemName = null;
    Integer selectCode = null;
    String selectName = null;
    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0: {
          // A JSON null leaves the field null instead of being read as a number.
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            tableTypeCode = reader.p();
          }
          break;
        }
        case 1: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            selectTypeCode = reader.p();
          }
          break;
        }
        case 2: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            itemName = reader.k();
          }
          break;
        }
        case 3: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            selectCode = reader.p();
          }
          break;
        }
        case 4: {
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            selectName = reader.k();
          }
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
    return new CulturalAssets(
        tableTypeCode,
        selectTypeCode,
        itemName,
        selectCode,
        selectName
    );
  }
}
