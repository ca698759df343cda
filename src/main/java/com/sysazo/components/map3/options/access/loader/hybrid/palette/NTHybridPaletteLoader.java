/*
 * Serves palette main data through an in-memory cache kept by NTLoaderRequestHelper. That cache is
 * filled from a local database of downloaded zips, from the network, or from an offline archive
 * when requests cannot be sent or fail. Callers queue params between onPreUpdate and onPostUpdate,
 * and onPostUpdate starts one background pass on a single-thread executor. The pass caches
 * database hits and sends byte requests for the rest. Volley callbacks parse the returned zips,
 * store them, record the latest serial per palette key, and notify the status listener.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.palette;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.offline.palette.archive.NTOfflineArchivePaletteLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.palette.database.NTPaletteProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.internal.NTPaletteUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTHybridPaletteLoader
        extends NTAbstractOnlineLoader
        implements INTLoaderEvent, INTPaletteLoader {

    /**
     * Every palette request is sent at FORCE priority; createMainRequest sets it on each one.
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.FORCE;

    /**
     * Handed to the request helper as its maximum queue size in the constructor.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    private NTOfflineArchivePaletteLoader mOfflineLoader;

    private NTLoaderRequestHelper<NTPaletteMainRequestParam, NTPaletteMainInfo> mMainRequestHelper;
    /**
     * Remembers params whose database lookup already missed, so loadMainRequest does not read the
     * database again for them on each pass.
     */
    private NTLoaderCheckDatabaseHelper<NTPaletteMainRequestParam> mMainCheckDBHelper;
    private NTPaletteProvider mDatabaseProvider;

    private final ExecutorService mMainExecutor;

    private final NTPaletteUriBuilder mMainUriBuilder;

    /**
     * Volatile because it is set on the calling thread in fetchMainDataAsync and cleared on the
     * executor thread when the pass ends.
     */
    private volatile boolean mIsMainBusy;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Latest serial known for each palette key. It is written after each successful download and
     * read by isLatestSerial.
     */
    private Map<NTPaletteKey, String> mLatestMainSerialMap;

    public NTHybridPaletteLoader(Context context, String hybridUrl, String archivePath,
                                 NTMapRequestHandler requestHandler,
                                 NTWebHeaderListener webHeaderListener,
                                 NTWebQueryListener webQueryListener) {
        super(context, requestHandler, webHeaderListener, webQueryListener);

        mOfflineLoader = new NTOfflineArchivePaletteLoader(context, archivePath);

        mMainRequestHelper = new NTLoaderRequestHelper<NTPaletteMainRequestParam, NTPaletteMainInfo>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<NTPaletteMainRequestParam>();
        mDatabaseProvider = new NTPaletteProvider(context);

        // One worker thread runs each pass, so passes never overlap and the shared URI builder is
        // only used from that thread.
        mMainExecutor = Executors.newSingleThreadExecutor();

        mIsMainBusy = false;

        mLatestMainSerialMap = new HashMap<NTPaletteKey, String>();

        mMainUriBuilder = new NTPaletteUriBuilder(hybridUrl, webQueryListener);
    }

    @Override
    public void onPause() {
        mOfflineLoader.onPause();
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        mOfflineLoader.onDestroy();
        destroyRequest();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMainBusy = false;
    }

    @Override
    public void clearCache() {
        mOfflineLoader.clearCache();
        // Removes the downloaded zips stored in the database as well as the offline loader's
        // cache.
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void onPreUpdate() {
        mOfflineLoader.onPreUpdate();
        // Begins an update cycle with an empty queue; callers then add params through
        // addMainRequestQueue before onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // Trims the cache first, then starts a background pass only when this cycle queued at
        // least one param.
        mMainRequestHelper.reductionCache();

        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public boolean isLatestSerial(NTPaletteKey key, String serial) {
        // True only when a download has recorded this exact serial for the key. For example, once
        // a download for key K stores serial s, isLatestSerial(K, s) is true, while any other
        // serial or an unseen key gives false.
        return mLatestMainSerialMap.containsKey(key) && mLatestMainSerialMap.get(key).equals(serial);
    }

    @Override
    public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam key) {
        NTPaletteMainInfo mainInfo = mMainRequestHelper.getCacheData(key);
        if (mainInfo == null) {
            return null;
        }
        return new NTPaletteMainRequestResult(key, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTPaletteMainRequestParam key) {
        // Only queues the param; nothing is fetched until onPostUpdate.
        return mMainRequestHelper.addRequestQueue(key);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void fetchMainDataAsync() {
        // At most one pass is pending or running at a time, and a call made while busy returns
        // without scheduling another.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMainData();
                } finally {
                    // Cleared in finally so that an exception inside fetchMainData cannot leave
                    // the loader busy for good.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * パレットのメインデータを取得する.
     */
    private void fetchMainData() {
        // Asks the helper for the params this pass must fetch. An empty list ends the pass with no
        // database or network work.
        List<NTPaletteMainRequestParam> requireList
                = mMainRequestHelper.createRequireRequestList();
        if (requireList.isEmpty()) {
            return;
        }

        List<NTPaletteMainRequestParam> notFoundList = loadMainRequest(requireList);
        if (notFoundList.isEmpty()) {
            return;
        }

        postMainRequest(notFoundList);
    }

    private List<NTPaletteMainRequestParam> loadMainRequest(List<NTPaletteMainRequestParam> requestList) {
        List<NTPaletteMainRequestParam> notFoundList = new ArrayList<NTPaletteMainRequestParam>();
        for (NTPaletteMainRequestParam key : requestList) {
            NTPaletteMainInfo mainInfo = null;
            // Only params with an empty serial consult the database, and only until a miss is
            // recorded for them. A param that carries a serial always goes to the network list.
            if (key.getSerial().equals("")) {
                if (!mMainCheckDBHelper.isCheckedData(key)) {
                    mainInfo = NTPaletteMainInfo.create(mDatabaseProvider.findMainData(key.getKey()));
                }
            }
            if (mainInfo != null) {
                mMainRequestHelper.addCache(key, mainInfo);
                onUpdate();
            } else {
                // Recording the miss makes later passes skip the database read for this param
                // until a successful download clears the mark in onSuccessMainRequest.
                mMainCheckDBHelper.addCheckedDatabase(key);
                notFoundList.add(key);
            }
        }
        return notFoundList;
    }

    private void postMainRequest(final List<NTPaletteMainRequestParam> list) {
        // When requests cannot be sent, the offline archive is tried instead and nothing is marked
        // as requesting.
        if (!checkRequestable()) {
            loadOfflineMainData(list);
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(list);
        mMainRequestHelper.addAllRequestingList(list);
        for (NTByteRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTByteRequest> createMainRequestList(List<NTPaletteMainRequestParam> list) {
        List<NTByteRequest> requestList = new ArrayList<NTByteRequest>();
        for (NTPaletteMainRequestParam key : list) {
            NTByteRequest request = createMainRequest(key);
            requestList.add(request);
        }
        return requestList;
    }

    private NTByteRequest createMainRequest(final NTPaletteMainRequestParam key) {
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] zipData) {
                NTRequestResult requestResult = onSuccessMainRequest(key, zipData);
                onMainRequestFinished(key, requestResult);
            }
        };

        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                // On a network error, the offline archive is tried for this one param before the
                // request is counted as finished.
                loadOfflineMainData(Arrays.asList(key));
                NTRequestResult requestResult = onRequestError(volleyError);
                onMainRequestFinished(key, requestResult);
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(key, requestResult);
            }
        };

        String url = makeMainRequestUrl(key);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(NTPaletteMainRequestParam param, byte[] zipData) {
        // Worked cases: a negative count fails. Three entries parse a fresh palette, which is
        // stored, cached and recorded with its own serial. Zero or one entry is not parsed; the
        // stored database copy is reloaded and the serial that was sent is recorded as latest.
        long countEntries = NTMapZipUtils.countZipEntries(zipData);
        if (countEntries < 0) {
            return NTRequestResult.FAILURE;
        }
        if (countEntries > 1) {
            NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(zipData);
            if (mainInfo == null) {
                return NTRequestResult.FAILURE;
            }
            // The raw zip is stored under the palette key so that later empty-serial requests can
            // load it from the database.
            mDatabaseProvider.insertMainData(param.getKey(), zipData);
            mMainRequestHelper.addCache(param, mainInfo);
            mLatestMainSerialMap.put(param.getKey(), mainInfo.getSerial());
        } else {
            byte[] entryData = mDatabaseProvider.findMainData(param.getKey());
            if (entryData != null) {
                NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(entryData);
                mMainRequestHelper.addCache(param, mainInfo);
            }
            mLatestMainSerialMap.put(param.getKey(), param.getSerial());
        }
        // Clearing the miss mark lets a later empty-serial request for this param read the
        // database again.
        mMainCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private String makeMainRequestUrl(NTPaletteMainRequestParam info) {
        NTPaletteUriBuilder builder = mMainUriBuilder;
        // The builder is shared, so its query is cleared first; otherwise parameters from the
        // previous key would carry over into this URL.
        builder.clearQuery();
        builder.appendQuerySerialParam(info.getSerial());
        builder.appendQueryDensityParam(info.getKey().getDensity());
        builder.appendQueryNameParam(info.getKey().getName());
        builder.appendQueryLanguageParam(info.getKey().getLang());
        return builder.makeURL();
    }

    private void onMainRequestFinished(NTPaletteMainRequestParam requestParam, NTRequestResult requestResult) {
        // The success, error and cancel paths all end here. This removes the param from the
        // requesting list, reports the result to the base class and notifies the listener.
        mMainRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    private void loadOfflineMainData(List<NTPaletteMainRequestParam> requestList) {
        Map<NTPaletteKey, NTPaletteMainRequestParam> requestableMap
                = mOfflineLoader.createRequestableMainParamMap(requestList);
        for (Map.Entry<NTPaletteKey, NTPaletteMainRequestParam> entry : requestableMap.entrySet()) {
            NTPaletteKey paletteKey = entry.getKey();
            NTPaletteMainRequestParam requestParam = entry.getValue();
            // Params that carry a serial are skipped, so the archive only fills in data for
            // requests without one.
            if (!requestParam.getSerial().equals("")) {
                continue;
            }
            NTPaletteMainInfo archiveData = mOfflineLoader.loadStorage(paletteKey, requestParam);
            if (archiveData != null) {
                mMainRequestHelper.addCache(requestParam, archiveData);
                onUpdate();
            }
        }
    }

}
