/*
 * Extends a location log with a logging id and a timestamp, and can be created only through the
 * nested Builder because the constructor is private. At build() the superclass reads its own
 * builder state through super(builder), and then this class copies the two extra fields from the
 * builder.
 */
package com.sysazo.accumulate.type.database;

import com.sysazo.accumulate.type.NTACLocationLog;

public class NTACDatabaseLocationLog extends NTACLocationLog {

    private String mLoggingId;
    private long mTimestamp;

    private NTACDatabaseLocationLog(Builder builder) {
        super(builder);
        mLoggingId = builder.mLoggingId;
        mTimestamp = builder.mTimestamp;
    }

    public String getLoggingId() {
        return mLoggingId;
    }

    public long getTimestamp() {
        return mTimestamp;
    }

    public static NTACDatabaseLocationLog.Builder newBuilder() {
        return new NTACDatabaseLocationLog.Builder();
    }

    /**
     * ログクラス生成時に使用されるビルダー.
     */
    public static final class Builder extends NTACLocationLog.Builder<Builder> {

        private String mLoggingId = null;
        /**
         * A built log carries Long.MIN_VALUE when setTimestamp is never called, just as the
         * logging id stays null without setLoggingId.
         */
        private long mTimestamp = Long.MIN_VALUE;

        public Builder setLoggingId(String loggingId) {
            mLoggingId = loggingId;
            return this;
        }

        public Builder setTimestamp(long timestamp) {
            mTimestamp = timestamp;
            return this;
        }

        public NTACDatabaseLocationLog build() {
            return new NTACDatabaseLocationLog(this);
        }

    }

}
