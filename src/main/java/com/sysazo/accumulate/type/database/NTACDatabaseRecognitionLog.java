/*
 * Adds a logging id to a recognition log, created only through the nested Builder; at build() the
 * superclass reads its builder state first and the id is copied after.
 */
package com.sysazo.accumulate.type.database;

import com.sysazo.accumulate.type.NTACRecognitionLog;

public class NTACDatabaseRecognitionLog extends NTACRecognitionLog {

    private String mLoggingId;

    private NTACDatabaseRecognitionLog(Builder builder) {
        super(builder);
        mLoggingId = builder.mLoggingId;
    }

    public String getLoggingId() {
        return mLoggingId;
    }

    public static NTACDatabaseRecognitionLog.Builder newBuilder() {
        return new NTACDatabaseRecognitionLog.Builder();
    }

    /**
     * ログクラス生成時に使用されるビルダー.
     */
    public static final class Builder extends NTACRecognitionLog.Builder<Builder> {

        /**
         * Stays null in the built log unless setLoggingId is called before build().
         */
        private String mLoggingId = null;

        public Builder setLoggingId(String loggingId) {
            mLoggingId = loggingId;
            return this;
        }

        public NTACDatabaseRecognitionLog build() {
            return new NTACDatabaseRecognitionLog(this);
        }

    }

}
