/*
 * Immutable activity-recognition log record built from a generic, chainable builder, in the same
 * pattern as the location log. A subclass builder passes itself to the protected constructor,
 * which copies each field once; only getters are exposed afterwards.
 */
package com.sysazo.accumulate.type;

/**
 * ロギングの行動認識のデータクラス.
 */
public abstract class NTACRecognitionLog {

    private long time;
    private int activityType;
    private int confidence;
    private int status;
    private String details;
    private int sequence;
    private String tag;
    private int apiLevel;
    private String locale;
    private int appVersionCode;
    private String appVersionName;

    /**
     * The constructor copies fields as they are, with no range checks on confidence or activity
     * type.
     */
    protected NTACRecognitionLog(Builder builder) {
        this.time = builder.time;
        this.activityType = builder.activityType;
        this.confidence = builder.confidence;
        this.status = builder.status;
        this.details = builder.details;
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

    public int getActivityType() {
        return activityType;
    }

    public int getConfidence() {
        return confidence;
    }

    public int getStatus() {
        return status;
    }

    public String getDetails() {
        return details;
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
     * The self-typed parameter T lets a subclass builder's chained setters return that subclass,
     * provided it declares itself as T.
     */
    public static abstract class Builder<T extends Builder<?>> {

        private long time = Long.MIN_VALUE;
        /**
         * Time, activity type and confidence default to their type's minimum value when never set,
         * which separates an unset value from a real zero. The other numeric fields default to
         * zero and the strings default to null.
         */
        private int activityType = Integer.MIN_VALUE;
        private int confidence = Integer.MIN_VALUE;
        private int status = 0;
        private String details = null;
        private int sequence = 0;
        private String tag = null;
        private int apiLevel = 0;
        private String locale = null;
        private int appVersionCode = 0;
        private String appVersionName = null;

        public T setTime(long time) {
            this.time = time;
            // The unchecked cast depends on T being the runtime builder class.
            return (T) this;
        }

        public T setActivityType(int activityType) {
            this.activityType = activityType;
            return (T) this;
        }

        public T setConfidence(int confidence) {
            this.confidence = confidence;
            return (T) this;
        }

        public T setStatus(int status) {
            this.status = status;
            return (T) this;
        }

        public T setDetails(String details) {
            this.details = details;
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
