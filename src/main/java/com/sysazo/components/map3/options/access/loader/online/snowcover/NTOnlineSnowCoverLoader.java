/*
 * Fetches snow-cover main data over the network during map update cycles and caches it per request
 * parameter. Callers queue parameters between onPreUpdate, which clears the queue, and
 * onPostUpdate, which trims the cache and, if anything is queued, starts a background fetch on a
 * single-thread executor. The fetch turns the helper's pending parameters into string requests,
 * marks them as requesting and hands them to the base loader's queue. Each success, error or
 * cancel callback removes its parameter from the requesting list, reports the result and notifies
 * the status listener. A busy flag skips scheduling while a fetch task is pending or running.
 */
package com.sysazo.components.map3.options.access.loader.online.snowcover;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.NTSnowCoverMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.snowcover.internal.NTSnowCoverUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineSnowCoverLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTSnowCoverLoader {

    /**
     * Every main request built here gets this low priority.
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    /**
     * Passed to the request helper as its queue limit of 10.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 10;

    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final NTSnowCoverUriBuilder mMainUriBuilder;

    private NTLoaderRequestHelper<NTSnowCoverMainRequestParam, NTSnowCoverMainInfo> mMainRequestHelper;

    private final ExecutorService mMainExecutor;
    /**
     * Volatile because the executor thread clears it while the update thread reads and sets it.
     */
    private volatile boolean mIsMainBusy;

    public NTOnlineSnowCoverLoader(Context context, String apiUrl, NTMapRequestHandler mapRequestHandler, NTWebHeaderListener webHeaderListener, NTWebQueryListener webQueryListener) {
        super(context, mapRequestHandler, webHeaderListener, webQueryListener);
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        // A single thread makes fetch tasks run one after another, never in parallel.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        // The query listener given here is the same one passed to the base loader.
        mMainUriBuilder = new NTSnowCoverUriBuilder(apiUrl, webQueryListener);
    }

    /*==============================================================================================
     * ライフサイクル
     *=============================================================================================*/
    @Override
    public void onPause() {
        // リクエストのキャンセル
        cancelRequest();
    }

    /**
     * After shutdown, fetchMainDataAsync returns early, so no new fetch starts once the loader is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        // リクエストの破棄
        destroyRequest();
        // Executorの停止
        mMainExecutor.shutdown();
        // Cleared so that a task still running at shutdown does not leave the flag set.
        mIsMainBusy = false;
    }

    /*==============================================================================================
     * 更新関係
     *=============================================================================================*/
    @Override
    public void onPreUpdate() {
        // リクエストキューのクリア
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // キャッシュの削減
        mMainRequestHelper.reductionCache();

        // リクエストキューの件数がない場合は更新を行わない
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            // With nothing queued, no executor task is scheduled at all.
            return;
        }
        // 非同期でマップデータの取得
        fetchMainDataAsync();
    }

    /*==============================================================================================
     * メインデータ取得関係
     *=============================================================================================*/
    @Override
    public NTSnowCoverMainRequestResult getMainCacheData(NTSnowCoverMainRequestParam mapRequestParam) {
        // Null means a cache miss; the caller can then queue the parameter with
        // addMainRequestQueue.
        NTSnowCoverMainInfo mapInfo = mMainRequestHelper.getCacheData(mapRequestParam);
        if (mapInfo == null) {
            return null;
        }

        return new NTSnowCoverMainRequestResult(mapRequestParam, mapInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTSnowCoverMainRequestParam requestParam) {
        // Returns whatever the helper reports for the add.
        return mMainRequestHelper.addRequestQueue(requestParam);
    }

    /*==============================================================================================
     * イベント
     *=============================================================================================*/
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Called from the request callbacks, on whichever thread delivers them.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /*==============================================================================================
     * マップデータ取得共通処理
     *=============================================================================================*/
    private void fetchMainDataAsync() {
        // The flag is set before submitting and cleared when the task ends. The task ends once
        // requests are queued, not answered, so a later onPostUpdate may start another fetch while
        // responses are still pending.
        if (mIsMainBusy) {
            return;
        }
        if (mMainExecutor.isShutdown()) {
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

    /*==============================================================================================
     * メインデータ取得関係
     *=============================================================================================*/
    private void fetchMainData() {
        // リクエストリストを取得
        List<NTSnowCoverMainRequestParam> requireRequestList = mMainRequestHelper.createRequireRequestList();
        // Nothing the helper considers still required, so no request is sent.
        if (requireRequestList.isEmpty()) {
            return;
        }

        // リクエスト送信
        postMainRequest(requireRequestList);
    }

    private void postMainRequest(final List<NTSnowCoverMainRequestParam> requestParamList) {
        // リクエスト可能か
        if (!checkRequestable()) {
            return;
        }

        // リクエストリスト作成
        List<NTStringRequest> requestList = createMainRequestList(requestParamList);

        // リクエスト中リストへ追加
        mMainRequestHelper.addAllRequestingList(requestParamList);

        // リクエストキューイング
        for (final NTStringRequest request : requestList) {
            // Parameters are marked as requesting before any request is queued, so even a quick
            // callback finds its parameter to remove.
            addRequest(request);
        }
    }

    /**
     * Builds one request per parameter, in the list's order.
     */
    private List<NTStringRequest> createMainRequestList(List<NTSnowCoverMainRequestParam> requestParamList) {
        List<NTStringRequest> requestList = new ArrayList<NTStringRequest>();
        for (NTSnowCoverMainRequestParam requestParam : requestParamList) {
            NTStringRequest request = createMainRequest(requestParam);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Each of the three callbacks captures the same parameter and ends in onMainRequestFinished,
     * so every outcome clears it from the requesting list.
     */
    private NTStringRequest createMainRequest(final NTSnowCoverMainRequestParam requestParam) {
        // 成功時のコールバック
        NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String responce) {

                // メイン情報取得
                NTRequestResult result = onSuccessMainRequest(requestParam, responce);

                // 後処理
                onMainRequestFinished(requestParam, result);
            }
        };

        // エラー時のコールバック
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {

                // エラーハンドリング
                NTRequestResult result = onRequestError(error);

                // 後処理
                onMainRequestFinished(requestParam, result);
            }
        };

        // キャンセル時のコールバック
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {

                // キャンセルハンドリング
                NTRequestResult result = onRequestCancel();

                // 後処理
                onMainRequestFinished(requestParam, result);
            }
        };

        // メイン リクエストクラス
        String requestUrl = makeMainRequestUrl();
        // The URL does not depend on the parameter, so every request in a batch targets the same
        // URL; the parameter only decides where the result is cached.
        NTStringRequest request = new NTStringRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);

        request.setMapRequestPriority(MAIN_PRIORITY);

        return request;
    }

    /**
     * If the response cannot be parsed into main info, FAILURE is returned and nothing is cached.
     */
    private NTRequestResult onSuccessMainRequest(NTSnowCoverMainRequestParam requestParam, String responce) {
        // マップ情報を作成
        NTSnowCoverMainInfo mapInfo = NTSnowCoverMainInfo.create(responce);
        if (mapInfo == null) {
            return NTRequestResult.FAILURE;
        }

        // キャッシュに追加
        mMainRequestHelper.addCache(requestParam, mapInfo);

        return NTRequestResult.SUCCESS;
    }

    private String makeMainRequestUrl() {
        // The query is cleared before each build, so query items from an earlier build are not
        // carried into this URL.
        mMainUriBuilder.clearQuery();
        return mMainUriBuilder.makeURL();
    }

    /**
     * The parameter is removed from the requesting list first, then the result goes to the base
     * loader, then listeners are told.
     */
    private void onMainRequestFinished(final NTSnowCoverMainRequestParam requestParam, NTRequestResult result) {
        // リクエスト中リストから削除
        mMainRequestHelper.removeRequestingList(requestParam);

        // 後処理
        onEndMapRequest(result);

        // The listener is notified on success, failure and cancel alike.
        onUpdate();
    }
}
