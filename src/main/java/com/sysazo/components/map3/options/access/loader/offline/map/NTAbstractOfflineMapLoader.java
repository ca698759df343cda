/*
 * Base for offline map loaders that serve meta and main data from local storage through an
 * INTOfflineMapLoaderHelper. Meta info is loaded synchronously on the first meta request and kept,
 * with the UNKNOWN_META_INFO marker stored when it is missing or invalid. Main requests queue in a
 * request helper between onPreUpdate and onPostUpdate. If requests remain, onPostUpdate starts one
 * background fetch on a single-thread executor, which filters the params, loads them through the
 * helper, caches the results and notifies the status listener once per entry. onDestroy releases
 * the helper and shuts down the executor.
 */
package com.sysazo.components.map3.options.access.loader.offline.map;

import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class NTAbstractOfflineMapLoader implements INTLoaderEvent, INTMapLoader {

    /**
     * Marker stored when meta loading fails. createRequestableMainParamList compares it by
     * reference and getMetaCacheData by equals, and either way it blocks main loads and meta
     * results.
     */
    public static final NTMapMetaInfo UNKNOWN_META_INFO = NTMapMetaInfo.createDefault();

    private INTOfflineMapLoaderHelper mLoaderHelper;

    /**
     * null means meta info has not been tried yet, and UNKNOWN_META_INFO means loading failed.
     * Once either is set, addMetaRequestQueue returns early and never loads again.
     */
    private NTMapMetaInfo mCurrentMetaInfo;

    private NTLoaderRequestHelper<NTMapMainRequestParam, NTMapMainInfo> mMainRequestHelper;
    private final ExecutorService mMainExecutor;
    /**
     * Volatile because the caller thread sets it and the executor thread clears it; it keeps at
     * most one fetch task queued or running.
     */
    private volatile boolean mIsMainBusy;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    protected NTAbstractOfflineMapLoader(INTOfflineMapLoaderHelper loaderHelper) {
        mLoaderHelper = loaderHelper;
        mMainRequestHelper = new NTLoaderRequestHelper<>();

        mCurrentMetaInfo = null;

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
    }

    @Override
    public void onDestroy() {
        mLoaderHelper.destroy();
        mMainExecutor.shutdown();
    }

    @Override
    public void clearCache() {
        // NOP
    }

    @Override
    public void onPause() {
        // NOP
    }

    @Override
    public void onPreUpdate() {
        // Clearing at the start of each update cycle means only requests added during this cycle
        // are fetched.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMainRequestHelper.reductionCache();

        if (mMainRequestHelper.getRequestQueueCount() == 0) { return; }
        fetchMainDataAsync();
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // Returns false until meta info is set; after a failed load the marker's serial is
        // compared.
        return mCurrentMetaInfo != null
                && mCurrentMetaInfo.getSerial().equals(serial);
    }

    @Override
    public NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam requestParams) {
        if (mCurrentMetaInfo != null && !mCurrentMetaInfo.equals(UNKNOWN_META_INFO)) {
            return new NTMapMetaRequestResult(requestParams, mCurrentMetaInfo);
        }
        return null;
    }

    @Override
    public boolean addMetaRequestQueue(NTMapMetaRequestParam mapMetaRequestParam) {
        // Returns true for any stored meta info, the failure marker included, so only the first
        // call reports a failed load.
        if (mCurrentMetaInfo != null) {
            return true;
        }
        NTMapMetaInfo metaInfo = mLoaderHelper.loadMetaInfo();
        if (metaInfo != null && metaInfo.isValid()) {
            mCurrentMetaInfo = metaInfo;
            return true;
        }
        mCurrentMetaInfo = UNKNOWN_META_INFO;
        return false;
    }

    @Override
    public NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam requestParams) {
        NTMapMainInfo mainInfo = mMainRequestHelper.getCacheData(requestParams);
        if (mainInfo == null) {
            return null;
        }
        return new NTMapMainRequestResult(requestParams, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTMapMainRequestParam requestParams) {
        return mMainRequestHelper.addRequestQueue(requestParams);
    }

    @Override
    public int getMaxCacheSize() {
        // This loader has no configurable cache limit, so it reports 0 and setMaxCacheSize rejects
        // every change.
        return 0;
    }

    @Override
    public boolean setMaxCacheSize(int maxCacheSize) {
        return false;
    }

    public List<NTMapMainRequestParam> createRequestableMainParamList(List<NTMapMainRequestParam> requestList) {
        final List<NTMapMainRequestParam> availableParamList = new ArrayList<>();
        for (NTMapMainRequestParam mainRequestParam : requestList) {
            // Until valid meta info is loaded, every param is skipped and the list is empty;
            // params that the helper recorded as unavailable are skipped too.
            if (mCurrentMetaInfo == null || mCurrentMetaInfo == UNKNOWN_META_INFO || isUnavailableMainParam(mainRequestParam)) {
                continue;
            }
            availableParamList.add(mainRequestParam);
        }
        return availableParamList;
    }

    public boolean isUnavailableMainParam(NTMapMainRequestParam mainRequestParam) {
        return mLoaderHelper.isUnavailableMainParam(mainRequestParam);
    }

    public Map<NTMapMainRequestParam, NTMapMainInfo> loadStorage(List<NTMapMainRequestParam> requestList) {
        return mLoaderHelper.loadMainInfoMap(requestList);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    private void fetchMainDataAsync() {
        // Does nothing while a fetch is running or after shutdown; requests skipped this way wait
        // for a later onPostUpdate.
        if (!mIsMainBusy && !mMainExecutor.isShutdown()) {
            mIsMainBusy = true;
            mMainExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        fetchMainData();
                    } finally {
                        // The finally block clears the flag even when the fetch throws, so later
                        // cycles can schedule again.
                        mIsMainBusy = false;
                    }
                }
            });
        }
    }

    private void fetchMainData() {
        final List<NTMapMainRequestParam> requestQueue = mMainRequestHelper.createRequireRequestList();
        if (requestQueue.isEmpty()) {
            return;
        }
        final List<NTMapMainRequestParam> availableParamList = createRequestableMainParamList(requestQueue);
        loadMainData(availableParamList);
    }

    private void loadMainData(List<NTMapMainRequestParam> availableParamList) {
        // Params are marked as requesting for the whole load and unmarked afterwards, including
        // those that returned no data.
        mMainRequestHelper.addAllRequestingList(availableParamList);
        Map<NTMapMainRequestParam, NTMapMainInfo> storageMap = loadStorage(availableParamList);

        if (!storageMap.isEmpty()) {
            for (Map.Entry<NTMapMainRequestParam, NTMapMainInfo> storageEntry : storageMap.entrySet()) {
                mMainRequestHelper.addCache(storageEntry.getKey(), storageEntry.getValue());
                // The listener is called once per cached entry, on the executor thread.
                onUpdate();
            }
        }
        mMainRequestHelper.removeAllRequestingList(availableParamList);
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

}
