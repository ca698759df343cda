package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;

import java.io.IOException;

/**
 * Adapter for SpotItem. Neither "id" nor "spot" is checked after reading, so either may reach the
 * SpotItem constructor as null.
 */
public final class KotshiSpotItemJsonAdapter extends JsonAdapter<SpotItem> {

    /**
     * Case numbers in fromJson are positions in this list, so reordering names requires
     * renumbering the cases.
     */
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a("id", "spot");

    private final JsonAdapter<Spot> spotAdapter;

    public KotshiSpotItemJsonAdapter(Moshi moshi) {
        spotAdapter = moshi.a(Spot.class);
    }

    @Override public void toJson(JsonWriter writer, SpotItem value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("id");
        writer.c(value.getId());
        writer.b("spot");
        spotAdapter.toJson(writer, value.getSpot());
        writer.d();
    }

    @Override public SpotItem fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }

        reader.e();
        String id = null;
        Spot spot = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
            case 0:
                // An explicit JSON null does not assign. id stays null, or keeps an earlier value
                // if the key repeats.
                if (reader.h() != JsonReader.Token.NULL) {
                    id = reader.k();
                } else {
                    reader.m();
                }
                break;
            case 1:
                spot = spotAdapter.fromJson(reader);
                break;
            default:
                reader.i();
                reader.q();
            }
        }
        reader.f();

        return new SpotItem(
                id,
                spot
        );
    }
}
