/*
 * Converts an InitialCheck to and from a JSON object that combines a nested update-info object, a
 * campaign object, a list of banner entries and several strings. Nested values go through Moshi
 * adapters built once in the constructor, while strings are read directly. After reading the whole
 * object, fromJson requires five of the seven values and throws a NullPointerException listing
 * every missing one. maintenance_statement and campaign may be absent or null.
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

public final class KotshiInitialCheckJsonAdapter extends JsonAdapter<InitialCheck> {
  /**
   * Positions map to the switch cases, forced_update 0 through banner_data_list 6; several JSON
   * names differ from the Java fields, e.g. forced_update feeds updateInfo and
   * maintenance_statement feeds maintenanceWord.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("forced_update", "maintenance_statement", "campaign", "display_jal_banner", "display_japan_taxi_banner", "area_data_update_date", "banner_data_list");

  private final JsonAdapter<UpdateInfo> updateInfoAdapter;
  private final JsonAdapter<CampaignResponse> campaignAdapter;
  private final JsonAdapter<List<BannerData>> bannerDataListAdapter;

  /**
   * Three delegate adapters are fetched once and reused, so the Moshi instance passed in fixes how
   * the nested update, campaign and banner data are encoded for this adapter's lifetime.
   */
  public KotshiInitialCheckJsonAdapter(Moshi moshi) {
    this.updateInfoAdapter = moshi.adapter(UpdateInfo.class);
    this.campaignAdapter = moshi.adapter(CampaignResponse.class);
    this.bannerDataListAdapter = moshi.adapter(Types.newParameterizedType(List.class, BannerData.class));
  }

  @Override public void toJson(JsonWriter writer, InitialCheck value)
      throws IOException {
    if (value == null) {
      writer.nullValue();
      return;
    }
    writer.beginObject();
    writer.name("forced_update");
    updateInfoAdapter.toJson(writer, value.getUpdateInfo());
    writer.name("maintenance_statement");
    writer.value(value.getMaintenanceWord());
    writer.name("campaign");
    campaignAdapter.toJson(writer, value.getCampaign());
    writer.name("display_jal_banner");
    writer.value(value.getDisplayJalBanner());
    writer.name("display_japan_taxi_banner");
    writer.value(value.getDisplayJapanTaxiBanner());
    writer.name("area_data_update_date");
    writer.value(value.getAreaDataUpdateDate());
    writer.name("banner_data_list");
    bannerDataListAdapter.toJson(writer, value.getBannerDataList());
    writer.endObject();
  }

  @Override public InitialCheck fromJson(JsonReader reader)
      throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();
    UpdateInfo updateInfo = null;
    String maintenanceWord = null;
    CampaignResponse campaign = null;
    String displayJalBanner = null;
    String displayJapanTaxiBanner = null;
    String areaDataUpdateDate = null;
    List<BannerData> bannerDataList = null;
    while (reader.hasNext()) {
      switch (reader.selectName(OPTIONS)) {
        case 0: {
            updateInfo = updateInfoAdapter.fromJson(reader);
            break;
          }
        case 1: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            maintenanceWord = reader.nextString();
          }
          break;
        }
        case 2: {
            campaign = campaignAdapter.fromJson(reader);
            break;
          }
        case 3: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // The two banner display values are read with nextString, which takes strings and
            // numbers only, so a JSON boolean under either key makes parsing throw rather than
            // convert.
            displayJalBanner = reader.nextString();
          }
          break;
        }
        case 4: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            displayJapanTaxiBanner = reader.nextString();
          }
          break;
        }
        case 5: {
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            areaDataUpdateDate = reader.nextString();
          }
          break;
        }
        case 6: {
            bannerDataList = bannerDataListAdapter.fromJson(reader);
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
    // If, for example, only area_data_update_date and banner_data_list are missing, the builder
    // collects areaDataUpdateDate then bannerDataList and the exception message names both in that
    // order.
    StringBuilder missingProperty = null;
    if (updateInfo == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "updateInfo");
    }
    if (displayJalBanner == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "displayJalBanner");
    }
    if (displayJapanTaxiBanner == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "displayJapanTaxiBanner");
    }
    if (areaDataUpdateDate == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "areaDataUpdateDate");
    }
    if (bannerDataList == null) {
      missingProperty = KotshiUtils.appendNullableError(missingProperty, "bannerDataList");
    }
    if (missingProperty != null) {
      // The throw happens after endObject has consumed the closing brace, so the reader has
      // already moved past this object when the failure surfaces.
      throw new NullPointerException(missingProperty.toString());
    }
    return new InitialCheck(
        updateInfo,
        maintenanceWord,
        campaign,
        displayJalBanner,
        displayJapanTaxiBanner,
        areaDataUpdateDate,
        bannerDataList
    );
  }
}
