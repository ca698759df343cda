/*
 * Fetches road regulation data for map meshes from a server as zip archives and caches the parsed
 * result for each request parameter. Callers queue parameters with addMainRequestQueue and read
 * results with getMainCacheData. onPreUpdate clears the queue, and onPostUpdate trims the cache
 * and starts a fetch on a single background thread. That fetch groups the needed parameters by
 * key, splits each group into batches of at most 20 meshes and sends one byte request per batch.
 * Each response is unzipped, matched to parameters by mesh name, parsed and cached; whatever the
 * outcome, the batch leaves the requesting list and the status listener is notified.
 */
package com.sysazo.components.map3.options.access.loader.online.roadregulation;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTRoadRegulationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationKey;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.NTRoadRegulationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.roadregulation.request.NTRoadRegulationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.roadregulation.internal.NTRoadRegulationUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineRoadRegulationLoader
        extends NTAbstractOnlineLoader
        implements INTLoaderEvent, INTRoadRegulationLoader {

    private static final String JSON_EXTENSION = ".json";

    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    /**
     * Notified after every finished request (success, error or cancel) so the caller can re-read
     * the cache; may be null.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Passed to the helper as its queue size limit.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * Upper bound on how many meshes go into a single URL; larger groups are split into several
     * requests.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;
    /**
     * Owns the request queue, the list of parameters in flight and the cache, and is touched from
     * the caller's thread, the executor and network callbacks.
     */
    private NTLoaderRequestHelper<NTRoadRegulationMainRequestParam, NTRoadRegulationMainInfo> mMainRequestHelper;
    private final ExecutorService mMainExecutor;
    /**
     * Volatile because it is set on the caller's thread and cleared on the executor thread; it
     * keeps more than one fetch task from being queued at a time.
     */
    private volatile boolean mIsMainBusy;
    /**
     * A single builder reused for every batch; makeMainRequestUrl clears its query each time, so
     * URLs are built one after another on the executor thread.
     */
    private final NTRoadRegulationUriBuilder mMainUriBuilder;

    public NTOnlineRoadRegulationLoader(Context context,
                                        String baseUrl,
                                        NTMapRequestHandler handler,
                                        NTWebHeaderListener webHeaderListener,
                                        NTWebQueryListener userQuery) {
        super(context, handler, webHeaderListener);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTRoadRegulationUriBuilder(baseUrl, userQuery);
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMainDataAsync sees isShutdown and returns instead of submitting to
        // a stopped executor, which would throw RejectedExecutionException.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // The queue is rebuilt each update cycle, so parameters not re-added between onPreUpdate
        // and onPostUpdate are not fetched.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // Cache trimming comes before the empty-queue check, so it runs every cycle even when
        // nothing is queued.
        mMainRequestHelper.reductionCache();
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public NTRoadRegulationMainRequestResult getMainCacheData(NTRoadRegulationMainRequestParam param) {
        // A null result means nothing is cached for this parameter yet; the caller can queue it
        // and read again after the status listener fires.
        NTRoadRegulationMainInfo request = mMainRequestHelper.getCacheData(param);
        if (request == null) {
            return null;
        }
        return new NTRoadRegulationMainRequestResult(param, request);
    }

    @Override
    public boolean addMainRequestQueue(NTRoadRegulationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    private void onUpdate() {
        // Reads the field once into a local, so a concurrent setOnChangeLoaderStatusListener(null)
        // cannot clear it between the null check and the call.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /*
     * Main
     */

    private void fetchMainDataAsync() {
        // While a task is running, this call does nothing; anything queued meanwhile is picked up
        // by a later onPostUpdate.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // The flag is cleared once the requests have been handed off, not when their
                // responses arrive.
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMainData() {
        // The helper decides which queued parameters still need a network request.
        List<NTRoadRegulationMainRequestParam> paramList = mMainRequestHelper.createRequireRequestList();
        if (paramList.isEmpty()) {
            return;
        }
        postMainRequest(paramList);
    }

    private void postMainRequest(List<NTRoadRegulationMainRequestParam> paramList) {
        // When requesting is not possible, nothing is sent and the parameters are not moved into
        // the requesting list.
        if (!checkRequestable()) {
            return;
        }
        List<NTByteRequest> requestList = createMainRequestList(paramList);
        // Marks the parameters as requesting before any request is added, so a fast callback that
        // removes them always runs after they were added.
        mMainRequestHelper.addAllRequestingList(paramList);
        for (NTByteRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTByteRequest> createMainRequestList(List<NTRoadRegulationMainRequestParam> paramList) {
        List<NTByteRequest> result = new ArrayList<>();
        List<NTRoadRegulationMainRequestParam> targetParamList = new ArrayList<>(paramList);
        // Each pass takes all parameters sharing the first remaining key, so one URL only mixes
        // meshes with the same date and vehicle settings. For example, 45 parameters with key A
        // and 3 with key B give batches of 20, 20 and 5 for A and one of 3 for B, which is four
        // requests.
        while (targetParamList.size() != 0) {
            List<NTRoadRegulationMainRequestParam> resultParamList = new ArrayList<>();
            NTRoadRegulationKey baseRequest = targetParamList.get(0).getKey();
            for (NTRoadRegulationMainRequestParam param : targetParamList) {
                if (baseRequest.equals(param.getKey())) {
                    resultParamList.add(param);
                }
            }
            // The loop ends because each pass removes at least the first parameter, which always
            // matches its own key.
            targetParamList.removeAll(resultParamList);
            int requestListSize = resultParamList.size();
            for (int i = 0; i * MAX_REQUEST_MESH_SIZE < requestListSize; i++) {
                List<NTRoadRegulationMainRequestParam> requestParams = new ArrayList<>();
                // end is the smaller of start+20 and the group size; for a group of 45 and i=2,
                // start is 40, 60 exceeds 45, so end is 40+(45-40)=45.
                int end = (i * MAX_REQUEST_MESH_SIZE) + MAX_REQUEST_MESH_SIZE <= requestListSize ?
                        (i * MAX_REQUEST_MESH_SIZE) + MAX_REQUEST_MESH_SIZE :
                        (i * MAX_REQUEST_MESH_SIZE) + (requestListSize - i * MAX_REQUEST_MESH_SIZE);
                // subList is a view of resultParamList, so it is copied into requestParams before
                // the next slice is taken.
                List<NTRoadRegulationMainRequestParam> subRequestList = resultParamList.subList(i * MAX_REQUEST_MESH_SIZE, end);
                requestParams.addAll(subRequestList);
                result.add(createMainRequest(requestParams));
            }
        }
        return result;
    }

    private NTByteRequest createMainRequest(final List<NTRoadRegulationMainRequestParam> paramList) {
        // All three listeners finish through onMainRequestFinished with the same batch, so the
        // batch leaves the requesting list whatever the outcome.
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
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
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTRoadRegulationMainRequestParam> paramList, byte[] response) {
        final Map<NTRoadRegulationMainRequestParam, String> cacheMap = new HashMap<>();
        boolean unzipResult = NTMapZipUtils.unzipParts(response, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                // Archive entries that are not JSON are skipped.
                if (!fileName.endsWith(JSON_EXTENSION)) {
                    return true;
                }
                // The entry name without ".json" is taken as the mesh name, e.g. "m1.json" becomes
                // "m1".
                String meshName = fileName.replace(JSON_EXTENSION, "");
                // Decodes the bytes with the platform default charset.
                String nwtJson = new String(data);
                // Every parameter in the batch with that mesh name gets the same JSON. Meshes
                // absent from the archive are not cached and do not change the result.
                for (NTRoadRegulationMainRequestParam param : paramList) {
                    if (param.getMeshName().equals(meshName)) {
                        cacheMap.put(param, nwtJson);
                    }
                }
                return true;
            }
        });

        // One JSON that fails to parse makes the whole batch report FAILURE, but the meshes that
        // did parse stay cached.
        boolean parseResult = true;
        for (Map.Entry<NTRoadRegulationMainRequestParam, String> cacheParam : cacheMap.entrySet()) {
            NTRoadRegulationMainRequestParam requestParam = cacheParam.getKey();
            NTRoadRegulationMainInfo mainInfo = NTRoadRegulationMainInfo.createFromJson(cacheParam.getValue());
            if (mainInfo != null) {
                mMainRequestHelper.addCache(requestParam, mainInfo);
            } else {
                parseResult = false;
            }
        }

        return unzipResult && parseResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private String makeMainRequestUrl(List<NTRoadRegulationMainRequestParam> paramList) {
        List<String> meshList = new ArrayList<>();
        for (NTRoadRegulationMainRequestParam param : paramList) {
            meshList.add(param.getMeshName());
        }

        // Removes the previous batch's query from the shared builder before adding this batch's
        // parameters.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        // Date and vehicle settings come from the first parameter only; this works because
        // createMainRequestList puts only parameters with an equal key in one batch.
        mMainUriBuilder.appendQueryRequestDateParam(paramList.get(0).getKey().getRequestDate());
        mMainUriBuilder.appendQueryVehicleParam(paramList.get(0).getKey().getVehicleParam());

        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTRoadRegulationMainRequestParam> requestingList,
                                       NTRequestResult requestResult) {
        // The batch is taken off the requesting list before the listener fires, so a fetch
        // triggered by the notification can request it again if it was not cached.
        mMainRequestHelper.removeAllRequestingList(requestingList);
        onEndMapRequest(requestResult);
        onUpdate();
    }
}
