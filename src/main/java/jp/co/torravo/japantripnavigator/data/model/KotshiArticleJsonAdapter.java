/*
 * Converts between Article objects and JSON objects with six string keys: id, title, area_name,
 * genre_name, image_url and article_url. toJson writes every property under its key in a fixed
 * order. fromJson fills one local per key, ignores keys it does not know and builds the Article
 * once the object ends. No key is required, so anything that is absent or null reaches the
 * constructor as null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiArticleJsonAdapter extends JsonAdapter<Article> {
    /**
     * selectName returns the position of a name in this list, and the case labels in fromJson
     * depend on that position, so any reorder or insert here must be mirrored in the switch.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "id", 
        "title", 
        "area_name", 
        "genre_name", 
        "image_url", 
        "article_url"
    );

    @Override
    public void toJson(JsonWriter writer, Article value) throws IOException {
        // A null Article becomes a JSON null rather than an empty object, which fromJson turns
        // back into null.
        if (value == null) {
            writer.nullValue();
            return;
        }
        // Keys are always emitted in this order, and whether null property values keep their key
        // depends on the writer's serializeNulls setting.
        writer.beginObject();
        writer.name("id");
        writer.value(value.getId());
        writer.name("title");
        writer.value(value.getTitle());
        writer.name("area_name");
        writer.value(value.getAreaName());
        writer.name("genre_name");
        writer.value(value.getGenreName());
        writer.name("image_url");
        writer.value(value.getImageUrl());
        writer.name("article_url");
        writer.value(value.getArticleUrl());
        writer.endObject();
    }

    @Override
    public Article fromJson(JsonReader reader) throws IOException {
        // A top-level JSON null is consumed and returned as null, so fromJson can read any value
        // that toJson writes.
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        String id = null;
        String title = null;
        String areaName = null;
        String genreName = null;
        String imageUrl = null;
        String articleUrl = null;
        // When a key repeats, the last non-null value wins, because a later null is only consumed
        // and leaves the local alone. For example, {"id":"a","id":null} still yields id "a".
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
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        areaName = reader.nextString();
                    }
                    break;
                case 3:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        genreName = reader.nextString();
                    }
                    break;
                case 4:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        imageUrl = reader.nextString();
                    }
                    break;
                case 5:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        articleUrl = reader.nextString();
                    }
                    break;
                // On an unknown key, selectName returns -1 without consuming the name. The name
                // has to be read first so that skipValue discards the value, including any nested
                // object, and not the name.
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // There is no presence check, so {} yields an Article whose six fields are all null.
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
