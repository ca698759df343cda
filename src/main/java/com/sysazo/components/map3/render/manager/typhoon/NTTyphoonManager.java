/*
 * Draws typhoons on the map's typhoon layer: on each camera update it checks the display
 * condition, takes typhoon data from the loader's cache or queues a request, and builds NTTyphoon
 * objects on one background thread. A request id taken from System.nanoTime ties pending data and
 * its built result to the current cache generation; clearCache resets the id, so a build still
 * running is discarded when it finishes. Shared state is guarded by this object's monitor, while
 * the builder thread signals completion through a volatile busy flag and invalidate, which causes
 * another camera pass that picks up the finished cache.
 */
package com.sysazo.components.map3.render.manager.typhoon;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.NTMap.NTTyphoonCallback;
import com.sysazo.components.map3.config.NTMapDataType.NTTyphoonClass;
import com.sysazo.components.map3.config.NTMapDataType.NTTyphoonForecastType;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoon;
import com.sysazo.components.map3.render.layer.typhoon.NTTyphoonLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.typhoon.tool.NTTyphoonItem;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonData;
import com.sysazo.components.map3.render.manager.typhoon.type.NTTyphoonLoadData;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

public class NTTyphoonManager extends NTAbstractGLManager {

    private static final int NO_REQUEST_ID = -1;

    private final INTTyphoonLoader mTyphoonLoader;
    private NTTyphoonLayer mTyphoonLayer;

    private long mRequestId;
    /**
     * Loaded data waiting to be turned into typhoons; while it is non-null, updateTyphoon does not
     * fetch again.
     */
    private NTTyphoonLoadData mCreateData;
    /**
     * Volatile because the worker thread clears it while the camera thread reads it in
     * tryCreateItem; true while a build task is queued or running.
     */
    private volatile boolean mIsCreateBusy;
    /**
     * A single thread, so at most one build runs at a time and tasks run in submission order.
     */
    private final ExecutorService mCreateExecutor = Executors.newSingleThreadExecutor();

    private NTTyphoonCondition mTyphoonCondition;

    /**
     * Typhoons built for the current request id; destroyed and nulled by clearCache.
     */
    private NTTyphoonItem mTyphoonCache;

    private NTTyphoonCallback mTyphoonCallback;

    public NTTyphoonManager(NTMapGLContext context, INTTyphoonLoader typhoonLoader) {
        super(context);
        mTyphoonLoader = typhoonLoader;

        mRequestId = NO_REQUEST_ID;
    }

    @Override
    public void init() {
        mTyphoonLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getTyphoonLayer();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    /**
     * Dropping the cache on stop makes the next visible camera update start a new load generation.
     */
    @Override
    public synchronized void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        // shutdown stops new build tasks from being accepted; one already submitted still runs to
        // its end.
        mCreateExecutor.shutdown();
        super.onDestroy();
    }

    /**
     * 台風を再読み込みする。
     */
    public synchronized void refreshTyphoon() {
        clearCache();
        invalidate();
    }

