/*
 * Holds the display settings of one mesh cluster source: visibility, an optional zoom range and a
 * maximum scale, plus a key built from the data name and parameters. Each setter that changes a
 * value notifies a single package-level listener. Visibility and zoom changes report without a
 * cache clear, while a max scale change asks for the cache to be cleared. Line style and metadata
 * requests are forwarded to the user callback, which may be null.
 */
package com.sysazo.components.map3.render.manager.meshcluster;

import android.content.Context;

import com.google.gson.JsonObject;
import com.sysazo.components.map3.options.access.loader.common.value.meshcluster.NTMeshClusterKey;
import com.sysazo.components.map3.type.NTZoomRange;

import java.util.Map;

public class NTMeshClusterCondition {

    /**
     * Serves as the max scale until setMaxScale gives another value.
     */
    private static final int DEFAULT_MAX_SCALE = 4;

    private NTOnMeshClusterStatusChangeListener mStatusChangeListener;

    private Context mContext;

    private NTMeshClusterKey mMeshClusterKey;
    private NTMeshClusterCallback mCallback;
    private int mMaxScale;
    private boolean mIsVisible;
    private NTZoomRange mZoomRange;

    interface NTOnMeshClusterStatusChangeListener {
        void onChangeStatus(boolean isCacheClear);
    }

    public interface NTMeshClusterCallback {

        /**
         * メッシュクラスタのLinestringのスタイルを取得します。
         *
         * @param properties propertiesに含まれるJSONオブジェクト
         * @return メッシュクラスタの線設定
         */
        NTMeshClusterLineInfo loadLineInfo(JsonObject properties);

        /**
         * メッシュクラスタのメタデータ情報が更新された際に呼び出されます
         *
         * @param metaData メタデータ
         */
        void onUpdateMetadata(String metaData);

    }

    /**
     * Starts visible, with no zoom range, so every zoom is valid, and with the default max scale;
     * nothing is reported until a listener is registered.
     */
    public NTMeshClusterCondition(Context context, String dataName, Map<String, String> paramMap, NTMeshClusterCallback callback) {
        mContext = context;
        mMeshClusterKey = new NTMeshClusterKey(dataName, paramMap);
        mCallback = callback;
        mIsVisible = true;
        mMaxScale = DEFAULT_MAX_SCALE;
    }

    public void setVisible(boolean isVisible) {
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public void setZoomRange(NTZoomRange zoomRange) {
        // Only min and max are compared. The first call always notifies, because no range is
        // stored yet.
        if (mZoomRange != null
                && mZoomRange.getMinZoom() == zoomRange.getMinZoom()
                && mZoomRange.getMaxZoom() == zoomRange.getMaxZoom()) {
            // 同じズーム範囲が指定された場合は何もしない
            return;
        }
        // Stores its own NTZoomRange built from the argument rather than the caller's object.
        mZoomRange = new NTZoomRange(zoomRange);
        update(false);
    }

    public final boolean isValidZoom(float zoom) {
        // ズーム範囲が指定されていない場合は表示する
        if (mZoomRange == null) {
            return true;
        }

        return mZoomRange.contains(zoom);
    }

    /**
     * Unlike the other setters, this one asks for the cache to be cleared, because it passes true
     * to update.
     */
    public void setMaxScale(int maxScale) {
        if (mMaxScale == maxScale) {
            return;
        }

        mMaxScale = maxScale;
        update(true);
    }

    public int getMaxScale() {
        return mMaxScale;
    }

    NTMeshClusterKey getMeshClusterKey() {
        return mMeshClusterKey;
    }

    /**
     * Returns null when no callback was given, so callers must handle a missing line style.
     */
    final NTMeshClusterLineInfo loadLineInfo(JsonObject propertiesObject) {
        if (mCallback == null) {
            return null;
        }

        return mCallback.loadLineInfo(propertiesObject);
    }

    final void onUpdateMetadata(String metaData) {
        if (mCallback == null) {
            return;
        }
        mCallback.onUpdateMetadata(metaData);
    }

    final void setMeshClusterStatusChangeListener(NTOnMeshClusterStatusChangeListener listener) {
        mStatusChangeListener = listener;
    }

    /**
     * Changes made before a listener is registered are stored but never reported.
     */
    private void update(boolean isCacheClear) {
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(isCacheClear);
        }
    }
}
