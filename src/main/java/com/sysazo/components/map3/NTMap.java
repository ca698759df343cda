/*
 * Gives map users one entry point for moving the camera, changing language and tracking mode,
 * adding or removing markers and routes, and registering listeners. Every method forwards to the
 * NTMapController passed in at construction. Camera moves, user-location updates and tracking
 * changes are bracketed by lockRendering and unlockRendering calls on that controller. The class
 * also declares the callback and listener interfaces that other map classes accept, such as
 * NTAnimationCallback, which the animation classes fire from start, update and finish.
 */
package com.sysazo.components.map3;

import android.graphics.Bitmap;
import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.render.layer.marker.NTMarker;
import com.sysazo.components.map3.render.layer.marker.NTUserLocation;
import com.sysazo.components.map3.render.layer.route.NTAbstractRoute;
import com.sysazo.components.map3.render.manager.administrativepolygon.NTAdministrativePolygonData;
import com.sysazo.components.map3.render.manager.annotation.NTAnnotationData;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureCondition;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureErrorType;
import com.sysazo.components.map3.render.manager.geojsonfigure.NTGeoJsonFigureLineInfo;
import com.sysazo.components.map3.render.manager.roadregulation.NTRoadRegulationData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficCongestionData;
import com.sysazo.components.map3.render.manager.trafficinfo.NTTrafficRegulationData;
import com.sysazo.components.map3.render.mapIcon.NTTrafficSpot;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.type.NTUserLocationData;

import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 地図描画を行うクラス。
 */
public final class NTMap {

    /**
     * Required dependency that no method checks for null, so the constructor rejects null up
     * front.
     */
    private final NTMapController controller;

    public NTMap(final NTMapController controller) {
        // Fails fast with a RuntimeException that has no message, rather than letting the first
        // map call hit a null controller.
        if (controller == null)
        {throw new RuntimeException();}
        this.controller = controller;
    }

    /**
     * カメラの中心座標を取得する。
     *
     * @return カメラの中心座標
     */
    public NTGeoLocation getLocation() {
        return controller.getCenterLocation();
    }

    /**
     * カメラの中心座標を移動する。
     *
     * @param location カメラの移動先座標
     * @param animated アニメーション有無
     */
    public void moveTo(final NTGeoLocation location, final boolean animated) {
        moveTo(location, animated, null);
    }

    /**
     * カメラの中心座標を移動する。
     *
     * @param location  カメラの移動先座標
     * @param animated  アニメーション有無
     * @param callback  アニメーションイベントのコールバックリスナー
     */
    public void moveTo(final NTGeoLocation location, final boolean animated, final NTAnimationCallback callback) {
        // Order matters: pending animations and view settings are cancelled and tracking is turned
        // off before the new location is applied, so earlier camera work is stopped before this
        // move starts. refresh takes and releases the render lock itself, so that pair nests
        // inside this one.
        controller.lockRendering();
        refresh();
        // Tracking is switched to NONE without animation; a caller that wants tracking after the
        // move must set it again with setTrackingMode.
        controller.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        controller.moveToLocation(location, animated, callback);
        controller.unlockRendering();
    }

    /**
     * 表示する言語を設定する。
     *
     * @param language 表示言語
     */
    public void setLanguage(final NTMapDataType.NTMapLanguage language) {
        controller.setMapLanguage(language);
    }

    /**
     * 著作権表示が変化した際のリスナを設定する。
     *
     * @param listener 変更リスナ
     */
    public void setCopyrightListener(final NTOnChangeMapCopyrightListener listener) {
        controller.setCopyrightListener(listener);
    }

    /**
     * カメラ範囲を移動する。
     *
     * @param region      カメラの移動先範囲
     * @param animated    アニメーション有無
     */
    public void moveToRegion(final NTCoordinateRegion region, final boolean animated) {
        moveToRegion(region, null, animated, null);
    }

    /**
     * カメラ範囲を移動する。
     *
     * @param region    カメラの移動先範囲
     * @param option    範囲移動時のオプション設定
     * @param animated  アニメーション有無
     * @param callback  アニメーションイベントのコールバックリスナー
     */
    public void moveToRegion(final NTCoordinateRegion region, final NTRegionOption option, final boolean animated, final NTAnimationCallback callback) {
        // Same sequence as moveTo: stop pending camera work, switch tracking off, then move to the
        // region, all inside one render lock. The short overload reaches this with a null option
        // and a null callback.
        controller.lockRendering();
        refresh();
        controller.setTrackingMode(NTMapDataType.NTTrackingMode.NONE, false);
        controller.moveToRegion(region, option, animated, callback);
        controller.unlockRendering();
    }

