/*
 * Holds the map view state on top of an NTMapCamera: a location clamped to an optional range, a
 * zoom bounded by a zoom table, a tilt capped by both a set maximum and a zoom-dependent limit,
 * and percentage offsets turned into pixel offsets. The setters cascade: setZoom reapplies the
 * tilt, setTilt recomputes the scroll offset, and setClientSize recomputes both offsets, so the
 * camera stays consistent after any single change. getPositionForRegion works on temporary
 * NTNvCamera objects to find the largest zoom at which a region fits.
 */
package com.sysazo.components.map3.model;

import android.content.Context;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTCoordinateRegion;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.options.NTMapOptions;
import com.sysazo.components.map3.render.NTMapCamera;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTLocationRange;
import com.sysazo.components.map3.type.NTMapPosition;
import com.sysazo.components.map3.type.NTMargin;
import com.sysazo.components.map3.type.NTPadding;
import com.sysazo.components.map3.type.NTRegionOption;
import com.sysazo.components.map3.type.NTZoomRange;
import com.sysazo.components.map3.util.NTMapUtils;

/**
 * 現在の地図状態を保持するクラス.
 */
public class NTMapStatusManager {

    /**
     * デフォルトの地図倍率(25段階).
     */
    public static final float[] ZOOM_LEVELS = {
            0, 1, 2, 3, 4,
            5, 6, 7, 8, 9,
            10, 11, 12, 13, 14,
            15, 16, 17, 18, 19,
            20, 21, 22, 23, 24
    };

    private Context context;
    private NTMapCamera camera;
    /**
     * When null, setLocation accepts any valid location.
     */
    private NTLocationRange locationRange;
    /**
     * Kept within 0..80 by setMaxTilt.
     */
    private float maxTilt;
    /**
     * After resetZoomTable this is the shared ZOOM_LEVELS array itself; setZoomTable stores a
     * clone of the caller's array instead.
     */
    private float[] zoomTable;
    /**
     * The two indices bound the usable part of zoomTable for getMinZoom and getMaxZoom.
     */
    private int minZoomIndex;
    private int maxZoomIndex;
    /**
     * These four ratios are percentages of half the client width or height.
     */
    private int offsetRatioX;
    private int offsetRatioY;
    private int fixationRatioX;
    private int fixationRatioY;
    private boolean clearScrollOffset;

    public NTMapStatusManager(Context context, NTMapOptions mapOptions) {
        this.context = context;
        camera = new NTMapCamera(context);

        applyOptions(mapOptions);
    }

    /**
     * Order matters: the 2x2 size gives the camera a nonzero surface before any offset is computed
     * from it, and zoom is set after the table and the max tilt so that it is clamped by both. The
     * option's offset X becomes the fixation ratio X and its offset Y becomes the scroll offset
     * ratio Y; the other two ratios are zero.
     */
    private void applyOptions(NTMapOptions mapOptions) {
        // 仮のClientサイズをセット.
        setClientSize(2, 2);
        // 読み込みの範囲.
        locationRange = mapOptions.getLocationRange();
        // 地図の中心.
        setLocation(mapOptions.getCenterLocation());
        // 地図のオフセットを設定.
        setOffsetRatio(mapOptions.getOffsetRatioX(), 0, 0, mapOptions.getOffsetRatioY());
        // 倍率テーブルをリセット.
        resetZoomTable();
        // resetZoomTable has already run, so a null option table leaves the default window of zoom
        // levels 4 to 21.
        float[] zoomTable = mapOptions.getZoomTable();
        if (null != zoomTable) {
            // Throws when any entry lies outside 4..21.
            setZoomTable(zoomTable);
        }
        // オプションの最大傾き.
        setMaxTilt(mapOptions.getMaxTilt());
        // 倍率.
        setZoomIndex(mapOptions.getZoomIndex());
        // 向き.
        setDirection(mapOptions.getDirection());
        // 傾き.
        setTilt(mapOptions.getTilt());
        // オプションのScrollOffsetの使用状況.
        setClearScrollOffset(mapOptions.isClearScrollOffset());
    }

    public void resetCamera() {
        camera.releaseCamera();
    }

    public NTMapCamera getCamera() {
        return camera;
    }

    public NTGeoLocation getLocation() {
        return camera.getLocation();
    }

    /**
     * Invalid locations are ignored. A target outside the range does not move the camera; only a
     * current location that is already outside is pulled back by clamp, so scrolling stops at the
     * edge.
     */
    public void setLocation(NTGeoLocation location) {
        if (!NTMapUtils.isValidLocation(location)) {
            return;
        }
        if (null == locationRange || locationRange.contains(location)) {
            camera.setLocation(location);
        } else {
            NTGeoLocation currentLocation = getLocation();
            if (!locationRange.contains(currentLocation)) {
                camera.setLocation(locationRange.clamp(currentLocation));
            }
        }
    }

