package com.sysazo.accumulate.type.database;

import com.sysazo.accumulate.type.NTACRecognitionLog;

public class NTACDatabaseRecognitionLog extends NTACRecognitionLog {

    private String mTag3;

    private NTACDatabaseRecognitionLog(Builder builder) {
        super(builder);
        mTag3 = builder.mTag3;
    }

    public String getTag3() {
        return mTag3;
    }

    public static NTACDatabaseRecognitionLog.Builder newBuilder() {
        return new NTACDatabaseRecognitionLog.Builder();
    }

    /**
     * ログクラス生成時に使用されるビルダー.
     */
    public static final class Builder extends NTACRecognitionLog.Builder<Builder> {

        private String mTag3 = null;

        public Builder setTag3(String tag) {
            mTag3 = tag;
            return this;
        }

        public NTACDatabaseRecognitionLog build() {
            return new NTACDatabaseRecognitionLog(this);
        }

    }

}