    /**
     * カメラの動きをキャンセルする。
     */
    public void refresh() {
        // Also called from both move methods while they already hold the render lock; the calls
        // nest, and each lockRendering here is matched by its own unlockRendering.
        controller.lockRendering();
        controller.cancelAnimations();
        controller.cancelViewSettings();
        controller.unlockRendering();
    }

    /**
     * マーカーを追加する。
     *
     * @param marker マーカー
     */
    public void addMarker(final NTMarker marker) {
        controller.addMarker(marker);
    }

    /**
     * マーカーを削除する。
     *
     * @param marker マーカー
     */
    public void removeMarker(final NTMarker marker) {
        controller.removeMarker(marker);
    }

    /**
     * ルートを追加する。
     *
     * @param route ルート
     */
    public void addRoute(final NTAbstractRoute route) {
        controller.addRoute(route);
    }

    /**
     * ルートを削除する。
     *
     * @param route ルート
     */
    public void removeRoute(final NTAbstractRoute route) {
        controller.removeRoute(route);
    }

    /**
     * 地図回転、スケール変更時の地図拡大・回転中心位置を設定する。
     *
     * @param gravity 拡大・回転中心を表すenum
     */
    public void setScaleGravity(final NTMapDataType.NTGravity gravity) {
        controller.setScaleGravity(gravity);
    }

    /**
     * 任意のピクセル座標を地図拡大・回転中心とする。
     */
    public void setScaleOffset(PointF point) {
        controller.setScaleOffset(point);
    }

    /**
     * Only forwards to setBuildingVisible.
     */
    public void setBuildingVisible(final boolean enabled) {
        controller.setBuildingVisible(enabled);
    }

    /**
     * ユーザーの現在位置を表すマーカーを設定する。
     *
     * @param userLocation 現在位置を表すためのデータクラス
     */
    public void setUserLocation(final NTUserLocation userLocation) {
        // Sets the marker object used to draw the user location; later position changes go through
        // updateUserLocation.
        controller.setUserLocation(userLocation);
    }

    /**
     * ユーザーの現在位置を更新する。
     *
     * @param userLocation ユーザーの現在位置情報
     */
    public void updateUserLocation(final NTUserLocationData userLocation, final boolean animated) {
        // Only the location update is locked; unlike moveTo, this neither cancels animations nor
        // changes the tracking mode.
        controller.lockRendering();
        controller.updateUserLocation(userLocation, animated);
        controller.unlockRendering();
    }

    /**
     * 追尾モードを変更する。
     *
     * @param trackingMode 追尾モード
     * @param animated     アニメーション有無
     */
    public void setTrackingMode(final NTMapDataType.NTTrackingMode trackingMode, final boolean animated) {
        controller.lockRendering();
        // Unlike moveTo, this does not call refresh, so running animations and view settings are
        // not cancelled first.
        controller.setTrackingMode(trackingMode, animated);
        controller.unlockRendering();
    }

    /**
     * 追尾モードが変化した際のリスナーを設定する。
     */
    public void setTrackingModeListener(final NTOnChangeTrackingModeListener listener) {
        controller.setTrackingModeListener(listener);
    }

    /**
     * マップのタッチの状態が変化した際のリスナーを設定する。
     */
    public void setMapTouchListener(final NTOnMapTouchListener listener) {
        controller.setMapTouchListener(listener);
    }

    /**
     * Callback set for GeoJSON figures: notified when a figure is updated, drawn (with its bounds
     * and raw JSON) or fails (with an error type); createLineInfos is asked to turn a figure's
     * JSON into a list of line infos.
     */
    public interface NTGeoJsonFigureCallback {

        void onFigureUpdated(NTGeoJsonFigureCondition condition);

        void onFigureDrawn(NTGeoJsonFigureCondition condition, NTGeoRect region, JsonObject jsonObject);

        void onFigureError(NTGeoJsonFigureCondition condition, NTGeoJsonFigureErrorType errorType);

        List<NTGeoJsonFigureLineInfo> createLineInfos(NTGeoJsonFigureCondition condition, JsonObject json);

    }

    public interface NTGeoJsonFigureClickListener {

