/*
 * Holds the display settings for one kind of MapSpot lettering: a key built from type ids,
 * visibility, zoom range, animation, culling, along-route emphasis and the style mapper. It
 * reports changes to a single package-level listener. Each setter ignores a value equal to the
 * current one, then stores the new value and calls update. update notifies the listener with a
 * flag that is true only for the animation setting. NULL_OBJECT_CONDITION is an invisible
 * placeholder whose setters and listener registration do nothing and whose mapper yields no style.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class NTMapSpotLetteringCondition {

    /** 状態変更用のリスナ. */
    interface NTOnMapSpotLetteringStatusChangeListener {
        /**
         * isAnimationOnly is true only when the animation flag changed; every other setter passes
         * false.
         */
        void onChangeStatus(NTMapSpotLetteringCondition condition, boolean isAnimationOnly);
    }

    /**
     * Shared placeholder: its setters return early, so its state never leaves the private defaults
     * below.
     */
    public static final NTMapSpotLetteringCondition NULL_OBJECT_CONDITION = new NTMapSpotLetteringCondition();

    private NTMapSpotKey mMapSpotKey;

    private boolean mIsVisible;
    private NTZoomRange mZoomRange;
    private boolean mIsAnimationEnable;
    private NTMapDataType.NTMapSpotLetteringCullingType mCullingType;
    private boolean mIsAlongRouteEmphasisEnable;

    private INTMapSpotLetteringStyleMapper mStyleMapper;

    private NTOnMapSpotLetteringStatusChangeListener mStatusChangeListener;

    private NTMapSpotLetteringCondition() {
        // No key and invisible, unlike the public constructors, which start visible.
        mMapSpotKey = null;

        mIsVisible = false;
        mZoomRange = null;
        mIsAnimationEnable = false;
        mCullingType = NTMapDataType.NTMapSpotLetteringCullingType.NONE;
        mIsAlongRouteEmphasisEnable = false;

        mStyleMapper = new INTMapSpotLetteringStyleMapper() {
            @Override
            public NTMapSpotLetteringStyleInfo getStyle(NTMapSpot mapSpot) {
                return null;
            }
        };
    }

    /**
     * MapSpotLetteringの条件を設定.
     * 緯度経度の値の単位を度とする.
     *
     * @param typeIds MapSpotLettering表示する場合のTypeのリスト
     * @param key     MapSpotLetteringのキー
     */
    public NTMapSpotLetteringCondition(Set<String> typeIds, String key, INTMapSpotLetteringStyleMapper styleMapper) {
        this(typeIds, key, styleMapper, NTMapDataType.NTCoordUnit.DEGREE);
    }

    /**
     * MapSpotLetteringの条件を設定.
     *
     * @param typeIds MapSpotLettering表示する場合のTypeのリスト
     * @param key     MapSpotLetteringのキー
     * @param unit    経緯度の単位
     */
    public NTMapSpotLetteringCondition(Set<String> typeIds, String key, INTMapSpotLetteringStyleMapper styleMapper, NTMapDataType.NTCoordUnit unit) {
        // Type ids are copied and sorted so any iteration order of the same set gives the key the
        // same ordered list, e.g. {b, a} becomes [a, b].
        List<String> typeIdList = new ArrayList<>(typeIds);
        Collections.sort(typeIdList);
        mMapSpotKey = new NTMapSpotKey(typeIdList, key, unit);

        // New conditions start visible, with no zoom limit, no animation, no culling and no
        // emphasis.
        mIsVisible = true;
        mZoomRange = null;
        mIsAnimationEnable = false;
        mCullingType = NTMapDataType.NTMapSpotLetteringCullingType.NONE;
        mIsAlongRouteEmphasisEnable = false;

        mStyleMapper = styleMapper;
    }

    /**
     * MapSpotLetteringの表示状態を設定.
     */
    public void setVisible(boolean isVisible) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        if (mIsVisible == isVisible) {
            return;
        }

        mIsVisible = isVisible;
        update(false);
    }

    /**
     * MapSpotLetteringが表示されているかどうか
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * MapSpotLetteringを表示するズーム領域を設定.
     *
     * @param zoomRange MapSpotLetteringを表示するズーム領域
     */
    public void setZoomRange(NTZoomRange zoomRange) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        // Min and max are compared only when a range is already set, so the first call always
        // stores and notifies.
        if (mZoomRange != null) {
            if (mZoomRange.getMinZoom() == zoomRange.getMinZoom()
                    && mZoomRange.getMaxZoom() == zoomRange.getMaxZoom()) {
                return;
            }
        }

        // Stores a new NTZoomRange built from the argument rather than the argument object itself.
        mZoomRange = new NTZoomRange(zoomRange);
        update(false);
    }

    /**
     * MapSpotLetteringのズーム範囲内かどうか
     */
    public final boolean isValidZoom(float zoom) {
        // With no range set, every zoom is valid; otherwise the range's contains decides.
        if (mZoomRange == null) {
            return true;
        }

        if (mZoomRange.contains(zoom)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * アニメーションをサポートするかどうか.
     */
    public final void setAnimationEnable(boolean isAnimationEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mIsAnimationEnable == isAnimationEnable) {
            return;
        }
        mIsAnimationEnable = isAnimationEnable;
        // true tells the listener that only the animation setting changed.
        update(true);
    }

    /**
     * アニメーションがサポートされているか.
     *
     * @return アニメーションがサポートされている場合はTRUE, それ以外はFALSE
     */
    public final boolean isAnimationEnable() {
        return mIsAnimationEnable;
    }

    /**
     * 沿線強調を行うかどうか.
     */
    public final void setAlongRouteEmphasisEnable(boolean isAlongRouteEmphasisEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mIsAlongRouteEmphasisEnable == isAlongRouteEmphasisEnable) {
            return;
        }
        mIsAlongRouteEmphasisEnable = isAlongRouteEmphasisEnable;
        update(false);
    }

    /**
     * 沿線強調をサポートするかどうか.
     *
     * @return 沿線強調がサポートされている場合はTRUE, それ以外はFALSE
     */
    public boolean isAlongRouteEmphasisEnable() {
        return mIsAlongRouteEmphasisEnable;
    }

    /**
     * 間引きタイプの取得.
     *
     * @return 間引きタイプ
     */
    public NTMapDataType.NTMapSpotLetteringCullingType getCullingType() {
        return mCullingType;
    }

    /**
     * 間引きタイプの設定.
     *
     * @param cullingType 間引きタイプ
     */
    public void setCullingType(NTMapDataType.NTMapSpotLetteringCullingType cullingType) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mCullingType == cullingType) {
            return;
        }
        mCullingType = cullingType;
        update(false);
    }

    /**
     * Package-private, so only classes in this package can read the key and the mapper.
     */
    final NTMapSpotKey getMapSpotKey() {
        return mMapSpotKey;
    }

    final INTMapSpotLetteringStyleMapper getStyleMapper() {
        return mStyleMapper;
    }

    /**
     * MapSpotLetteringの状態変更を通知するリスナを設定.
     *
     * @param listener 状態変更を通知するリスナ
     */
    final void setMapSpotLetteringStatusChangeListener(NTOnMapSpotLetteringStatusChangeListener listener) {
        // The placeholder never gets a listener, so nothing is ever notified about it.
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }

        mStatusChangeListener = listener;
    }

    /**
     * MapSpotLetteringの状態が変更された.
     */
    private void update(boolean isAnimationOnly) {
        // Without a listener, changes are stored silently and no one is notified.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(this, isAnimationOnly);
        }
    }
}
