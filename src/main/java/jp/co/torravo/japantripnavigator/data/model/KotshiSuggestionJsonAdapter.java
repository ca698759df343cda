package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Adapter for Suggestion. Both "id" and "name" are required when reading.
 */
public final class KotshiSuggestionJsonAdapter extends JsonAdapter<Suggestion> {

    private static final JsonReader.Options OPTIONS = JsonReader.Options.a("id", "name");

    /**
     * Both keys are always written, and no required check runs on the write side.
     */
    @Override public void toJson(JsonWriter writer, Suggestion value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("id");
        writer.c(value.getId());
        writer.b("name");
        writer.c(value.getName());
        writer.d();
    }

    @Override public Suggestion fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }

        reader.e();
        String id = null;
        String name = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
            case 0:
                // An explicit null is treated like a missing key: id stays null and the check
                // after the loop fails.
                if (reader.h() != JsonReader.Token.NULL) {
                    id = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 1:
                if (reader.h() != JsonReader.Token.NULL) {
                    name = reader.k();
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

        // Both fields are checked before anything is thrown, so a single NullPointerException
        // covers either or both being null. Its message comes from the helper calls below, in the
        // order id then name.
        StringBuilder missingProperties = null;
        if (id == null) {
            missingProperties = KotshiUtils.a(missingProperties, "id");
        }
        if (name == null) {
            missingProperties = KotshiUtils.a(missingProperties, "name");
        }
            if (missingProperties != null) {
            throw new NullPointerException(missingProperties.toString());
        }

        Suggestion result = new Suggestion(
                id,
                name
        );

        return result;
    }
}
