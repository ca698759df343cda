/*
 * Maps CampaignItem to and from a JSON object with path and link strings and width and height
 * integers. Every field is optional. Absent, null or unknown keys never fail the parse; only a
 * value of the wrong type does.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiCampaignItemJsonAdapter extends JsonAdapter<CampaignItem> {
    /**
     * The order of these names fixes the case indexes 0 to 3 used by fromJson.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "path", 
        "link", 
        "width", 
        "height"
    );

    @Override
    public void toJson(JsonWriter writer, CampaignItem value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("path");
        writer.value(value.getPath());
        writer.name("link");
        writer.value(value.getLink());
        // width and height go out through the writer's numeric value overload, so a null dimension
        // is written as null.
        writer.name("width");
        writer.value(value.getWidth());
        writer.name("height");
        writer.value(value.getHeight());
        writer.endObject();
    }

    @Override
    public CampaignItem fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        String path = null;
        String link = null;
        // The boxed Integer type is what lets an absent dimension reach the constructor as null
        // instead of 0.
        Integer width = null;
        Integer height = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        path = reader.nextString();
                    }
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        link = reader.nextString();
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        // nextInt fails on a fractional value such as 1.5 or on one beyond int
                        // range rather than truncating it.
                        width = reader.nextInt();
                    }
                    break;
                case 3:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        height = reader.nextInt();
                    }
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // No presence check runs, so {"path":"p"} yields link, width and height all null.
        CampaignItem result = new CampaignItem(
            path,
            link,
            width,
            height
        );
        return result;
    }
}
