/*
 * Holds every setting used to build a map view. The constructor fills in defaults, and plain
 * setters change them before the options are read. Setters store the given value or reference as
 * is, with no range checks or copies. When no location range or center has been set,
 * getLocationRange and getCenterLocation build a default from fixed WGS84 points and convert it
 * with NTLocationUtil if the datum is TOKYO. The datum is read at call time, so those getters
 * follow the datum that is current when they are called.
 */
package com.sysazo.components.map3.options;

import android.graphics.PointF;
import android.graphics.Typeface;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.config.NTMapDataType.NTDayNightMode;
import com.sysazo.components.map3.config.NTMapDataType.NTDoubleTapCenterPoint;
import com.sysazo.components.map3.config.NTMapDataType.NTGravity;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDatum;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDrawPriority;
import com.sysazo.components.map3.config.NTMapDataType.NTMapViewType;
import com.sysazo.components.map3.config.NTMapDataType.NTMultiTouchCenterPoint;
import com.sysazo.components.map3.config.NTMapDataType.NTPaletteType;
import com.sysazo.components.map3.config.NTMapDataType.NTSnowCoverLevel;
import com.sysazo.components.map3.config.NTMapDataType.NTTrackingMode;
import com.sysazo.components.map3.options.access.NTMapAccess;
import com.sysazo.components.map3.render.layer.sky.NTSkyCondition;
import com.sysazo.components.map3.type.NTLocationRange;

import java.util.Map;

/**
 * マップ表示のための各種設定をコンテンツとして持つクラス。<br>
 * ここで設定された内容に基づき地図が表示される。<br><br>
 * 設定項目は以下の通り。<br>
 * ・マップに使用する経緯度の測地系<br>
 * ・地図の表示範囲<br>
 * ・地図表示の中心位置<br>
 * ・マップでの描画のフレームレート<br>
 * ・設定されるマップビューの種類<br>
 * ・レイアウトXMLのID<br>
 * ・MediaOverlayを使用するか否か<br>
 * ・マップデータ初期化中に表示するブランクタイル画像のリソース<br>
 * ・マップ描画の優先度<br>
 * ・外部文字のフォント<br>
 * ・ローカルデータを使用して表示するか否か<br>
 * ・注釈データをローカルから取得するか否か<br>
 * ・位置追従モード<br>
 * ・カラーパレットの種類と昼夜モード<br>
 * ・マップ内での中心座標の表示位置<br>
 * ・スクロールオフセットをクリアするか否か<br>
 * ・キャッシュをクリアするか否か<br>
 * ・縮尺を表示するか否か<br>
 * ・縮尺を表示する場合どの辺に表示するか<br>
 * ・縮尺を表示する場合にオフセット位置をどこにするか<br>
 * ・ズームテーブルをどのような値にするか<br>
 * ・ズーム表示倍率をどの値から始めるか<br>
 * ・タッチ操作を行うかどうか<br>
 * ・タッチ操作での回転を有効化するかどうか<br>
 * ・タッチ操作での視点の上下傾斜を有効にするかどうか<br>
 * ・マルチタッチ操作でのスクロール機能を有効化するかどうか<br>
 * ・マルチタッチ操作での慣性機能を有効化するかどうか<br>
 * ・ダブルタップ操作をした場合の中心座標をどうするか<br>
 * ・マルチタッチ操作をした場合の中心座標をどうするか<br>
 * ・地図の初期方向<br>
 * ・上下傾斜の最大傾斜角度<br>
 * ・上下傾斜の初期角度<br>
 * ・長押しでのスクロールを有効化するかどうか<br>
 * ・天候描画の初期設定<br>
 * ・降雪エフェクト画像ファイルのリソースIDリスト<br>
 */
