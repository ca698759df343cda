package com.sysazo.accumulate.type.database;

import com.sysazo.accumulate.type.NTACLocationLog;

public class NTACDatabaseLocationLog extends NTACLocationLog {

    private String mTag2;
    private long mTimestamp;

    private NTACDatabaseLocationLog(Builder builder) {
        super(builder);
        mTag2 = builder.mTag2;
        mTimestamp = builder.mTimestamp;
    }

    public String getTag2() {
        return mTag2;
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

        private String mTag2 = null;
        private long mTimestamp = Long.MIN_VALUE;

        public Builder setTag2(String tag) {
            mTag2 = tag;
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
