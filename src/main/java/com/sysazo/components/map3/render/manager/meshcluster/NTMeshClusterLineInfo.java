/*
 * Describes how a mesh cluster linestring is drawn: a list of stroke styles, a priority and a
 * visibility flag. setPriority and setVisible each notify one package-level listener after storing
 * the value, even when the value is unchanged.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import com.sysazo.components.map3.type.stroke.NTAbstractStrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class NTMeshClusterLineInfo {

    /**
     * This field is package-private and is not covered by synchronization, and a listener set
     * later is not told of earlier changes.
     */
    NTOnMeshClusterLineInfoChangeStatusListener mOnChangeStatusListener;

    private List<NTAbstractStrokeStyle> mStrokeStyleList;
    private int mPriority;
    private boolean mIsVisible;

    interface NTOnMeshClusterLineInfoChangeStatusListener {
        void onChangeStatus();
    }

    /**
     * メッシュクラスタのLinestringのスタイルを設定します。
     *
     * @param styleList メッシュクラスタのLinestringのスタイル
     */
    public NTMeshClusterLineInfo(List<NTAbstractStrokeStyle> styleList) {
        // The list is copied, so later edits to the caller's list do not affect this object, and a
        // null list throws NullPointerException.
        mStrokeStyleList = new LinkedList<>(styleList);
        mIsVisible = true;
    }

    /**
     * メッシュクラスタのLinestringのスタイルを設定します。
     *
     * @param style メッシュクラスタのLinestringのスタイル
     */
    public NTMeshClusterLineInfo(NTAbstractStrokeStyle style) {
        // Arrays.asList wraps the single style, and the other constructor copies it into a
        // modifiable list.
        this(Arrays.asList(style));
    }

    /**
     * Returns the internal copy itself, so edits through it change the styles in use without
     * notifying the listener.
     */
    public List<NTAbstractStrokeStyle> getStrokeColorStyleList() {
        return mStrokeStyleList;
    }

    /**
     * メッシュクラスタのLinestringのプライオリティを設定します。
     *
     * @param priority メッシュクラスタのLinestringのプライオリティ
     */
    public void setPriority(int priority) {
        mPriority = priority;
        update();
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * 表示状態を設定します。
     *
     * @param visible 表示状態
     */
    public final synchronized void setVisible(boolean visible) {
        mIsVisible = visible;
        update();
    }

    /**
     * 表示状態を取得します。
     *
     * @return 表示状態
     */
    public final boolean isVisible() {
        return mIsVisible;
    }

    private final void update() {
        if (mOnChangeStatusListener != null) {
            mOnChangeStatusListener.onChangeStatus();
        }
    }

    final void setOnChangeStatusListener(NTOnMeshClusterLineInfoChangeStatusListener listener) {
        mOnChangeStatusListener = listener;
    }

}