public class NTMapOptions {
    /**
     * Constructor defaults for the direction, the tilt, the upper tilt limit and the start zoom
     * index.
     */
    private static final float DEFAULT_DIRECTION = 0;
    private static final float DEFAULT_TILT = 0;
    private static final float DEFAULT_MAX_TILT = 45;
    private static final float DEFAULT_ZOOM_INDEX = 15;
    /**
     * The default center in WGS84 coordinates; it is returned as is for non-TOKYO datums and
     * converted for TOKYO.
     */
    private static final NTGeoLocation TOKYO_DATUM_WGS84 = new NTGeoLocation(35.681283, 139.766092);
    /**
     * The corners of the default display range, used only when no range has been set;
     * setLocationRange's doc gives them as latitude 20 to 46 and longitude 122 to 154.
     */
    private static final NTGeoLocation MIN_LOCATION_RANGE = new NTGeoLocation(20.0, 122.0);
    private static final NTGeoLocation MAX_LOCATION_RANGE = new NTGeoLocation(46.0, 154.0);
    /**
     * A sentinel for a layout or blank-tile resource that was never set.
     */
    public static final int UNDEFINE_ID = -1;
    /**
     * The maximum renders per second, according to setFrameRate's doc.
     */
    public static final int DEFAULT_FRAME_RATE = 60;

    // アクセス設定
    private NTMapAccess mAccess;

    // フレームレート
    private int mFrameRate;
    // マップタイプ
    private NTMapViewType mMapViewType;
    // 測地系
    private NTMapDatum mDatum;
    // 地図の表示範囲
    private NTLocationRange mLocationRange;
    // レイアウトXML
    private int mMapLayoutId;
    // MediaOverlayを使用するか
    private boolean mIsMediaOverlay;
    // ブランクタイルのリソースID
    private int mBlankTileResId;
    // Map描画優先度
    private NTMapDrawPriority mMapDrawPriority;
    // 外部文字フォント
    private Typeface mExternalCharTypeface;
    // ローカルモード
    private boolean mIsMapLocalMode;
    // アノテーションローカルモード
    private boolean mIsAnnotationLocalMode;
    // 中心座標
    private NTGeoLocation mCenterLocation;
    // 追従モード
    private NTTrackingMode mTrackingMode;
    // カラーパレット
    private NTPaletteType mPaletteType;
    // DayNightモード
    private NTDayNightMode mDayNightMode;
    // パレット名
    private String mPaletteName;
    // スクロールオフセットをクリアするかどうか
    private boolean mIsClearScrollOffset;
    // キャッシュをクリアするかどうか
    private boolean mIsClearCache;
    // 中心座標の表示位置(割合)
    private int mCenterOffsetRatioX;
    /**
     * The Y share of the view height, set together with X by setCenterOffsetRatio; 0 means no
     * offset.
     */
    private int mCenterOffsetRatioY;
    // スケールの描画可否
    private boolean mIsScaleVisible;
    // スケール表示のGravity
    private NTGravity mScaleGravity;
    // スケール表示のオフセット値
    private PointF mScaleOffset;
    // 屋内マップの表示状態
    private boolean mIsIndoorVisible;
    // 道路表示状態
    private boolean mIsRoadVisible;
    // 建物表示状態
    private boolean mIsBuildingVisible;
    // ランドマーク表示状態
    private boolean mIsLandmark3DVisible;
    // ズームテーブル
    private float[] mZoomTable;
    // ズームインデックス
    private float mZoomIndex;
    // マップタッチ動作を行うかの可否
    private boolean mTouchEnable;
    // マップタッチ動作による回転を有効化するかの可否
    private boolean mTouchDirectionEnabled;
    // 上下傾斜を有効化するかの可否
    private boolean mTouchTiltEnable;
    // マルチタッチ操作でのスクロール機能を有効にするかの可否
    private boolean mMultiTouchScrollEnabled;
    // マルチタッチ操作での慣性機能を有効にするかの可否
    private boolean mMultiTouchFlingEnabled;

    /**
     * Off by default and changed only through setLongPressScrollEnabled.
     */
    private boolean mLongPressScrollEnabled;
    // ダブルタップ操作時の中心座標
    private NTDoubleTapCenterPoint mDoubleTaCenterPoint;
    // マルチタッチ操作での中心座標
    private NTMultiTouchCenterPoint mMultiTouchCenterPoint;
    // デフォルトの方向
    private float mDirection;
    // 上下傾斜の最大傾斜角度
    private float mMaxTilt;
    // 上下傾斜角度
    private float mTilt;
    /**
     * Starts as a default NTSkyCondition built in the constructor and is replaced by
     * setSkyCondition.
     */
    private NTSkyCondition mSkyCondition;
    /**
     * The constructor does not set this, so it stays null until setSnowCoverResources is called.
     */
    private Map<NTSnowCoverLevel, Integer> mSnowCoverResources;

