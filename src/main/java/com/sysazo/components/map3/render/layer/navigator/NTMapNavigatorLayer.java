/*
 * Draws every user location icon the renderer helper supplies for the frame, keeping one
 * NTMapNavigator for each data item. drawLayer pulls the data, resizes the navigator pool to
 * match, then updates and renders navigator i with item i. dataList is cleared at the end, so it
 * holds only the current frame's items. The layer never consumes touches.
 */
package com.sysazo.components.map3.render.layer.navigator;

import android.content.Context;

import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTGLHandler;
import com.sysazo.components.map3.render.helper.NTMapGLRendererHelper;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.layer.marker.NTMapNavigatorData;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * ユーザの位置アイコンを表示するレイヤです。
 *
 */
public class NTMapNavigatorLayer extends NTMapLayer {

    private Context context;
    private NTGLHandler handler;

    private List<NTMapNavigatorData> dataList;
    private List<NTMapNavigator> navigators;
    private final NTMapGLRendererHelper rendererHelper;

    public NTMapNavigatorLayer(Context context, INTMapEnvironment environment, NTGLHandler handler) {
        super(environment);
        this.context = context;
        this.handler = handler;
        this.rendererHelper = environment.getMapGLRendererHelper();
        dataList = new LinkedList<>();
        navigators = new LinkedList<>();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Requests a redraw so the enabled change shows on the next frame.
        super.requestRedraw();
    }

    @Override
    public synchronized void load() {
        // Navigators drop their texture references, so each icon builds a new texture on its next
        // draw.
        synchronized (navigators) {
            for (NTMapNavigator navigator : navigators) {
                navigator.release();
            }
        }
    }

    @Override
    public void prepare(GL11 gl) {
    }

    @Override
    public void unload() {
    }

    @Override
    protected synchronized void drawLayer(GL11 gl, INTMapEnvironment environment) {
        List<NTMapNavigatorData> extractedList = rendererHelper.getNavigatorData();
        if (extractedList != null) {
            dataList.addAll(extractedList);
        }
        int count = 0;
        if (dataList != null) {
            count = dataList.size();
        }
        // The pool size must equal count before navigators are indexed by i below.
        updateNavigatorCount(gl, count);
        for (int i = 0; i < count; i++) {
            NTMapNavigator navigator = navigators.get(i);
            navigator.update(environment, dataList.get(i));
            navigator.render(gl, environment);
        }
        // Cleared so items are not carried into the next frame's list.
        dataList.clear();
    }

    @Override
    protected boolean handleTouch(NTTouchEvent event) {
        return false;
    }

    private void updateNavigatorCount(GL11 gl, int count) {
        // The same count keeps the existing navigators and their textures. Any change rebuilds the
        // whole pool after releasing every old texture, so going from 2 items to 3 discards both
        // old navigators and makes three new ones.
        if (count == navigators.size()) {
            return;
        }

        synchronized (navigators) {
            for (NTMapNavigator navigator : navigators) {
                navigator.releaseTexture(gl);
            }
            navigators.clear();
            for (int i = 0; i < count; i++) {
                navigators.add(new NTMapNavigator(context));
            }
        }
    }
}
