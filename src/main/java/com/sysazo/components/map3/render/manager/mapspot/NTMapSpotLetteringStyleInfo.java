/*
 * Holds a spot's lettering style: label styles per label type, bounding-box margin, zoom range and
 * priority. The Builder leaves any field it was not given as null, meaning unset; the margin and
 * priority getters turn null into 0, while the zoom range and missing label styles come back as
 * null. overwrite layers another style on top of this one: fields the other set win, unset ones
 * keep this style's values, and label styles present on both sides are merged by the label style's
 * own overwrite.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.HashMap;
import java.util.Map;

/**
 * 文字アイコンのスタイル情報クラス
 */
public class NTMapSpotLetteringStyleInfo {

    /**
     * Returned by getBoundingBoxMargin when no margin was set.
     */
    private static final float DEFAULT_BBOX_MARGIN = 0f;

    /**
     * Returned by getPriority when no priority was set.
     */
    private static final int DEFAULT_PRIORITY = 0;

    /** ラベルスタイルのマップ */
    private Map<NTMapDataType.NTMapSpotLetteringLabelType, NTMapSpotLetteringLabelStyle> mLabelStyleMap;

    /** BBOXマージン */
    private Float mBoundingBoxMargin;

    /** このスタイルを適用するズーム範囲 */
    private NTZoomRange mZoomRange;

    /** このスタイルの優先度 */
    private Integer mPriority;

    /**
     * The scalar fields keep their null when the builder never set them.
     */
    private NTMapSpotLetteringStyleInfo(Builder builder) {
        mLabelStyleMap = builder.mLabelStyleMap;
        mBoundingBoxMargin = builder.mBoundingBoxMargin;
        mZoomRange = builder.mZoomRange;
        mPriority = builder.mPriority;
    }

    private NTMapSpotLetteringStyleInfo(NTMapSpotLetteringStyleInfo original) {
        // The label style map is copied, so overwrite can put merged entries into the copy without
        // touching this style's map; the label style objects themselves are shared.
        mLabelStyleMap = new HashMap<>(original.mLabelStyleMap);
        mBoundingBoxMargin = original.mBoundingBoxMargin;
        mZoomRange = original.mZoomRange;
        mPriority = original.mPriority;
    }

    /**
     * 指定のラベルタイプに対応するスタイルを取得する。
     * @param labelType ラベルタイプ
     * @return スタイル、スタイルが存在しない場合は<code>null</code>
     */
    public NTMapSpotLetteringLabelStyle getLabelStyle(NTMapDataType.NTMapSpotLetteringLabelType labelType) {
        // Returns null for a type never set; styles given through labelStyle without a type are
        // found under DEFAULT.
        return mLabelStyleMap.get(labelType);
    }

    /**
     * BBOXマージンを取得する。
     * @return BBOXマージン
     */
    public float getBoundingBoxMargin() {
        return mBoundingBoxMargin == null ? DEFAULT_BBOX_MARGIN : mBoundingBoxMargin;
    }

    /**
     * このスタイルを適用するズーム範囲を取得する。
     * @return このスタイルを適用するズーム範囲
     */
    public NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    /**
     * このスタイルの優先度を取得する。
     * @return このスタイルの優先度
     */
    public int getPriority() {
        return mPriority == null ? DEFAULT_PRIORITY : mPriority;
    }

