package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * All five values are primitive doubles and all are required. Decoding fails rather than
 * defaulting any of them to 0.0.
 */
public final class KotshiCoordinateJsonAdapter extends JsonAdapter<Coordinate> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.a(
        "altitude", 
        "horizontal_accuracy", 
        "latitude", 
        "longitude", 
        "speed"
    );

    @Override
    public void toJson(JsonWriter writer, Coordinate value) throws IOException {
        if (value == null) {
            writer.e();
            return;
        }
        writer.c();
        writer.b("altitude");
        writer.a(value.getAltitude());
        writer.b("horizontal_accuracy");
        writer.a(value.getHorizontalAccuracy());
        writer.b("latitude");
        writer.a(value.getLatitude());
        writer.b("longitude");
        writer.a(value.getLongitude());
        writer.b("speed");
        writer.a(value.getSpeed());
        writer.d();
    }

    @Override
    public Coordinate fromJson(JsonReader reader) throws IOException {
        if (reader.h() == JsonReader.Token.NULL) {
            return reader.m();
        }
        reader.e();
        // These flags record which keys carried a number, because the 0.0 defaults cannot tell an
        // absent value from a real 0.0.
        boolean altitude$set = false;
        boolean horizontalAccuracy$set = false;
        boolean latitude$set = false;
        boolean longitude$set = false;
        boolean speed$set = false;
        StringBuilder kotshi_missingProperties = null;
        double altitude = 0.0D;
        double horizontalAccuracy = 0.0D;
        double latitude = 0.0D;
        double longitude = 0.0D;
        double speed = 0.0D;
        while (reader.g()) {
            switch (reader.a(OPTIONS)) {
                case 0:
                    // An explicit null leaves the flag false, so the value is reported as missing.
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        altitude = reader.n();
                        altitude$set = true;
                    }
                    break;
                case 1:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        horizontalAccuracy = reader.n();
                        horizontalAccuracy$set = true;
                    }
                    break;
                case 2:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        latitude = reader.n();
                        latitude$set = true;
                    }
                    break;
                case 3:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        longitude = reader.n();
                        longitude$set = true;
                    }
                    break;
                case 4:
                    if (reader.h() == JsonReader.Token.NULL) {
                        reader.m();
                    } else {
                        speed = reader.n();
                        speed$set = true;
                    }
                    break;
                case -1:
                    reader.i();
                    reader.q();
                    break;
            }
        }
        reader.f();
        // Checks report property names, so a missing "horizontal_accuracy" key is reported as
        // horizontalAccuracy.
        if (!altitude$set) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "altitude");
        }
        if (!horizontalAccuracy$set) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "horizontalAccuracy");
        }
        if (!latitude$set) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "latitude");
        }
        if (!longitude$set) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "longitude");
        }
        if (!speed$set) {
            kotshi_missingProperties = KotshiUtils.a(
                kotshi_missingProperties, 
                "speed");
        }
        // For example, {"latitude":35.6,"longitude":139.7} fails with one exception naming
        // altitude, horizontalAccuracy and speed.
        if (kotshi_missingProperties != null) {
            throw new NullPointerException(kotshi_missingProperties.toString());
        }
        Coordinate result = new Coordinate(
            altitude,
            horizontalAccuracy,
            latitude,
            longitude,
            speed
        );
        return result;
    }
}