    /**
     * Fields not assigned here keep Java defaults. The location range, center, typeface, palette
     * name, zoom table and snow resources are null, and the indoor, road, building and landmark
     * flags are false.
     */
    public NTMapOptions(NTMapAccess access) {
        // Kept by reference and has no setter, so it stays fixed for the life of this options
        // object.
        mAccess = access;
        // デフォルト値を設定
        mFrameRate = DEFAULT_FRAME_RATE;
        mMapViewType = NTMapViewType.SURFACE;
        mDatum = NTMapDatum.WGS84;
        mMapLayoutId = UNDEFINE_ID;
        mIsMediaOverlay = false;
        mBlankTileResId = UNDEFINE_ID;
        // This is the only assignment, so getMapDrawPriority reports DEFAULT.
        mMapDrawPriority = NTMapDrawPriority.DEFAULT;
        mIsMapLocalMode = false;
        mIsAnnotationLocalMode = false;
        mTrackingMode = NTTrackingMode.NONE;
        mPaletteType = NTPaletteType.NORMAL;
        mDayNightMode = NTDayNightMode.DAY;
        mIsClearScrollOffset = false;
        mIsClearCache = false;
        mCenterOffsetRatioX = 0;
        mCenterOffsetRatioY = 0;
        mIsScaleVisible = true;
        mScaleGravity = NTGravity.BOTTOM_RIGHT;
        // A new PointF at (0, 0), so the scale starts with no offset.
        mScaleOffset = new PointF();
        // ズーム・方向・傾斜の初期値を設定し、タッチ操作を有効化
        mZoomIndex = DEFAULT_ZOOM_INDEX;
        mDirection = DEFAULT_DIRECTION;
        mTilt = DEFAULT_TILT;
        // The tilt starts at 0 and its limit at 45; the two are stored separately and are not
        // compared here.
        mMaxTilt = DEFAULT_MAX_TILT;
        mTouchEnable = true;
        mTouchDirectionEnabled = true;
        mTouchTiltEnable = true;
        // マルチタッチ時のスクロールを有効化
        mMultiTouchScrollEnabled = true;
        // マルチタッチ操作での慣性機能を有効化
        mMultiTouchFlingEnabled = true;

        // 長押しでのスクロールを有効にするかの可否
        mLongPressScrollEnabled = false;
        // ダブルタップ時の中心座標をタップ位置に設定
        mDoubleTaCenterPoint = NTDoubleTapCenterPoint.TOUCH_FOCUS;
        // マルチタッチの中心座標をタッチ位置に設定
        mMultiTouchCenterPoint = NTMultiTouchCenterPoint.TOUCH_FOCUS;
        // 天候描画初期設定
        mSkyCondition = new NTSkyCondition();
    }

    public NTMapAccess getAccess() {
        // The same object that was passed to the constructor.
        return mAccess;
    }

    /**
     * マップに表示するViewのタイプを指定します。<br>
     * 初期値はNTMapViewType.SURFACEです。
     *
     * @param mapViewType マップViewのタイプ
     */
    public void setMapViewType(NTMapViewType mapViewType) {
        // Defaults to SURFACE; the value is stored as given, null included.
        mMapViewType = mapViewType;
    }

    public NTMapViewType getMapViewType() {
        return mMapViewType;
    }

    /**
     * 1秒間の最大レンダリング回数を指定します。
     * 初期値は60です。
     *
     * @param frameRate フレームレート
     */
    public void setFrameRate(int frameRate) {
        // Stored as given, so a value of 0 or below is kept unchanged.
        mFrameRate = frameRate;
    }

    public int getFrameRate() {
        return mFrameRate;
    }

    /**
     * 地図データの測地系を設定します。<br>
     * 初期値はNTMapDatum.WGS84です。
     *
     * @param mapDatum 測地系
     */
    public void setMapDatum(NTMapDatum mapDatum) {
        // Changing the datum changes the defaults that getLocationRange and getCenterLocation
        // produce while those values are unset, but not values already set.
        mDatum = mapDatum;
    }

    public NTMapDatum getMapDatum() {
        return mDatum;
    }