    /**
     * 他スタイルの情報を上書きした結果のスタイルを作成する。
     * @param other 上書き対象のスタイル
     * @return 上書きした結果のスタイル
     */
    NTMapSpotLetteringStyleInfo overwrite(NTMapSpotLetteringStyleInfo other) {
        // Always returns a new instance, even when other is null.
        NTMapSpotLetteringStyleInfo styleInfo = new NTMapSpotLetteringStyleInfo(this);
        if (other == null) {
            return styleInfo;
        }

        // LabelStyleの上書き
        for (NTMapDataType.NTMapSpotLetteringLabelType labelType : NTMapDataType.NTMapSpotLetteringLabelType.values()) {
            // Every enum label type is visited and only types set on at least one side are
            // written, so the result's keys are the union of both maps. Example: this maps DEFAULT
            // to L1 with priority 5, other maps DEFAULT to L2 with margin 4; the result maps
            // DEFAULT to L1.overwrite(L2), with margin 4 and priority 5.
            if (styleInfo.mLabelStyleMap.containsKey(labelType) || other.mLabelStyleMap.containsKey(labelType)) {
                NTMapSpotLetteringLabelStyle labelStyle = overwriteLabelStyle(styleInfo.mLabelStyleMap.get(labelType), other.mLabelStyleMap.get(labelType));
                styleInfo.mLabelStyleMap.put(labelType, labelStyle);
            }
        }

        // その他要素の上書き
        if (other.mBoundingBoxMargin != null) {
            // Scalar fields are taken from other only when it set them, so a null there keeps this
            // style's value rather than clearing it.
            styleInfo.mBoundingBoxMargin = other.mBoundingBoxMargin;
        }
        if (other.mZoomRange != null) {
            styleInfo.mZoomRange = other.mZoomRange;
        }

        if (other.mPriority != null) {
            styleInfo.mPriority = other.mPriority;
        }
        return styleInfo;
    }

    private NTMapSpotLetteringLabelStyle overwriteLabelStyle(NTMapSpotLetteringLabelStyle base, NTMapSpotLetteringLabelStyle other) {
        // A deeper merge is needed only when both sides have a style for the type; otherwise
        // whichever one is non-null is used unchanged.
        if (other == null) {
            return base;
        } else if (base == null) {
            return other;
        }
        // どちらもnullでない場合は内部の上書きを行う。
        return base.overwrite(other);
    }

    /**
     * ビルダーのインスタンスを取得する。
     * @return ビルダーのインスタンス
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * 文字アイコンのスタイル情報を構築するビルダークラス
     */
    public static class Builder {
        /**
         * All start unset; bboxMargin and priority box their primitive arguments, so once called
         * the field cannot return to null through the builder.
         */
        private Float mBoundingBoxMargin = null;
        private NTZoomRange mZoomRange = null;
        private Integer mPriority = null;

        private Map<NTMapDataType.NTMapSpotLetteringLabelType, NTMapSpotLetteringLabelStyle> mLabelStyleMap = new HashMap<>();

        private Builder() {}

        /**
         * デフォルトのラベルタイプのラベルスタイルを設定する。
         * @param labelStyle デフォルトのラベルスタイル
         * @return ビルダーのインスタンス
         */
        public Builder labelStyle(NTMapSpotLetteringLabelStyle labelStyle) {
            return labelStyle(NTMapDataType.NTMapSpotLetteringLabelType.DEFAULT, labelStyle);
        }

        /**
         * 指定のラベルタイプのラベルスタイルを設定する。
         * @param labelType ラベルタイプ
         * @param labelStyle ラベルスタイル
         * @return ビルダーのインスタンス
         */
        public Builder labelStyle(NTMapDataType.NTMapSpotLetteringLabelType labelType, NTMapSpotLetteringLabelStyle labelStyle) {
            // Setting the same label type again replaces the earlier style.
            this.mLabelStyleMap.put(labelType, labelStyle);
            return this;
        }

        /**
         * BBOXマージンを設定する。
         * @param marginDP BBOXマージン
         * @return ビルダーのインスタンス
         */
        public Builder bboxMargin(float marginDP) {
            this.mBoundingBoxMargin = marginDP;
            return this;
        }

        /**
         * このスタイルを適用するズーム範囲を設定する。
         * @param zoomRange このスタイルを適用するズーム範囲
         * @return ビルダーのインスタンス
         */
        public Builder zoomRange(NTZoomRange zoomRange) {
            this.mZoomRange = zoomRange;
            return this;
        }

        /**
         * このスタイルの優先度を設定する。
         * @param priority このスタイルの優先度
         * @return ビルダーのインスタンス
         */
        public Builder priority(int priority) {
            this.mPriority = priority;
            return this;
        }

        /**
         * 文字アイコンのスタイル情報を構築する。
         * @return 文字アイコンのスタイル情報
         */
        public NTMapSpotLetteringStyleInfo build() {
            return new NTMapSpotLetteringStyleInfo(this);
        }
    }
}
