package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Maps Article to and from a JSON object keyed by the snake_case names in OPTIONS. No field is
 * required, so a partial or empty object still yields an Article.
 */
public final class KotshiArticleJsonAdapter extends JsonAdapter<Article> {
    /**
     * Case numbers in fromJson follow this order: "id" is 0 and "article_url" is 5. Reordering the
     * names means renumbering the cases.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "id", 
        "title", 
        "area_name", 
        "genre_name", 
        "image_url", 
        "article_url"
    );

    @Override
    public void toJson(JsonWriter writer, Article value) throws IOException {
        // A null Article is handled before any key is written.
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        // Keys are written under the same names fromJson matches, so the output can be read back
        // by this adapter.
        writer.b("id");
        writer.c(value.getId());
        writer.b("title");
        writer.c(value.getTitle());
        writer.b("area_name");
        writer.c(value.getAreaName());
        writer.b("genre_name");
        writer.c(value.getGenreName());
        writer.b("image_url");
        writer.c(value.getImageUrl());
        writer.b("article_url");
        writer.c(value.getArticleUrl());
        writer.d();
    }

    @Override
    public Article fromJson(JsonReader reader) throws IOException {
        // A top-level NULL token is dealt with here, before the object loop starts.
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        String id = null;
        String title = null;
        String areaName = null;
        String genreName = null;
        String imageUrl = null;
        String articleUrl = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    // An explicit JSON null leaves the field at its null default, the same as an
                    // absent key.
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
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        areaName = reader.k();
                    }
                    break;
                case 3:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        genreName = reader.k();
                    }
                    break;
                case 4:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        imageUrl = reader.k();
                    }
                    break;
                case 5:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        articleUrl = reader.k();
                    }
                    break;
                // Keys not listed in OPTIONS take this branch and change no field, so extra keys
                // in the payload are tolerated.
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        Article result = new Article(
            id,
            title,
            areaName,
            genreName,
            imageUrl,
            articleUrl
        );
        return result;
    }
}
