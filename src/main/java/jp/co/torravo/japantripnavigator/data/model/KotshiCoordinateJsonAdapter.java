/*
 * Maps Coordinate to and from JSON with five required numbers: altitude, horizontal_accuracy,
 * latitude, longitude and speed. They are kept as primitive doubles, so a presence flag per
 * property records what was read. After the object closes, every absent or null property is
 * collected into one error message. toJson writes all five keys in a fixed order.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiCoordinateJsonAdapter extends JsonAdapter<Coordinate> {
    private static final JsonReader.Options OPTIONS = JsonReader.Options.of(
        "altitude", 
        "horizontal_accuracy", 
        "latitude", 
        "longitude", 
        "speed"
    );

    @Override
    public void toJson(JsonWriter writer, Coordinate value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        writer.beginObject();
        writer.name("altitude");
        writer.value(value.getAltitude());
        writer.name("horizontal_accuracy");
        writer.value(value.getHorizontalAccuracy());
        writer.name("latitude");
        writer.value(value.getLatitude());
        writer.name("longitude");
        writer.value(value.getLongitude());
        writer.name("speed");
        writer.value(value.getSpeed());
        writer.endObject();
    }

    @Override
    public Coordinate fromJson(JsonReader reader) throws IOException {
        if (reader.peek() == JsonReader.Token.NULL) {
            return reader.nextNull();
        }
        reader.beginObject();
        // Each flag turns true only when a non-null number is read for its key. The check after
        // the loop relies only on these flags, never on the doubles.
        boolean altitude$set = false;
        boolean horizontalAccuracy$set = false;
        boolean latitude$set = false;
        boolean longitude$set = false;
        boolean speed$set = false;
        StringBuilder kotshi_missingProperties = null;
        // These 0.0 starting values are placeholders that reach the constructor only when the
        // matching flag is set.
        double altitude = 0.0D;
        double horizontalAccuracy = 0.0D;
        double latitude = 0.0D;
        double longitude = 0.0D;
        double speed = 0.0D;
        while (reader.hasNext()) {
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    // A JSON null is consumed but leaves the flag false, so an explicit null fails
                    // the parse just as an absent key does.
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        altitude = reader.nextDouble();
                        altitude$set = true;
                    }
                    break;
                case 1:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        horizontalAccuracy = reader.nextDouble();
                        horizontalAccuracy$set = true;
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        latitude = reader.nextDouble();
                        latitude$set = true;
                    }
                    break;
                case 3:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        longitude = reader.nextDouble();
                        longitude$set = true;
                    }
                    break;
                case 4:
                    if (reader.peek() == JsonReader.Token.NULL) {
                        reader.nextNull();
                    } else {
                        speed = reader.nextDouble();
                        speed$set = true;
                    }
                    break;
                case -1:
                    reader.nextName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        // All five checks run before anything is thrown, so one message names every missing
        // property. For example, {"latitude":35.6,"longitude":139.7} reports altitude,
        // horizontalAccuracy and speed together.
        if (!altitude$set) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
                kotshi_missingProperties, 
                "altitude");
        }
        if (!horizontalAccuracy$set) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
                kotshi_missingProperties, 
                "horizontalAccuracy");
        }
        if (!latitude$set) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
                kotshi_missingProperties, 
                "latitude");
        }
        if (!longitude$set) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
                kotshi_missingProperties, 
                "longitude");
        }
        if (!speed$set) {
            kotshi_missingProperties = KotshiUtils.appendNullableError(
                kotshi_missingProperties, 
                "speed");
        }
        // The message uses the Java property names, such as horizontalAccuracy, rather than the
        // JSON key horizontal_accuracy.
        if (kotshi_missingProperties != null) {
            throw new NullPointerException(kotshi_missingProperties.toString());
        }
        // This is reached only when all five flags are true, so a real 0.0 from the input is kept
        // while an absent value never slips through as zero.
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
