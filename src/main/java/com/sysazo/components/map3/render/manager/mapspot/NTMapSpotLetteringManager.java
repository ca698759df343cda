/*
 * Mirrors the helper's cached lettering items into the lettering layer, one item per draw-rect
 * mesh name, on each camera update. updateCamera checks the current condition for visibility and
 * tile zoom, has the helper update its cache for the visible meshes, then diffs the cached items
 * against those already shown, adding and removing their labels in the layer. The condition,
 * swapped through setCondition, also supplies the spot key, style mapper and flags that the helper
 * reads back through this manager's interface methods. init must run before camera updates,
 * condition changes or route checks, since it fetches the layer and route handler they use.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import android.content.Intent;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpot;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.handler.NTRouteHandler;
import com.sysazo.components.map3.render.layer.mapspot.NTMapSpotLetteringLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.mapspot.helper.NTMapSpotLetteringHelper;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringItem;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * Keeps the labels in the lettering layer in step with the helper's cached items, one item per
 * draw-rect mesh name. The current condition decides whether anything is shown at all.
 */
public class NTMapSpotLetteringManager extends NTAbstractGLManager implements INTMapSpotLetteringManager {

    /** データが無い場合のリクエストID */
    private static final int NO_REQUEST_ID = -1;

    /** 文字レイヤー */
    private NTMapSpotLetteringLayer mMapSpotLetteringLayer;
    /** 経路ハンドラ */
    private NTRouteHandler mRouteHandler;

    /** 表示中のデータ */
    private List<NTMapSpotLetteringItem> mShowItemList = new LinkedList<>();
    /** 削除対象のデータ */
    private final List<NTMapSpotLetteringItem> mRemoveItemList = new LinkedList<>();
    /** 追加対象のデータ */
    private final List<NTMapSpotLetteringItem> mAddItemList = new LinkedList<>();

    /** 文字アイコンヘルパー */
    private NTMapSpotLetteringHelper mMapSpotLetteringHelper;

    /** 現在のリクエストのID */
    private long mRequestId;

    /** 文字アイコンの情報 */
    private NTMapSpotLetteringCondition mCondition = NTMapSpotLetteringCondition.NULL_OBJECT_CONDITION;
    /** クリックリスナ */
    private NTMap.NTOnMapSpotLetteringClickListener mOnClickListener;

    /**
     * The helper gets this manager as its callback, so its queries for the key, style mapper and
     * route checks reach the synchronized methods below.
     */
    public NTMapSpotLetteringManager(NTMapGLContext mapGlContext, INTMapSpotLoader mapSpotLoader) {
        super(mapGlContext);
        mMapSpotLetteringHelper = new NTMapSpotLetteringHelper(mapGlContext, this, mapSpotLoader);
        mRequestId = NO_REQUEST_ID;
    }

    @Override
    public void init() {
        // Both fields stay null until init runs, and setCondition, updateCamera and
        // requestCheckAlongRoute dereference them.
        mMapSpotLetteringLayer = getGLLayerHelper().getMapSpotLetteringLayer();
        mRouteHandler = mMapGLContext.getRouteHandler();
    }

    @Override
    public void onUnload() {
        super.onUnload();
        mMapSpotLetteringHelper.onUnload();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The helper cache is dropped on pause, and onStop does the same.
        mMapSpotLetteringHelper.clearCache();
    }

    @Override
    public void onStop() {
        super.onStop();
        mMapSpotLetteringHelper.clearCache();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mMapSpotLetteringHelper.clearCache();
        // The cache is cleared before the helper is destroyed.
        mMapSpotLetteringHelper.destroy();
    }

    @Override
    public synchronized void notifyHandlerEvent(NTGLHandlerType type, Intent intent) {
        // Only a ROUTE event whose intent carries the route-update action reaches the helper, and
        // the intent is read only in that case.
        switch (type) {
            case ROUTE:
                final String action = intent.getAction();
                if ("com.sysazo.components.map3.render.handler.ACTION_UPDATE_ROUTE".equals(action)) {
                    mMapSpotLetteringHelper.onUpdateRoute();
                }
                break;
            default:
                break;
        }
    }

