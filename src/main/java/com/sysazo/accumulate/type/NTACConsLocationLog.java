/*
 * Location log entry for continuous logging that adds a timestamp and a logging id to the shared
 * location fields. Values are gathered through the chained builder and copied once in the private
 * constructor.
 */
package com.sysazo.accumulate.type;

/**
 * 長時間ロギングの位置情報のデータクラス.
 */
public class NTACConsLocationLog extends NTACLocationLog {

    private long timestamp;
    private String loggingId;

    public static final class Builder extends NTACLocationLog.Builder<Builder> {

        /**
         * Unless setTimestamp is called, the timestamp is Long.MIN_VALUE and the logging id is
         * null.
         */
        private long timestamp = Long.MIN_VALUE;
        private String loggingId = null;

        /**
         * 時間の設定.
         *
         * @param timestamp 時間値.
         * @return ビルダーのインスタンス.
         */
        public Builder setTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        /**
         * 行動IDの設定.
         *
         * @param loggingId 行動ID.
         * @return ビルダーのインスタンス.
         */
        public Builder setLoggingId(String loggingId) {
            this.loggingId = loggingId;
            return this;
        }

        /**
         * Because this builder binds the base type parameter to itself, base setters such as
         * setTime return this class, and setTimestamp can be chained after them.
         */
        public NTACConsLocationLog build() {
            return new NTACConsLocationLog(this);
        }
    }

    private NTACConsLocationLog(Builder builder) {
        super(builder);
        timestamp = builder.timestamp;
        loggingId = builder.loggingId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }
}