    /**
     * 描画用サーフェスのサイズをセットする.
     */
    public void setClientSize(int inWidth, int inHeight) {
        // Both offsets scale with the client size, so they must be recomputed after it changes.
        camera.setClientSize(inWidth, inHeight);
        updateScrollOffset();
        updateFixationOffset();
    }

    public void setClearScrollOffset(boolean clearScrollOffset) {
        this.clearScrollOffset = clearScrollOffset;
    }

    public boolean isClearScrollOffset() {
        return clearScrollOffset;
    }

    /**
     * The parameters are ordered fixation X, fixation Y, offset X, offset Y, which differs from
     * the field order.
     */
    public void setOffsetRatio(int fixationRatioX, int fixationRatioY, int offsetRatioX, int offsetRatioY) {
        this.offsetRatioX = offsetRatioX;
        this.offsetRatioY = offsetRatioY;
        updateScrollOffset();
        setFixationRatio(fixationRatioX, fixationRatioY);
    }

    private void setFixationRatio(int fixationRatioX, int fixationRatioY) {
        this.fixationRatioX = fixationRatioX;
        this.fixationRatioY = fixationRatioY;
        updateFixationOffset();
    }

    private void updateScrollOffset() {
        float offsetX = 0;
        float offsetY = 0;
        // Example: height 1000 and offsetRatioY 50 give bottomPoint.y = 500 + 0.5*500 = 750 and a
        // base offsetY of 250. That base is reduced by the gap between 750 and the y that
        // clientToGround returns, so tilt changes the result. The center offset is zeroed first so
        // that this measurement is taken on an unshifted camera.
        if (0 != offsetRatioX || 0 != offsetRatioY) {
            camera.setOffsetCenter(0, 0);
            PointF bottomPoint = new PointF(0, camera.getClientHeight() / 2f + ((float) offsetRatioY / 100) * (camera.getClientHeight() / 2f));
            PointF groundPoint = camera.clientToGround(bottomPoint);
            offsetX = ((float) offsetRatioX / 100) * (camera.getClientWidth() / 2f);
            offsetY = ((float) offsetRatioY / 100) * (camera.getClientHeight() / 2f) - (bottomPoint.y - groundPoint.y);
        }
        camera.setOffsetCenter(offsetX, offsetY);
    }

    /**
     * Example: fixationRatioX -50 with width 800 gives -0.5*400 = -200 px. With both ratios zero,
     * the fixation offset is reset to 0,0.
     */
    private void updateFixationOffset() {
        float fixationOffsetX = 0;
        float fixationOffsetY = 0;
        if (0 != fixationRatioX || 0 != fixationRatioY) {
            fixationOffsetX = ((float) fixationRatioX / 100) * (camera.getClientWidth() / 2f);
            fixationOffsetY = ((float) fixationRatioY / 100) * (camera.getClientHeight() / 2f);
        }
        camera.setOffsetFixation(fixationOffsetX, fixationOffsetY);
    }

    public int getOffsetRatioY() {
        return offsetRatioY;
    }

    public int getFixationRatioX() {
        return fixationRatioX;
    }

    /**
     * 画面のスクロール.
     */
    public void scrollBy(PointF d) {
        // A zero move is skipped so that no range check or camera update runs.
        if (d.x == 0.0f && d.y == 0.0f) {
            return;
        }

        float inX = camera.getClientWidth() / 2f;
        float inY = camera.getClientHeight() / 2f;

        // Example: sky height 100 and inY 400 give ytmp -300. A dy of -700 takes two steps of -300
        // and leaves -100 for the final move.
        float dy = d.y;
        float ytmp = camera.getSkyRect().height() - inY;
        // While ytmp is negative and dy is below it, moves are applied in ytmp steps whose target
        // y is the sky rectangle's height; the remaining dy is applied after the loop.
        while (ytmp < 0 && dy < ytmp) {
            NTGeoLocation oldLoc = camera.clientToWorld(inX, inY);
            NTGeoLocation newLoc = camera.clientToWorld(inX, inY + ytmp);
            NTGeoLocation wLoc = camera.getLocation();
            // The world delta between the two client points shifts the camera's own location. Each
            // step goes through setLocation, so the range limit applies step by step.
            wLoc.offset(newLoc.x - oldLoc.x, newLoc.y - oldLoc.y);
            setLocation(wLoc);
            dy -= ytmp;
        }

        NTGeoLocation oldLoc = camera.clientToWorld(inX, inY);
        // The horizontal part d.x is applied only in this final move.
        NTGeoLocation newLoc = camera.clientToWorld(inX + d.x, inY + dy);
        NTGeoLocation wLoc = camera.getLocation();
        wLoc.offset(newLoc.x - oldLoc.x, newLoc.y - oldLoc.y);
        setLocation(wLoc);
    }

