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
     * In the switch below, result is case 0 and total is case 1.
     */
    private final static JsonReader.Options OPTIONS = JsonReader.Options.a("result", "total");

    public KotshiArticleEntityJsonAdapter(Moshi moshi) {
        this.resultAdapter = moshi.a(Types.a(List.class, Article.class));
    }

    @Override
    public void toJson(JsonWriter writer, ArticleEntity value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("result");
        resultAdapter.toJson(writer, value.getResult());
        writer.b("total");
        // total is kept as a String, not as a number.
        writer.c(value.getTotal());
        writer.d();
    }

    @Override
    public ArticleEntity fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        List<Article> result = null;
        String total = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0: {
                    result = resultAdapter.fromJson(reader);
                    break;
                }
                case 1: {
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                        continue;
                    }
                    total = reader.k();
                    break;
                }
                case -1: {
                    reader.i();
                    reader.q();
                }
            }
        }
        reader.f();
        // Named result_ because result already holds the article list; input without either key
        // gives null fields.
        ArticleEntity result_ = new ArticleEntity(
                result,
                total
        );
        return result_;
    }
}
