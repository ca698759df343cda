/*
 * Holds one location's weather forecast for one time string: the location, an observation-point
 * rank, a weather value, wind speed, wind direction and temperature. Constructors that take an int
 * rank map it through NTWeatherObservationPointRank.convert. Constructors that take weather types
 * wrap them in an NTWeatherValue, whose sub type and transition default to UNKNOWN and NONE. The
 * location-rank-time constructor leaves the weather value null and the three numbers at their
 * Float.MIN_VALUE markers until the setters fill them.
 */
package com.sysazo.components.map3.render.manager.weather.type;

import com.sysazo.components.common.location.NTGeoLocation;

public class NTLocationWeatherForecastData {

    /** 風速未設定値 */
    public static final float UNDEFINED_WIND = Float.MIN_VALUE;

    /** 気温未設定値 */
    public static final float UNDEFINED_TEMPERATURE = Float.MIN_VALUE;

    private NTGeoLocation mLocation;
    
    /**
     * Null after the location-rank-time constructor until setWeatherValue is called.
     */
    private NTWeatherValue mWeatherValue;

    /**
     * Both undefined markers equal Float.MIN_VALUE, the smallest positive float rather than a
     * negative number, so comparing against either marker gives the same result.
     */
    private float mWindSpeed = UNDEFINED_WIND;

    /**
     * Wind direction reuses the wind-speed marker as its unset value.
     */
    private float mWindDirection = UNDEFINED_WIND;

    private float mTemperature = UNDEFINED_TEMPERATURE;

    /**
     * Never null after the int-rank constructors, because convert falls back to ORDINARY; the
     * enum-taking constructor stores whatever it is given.
     */
    private NTWeatherObservationPointRank mObservationPointRank;

    /**
     * NTWeatherForecastDataGroup.addForecast compares this with equals to decide whether the
     * forecast belongs to a group.
     */
    private String mTime;

    /**
     * 観測地点ランク
     */
    public enum NTWeatherObservationPointRank {
        MAJOR_CITY(0),                  // 主要都市
        DESIGNATED_CITY(1),             // 政令指定都市
        PREFECTURAL_CAPITAL(2),         // 都道府県庁所在地
        ORDINARY(3);                    // 一般
        /**
         * Numeric code matched by convert; the codes run 0 to 3 in declaration order.
         */
        private int mPriority;
        NTWeatherObservationPointRank(int priority) {
            mPriority = priority;
        }

        public int getPriority() {
            return mPriority;
        }

        /**
         * Searches the four ranks by priority; for example 2 gives PREFECTURAL_CAPITAL, while an
         * unmatched value such as 7 or -1 gives ORDINARY instead of failing.
         */
        static NTWeatherObservationPointRank convert(int value) {
            for (NTWeatherObservationPointRank rank : values()) {
                if (rank.getPriority() == value) {
                    return rank;
                }
            }
            return ORDINARY;
        }
    }

    /**
     * 天気種別
     */
    public enum NTWeatherType {
        SUNNY,              // 晴天
        CLOUDY,             // 曇天
        RAINY,              // 雨天
        RAINY_OR_SNOWY,     //雨天又は雪天
        SNOWY,              // 雪天
        UNKNOWN,            // 未定義
    }

    /**
     * 天気推移
     */
    public enum NTWeatherTransition {
        TO,         // 後
        OCCASIONAL, // 時々
        NONE,       // なし
    }

    /**
     * 風速種別
     */
    public enum NTWindSpeedType {
        BREEZE,     // そよ風
        LOW_WIND,   // 弱い風
        HIGH_WIND,  // 強い風
        STORM,      // 暴風
        SINGLE,     // 風速単一値
        UNKNOWN,    // 未定義
    }

    /**
     * Sets only location, rank and time; wind speed, direction and temperature stay at their
     * undefined markers.
     */
    public NTLocationWeatherForecastData(NTGeoLocation location, int rank, String time) {
        mLocation = location;
        mObservationPointRank = NTWeatherObservationPointRank.convert(rank);
        mTime = time;
    }

