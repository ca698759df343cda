/*
 * Holds sky information for a primary and a secondary weather, each as a weather code and a
 * precipitation level. The getters never return null: a missing secondary falls back to the
 * primary, and a missing primary to a new NTSkyInfo whose code and level are both -1.
 */
package com.sysazo.components.map3.render.layer.sky;

public class NTSkyCondition {

    /**
     * 空の情報を示すクラス.
     *
     */
    public static class NTSkyInfo {

        /**　天気種別.　*/
        private int code;

        /** 降水量レベル. */
        private int level;

        /**
         * コンストラクタ.
         */
        public NTSkyInfo() {
            // -1 for both values marks the default, unset sky.
            this(-1, -1);
        }

        /**
         * コンストラクタ.
         * 
         * @param code 種別
         * @param level 雨・雪の降水量レベル
         */
        public NTSkyInfo(int code, int level) {
            this.code = code;
            this.level = level;
        }

        /**
         * 天気種別Getter.
         * 
         * @return 天気種別
         */
        public int getCode() {
            return code;
        }

        /**
         * 降水量レベルGetter.
         * 
         * @return 降水量レベル
         */
        public int getLevel() {
            return level;
        }
    }

    /** 第一天気の空の情報. */
    private NTSkyInfo primarySky;

    /** 第二天気の空の情報.第二天気が無い場合は第一天気と同じ状態. */
    private NTSkyInfo secondarySky;

    /**
     * 第一天気の空の情報Getter.<br>
     * 内部に保持している第一天気の空の情報がnullの場合、デフォルトの情報を返す.
     * 
     * @return 第一天気の空の情報
     */
    public NTSkyInfo getPrimarySky() {
        // While primarySky is null, each call creates a new default object, so callers get
        // separate instances.
        return primarySky != null ? primarySky : new NTSkyInfo();
    }

    /**
     * 第二天気の空の情報Getter.<br>
     * 内部に保持している第二天気の空の情報がnullの場合、第一天気の情報を返す.
     * 
     * @return 第二天気の空の情報
     */
    public NTSkyInfo getSecondarySky() {
        // Goes through getPrimarySky, so with both unset the result is the -1/-1 default.
        return secondarySky != null ? secondarySky : getPrimarySky();
    }
}
