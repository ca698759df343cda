/*
 * Loads map data over the network for two kinds of request: a meta record, fetched as text, and
 * mesh data, fetched as zip archives in batches. Callers queue request parameters between
 * onPreUpdate and onPostUpdate; onPostUpdate then starts a fetch on one of two single-thread
 * executors. Each fetch first checks the database provider once per parameter, then sends
 * Volley-based requests for whatever was not found there. Success handlers fill the in-memory
 * caches of the request helpers and the provider's store. Every finished, failed or cancelled
 * request is reported to the base class and to the status listener. Mesh requests are only sent
 * after a meta response has set the current meta and its serial, and a zip header carrying a
 * different serial wipes every cache.
 */
package com.sysazo.components.map3.options.access.loader.online.map;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.database.NTMapProvider;
import com.sysazo.components.map3.options.access.loader.online.map.internal.NTMapUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMapLoader extends NTAbstractOnlineLoader
        implements INTLoaderEvent, INTMapLoader {

    /**
     * Used as the maximum queue size of the main request helper.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 30;
    /**
     * The number of meshes combined into one HTTP request; for example, 23 pending meshes become
     * requests of 10, 10 and 3.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 10;

    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";
    private static final String MESH_EXTENSION = ".mesh";

    /**
     * Set only when a meta response succeeds and cleared when a zip header carries another serial;
     * isLatestMeta compares against it, and while it is null no mesh request is built.
     */
    private String mLatestMetaSerial;

    private final NTMapUriBuilder mMetaUriBuilder;
    private final NTMapUriBuilder mMainUriBuilder;

    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.MAX;

    private NTLoaderRequestHelper<NTMapMetaRequestParam, NTMapMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTMapMainRequestParam, NTMapMainInfo> mMainRequestHelper;
    /**
     * These helpers record the parameters whose database lookup has already been done, so repeated
     * fetches go straight to the network instead of re-reading the database. An entry is removed
     * again after a successful network store.
     */
    private NTLoaderCheckDatabaseHelper<NTMapMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTMapMainRequestParam> mMainCheckDBHelper;

    /**
     * Paired with mIsMetaBusy so that at most one meta fetch task is queued or running. The flag
     * is volatile because the worker thread clears it while the calling thread reads it.
     */
    private final ExecutorService mMetaExecutor;
    private volatile boolean mIsMetaBusy;

    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    private NTOnChangeLoaderStatusListener mLoaderListener;
    private NTMapProvider mDatabaseProvider;
    /**
     * Set from the database or from a meta response; when null, createRequestableMainParamList
     * returns no parameters.
     */
    private NTMapMetaInfo mCurrentMetaInfo;

    public NTOnlineMapLoader(final Context context,
                             final String metaUrl,
                             final String mainUrl,
                             final String cachePath,
                             final int maxCacheSize,
                             final NTMapRequestHandler requestHandler,
                             final NTWebHeaderListener headerListener,
                             final NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // Caps the main request helper's queue at MAX_MAIN_REQUEST_SIZE.
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

        mDatabaseProvider = new NTMapProvider(context);
        mDatabaseProvider.setMaxCacheSize(maxCacheSize);

        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTMapUriBuilder(metaUrl, queryListener);
        mMainUriBuilder = new NTMapUriBuilder(mainUrl, queryListener);

        // Removes the database file of the older vector map format, if present, each time a loader
        // is built.
        deleteOldDatabase(cachePath);
    }

    @Override
    public void onPause() {
        // Pausing only cancels requests; the queues and caches stay as they are.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // After the executors shut down, fetchMetaDataAsync and fetchMainDataAsync return early
        // because isShutdown is true, so no new work starts.
        destroyRequest();
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void clearCache() {
        // Only the provider's stored data is deleted; the in-memory caches of the request helpers
        // are not touched here.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public boolean setMaxCacheSize(int size) {
        mDatabaseProvider.setMaxCacheSize(size);
        // Always reports success, whatever size is given.
        return true;
    }

    @Override
    public int getMaxCacheSize() {
        return mDatabaseProvider.getMaxCacheSize();
    }

    @Override
    public void onPreUpdate() {
        // Empties both queues so that each update cycle holds only the parameters added between
        // this call and onPostUpdate.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        // A fetch is started only for a queue that received parameters during this cycle.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // Null-safe; returns false until a meta response has succeeded.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    /*
        Meta
     */
    @Override
    public NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam param) {
        // Returns null on a cache miss; otherwise the cached info is wrapped together with the
        // parameter.
        NTMapMetaInfo info = mMetaRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTMapMetaRequestResult(param, info);
    }

    @Override
    public boolean addMetaRequestQueue(NTMapMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    /*
        Main
     */
    @Override
    public NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam param) {
        NTMapMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTMapMainRequestResult(param, info);
    }

    @Override
    public boolean addMainRequestQueue(NTMapMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * The target path is cachePath/cache/vformat/vformat.db; the return value of delete is
     * ignored.
     */
    private void deleteOldDatabase(String cachePath) {
        // Vectormap用のデータベースパス
        File vectormapDir = new File(cachePath, "/cache/vformat/");
        File dbFile = new File(vectormapDir, "vformat.db");
        if (!dbFile.exists()) {
            return;
        }
        dbFile.delete();
    }

    private void onUpdate() {
        // Called from the executor threads and from request callbacks, so the listener may run off
        // the calling thread.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /*
        Meta
     */
    private void fetchMetaDataAsync() {
        // Skips the call while a fetch task is pending or after onDestroy; parameters left in the
        // queue are picked up by a later onPostUpdate.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // The flag is cleared once requests have been posted, not when responses arrive,
                // so a new fetch can start while earlier requests are still in flight.
                mIsMetaBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        List<NTMapMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        List<NTMapMetaRequestParam> paramList = loadMetaRequest(requestList);
        if (paramList.isEmpty()) {
            return;
        }
        postMetaRequest(paramList);
    }

    private List<NTMapMetaRequestParam> loadMetaRequest(List<NTMapMetaRequestParam> requestList) {
        List<NTMapMetaRequestParam> paramList = new ArrayList<>();
        for (NTMapMetaRequestParam param : requestList) {
            NTMapMetaInfo info = null;
            // Only parameters with an empty serial that have not been checked yet read the stored
            // meta; a parameter with a non-empty serial always goes to the network list.
            if (param.getSerial().equals("")
                    && !mMetaCheckDBHelper.isCheckedData(param)) {
                info = NTMapMetaInfo.create(mDatabaseProvider.findMetaData());
            }
            // On a database hit the info is cached, becomes the current meta and the listener is
            // notified. On a miss the parameter is marked as checked so later fetches skip the
            // database, and it is queued for the network.
            if (info != null) {
                mMetaRequestHelper.addCache(param, info);
                mCurrentMetaInfo = info;
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                paramList.add(param);
            }
        }
        return paramList;
    }

    private void postMetaRequest(List<NTMapMetaRequestParam> requestList) {
        // When the base class reports that requests are not allowed, nothing is sent and nothing
        // is marked as requesting.
        if (!checkRequestable()) {
            return;
        }
        List<NTMapMetaRequestParam> paramList = createRequestableMetaParamList(requestList);
        List<NTStringRequest> volleyRequests = createMetaRequestList(paramList);
        // Only the filtered, non-local parameters are marked as requesting. This happens before
        // the requests are queued, so they are already in the list when any callback removes them.
        mMetaRequestHelper.addAllRequestingList(paramList);
        for (NTStringRequest request : volleyRequests) {
            addRequest(request);
        }
    }

    private List<NTMapMetaRequestParam> createRequestableMetaParamList(
            List<NTMapMetaRequestParam> requestList) {
        List<NTMapMetaRequestParam> paramList = new ArrayList<>();
        for (NTMapMetaRequestParam param : requestList) {
            // Local-mode parameters are dropped here, so they are neither requested nor marked as
            // requesting.
            if (param.isLocalMode()) {
                // ローカルモードは除外
                continue;
            }
            paramList.add(param);
        }
        return paramList;
    }

    /**
     * One request is built per parameter, but makeMetaUrl takes no parameter, so every request
     * uses the same URL; the parameter only decides which cache entry the response fills and which
     * requesting entry is removed.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTMapMetaRequestParam> requestList) {
        final ArrayList<NTStringRequest> volleyRequests = new ArrayList<>();
        for (final NTMapMetaRequestParam param : requestList) {
            final NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    final NTRequestResult result = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, result);
                }
            };
            final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    final NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };
            final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    final NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener,
                    successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            volleyRequests.add(request);
        }
        return volleyRequests;
    }

    private NTRequestResult onSuccessMetaRequest(final NTMapMetaRequestParam param, final String response) {
        NTMapMetaInfo info = NTMapMetaInfo.create(response);
        // An unparseable or invalid response yields FAILURE without touching any cache.
        if (info == null || !info.isValid()) {
            return NTRequestResult.FAILURE;
        }
        // DB更新処理
        NTMapMetaInfo dbInfo = NTMapMetaInfo.create(mDatabaseProvider.findMetaData());
        // The data counts as changed when nothing is stored yet or the stored serial differs. A
        // new serial replaces the stored meta and drops all stored and cached mesh data, so meshes
        // are fetched again.
        boolean isChangedData = dbInfo == null || !info.getSerial().equals(dbInfo.getSerial());
        if (isChangedData) {
            mDatabaseProvider.insertMetaData(info.getSerial(), info.getMetaJson());
            mDatabaseProvider.deleteMainDataDatabase();
            // MainInfoも削除する
            mMainRequestHelper.clearCache();
        }
        // Meta更新処理
        mMetaRequestHelper.addCache(param, info);
        mLatestMetaSerial = info.getSerial();
        mCurrentMetaInfo = info;
        // Clearing the checked mark lets a later fetch of this parameter consult the database
        // again.
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private String makeMetaUrl() {
        // The builder is shared by every meta request, so its query is reset before each URL is
        // built.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    private void onMetaRequestFinished(final NTMapMetaRequestParam param, final NTRequestResult result) {
        // Runs for success, error and cancel alike, so the requesting entry is always released and
        // the listener always hears of the outcome.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /*
        Main
     */
    private void fetchMainDataAsync() {
        // Works the same way as fetchMetaDataAsync, but with the main executor and flag.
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
        List<NTMapMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        List<NTMapMainRequestParam> paramList = loadMainRequest(requestList);
        if (paramList.isEmpty()) {
            return;
        }
        postMainRequest(paramList);
    }

    private List<NTMapMainRequestParam> loadMainRequest(List<NTMapMainRequestParam> requestList) {
        List<NTMapMainRequestParam> paramList = new ArrayList<>();
        for (NTMapMainRequestParam param : requestList) {
            NTMapMainInfo info = null;
            // A stored mesh is looked up by its mesh name, but only on the first fetch of that
            // parameter.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                byte[] data = mDatabaseProvider.findMainData(param.getMeshName());
                info = NTMapMainInfo.create(data);
            }
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                paramList.add(param);
            }
        }
        return paramList;
    }

    private void postMainRequest(final List<NTMapMainRequestParam> requestList) {
        if (!checkRequestable()) {
            return;
        }
        List<NTMapMainRequestParam> paramList = createRequestableMainParamList(requestList);
        List<NTByteRequest> volleyRequests = createMainRequestList(paramList);
        mMainRequestHelper.addAllRequestingList(paramList);
        for (NTByteRequest request : volleyRequests) {
            addRequest(request);
        }
    }

    private List<NTMapMainRequestParam> createRequestableMainParamList(
            List<NTMapMainRequestParam> requestList) {
        List<NTMapMainRequestParam> paramList = new ArrayList<>();
        // Without both a current meta and a latest serial, the list is returned empty, so no mesh
        // request is sent. These parameters were already marked as checked in loadMainRequest, so
        // later fetches skip the database for them.
        if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
            return paramList;
        }
        for (NTMapMainRequestParam param : requestList) {
            if (param.isLocalMode()) {
                // ローカルモードは除外
                continue;
            }
            paramList.add(param);
        }
        return paramList;
    }

    private List<NTByteRequest> createMainRequestList(List<NTMapMainRequestParam> requestList) {
        List<NTByteRequest> volleyRequests = new ArrayList<>();
        int listSize = requestList.size();
        // 端数のリクエストも含めたリクエスト数
        int modeNum = (listSize + MAX_REQUEST_MAIN_SIZE - 1) / MAX_REQUEST_MAIN_SIZE;
        for (int currentMode = 0; currentMode < modeNum; currentMode++) {
            final int fromIndex = MAX_REQUEST_MAIN_SIZE * currentMode;
            int requestNum;
            // Only the last batch can be short; for 23 parameters, the third batch starts at index
            // 20 and 20 + 10 > 23, so it holds 3.
            if (fromIndex + MAX_REQUEST_MAIN_SIZE > listSize) {
                requestNum = listSize - fromIndex;
            } else {
                requestNum = MAX_REQUEST_MAIN_SIZE;
            }
            List<NTMapMainRequestParam> shortRequestList = new ArrayList<>();
            // Copying the slice gives each request its own list instead of a view of requestList,
            // which the callbacks keep using after this method returns.
            shortRequestList.addAll(requestList.subList(fromIndex, fromIndex + requestNum));
            NTByteRequest request = createMainRequest(shortRequestList);
            volleyRequests.add(request);
        }
        return volleyRequests;
    }

    /**
     * One request carries the whole batch, so all parameters in it share a single result and
     * finish together.
     */
    private NTByteRequest createMainRequest(final List<NTMapMainRequestParam> paramList) {
        final NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                final NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };
        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                final NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener,
                successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTMapMainRequestParam> paramList, final byte[] response) {
        final Map<NTMapMainRequestParam, byte[]> dataList = new HashMap<>();
        final boolean zipResult = NTMapZipUtils.unzipParts(response, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(final String name, final byte[] data) {
                // JSONか Meshのみに限定
                if (!name.endsWith(JSON_EXTENSION) && !name.endsWith(MESH_EXTENSION)) {
                    return true;
                }
                // ヘッダーの分岐
                if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTMapMetaInfo info = NTMapMetaInfo.create(new String(data));
                    if (info == null || !info.isValid()) {
                        return true;
                    }
                    // ヘッダーが違う場合はキャッシュ全削除
                    if (!isLatestMeta(info.getSerial())) {
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mDatabaseProvider.deleteMetaDataDatabase();
                        mDatabaseProvider.deleteMainDataDatabase();
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        dataList.clear();
                    }
                    return true;
                }
                // Meshではない場合処理しない
                if (!name.endsWith(MESH_EXTENSION)) {
                    return true;
                }
                // For example, "5339.mesh" becomes "5339". Every parameter in the batch with that
                // name receives the same bytes.
                String meshString = name.replace(MESH_EXTENSION, "");
                for (NTMapMainRequestParam param : paramList) {
                    if (param.getMeshName().equals(meshString)) {
                        dataList.put(param, data);
                    }
                }
                return true;
            }
        });

        // Mesh情報をメモリ／DBに挿入
        boolean parseResult = true;
        // パースできなかった場合、パースエラーとする
        for (Map.Entry entry : dataList.entrySet()) {
            NTMapMainRequestParam param = (NTMapMainRequestParam) entry.getKey();
            byte[] data = (byte[]) entry.getValue();
            NTMapMainInfo info = NTMapMainInfo.create(data);
            if (info != null) {
                // データをメモリに保存
                mMainRequestHelper.addCache(param, info);
                // データをDBに保存
                mDatabaseProvider.insertMainData(param.getMeshName(), data);
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                // 一つでもパースエラーが合った場合パースエラーとみなす
                parseResult = false;
            }
        }
        // A requested mesh that is missing from the archive does not count as a failure; only the
        // unzip result and parse failures decide the outcome.
        return zipResult && parseResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private String makeMainRequestUrl(final List<NTMapMainRequestParam> paramList) {
        List<String> meshNames = new ArrayList<>();
        // Mesh names are passed to the URL builder in batch order.
        for (NTMapMainRequestParam param : paramList) {
            String name = param.getMeshName();
            meshNames.add(name);
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNames);
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(final List<NTMapMainRequestParam> paramList, final NTRequestResult result) {
        // Every parameter in the batch leaves the requesting list, including those whose mesh was
        // absent or failed to parse.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }
}
