/*
 * Loads map annotation data from offline storage through an INTOfflineMapAnnotationLoaderHelper.
 * Meta info is read on the caller's thread and kept per annotation key in a concurrent map. Main
 * data requests go into a request helper and are fetched on one background thread. onPreUpdate
 * clears the request queue, callers then add requests, and onPostUpdate trims the cache and starts
 * a fetch if anything is queued. A fetch groups requests by key and keeps only keys whose meta was
 * already requested and params the storage helper does not reject; it reads them, caches each
 * result and notifies the listener.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class NTAbstractOfflineMapAnnotationLoader implements INTLoaderEvent, INTMapAnnotationLoader {

    /** 情報不明時のメタ情報. */
    public static final NTMapAnnotationMetaInfo UNKNOWN_META_INFO = NTMapAnnotationMetaInfo.createDefault();

    /** ヘルパー. */
    private INTOfflineMapAnnotationLoaderHelper mLoaderHelper;
    /** 実際のデータ取得を容易にするヘルパー. */
    private NTLoaderRequestHelper<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> mMainRequestHelper;
    /** リスナ. */
    private NTOnChangeLoaderStatusListener mLoaderListener;
    /** 現在取得しているアノテーションのメタ情報. */
    private Map<NTMapAnnotationKey, NTMapAnnotationMetaInfo> mCurrentMetaInfo;

    /** メインの取得を行うExecutor. */
    private final ExecutorService mMainExecutor;
    /** メインが取得中かどうか. */
    private volatile boolean mIsMainBusy;

    /**
     * コンストラクタ.
     *
     * @param loaderHelper ヘルパー
     */
    protected NTAbstractOfflineMapAnnotationLoader(INTOfflineMapAnnotationLoaderHelper loaderHelper) {
        mLoaderHelper = loaderHelper;
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // Concurrent because addMetaRequestQueue writes entries on the caller's thread while
        // createRequestableMainParamMap and loadStorage read them on the executor thread.
        mCurrentMetaInfo = new ConcurrentHashMap<>();
        // A single thread runs fetches one after another, and mIsMainBusy keeps at most one fetch
        // submitted at a time.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
    }

    @Override
    public void onDestroy() {
        mLoaderHelper.destroy();
        // After shutdown, a fetch already running still finishes, but fetchMainDataAsync sees
        // isShutdown and submits nothing new.
        mMainExecutor.shutdown();
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onPreUpdate() {
        // Each update cycle starts from an empty queue, so only requests added between onPreUpdate
        // and onPostUpdate are fetched.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMainRequestHelper.reductionCache();
        // The cache is trimmed even when nothing is queued; a fetch is started only when the queue
        // holds requests.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public void setMapDrawPriority(NTMapDataType.NTMapDrawPriority mapDrawPriority) {
    }

    @Override
    public boolean isLatestMeta(NTMapAnnotationKey key, String currentSerial) {
        if(mCurrentMetaInfo.containsKey(key) && mCurrentMetaInfo.get(key).getSerial().equals(currentSerial)) {
            return true;
        }
        return false;
    }

    @Override
    public NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam requestParam) {
        NTMapAnnotationMetaInfo metaInfo = mCurrentMetaInfo.get(requestParam.getKey());
        if (metaInfo != null && !metaInfo.equals(UNKNOWN_META_INFO)) {
            return new NTMapAnnotationMetaRequestResult(requestParam, metaInfo);
        }
        return null;
    }

    @Override
    public boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam requestParam) {
        // A key already present returns true without reading storage again, even when it was
        // stored as UNKNOWN_META_INFO.
        if (mCurrentMetaInfo.containsKey(requestParam.getKey())) {
            return true;
        }
        // The read is synchronous on the caller's thread. A null or invalid result is recorded as
        // the sentinel, and false is returned.
        NTMapAnnotationMetaInfo metaInfo = mLoaderHelper.loadMetaInfo(requestParam.getKey());
        if (metaInfo != null && metaInfo.isValid()) {
            mCurrentMetaInfo.put(requestParam.getKey(), metaInfo);
            return true;
        } else {
            mCurrentMetaInfo.put(requestParam.getKey(), UNKNOWN_META_INFO);
            return false;
        }
    }

    @Override
    public NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam requestParam) {
        final NTMapAnnotationMainInfo mainInfo = mMainRequestHelper.getCacheData(requestParam);
        // Null means the data is not cached yet; after a fetch stores it, the listener is notified
        // so the caller can ask again.
        if (mainInfo == null) {
            return null;
        }
        return new NTMapAnnotationMainRequestResult(requestParam, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTMapAnnotationMainRequestParam requestParam) {
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    @Override
    public void clearCache() {
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * 取得可能なパラメータのマップを生成する.
     *
     * @param mainRequestParamList アノテーションのメイン情報取得リクエストのパラメータリスト
     * @return マップ
     */
    public Map<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> createRequestableMainParamMap(List<NTMapAnnotationMainRequestParam> mainRequestParamList) {
        // Example: params p1 and p2 for key A and p3 for key B, where only A has meta stored, give
        // {A: [p1, p2]}. Keys stored as UNKNOWN_META_INFO still pass the containsKey check.
        Map<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> keyParamMap = new HashMap<>();
        for (NTMapAnnotationMainRequestParam mainRequestParam : mainRequestParamList) {
            final NTMapAnnotationKey annotationKey = mainRequestParam.getAnnotationKey();
            if (!mCurrentMetaInfo.containsKey(annotationKey)) {
                continue;
            }
            if (isUnavailableMainParam(mainRequestParam)) {
                continue;
            }
            if (!keyParamMap.containsKey(annotationKey)) {
                keyParamMap.put(annotationKey, new ArrayList<NTMapAnnotationMainRequestParam>());
            }
            keyParamMap.get(annotationKey).add(mainRequestParam);
        }
        return keyParamMap;
    }

    public boolean isUnavailableMainParam(NTMapAnnotationMainRequestParam mainRequestParam) {
        return mLoaderHelper.isUnavailableMainParam(mainRequestParam);
    }

    /**
     * ディスクからデータを読み込む.
     *
     * @param annotationKey アノテーションキー
     * @param mainRequestParamList メイン情報取得リクエストパラメータ
     * @return アノテーションのメイン情報
     */
    public Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadStorage(NTMapAnnotationKey annotationKey, List<NTMapAnnotationMainRequestParam> mainRequestParamList) {
        // The meta may be the UNKNOWN_META_INFO sentinel; the helper decides what to read with it.
        NTMapAnnotationMetaInfo metaInfo = mCurrentMetaInfo.get(annotationKey);
        return mLoaderHelper.loadMainInfoMap(annotationKey, metaInfo, mainRequestParamList);
    }

    private void fetchMainDataAsync() {
        // The flag is set before the task is queued, so a second onPostUpdate while a fetch is
        // pending or running returns here; the task clears it after fetchMainData returns.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMainData() {
        List<NTMapAnnotationMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        // Nothing is read when the request helper reports no requests to fetch.
        if (requestList.isEmpty()) {
            return;
        }
        for (Map.Entry<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> entry : createRequestableMainParamMap(requestList).entrySet()) {
            loadMainData(entry.getKey(), entry.getValue());
        }
    }

    private void loadMainData(NTMapAnnotationKey key, List<NTMapAnnotationMainRequestParam> paramList) {
        // Params are marked as requesting for the length of the read and unmarked afterwards,
        // whether or not any data came back.
        mMainRequestHelper.addAllRequestingList(paramList);
        Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> result = loadStorage(key, paramList);
        if (!result.isEmpty()) {
            for (Map.Entry<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> entry : result.entrySet()) {
                mMainRequestHelper.addCache(entry.getKey(), entry.getValue());
                // The listener is called once for each entry added to the cache, not once per key.
                onUpdate();
            }
        }

        mMainRequestHelper.removeAllRequestingList(paramList);
    }

    private void onUpdate() {
        // Copied to a local so a listener replaced or cleared on another thread between the null
        // check and the call cannot cause a NullPointerException.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

}
