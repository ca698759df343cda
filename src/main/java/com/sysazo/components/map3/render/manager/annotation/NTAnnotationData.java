/*
 * Holds one annotation's type, location, label and node ID as a record with getters only.
 * Instances can be made only through the nested Builder: callers chain type, location, label and
 * nodeId in any order, then call build. Any value never set stays null.
 */
package com.sysazo.components.map3.render.manager.annotation;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * アノテーションデータクラス.
 */
public class NTAnnotationData {

    /** 種別. */
    private String mType;
    /** 座標. */
    private NTGeoLocation mLocation;
    /** ラベル. */
    private String mLabel;
    /** ID. */
    private String mNodeId;

    /**
     * Copies the builder's current values. The builder is not reset, so calling build again gives
     * another instance with the same values plus any changes made since.
     */
    private NTAnnotationData(Builder builder) {
        mType = builder.mType;
        mLocation = builder.mLocation;
        mLabel = builder.mLabel;
        mNodeId = builder.mNodeId;
    }

    /**
     * タイプを取得.
     *
     * @return タイプ
     */
    public String getType() {
        return mType;
    }

    /**
     * 座標を取得.
     *
     * @return 座標
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * ラベルを取得.
     *
     * @return ラベル
     */
    public String getLabel() {
        return mLabel;
    }

    /**
     * ノードIDを取得.
     *
     * @return ノードID
     */
    public String getNodeId() {
        return mNodeId;
    }

    @Override
    public String toString() {
        // A field that was never set prints as "null", so a record built with only a type shows
        // "location=null, label=null, nodeId=null".
        return "type=" + mType + ", location=" + mLocation + ", label=" + mLabel + ", nodeId=" + mNodeId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {

        /** 種別. */
        private String mType = null;
        /** 座標. */
        private NTGeoLocation mLocation = null;
        /** ラベル. */
        private String mLabel = null;
        /** ID. */
        private String mNodeId = null;

        public Builder type(String type) {
            mType = type;
            return this;
        }

        /**
         * Takes the coordinates as integers and wraps them in a new NTGeoLocation on each call,
         * replacing any earlier location.
         */
        public Builder location(int lat, int lon) {
            mLocation = new NTGeoLocation(lat, lon);
            return this;
        }

        public Builder label(String label) {
            mLabel = label;
            return this;
        }

        public Builder nodeId(String nodeId) {
            mNodeId = nodeId;
            return this;
        }

        public NTAnnotationData build() {
            return new NTAnnotationData(this);
        }
    }

}