    /**
     * 地図で表示する範囲の設定を行います。
     * 初期値は日本全体の範囲で、最小値は北緯20度／東経122度、最大値は北緯46度／東経154度を設定しています。
     *
     * @param locationRange 地図表示範囲
     */
    public void setLocationRange(NTLocationRange locationRange) {
        mLocationRange = locationRange;
    }

    public NTLocationRange getLocationRange() {
        // A range set by the caller is returned as is, whatever the datum.
        if (mLocationRange != null) {
            return mLocationRange;
        } else {
            if (mDatum == NTMapDatum.TOKYO) {
                // Each corner is converted separately, and a new range is built on every call, so
                // each call returns a different object.
                return new NTLocationRange(NTLocationUtil.convertWgsToTokyo(MIN_LOCATION_RANGE), NTLocationUtil.convertWgsToTokyo(MAX_LOCATION_RANGE));
            } else {
                // WGS84 and any other non-TOKYO datum use the fixed corners unchanged.
                return new NTLocationRange(MIN_LOCATION_RANGE, MAX_LOCATION_RANGE);
            }
        }
    }

    /**
     * 地図を配置するLayoutXMLを指定します。<br>
     * 初期値はUNDEFINE_IDです。
     *
     * @param layoutId LayoutXMLのID
     */
    public void setMapLayoutId(int layoutId) {
        // Stays UNDEFINE_ID (-1) unless set, so callers can test for that sentinel.
        mMapLayoutId = layoutId;
    }

    /**
     * MediaOverlayを使用するか否かを設定します。
     * 初期値はfalseです。
     *
     * @param isOverlay trueの場合：MediaOverlayを使用する、falseの場合：使用しない
     */
    public void setMediaOverlay(boolean isOverlay) {
        mIsMediaOverlay = isOverlay;
    }

    public boolean isMediaOverlay() {
        return mIsMediaOverlay;
    }

    public int getMapLayoutId() {
        return mMapLayoutId;
    }

    /**
     * The resource for the blank tile shown while map data initialises, according to the class
     * description; it stays UNDEFINE_ID until set.
     */
    public void setBlankTileResId(int blankTileResId) {
        mBlankTileResId = blankTileResId;
    }

    public int getBlankTileResId() {
        return mBlankTileResId;
    }

    public NTMapDrawPriority getMapDrawPriority() {
        return mMapDrawPriority;
    }

    /**
     * 地図で使用する外部文字フォントを変更します。
     *
     * @param externalCharTypeface 外部文字用のフォント
     */
    public void setExternalCharTypeface(Typeface externalCharTypeface) {
        // Starts null; the Typeface object given here is the one stored.
        mExternalCharTypeface = externalCharTypeface;
    }

    public Typeface getExternalCharTypeface() {
        return mExternalCharTypeface;
    }

    /**
     * 地図を表示するときにローカルから地図タイルデータを呼び出すか否かを設定します。
     *
     * @param enable trueの場合:ローカルの地図タイルデータを使用して地図を表示する、falseの場合:サーバーから地図タイルデータを取得して地図を表示する。
     */
    public void setMapLocalMode(boolean enable) {
        // Map tiles and annotations have separate local flags, so turning one on does not change
        // the other.
        mIsMapLocalMode = enable;
    }

    public boolean getMapLocalMode() {
        return mIsMapLocalMode;
    }

    /**
     * 地図表示に必要なテキスト情報などの注釈情報をローカルのデータから取得するか否かを設定します。
     *
     * @param enable trueの場合:ローカルの注釈情報データを使用して地図を表示する、falseの場合:サーバーから注釈情報データを取得して地図を表示する。
     */
    public void setAnnotationLocalMode(boolean enable) {
        mIsAnnotationLocalMode = enable;
    }

    public boolean getAnnotationLocalMode() {
        return mIsAnnotationLocalMode;
    }

    /**
     * MapViewにおいて緯度経度が表す位置を中心座標とした地図を表示させます。
     * 初期値は北緯35.681283度／東経139.766092度です。
     *
     * @param location 中心座標の緯度経度
     */
    public void setCenterLocation(NTGeoLocation location) {
        mCenterLocation = location;
    }