        void onClick(NTGeoJsonFigureCondition condition, JsonObject json, NTGeoLocation geoLocation);

    }

    public interface NTSnowCoverCallback {

        void onSnowCover(String areaCode);

    }

    public interface NTTrafficInfoCallback {

        void onUpdated(Date startDate);

    }

    public interface NTAdministrativeCodeCallback {

        void onCodesLoaded(LinkedHashSet<String> areaCodeList);

    }

    public interface NTAdministrativePolygonCallback {

        void onPolygonLoaded(String areaCode, NTAdministrativePolygonData polygonData);

    }

    public interface NTTyphoonCallback {

        void onTyphoon();

    }

    public interface NTOnTrafficInfoClickListener {

        void onCongestionClick(NTTrafficCongestionData trafficCongestionData, NTGeoLocation geoLocation);

        void onRegulationClick(NTTrafficRegulationData trafficRegulationData);

    }

    @Deprecated
    public interface NTOnTrafficIconClickListener {

        @Deprecated
        void onClick(NTTrafficSpot trafficSpot);

    }

    public interface NTOnCustomizedRouteClickListener {

        void onClick(String id, NTGeoRect geoRect);

    }

    public interface NTOnRoadRegulationClickListener {

        void onClick(NTRoadRegulationData roadRegulationData);

    }

    public interface NTOnMapSpotLetteringClickListener {
        /**
         * コールバック通知
         *
         * @param spot タップされたマップスポット
         */
        void onClick(NTMapSpot spot);
    }

    /**
     * マップアイコンクリック時に通知されるリスナーです。
     */
    @Deprecated
    public interface NTOnMapIconClickListener {
        /**
         * The fully qualified name is needed because the imported NTMapSpot, used by
         * NTOnMapSpotLetteringClickListener, comes from a different package.
         */
        void onClick(com.sysazo.components.map3.render.mapIcon.NTMapSpot mapSpot);
    }

    /**
     * アノテーションアイコンクリック時に通知されるリスナーです。
     */
    public interface NTAnnotationClickListener {

        void onClick(NTAnnotationData annotationData);

    }

    /**
     * In the animation classes, onStart fires when an animation is started, onEnd when its
     * progress reports completion, and onCancel when finish is called on one that has not yet
     * completed; at most one of onEnd and onCancel follows each onStart.
     */
    public interface NTAnimationCallback {

        void onStart();

        void onEnd();

        void onCancel();

    }

    @Deprecated
    public interface NTOnTrafficUpdateListener {
        @Deprecated
        void onUpdate(String mainText);
    }

    public interface NTOnChangePaletteListener {
        void onChangePalette(NTMapDataType.NTDayNightMode type, NTMapDataType.NTPaletteType paletteType);
    }

    public interface NTOnChangeFloorArrayListener {
        void onChangeFloors(NTFloorData[] arrayFloorDataList);
    }

    public interface NTSnapshotCallback{
        //地図のスクリーンショットをBitmapで返却します。
        void onSnapshot(Bitmap bmp);
    }


    /**
     * メッシュクラスターのクリックリスナー
     */
    public interface NTOnMeshClusterClickListener {
        void onClick(JsonObject clusterJson, NTGeoLocation geoLocation);
    }

    public interface NTOnChangeMapPositionListener {
        void onChangePosition(NTMapPosition mapPosition);
    }

    public interface NTOnMapTouchListener {
        /**
         * マップがタッチされるとコールされるリスナーです。
         */
        boolean onTouchDown();

        /**
         * マップのタッチが離された時にコールされるリスナーです。
         */
        boolean onTouchUp();

        /**
         * マップが移動した時にコールされるリスナーです。
         */
        boolean onTouchScroll(final float delta_x, final float delta_y);

        /**
         * マップを移動している時にコールされるリスナーです。
         */
        boolean onTouchMove(final float ratio, final float degree);
    }

    public interface NTOnMapLayoutListener {
        void onLayoutChanged(int mapWidth, int mapHeight);
    }

    public interface NTOnChangeMapCopyrightListener {
        /**
         * 表示している地図の著作権情報が変化した際のコールバック。
         *
         * @param copyrightSet 表示している地図の著作権リスト
         */
        void onCopyrightChanged(Set<String> copyrightSet);
    }

    public interface NTOnChangeTrackingModeListener {
        void onChangeTrackingMode(NTMapDataType.NTTrackingMode trackingMode);
    }
}
