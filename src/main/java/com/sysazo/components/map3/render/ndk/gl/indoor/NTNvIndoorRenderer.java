/*
 * Wraps a native indoor-map renderer that draws one selected floor of a building. After
 * construction with an optional mesh loader, a palette and a floor are set. Each frame, drawShape
 * renders the vector layer with the camera, and drawParts renders the raster layer with the camera
 * and a canvas. pickFloorArray asks the native side which floors lie at a location and zoom level.
 * Most methods are synchronized on this object, so those calls do not run alongside destroy, which
 * frees the native object and zeroes the handle.
 */
package com.sysazo.components.map3.render.ndk.gl.indoor;

import com.sysazo.components.common.location.NTFloorData;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

/**
 * インドアマップレンダラ.
 */
public class NTNvIndoorRenderer {

    private long mInstance;

    /**
     * 本クラスのインスタンスを構築.
     * @param loader ローダ
     */
    public NTNvIndoorRenderer(INTNvMeshLoader loader) {
        mInstance = 0;
        mInstance = ndkCreate();
        // With a null loader the native object is still created, just without a loader attached.
        if (loader == null) {
            return;
        }
        ndkSetLoader(mInstance, loader.getNative());
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * パレット.
     *
     * @param palette パレット
     */
    public synchronized void setPalette(NTNvPalette palette) {
        // A null palette is ignored, so the previous palette stays.
        if (palette == null) {
            return;
        }
        ndkSetPalette(mInstance, palette.getNative());
    }

    /**
     * フロア設定.
     * @param floor フロアデータ
     */
    public synchronized void setFloor(NTFloorData floor) {
        // A null floor is ignored; clearFloor is what removes the selection. A floor is sent as
        // its area, building and floor IDs.
        if (floor == null) {
            return;
        }
        ndkSetFloor(mInstance, floor.getAreaID(), floor.getBuildingID(), floor.getFloorID());
    }

    /**
     * フロア取得.
     * @return フロアデータ
     */
    public NTFloorData getFloor() {
        // The native call returns a plain Object that is cast to NTFloorData; a null result passes
        // through the cast as null.
        return (NTFloorData) ndkGetFloor(mInstance);
    }

    /**
     * フロア設定消去.
     */
    public synchronized void clearFloor() {
        ndkClearFloor(mInstance);
    }

    /**
     * ベクター部分描画.
     * @param gl GL
     * @param camera カメラ
     */
    public synchronized void drawShape(GL11 gl, NTNvCamera camera) {
        // The GL argument is not used; drawing relies only on the camera handle, so camera must
        // not be null.
        ndkRenderShape(mInstance, camera.getNative());
    }

    /**
     * ラスター部分描画.
     * @param gl GL
     * @param camera カメラ
     */
    public synchronized void drawParts(GL11 gl, NTNvCamera camera, NTNvCanvas canvas) {
        // Both camera and canvas are dereferenced for their native handles, so neither may be
        // null.
        ndkRenderParts(mInstance, camera.getNative(), canvas.getNative());
    }

    public synchronized NTFloorData[] pickFloorArray(NTGeoLocation location, int zoomLevel) {
        // The location's x and y fields are used as the native coordinates. The cast to
        // NTFloorData[] works only if the native side builds an array of that runtime type, not a
        // plain Object[].
        return (NTFloorData[]) ndkPickFloorArray(mInstance, location.x, location.y, zoomLevel);
    }

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkSetLoader(long instance, long loader);

    private native boolean ndkSetPalette(long instance, long palette);

    private native boolean ndkClearFloor(long instance);

    private native boolean ndkSetFloor(long instance, int areaId, int buildingId, int floorId);

    private native Object ndkGetFloor(long instance);

    private native Object[] ndkPickFloorArray(long instance, int x, int y, int zoomLevel);

    private native boolean ndkRenderShape(long instance, long camera);

    private native boolean ndkRenderParts(long instance, long camera, long canvas);

}
