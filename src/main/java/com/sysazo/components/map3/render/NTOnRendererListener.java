/*
 * Declares the callbacks a renderer offers to map code: converting between geographic and screen
 * coordinates, per-frame notification, starting animations, palette changes, point visibility,
 * screen point adjustment and camera state queries. NTEmptyRendererListener implements every
 * method as a no-op, so code holding it gets null for every object result, false for visibility
 * and -1 for zoom and tilt.
 */
package com.sysazo.components.map3.render;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.config.NTMapDataType;

/**
 * 描画環境のリスナー
 */
public interface NTOnRendererListener {

    /**
     * 緯度経度から座標を参照する
     */
    PointF toScreenPoint(NTGeoLocation location);

    /**
     * 座標から緯度経度を参照する
     */
    NTGeoLocation toGeoLocation(PointF screenPoint);

    /**
     * 描画時に実行する
     */
    void onRenderFrame();

    /**
     * アニメーションを開始する
     */
    void startAnimation(NTAnimation animation);

    /**
     * 配色設定が変更された時に実行される
     * @param dayNightMode 昼夜モード
     * @param paletteType パレット種別
     */
    void updatePalette(NTMapDataType.NTDayNightMode dayNightMode, NTMapDataType.NTPaletteType paletteType);

    /**
     * ポイントが見えるかどうか
     */
    boolean isPointVisible(float x, float y);

    /**
     * スクリーン座標を補正します
     */
    PointF adjustScreenPoint(PointF screenPoint);

    /**
     * マップの中心緯度経度を取得します
     */
    NTGeoLocation getCenterLocation();

    /**
     * ズームレベルを取得します
     */
    float getZoomLevel();

    /**
     * マップの傾きを取得します
     */
    float getTilt();

    /**
     * 何もしない空のリスナー
     */
    class NTEmptyRendererListener implements NTOnRendererListener {
        @Override
        public PointF toScreenPoint(NTGeoLocation location) {
            // Returns null rather than a point, so callers using the empty listener must handle
            // null from both conversions.
            return null;
        }

        @Override
        public NTGeoLocation toGeoLocation(PointF screenPoint) {
            return null;
        }

        @Override
        public void onRenderFrame() {

        }

        @Override
        public void startAnimation(NTAnimation animation) {

        }

        @Override
        public void updatePalette(NTMapDataType.NTDayNightMode dayNightMode, NTMapDataType.NTPaletteType paletteType) {

        }

        @Override
        public boolean isPointVisible(float x, float y) {
            // Every point is reported as not visible.
            return false;
        }

        @Override
        public PointF adjustScreenPoint(PointF screenPoint) {
            return null;
        }

        @Override
        public NTGeoLocation getCenterLocation() {
            return null;
        }

        @Override
        public float getZoomLevel() {
            // -1 is returned in place of a zoom level; getTilt does the same for tilt.
            return -1;
        }

        @Override
        public float getTilt() {
            return -1;
        }
    }
}