    /**
     * クリックリスナを設定する.
     * @param listener クリックリスナ
     */
    public synchronized void setOnClickListener(final NTMap.NTOnMapSpotLetteringClickListener listener) {
        // A non-null listener turns clicking on in the helper and null turns it off, so the
        // listener field and the helper's clickable flag change together.
        if (listener != null) {
            setClickable(true);
        } else {
            setClickable(false);
        }
        mOnClickListener = listener;
    }

    /**
     * クリック可否を設定する.
     * @param clickable クリック可否
     */
    public synchronized void setClickable(final boolean clickable) {
        mMapSpotLetteringHelper.setClickable(clickable);
    }

    /**
     * 文字アイコンの表示条件を設定する。
     * @param condition 文字アイコンの表示条件
     */
    public synchronized void setCondition(NTMapSpotLetteringCondition condition) {
        // Setting the same instance again is a no-op, and that instance keeps its status listener.
        if (mCondition == condition) {
            return;
        }

        // The outgoing condition is detached first, so its later status changes no longer reach
        // this manager.
        mCondition.setMapSpotLetteringStatusChangeListener(null);
        if (condition == null) {
            // Null becomes the shared null-object condition, so other methods can call mCondition
            // without null checks; the helper cache and culling type are left as they were.
            mCondition = NTMapSpotLetteringCondition.NULL_OBJECT_CONDITION;
            invalidate();
            return;
        }

        // 表示条件の変更
        condition.setMapSpotLetteringStatusChangeListener(new NTMapSpotLetteringCondition.NTOnMapSpotLetteringStatusChangeListener() {
            @Override
            public void onChangeStatus(NTMapSpotLetteringCondition condition, boolean isUpdatedCache) {
                // When the condition reports a cache change, the helper cache is cleared before
                // the manager's lock is taken; route re-evaluation and the culling update then run
                // under the lock, so they cannot interleave with updateCamera or other
                // synchronized calls.
                if (isUpdatedCache) {
                    mMapSpotLetteringHelper.clearCache();
                }
                synchronized (NTMapSpotLetteringManager.this) {
                    // 経路再評価
                    mMapSpotLetteringHelper.onUpdateRoute();
                    // カリング設定
                    mMapSpotLetteringLayer.setCullingType(condition.getCullingType());
                }
                invalidate();
            }
        });

        mCondition = condition;
        // A new condition always starts from an empty helper cache with its own culling type
        // applied, and then a redraw is requested.
        mMapSpotLetteringLayer.setCullingType(mCondition.getCullingType());
        mMapSpotLetteringHelper.clearCache();
        invalidate();
    }

    /**
     * 文字アイコンの表示条件をクリアする。
     */
    public synchronized void clearCondition() {
        setCondition(null);
    }

    /**
     * 周辺スポットを取得する。
     * @param x ターゲット座標(世界座標系)
     * @param y ターゲット座標(世界座標系)
     * @param threshold 閾値
     * @return スポットリスト
     */
    public List<NTMapSpot> getAroundMapSpot(float x, float y, float threshold) {
        return mMapSpotLetteringLayer.findSpotsNear(x, y, threshold);
    }

    /**
     * データをリフレッシュする。
     */
    public synchronized void refresh() {
        mMapSpotLetteringHelper.clearCache();
        invalidate();
    }

