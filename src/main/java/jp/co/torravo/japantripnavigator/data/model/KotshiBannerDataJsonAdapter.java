package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Unlike most adapters here, both fields are required.
 */
public final class KotshiBannerDataJsonAdapter extends JsonAdapter<BannerData> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "image_url", 
        "url"
    );

    @Override
    public void toJson(JsonWriter writer, BannerData value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("image_url");
        writer.c(value.getImageUrl());
        writer.b("url");
        writer.c(value.getUrl());
        writer.d();
    }

    @Override
    public BannerData fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        StringBuilder kotshi_missingProperties = null;
        String imageUrl = null;
        String url = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        imageUrl = reader.k();
                    }
                    break;
                case 1:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        url = reader.k();
                    }
                    break;
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        // An absent key and an explicit null both leave the field null, so both count as missing.
        // The reported name is the property name "imageUrl", not the JSON key "image_url".
        if (imageUrl == null) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "imageUrl");
        }
        if (url == null) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "url");
        }
        // Every field is checked before this throw, so one exception can cover several fields. For
        // example, an empty object names both imageUrl and url.
        if (kotshi_missingProperties != null) {
            throw new NullPointerException(kotshi_missingProperties.toString());
        }
        BannerData result = new BannerData(
            imageUrl,
            url
        );
        return result;
    }
}
