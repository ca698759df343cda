/*
 * Draws buildings through a native building renderer, but only when the map camera is tilted and a
 * palette is set. Both setPalette and a change in palette mode clear the renderer's cache; the
 * mode field holds the last mode seen, so each draw can detect a change. The methods that change
 * state and drawLayer are synchronized on the layer, so palette, exclude and draw calls do not
 * interleave.
 */
package com.sysazo.components.map3.render.layer.building;

import android.graphics.Rect;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.gl.building.NTNvBuildingRenderer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import javax.microedition.khronos.opengles.GL11;

/**
 * ビルレイヤ。
 */
public class NTMapBuildingLayer extends NTMapLayer {

    /**
     * Because mode starts at -1, the first draw clears the cache unless the palette reports mode
     * -1.
     */
    private static int DEFAULT_MODE = -1;

    private final NTNvBuildingRenderer renderer;
    private NTNvPalette palette;
    private int mode = DEFAULT_MODE;

    public NTMapBuildingLayer(final INTNvMeshLoader loader, final INTMapEnvironment environment) {
        super(environment);
        palette = null;
        renderer = new NTNvBuildingRenderer(loader);
    }

    public synchronized void setPalette(final NTNvPalette palette) {
        // Setting the same palette instance again returns before the cache is cleared.
        if (this.palette == palette) {
            return;
        }
        this.palette = palette;
        renderer.setPalette(this.palette);
        renderer.clearCache();
    }

    @Override
    public void load() {
    }

    @Override
    public void prepare(final GL11 gl) {
    }

    @Override
    public synchronized void unload() {
        renderer.destroy();
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }

    /**
     * Reads the camera from the inherited environment field rather than from the env parameter.
     */
    @Override
    protected synchronized void drawLayer(final GL11 gl, final INTMapEnvironment env) {
        // 表示用カメラを取得する。
        final NTNvCamera camera = environment.getMapGLCamera();

        // 俯角が1.0未満の場合は抜ける
        if (camera.getTilt() < 1.0f) {
            return;
        }

        // A null palette, including one set through setPalette(null), skips drawing.
        if (palette == null) {
            return;
        }

        // モード変更時にキャッシュを破棄する。
        if (mode != palette.getMode()) {
            mode = palette.getMode();
            renderer.clearCache();
        }

        // ビルを描画する
        if (renderer.draw(gl, camera)) {
            // 再描画を要求する
            super.requestRedraw();
        }
    }

    /**
     * ビルの表示除外領域を設定する。
     *
     * @param rects 表示除外領域
     */
    public synchronized void setExcludes(final Rect[] rects) {
        // An empty array is ignored and earlier excludes stay in place; a null array throws
        // NullPointerException.
        if (rects.length == 0) {
            return;
        }
        renderer.setExcludes(rects);
    }
}
