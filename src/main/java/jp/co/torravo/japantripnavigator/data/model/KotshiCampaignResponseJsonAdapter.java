/*
 * Maps CampaignResponse to and from JSON with id and title strings plus two nested objects, image
 * and web. A CampaignItem adapter obtained from Moshi handles the nested objects in both
 * directions. All four fields are optional, and unknown keys are skipped.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

public final class KotshiCampaignResponseJsonAdapter extends JsonAdapter<CampaignResponse> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "id", 
        "title", 
        "image", 
        "web"
    );
    /**
     * This is looked up once per adapter instance in the constructor and reused for both image and
     * web. Building this adapter therefore needs a Moshi that can supply a CampaignItem adapter.
     */
    private final JsonAdapter<CampaignItem> campaignItemAdapter;

    public KotshiCampaignResponseJsonAdapter(Moshi moshi) {
        campaignItemAdapter = moshi.adapter(CampaignItem.class);
    }

    @Override
    public void toJson(JsonWriter writer, CampaignResponse value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("id");
        writer.value(value.getId());
        writer.name("title");
        writer.value(value.getTitle());
        writer.name("image");
        // The nested adapter writes a complete object or null into the value slot that follows the
        // name just written.
        campaignItemAdapter.toJson(writer, value.getImage());
        writer.name("web");
        campaignItemAdapter.toJson(writer, value.getWeb());
        writer.endObject();
    }

    @Override
    public CampaignResponse fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        String id = null;
        String title = null;
        CampaignItem image = null;
        CampaignItem web = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        id = reader.nextString();
                    }
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        title = reader.nextString();
                    }
                    break;
                case 2:
                    // Unlike id and title, no NULL peek happens here, so how a JSON null is
                    // treated is up to the CampaignItem adapter.
                    image = campaignItemAdapter.fromJson(reader);
                    break;
                case 3:
                    web = campaignItemAdapter.fromJson(reader);
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // If image or web is absent, it is passed as null, and nothing here requires either one.
        CampaignResponse result = new CampaignResponse(
            id,
            title,
            image,
            web
        );
        return result;
    }
}
