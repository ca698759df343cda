/*
 * Maps Coord to and from a JSON object with lat and lon numbers. Both are optional boxed doubles,
 * so absent or null values stay null.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

public final class KotshiCoordJsonAdapter extends JsonAdapter<Coord> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "lat", 
        "lon"
    );

    @Override
    public void toJson(JsonWriter writer, Coord value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("lat");
        writer.value(value.getLat());
        writer.name("lon");
        writer.value(value.getLon());
        writer.endObject();
    }

    @Override
    public Coord fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        // Boxed Double is used so that a missing coordinate can be told apart from 0.0.
        Double lat = null;
        Double lon = null;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        // In Moshi's default strict mode, nextDouble rejects NaN and infinite
                        // values, and it fails on non-numeric text.
                        lat = reader.nextDouble();
                    }
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        lon = reader.nextDouble();
                    }
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // No presence check runs, so {"lat":1.5} gives a Coord whose lon is null.
        Coord result = new Coord(
            lat,
            lon
        );
        return result;
    }
}
