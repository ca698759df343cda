/*
 * Fetches traffic regulation data per mesh over the network and keeps it in a cache held by an
 * NTLoaderRequestHelper. Callers queue params with addMainRequestQueue between onPreUpdate, which
 * clears the queue, and onPostUpdate, which trims the cache and, if anything is queued, starts a
 * background fetch on a single-thread executor. The fetch groups params by key, splits each group
 * into batches of up to 20 meshes, and sends one byte request per batch. Each response is a zip
 * whose per-mesh JSON entries are parsed into cache entries, and then the status listener is
 * notified so callers can read getMainCacheData.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficregulation;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrafficRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.NTTrafficRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficregulation.request.NTTrafficRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal.NTTrafficInfoUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineTrafficRegulationLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTTrafficRegulationLoader {

    private static final String JSON_EXTENSION = ".json";
    private static final String VICS_SUFFIX = "_vics";

    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.HIGH;

    /**
     * Passed to the helper as its queue limit in the constructor.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * Upper bound on meshes per HTTP request; createMainRequestList splits larger groups into
     * slices of this size.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    private final NTTrafficInfoUriBuilder mMainUriBuilder;

    private NTLoaderRequestHelper<NTTrafficRegulationMainRequestParam, NTTrafficRegulationMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private final ExecutorService mMainExecutor;
    /**
     * Set before a fetch task is submitted and cleared when the task has handed its requests off,
     * so onPostUpdate submits nothing while a task is pending. Responses arrive later, and the
     * helper's requesting list tracks in-flight params, not this flag.
     */
    private volatile boolean mIsMainBusy;

    public NTOnlineTrafficRegulationLoader(
            Context context,
            String baseUrl,
            NTMapRequestHandler requestHandler,
            NTWebHeaderListener headerListener,
            NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener);

        mMainUriBuilder = new NTTrafficInfoUriBuilder(baseUrl, queryListener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        // A single thread runs the fetch tasks one after another.
        mMainExecutor = Executors.newSingleThreadExecutor();

        mIsMainBusy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();

        // After shutdown, fetchMainDataAsync returns early, so no new fetch starts.
        mMainExecutor.shutdown();

        mIsMainBusy = false;
    }

    @SuppressWarnings("all")
    @Override
    public void onPreUpdate() {
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMainRequestHelper.reductionCache();

        // With nothing queued, no executor task is submitted.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @SuppressWarnings("all")
    @Override
    public NTTrafficRegulationMainRequestResult getMainCacheData(NTTrafficRegulationMainRequestParam param) {
        NTTrafficRegulationMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTTrafficRegulationMainRequestResult(param, info);
    }

    @Override
    public boolean addMainRequestQueue(NTTrafficRegulationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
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
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared on the executor thread once the requests are added; the network results
                // come back later through the request listeners.
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMainData() {
        List<NTTrafficRegulationMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }

        postMainRequest(requestList);
    }

    private void postMainRequest(List<NTTrafficRegulationMainRequestParam> paramList) {
        // When the base class refuses requests, the method returns before any param is marked as
        // requesting.
        if (!checkRequestable()) {
            return;
        }

        List<NTByteRequest> requestList = createMainRequestList(paramList);

        // Params are marked as requesting before the requests are added. Each batch's callbacks
        // later remove that batch's own params in onMainRequestFinished.
        mMainRequestHelper.addAllRequestingList(paramList);

        for (NTByteRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTByteRequest> createMainRequestList(List<NTTrafficRegulationMainRequestParam> paramList) {
        List<NTByteRequest> requestList = new ArrayList<>();

        List<NTTrafficRegulationMainRequestParam> workParams = new ArrayList<>(paramList);

        // Each pass takes the key of the first remaining param and moves every param with an equal
        // key into one group. Every group therefore shares a key, and the loop ends once all
        // params are grouped.
        while (workParams.size() != 0) {
            List<NTTrafficRegulationMainRequestParam> paramsInSameData = new ArrayList<>();

            NTTrafficRegulationKey comparisonKey = workParams.get(0).getKey();

            for (NTTrafficRegulationMainRequestParam param : workParams) {
                if (comparisonKey.equals(param.getKey())) {
                    paramsInSameData.add(param);
                }
            }

            workParams.removeAll(paramsInSameData);

            int maxParamSize = paramsInSameData.size();
            // Splits a group into slices of MAX_REQUEST_MESH_SIZE, where toIndex is a slice
            // length, not an end index. With 45 params the slices are [0,20), [20,40) and [40,45),
            // and the last has length 45 - 40 = 5.
            for (int i = 0; i * MAX_REQUEST_MESH_SIZE < maxParamSize; i++) {
                int fromIndex = i * MAX_REQUEST_MESH_SIZE;
                int toIndex;
                if (fromIndex + MAX_REQUEST_MESH_SIZE > maxParamSize) {
                    toIndex = maxParamSize - fromIndex;
                } else {
                    toIndex = MAX_REQUEST_MESH_SIZE;
                }

                List<NTTrafficRegulationMainRequestParam> subParamList = new ArrayList<>();
                // Copied into a new list because subList is a view of paramsInSameData, and the
                // callbacks keep using the list after this method returns.
                subParamList.addAll(paramsInSameData.subList(fromIndex, fromIndex + toIndex));
                requestList.add(createMainRequest(subParamList));
            }
        }

        return requestList;
    }

    private NTByteRequest createMainRequest(final List<NTTrafficRegulationMainRequestParam> paramList) {

        // All three listeners end in onMainRequestFinished with the same list, so the batch's
        // params leave the requesting list on success, error or cancel alike.
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                NTRequestResult requestResult = onSuccessMainRequest(paramList, result);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult requestResult = onRequestError(error);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(paramList, requestResult);
            }
        };

        String requestUrl = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTAbstractOnlineLoader.NTRequestResult onSuccessMainRequest(final List<NTTrafficRegulationMainRequestParam> paramList, byte[] result) {
        final Map<NTTrafficRegulationMainRequestParam, String> responseMap = new HashMap<>();
        // NOTE: JSON一時展開メソッド.
        boolean status = NTMapZipUtils.unzipParts(result, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                // Entries without the JSON extension are skipped.
                if (!fileName.endsWith(JSON_EXTENSION)) { // 一応拡張子でフィルタ.
                    return true;
                }
                final String responseKey = fileName.replace(JSON_EXTENSION, "");
                // Only entries named like "X_vics.json" are used, and that example yields the mesh
                // name "X".
                if (!responseKey.endsWith(VICS_SUFFIX)) {
                    return true;
                }
                final String meshName = responseKey.replace(VICS_SUFFIX, "");
                for (NTTrafficRegulationMainRequestParam param : paramList) {
                    // An entry whose mesh matches no param in the batch is ignored.
                    if (param.getMeshName().equals(meshName)) {
                        String json = new String(data);
                        responseMap.put(param, json);
                    }
                }

                return true;
            }
        });

        // NOTE: Mesh単位でキャッシュを作成する.
        boolean checkStatus = true;
        // Parsing happens after the unzip. Each mesh that parses is cached even if another fails,
        // and any null parse, or a failed unzip, turns the result into FAILURE.
        for (Map.Entry<NTTrafficRegulationMainRequestParam, String> responseEntry : responseMap.entrySet()) {
            NTTrafficRegulationMainRequestParam param = responseEntry.getKey();
            NTTrafficRegulationMainInfo info = NTTrafficRegulationMainInfo.create(responseEntry.getValue());
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
            } else {
                checkStatus = false;
            }
        }

        // NOTE: 展開が終わった時点で結果コードは確定する.
        return status && checkStatus ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private String makeMainRequestUrl(final List<NTTrafficRegulationMainRequestParam> paramList) {
        List<String> requestMeshNameList = new ArrayList<>();
        for (NTTrafficRegulationMainRequestParam param : paramList) {
            requestMeshNameList.add(param.getMeshName());
        }

        // The builder is one field shared by every batch, so its query is cleared before each URL;
        // otherwise earlier meshes and parameters would carry over.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(requestMeshNameList);
        // The request date added next is taken from the first param, which covers the whole batch
        // because createMainRequestList batches only params with equal keys.
        mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.VICS);
        // NOTE: 大本のリクエスト日付は統一されている仕様.
        mMainUriBuilder.appendQueryRequestDateParam(paramList.get(0).getKey().getRequestDate());
        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTTrafficRegulationMainRequestParam> paramList, NTRequestResult result) {
        // Runs on every outcome: it removes the batch from the requesting list, reports the result
        // to the base class, and then notifies the listener so callers can re-read the cache.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }

}
