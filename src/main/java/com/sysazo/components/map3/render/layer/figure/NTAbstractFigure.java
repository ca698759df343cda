/*
 * Base type for shapes drawn by a figure layer, holding the state all of them share: visibility,
 * priority, zoom range and a draw state. Each public setter stores its value and then calls
 * update, which tells the single registered listener that the figure changed; the layer registers
 * itself as that listener and answers with a redraw. The layer reads getFigureDrawState to choose
 * between drawing the figure and asking it to build itself through onCreatRequest, and render
 * draws only while the figure is visible.
 */
package com.sysazo.components.map3.render.layer.figure;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.type.NTZoomRange;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractFigure {

    enum NTFigureDrawState {
        REQUEST,
        READY,
    }

    interface NTOnFigureStatusListener {
        void onFigureStatusChanged();
    }

    private NTOnFigureStatusListener mOnFigureStatusListener;

    private boolean mIsVisible;

    private NTZoomRange mZoomRange;

    private int mPriority = 0;

    private boolean mIsMapNoteOverlay;

    protected Context mContext;

    protected NTFigureDrawState mFigureState;

    public NTAbstractFigure(Context context, boolean isMapNoteOverlay) {
        mContext = context;
        mIsVisible = true;
        mIsMapNoteOverlay = isMapNoteOverlay;
        // New figures start READY so they are drawn without a create request; the field is
        // protected, so a subclass can switch it to REQUEST to have the layer call onCreatRequest
        // first.
        mFigureState = NTFigureDrawState.READY;
    }

    public final synchronized boolean isMapNoteOverlay() {
        return mIsMapNoteOverlay;
    }

    public final void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    public final int getPriority() {
        return mPriority;
    }

    public final synchronized void setVisible(boolean visible) {
        mIsVisible = visible;
        update();
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    public final void setZoomRange(NTZoomRange zoomRange) {
        mZoomRange = zoomRange;
        update();
    }

    public final NTZoomRange getZoomRange() {
        return mZoomRange;
    }

    NTFigureDrawState getFigureDrawState() {
        return mFigureState;
    }

    final void render(GL11 gl, INTMapEnvironment environment) {
        if (!mIsVisible) {
            return;
        }

        onRender(gl, environment);
    }

    final boolean isValidZoom(float zoomLevel) {
        // No zoom range means the figure is valid at every zoom level.
        if (mZoomRange == null) {
            return true;
        }

        return mZoomRange.contains(zoomLevel);
    }

    final void update() {
        // Without a listener, as before the figure is added to a layer or after it is removed,
        // changes are stored but trigger no redraw.
        if (mOnFigureStatusListener == null) {
            return;
        }

        mOnFigureStatusListener.onFigureStatusChanged();
    }

    final void setOnFigureStatusListener(NTOnFigureStatusListener onFigureStatusListener) {
        mOnFigureStatusListener = onFigureStatusListener;
    }

    void onCreatRequest() {

    }

    void onAddedLayer() {

    }

    void onRemovedLayer() {

    }

    public abstract void onUnload();

    abstract void onRender(GL11 gl, INTMapEnvironment environment);

    abstract boolean isInGeoRect(NTGeoRect georect);

    abstract void destroy();

    abstract void dispose(GL11 gl);
}