    public NTGeoLocation getCenterLocation() {
        if (mCenterLocation != null) {
            return mCenterLocation;
        } else {
            // The default point is held in WGS84, so it is converted whenever the datum is TOKYO;
            // a center set by the caller is never converted.
            if (mDatum == NTMapDatum.TOKYO) {
                return NTLocationUtil.convertWgsToTokyo(TOKYO_DATUM_WGS84);
            } else {
                return TOKYO_DATUM_WGS84;
            }
        }
    }

    /**
     * 位置追従モードを設定します。<br>
     * 初期値はNTTrackingMode.NONEです。
     *
     * @param trackingMode 位置追従モード
     */
    public void setTrackingMode(NTTrackingMode trackingMode) {
        mTrackingMode = trackingMode;
    }

    public NTTrackingMode getTrackingMode() {
        return mTrackingMode;
    }

    /**
     * マップの配色を決定するカラーパレット設定を行います。<br>
     * 初期値はNTPaletteType.NORMAL、NTDayNightMode.DAYです。
     *
     * @param paletteType カラーパレットタイプ
     * @param dayNightMode 昼夜モード
     */
    public void setPaletteTypeMode(NTPaletteType paletteType, NTDayNightMode dayNightMode) {
        // The type and the day/night mode are always set together; this class has no separate
        // setter for either.
        mPaletteType = paletteType;
        mDayNightMode = dayNightMode;
    }

    public NTPaletteType getPaletteType() {
        return mPaletteType;
    }

    public NTDayNightMode getDayNightMode() {
        return mDayNightMode;
    }

    /**
     * 地図の色を独自のカラーパレットに設定します。
     *
     * @param name カスタムパレット名
     */
    public void setCustomPalette(String name) {
        // Only stores the name and leaves the palette type set by setPaletteTypeMode unchanged.
        mPaletteName = name;
    }

    public String getCustomPaletteName() {
        return mPaletteName;
    }

    /**
     * Both clear flags start false and keep their value after being read; nothing in this class
     * resets them.
     */
    public void setIsClearScrollOffset(boolean isClearScrollOffset) {
        mIsClearScrollOffset = isClearScrollOffset;
    }

    public boolean isClearScrollOffset() {
        return mIsClearScrollOffset;
    }

    public void setIsClearCache(boolean isClearCache) {
        mIsClearCache = isClearCache;
    }

    public boolean isClearCache() {
        return mIsClearCache;
    }

    /**
     * 中心座標の表示位置のオフセット値を、表示サイズに対する割合で指定します。<br>
     * 初期値は0(%)です。<br>
     *
     * @param xRatio MapViewの幅に対する割合
     * @param yRatio MapViewの高さに対する割合
     */
    public void setCenterOffsetRatio(int xRatio, int yRatio) {
        // Both ratios are stored with no clamping; for example, setCenterOffsetRatio(10, -20)
        // keeps exactly 10 and -20.
        mCenterOffsetRatioX = xRatio;
        mCenterOffsetRatioY = yRatio;
    }

    public int getOffsetRatioX() {
        return mCenterOffsetRatioX;
    }

    public int getOffsetRatioY() {
        return mCenterOffsetRatioY;
    }

    /**
     * 縮尺を地図上に表示するか否かを設定します。<br>
     * 初期値はtrueです。
     *
     * @param isScaleVisible trueの場合：縮尺を表示する、falseの場合：縮尺を表示しない。
     */
    public void setScaleVisible(boolean isScaleVisible) {
        mIsScaleVisible = isScaleVisible;
    }

    public boolean isScaleVisible() {
        return mIsScaleVisible;
    }

    /**
     * 屋内マップの表示設定を行います。
     * @param isVisible trueの場合：屋内マップは表示される、falseの場合：屋内マップは表示されない。
     */
    public void setIndoorVisible(boolean isVisible) {
        // The indoor, road, building and landmark flags are not set in the constructor, so each
        // starts false until its setter runs.
        mIsIndoorVisible = isVisible;
    }

    public boolean isIndoorVisible() {
        return mIsIndoorVisible;
    }

    public void setRoadVisible(boolean isVisible) {
        mIsRoadVisible = isVisible;
    }

    public boolean isRoadVisible() {
        return mIsRoadVisible;
    }

