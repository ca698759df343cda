/*
 * Fetches map spot data over the network and caches it per request param. Callers queue params;
 * after an update cycle the queued params run on a single-thread executor, where they are grouped
 * by key, split into batches of up to 20 meshes, and posted as string requests through the base
 * loader. Each response is parsed per mesh into the request helper's cache, which getMainCacheData
 * reads. Success, error and cancel all clear the batch from the requesting list and notify the
 * status listener. onPreUpdate empties the queue, and onPostUpdate trims the cache and starts a
 * fetch only if params are queued.
 */
package com.sysazo.components.map3.options.access.loader.online.mapspot;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapSpotLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.parse.NTMapSpotGroup;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.mapspot.request.NTMapSpotMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.mapspot.internal.NTMapSpotUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * マップスポット用オンラインローダ.<br>
 */
public class NTOnlineMapSpotLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMapSpotLoader {

    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.NORMAL;

    /**
     * リクエストキューの上限数.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    /**
     * 1リクエストで指定するメッシュ数.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * マップスポットの要求管理クラス.
     */
    private NTLoaderRequestHelper<NTMapSpotMainRequestParam, NTMapSpotMainInfo> mMainRequestHelper;

    /**
     * マップスポットのメイン取得用Executorサービス.
     */
    private final ExecutorService mMainExecutor;

    /**
     * マップスポットのメイン取得処理中の場合はtrue.
     */
    private volatile boolean mIsMainBusy;

    /**
     * データ更新を通知するリスナ.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * マップスポット用URL生成クラス.
     */
    private final NTMapSpotUriBuilder mMainUriBuilder;