    public float getDirection() {
        return camera.getDirection();
    }

    public void setDirection(float direction) {
        camera.setDirection(direction);
    }

    /**
     * 最大傾きの設定
     */
    public void setMaxTilt(float maxTilt) {
        if (maxTilt > 80) {
            this.maxTilt = 80;
        } else if (maxTilt < 0) {
            this.maxTilt = 0;
        } else {
            this.maxTilt = maxTilt;
        }
        // Reapplying clamps the current tilt at once if the new maximum is lower.
        reapplyTilt();
    }

    public float getTilt() {
        return camera.getTilt();
    }

    /**
     * 上下の傾きを変える
     */
    public void setTilt(float tilt) {
        // The limit is min(maxTilt, 35*zoom/3 - 25). Example: zoom 4 gives 21.67 degrees, zoom 6
        // gives 45, and zoom 9 or above gives 80 before the maxTilt cap.
        float limitTilt = getMaxTiltLimit();
        if (tilt > limitTilt) {
            tilt = limitTilt;
        } else if (tilt < 0) {
            tilt = 0;
        }

        camera.setTilt(tilt);
        // The scroll offset depends on tilt through clientToGround, so it is refreshed here.
        updateScrollOffset();
    }

    private void reapplyTilt() {
        setTilt(getTilt());
    }

    private float getMaxTiltLimit() {
        float limitTilt = 35f * getZoomLevel() / 3f - 25f;
        if (limitTilt > maxTilt) {
            return maxTilt;
        } else {
            return limitTilt;
        }
    }

    public float getPolar() {
        return camera.getPolar();
    }

    public void setPolar(float polar) {
        // Java's % keeps the sign, so -30 stays -30 and becomes 330, while 370 becomes 10.
        polar = polar % 360f;
        if (0f > polar) {
            polar += 360f;
        }
        camera.setPolar(polar);
    }

    /**
     * 指定されたZoomテーブルを設定する.
     */
    public void setZoomTable(float[] zoomLevels) {
        // Every entry must lie within 4..21 or the call throws. indexToZoom and zoomToIndex
        // interpolate between neighbouring entries, so they assume ascending values.
        for (float zoomLevel : zoomLevels) {
            if (zoomLevel < 4f || 21f < zoomLevel) {
                throw new RuntimeException("Unsupport Zoomlevel : Zoom level check between 6-19");
            }
        }
        // The clone keeps later changes to the caller's array from reaching the zoom state. The
        // whole table becomes usable.
        zoomTable = zoomLevels.clone();
        minZoomIndex = 0;
        maxZoomIndex = zoomTable.length - 1;

        // Re-clamps the current zoom, and through it the tilt, to the new table.
        setZoom(camera.getZoomLevel());
    }

    /**
     * Zoomテーブルをリセットする.
     */
    public void resetZoomTable() {
        // With the default table, indexToZoom still covers indices 0..24, but setZoom then clamps
        // the result to 4..21.
        zoomTable = ZOOM_LEVELS;
        minZoomIndex = 4;
        maxZoomIndex = 21;

        setZoom(camera.getZoomLevel());
    }

    public void setZoom(float zoom) {
        if (zoom >= getMaxZoom()) {
            zoom = getMaxZoom();
        } else if (zoom <= getMinZoom()) {
            zoom = getMinZoom();
        }

        camera.setZoomLevel(zoom);

        // The tilt limit depends on zoom, so a lower zoom can force a lower tilt.
        reapplyTilt();
    }

    public float getMaxZoom() {
        return zoomTable[maxZoomIndex];
    }

    public float getMinZoom() {
        return zoomTable[minZoomIndex];
    }

    /**
     * 倍率をindexで設定
     */
    public void setZoomIndex(float zoomIndex) {
        setZoom(indexToZoom(zoomIndex));
    }

    /**
     * 倍率をindexで返す
     */
    public float getZoomIndex() {
        return zoomToIndex(camera.getZoomLevel());
    }

    public int getMinZoomIndex() {
        return minZoomIndex;
    }

    public float getZoomLevel() {
        return camera.getZoomLevel();
    }

