/*
 * Gathers the map's shared data types: a holder pairing a mesh name with its byte payload, enums
 * for display, language, gravity, tracking, traffic, weather and rainfall options, and static
 * helpers that turn a zoom value into a zoom step, base zoom, tile offset or detail level. Many
 * enums carry an int code, string tag or label, and several offer a static lookup that maps
 * external input back to a constant, each with its own fallback: some return null, others a
 * default constant. toTileOffset chains getZoomStep and getBaseZoom, so the step bands and base
 * zooms have to stay consistent with each other.
 */
package com.sysazo.components.map3.config;

import android.text.TextUtils;

import java.util.Collection;
import java.util.LinkedList;

public class NTMapDataType {

    /**
     * マップファイルの情報を定義するクラスです。
     */
    public static class NTMapMesh {

        private final String mName;
        /**
         * Both fields are final, but the array is kept by reference: getData hands back the same
         * array the constructor received, so a change to its contents through either holder is
         * seen by the other.
         */
        private final byte[] mData;

        /**
         * コンストラクタ
         *
         * @param name マップファイル名
         * @param data マップデータ
         */
        public NTMapMesh(String name, byte[] data) {
            mName = name;
            mData = data;
        }

        /**
         * マップファイル名を取得します。
         */
        public String getName() {
            return mName;
        }

        /**
         * マップデータを取得します。
         */
        public byte[] getData() {
            return mData;
        }
    }

    /**
     * フロアの表示種別です。
     */
    public enum NTFloorDisplayType {
        /**
         * 表示
         */
        VISIBLE,
        /**
         * 非表示
         */
        INVISIBLE,
        /**
         * 半透明
         */
        TRANCELUCENT
    }

    public enum NTMapMode {
        /**
         * 通常の地図です。
         */
        NORMAL,
        /**
         * 航空写真です。
         */
        SATELLITE,
    }

    public enum NTMapLanguage {
        /**
         * 日本語
         */
        JA("ja"),
        /**
         * 英語
         */
        EN("en"),
        /**
         * 韓国語
         */
        KO("ko"),
        /**
         * 中国語（簡体字)
         */
        ZH_CN("zh-CN"),
        /**
         * 中国語（繁体字)
         */
        ZH_TW("zh-TW");

        /**
         * getCode returns this string exactly as declared, e.g. ZH_CN gives "zh-CN" with a hyphen
         * rather than the underscore of the constant name.
         */
        String code;

