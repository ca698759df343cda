/*
 * Loads offline palette data on a background thread and caches it through an
 * NTLoaderRequestHelper. Callers queue params with addMainRequestQueue. onPreUpdate clears that
 * queue, and onPostUpdate trims the cache and, if anything is queued, schedules a fetch. The fetch
 * runs on a single-thread executor: it builds the required list, drops params the helper reports
 * unavailable, keeps one param per palette key, and loads each one. Each successful load is
 * cached, and the status listener is notified. mIsMainBusy keeps a second fetch from being
 * scheduled while one is running.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オフラインのパレットデータに関するローダー.<br>
 */
public class NTAbstractOfflinePaletteLoader implements INTLoaderEvent, INTPaletteLoader {

    /**
     * All storage access and availability checks are delegated here; the helper is destroyed in
     * onDestroy.
     */
    private INTOfflinePaletteLoaderHelper mLoaderHelper;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * A single thread means fetch jobs never overlap with each other.
     */
    private final ExecutorService mMainExecutor;

    /**
     * Volatile because it is set on the caller's thread and cleared on the executor thread.
     */
    private volatile boolean mIsMainBusy;

    /**
     * Holds the request queue, the cache, and the list of in-flight requests shared by both
     * threads.
     */
    private NTLoaderRequestHelper<NTPaletteMainRequestParam, NTPaletteMainInfo> mMainRequestHelper;

    /** 直近で利用したマップシリアルの保持. */
    private Map<NTPaletteKey, String> mLatestMainSerialMap;

    public NTAbstractOfflinePaletteLoader(INTOfflinePaletteLoaderHelper loaderHelper) {
        mLoaderHelper = loaderHelper;
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mLatestMainSerialMap = new HashMap<>();
    }

    @Override
    public void onDestroy() {
        mLoaderHelper.destroy();
        // After shutdown, isShutdown is true, so fetchMainDataAsync schedules nothing more.
        mMainExecutor.shutdown();
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onPreUpdate() {
        // When onPreUpdate and onPostUpdate bracket a cycle, the fetch sees only requests queued
        // between the two calls.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // The cache is trimmed on every post-update, even when no fetch follows.
        mMainRequestHelper.reductionCache();
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public boolean isLatestSerial(NTPaletteKey key, String serial) {
        // Checking containsKey first means an unknown key returns false instead of calling equals
        // on a null value.
        return mLatestMainSerialMap.containsKey(key) && mLatestMainSerialMap.get(key).equals(serial);
    }

    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam requestParam) {
        NTPaletteMainInfo mainInfo = mMainRequestHelper.getCacheData(requestParam);
        if (mainInfo == null) {
            // A cache miss returns null, so the caller must queue the param to have it loaded.
            return null;
        }
        return new NTPaletteMainRequestResult(requestParam, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTPaletteMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    @Override
    public void clearCache() {
        // do nothing
    }

    /**
     * 取得のリクエストを行うパレット主要パラメタを作成.<br>
     *
     * @param requestList パレット主要パラメタのリスト
     * @return パレット主要パラメタのマップ[パレットキー : パレット主要パラメタ]
     */
    public Map<NTPaletteKey, NTPaletteMainRequestParam> createRequestableMainParamMap(List<NTPaletteMainRequestParam> requestList) {
        Map<NTPaletteKey, NTPaletteMainRequestParam> paramMap = new HashMap<>();
        for (NTPaletteMainRequestParam param : requestList) {
            //  データを取得するために必要なキーを保持.
            NTPaletteKey key = param.getKey();
            // Unavailable params are skipped. Among the rest, a later param with the same key
            // replaces an earlier one, so each key is loaded at most once per batch.
            if (isUnavailableMainParam(param)) {
                continue;
            }
            paramMap.put(key, param);
        }
        return paramMap;
    }

    /**
     * 取得できないメインパラメタか.<br>
     *
     * @param mainParam 読み込むデータのメインパラメタ
     * @return 取得できない場合はtrue
     */
    public boolean isUnavailableMainParam(NTPaletteMainRequestParam mainParam) {
        return mLoaderHelper.isUnavailableMainParam(mainParam);
    }

    /**
     * データ読み込み.<br>
     *
     * @param key       読み込みに利用する主要パレットキー
     * @param mainParam 読み込むデータのメインパラメタ
     * @return 取得したパレットメイン情報
     */
    public NTPaletteMainInfo loadStorage(NTPaletteKey key, NTPaletteMainRequestParam mainParam) {
        // Returns a single info for one key, despite the helper method's name.
        return mLoaderHelper.loadMainInfoMap(key, mainParam);
    }

    private void fetchMainDataAsync() {
        // A call made while a job is running, or after shutdown, schedules nothing and returns.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // The flag is cleared only after fetchMainData returns, so the next onPostUpdate
                // can schedule again.
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMainData() {
        //  要求リストを作る.
        List<NTPaletteMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        // An empty list ends the job without loading anything or notifying the listener.
        if (requestList.isEmpty()) {
            return;
        }
        //  パラメタを取得するためのキーを加工.
        Map<NTPaletteKey, NTPaletteMainRequestParam> requestParamMap = createRequestableMainParamMap(requestList);

        for (Map.Entry<NTPaletteKey, NTPaletteMainRequestParam> entry : requestParamMap.entrySet()) {
            // Entries are loaded one after another on the executor thread, in HashMap iteration
            // order.
            loadMainData(entry.getKey(), entry.getValue());
        }
    }

    private void loadMainData(NTPaletteKey key, NTPaletteMainRequestParam requestParam) {
        //  リクエストキューに登録しておく.
        mMainRequestHelper.addRequestQueue(requestParam);

        NTPaletteMainInfo mainInfo = loadStorage(key, requestParam);
        if (mainInfo != null) {
            // The listener is notified once per successful load, so one batch can trigger several
            // notifications.
            mMainRequestHelper.addCache(requestParam, mainInfo);
            onUpdate();
        }

        // The param is removed from the in-flight list whether or not the load succeeded.
        mMainRequestHelper.removeRequestingList(requestParam);
    }

    private void onUpdate() {
        // The field is read once into a local, so the null check and the call use the same
        // listener.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }
}
