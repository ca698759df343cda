/*
 * Describes an alternative icon for a regulation, chosen by whether the regulation data carries a
 * time range. Instances are made only through Builder. NTRoadRegulationIcon walks its list of
 * these, calling isTarget on each and reading getImageResource from the first one that matches.
 */
package com.sysazo.components.map3.render.manager.roadregulation;

/**
 * 交通規制の詳細アイコン情報を表すクラス
 * <p>
 * 有効時間範囲の有無に応じたアイコンを設定することが出来る。
 * </p>
 */
public class NTRoadRegulationDetailIcon {

    /**
     * Both fields are boxed so that builder fields left unset stay null, which isTarget treats as
     * never matching.
     */
    private Integer mResId;
    private Boolean mHasDate;

    private NTRoadRegulationDetailIcon(Integer resId, Boolean hasDate) {
        mResId = resId;
        mHasDate = hasDate;
    }

    /**
     * 規制アイコンのリソースを取得
     *
     * @return リソースID
     */
    int getImageResource() {
        // Unboxes mResId; NTRoadRegulationIcon calls this only after isTarget has returned true,
        // which means mResId is non-null.
        return mResId;
    }

    /**
     * 引数の規制情報がこの詳細アイコン情報の対象かどうか判定
     *
     * @param data 規制情報
     * @return true 対象 / false 対象外
     */
    boolean isTarget(NTRoadRegulationData data) {
        if (mResId == null) {
            return false;
        }
        if (mHasDate == null) {
            return false;
        }

        // The flag is compared with the presence of a time range, not the date range. An icon
        // built with hasData(true) matches data whose getTimeRange() is non-null; hasData(false)
        // matches data where it is null.
        boolean hasTimeRange = data.getTimeRange() != null;
        // Comparing Boolean with boolean unboxes mHasDate, so this is a value comparison rather
        // than a reference comparison.
        return mHasDate == hasTimeRange;
    }

    /**
     * {@link NTRoadRegulationDetailIcon}を生成するBuilderを取得
     *
     * @return Builderオブジェクト
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * {@link NTRoadRegulationDetailIcon}を生成するクラス
     */
    public static final class Builder {
        private Integer mResId;
        private Boolean mHasDate = null;

        public Builder() {
        }

        /**
         * Copies both fields, so later setter calls on either builder do not affect the other.
         */
        public Builder(Builder builder) {
            mResId = builder.mResId;
            mHasDate = builder.mHasDate;
        }

        /**
         * アイコンリソースの設定
         *
         * @param resId リソースID
         * @return Builderオブジェクト
         */
        public Builder imageResource(int resId) {
            mResId = resId;
            return this;
        }

        /**
         * 規制期限の有無の設定
         *
         * @param hasDate 規制期限の有無
         * @return Builderオブジェクト
         */
        public Builder hasData(boolean hasDate) {
            mHasDate = hasDate;
            return this;
        }

        /**
         * {@link NTRoadRegulationDetailIcon}を生成して返す
         *
         * @return 生成されたオブジェクト
         */
        public NTRoadRegulationDetailIcon build() {
            // No validation takes place; if imageResource or hasData was never called, the
            // resulting icon's isTarget always returns false.
            return new NTRoadRegulationDetailIcon(mResId, mHasDate);
        }
    }
}
