package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Both coordinates are boxed Doubles and optional. Compare Coordinate, where every value is
 * required.
 */
public final class KotshiCoordJsonAdapter extends JsonAdapter<Coord> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "lat", 
        "lon"
    );

    @Override
    public void toJson(JsonWriter writer, Coord value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("lat");
        writer.a(value.getLat());
        writer.b("lon");
        writer.a(value.getLon());
        writer.d();
    }

    @Override
    public Coord fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        Double lat = null;
        Double lon = null;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    // An explicit null skips the read, so lat stays null, the same as an absent
                    // key.
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        lat = reader.n();
                    }
                    break;
                case 1:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        lon = reader.n();
                    }
                    break;
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        Coord result = new Coord(
            lat,
            lon
        );
        return result;
    }
}
