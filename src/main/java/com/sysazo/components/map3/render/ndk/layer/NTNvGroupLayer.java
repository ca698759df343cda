/*
 * Holds child layers in the order they were added and draws them one after another. add, clear and
 * draw all lock the group, so the list cannot change during a draw. A layer added twice is drawn
 * twice.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * 子レイヤを追加順に描画するレイヤ.
 */
public class NTNvGroupLayer {

    private final List<NTNvLayer> mLayers = new ArrayList<>();

    public synchronized void add(NTNvLayer layer) {
        mLayers.add(layer);
    }

    public synchronized void clear() {
        mLayers.clear();
    }

    /**
     * Draws every child; fails as soon as one child fails.
     */
    public synchronized boolean draw(NTNvCanvas canvas, NTNvRenderer renderer) {
        for (NTNvLayer layer : mLayers) {
            // Stops at the first child that returns false, so later children are not drawn in that
            // call. An empty group returns true.
            if (!layer.draw(canvas, renderer)) {
                return false;
            }
        }
        return true;
    }
}
