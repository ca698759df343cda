package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Image and web are nested objects decoded by one shared CampaignItem adapter, so both follow
 * CampaignItem's rules. No field here is required.
 */
public final class KotshiCampaignResponseJsonAdapter extends JsonAdapter<CampaignResponse> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "id", 
        "title", 
        "image", 
        "web"
    );
    private final JsonAdapter<CampaignItem> campaignItemAdapter;

    /**
     * The delegate is obtained once per adapter instance from the Moshi passed in.
     */
    public KotshiCampaignResponseJsonAdapter(Moshi moshi) {
        campaignItemAdapter = moshi.a(CampaignItem.class);
    }

    @Override
    public void toJson(JsonWriter writer, CampaignResponse value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("id");
        writer.c(value.getId());
        writer.b("title");
        writer.c(value.getTitle());
        writer.b("image");
        campaignItemAdapter.toJson(writer, value.getImage());
        writer.b("web");
        campaignItemAdapter.toJson(writer, value.getWeb());
        writer.d();
    }

    @Override
    public CampaignResponse fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        String id = null;
        String title = null;
        CampaignItem image = null;
        CampaignItem web = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        id = reader.k();
                    }
                    break;
                case 1:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        title = reader.k();
                    }
                    break;
                case 2:
                    // Unlike the string fields, there is no NULL-token guard here. A JSON null
                    // goes to the delegate, and its result is stored as-is.
                    image = campaignItemAdapter.fromJson(reader);
                    break;
                case 3:
                    web = campaignItemAdapter.fromJson(reader);
                    break;
                // Unknown keys leave every field untouched.
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        CampaignResponse result = new CampaignResponse(
            id,
            title,
            image,
            web
        );
        return result;
    }
}
