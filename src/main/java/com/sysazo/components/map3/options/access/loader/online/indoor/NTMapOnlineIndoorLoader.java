/*
 * Loads indoor map metadata and per-mesh main data from three places in turn: the in-memory cache
 * of the request helpers, the local database, then the network. Callers queue params between
 * onPreUpdate and onPostUpdate. onPostUpdate drains each queue on its own single-thread executor:
 * database lookups first, then network requests for what is left. Meta uses one string request per
 * param. Main data is batched into byte requests of up to 20 meshes, and the zip responses are
 * unpacked. Main requests are sent only after a meta response has set the latest serial. A changed
 * serial wipes stored main data, and a header in a main zip that does not match the latest serial
 * wipes all meta and main state. Every finished request removes its params from the requesting
 * list and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.indoor;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.NTMapIndoorMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.indoor.database.NTMapIndoorProvider;
import com.sysazo.components.map3.options.access.loader.online.indoor.internal.NTMapIndoorUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTMapOnlineIndoorLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMapIndoorLoader {

    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";
    private static final String MESH_EXTENSION = ".mesh";

    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.HIGH;

    // Executor.
    private final ExecutorService mMetaExecutor;
    /**
     * Set before a meta task is submitted and cleared when it ends, so fetchMetaDataAsync skips
     * submitting while one is pending; volatile because the executor thread writes it and the
     * caller's thread reads it.
     */
    private volatile boolean mIsMetaBusy;
    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    // Listener.
    private NTOnChangeLoaderStatusListener mLoaderListener;

    // Helper.
    private NTLoaderRequestHelper<NTMapIndoorMetaRequestParam, NTMapIndoorMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTMapIndoorMainRequestParam, NTMapIndoorMainInfo> mMainRequestHelper;

    // CheckDBHelper.
    private NTLoaderCheckDatabaseHelper<NTMapIndoorMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTMapIndoorMainRequestParam> mMainCheckDBHelper;

    // Database.
    private NTMapIndoorProvider mDatabaseProvider;

    // UriBuilder.
    private final NTMapIndoorUriBuilder mMetaUriBuilder;
    private final NTMapIndoorUriBuilder mMainUriBuilder;

    /**
     * Set only from a successful meta response and cleared when a main zip carries a different
     * header serial; while null, isLatestMeta returns false and no main requests are sent.
     */
    private String mLatestMetaSerial;
    /**
     * Set from either a database hit or a network response, but main requests also need
     * mLatestMetaSerial, which a database hit does not set.
     */
    private NTMapIndoorMetaInfo mCurrentMetaInfo;

    /**
     * Caps the main request helper's queue.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Number of meshes packed into one main request URL.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    public NTMapOnlineIndoorLoader(Context context, String metaUrl, String mainUrl,
                                   String partsDirPath, NTMapRequestHandler requestHandler, NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // Only the main queue gets a size cap; the meta queue uses the helper's default.
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

        mDatabaseProvider = new NTMapIndoorProvider(context);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTMapIndoorUriBuilder(metaUrl, queryListener);
        mMainUriBuilder = new NTMapIndoorUriBuilder(mainUrl, queryListener);

        // Runs before any database use so a leftover file from the older cache layout is removed
        // once at start-up.
        deleteOldDatabase(partsDirPath);
    }

    @Override
    public void onPause() {
        // Only requests are cancelled; the executors stay usable, so the next onPostUpdate can
        // fetch again.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, isShutdown makes fetchMetaDataAsync and fetchMainDataAsync return early,
        // so no new work reaches the destroyed database provider.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void clearCache() {
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void onPreUpdate() {
        // Queues are emptied at the start of each update cycle so they hold only the params
        // registered during that cycle.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        // A fetch is started only when something was queued in this cycle.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // Null-safe: returns false before any meta response and after a header mismatch has reset
        // the serial.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    @Override
    public NTMapIndoorMetaRequestResult getMetaCacheData(NTMapIndoorMetaRequestParam param) {
        // Returns null on a cache miss; the caller must queue the param to start a database or
        // network load.
        NTMapIndoorMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        if (metaInfo == null) {
            return null;
        }
        return new NTMapIndoorMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTMapIndoorMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTMapIndoorMainRequestResult getMainCacheData(NTMapIndoorMainRequestParam param) {
        NTMapIndoorMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo == null) {
            return null;
        }
        return new NTMapIndoorMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTMapIndoorMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener loaderListener) {
        mLoaderListener = loaderListener;
    }

    /**
     * 旧インドアデータベースファイルの削除.
     *
     * @param partsDirPath キャッシュルートフォルダ.
     */
    private void deleteOldDatabase(String partsDirPath) {
        // Resolves to partsDirPath/cache/vformat/indoorV.db; the result of delete is not checked.
        File currentVFormatFile = new File(partsDirPath, "/cache/vformat/");
        File indoorDatabaseFile = new File(currentVFormatFile, "indoorV.db");
        if (!indoorDatabaseFile.exists()) {
            return;
        }
        indoorDatabaseFile.delete();
    }

    private void onUpdate() {
        // Called from the executor thread after database hits and from the request callbacks; a
        // null listener is allowed.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void fetchMetaDataAsync() {
        // When busy or shut down, the call does nothing; queued params wait for the next
        // onPostUpdate.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        // Takes the params the helper reports as still needing a load.
        List<NTMapIndoorMetaRequestParam> requireList = mMetaRequestHelper.createRequireRequestList();
        if (requireList.isEmpty()) {
            return;
        }
        List<NTMapIndoorMetaRequestParam> unloadedList = loadMetaRequest(requireList);
        if (unloadedList.isEmpty()) {
            return;
        }
        postMetaRequest(unloadedList);
    }

    private List<NTMapIndoorMetaRequestParam> loadMetaRequest(List<NTMapIndoorMetaRequestParam> requireList) {
        List<NTMapIndoorMetaRequestParam> unloadedList = new ArrayList<>();
        for (NTMapIndoorMetaRequestParam param : requireList) {
            NTMapIndoorMetaInfo metaInfo = null;
            // Only a param with an empty serial that has not yet been checked is looked up in the
            // database; every other param goes straight to the network list.
            boolean isFindLatestMeta = param.getSerial().equals("");
            if (isFindLatestMeta && !mMetaCheckDBHelper.isCheckedData(param)) {
                metaInfo = NTMapIndoorMetaInfo.create(mDatabaseProvider.findMetaData());
            }
            if (metaInfo != null) {
                mMetaRequestHelper.addCache(param, metaInfo);
                // A database hit becomes the current meta, but mLatestMetaSerial is left unchanged
                // here.
                mCurrentMetaInfo = metaInfo;
                onUpdate();
                continue;
            }
            // Marks the param as checked so the next fetch skips the database for it;
            // onSuccessMetaRequest removes the mark again.
            mMetaCheckDBHelper.addCheckedDatabase(param);
            unloadedList.add(param);
        }
        return unloadedList;
    }

    private void postMetaRequest(List<NTMapIndoorMetaRequestParam> unloadedList) {
        // If the base class refuses requests, nothing is sent or marked as requesting.
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMetaRequestList(unloadedList);
        // Params are marked requesting before the requests are added; onMetaRequestFinished
        // removes each one whether it succeeds, fails or is cancelled.
        mMetaRequestHelper.addAllRequestingList(unloadedList);
        // リクエストの送信.
        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTStringRequest> createMetaRequestList(final List<NTMapIndoorMetaRequestParam> requireList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (final NTMapIndoorMetaRequestParam param : requireList) {
            NTVolleyRequest.NTOnSuccessListener<String> successListener
                    = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult result = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, result);
                }
            };
            NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError volleyError) {
                    NTRequestResult result = onRequestError(volleyError);
                    onMetaRequestFinished(param, result);
                }
            };
            INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };
            // Every meta request gets the same URL: the shared builder's query is cleared and no
            // param data is added.
            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener,
                    successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    private NTRequestResult onSuccessMetaRequest(NTMapIndoorMetaRequestParam param, String response) {
        NTMapIndoorMetaInfo metaInfo = NTMapIndoorMetaInfo.create(response);
        // An unparsable or invalid response is reported as failure, and nothing is cached or
        // stored.
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }
        NTMapIndoorMetaInfo databaseInfo = NTMapIndoorMetaInfo.create(mDatabaseProvider.findMetaData());
        // The meta is new if the database has none or its serial differs. In that case the new
        // meta is stored, and all stored main data and the main cache are cleared, so main data
        // from an earlier serial is not served.
        boolean isNewMeta = (databaseInfo == null || !metaInfo.getSerial().equals(databaseInfo.getSerial()));
        if (isNewMeta) {
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase();
            mMainRequestHelper.clearCache();
        }

        mMetaRequestHelper.addCache(param, metaInfo);
        mLatestMetaSerial = metaInfo.getSerial();
        mCurrentMetaInfo = metaInfo;
        // Clears the checked mark so a later load of this param may look in the database again.
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * Shared end point for success, error and cancel: the param leaves the requesting list, the
     * base class gets the result, and the listener is told.
     */
    private void onMetaRequestFinished(NTMapIndoorMetaRequestParam param, NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    private void fetchMainDataAsync() {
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
        List<NTMapIndoorMainRequestParam> requireList = mMainRequestHelper.createRequireRequestList();
        if (requireList.isEmpty()) {
            return;
        }
        List<NTMapIndoorMainRequestParam> unloadedList = loadMainRequest(requireList);
        if (unloadedList.isEmpty()) {
            return;
        }
        postMainRequest(unloadedList);
    }

    private List<NTMapIndoorMainRequestParam> loadMainRequest(List<NTMapIndoorMainRequestParam> requireList) {
        List<NTMapIndoorMainRequestParam> unloadedList = new ArrayList<>();
        for (NTMapIndoorMainRequestParam param : requireList) {
            NTMapIndoorMainInfo mainInfo = null;
            // Unlike meta, every unchecked main param is looked up by its mesh name.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                mainInfo = NTMapIndoorMainInfo.create(mDatabaseProvider.findMainData(param.getMeshName()));
            }
            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                onUpdate();
                continue;
            }
            mMainCheckDBHelper.addCheckedDatabase(param);
            unloadedList.add(param);
        }
        return unloadedList;
    }

    private void postMainRequest(List<NTMapIndoorMainRequestParam> unloadedList) {
        if (!checkRequestable()) {
            return;
        }
        // Becomes an empty list while no meta has been received, so no request is made and no
        // param is marked requesting.
        unloadedList = createRequestableMainParamList(unloadedList);
        List<NTByteRequest> requestList = createMainRequestList(unloadedList);
        mMainRequestHelper.addAllRequestingList(unloadedList);
        for (NTByteRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTMapIndoorMainRequestParam> createRequestableMainParamList(List<NTMapIndoorMainRequestParam> requireList) {
        if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
            return new ArrayList<>();
        }
        return requireList;
    }

    private List<NTByteRequest> createMainRequestList(final List<NTMapIndoorMainRequestParam> requireList) {
        List<NTByteRequest> requestList = new ArrayList<>();

        int requestCount = requireList.size();
        int requestSize = 0;
        // Splits the list into batches of 20. For 45 params: [0,20), [20,40), then 40 is less than
        // 45 but toIndex 60 is past the end, so toIndex becomes 40 + 45 % 20 = 45. For an exact
        // multiple such as 40, toIndex never passes the end, so the modulo branch is not reached.
        while (MAX_REQUEST_MAIN_SIZE * requestSize < requestCount) {
            int fromIndex = MAX_REQUEST_MAIN_SIZE * requestSize;
            int toIndex = fromIndex + MAX_REQUEST_MAIN_SIZE;
            if (toIndex > requestCount) {
                toIndex = fromIndex + requestCount % MAX_REQUEST_MAIN_SIZE;
            }
            final List<NTMapIndoorMainRequestParam> paramList = new ArrayList<>();
            // Copied because subList is only a view of requireList, and the batch is kept by the
            // callbacks after this method returns.
            paramList.addAll(requireList.subList(fromIndex, toIndex));

            NTByteRequest request = createMainRequest(paramList);
            requestList.add(request);
            requestSize++;
        }
        return requestList;
    }

    private NTByteRequest createMainRequest(final List<NTMapIndoorMainRequestParam> paramList) {
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                NTRequestResult result = onSuccessMainRequest(paramList, bytes);
                onMainRequestFinished(paramList, result);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                NTRequestResult result = onRequestError(volleyError);
                onMainRequestFinished(paramList, result);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The URL carries the batch's mesh names joined with dots; the shared builder's query is
        // cleared first.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTMapIndoorMainRequestParam> paramList, byte[] bytes) {
        final Map<NTMapIndoorMainRequestParam, byte[]> localCache = new HashMap<>();
        boolean isSuccessMetaUpdate = false;
        boolean isMainCache = false;
        // isSuccessMetaUpdate takes unzipParts' return value. The callback returns true for every
        // entry.
        isSuccessMetaUpdate = NTMapZipUtils.unzipParts(bytes, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String name, byte[] bytes) {
                // Entries ending in neither .json nor .mesh are ignored.
                if (!name.endsWith(JSON_EXTENSION) && !name.endsWith(MESH_EXTENSION)) {
                    return true;
                }
                // The header is matched case-insensitively. An unparsable or invalid header is
                // ignored and does not affect the result.
                if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTMapIndoorMetaInfo metaInfo = NTMapIndoorMetaInfo.create(new String(bytes));
                    if (metaInfo == null || !metaInfo.isValid()) {
                        return true;
                    }
                    // A header serial that differs from mLatestMetaSerial, or any header while
                    // that serial is null, resets all meta and main state, both database tables,
                    // both caches and the meshes already collected from this zip. Mesh entries
                    // later in the same zip are still collected.
                    boolean isLatestMeta = isLatestMeta(metaInfo.getSerial());
                    if (!isLatestMeta) {
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mDatabaseProvider.deleteMetaDataDatabase();
                        mDatabaseProvider.deleteMainDataDatabase();
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        localCache.clear();
                    }
                    return true;
                }
                if (name.endsWith(MESH_EXTENSION)) {
                    // replace drops every ".mesh" in the name, not only the suffix; "a.mesh" gives
                    // "a". Every param with that mesh name gets the same bytes.
                    String meshName = name.replace(MESH_EXTENSION, "");
                    for (NTMapIndoorMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            localCache.put(param, bytes);
                        }
                    }
                }
                return true;
            }
        });

        // Starts true and turns false only when a collected mesh fails to parse; meshes missing
        // from the zip do not change it.
        isMainCache = true;
        for (Map.Entry<NTMapIndoorMainRequestParam, byte[]> entry : localCache.entrySet()) {
            NTMapIndoorMainRequestParam param = entry.getKey();
            byte[] mainBytes = entry.getValue();
            NTMapIndoorMainInfo mainInfo = NTMapIndoorMainInfo.create(mainBytes);
            if (mainInfo != null) {
                // Each parsed mesh is cached, stored and unmarked even when the overall result
                // ends up as failure.
                mMainRequestHelper.addCache(param, mainInfo);
                mDatabaseProvider.insertMainData(param.getMeshName(), mainBytes);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                isMainCache = false;
            }
        }

        // Failure if unzipParts reported false or any collected mesh failed to parse.
        if (!isSuccessMetaUpdate || !isMainCache) {
            return NTRequestResult.FAILURE;
        }
        return NTRequestResult.SUCCESS;
    }

    private String makeMainRequestUrl(List<NTMapIndoorMainRequestParam> paramList) {
        List<String> meshList = new ArrayList<>();
        for (NTMapIndoorMainRequestParam param : paramList) {
            String mesh = param.getMeshName();
            meshList.add(mesh);
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTMapIndoorMainRequestParam> param, NTRequestResult result) {
        // The whole batch leaves the requesting list together, whatever the result.
        mMainRequestHelper.removeAllRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

}