    /**
     * 小数部をもつZoomIndexをZoom値にして返す
     */
    public float indexToZoom(float zoomIndex) {
        // Indices are clamped to the table, and fractional indices interpolate linearly. Example:
        // table {4,6,10} and index 1.5 give 6 + 4*0.5 = 8, while index 2.3 gives 10.
        if (zoomIndex <= 0) {
            return zoomTable[0];
        }
        if (zoomIndex > zoomTable.length - 1) {
            return zoomTable[zoomTable.length - 1];
        }

        if (zoomIndex == (int) zoomIndex) {
            return zoomTable[(int) zoomIndex];
        }

        float next = zoomTable[(int) zoomIndex + 1];
        float pre = zoomTable[(int) zoomIndex];
        float deci = zoomIndex - (int) zoomIndex;

        return pre + (next - pre) * deci;
    }

    /**
     * Zoomの値をZoomIndex値にして返す
     */
    public float zoomToIndex(float zoomLevel) {
        // Inverse of indexToZoom. Example: table {4,6,10} and zoom 8: the first entry above 8 is
        // at j=2, so i=1 and the result is 1 + (8-6)/(10-6) = 1.5. After the two guards, the loop
        // always finds such a j.
        if (zoomTable[0] >= zoomLevel) {
            return 0;
        }
        if (zoomTable[zoomTable.length - 1] <= zoomLevel) {
            return zoomTable.length - 1;
        }

        int i = 1;
        for (int j = 1; j < zoomTable.length; j++) {
            if (zoomTable[j] > zoomLevel) {
                i = j - 1;
                break;
            }
        }

        if (zoomTable[i] == zoomLevel) {
            return i;
        }

        float next = zoomTable[i + 1];
        float pre = zoomTable[i];
        float deci = (zoomLevel - pre) / (next - pre);

        return i + deci;

    }

