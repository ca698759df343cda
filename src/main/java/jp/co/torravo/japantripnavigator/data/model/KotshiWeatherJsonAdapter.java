package jp.co.torravo.japantripnavigator.data.model;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

import se.ansman.kotshi.KotshiUtils;

/**
 * Maps Weather to and from JSON. All twelve fields are held as String, including temperature,
 * humidity and pressure, and all twelve are required when reading.
 */
public final class KotshiWeatherJsonAdapter extends JsonAdapter<Weather> {
  /**
   * Case numbers in fromJson are positions in this list. Reordering the names without renumbering
   * the cases would read values into the wrong fields.
   */
  private static final JsonReader.Options OPTIONS = JsonReader.Options.a("code"  // 0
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
      writer.e();
      return;
    }

    writer.c();
    writer.b("code");
    writer.c(weather.getCode());
    writer.b("weather");
    writer.c(weather.getWeather());
    writer.b("date");
    writer.c(weather.getDate());
    writer.b("temperature");
    writer.c(weather.getTemperature());
    writer.b("highest_temperature");
    writer.c(weather.getHighestTemperature());
    writer.b("lowest_temperature");
    writer.c(weather.getLowestTemperature());
    writer.b("precipitation_amount");
    writer.c(weather.getPrecipitationAmount());
    writer.b("precipitation_percentage");
    writer.c(weather.getPrecipitaionPercentage());
    writer.b("wind_direction");
    writer.c(weather.getWindDirection());
    writer.b("wind_speed");
    writer.c(weather.getWindSpeed());
    writer.b("humidity");
    writer.c(weather.getHumidity());
    writer.b("pressure");
    writer.c(weather.getPressure());
    writer.d();
  }

  @Override
  public Weather fromJson(JsonReader reader) throws IOException {
    if (reader.h() == JsonReader.Token.NULL) {
      return reader.m();
    }
    reader.e();

    String code = null;
    String weather = null;
    String date = null;
    // Values are kept as text and no number parsing happens in this adapter. A reading stored as
    // "12.5" stays the string "12.5".
    String temperature = null;
    String highestTemperature = null;
    String lowestTemperature = null;
    String precipitationAmount = null;
    String precipitaionPercentage = null;
    String windDirection = null;
    String windSpeed = null;
    String humidity = null;
    String pressure = null;

    while (reader.g()) {
      switch (reader.a(OPTIONS)) {
        case 0:
          // An explicit null is treated like an absent key. The field keeps its null and is then
          // reported as missing after the loop.
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            code = reader.k();
          }
          break;

        case 1:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            weather = reader.k();
          }
          break;

        case 2:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            date = reader.k();
          }
          break;

        case 3:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            temperature = reader.k();
          }
          break;

        case 4:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            highestTemperature = reader.k();
          }
          break;

        case 5:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            lowestTemperature = reader.k();
          }
          break;

        case 6:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            precipitationAmount = reader.k();
          }
          break;

        case 7:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            precipitaionPercentage = reader.k();
          }
          break;

        case 8:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            windDirection = reader.k();
          }
          break;

        case 9:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            windSpeed = reader.k();
          }
          break;

        case 10:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            humidity = reader.k();
          }
          break;

        case 11:
          if (reader.h() == JsonReader.Token.NULL) {
            reader.m();
          } else {
            pressure = reader.k();
          }
          break;

        case -1:
          // Unknown name, skip it.
          reader.i();
          reader.q();
          break;
      }
    }
    reader.f();
    // Every missing or null field is collected before throwing, so one NullPointerException lists
    // them all. For example, a payload with only "code" and "date" names the other ten. Names are
    // property names, such as highestTemperature rather than highest_temperature.
    StringBuilder builderException = null;
    if (code == null) {
      builderException = KotshiUtils.a(builderException, "code");
    }
    if (weather == null) {
      builderException = KotshiUtils.a(builderException, "weather");
    }
    if (date == null) {
      builderException = KotshiUtils.a(builderException, "date");
    }
    if (temperature == null) {
      builderException = KotshiUtils.a(builderException, "temperature");
    }
    if (highestTemperature == null) {
      builderException = KotshiUtils.a(builderException, "highestTemperature");
    }
    if (lowestTemperature == null) {
      builderException = KotshiUtils.a(builderException, "lowestTemperature");
    }
    if (precipitationAmount == null) {
      builderException = KotshiUtils.a(builderException, "precipitationAmount");
    }
    if (precipitaionPercentage == null) {
      builderException = KotshiUtils.a(builderException, "precipitaionPercentage");
    }
    if (windDirection == null) {
      builderException = KotshiUtils.a(builderException, "windDirection");
    }
    if (windSpeed == null) {
      builderException = KotshiUtils.a(builderException, "windSpeed");
    }
    if (humidity == null) {
      builderException = KotshiUtils.a(builderException, "humidity");
    }
    if (pressure == null) {
      builderException = KotshiUtils.a(builderException, "pressure");
    }
    if (builderException != null) {
      throw new NullPointerException(builderException.toString());
    }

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
