/*
 * Converts Weather values to and from a JSON object with twelve snake_case keys, each one read and
 * written as a string. fromJson fills local variables in any key order and skips unknown keys.
 * After the object closes it checks all twelve, gathering any that are missing or null into a
 * single NullPointerException message. The JSON key "precipitation_percentage" maps to the
 * property precipitaionPercentage, spelled as it stands in the getter.
 */
package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

public final class KotshiWeatherJsonAdapter extends JsonAdapter<Weather> {
  /**
   * The order of OPTIONS defines the case numbers in fromJson, from index 0 for "code" to 11 for
   * "pressure". Inserting or reordering a key here means renumbering the switch cases to match.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.of("code"  // 0
    , "weather"  // 1
    , "date"  // 2
    , "temperature"  // 3
    , "highest_temperature"  // 4
    , "lowest_temperature"  // 5
    , "precipitation_amount"  // 6
    , "precipitation_percentage"  // 7
    , "wind_direction"  // 8
    , "wind_speed"  // 9
    , "humidity"  // 10
    , "pressure"  // 11
  );

  @Override
  public void toJson(JsonWriter writer, Weather weather) throws IOException {
    if (weather == null) {
      writer.nullValue();
      return;
    }

    // toJson writes the keys in the same order as OPTIONS. The reader does not depend on that
    // order, since it matches each name on its own.
    writer.beginObject();
    writer.name("code");
    writer.value(weather.getCode());
    writer.name("weather");
    writer.value(weather.getWeather());
    writer.name("date");
    writer.value(weather.getDate());
    writer.name("temperature");
    writer.value(weather.getTemperature());
    writer.name("highest_temperature");
    writer.value(weather.getHighestTemperature());
    writer.name("lowest_temperature");
    writer.value(weather.getLowestTemperature());
    writer.name("precipitation_amount");
    writer.value(weather.getPrecipitationAmount());
    writer.name("precipitation_percentage");
    writer.value(weather.getPrecipitaionPercentage());
    writer.name("wind_direction");
    writer.value(weather.getWindDirection());
    writer.name("wind_speed");
    writer.value(weather.getWindSpeed());
    writer.name("humidity");
    writer.value(weather.getHumidity());
    writer.name("pressure");
    writer.value(weather.getPressure());
    writer.endObject();
  }

  @Override
  public Weather fromJson(JsonReader reader) throws IOException {
    if (reader.peek() == JsonReader.Token.NULL) {
      return reader.nextNull();
    }
    reader.beginObject();

    // All twelve locals start null. A null left after the loop means the key was absent or
    // explicitly null, and the checks below treat both cases the same way.
    String code = null;
    String weather = null;
    String date = null;
    String temperature = null;
    String highestTemperature = null;
    String lowestTemperature = null;
    String precipitationAmount = null;
    String precipitaionPercentage = null;
    String windDirection = null;
    String windSpeed = null;
    String humidity = null;
    String pressure = null;

    while (reader.hasNext()) {
      // selectName matches each key against OPTIONS and returns its index; for example,
      // "wind_speed" gives 9. A duplicate key overwrites the earlier string unless the later value
      // is null.
      switch (reader.selectName(OPTIONS)) {
        case 0:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            code = reader.nextString();
          }
          break;

        case 1:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            weather = reader.nextString();
          }
          break;

        case 2:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            date = reader.nextString();
          }
          break;

        case 3:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            // Moshi's nextString also accepts a JSON number and returns its text, so an unquoted
            // temperature of 21.5 is stored as "21.5". A nested object or array here makes the
            // reader throw instead.
            temperature = reader.nextString();
          }
          break;

        case 4:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            highestTemperature = reader.nextString();
          }
          break;

        case 5:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            lowestTemperature = reader.nextString();
          }
          break;

        case 6:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            precipitationAmount = reader.nextString();
          }
          break;

        case 7:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            precipitaionPercentage = reader.nextString();
          }
          break;

        case 8:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            windDirection = reader.nextString();
          }
          break;

        case 9:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            windSpeed = reader.nextString();
          }
          break;

        case 10:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            humidity = reader.nextString();
          }
          break;

        case 11:
          if (reader.peek() == JsonReader.Token.NULL) {
            reader.nextNull();
          } else {
            pressure = reader.nextString();
          }
          break;

        case -1:
          // Unknown name, skip it.
          reader.nextName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    // Every check runs before the throw, so the message lists all missing properties by their Java
    // names rather than their JSON keys. Example: an object lacking "wind_speed" and "humidity"
    // fails, naming windSpeed and humidity.
    StringBuilder builderException = null;
    if (code == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "code");
    }
    if (weather == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "weather");
    }
    if (date == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "date");
    }
    if (temperature == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "temperature");
    }
    if (highestTemperature == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "highestTemperature");
    }
    if (lowestTemperature == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "lowestTemperature");
    }
    if (precipitationAmount == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "precipitationAmount");
    }
    if (precipitaionPercentage == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "precipitaionPercentage");
    }
    if (windDirection == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "windDirection");
    }
    if (windSpeed == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "windSpeed");
    }
    if (humidity == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "humidity");
    }
    if (pressure == null) {
      builderException = KotshiUtils.appendNullableError(builderException, "pressure");
    }
    if (builderException != null) {
      throw new NullPointerException(builderException.toString());
    }

    // The arguments follow the same property order as OPTIONS. Because all twelve locals are
    // Strings, swapping two of them would still compile and silently put values in the wrong
    // properties.
    return new Weather(
        code
        ,
        weather
        ,
        date
        ,
        temperature
        ,
        highestTemperature
        ,
        lowestTemperature
        ,
        precipitationAmount
        ,
        precipitaionPercentage
        ,
        windDirection
        ,
        windSpeed
        ,
        humidity
        ,
        pressure
    );
  }
}
