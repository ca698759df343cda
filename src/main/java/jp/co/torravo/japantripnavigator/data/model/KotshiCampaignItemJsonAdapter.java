package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * All four fields are optional. Width and height are boxed Integers, so a missing or null size
 * stays null instead of becoming 0.
 */
public final class KotshiCampaignItemJsonAdapter extends JsonAdapter<CampaignItem> {
    /**
     * Case numbers follow this order: path is 0, link 1, width 2 and height 3.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "path", 
        "link", 
        "width", 
        "height"
    );

    @Override
    public void toJson(JsonWriter writer, CampaignItem value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("path");
        writer.c(value.getPath());
        writer.b("link");
        writer.c(value.getLink());
        writer.b("width");
        writer.a(value.getWidth());
        writer.b("height");
        writer.a(value.getHeight());
        writer.d();
    }

    @Override
    public CampaignItem fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        String path = null;
        String link = null;
        Integer width = null;
        Integer height = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    // A JSON null is skipped without assignment, so the field keeps its null
                    // default.
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        path = reader.k();
                    }
                    break;
                case 1:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        link = reader.k();
                    }
                    break;
                case 2:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        width = reader.p();
                    }
                    break;
                case 3:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        height = reader.p();
                    }
                    break;
                // Unknown keys change no field.
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        CampaignItem result = new CampaignItem(
            path,
            link,
            width,
            height
        );
        return result;
    }
}