    public void setBuildingVisible(boolean isVisible) {
        mIsBuildingVisible = isVisible;
    }

    public boolean isBuildingVisible() {
        return mIsBuildingVisible;
    }

    public void setLandmark3DVisible(boolean isVisible) {
        mIsLandmark3DVisible = isVisible;
    }

    public boolean isLandmark3DVisible() {
        return mIsLandmark3DVisible;
    }

    /**
     * 縮尺描画のGravity設定を行います。<br>
     * 初期値はNTGravity.BOTTOM_RIGHTです。
     *
     * @param gravity 縮尺を表示する位置
     */
    public void setScaleGravity(NTGravity gravity) {
        mScaleGravity = gravity;
    }

    public NTGravity getScaleGravity() {
        return mScaleGravity;
    }

    /**
     * 縮尺描画のオフセット設定を行います。
     *
     * @param scaleOffset 縮尺表示のオフセット値
     */
    public void setScaleOffset(PointF scaleOffset) {
        // Stores the caller's PointF reference, so later changes to that object change the stored
        // offset; passing null replaces the default (0, 0).
        mScaleOffset = scaleOffset;
    }

    /**
     * Returns the stored object itself, so changing it changes this option.
     */
    public PointF getScaleOffset() {
        return mScaleOffset;
    }

    /**
     * ズームテーブルと最初に設定するズーム値を設定します。
     *
     * @param zoomTable ズームテーブル
     * @param zoomIndex 最初に設定するズーム値
     */
    public void setZoomTable(float[] zoomTable, float zoomIndex) {
        // Sets the table and the start index together and keeps the caller's array reference; the
        // index is not checked against the table's length.
        mZoomTable = zoomTable;
        mZoomIndex = zoomIndex;
    }

    /**
     * Null until setZoomTable runs, because the constructor sets no table.
     */
    public float[] getZoomTable() {
        return mZoomTable;
    }

    /**
     * マップ表示を開始するときのズーム値を設定します。
     * 初期値は15です。
     *
     * @param zoomIndex ズーム値
     */
    public void setZoomIndex(final float zoomIndex) {
        // Changes only the start index and leaves any zoom table as it was set.
        mZoomIndex = zoomIndex;
    }

    public float getZoomIndex() {
        return mZoomIndex;
    }

    /**
     * タッチ操作を有効にするかの設定を行います。<br>
     * 初期状態は有効です。
     *
     * @param enable trueの場合:タッチ操作を有効、falseの場合:無効
     */
    public void setTouchEnabled(boolean enable) {
        // The general touch switch; the direction, tilt, multi-touch and long-press flags are
        // separate fields and keep their own values when this changes.
        mTouchEnable = enable;
    }

    public boolean isTouchEnabled() {
        return mTouchEnable;
    }

    /**
     * タッチ操作を使用した地図の回転操作を有効化するかの設定を行います。<br>
     * 初期状態では有効になります。
     *
     * @param enable trueの場合:地図回転操作を有効に、falseの場合:地図回転操作を無効にする。
     */
    public void setTouchDirectionEnabled(boolean enable) {
        mTouchDirectionEnabled = enable;
    }

    public boolean isTouchDirectionEnabled() {
        return mTouchDirectionEnabled;
    }

    /**
     * タッチ操作を使用した視点の上下傾斜操作を行うかの設定を行います。<br>
     * 初期状態では有効になっています。
     *
     * @param enable trueの場合:上下傾斜操作を有効にする。falseの場合:上下傾斜操作を無効にする。
     */
    public void setTouchTiltEnabled(boolean enable) {
        mTouchTiltEnable = enable;
    }

    public boolean isTouchTiltEnabled() {
        return mTouchTiltEnable;
    }

    /**
     * マルチタッチ操作でのスクロール機能を有効にするかの設定を行います。<br>
     * 初期状態では有効になっています。
     *
     * @param enable trueの場合:マルチタッチ操作でのスクロール機能を有効にする。
     *               falseの場合:マルチタッチ操作でのスクロール機能を無効にする。
     */
    public void setMultiTouchScrollEnabled(boolean enable) {
        mMultiTouchScrollEnabled = enable;
    }

    public boolean isMultiTouchScrollEnabled() {
        return mMultiTouchScrollEnabled;
    }