    /**
     * 台風の表示設定を行う。
     *
     * @param condition 台風の表示設定
     */
    public synchronized void setTyphoonCondition(NTTyphoonCondition condition) {
        if (condition == null) {
            return;
        }
        // Detach from the old condition so its later setter calls no longer reach this manager.
        if (mTyphoonCondition != null) {
            mTyphoonCondition.setOnTyphoonStatusChangeListener(null);
        }
        mTyphoonCondition = condition;
        // A refresh request discards the cache and reloads; otherwise only a redraw is requested,
        // so the layer reapplies visibility, zoom range and forecast type.
        mTyphoonCondition.setOnTyphoonStatusChangeListener(new NTTyphoonCondition.NTOnTyphoonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isRefresh) {
                if (isRefresh) {
                    refreshTyphoon();
                } else {
                    invalidate();
                }
            }
        });
        // Icons are fixed into each typhoon when it is built, so a new condition forces a rebuild
        // from scratch.
        clearCache();
        invalidate();
    }

    /**
     * 指定した種類の台風範囲の地理座標値を返す。
     *
     * @param forecastType 予想種類
     * @return <台風名, 台風範囲の地理座標値>のMap
     */
    public synchronized Map<String, NTGeoRect> getBoundingRectMap(NTTyphoonForecastType forecastType) {
        Map<String, NTGeoRect> typhoonBoundingMap = new HashMap<String, NTGeoRect>();
        // Without a cache the result is an empty map, never null.
        if (mTyphoonCache == null) {
            return typhoonBoundingMap;
        }
        // Entries are keyed by name, so two typhoons with the same name leave only the later one's
        // rectangle.
        for (NTTyphoon typhoon : mTyphoonCache.getTyphoonList()) {
            if (typhoon.getForecastType() == forecastType) {
                typhoonBoundingMap.put(typhoon.getName(), typhoon.getBoundingRect());
            }
        }
        return typhoonBoundingMap;
    }

    public synchronized void setTyphoonCallback(NTTyphoonCallback typhoonCallback) {
        mTyphoonCallback = typhoonCallback;
    }

    private synchronized void clearCache() {
        // Resetting the id makes an in-flight build fail the id check in createTyphoonItem and
        // destroy its result instead of caching it.
        mRequestId = NO_REQUEST_ID;
        mCreateData = null;
        if (mTyphoonCache != null) {
            mTyphoonCache.destroy();
        }
        mTyphoonCache = null;
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        updateTyphoon(environment);
    }

    private void updateTyphoon(INTMapEnvironment environment) {
        NTMapGLCamera camera = environment.getMapGLCamera();
        if (mTyphoonCondition == null) {
            return;
        }
        // When hidden or outside the zoom range, the layer is cleared but the cache is kept, so
        // zooming back in redraws without reloading.
        if (mTyphoonCondition.isVisible() && mTyphoonCondition.getZoomRange().contains(camera.getTileZoomLevel())) {
            // The id persists across frames until clearCache resets it, so every frame of one
            // generation shares it.
            if (mRequestId == NO_REQUEST_ID) {
                mRequestId = System.nanoTime();
            }
            tryCreateItem(mRequestId);
            // The layer is cleared and refilled on every camera update with both three-day and
            // five-day typhoons, together with the condition's forecast type.
            mTyphoonLayer.clearTyphoons();
            mTyphoonLayer.setForecastType(mTyphoonCondition.getForecastType());
            if (mTyphoonCache != null) {
                mTyphoonLayer.addTyphoons(mTyphoonCache.getTyphoonList());
            }
            // Fetching only when there is neither a cache nor pending data keeps each frame from
            // queuing the request again while a build is underway.
            if (mTyphoonCache == null && mCreateData == null) {
                fetchTyphoonIfNeeded(mRequestId);
            }
        } else {
            mTyphoonLayer.clearTyphoons();
        }
    }

    private void fetchTyphoonIfNeeded(long requestId) {
        final NTTyphoonMainRequestParam param = new NTTyphoonMainRequestParam();
        // Only the loader's cache is read here; on a miss the request is queued, and because
        // mCreateData stays null, later camera updates ask the cache again until it answers.
        final NTTyphoonMainRequestResult result = mTyphoonLoader.getMainCacheData(param);
        // キャッシュに存在しなかった場合はキューにリクエストを追加する
        if (result != null) {
            mCreateData = new NTTyphoonLoadData(requestId, result);
        } else {
            mTyphoonLoader.addMainRequestQueue(param);
        }
    }

    private void tryCreateItem(final long requestId) {
        // Skipped while a build is running; since mCreateData stays set, the next camera update
        // tries again.
        if (!mIsCreateBusy && mCreateData != null) {
            mIsCreateBusy = true;
            mCreateExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        createTyphoonItem(requestId);
                    } finally {
                        // Cleared in finally so an exception in the build does not block every
                        // later build.
                        mIsCreateBusy = false;
                        // 次のデータを処理するためチェック処理を実行
                        invalidate();
                    }
                }
            });
        }
    }

    private void createTyphoonItem(long requestId) {
        final NTTyphoonLoadData loadData;
        // Read under the lock because the camera thread may replace or clear the pending data at
        // the same time.
        synchronized (this) {
            if (mCreateData == null) {
                return;
            }
            loadData = mCreateData;
        }
        // The task carries the id that was current when it was submitted; for example it was
        // queued with id A, clearCache reset the id to -1, and a new fetch then stored data tagged
        // B.
        if (requestId != loadData.getRequestId()) {
            synchronized (this) {
                // The data is dropped only if it is still the same object and its id is no longer
                // current, so data of the live generation survives for the next task.
                if (mCreateData == loadData && loadData.getRequestId() != mRequestId) {
                    mCreateData = null;
                }
            }
            return;
        }
        // This part runs without the lock, so building typhoons does not stall camera updates.
        List<NTTyphoonData> typhoonList = loadData.getResult().getMainInfo().getTyphoonList();
        Map<NTTyphoonClass, Integer> baseIconMap = mTyphoonCondition.getIconMap();
        // Insertion-ordered maps keyed by typhoon id: a repeated id replaces the earlier typhoon
        // but keeps its first position.
        Map<String, NTTyphoon> currentTyphoonMap = new LinkedHashMap<String, NTTyphoon>();
        Map<String, NTTyphoon> fiveDaysTyphoonMap = new LinkedHashMap<String, NTTyphoon>();
        for (NTTyphoonData typhoonData : typhoonList) {
            if (!isValidTyphoonData(typhoonData)) {
                continue;
            }
            // 通常の台風
            NTTyphoon.Builder currentBuilder = NTTyphoon.newBuilder(
                    mMapGLContext,
                    typhoonData.getCurrentData().getCenterCoordinate(),
                    typhoonData.getTyphoonName().getId(),
                    NTTyphoonForecastType.THREE_DAYS);
            // Both variants share this class and icon; a class with no entry in the icon map gives
            // a null icon.
            NTTyphoonClass typhoonClass = NTTyphoonClass.fromCode(typhoonData.getCurrentData().getTyphoonClassId());
            currentBuilder.setClassInfo(typhoonData.getTyphoonName().getNumbering(),
                    typhoonClass,
                    baseIconMap.get(typhoonClass));
            currentBuilder.setSweptPaths(typhoonData.getSweptPath());
            // Storm and gale areas are set only on the three-day variant.
            currentBuilder.setStormArea(typhoonData.getCurrentData().getStormCircleCoordinate(),
                    typhoonData.getCurrentData().getStormCircleRadius());
            currentBuilder.setGaleArea(typhoonData.getCurrentData().getGaleCircleCoordinate(),
                    typhoonData.getCurrentData().getGaleCircleRadius());
            currentBuilder.setForecasts(typhoonData.getForecastList());
            NTTyphoon currentTyphoon = currentBuilder.build();
            currentTyphoonMap.put(typhoonData.getTyphoonName().getId(), currentTyphoon);
            // 5日間予想の台風
            NTTyphoon.Builder forecastBuilder = NTTyphoon.newBuilder(
                    mMapGLContext,
                    typhoonData.getCurrentData().getCenterCoordinate(),
                    typhoonData.getTyphoonName().getId(),
                    NTTyphoonForecastType.FIVE_DAYS);
            forecastBuilder.setClassInfo(typhoonData.getTyphoonName().getNumbering(),
                    typhoonClass,
                    baseIconMap.get(typhoonClass));
            forecastBuilder.setSweptPaths(typhoonData.getSweptPath());
            // The five-day variant gets swept paths and the five-day forecast list, but no storm
            // or gale areas.
            forecastBuilder.setForecasts(typhoonData.getFiveDaysForecastList());
            NTTyphoon fiveDaysTyphoon = forecastBuilder.build();
            fiveDaysTyphoonMap.put(typhoonData.getTyphoonName().getId(), fiveDaysTyphoon);
        }
        // All three-day typhoons are added before all five-day ones.
        NTTyphoonItem typhoonItem = new NTTyphoonItem();
        for (NTTyphoon typhoon : currentTyphoonMap.values()) {
            typhoonItem.addTyphoon(typhoon);
        }
        for (NTTyphoon typhoon : fiveDaysTyphoonMap.values()) {
            typhoonItem.addTyphoon(typhoon);
        }
        synchronized (this) {
            // The result is published only if no clearCache or new generation happened during the
            // build; the callback runs while this lock is held.
            if (mRequestId == requestId) {
                mTyphoonCache = typhoonItem;
                if (mTyphoonCallback != null) {
                    mTyphoonCallback.onTyphoon();
                }
            } else {
                // リクエストIDが変更された場合はリソースを開放
                typhoonItem.destroy();
            }
            // Cleared in both branches so the next visible camera update with no cache fetches
            // again.
            mCreateData = null;
        }
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean isValidTyphoonData(NTTyphoonData typhoonData) {
        if (typhoonData == null) {
            return false;
        }
        if (typhoonData.getTyphoonName() == null || typhoonData.getCurrentData() == null) {
            return false;
        }
        if (typhoonData.getTyphoonName().getId() == null) {
            return false;
        }
        // The center coordinate must hold at least two values; a one-element list is rejected
        // before the builders read it.
        if (typhoonData.getCurrentData().getCenterCoordinate() == null
                || typhoonData.getCurrentData().getCenterCoordinate().size() < 2) {
            return false;
        }
        return true;
    }

}
