/*
 * Fetches rainfall mesh data over the network and caches it per request parameter. Callers queue
 * parameters between onPreUpdate, which empties the queue, and onPostUpdate, which trims the cache
 * and starts a fetch. The fetch runs on a single-thread executor guarded by a busy flag. It groups
 * parameters by key into batches of at most 20 and sends one request per batch. Each response is
 * unzipped, and its mesh parts, keyed by base time, become cached NTRainfallMainInfo entries. On
 * success, error or cancel the batch leaves the requesting list and the status listener is told,
 * so callers can read results through getMainCacheData.
 */
package com.sysazo.components.map3.options.access.loader.online.rainfall;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.rainfall.internal.NTRainfallUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class NTOnlineRainfallLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTRainfallLoader {

    /**
     * Every main request is sent at low priority.
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;
    private static final String MESH_EXTENSION = ".mesh";
    private static final String HEADER_FILE_NAME = "header";
    private static final String JSON_EXTENSION = ".json";
    private static final String HEADER_CHARSET = "UTF-8";
    private static final String HEADER_CONVERT_TIME = "convert-time";

    /** 一度の要求オブジェクトで取得可能な最大サイズ */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /** 要求キューの最大数 */
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /** 本処理用ヘルパークラス */
    private NTLoaderRequestHelper<NTRainfallMainRequestParam, NTRainfallMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    private final NTRainfallUriBuilder mMainUriBuilder;

    private final ExecutorService mMainExecutor;

    /**
     * Volatile because it is set on the caller's thread and cleared on the executor thread; it
     * keeps at most one fetch task submitted at a time.
     */
    private volatile boolean mIsMainBusy;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTOnlineRainfallLoader(Context context, String mainUrl, NTMapRequestHandler requestHandler, NTWebHeaderListener headerListener) {
        super(context, requestHandler, headerListener);
        // The queue limit is set before any parameter can be queued.
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTRainfallUriBuilder(mainUrl);
    }

    @Override
    public void onPause() {
        // 通信処理をキャンセルする
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // 通信処理を破棄する
        destroyRequest();

        // スレッドを終了する
        mMainExecutor.shutdown();

        // フラグをリセットする
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // 本処理のキューをクリアする
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // キャッシュの整理をする
        mMainRequestHelper.reductionCache();

        // キューが無ければ処理を終了する
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }

        // 本取得を開始する
        fetchMainDataAsync();
    }

    @Override
    public NTRainfallMainRequestResult getMainCacheData(NTRainfallMainRequestParam param) {
        // Returns null when nothing is cached for the parameter, not an empty result.
        final NTRainfallMainInfo mainData = mMainRequestHelper.getCacheData(param);
        if (mainData == null) {
            return null;
        }
        return new NTRainfallMainRequestResult(param, mainData);
    }

    @Override
    public boolean addMainRequestQueue(NTRainfallMainRequestParam param) {
        // Only queues the parameter; nothing is fetched until the next onPostUpdate.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Reached once for every finished main request, whatever its result.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void fetchMainDataAsync() {
        // Calling execute on a shut-down executor would throw RejectedExecutionException, so the
        // isShutdown check comes first.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }

        // The flag is set before the task is submitted, so a second onPostUpdate arriving in
        // between skips the fetch.
        mIsMainBusy = true;

        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared once fetchMainData returns, which is when the requests have been queued,
                // not when their responses arrive.
                mIsMainBusy = false;
            }
        });

    }

    private void fetchMainData() {
        // The helper picks, from the queue, the parameters that still need fetching.
        final List<NTRainfallMainRequestParam> requireList = mMainRequestHelper.createRequireRequestList();
        if (requireList.isEmpty()) {
            return;
        }

        postMainRequest(requireList);
    }

    private void postMainRequest(List<NTRainfallMainRequestParam> requestList) {
        // When requests are not allowed, nothing is sent and the parameters are not marked as
        // requesting.
        if (!checkRequestable()) {
            return;
        }

        final List<NTByteRequest> requestObjectList = createMainRequestList(requestList);

        // Parameters are marked as requesting before any request is added, so the removal in
        // onMainRequestFinished cannot come before the addition.
        mMainRequestHelper.addAllRequestingList(requestList);
        for (NTByteRequest request : requestObjectList) {
            addRequest(request);
        }
    }

    private List<NTByteRequest> createMainRequestList(List<NTRainfallMainRequestParam> requestList) {
        List<NTByteRequest> resultList = new ArrayList<>();

        // A copy is used so that removeAll below leaves the caller's list unchanged.
        List<NTRainfallMainRequestParam> workList = new ArrayList<>(requestList);

        while (workList.size() != 0) {
            List<NTRainfallMainRequestParam> divList = new ArrayList<>();
            // The key of the first remaining parameter selects every parameter with an equal key.
            // The group is then removed, so the outer loop ends once every parameter is in some
            // group. A URL carries a single convert time, so each request must hold parameters of
            // one key.
            final NTRainfallKey divKey = workList.get(0).getKey();
            for (NTRainfallMainRequestParam chkParam : workList) {
                if (divKey.equals(chkParam.getKey())) {
                    divList.add(chkParam);
                }
            }
            workList.removeAll(divList);

            int totalSize = divList.size();
            int index = 0;
            // Splits the group into batches of at most 20. For example, 45 parameters give starts
            // 0, 20 and 40 with sizes 20, 20 and 5, which makes three requests.
            while (index * MAX_MAIN_REQUEST_SIZE < totalSize) {
                List<NTRainfallMainRequestParam> storeList = new ArrayList<>();
                final int start = index * MAX_MAIN_REQUEST_SIZE;
                final int remain = start + MAX_MAIN_REQUEST_SIZE > totalSize
                        ? totalSize - start
                        : MAX_MAIN_REQUEST_SIZE;
                storeList.addAll(divList.subList(start, start + remain));
                NTByteRequest request = createMainRequest(storeList);
                resultList.add(request);
                index++;
            }
        }
        return resultList;
    }

    private NTByteRequest createMainRequest(final List<NTRainfallMainRequestParam> paramList) {
        NTVolleyRequest.NTOnSuccessListener successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // Each listener captures its own batch, so a response only updates and releases
                // the parameters it was built for.
                final NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                final NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                final NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The URL is built at once because the URI builder is shared and cleared for every batch.
        final String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTRainfallMainRequestParam> paramList, byte[] response) {
        final Map<NTRainfallMainRequestParam, Map<String, byte[]>> cacheMap = new HashMap<>();
        final Map<String, String> headerMap = new HashMap<>();

        boolean isUnZip = NTMapZipUtils.unzipParts(response, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String partFileName, byte[] partContents) {
                // The header part's name is compared without regard to case, and its convert time
                // is used for every entry built from this response.
                if (partFileName.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    try {
                        String jsonString = new String(partContents, HEADER_CHARSET);
                        JSONObject jsonObject = new JSONObject(jsonString);
                        String convertTime = jsonObject.getString(HEADER_CONVERT_TIME);
                        headerMap.put(HEADER_CONVERT_TIME, convertTime);
                    } catch (Exception e) {
                        return false;
                    }
                    return true;
                } else if (partFileName.endsWith(MESH_EXTENSION)) {
                    // For a part named "T1_x/M1.mesh", every ".mesh" is removed to give "T1_x/M1".
                    // The base time is the text before the first underscore ("T1"), and the mesh
                    // name is the text between the first and second slash ("M1").
                    final String convertMeshFileName = partFileName.replace(MESH_EXTENSION, "");
                    final String basetime = convertMeshFileName.split("_")[0];
                    final String meshName = convertMeshFileName.split("/")[1];
                    // One part can match several parameters that share a mesh name, and each one
                    // receives the bytes. The TreeMap keeps base times in ascending string order.
                    for (NTRainfallMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            Map<String, byte[]> meshContentsMap = cacheMap.get(param);
                            if (meshContentsMap == null) {
                                meshContentsMap = new TreeMap<>();
                                cacheMap.put(param, meshContentsMap);
                            }
                            meshContentsMap.put(basetime, partContents);
                        }
                    }
                    return true;
                } else {
                    return true;
                }
            }
        });

        // A parameter whose mesh appeared in no part gets no entry here and is not counted as a
        // failure.
        boolean isStored = true;
        for (Map.Entry<NTRainfallMainRequestParam, Map<String, byte[]>> entry : cacheMap.entrySet()) {
            final NTRainfallMainRequestParam key = entry.getKey();
            final Map<String, byte[]> value = entry.getValue();
            // If there was no header, the convert time passed here is null. A null info marks the
            // response as failed, but the other parameters are still cached.
            final NTRainfallMainInfo info = NTRainfallMainInfo.create(headerMap.get(HEADER_CONVERT_TIME), value);
            if (info != null) {
                mMainRequestHelper.addCache(key, info);
            } else {
                isStored = false;
            }
        }

        // The result is success only when unzipping reported success and every info built was
        // non-null.
        return isUnZip && isStored
                ? NTRequestResult.SUCCESS
                : NTRequestResult.FAILURE;
    }

    private String makeMainRequestUrl(List<NTRainfallMainRequestParam> requestList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTRainfallMainRequestParam param : requestList) {
            meshNameList.add(param.getMeshName());
        }

        // Version "v1" and cell type "2" are fixed. The convert time is taken from the first
        // parameter, which is valid because every parameter in a batch shares one key, and a batch
        // is never empty.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryCellType("2");
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryConvertTime(requestList.get(0).getKey().getConvertTime());
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTRainfallMainRequestParam> requestList, NTRequestResult result) {
        // リクエストリストから削除
        mMainRequestHelper.removeAllRequestingList(requestList);
        // リクエストが終わったことを通知
        onEndMapRequest(result);
        // 更新を反映する
        onUpdate();
    }

}