    /**
     * マルチタッチ操作での慣性機能を有効にするかの設定を行います。<br>
     * 初期状態では有効になっています。
     *
     * @param enable trueの場合:マルチタッチ操作での慣性機能を有効にする。
     *               falseの場合:マルチタッチ操作での慣性機能を無効にする。
     */
    public void setMultiTouchFlingEnabled(boolean enable) {
        // Multi-touch scroll and fling are separate flags, and both are on by default.
        mMultiTouchFlingEnabled = enable;
    }

    public boolean isMultiTouchFlingEnabled() {
        return mMultiTouchFlingEnabled;
    }

    /**
     * ダブルタップ時の中心座標を選択します。<br>
     * 初期値はNTDoubleTapCenterPoint.TOUCH_FOCUSです。
     *
     * @param tapCenterPoint ダブルタップ時の中心座標
     */
    public void setDoubleTapCenterPoint(NTDoubleTapCenterPoint tapCenterPoint) {
        mDoubleTaCenterPoint = tapCenterPoint;
    }

    public NTDoubleTapCenterPoint getDoubleTapCenterPoint() {
        return mDoubleTaCenterPoint;
    }

    /**
     * マルチタッチ時の中心座標を選択します。<br>
     * 初期値はNTMultiTouchCenterPoint.TOUCH_FOCUSです。
     *
     * @param multiTouchCenterPoint マルチタッチ時の中心座標
     */
    public void setMultiTouchCenterPoint(NTMultiTouchCenterPoint multiTouchCenterPoint) {
        mMultiTouchCenterPoint = multiTouchCenterPoint;
    }

    public NTMultiTouchCenterPoint getMultiTouchCenterPoint() {
        return mMultiTouchCenterPoint;
    }

    /**
     * 地図の初期方向の角度を設定します。<br>
     * 初期値は0を設定しています。
     *
     * @param direction 方向の角度
     */
    public void setDirection(float direction) {
        // Stored as given with no normalising; for example, 370 stays 370.
        mDirection = direction;
    }

    public float getDirection() {
        return mDirection;
    }

    /**
     * 地図ビューの視点の上下傾斜の上限角度を設定します。
     * 初期値は45度です。
     */
    public void setMaxTilt(float maxTilt) {
        // Stored separately from the tilt, so a limit below the current tilt does not change that
        // tilt.
        mMaxTilt = maxTilt;
    }

    public float getMaxTilt() {
        return mMaxTilt;
    }

    /**
     * 地図ビューの視点の上下傾斜角度を設定します。<br>
     * 初期値は0です。
     *
     * @param tilt 上下傾斜角度
     */
    public void setTilt(float tilt) {
        mTilt = tilt;
    }

    public float getTilt() {
        return mTilt;
    }

    /**
     * 長押しでのスクロールを有効化するかの設定を行います。<br>
     * 初期状態では無効になっています。
     *
     * @param enable trueの場合:長押しでのスクロールが有効になります。
     */
    public void setLongPressScrollEnabled(final boolean enable) {
        // Off by default, unlike the touch and multi-touch flags, which start on.
        mLongPressScrollEnabled = enable;
    }

    public boolean isLongPressScrollEnabled() {
        return mLongPressScrollEnabled;
    }

    /**
     * 天候の状態を設定します。<br>
     * 初期値は既定の{@link NTSkyCondition}です。
     *
     * @param skyCondition 天候の状態
     */
    public void setSkyCondition(final NTSkyCondition skyCondition) {
        // Replaces the default NTSkyCondition built in the constructor; null is stored as given.
        mSkyCondition = skyCondition;
    }

    public NTSkyCondition getSkyCondition() {
        return mSkyCondition;
    }

    // 降雪エフェクト画像ファイルのリソースIDを設定する
    public void setSnowCoverResources(final Map<NTSnowCoverLevel, Integer> snowCoverResources) {
        // Keeps the caller's map reference, so later edits to that map show through
        // getSnowCoverResources.
        mSnowCoverResources = snowCoverResources;
    }

    /**
     * Returns null until setSnowCoverResources runs.
     */
    public Map<NTSnowCoverLevel, Integer> getSnowCoverResources() {
        return mSnowCoverResources;
    }
}