    /**
     * Removes every shown item's labels from the layer and empties the list; an empty list returns
     * at once.
     */
    private synchronized void clearShowItems() {
        if (mShowItemList.isEmpty()) {
            return;
        }
        for (NTMapSpotLetteringItem item : mShowItemList) {
            mMapSpotLetteringLayer.removeLabels(item.getLabelList());
        }
        mShowItemList.clear();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        // When the condition is hidden or the zoom is outside its range, shown labels are removed
        // and the helper is not updated for this frame.
        if (!mCondition.isVisible() || !mCondition.isValidZoom(environment.getMapGLCamera().getTileZoomLevel())) {
            // 表示しないよう条件が設定されていればキャッシュを取得しない
            clearShowItems();
            return;
        }

        // The id comes from System.nanoTime on the first visible update and is not reset anywhere
        // in this class, so every later helper update passes the same id.
        if (mRequestId == NO_REQUEST_ID) {
            mRequestId = System.nanoTime();
        }
        // Draw-rect mesh names double as the cache keys for both the helper update and the layer
        // diff.
        List<String> cacheKeyList = Arrays.asList(environment.getDrawRectMeshArray());
        // 更新用ヘルパ更新
        mMapSpotLetteringHelper.update(gl, environment.getTextureHandler(), mRequestId, cacheKeyList);
        // レイヤー更新
        updateLayer(cacheKeyList);
    }

    /**
     * レイヤーの更新。
     * 表示するものを選択する。
     * @param cacheKeyList キャッシュキーリスト
     */
    private void updateLayer(List<String> cacheKeyList) {
        // Starts from remove-everything-shown and add-everything-cached, then subtracts the
        // overlap from each side using equals. Example: shown {A, B}, visible keys yield {B, C},
        // and a key with nothing cached yet is skipped; remove becomes {A} and add becomes {C}, so
        // A's labels leave the layer, C's are added, B's stay untouched, and the shown list ends
        // as {B, C}.
        mRemoveItemList.clear();
        mRemoveItemList.addAll(mShowItemList);
        mAddItemList.clear();

        for (String cacheKey : cacheKeyList) {
            NTMapSpotLetteringItem item = mMapSpotLetteringHelper.getCacheData(cacheKey);
            // データ未取得であればスキップ
            if (item == null) {
                continue;
            }
            mAddItemList.add(item);
        }

        // 表示アイテムを除外する
        mRemoveItemList.removeAll(mAddItemList);
        // 表示中のデータを除外する
        mAddItemList.removeAll(mShowItemList);

        // Removals run before additions, and the shown list is updated only after both, so it ends
        // matching what the layer holds.
        for (NTMapSpotLetteringItem removeItem : mRemoveItemList) {
            mMapSpotLetteringLayer.removeLabels(removeItem.getLabelList());
        }
        for (NTMapSpotLetteringItem addItem : mAddItemList) {
            mMapSpotLetteringLayer.addLabels(addItem.getLabelList());
        }

        mShowItemList.removeAll(mRemoveItemList);
        mShowItemList.addAll(mAddItemList);
    }

    @Override
    public void requestInvalidate() {
        invalidate();
    }

    @Override
    public synchronized boolean requestCheckAlongRoute(NTGeoLocation geoLocation) {
        // When emphasis is off this returns false without asking the route handler; otherwise the
        // route handler decides whether the location is near the route.
        if (!mCondition.isAlongRouteEmphasisEnable()) {
            return false;
        }
        return mRouteHandler.isNearLocation(geoLocation);
    }

    @Override
    public synchronized NTMapSpotKey getMapSpotKey() {
        // These getters read the current condition under the manager's lock, so a helper call sees
        // either the old or the new condition and never one that setCondition is still swapping.
        return mCondition.getMapSpotKey();
    }

    @Override
    public synchronized INTMapSpotLetteringStyleMapper getStyleMapper() {
        return mCondition.getStyleMapper();
    }

    @Override
    public synchronized boolean isAnimationEnable() {
        return mCondition.isAnimationEnable();
    }

    @Override
    public synchronized boolean isAlongRouteEmphasisEnable() {
        return mCondition.isAlongRouteEmphasisEnable();
    }

    @Override
    public void onMapSpotLetteringClick(NTMapSpot mapSpot) {
        // The field is copied to a local, so the null check and the call use the same listener
        // even if setOnClickListener runs concurrently, since this method takes no lock.
        NTMap.NTOnMapSpotLetteringClickListener listener = mOnClickListener;
        if (listener != null) {
            listener.onClick(mapSpot);
        }
    }
}
