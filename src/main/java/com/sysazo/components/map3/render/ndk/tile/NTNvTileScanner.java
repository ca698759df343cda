/*
 * Computes the tiles visible to a camera at one zoom level with a native scanner and keeps the
 * result as a list of NTTile. update asks the native side to rescan, then reads the tile count and
 * copies each tile index into mTileList at the requested zoom. destroy releases the native handle.
 * update and destroy are synchronized, but getTileList returns the live list without locking.
 */
package com.sysazo.components.map3.render.ndk.tile;

import android.graphics.Point;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.type.NTTile;

import java.util.LinkedList;
import java.util.List;

public class NTNvTileScanner {

    private static final String TAG = NTNvTileScanner.class.getSimpleName();

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance = 0;
    /**
     * A single list reused across updates, so a list obtained from getTileList changes in place on
     * the next successful update.
     */
    private List<NTTile> mTileList = new LinkedList<>();


    public NTNvTileScanner() {
        mInstance = ndkCreate();
    }

    public synchronized void destroy() {
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    public List<NTTile> getTileList() {
        return mTileList;
    }

    public synchronized boolean update(NTNvCamera camera, int zoom) {

        if (camera == null) {
            // On a null camera or a failed native update, the previous list is kept unchanged.
            return false;
        }

        boolean result = ndkUpdate(mInstance, camera.getNative(), zoom);
        if (!result) {
            return false;
        }

        mTileList.clear();
        // One Point is reused for every index; NTTile copies x and y, so reusing it is harmless.
        Point tile = new Point();
        int num = ndkGetTileListNum(mInstance);
        for (int i = 0; i < num; i++) {
            ndkGetTileAt(mInstance, i, tile);
            mTileList.add(new NTTile(tile.x, tile.y, zoom));
        }

        return true;
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native boolean ndkUpdate(long instance, long camera, int zoom);

    private native int ndkGetTileListNum(long instance);

    private native boolean ndkGetTileAt(long instance, int i, Point ret);
}
