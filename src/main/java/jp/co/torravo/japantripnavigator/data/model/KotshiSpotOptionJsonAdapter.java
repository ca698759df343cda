package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Adapter for SpotOption. Its constructor takes no Moshi because all four fields are numbers or
 * strings handled directly.
 */
public final class KotshiSpotOptionJsonAdapter extends JsonAdapter<SpotOption> {

    /**
     * Case numbers in fromJson follow this order: 0 "code", 1 "code_name", 2 "level", 3
     * "level_name".
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a("code", "code_name", "level", "level_name");

    @Override public void toJson(JsonWriter writer, SpotOption value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("code");
        writer.a(value.getCode());
        writer.b("code_name");
        writer.c(value.getCodeName());
        writer.b("level");
        writer.a(value.getLevel());
        writer.b("level_name");
        writer.c(value.getLevelName());
        writer.d();
    }

    @Override public SpotOption fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }

        reader.e();
        // code and level are boxed Integers, so an absent or null key leaves them null, not 0.
        // Callers must handle null before unboxing.
        Integer code = null;
        String codeName = null;
        Integer level = null;
        String levelName = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
            case 0:
                if (reader.h() != JsonReader.Token.NULL) {
                    code = reader.p();
                } else {
                    reader.m();
                }
                break;
            case 1:
                if (reader.h() != JsonReader.Token.NULL) {
                    codeName = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 2:
                if (reader.h() != JsonReader.Token.NULL) {
                    level = reader.p();
                } else {
                    reader.m();
                }
                break;
            case 3:
                if (reader.h() != JsonReader.Token.NULL) {
                    levelName = reader.k();
                } else {
                    reader.m();
                }
                break;
            default:
                reader.i();
                reader.q();
            }
        }
        reader.f();

        // Nothing is checked as required, so any of the four arguments may be null.
        return new SpotOption(
                code,
                codeName,
                level,
                levelName
        );
    }
}
