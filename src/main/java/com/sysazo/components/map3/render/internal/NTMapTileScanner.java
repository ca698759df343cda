/*
 * Finds the tiles a camera can see and keeps two lists: tiles for the real camera, and a display
 * set. For tilts above 45 degrees, the display set is scanned again from a copy of the camera
 * clamped to 45 degrees with a taller viewport.
 */
package com.sysazo.components.map3.render.internal;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;
import com.sysazo.components.map3.render.ndk.tile.NTNvTileScanner;
import com.sysazo.components.map3.type.NTTile;

import java.util.LinkedList;
import java.util.List;

/**
 * マップスキャナ
 */
public class NTMapTileScanner extends NTNvTileScanner {

    private List<NTTile> tileList = new LinkedList<>();
    private List<NTTile> displayTiles = new LinkedList<>();
    private NTNvGLCamera tiltCamera = new NTNvGLCamera();

    public boolean updateTiles(NTNvCamera camera) {
        // The zoom level is truncated to an int, so 15.7 scans level 15; a failed scan returns
        // false and leaves both lists untouched.
        if (!super.update(camera, (int) camera.getTileZoomLevel())) {
            return false;
        }
        // Copied out before any second scan, because super.getTileList then reflects the clamped
        // camera; the getTileList override below returns this copy.
        tileList.clear();
        tileList.addAll(super.getTileList());

        if (camera.getTilt() <= 45.0f) {
            displayTiles.clear();
            displayTiles.addAll(tileList);
            return true;
        }

        // 最大のタイル数を取得する.
        tiltCamera.set(camera);
        tiltCamera.setTilt(45.0f);
        // Height is multiplied by 1.4, so a 1000-pixel-high viewport is scanned as 1400 pixels.
        tiltCamera.setClientSize(tiltCamera.getClientWidth(), tiltCamera.getClientHeight() * 1.4f);
        if (!super.update(tiltCamera, (int) tiltCamera.getTileZoomLevel())) {
            // If this second scan fails, tileList is already updated but displayTiles keeps the
            // previous result.
            return false;
        }
        displayTiles.clear();
        displayTiles.addAll(super.getTileList());
        return true;
    }

    @Override
    public List<NTTile> getTileList() {
        return tileList;
    }
}
