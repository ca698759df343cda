/*
 * Carries the stroke styles, priority and visibility of a GeoJSON figure line, and notifies one
 * listener after every setter call without checking whether the value changed. Each new style list
 * gets a fresh tag object, so two different tags mean the styles were replaced between the reads.
 */
package com.sysazo.components.map3.render.manager.geojsonfigure;

import com.sysazo.components.map3.type.stroke.NTAbstractStrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NTGeoJsonFigureLineInfo {

    private List<NTAbstractStrokeStyle> mStrokeStyleList;
    private Object mStrokeStyleTag;
    private int mPriority;
    private boolean mIsVisible;

    private NTOnGeoJsonFigureLineInfoChangeStatusListener mOnChangeStatusListener;

    public NTGeoJsonFigureLineInfo(NTAbstractStrokeStyle strokeStyle) {
        // Arrays.asList wraps the single style in a one-element list, which the other constructor
        // then copies.
        this(Arrays.asList(strokeStyle));
    }

    public NTGeoJsonFigureLineInfo(List<NTAbstractStrokeStyle> strokeStyleList) {
        // The listener is still null here, so setting the styles during construction notifies
        // nothing.
        setStrokeStyleList(strokeStyleList);
        mIsVisible = true;
    }

    public synchronized Object getStrokeStyleTag() {
        return mStrokeStyleTag;
    }

    public synchronized void setStrokeStyle(NTAbstractStrokeStyle strokeStyle) {
        setStrokeStyleList(Arrays.asList(strokeStyle));
    }

    public synchronized void setStrokeStyleList(List<NTAbstractStrokeStyle> strokeStyleList) {
        mStrokeStyleTag = new Object();
        // Copying into a LinkedList keeps later edits to the caller's list out; the getter returns
        // this internal copy itself.
        mStrokeStyleList = new LinkedList<>(strokeStyleList);
        update();
    }

    public synchronized List<NTAbstractStrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }

    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    public int getPriority() {
        return mPriority;
    }

    public final synchronized void setVisible(boolean isVisible) {
        mIsVisible = isVisible;
        update();
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    private final void update() {
        if (mOnChangeStatusListener != null) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }

    final void setOnChangeStatusListener(NTOnGeoJsonFigureLineInfoChangeStatusListener listener) {
        mOnChangeStatusListener = listener;
    }

    interface NTOnGeoJsonFigureLineInfoChangeStatusListener {
        void onChangeStatus();
    }
}