    /**
     * 指定領域が収まる地図の表示位置を取得.
     *
     * @param region 表示領域
     * @param option 領域オプション
     * @return マップ用のposition
     */
    public NTMapPosition getPositionForRegion(NTCoordinateRegion region, NTRegionOption option) {
        // The defaults are the region center, the current direction and tilt, and the full zoom
        // bounds of the table. The option can override each of them.
        NTGeoLocation geolocation = region.center;

        float direction = camera.getDirection();
        float tilt = camera.getTilt();
        float maxZoom = getMaxZoom();
        float minZoom = getMinZoom();
        NTMargin margin = null;
        NTPadding padding = null;
        boolean specifiesTransform = false;
        boolean keepAspect = false;
        if (null != option) {
            // An explicit center also skips the offset correction near the end.
            if (null != option.getCenter()) {
                geolocation = option.getCenter();
                specifiesTransform = true;
            }
            // A value of Float.MIN_VALUE means "not given". getWidth replaces the direction and
            // getHeight replaces the tilt.
            if (Float.MIN_VALUE != option.getWidth()) {
                direction = option.getWidth();
            }
            if (Float.MIN_VALUE != option.getHeight()) {
                tilt = option.getHeight();
            }
            if (null != option.getZoomRange()) {
                NTZoomRange zoomRange = option.getZoomRange();
                // The option's range can only narrow the table bounds, never widen them.
                maxZoom = Math.min(maxZoom, zoomRange.getMaxZoom());
                minZoom = Math.max(minZoom, zoomRange.getMinZoom());
            }
            if (null != option.getMargin()) {
                margin = option.getMargin();
            }
            if (null != option.getPadding()) {
                padding = option.getPadding();
            }
            keepAspect = option.isKeepAspect();
        }

        // マージンとパディングを合算
        float top = 0f;
        float left = 0f;
        float bottom = 0f;
        float right = 0f;
        if (null != margin) {
            left += margin.getLeft();
            right += margin.getRight();
            top += margin.getTop();
            bottom += margin.getBottom();
        }
        if (null != padding) {
            left += padding.getLeft();
            right += padding.getRight();
            top += padding.getTop();
            bottom += padding.getBottom();
        }
        // Example: width 1080 with left 40 and right 40 leaves 1000 px for the fit test.
        float innerWidth = camera.getClientWidth() - (left + right);
        float innerHeight = camera.getClientHeight() - (top + bottom);

        // A separate camera sized to the inner area does the fit test. It is destroyed right after
        // the search.
        NTNvCamera calculationCamera = new NTNvCamera();
        calculationCamera.setClientSize(innerWidth, innerHeight);
        calculationCamera.setLocation(geolocation);
        calculationCamera.setDirection(direction);
        calculationCamera.setTilt(tilt);
        calculationCamera.setTileSize(camera.getTileSize());
        // keepAspect指定時はオフセットをクリア
        if (keepAspect) {
            calculationCamera.setOffsetCenter(0, 0);
        }

        // 領域の四隅の座標を指定
        NTGeoLocation topRight = new NTGeoLocation(region.center.getLatitude() - region.span.getLatitude() / 2.0, region.center.getLongitude() + region.span.getLongitude() / 2.0);
        // The four corners are the center plus or minus half the span on each axis.
        NTGeoLocation bottomRight = new NTGeoLocation(region.center.getLatitude() + region.span.getLatitude() / 2.0, region.center.getLongitude() + region.span.getLongitude() / 2.0);
        NTGeoLocation topLeft = new NTGeoLocation(region.center.getLatitude() - region.span.getLatitude() / 2.0, region.center.getLongitude() - region.span.getLongitude() / 2.0);
        NTGeoLocation bottomLeft = new NTGeoLocation(region.center.getLatitude() + region.span.getLatitude() / 2.0, region.center.getLongitude() - region.span.getLongitude() / 2.0);
        float maxZoomLevel = 0;
        // The search runs through integer levels from ceil(maxZoom) down to minZoom. At the first
        // level where all four corners are in view, it steps upward by 0.01 while they still fit.
        // Example: 14 fits, 14.37 fits and 14.38 does not, giving 14.37. If no level fits, the
        // value stays 0 and is raised to minZoom below.
        for (int level = (int) Math.ceil(maxZoom); level >= minZoom; level--) {
            calculationCamera.setScaleInfoByTileZoomLevel(level, 2);
            // 画面内に入っているか否かで判定
            if (calculationCamera.isLocationInView(topRight)
                    && calculationCamera.isLocationInView(bottomRight)
                    && calculationCamera.isLocationInView(topLeft)
                    && calculationCamera.isLocationInView(bottomLeft)) {
                // 整数倍率で納まったので小数部も確認
                for (float deci = 0; deci <= 1f; deci += 0.01f) {
                    calculationCamera.setScaleInfoByTileZoomLevel(level + deci, 2);

                    // 入ってる場合はまだ納まるので次のdeciに
                    if (calculationCamera.isLocationInView(topRight)
                            && calculationCamera.isLocationInView(bottomRight)
                            && calculationCamera.isLocationInView(topLeft)
                            && calculationCamera.isLocationInView(bottomLeft)) {
                        maxZoomLevel = level + deci;
                    } else {
                        // 収まらなくなった時点で直前の値が入っている
                        break;
                    }
                }
                break;
            }
        }
        calculationCamera.destroy();

        // ceil(maxZoom) can exceed maxZoom, so the result is clamped back into the narrowed range.
        if (maxZoomLevel >= maxZoom) {
            maxZoomLevel = maxZoom;
        }
        if (maxZoomLevel <= minZoom) {
            maxZoomLevel = minZoom;
        }

        // A copy of the live camera at the fitted zoom finds the world point under the midpoint of
        // the inner area. The returned location is shifted by its difference from the target, so
        // the region center lands mid-inner-area despite margins or offsets. Example: width 1000
        // with left 100 and right 0 gives midX 550.
        if (!specifiesTransform) {
            // DrawCenterを中心とした時の地図中心の差を求める
            NTNvCamera offsetCamera = new NTNvCamera();
            offsetCamera.set(camera);
            offsetCamera.setLocation(geolocation);
            offsetCamera.setScaleInfoByTileZoomLevel(maxZoomLevel, 2);
            offsetCamera.setDirection(direction);
            offsetCamera.setTilt(tilt);
            if (keepAspect) {
                offsetCamera.setOffsetCenter(0, 0);
            }
            float midOfScreenX = (left + (camera.getClientWidth() - right)) / 2f;
            float midOfScreenY = (top + (camera.getClientHeight() - bottom)) / 2f;
            NTGeoLocation drawCenterLocation = offsetCamera.clientToWorld(new PointF(midOfScreenX, midOfScreenY));
            NTGeoLocation actualMapGeoLocation = offsetCamera.getLocation();
            NTGeoLocation diffLocation = new NTGeoLocation(geolocation.getLatitude() - drawCenterLocation.getLatitude(), geolocation.getLongitude() - drawCenterLocation.getLongitude());
            offsetCamera.destroy();
            geolocation = new NTGeoLocation(actualMapGeoLocation.getLatitude() + diffLocation.getLatitude(), actualMapGeoLocation.getLongitude() + diffLocation.getLongitude());
        }

        // The zoom is returned as a table index, not as a level.
        return NTMapPosition.builder()
                .setLocation(geolocation)
                .setZoom(zoomToIndex(maxZoomLevel))
                .setTilt(tilt)
                .setBearing(direction)
                .build();
    }
}
