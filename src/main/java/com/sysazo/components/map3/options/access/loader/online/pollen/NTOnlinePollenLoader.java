/*
 * Loads pollen data over the network in two stages: meta requests that yield the current base
 * time, and main requests that fetch zipped mesh parts for queued parameters. Parameters queued
 * between onPreUpdate and onPostUpdate are fetched on two single-thread executors guarded by busy
 * flags. Each fetch turns the helper's required list into requests and marks them as requesting.
 * Success, error and cancel all end in a finished handler that clears them, reports the result and
 * notifies the listener. A changed meta clears the main cache, and main requests are built only
 * while a valid meta is held.
 */
package com.sysazo.components.map3.options.access.loader.online.pollen;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPollenLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenKey;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.NTPollenMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.pollen.request.NTPollenMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.pollen.internal.NTPollenUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンライン花粉情報のデータローダー
 */
public class NTOnlinePollenLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTPollenLoader {

    private static final String HEADER_FILE_NAME = "header";
    private static final String MESH_EXTENSION = ".mesh";
    private static final String JSON_EXTENSION = ".json";

    // Headerの優先度は高めにしておく。
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    /**
     * Main requests run at low priority, below the forced meta priority; main URLs are only built
     * once a meta is held.
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    private final NTPollenUriBuilder mMetaUriBuilder;
    private final NTPollenUriBuilder mMainUriBuilder;

    private final ExecutorService mMetaExecutor;
    /**
     * Set before a meta fetch task is queued and cleared when that task ends, so at most one such
     * task is pending or running at a time. It is volatile because it is written on the executor
     * thread and read on the caller's thread.
     */
    private volatile boolean mIsMetaBusy;

    private final ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    private NTLoaderRequestHelper<NTPollenMetaRequestParam, NTPollenMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTPollenMainRequestParam, NTPollenMainInfo> mMainRequestHelper;
    /**
     * Upper bound on mesh names per main request URL; the parameters for one key are split into
     * chunks of this size.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Passed to the main helper as its queue limit in the constructor.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    private String mLatestMetaSerial;
    private NTPollenMetaInfo mCurrentMetaInfo;

    public NTOnlinePollenLoader(Context context, String metaUrl, String mainUrl, NTMapRequestHandler mMapRequestHandler, NTWebHeaderListener headerListener, NTWebQueryListener userQuery) {
        super(context, mMapRequestHandler, headerListener, userQuery);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();

        // 1回のリクエストでの最大リクエストメッシュ数をセットする。
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MESH_SIZE);

        // Single-thread executors keep the fetch tasks of each stage in order, one after another.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;

        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMetaUriBuilder = new NTPollenUriBuilder(metaUrl, userQuery);
        mMainUriBuilder = new NTPollenUriBuilder(mainUrl, userQuery);
        mLatestMetaSerial = null;
        mCurrentMetaInfo = null;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, both fetch*Async methods return early on isShutdown, so no further fetch
        // task is submitted.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // The queues are emptied here and read in onPostUpdate, so only parameters added between
        // the two calls are fetched.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        // A fetch starts only when something is queued; which queued parameters actually need a
        // request is decided later by createRequireRequestList.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            // Metaデータを取得する
            fetchMetaDataAsync();
        }

        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            // Mainのデータを取得する
            fetchMainDataAsync();
        }
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // mLatestMetaSerial holds the base time of the last accepted meta, so only that exact
        // value matches. Before any meta arrives, or after a main response carried a different
        // header, it is null and every serial counts as stale.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    @Override
    public NTPollenMetaRequestResult getMetaCacheData(NTPollenMetaRequestParam metaParam) {
        NTPollenMetaInfo meta = mMetaRequestHelper.getCacheData(metaParam);
        if (meta == null) {
            // A cache miss returns null, and the caller can then queue the parameter instead.
            return null;
        }
        return new NTPollenMetaRequestResult(metaParam, meta);
    }

    @Override
    public boolean addMetaRequestQueue(NTPollenMetaRequestParam metaParam) {
        return mMetaRequestHelper.addRequestQueue(metaParam);
    }

    @Override
    public NTPollenMainRequestResult getMainCacheData(NTPollenMainRequestParam mainParam) {
        NTPollenMainInfo main = mMainRequestHelper.getCacheData(mainParam);
        if (main == null) {
            return null;
        }
        return new NTPollenMainRequestResult(mainParam, main);
    }

    @Override
    public boolean addMainRequestQueue(NTPollenMainRequestParam mainParam) {
        return mMainRequestHelper.addRequestQueue(mainParam);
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

    /* META */

