/*
 * Immutable location log record built from a generic, chainable builder. Subclasses pass their own
 * builder to the protected constructor, which copies every field once; only getters are exposed
 * afterwards. The builder's self-typed parameter lets subclass builders keep their own type
 * through chained setters.
 */
package com.sysazo.accumulate.type;

/**
 * ロギングの位置情報のデータクラス.
 */
public abstract class NTACLocationLog {

    private long time;
    private double latitude;
    private double longitude;
    private float accuracy;
    private double altitude;
    private float speed;
    private float bearing;
    private String provider;
    private int status;
    private String note;
    private int sequence;
    private String tag;
    private int apiLevel;
    private String locale;
    private int appVersionCode;
    private String appVersionName;

    /**
     * The constructor copies fields only and performs no validation, so any value left unset on
     * the builder keeps the builder's default.
     */
    protected NTACLocationLog(Builder builder) {
        this.time = builder.time;
        this.latitude = builder.latitude;
        this.longitude = builder.longitude;
        this.accuracy = builder.accuracy;
        this.altitude = builder.altitude;
        this.speed = builder.speed;
        this.bearing = builder.bearing;
        this.provider = builder.provider;
        this.status = builder.status;
        this.note = builder.note;
        this.sequence = builder.sequence;
        this.tag = builder.tag;
        this.apiLevel = builder.apiLevel;
        this.locale = builder.locale;
        this.appVersionCode = builder.appVersionCode;
        this.appVersionName = builder.appVersionName;
    }

    public long getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getAccuracy() {
        return accuracy;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getSpeed() {
        return speed;
    }

    public float getBearing() {
        return bearing;
    }

    public String getProvider() {
        return provider;
    }

    public int getStatus() {
        return status;
    }

    public String getNote() {
        return note;
    }

    public int getSequence() {
        return sequence;
    }

    public String getTag() {
        return tag;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getLocale() {
        return locale;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public String getAppVersionName() {
        return appVersionName;
    }

    /**
     * T is the concrete builder type. For example, NTACConsLocationLog.Builder extends
     * Builder<Builder>, so every setter here returns that subclass and its extra setters remain
     * callable in the same chain.
     */
    public static abstract class Builder<T extends Builder<?>> {

        /**
         * Time defaults to Long.MIN_VALUE when setTime is never called.
         */
        private long time = Long.MIN_VALUE;
        /**
         * Double.MIN_VALUE is the smallest positive double, not a negative number, so code that
         * checks for an unset coordinate must compare against this exact value. The remaining
         * numeric fields default to zero and the strings default to null.
         */
        private double latitude = Double.MIN_VALUE;
        private double longitude = Double.MIN_VALUE;
        private float accuracy = 0;
        private double altitude = 0.0;
        private float speed = 0.0f;
        private float bearing = 0.0f;
        private String provider = null;
        private int status = 0;
        private String note = null;
        private int sequence = 0;
        private String tag = null;
        private int apiLevel = 0;
        private String locale = null;
        private int appVersionCode = 0;
        private String appVersionName = null;

        public T setTime(long time) {
            this.time = time;
            // This unchecked cast holds only while each subclass passes its own builder type as T;
            // otherwise a ClassCastException appears at the call site.
            return (T) this;
        }

        public T setLatitude(double latitude) {
            this.latitude = latitude;
            return (T) this;
        }

        public T setLongitude(double longitude) {
            this.longitude = longitude;
            return (T) this;
        }

        public T setAccuracy(float accuracy) {
            this.accuracy = accuracy;
            return (T) this;
        }

        public T setAltitude(double altitude) {
            this.altitude = altitude;
            return (T) this;
        }

        public T setSpeed(float speed) {
            this.speed = speed;
            return (T) this;
        }

        public T setBearing(float bearing) {
            this.bearing = bearing;
            return (T) this;
        }

        public T setProvider(String provider) {
            this.provider = provider;
            return (T) this;
        }

        public T setStatus(int status) {
            this.status = status;
            return (T) this;
        }

        public T setNote(String note) {
            this.note = note;
            return (T) this;
        }

        public T setSequence(int sequence) {
            this.sequence = sequence;
            return (T) this;
        }

        public T setTag(String tag) {
            this.tag = tag;
            return (T) this;
        }

        public T setApiLevel(int apiLevel) {
            this.apiLevel = apiLevel;
            return (T) this;
        }

        public T setLocale(String locale) {
            this.locale = locale;
            return (T) this;
        }

        public T setAppVersionCode(int appVersionCode) {
            this.appVersionCode = appVersionCode;
            return (T) this;
        }

        public T setAppVersionName(String appVersionName) {
            this.appVersionName = appVersionName;
            return (T) this;
        }
    }
}
