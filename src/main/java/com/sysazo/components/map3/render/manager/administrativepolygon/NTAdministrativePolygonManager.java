/*
 * Draws administrative boundary polygons for codes the caller registers, each with its own style
 * data. On each camera update, while the current condition is visible, it checks the loader's meta
 * and fetches binary polygon data for registered codes that have neither a figure nor pending
 * bytes. It then hands the pending bytes to a single background thread. That thread builds
 * figures, adds them to the map's figure layer and reports them to the callback. Three concurrent
 * maps track the stages: registered codes, bytes waiting to be built, and built figures. A
 * condition must be set before codes are added.
 */
package com.sysazo.components.map3.render.manager.administrativepolygon;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.microedition.khronos.opengles.GL11;

/**
 * 地図表示範囲の行政界情報を管理するマネージャ.
 */
public class NTAdministrativePolygonManager extends NTAbstractGLManager {

    /** 再描画を要求するまでに作成するポリゴン数の上限. */
    private static final int MAX_POLYGON_CREATE = 4;

    /** リクエスト情報管理コンポーネント. */
    private INTAdministrativePolygonLoader mAdministrativePolygonLoader;

    /** メタ情報リクエスト結果. */
    private NTAdministrativePolygonMetaRequestResult mMetaResult;

    /** 行政界リクエスト登録マップ. */
    private Map<String, NTAdministrativePolygonData> mPolygonRequestMap = new ConcurrentHashMap<>();

    /** 行政界作成中のbyte情報格納マップ. */
    private Map<String, byte[]> mCreatingFigureMap = new ConcurrentHashMap<>();

    /** 行政界情報格納マップ. */
    private Map<String, NTAdministrativePolygonFigure> mPolygonFigureMap = new ConcurrentHashMap<>();

    /** 行政界情報再生成メインループ. */
    private final ExecutorService mExecutor;

    /** 行政界情報の再作成カウンタ. */
    private int mCreateCounter;

    /** 動作状態. */
    private volatile boolean mIsBusy;

    /** 行政界動作条件. */
    private NTAdministrativePolygonCondition mCondition;

    /** 行政界受信用インターフェース. */
    private NTMap.NTAdministrativePolygonCallback mOnAdministrativePolygonListener;

    /**
     * コンストラクタ.
     *
     * @param mapGLContext GL用環境コンテキスト
     * @param loader 行政界情報ローダー
     */
    public NTAdministrativePolygonManager(NTMapGLContext mapGLContext, INTAdministrativePolygonLoader loader) {
        super(mapGLContext);
        // A single worker thread, so figure builds never run in parallel; onDestroy shuts it down.
        mExecutor = Executors.newSingleThreadExecutor();
        mCreateCounter = 0;
        mIsBusy = false;
        mAdministrativePolygonLoader = loader;
    }

    @Override
    public void init() {
        // Nothing.
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Resets the batch counter and destroys the figures of registered codes. The registrations
        // stay, so figures can be rebuilt on later camera updates.
        mCreateCounter = 0;
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        // After shutdown no new builds are scheduled, and every registered code is dropped.
        mExecutor.shutdown();
        mIsBusy = false;
        clearPolygonRequestMap();
        super.onDestroy();
    }

    /**
     * 行政界受信用インターフェースを登録する.
     *
     * @param listener 行政界受信用インターフェース.
     */
    public void setAdministrativePolygonListener(NTMap.NTAdministrativePolygonCallback listener) {
        mOnAdministrativePolygonListener = listener;
    }