    public NTOnlineMapSpotLoader(Context context, String baseUrl, NTMapRequestHandler requestHandler,
                                 NTWebHeaderListener mapSpotHeaderListener) {
        super(context, requestHandler, mapSpotHeaderListener);

        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        // Runs one task at a time off the calling thread, so fetch passes never overlap with each
        // other.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTMapSpotUriBuilder(baseUrl);
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();

        // A fetch already running may finish; later calls to fetchMainDataAsync return early
        // because isShutdown is then true.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // 更新前にリクエストキューを破棄する.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // 更新後にリクエストキャッシュのお掃除.
        mMainRequestHelper.reductionCache();

        // Trimming the cache comes first. A fetch is only started when a param was queued during
        // this update.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            // キューにリクエストがない場合は何もしない
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public NTMapSpotMainRequestResult getMainCacheData(NTMapSpotMainRequestParam requestParam) {
        // A null result means the param is not cached yet; the caller can queue it with
        // addMainRequestQueue.
        NTMapSpotMainInfo mainInfo = mMainRequestHelper.getCacheData(requestParam);
        if (mainInfo == null) {
            return null;
        }
        return new NTMapSpotMainRequestResult(requestParam, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTMapSpotMainRequestParam param) {
        // The helper was capped at MAX_MAIN_REQUEST_SIZE queued params in the constructor.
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

    /**
     * 非同期でのメイン処理データの取得.
     */
    private void fetchMainDataAsync() {
        // Skips while a pass is pending or running. Also skips after shutdown, because execute
        // would then throw RejectedExecutionException.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // Set before execute, so a second call before the task starts is skipped.
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {

            @Override
            public void run() {
                fetchMainData();
                // Cleared once requests are posted, not when responses arrive; responses come back
                // later through the request listeners.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * メイン処理データの取得.<br>
     */
    private void fetchMainData() {
        List<NTMapSpotMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        if (requestList.isEmpty()) {
            return;
        }
        postMainRequest(requestList);
    }

    /**
     * メイン処理用のリクエストのポスト. <br>
     *
     * @param paramList メイン処理用のリクエスト情報
     */
    private void postMainRequest(List<NTMapSpotMainRequestParam> paramList) {
        // When posting is not allowed, nothing is marked as requesting and no request is added.
        if (!checkRequestable()) {
            return;
        }
        List<NTStringRequest> requestList = createMainRequestList(paramList);
        // The params are marked as requesting before any request is added, so a fast response
        // removes entries that are already in the list.
        mMainRequestHelper.addAllRequestingList(paramList);
        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    /**
     * メイン処理用のリクエスト依頼のビルド.<br>
     *
     * @param mainRequestParamList メイン処理用のリクエスト情報
     */
    private List<NTStringRequest> createMainRequestList(List<NTMapSpotMainRequestParam> mainRequestParamList) {
        List<NTStringRequest> result = new ArrayList<>();
        // A copy, because the loop removes items from it while the caller still uses the original
        // list for addAllRequestingList.
        List<NTMapSpotMainRequestParam> paramList = new ArrayList<>(mainRequestParamList);
        while (paramList.size() != 0) {
            List<NTMapSpotMainRequestParam> sameKeyParamList = new ArrayList<>();
            // Takes the key of the first remaining param and collects every param with an equal
            // key into one group.
            NTMapSpotKey key = paramList.get(0).getKey();
            for (NTMapSpotMainRequestParam param : paramList) {
                if (key.equals(param.getKey())) {
                    sameKeyParamList.add(param);
                }
            }
            // The first param is always in its own group, so each pass shrinks the list and the
            // loop ends.
            paramList.removeAll(sameKeyParamList);
            int paramSize = sameKeyParamList.size();
            // Splits a group into batches of MAX_REQUEST_MESH_SIZE. For 45 params: i=0 takes 0 to
            // 20, i=1 takes 20 to 40, i=2 takes 40 to 45 (5 params), and i=3 stops because 60 is
            // not below 45. That gives three requests.
            for (int i = 0; i * MAX_REQUEST_MESH_SIZE < paramSize; i++) {
                int startCount = i * MAX_REQUEST_MESH_SIZE;
                int addParamSize = paramSize - startCount;
                if (addParamSize > MAX_REQUEST_MESH_SIZE) {
                    addParamSize = MAX_REQUEST_MESH_SIZE;
                }
                List<NTMapSpotMainRequestParam> requestParamList = new ArrayList<>();
                // Copied out of the subList view, so each request keeps its own list.
                requestParamList.addAll(sameKeyParamList.subList(startCount, startCount + addParamSize));
                result.add(createMainRequest(requestParamList));
            }
        }
        return result;
    }

    private NTStringRequest createMainRequest(final List<NTMapSpotMainRequestParam> requestParamList) {
        // All three listeners capture the same batch, so whichever outcome fires,
        // onMainRequestFinished gets exactly that batch.
        NTVolleyRequest.NTOnSuccessListener<String> listener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                NTRequestResult requestResult = onSuccessMainRequest(requestParamList, response);
                onMainRequestFinished(requestParamList, requestResult);
            }
        };

        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult requestResult = onRequestError(error);
                onMainRequestFinished(requestParamList, requestResult);
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(requestParamList, requestResult);
            }
        };

        String url = makeMainRequestUrl(requestParamList);
        NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, listener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * メイン処理用のリクエスト成功時の処理.<br>
     *
     * @param requestParamList メイン処理用のリクエスト情報
     * @param response         レスポンス生データ
     */
    private NTRequestResult onSuccessMainRequest(List<NTMapSpotMainRequestParam> requestParamList, String response) {
        // Mapspot Parseの生成
        NTMapSpotKey spotKey = requestParamList.get(0).getKey();
        // Every param in a batch shares one key, so the first param's coordinate unit applies to
        // the whole response. A null group returns FAILURE and nothing is cached.
        NTMapSpotGroup mapSpotGroup = NTMapSpotGroup.create(response, spotKey.getCoordUnit());
        if (mapSpotGroup == null) {
            return NTRequestResult.FAILURE;
        }
        for (NTMapSpotMainRequestParam requestParam : requestParamList) {
            String meshName = requestParam.getMeshName();
            // Meshes for which no info can be built are skipped, and the batch still reports
            // SUCCESS.
            NTMapSpotMainInfo mainInfo = NTMapSpotMainInfo.create(mapSpotGroup.getMapSpotList(meshName));
            if (mainInfo == null) {
                // 生成できなかった場合はキャッシュしない.
                continue;
            }
            mMainRequestHelper.addCache(requestParam, mainInfo);
        }
        return NTRequestResult.SUCCESS;
    }

    /**
     * メイン処理用のリクエストURL生成.<br>
     *
     * @param requestParamList リクエスト情報
     */
    private String makeMainRequestUrl(List<NTMapSpotMainRequestParam> requestParamList) {
        List<String> meshList = new ArrayList<>();
        for (NTMapSpotMainRequestParam param : requestParamList) {
            meshList.add(param.getMeshName());
        }
        // The batch comes from one key group, so the first param's tags, product and coordinate
        // unit hold for every mesh in it.
        NTMapSpotKey key = requestParamList.get(0).getKey();
        // The URI builder is shared by every batch, so the previous batch's mesh, tag and datum
        // pairs must be cleared first.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        mMainUriBuilder.appendQueryTagList(key.getTagList());
        mMainUriBuilder.appendQueryProduct(key.getProduct());
        mMainUriBuilder.appendQueryCoordUnit(key.getCoordUnit());
        return mMainUriBuilder.makeUrl();
    }

    /**
     * メイン処理用のリクエスト終了時の処理.<br>
     *
     * @param requestParamList メイン処理用のリクエスト情報
     * @param requestResult    リクエスト結果
     */
    private void onMainRequestFinished(List<NTMapSpotMainRequestParam> requestParamList, NTRequestResult requestResult) {
        // The params leave the requesting list and the result goes to the base loader before
        // listeners are notified, so a listener can read the newly cached data.
        mMainRequestHelper.removeAllRequestingList(requestParamList);
        onEndMapRequest(requestResult);
        onUpdate();
    }

}
