/*
 * Converts between BannerData and a JSON object with image_url and url. Unlike the optional-field
 * adapters, fromJson requires both strings. It gathers every missing name before failing, so one
 * exception reports all of them.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiBannerDataJsonAdapter extends JsonAdapter<BannerData> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "image_url", 
        "url"
    );

    @Override
    public void toJson(JsonWriter writer, BannerData value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("image_url");
        writer.value(value.getImageUrl());
        writer.name("url");
        writer.value(value.getUrl());
        writer.endObject();
    }

    @Override
    public BannerData fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        // Stays null while nothing is missing, and KotshiUtils creates it on the first missing
        // property. Its being non-null is the only failure signal checked later.
        StringBuilder kotshi_missingProperties = null;
        String imageUrl = null;
        String url = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        imageUrl = reader.nextString();
                    }
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        url = reader.nextString();
                    }
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // The checks run only after endObject, so the whole object is consumed even when it is
        // invalid. For example, {"url":"x"} reports imageUrl, and {} reports both imageUrl and url
        // in one message.
        if (imageUrl == null) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
                kotshi_missingProperties, 
                "imageUrl");
        }
        if (url == null) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
                kotshi_missingProperties, 
                "url");
        }
        if (kotshi_missingProperties != null) {
            // A missing or null required value surfaces as a NullPointerException whose message
            // lists the Java property names, not the JSON keys.
            throw new NullPointerException(kotshi_missingProperties.toString());
        }
        BannerData result = new BannerData(
            imageUrl,
            url
        );
        return result;
    }
}