    /**
     * 行政界の動作条件を設定する.
     *
     * @param cond 行政界が動作する際の条件.
     */
    public void setAdministrativePolygonCondition(NTAdministrativePolygonCondition cond) {
        // A null condition is ignored and the current one is kept.
        if (cond == null) {
            return;
        }
        if (mCondition != null) {
            // Detaches the old condition so its later visibility changes no longer reach this
            // manager.
            mCondition.setStatusChangeListener(null);
        }
        mCondition = cond;
        mCondition.setStatusChangeListener(new NTAdministrativePolygonCondition.NTOnAdministrativePolygonStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean status) {
                // Status is only ever true from the condition's setVisible. The current
                // condition's visibility is applied to every built figure before the redraw
                // request.
                if (status) {
                    setPolygonFigureVisible(mCondition.isVisible());
                }
                invalidate();
            }
        });
        // Installing a condition drops every figure and every registered code, so codes must be
        // added again afterwards.
        refreshCondition();
    }

    /**
     * ポリゴンの表示、非表示状態を更新する.
     *
     * @param visible trueの場合は表示状態、falseの場合は非表示状態.
     */
    private void setPolygonFigureVisible(boolean visible) {
        // Only built figures are toggled here. Codes still loading take the flag when the worker
        // creates their figure.
        synchronized (mPolygonFigureMap) {
            for (Map.Entry<String, NTAdministrativePolygonFigure> entry : mPolygonFigureMap.entrySet()) {
                entry.getValue().setVisible(visible);
            }
        }
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment mapEnv) {
        updateAdministrativePolygon();
    }

    /**
     * 行政界情報の更新.
     */
    private void updateAdministrativePolygon() {
        // A missing or hidden condition skips the meta check, loading and building, so nothing new
        // is fetched while boundaries are hidden.
        if (mCondition == null || mCondition.isVisible() == false) {
            return;
        }
        fetchMetaRequestIfNeeded();
        List<String> requestKey = new ArrayList<>();
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            String key = entry.getKey();
            // Codes that already have a built figure, or bytes awaiting a build, are skipped so
            // they are not fetched again.
            if (!mPolygonFigureMap.containsKey(key) && !mCreatingFigureMap.containsKey(key)) {
                requestKey.add(key);
            }
        }
        fetchMainRequestIfNeeded(requestKey);
        // Scheduled on every update even when requestKey is empty, because bytes fetched earlier
        // may still be waiting in mCreatingFigureMap.
        createPolygonFigure();
    }

    /**
     * メタリクエストを行う.
     */
    private void fetchMetaRequestIfNeeded() {
        // Runs when no meta is held or the loader reports that the held serial is not the latest.
        // A new serial from the loader's cache replaces the meta, destroys the figures and
        // requests a frame. A missing result queues a meta request instead.
        if (mMetaResult == null || !mAdministrativePolygonLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTAdministrativePolygonMetaRequestParam param;
            if (mMetaResult == null) {
                param = new NTAdministrativePolygonMetaRequestParam();
            } else {
                param = new NTAdministrativePolygonMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }
            NTAdministrativePolygonMetaRequestResult result = mAdministrativePolygonLoader.getMetaCacheData(param);
            if (result != null) {
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                    mMetaResult = result;
                    clearCache();
                    invalidate();
                }
            } else {
                mAdministrativePolygonLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * メインリクエストを行う.
     */
    private void fetchMainRequestIfNeeded(List<String> list) {
        for (String code : list) {
            NTAdministrativePolygonMainRequestParam param = new NTAdministrativePolygonMainRequestParam(code);
            NTAdministrativePolygonMainRequestResult result = mAdministrativePolygonLoader.getMainCacheData(param);
            if (result != null) {
                // Bytes are keyed by the code in the result's request parameter and wait for the
                // worker. A miss queues the request, and the code is looked up again on later
                // updates.
                mCreatingFigureMap.put(result.getRequestParam().getCode(), result.getMainInfo().getPolygonData());
            } else {
                mAdministrativePolygonLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * 受信した行政界情報からオブジェクトを作成する.
     */
    private synchronized void createPolygonFigure() {
        // Skips scheduling while mIsBusy is true, or once onDestroy has shut the executor down.
        if (mIsBusy) {
            return;
        }
        if (mExecutor.isShutdown()) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Holds the pending-bytes map for the whole batch. Puts from
                // fetchMainRequestIfNeeded go into the concurrent map without this lock, so
                // entries added meanwhile may or may not be seen in this pass.
                synchronized (mCreatingFigureMap) {
                    for (Map.Entry<String, byte[]> mapEntry : mCreatingFigureMap.entrySet()) {
                        NTAdministrativePolygonFigure figure = createBinaryPolygon(mapEntry);
                        // Takes the manager lock for each figure, so the registration check and
                        // the map updates do not interleave with add and remove calls.
                        synchronized (NTAdministrativePolygonManager.this) {
                            if (figure != null && !mPolygonRequestMap.containsKey(mapEntry.getKey())) {
                                // The code was removed while the figure was being built.
                                figure.destroy();
                            } else if (figure != null) {
                                // A new figure takes the condition's current visibility and joins
                                // the figure layer. It is then reported together with the style
                                // data registered for its code.
                                figure.setVisible(mCondition.isVisible());
                                addFigureLayer(figure);
                                String mesh = mapEntry.getKey();
                                mPolygonFigureMap.put(mesh, figure);
                                if (mOnAdministrativePolygonListener != null) {
                                    mOnAdministrativePolygonListener.onPolygonLoaded(mesh, mPolygonRequestMap.get(mesh));
                                }
                            }
                        }
                        // The bytes are removed whether or not a figure was built, so a registered
                        // code left without a figure is looked up again on a later update.
                        mCreatingFigureMap.remove(mapEntry.getKey());
                        mCreateCounter++;
                        // Every processed entry counts, even one that produced no figure. Example:
                        // with the counter at 0 and 7 pending entries, the fifth entry brings it
                        // to 5, which exceeds MAX_POLYGON_CREATE. A frame is then requested, and
                        // the remaining 2 entries wait for the next scheduled run.
                        if (mCreateCounter > MAX_POLYGON_CREATE) {
                            invalidate();
                            mCreateCounter = 0;
                            break;
                        }
                    }
                }
                // Cleared after the batch, whether it finished or stopped early.
                mIsBusy = false;
            }
        });
    }

    /**
     * バイナリポリゴン作成.
     *
     * @param mapEntry メッシュキーとbyte配列のエントリ.
     */
    private NTAdministrativePolygonFigure createBinaryPolygon(Map.Entry<String, byte[]> mapEntry) {
        String key = mapEntry.getKey();
        byte[] polygonData = mapEntry.getValue();
        // Empty data, or a code that is no longer registered, yields no figure; the caller still
        // drops the bytes.
        if (polygonData.length <= 0) {
            return null;
        }
        NTAdministrativePolygonData data = mPolygonRequestMap.get(key);
        if (data == null) {
            return null;
        }
        // The GL context is passed as the figure's Android context, and the registered style data
        // sets its colors, width and zoom range.
        return new NTAdministrativePolygonFigure(mMapGLContext, key, polygonData, data);
    }

    /**
     * ポリゴンレイヤーに追加する.
     *
     * @param figure 行政界ポリゴン.
     */
    private void addFigureLayer(NTAdministrativePolygonFigure figure) {
        mMapGLContext.getMapEnvironment().getGLLayerHelper().getFigureLayer().addFigure(figure);
    }

    /**
     * ポリゴンレイヤーから削除する.
     *
     * @param figure 行政界ポリゴン.
     */
    private void removeFigureLayer(NTAdministrativePolygonFigure figure) {
        mMapGLContext.getMapEnvironment().getGLLayerHelper().getFigureLayer().removeFigure(figure);
    }

    /**
     * ポリゴン受信設定をもとに、キャッシュ、ポリゴンのクリアを行う.
     */
    private synchronized void refreshCondition() {
        clearCache();
        clearPolygonRequestMap();
        invalidate();
    }

    /**
     * 行政界リクエストマップをクリアする.
     */
    private void clearPolygonRequestMap() {
        mPolygonRequestMap.clear();
    }

    /**
     * 行政界受信リクエストに登録されたコードセットを取得する.
     *
     * @return 行政界コードセット
     */
    public synchronized Set<String> getAddedAdministrativeCodeSet() {
        Set<String> codeSet = new LinkedHashSet<>();
        for (Map.Entry<String, NTAdministrativePolygonData> polygonEntry : mPolygonRequestMap.entrySet()) {
            codeSet.add(polygonEntry.getKey());
        }
        return codeSet;
    }

    /**
     * 地図上に行政界情報を追加する.
     *
     * @param code 行政コード
     * @param polygonData 描画する行政界ポリゴンのデータ
     */
    public synchronized void addAdministrativePolygon(String code, NTAdministrativePolygonData polygonData) {
        if (polygonData == null) {
            // Without data, the code takes the condition's current colors, width and zoom range.
            polygonData = new NTAdministrativePolygonData(mCondition.getPolygonColor(), mCondition.getPolylineColor(),
                    mCondition.getPolylineWidth(), mCondition.getZoomRange());
        }
        // Re-adding a code destroys its old figure, so it is rebuilt with the new data.
        if (mPolygonRequestMap.containsKey(code)) {
            removeAdministrativePolygonFigure(code);
            mPolygonRequestMap.remove(code);
        }
        mPolygonRequestMap.put(code, polygonData);
        invalidate();
    }

    public synchronized void addAdministrativePolygonSet(Set<String> codeSet) {
        // A single data instance built from the condition serves every code in the set. The frame
        // is requested once, after all codes are registered.
        NTAdministrativePolygonData polygonData = new NTAdministrativePolygonData(mCondition.getPolygonColor(), mCondition.getPolylineColor(),
                mCondition.getPolylineWidth(), mCondition.getZoomRange());
        for (String code : codeSet) {
            if (mPolygonRequestMap.containsKey(code)) {
                removeAdministrativePolygonFigure(code);
                mPolygonRequestMap.remove(code);
            }
            mPolygonRequestMap.put(code, polygonData);
        }
        invalidate();
    }

    /**
     * 地図上の行政界情報を削除する.
     *
     * @param code 行政コード
     */
    public synchronized void removeAdministrativePolygon(String code) {
        // Bytes still pending for the code are left for the worker, which finds the code
        // unregistered and drops them without building a figure.
        removeAdministrativePolygonFigure(code);
        mPolygonRequestMap.remove(code);
        invalidate();
    }

    /**
     * 地図上に登録されている、すべての行政界を削除する.
     */
    public synchronized void removeAllAdministrativePolygon() {
        // Figures must be removed before the request map is cleared, because the removal walks the
        // registered codes.
        removeAllAdministrativePolygonFigure();
        clearPolygonRequestMap();
        invalidate();
    }

    /**
     * 地図上に登録されている、すべての行政界ポリゴンのフィギュアを削除する.
     */
    private void removeAllAdministrativePolygonFigure() {
        for (Map.Entry<String, NTAdministrativePolygonData> entry : mPolygonRequestMap.entrySet()) {
            String code = entry.getKey();
            removeAdministrativePolygonFigure(code);
        }
    }

    /**
     * 行政コードに一致する行政界ポリゴンのフィギュアを削除する.
     *
     * @param code 行政コード
     */
    private void removeAdministrativePolygonFigure(String code) {
        // Takes the figure off the figure layer, frees its native polygon and forgets it. A code
        // without a built figure is ignored.
        NTAdministrativePolygonFigure figure = mPolygonFigureMap.get(code);
        if (figure != null) {
            removeFigureLayer(figure);
            figure.destroy();
            mPolygonFigureMap.remove(code);
        }
    }

    /**
     * 行政コードに一致する行政界の存在する領域を取得する.
     *
     * @param code 行政コード
     * @return 存在する領域
     */
    public NTGeoRect getAdministrativeGeoRect(String code) {
        // Null until the code's figure has been built.
        NTAdministrativePolygonFigure figure = mPolygonFigureMap.get(code);
        if (figure == null) {
            return null;
        }
        NTGeoRect figureGeoRect = figure.getGeoRect();
        // Returns a new rectangle built from the figure's corner locations instead of the figure's
        // own NTGeoRect.
        return new NTGeoRect(figureGeoRect.getMinLocation(), figureGeoRect.getMaxLocation());
    }

    /**
     * 行政界のキャッシュをクリアする.
     */
    private synchronized void clearCache() {
        // Destroys the figures of registered codes but keeps the registrations, so those figures
        // are built again from loader data on later updates.
        removeAllAdministrativePolygonFigure();
    }

}