    public NTLocationWeatherForecastData(NTGeoLocation location, 
            NTWeatherObservationPointRank rank, NTWeatherValue value,
            float windSpeed, float windDirection, float temperature, String time) {
        mLocation = location;
        mObservationPointRank = rank;
        mWeatherValue = value;
        mWindSpeed = windSpeed;
        mWindDirection = windDirection;
        mTemperature = temperature;
        mTime = time;
    }

    /**
     * Passes UNKNOWN and NONE, so the resulting weather value reports no transition and toString
     * prints only the main type.
     */
    public NTLocationWeatherForecastData(NTGeoLocation location, int rank, NTWeatherType mainWeatherType,
                                         float windSpeed, float windDirection, float temperature, String time) {
        this(location, rank, mainWeatherType, NTWeatherType.UNKNOWN, NTWeatherTransition.NONE, windSpeed, windDirection, temperature, time);
    }

    /**
     * Converts the int rank and builds a new NTWeatherValue, then delegates so every field is
     * assigned in one constructor.
     */
    public NTLocationWeatherForecastData(NTGeoLocation location, int rank,
                                         NTWeatherType mainWeatherType, NTWeatherType subWeatherType, NTWeatherTransition transition,
                                         float windSpeed, float windDirection, float temperature, String time) {
        this(location, NTWeatherObservationPointRank.convert(rank),
                new NTWeatherValue(mainWeatherType, subWeatherType, transition), windSpeed, windDirection, temperature, time);
    }

    public NTGeoLocation getLocation() {
        return mLocation;
    }

    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }
    
    public NTWeatherValue getWeatherValue() {
        return mWeatherValue;
    }
    
    public void setWeatherValue(NTWeatherValue value) {
        mWeatherValue = value;
    }

    public float getWindSpeed() {
        return mWindSpeed;
    }

    public void setWindSpeed(float windSpeed) {
        mWindSpeed = windSpeed;
    }

    public float getWindDirection() {
        return mWindDirection;
    }

    public void setWindDirection(float windDirection) {
        mWindDirection = windDirection;
    }

    public float getTemperature() {
        return mTemperature;
    }

    public void setTemperature(float temperature) {
        mTemperature = temperature;
    }

    public NTWeatherObservationPointRank getObservationPointRank() {
        return mObservationPointRank;
    }
    
    public void setObservationPointRank(NTWeatherObservationPointRank rank) {
        mObservationPointRank = rank;
    }

    public String getTime() {
        return mTime;
    }

    public void setTime(String time) {
        mTime = time;
    }

    public static class NTWeatherValue {

        private NTWeatherType mMainWeatherType;
        private NTWeatherType mSubWeatherType;
        private NTWeatherTransition mTransition;

        /**
         * Same result as the three-argument form called with UNKNOWN and NONE.
         */
        public NTWeatherValue(NTWeatherType mainWeatherType) {
            this.mMainWeatherType = mainWeatherType;
            this.mSubWeatherType = NTWeatherType.UNKNOWN;
            this.mTransition = NTWeatherTransition.NONE;
        }

        public NTWeatherValue(NTWeatherType mainWeatherType, NTWeatherType subWeatherType, NTWeatherTransition transition) {
            this.mMainWeatherType = mainWeatherType;
            this.mSubWeatherType = subWeatherType;
            this.mTransition = transition;
        }

        public NTWeatherType getMainWeatherType() {
            return mMainWeatherType;
        }

        public NTWeatherType getSubWeatherType() {
            return mSubWeatherType;
        }

        public NTWeatherTransition getTransition() {
            return mTransition;
        }

        /**
         * A transition counts only when the sub type is not UNKNOWN and the transition is neither
         * null nor NONE; for example SUNNY, TO, UNKNOWN returns false.
         */
        public boolean hasTransition() {
            if (mSubWeatherType == NTWeatherType.UNKNOWN || mTransition == null || mTransition == NTWeatherTransition.NONE) {
                return false;
            }
            return true;
        }

        @Override
        public String toString() {
            if (hasTransition()) {
                // Example: main CLOUDY, transition OCCASIONAL and sub RAINY give
                // "CLOUDY_OCCASIONAL_RAINY"; without a transition the result is just "CLOUDY".
                return mMainWeatherType.name() + "_" + mTransition.name() + "_" + mSubWeatherType.name();
            } else {
                return mMainWeatherType.name();
            }
        }
    }
}