    private void fetchMetaDataAsync() {
        // The busy check keeps a second task from being queued while one is pending. The shutdown
        // check avoids execute, which throws RejectedExecutionException after shutdown.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }

        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // The flag is cleared once the requests are built and handed off, not when their
                // responses arrive, so a new fetch can start while earlier requests are still in
                // flight.
                mIsMetaBusy = false;
            }
        });
    }

    private void fetchMetaData() {
        final List<NTPollenMetaRequestParam> requireList = mMetaRequestHelper.createRequireRequestList();
        // An empty list means the helper found nothing that needs requesting.
        if (requireList.isEmpty()) {
            return;
        }
        postMetaRequest(requireList);
    }

    private void postMetaRequest(List<NTPollenMetaRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }

        List<NTStringRequest> requestList = createMetaRequestList(paramList);

        // The parameters are marked as requesting before the requests are handed off, so the
        // finished handler that removes them cannot run before they are added.
        mMetaRequestHelper.addAllRequestingList(paramList);

        for (final NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTStringRequest> createMetaRequestList(final List<NTPollenMetaRequestParam> paramList) {
        ArrayList<NTStringRequest> list = new ArrayList<>();

        for (final NTPollenMetaRequestParam param : paramList) {
            // Each request captures its own parameter, so all three outcomes report against the
            // parameter that produced it.
            final NTVolleyRequest.NTOnSuccessListener<String> onSuccess = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String string) {
                    NTRequestResult result = onSuccessMetaRequest(param, string);
                    onMetaRequestFinished(param, result);
                }
            };

            final NTVolleyRequest.NTOnErrorListener onError = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };

            final INTMapRequest.NTOnCancelListener onCancel = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            // The URL does not depend on the parameter, so every meta request in the list gets the
            // same URL.
            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, onSuccess, onError, onCancel);
            request.setMapRequestPriority(META_PRIORITY);
            list.add(request);
        }
        return list;
    }

    private NTRequestResult onSuccessMetaRequest(final NTPollenMetaRequestParam param, String string) {
        NTPollenMetaInfo metaInfo = NTPollenMetaInfo.create(string);
        if (metaInfo == null) {
            // A body that cannot be parsed counts as a failure and leaves the cache and meta state
            // untouched.
            return NTRequestResult.FAILURE;
        }

        // A first meta, or one that differs from the current meta, makes the main data cached for
        // the old meta unusable.
        boolean isUpdated = mCurrentMetaInfo == null || !metaInfo.equals(mCurrentMetaInfo);
        if (isUpdated) {
            // 最新のMetaではないので、Mainのキャッシュデータをクリア
            mMainRequestHelper.clearCache();
        }

        // Meta終了
        mMetaRequestHelper.addCache(param, metaInfo);
        // The base time becomes the serial that isLatestMeta checks, and that headers in main
        // responses are compared against.
        mLatestMetaSerial = metaInfo.getBaseTime();
        mCurrentMetaInfo = metaInfo;

        return NTRequestResult.SUCCESS;
    }

    private String makeMetaUrl() {
        // The builder is shared across requests, so its query is reset before each URL is built.
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryCellType("1");
        mMetaUriBuilder.appendQueryVersion("v1");
        return mMetaUriBuilder.makeURL();
    }

    private void onMetaRequestFinished(final NTPollenMetaRequestParam param, NTAbstractOnlineLoader.NTRequestResult result) {
        // The parameter leaves the requesting list on success, error and cancel alike.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /* MAIN */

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
        final List<NTPollenMainRequestParam> requireList = mMainRequestHelper.createRequireRequestList();
        if (requireList.isEmpty()) {
            return;
        }
        postMainRequest(requireList);
    }

    private void postMainRequest(List<NTPollenMainRequestParam> paramList) {
        if (!checkRequestable()) {
            return;
        }

        final List<NTPollenMainRequestParam> requestList = createRequestableMainParamList(paramList);
        final List<NTByteRequest> requestByteList = createMainRequestList(requestList);

        // Only the parameters that passed the meta check are marked as requesting.
        mMainRequestHelper.addAllRequestingList(requestList);

        for (final NTByteRequest request : requestByteList) {
            addRequest(request);
        }
    }

    private List<NTPollenMainRequestParam> createRequestableMainParamList(List<NTPollenMainRequestParam> paramList) {
        List<NTPollenMainRequestParam> requestParamList = new ArrayList<>();

        for (NTPollenMainRequestParam param : paramList) {
            // The check does not depend on the parameter. With no current meta, or one that is not
            // valid, every parameter is dropped and nothing is requested; otherwise all of them
            // pass.
            if (mCurrentMetaInfo == null || !mCurrentMetaInfo.isValid()) {
                continue;
            }
            requestParamList.add(param);
        }

        return requestParamList;
    }

    private List<NTByteRequest> createMainRequestList(List<NTPollenMainRequestParam> paramList) {
        final List<NTByteRequest> requestList = new ArrayList<>();

        final List<NTPollenMainRequestParam> paramsCopyList = new ArrayList<>(paramList);
        // Groups parameters by key. Each pass takes the key of the first remaining parameter,
        // collects every parameter with an equal key into tmpList and removes them, so each URL
        // carries one base, start and end time.
        while (paramsCopyList.size() != 0) {
            final List<NTPollenMainRequestParam> tmpList = new ArrayList<>();

            NTPollenKey baseKey = paramsCopyList.get(0).getKey();
            for (final NTPollenMainRequestParam param : paramsCopyList) {
                final NTPollenKey key = param.getKey();
                if (baseKey.equals(key)) {
                    tmpList.add(param);
                }
            }

            // 要求リストから取り除く
            paramsCopyList.removeAll(tmpList);

            // Splits a group into chunks of MAX_MAIN_REQUEST_SIZE. For example, 45 parameters give
            // head 0 count 20, head 20 count 20, head 40 count 5, and the loop then stops because
            // 60 is not below 45.
            final int size = tmpList.size();
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < size; i++) {
                final int head = i * MAX_MAIN_REQUEST_SIZE;
                final int count = head + MAX_MAIN_REQUEST_SIZE > size ? size - head : MAX_MAIN_REQUEST_SIZE;

                final List<NTPollenMainRequestParam> partList = new ArrayList<>();
                // The chunk is copied because subList is only a view of tmpList, and this list is
                // kept by the request's callbacks.
                partList.addAll(tmpList.subList(head, head + count));
                requestList.add(createMainRequest(partList));
            }
        }

        return requestList;
    }

    private NTByteRequest createMainRequest(final List<NTPollenMainRequestParam> paramList) {
        final NTVolleyRequest.NTOnSuccessListener<byte[]> onSuccess = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                NTRequestResult result = onSuccessMainRequest(paramList, bytes);
                onMainRequestFinished(paramList, result);
            }
        };

        final NTVolleyRequest.NTOnErrorListener onError = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };

        final INTMapRequest.NTOnCancelListener onCancel = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The key fields come from the first parameter, which holds for the whole list because
        // createMainRequestList only groups parameters with equal keys.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, onSuccess, onError, onCancel);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTPollenMainRequestParam> paramList, byte[] zippedData) {
        final Map<NTPollenMainRequestParam, Map<String, byte[]>> dataMap = new HashMap<>();
        // unzipParts hands each zip entry to the listener, which returns true for every entry; the
        // overall unzip result is checked only after the cache has been filled.
        boolean result = NTMapZipUtils.unzipParts(zippedData, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] bytes) {
                // A header.json entry, matched ignoring case, carries the meta of this response.
                // When its base time is not the latest serial, all meta and main state is dropped
                // and the parts collected so far are discarded. Main parameters are then refused
                // until a new meta is accepted.
                if (fileName.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    // Metaが変更されていたら、キャッシュをクリアする
                    NTPollenMetaInfo metaInfo = NTPollenMetaInfo.create(new String(bytes));
                    if (metaInfo == null) {
                        // An unreadable header is ignored and does not fail the response.
                        return true;
                    }
                    String baseTime = metaInfo.getBaseTime();
                    boolean isUpdateMeta = !isLatestMeta(baseTime);
                    if (isUpdateMeta) {
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        dataMap.clear();
                    }
                    return true;
                }

                if (!fileName.endsWith(MESH_EXTENSION)) {
                    return true;
                }

                // Entry names are split on the slash after the .mesh extension is removed, for
                // example "a/b.mesh" gives key "a" and mesh name "b".
                String[] names = fileName.replace(MESH_EXTENSION, "").split("/");
                String key = names[0];
                String meshName = names[1];

                // Every parameter with this mesh name receives the part under its key; the TreeMap
                // keeps those keys in sorted order.
                for (NTPollenMainRequestParam param : paramList) {
                    if (!(param.getMeshName()).equals(meshName)) {
                        continue;
                    }

                    Map<String, byte[]> bytesMap = dataMap.get(param);
                    if (bytesMap == null) {
                        bytesMap = new TreeMap<>();
                        dataMap.put(param, bytesMap);
                    }
                    bytesMap.put(key, bytes);
                }

                return true;
            }
        });
        boolean isSuccess = true;
        // Only parameters that received at least one part are cached; a parameter missing from the
        // zip is neither cached nor counted as a failure.
        for (Map.Entry<NTPollenMainRequestParam, Map<String, byte[]>> entry : dataMap.entrySet()) {
            NTPollenMainRequestParam requestParam = entry.getKey();
            Map<String, byte[]> bytesMap = entry.getValue();
            NTPollenMainInfo pollenInfo = NTPollenMainInfo.create(bytesMap);
            if (pollenInfo == null) {
                isSuccess = false;
                continue;
            }
            mMainRequestHelper.addCache(requestParam, pollenInfo);
        }

        // Parameters whose info was built stay cached even when the response as a whole is
        // reported as a failure.
        if (!result || !isSuccess) {
            return NTRequestResult.FAILURE;
        }

        return NTRequestResult.SUCCESS;
    }

    private String makeMainRequestUrl(final List<NTPollenMainRequestParam> paramList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTPollenMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }
        final NTPollenKey key = paramList.get(0).getKey();

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryCellType("1");
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryBaseTime(key.getBaseTime());
        mMainUriBuilder.appendQueryStartTime(key.getStartTime());
        mMainUriBuilder.appendQueryEndTime(key.getEndTime());

        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTPollenMainRequestParam> paramList, NTRequestResult result) {
        // Every parameter of the request leaves the requesting list whatever the outcome.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }
}
