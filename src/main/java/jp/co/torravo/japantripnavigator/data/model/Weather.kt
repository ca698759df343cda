package jp.co.torravo.japantripnavigator.data.model

import com.squareup.moshi.Json

/**
 * 天気 (json/weather). Every value comes as a string.
 */
data class Weather(
        val code: String?,
        val weather: String?,
        val date: String?,
        val temperature: String?,
        @Json(name = "highest_temperature") val highestTemperature: String?,
        @Json(name = "lowest_temperature") val lowestTemperature: String?,
        @Json(name = "precipitation_amount") val precipitationAmount: String?,
        @Json(name = "precipitation_percentage") val precipitaionPercentage: String?,
        @Json(name = "wind_direction") val windDirection: String?,
        @Json(name = "wind_speed") val windSpeed: String?,
        val humidity: String?,
        val pressure: String?
)