        NTMapLanguage(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    public enum NTMapDrawPriority {
        DEFAULT,
        TOWN,
    }

    public enum NTDayNightMode {
        /**
         * 昼間
         */
        DAY(0x0000),
        /**
         * 夜
         */
        NIGHT(0x0010),
        /**
         * 自動
         */
        AUTOMATIC(0x0020);

        int value = 0;

        NTDayNightMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum NTPaletteType {
        /**
         * 通常
         */
        NORMAL(0),
        /**
         * 交差点 / 一般道 表示
         */
        INTERSECTION_ORDINARY(1),
        /**
         * 交差点 / 高速道 表示
         */
        INTERSECTION_EXPRESS(2),
        /**
         * 屋内マップ 表示
         */
        INDOOR_MAP(3),
        /**
         * 渋滞情報用パレット表示
         */
        TRAFFIC_INFO(4),
        /**
         * ルートカスタマイズ用パレット表示
         */
        ROUTE_CUSTOMIZE(5);

        /**
         * value matches the declaration position, NORMAL 0 through ROUTE_CUSTOMIZE 5, but is set
         * explicitly, so getValue keeps returning the same number even if the constants are
         * reordered, unlike ordinal().
         */
        int value = 0;

        NTPaletteType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum NTPosition {
        /**
         * 左
         */
        LEFT_OF,
        /**
         * 右
         */
        RIGHT_OF,
        /**
         * 上
         */
        ABOVE,
        /**
         * 下
         */
        BELOW,
        /**
         * 付加
         */
        OVER
    }

    public enum NTGravity {
        /**
         * 左上に配置します。
         */
        TOP_LEFT(1),
        /**
         * 上に配置します。
         */
        TOP(2),
        /**
         * 右上に配置します。
         */
        TOP_RIGHT(3),
        /**
         * 左に配置します。
         */
        LEFT(4),
        /**
         * 中央になるように配置します。
         */
        CENTER(5),
        /**
         * 右に配置します。
         */
        RIGHT(6),
        /**
         * 左下に配置します。
         */
        BOTTOM_LEFT(7),
        /**
         * 下に配置します。
         */
        BOTTOM(8),
        /**
         * 右下に配置します。
         */
        BOTTOM_RIGHT(9);

        /**
         * Codes number the 3x3 grid row by row from the top left, so code = row * 3 + column + 1
         * with rows and columns counted from 0; BOTTOM is row 2, column 1, giving 8.
         */
        int code;

        NTGravity(int code) {
            this.code = code;
        }

        public static NTGravity fromCode(int code) {

            switch (code) {
                case 1:
                    return TOP_LEFT;

                case 2:
                    return TOP;

                case 3:
                    return TOP_RIGHT;

                case 4:
                    return LEFT;

                case 5:
                    return CENTER;

                case 6:
                    return RIGHT;

                case 7:
                    return BOTTOM_LEFT;

                case 8:
                    return BOTTOM;

                case 9:
                    return BOTTOM_RIGHT;

                // Any code outside 1 to 9, such as 0 or 10, yields TOP_LEFT rather than null, so
                // to the caller an unknown code looks the same as 1.
                default:
                    return TOP_LEFT;
            }
        }
    }

    public enum NTTrackingMode {
        /**
         * 追尾モードOFF
         */
        NONE,
        /**
         * 追尾モードON
         */
        FOLLOW,
        /**
         * 進行方向に従って回転
         */
        FOLLOW_HEADINGUP,
        /**
         * 北方向に従って回転
         */
        FOLLOW_NORTHING
    }

    public enum NTDoubleTapCenterPoint {
        /**
         * 画面の中心を中心にします。
         */
        MAP_CENTER,
        /**
         * タッチされた点を中心にします。
         */
        TOUCH_FOCUS,
        /**
         * タッチされた点に寄せがつきます。
         */
        TOUCH_FOCUS_CENTERFING
    }

    public enum NTMultiTouchCenterPoint {
        /**
         * 画面中心を中心します。
         */
        MAP_CENTER,
        /**
         * フリック/2点の中心座標を中心にします。
         */
        TOUCH_FOCUS
    }

    public enum NTMapDatum {
        /**
         * 世界測地系
         */
        WGS84,
        /**
         * 日本測地系
         */
        TOKYO
    }

    public enum NTCoordUnit {
        /**
         * DEGREE 形式
         */
        DEGREE("degree"),
        /**
         * ミリ秒 形式
         */
        MILLI_SEC("millisec");

        String label;

        NTCoordUnit(String label) {
            this.label = label;
        }

        public String getLabel() {
            return label;
        }
    }

    public enum NTMapViewType {
        SURFACE,
        /**
         * テクスチャビューを使用します。
         */
        TEXTURE;
    }

    public enum NTMapSpotLetteringCullingType {
        /**
         * カリングしません。
         */
        NONE,
        /**
         * 同じ文字列のスポット名称をカリングします。
         */
        OVERLAP,
        /**
         * アノテーションと同じ文字列のスポット名称をカリングします。
         */
        OVERLAP_WITH_ANNOTATION
    }

    public enum NTMapSpotLetteringLabelType {
        /**
         * デフォルト同士で当たり判定/カリングが起こります。
         */
        DEFAULT,
        /**
         * ルートに沿うように表示されたラベル同士で当たり判定/カリングが起きます。
         */
        ALONG_ROUTE,
        /**
         * ルートに外れるように表示されたラベル同士で当たり判定/カリングが起きます。
         */
        OFF_ROUTE
    }

    public static float tileSize = 256;

    public static int toTileOffset(final float currentBaseMaptileSize) {
        // getZoomStep takes a float, but the value is truncated here and again inside it, so 12.9
        // is looked up as 12 and -0.5 as 0.
        int step = getZoomStep((int) currentBaseMaptileSize);
        // Only step 0, zoom 8 and 9, returns 0 directly; every other step, negative ones included,
        // subtracts the base zoom of the step below it.
        if (step == 0) {
            return 0;
        }
        // Example: 12.5 gives step 2, previous step 1, base zoom 10, and (int) (12.5 - 10) = 2.
        // For zoom 2, step -3 has previous step -4, which getBaseZoom turns into 0, so the offset
        // is 2; for 20, step 4 gives base 15 and offset 5.
        int previousStep = step - 1;
        return (int) (currentBaseMaptileSize - getBaseZoom(previousStep));
    }

    /**
     * Buckets the integer part of the zoom into steps -3 to 4 with uneven bands: 0–2, 3, 4–7, 8–9,
     * 10–11, 12–14, 15–16 and 17–24. The lowest zoom of each band is what getBaseZoom returns for
     * that step.
     */
    public static int getZoomStep(final float zoomLevel) {
        int step;

        switch ((int) zoomLevel) {
            case 0:
            case 1:
            case 2:
                step = -3;
                break;
            case 3:
                step = -2;
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                step = -1;
                break;
            case 8:
            case 9:
                step = 0;
                break;
            case 10:
            case 11:
                step = 1;
                break;
            case 12:
            case 13:
            case 14:
                step = 2;
                break;
            case 15:
            case 16:
                step = 3;
                break;
            case 17:
            case 18:
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                step = 4;
                break;
            // Any zoom outside 0 to 24, negative or above 24, lands here and gets step 3, the same
            // as zoom 15 and 16.
            default:
                step = 3;
                break;
        }

        return step;
    }

    /**
     * Inverse of the getZoomStep bands: returns the lowest zoom of each step's band, so step 2
     * gives 12 and step -1 gives 4, and for any zoom z from 0 to 24, getBaseZoom(getZoomStep(z))
     * <= z.
     */
    public static int getBaseZoom(final int step) {

        // The starting 17 is what any step above 4 returns, because the switch has no default
        // case; steps below -3 are caught first and give 0.
        int baseZoom = 17;

        if (step < -3) {
            baseZoom = 0;
        } else {
            switch (step) {
                case -3:
                    baseZoom = 0;
                    break;
                case -2:
                    baseZoom = 3;
                    break;
                case -1:
                    baseZoom = 4;
                    break;
                case 0:
                    baseZoom = 8;
                    break;
                case 1:
                    baseZoom = 10;
                    break;
                case 2:
                    baseZoom = 12;
                    break;
                case 3:
                    baseZoom = 15;
                    break;
                case 4:
                    baseZoom = 17;
                    break;
            }
        }

        return baseZoom;
    }

    /**
     * Values up to and including 19 give 2; above that the float is truncated before 19 is
     * subtracted, so 23.4 gives (int) 23.4 - 19 = 4.
     */
    public static int getDetailLevel(final float maptileSize) {
        return maptileSize <= 19.0f ? 2 : (int) maptileSize - 19;
    }

    /**
     * VICS情報/PROVE情報の規制種別コードです。
     */
    public enum NTRoadRegulationType {
        /**
         * 通行止
         */
        CLOSED(1),
        /**
         * 進入禁止
         */
        NO_ENTRY(2),
        /**
         * 高さ制限
         */
        HEIGHT(3),
        /**
         * 幅制限
         */
        WIDTH(4),
        /**
         * 重量制限
         */
        WEIGHT(5),
        /**
         * 危険物積載車通行不可
         */
        DANGEROUS_OBJECTS(6);

        /**
         * code is public and final, so callers can read it directly as well as reverse it through
         * fromCode.
         */
        public final int code;

        NTRoadRegulationType(int code) {
            this.code = code;
        }

        /**
         * Scans values() in declaration order for a matching code; any code outside 1 to 6 returns
         * null, so callers must handle a missing type.
         */
        public static NTRoadRegulationType fromCode(int code) {
            for (NTRoadRegulationType type : NTRoadRegulationType.values()) {
                if (code == type.code) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * 道路情報区間属性タグのタイプです。
     */
    public enum NTTrafficRegulationType {
        /**
         * 道路閉鎖
         */
        ROAD_CLOSED("closed"),
        /**
         * 進入禁止
         */
        NO_ENTRY("no_entry"),
        /**
         * 流入路閉鎖
         */
        ENTRY_RAMP_CLOSED("entry_closed"),
        /**
         * 流入路規制
         */
        ENTRY_RAMP_RESTRICTED("entry_restricted"),
        /**
         * 大型車通行不可
         */
        ROAD_CLOSE_LARGE_SIZE_CAR("large_car_closed"),
        /**
         * チェーン規制
         */
        CHAIN("chain"),
        /**
         * 交互通行
         */
        ONE_WAY_ALTERNATE("one_way_alternate"),
        /**
         * 二車線対面通行
         */
        TWO_WAY_TRAFFIC("two_way_traffic"),
        /**
         * 車線規制
         */
        LANE_REGULATION("lane"),
        /**
         * 事故処理
         */
        ACCIDENT("accident"),
        /**
         * 故障車処理
         */
        DISABLED_VEHICLE("disabled_vehicle"),
        /**
         * 道路工事
         */
        CONSTRUCTION_SITE("construction"),
        /**
         * 業務作業
         */
        WORK_OPERATION("work"),
        /**
         * スリップ注意
         */
        ICE_ROAD("ice_road"),
        /**
         * 路上障害物
         */
        TRAFFIC_OBSTACLE("obstacle");

        public final String tag;

        NTTrafficRegulationType(String tag) {
            this.tag = tag;
        }

        public static NTTrafficRegulationType fromTag(String tag) {
            // A null or empty tag returns null without scanning; otherwise TextUtils.equals
            // compares exactly, so "Closed" or " closed" also ends in null.
            if (TextUtils.isEmpty(tag)) {
                return null;
            }
            for (NTTrafficRegulationType type : NTTrafficRegulationType.values()) {
                if (TextUtils.equals(tag, type.tag)) {
                    return type;
                }
            }
            return null;
        }
    }

    /**
     * 渋滞更新タイミング用タイマ間隔を表します。
     */
    public enum NTTrafficIntervalType {
        /**
         * 1分間隔
         */
        INTERVAL_1_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_1_MIN"),
        /**
         * 3分間隔
         */
        INTERVAL_3_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_3_MIN"),
        /**
         * 5分間隔
         */
        INTERVAL_5_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_5_MIN"),
        /**
         * 10分間隔
         */
        INTERVAL_10_MIN("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_10_MIN"),
        /**
         * 日付間隔
         */
        INTERVAL_DATE("com.sysazo.components.map3.internal.ACTION_UPDATE_TIMER_INTERVAL_DATE");

        NTTrafficIntervalType(String action) {
            this.action = action;
        }

        /**
         * Each constant's action string is distinct and is exposed as a public field with no
         * getter.
         */
        public String action;
    }

    /**
     * 渋滞状況タイプです。
     */
    public enum NTTrafficCongestionType {
        /**
         * UNKNOWN is declared first and is what fromStatus returns for any status other than 1, 2
         * or 3.
         */
        UNKNOWN,
        /**
         * 順調
         */
        FINE,
        /**
         * 混雑
         */
        JAM,
        /**
         * 渋滞
         */
        CONGESTION,
        /**
         * 大渋滞
         */
        SUPER_CONGESTION;

        /**
         * Maps status 3, 2 and 1 to CONGESTION, JAM and FINE; this method returns only those three
         * or UNKNOWN.
         */
        public static NTTrafficCongestionType fromStatus(int status, int priority) {
            if (status == 3) {
                return CONGESTION;
            } else if (status == 2) {
                return JAM;
            } else if (status == 1) {
                return FINE;
            }
            return UNKNOWN;
        }
    }

    /**
     * 道路種別のタイプです。
     */
    public enum NTTrafficRoadType {
        /**
         * 一般道路
         */
        ORDINARY,
        /**
         * 高速道路
         */
        EXPRESS;

        /**
         * Road classes below 3, including 0 and negative values, map to EXPRESS; 3 and above map
         * to ORDINARY.
         */
        public static NTTrafficRoadType fromRoadClass(int roadClass) {
            if (roadClass < 3) {
                return EXPRESS;
            } else {
                return ORDINARY;
            }
        }
    }

    /**
     * 詳細道路種別のタイプです。
     */
    public enum NTTrafficDetailRoadType {
        /**
         * 高速道路
         */
        EXPRESS,
        /**
         * 一級国道
         */
        NATIONAL,
        /**
         * 主要地方道
         */
        MAJOR_LOCAL,
        /**
         * 都道府県道
         */
        PREFECTURE,
        /**
         * その他
         */
        MINOR,
        /**
         * 特殊
         */
        UNKNOWN;

        /**
         * Resulting table: 1–2 EXPRESS, 3 NATIONAL, 4–5 MAJOR_LOCAL, 6 PREFECTURE, 7 and 9 MINOR,
         * and 0, 8 or 10 and above UNKNOWN. Negative codes pass this exclusion and fall into
         * EXPRESS at the first threshold.
         */
        public static NTTrafficDetailRoadType fromRoadCode(int code) {
            // This exclusion has to come before the <= thresholds, or 0 would fall into EXPRESS
            // and 8 into MINOR.
            if (code == 0 || code == 8 || code >= 10) {
                return UNKNOWN;
            }
            if (code <= 2) {
                return EXPRESS;
            }
            if (code <= 3) {
                return NATIONAL;
            }
            if (code <= 5) {
                return MAJOR_LOCAL;
            }
            if (code <= 6) {
                return PREFECTURE;
            }
            return MINOR;
        }
    }

    /**
     * 渋滞情報種別のタイプです。
     */
    public enum NTTrafficInfoType {
        /**
         * VICS情報
         */
        VICS("vics"),
        /**
         * PROBE情報
         */
        PROBE("probe");

        NTTrafficInfoType(String label) {
            this.label = label;
        }

        public String label;
    }

    /**
     * 渋滞情報に利用するデータタイプを表します。
     */
    public enum NTTrafficInfoDataType {
        /**
         * VICS情報
         */
        VICS,
        /**
         * PROBE情報
         */
        PROBE,
        /**
         * VICSとPROBE
         */
        ALL,
        /**
         * VICSにもPROBEにも該当しない
         */
        NONE
    }

    /**
     * 渋滞描画のタイプです。
     */
    public enum NTTrafficInfoLineMode {
        /**
         * デフォルトの配列を使用します。
         */
        DEFAULT,
        /**
         * リンクの太さにフィットする点線を追加します。
         */
        FIT,;
    }

    /**
     * 渋滞情報の描画レイヤーを表します。
     */
    public enum NTTrafficInfoLayerType {
        /**
         * ルートレイヤーよりも上に渋滞情報を描画します。
         */
        OVER_ROUTE_LAYER,
        /**
         * ルートレイヤーよりも下に渋滞情報を描画します。
         */
        UNDER_ROUTE_LAYER
    }

    @Deprecated
    public enum NTTrafficDataType {
        /**
         * VICS情報
         */
        VICS,
        /**
         * PROBE情報
         */
        PROBE,
        /**
         * VICSとPROBE
         */
        ALL,
        /**
         * VICSにもPROBEにも該当しない
         */
        NONE
    }

    @Deprecated
    public enum NTTrafficType {
        /**
         * VICS情報
         */
        VICS,
        /**
         * PROBE情報
         */
        PROBE
    }

    public enum NTWeatherInfoMode {
        /**
         * 天気を表示します。
         */
        WEATHER,
        /**
         * 気温を表示します。
         */
        TEMPERATURE,
        /**
         * 風向を表示します。
         */
        WIND_DIRECTION
    }

    /**
     * 積雪レベルを扱うEnumです。
     */
    public enum NTSnowCoverLevel {
        /**
         * 積雪厚200cm以上
         */
        COVER_200CM(200),
        /**
         * 積雪厚100cm以上
         */
        COVER_100CM(100),
        /**
         * 積雪厚50cm以上
         */
        COVER_50CM(50),
        /**
         * 積雪厚20cm以上
         */
        COVER_20CM(20),
        /**
         * 積雪厚5cm以上
         */
        COVER_5CM(5),
        /**
         * 積雪厚3cm以上
         */
        COVER_3CM(3),
        /**
         * 積雪厚1cm以上
         */
        COVER_1CM(1),
        /**
         * 積雪厚1cm未満
         */
        COVER_NONE(0),;

        /**
         * 小さい順に並べた積雪レベルリスト
         */
        public static final Collection<NTSnowCoverLevel> reversedLevels;

        static {
            // Runs after every constant exists, since enum constants are created before the other
            // static initializers. addFirst pushes each constant to the front, so walking values()
            // from 200 down to 0 leaves the list ordered COVER_NONE, COVER_1CM and so on up to
            // COVER_200CM.
            reversedLevels = new LinkedList<NTSnowCoverLevel>() {
                {
                    for (NTSnowCoverLevel it : values()) {
                        super.addFirst(it);
                    }
                }
            };
        }

        /**
         * thickness is the lower bound in centimetres that fromThickness compares against.
         */
        private int thickness;

        NTSnowCoverLevel(int thickness) {
            this.thickness = thickness;
        }

        /**
         * 積雪厚から適するレベルを返します。
         * 
         * @param thickness
         *            積雪厚
         * @return 積雪厚が指定値以下のうち最初のレベル。ヒットしない場合は{@code COVER_NONE}
         */
        public static NTSnowCoverLevel fromThickness(int thickness) {
            // Depends on values() running from the thickest level down: the first threshold not
            // above the input is the largest that fits, so 30 skips 200, 100 and 50 and returns
            // COVER_20CM, and 0 returns COVER_NONE inside the loop. Only a negative thickness
            // reaches the fallback below, and a constant added out of descending order would
            // change results.
            for (NTSnowCoverLevel it : values()) {
                if (it.getThickness() <= thickness) {
                    return it;
                }
            }
            return COVER_NONE;
        }

        /**
         * 積雪厚
         * 
         * @return 積雪厚
         */
        public int getThickness() {
            return thickness;
        }
    }

    /**
     * 台風の種別を表します。
     */
    public enum NTTyphoonClass {
        /**
         * 台風
         */
        TYPHOON,
        /**
         * 熱帯低気圧
         */
        TROPICAL_DEPRESSION,
        /**
         * ハリケーン
         */
        HURRICANE,
        /**
         * 温帯低気圧
         */
        EXTRA_TROPICAL_CYCLONE,
        /**
         * 非表示
         */
        NONE;

        /**
         * Codes 1 and 3 both give TROPICAL_DEPRESSION; every code outside 0 to 4 gives NONE rather
         * than null.
         */
        public static NTTyphoonClass fromCode(int code) {
            switch (code) {
                case 0:
                    return TYPHOON;
                case 1:
                case 3:
                    return TROPICAL_DEPRESSION;
                case 2:
                    return HURRICANE;
                case 4:
                    return EXTRA_TROPICAL_CYCLONE;
                default:
                    return NONE;
            }
        }
    }

    /**
     * 台風の予報種別を表します。
     */
    public enum NTTyphoonForecastType {
        /**
         * 3日後
         */
        THREE_DAYS,
        /**
         * 5日後
         */
        FIVE_DAYS;
    }

    /**
     * 降水ナウキャストの時刻を表すEnumです。
     */
    public enum NTRainfallTime {
        /**
         * 1時間前
         */
        ONE_HOUR_BEFORE(-60 * 60 * 1000),
        /**
         * 50分前
         */
        FIFTY_MINUTES_BEFORE(-50 * 60 * 1000),
        /**
         * 40分前
         */
        FORTY_MINUTES_BEFORE(-40 * 60 * 1000),
        /**
         * 30分前
         */
        THIRTY_MINUTES_BEFORE(-30 * 60 * 1000),
        /**
         * 20分前
         */
        TWENTY_MINUTES_BEFORE(-20 * 60 * 1000),
        /**
         * 10分前
         */
        TEN_MINUTES_BEFORE(-10 * 60 * 1000),
        /**
         * 現在時刻
         */
        CURRENT_TIME(0),
        /**
         * 10分先
         */
        TEN_MINUTES_AFTER(10 * 60 * 1000),
        /**
         * 20分先
         */
        TWENTY_MINUTES_AFTER(20 * 60 * 1000),
        /**
         * 30分先
         */
        THIRTY_MINUTES_AFTER(30 * 60 * 1000),
        /**
         * 40分先
         */
        FORTY_MINUTES_AFTER(40 * 60 * 1000),
        /**
         * 50分先
         */
        FIFTY_MINUTES_AFTER(50 * 60 * 1000),
        /**
         * 1時間先
         */
        ONE_HOUR_AFTER(60 * 60 * 1000),
        /**
         * 2時間先
         */
        TWO_HOUR_AFTER(2 * 60 * 60 * 1000),
        /**
         * 3時間先
         */
        THREE_HOUR_AFTER(3 * 60 * 60 * 1000),
        /**
         * 4時間先
         */
        FOUR_HOUR_AFTER(4 * 60 * 60 * 1000),
        /**
         * 5時間先
         */
        FIVE_HOUR_AFTER(5 * 60 * 60 * 1000),
        /**
         * 6時間先
         */
        SIX_HOUR_AFTER(6 * 60 * 60 * 1000);

        /**
         * offsetMillis is computed in int arithmetic and is negative for past times; the largest
         * magnitude, 6 * 60 * 60 * 1000 = 21,600,000, is far below the int limit.
         */
        private int offsetMillis;

        NTRainfallTime(int millis) {
            offsetMillis = millis;
        }
    }

    @Deprecated
    public enum NTGasPriceType {
        /**
         * なし
         */
        NONE,
        /**
         * レギュラー
         */
        REGULAR,
        /**
         * ハイオク
         */
        PREMIUM,
        /**
         * 軽油
         */
        DIESEL,;
    }
}
