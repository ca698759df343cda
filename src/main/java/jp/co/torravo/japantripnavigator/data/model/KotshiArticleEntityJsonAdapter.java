/*
 * Moshi adapter between ArticleEntity and a JSON object holding a result list of Article and a
 * total string. toJson writes both keys; fromJson collects them in any order and ignores others.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.List;

public final class KotshiArticleEntityJsonAdapter extends JsonAdapter<ArticleEntity> {
    private final JsonAdapter<List<Article>> resultAdapter;
    /**
     * Index 0 is result and 1 is total, matching the case labels below.
     */
    private final static JsonReader.Options OPTIONS = JsonReader.Options.of("result", "total");

    public KotshiArticleEntityJsonAdapter(Moshi moshi) {
        this.resultAdapter = moshi.adapter(Types.newParameterizedType(List.class, Article.class));
    }

    @Override
    public void toJson(JsonWriter writer, ArticleEntity value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("result");
        resultAdapter.toJson(writer, value.getResult());
        writer.name("total");
        writer.value(value.getTotal());
        writer.endObject();
    }

    @Override
    public ArticleEntity fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        List<Article> result = null;
        // total is kept as text: nextString also accepts a JSON number and returns its text form,
        // so 42 becomes "42".
        String total = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0: {
                    // The list adapter reads a JSON null itself and returns null.
                    result = resultAdapter.fromJson(reader);
                    break;
                }
                case 1: {
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                        continue;
                    }
                    total = reader.nextString();
                    break;
                }
                case -1: {
                    reader.nextName();
                    reader.skipValue();
                }
            }
        }
        reader.endObject();
        // Named result_ because result already holds the decoded list; both keys default to null
        // when missing.
        ArticleEntity result_ = new ArticleEntity(
                result,
                total
        );
        return result_;
    }
}
