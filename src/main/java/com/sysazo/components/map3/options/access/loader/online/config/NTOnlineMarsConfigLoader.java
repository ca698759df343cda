/*
 * Fetches the main configuration from the server and caches the parsed result per request
 * parameter. Callers queue parameters with addMainRequestQueue and read results with
 * getMainCacheData. onPostUpdate starts a task on a single background thread, which asks the
 * helper for the parameters still needed and submits one string request per parameter. Success,
 * error and cancel all end in onMainRequestFinished, which clears the parameter from the
 * requesting list, reports the result and notifies the status listener so callers can re-read the
 * cache. onPreUpdate clears the queue, onPause cancels waiting requests and onDestroy shuts
 * everything down.
 */
package com.sysazo.components.map3.options.access.loader.online.config;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapMarsConfigLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.config.NTMapMarsConfigMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.config.request.NTMapMarsConfigMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.config.internal.NTMapMarsConfigUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMarsConfigLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMapMarsConfigLoader {

    /**
     * メインリクエストの優先度
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.FORCE;

    /**
     * メインリクエストの最大数
     */
    private final int MAX_MAIN_REQUEST_SIZE = 1;

    private final NTMapMarsConfigUriBuilder mMainUriBuilder;

    /**
     * Holds the queue of wanted parameters, the list currently being fetched and the cache of
     * parsed results. It is used both from caller methods and from the executor thread.
     */
    private NTLoaderRequestHelper<NTMapMarsConfigMainRequestParam, NTMapMarsConfigMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();

    /**
     * Copied to a local in onUpdate so the null check and the call see the same value.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;
    private final ExecutorService mMainExecutor;

    /**
     * Stops fetchMainDataAsync from queueing another task while one is pending or running. It is
     * volatile because it is set on the caller's thread and cleared on the executor thread.
     */
    private volatile boolean mIsMainBusy;

    public NTOnlineMarsConfigLoader(Context context, String settingUrl, NTMapRequestHandler requestHandler, NTWebHeaderListener webHeaderListener,
                                    NTWebQueryListener webQueryListener) {
        super(context, requestHandler, webHeaderListener, webQueryListener);

        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        // A single thread, so fetchMainData calls run one after another.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTMapMarsConfigUriBuilder(settingUrl, webQueryListener);
    }

    /**
     * 通信待ち状態のリクエストをキャンセル
     */
    @Override
    public void onPause() {
        cancelRequest();
    }

    /**
     * 全てのリクエストを破棄
     */
    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMainDataAsync returns early, so later onPostUpdate calls start no
        // new work. A task already running still completes.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    /**
     * マップデータ更新直前処理
     */
    @Override
    public void onPreUpdate() {
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * マップデータ更新直後処理
     */
    @Override
    public void onPostUpdate() {
        mMainRequestHelper.reductionCache();

        // With nothing queued there is nothing to fetch, so no executor task is started.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * メインデータのキャッシュを取得
     */
    @Override
    public NTMapMarsConfigMainRequestResult getMainCacheData(NTMapMarsConfigMainRequestParam param) {
        NTMapMarsConfigMainInfo info = mMainRequestHelper.getCacheData(param);
        // null means the result is not cached yet. The caller is told through the status listener
        // once a fetch finishes.
        return info == null ? null : new NTMapMarsConfigMainRequestResult(param, info);
    }

    /**
     * メインデータのリクエストキューに追加
     */
    @Override
    public boolean addMainRequestQueue(NTMapMarsConfigMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * ローダー変化監視リスナーセット
     */
    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener loaderListener) {
        mLoaderListener = loaderListener;
    }

    /**
     * 更新処理
     */
    private void onUpdate() {
        NTOnChangeLoaderStatusListener loaderListener = mLoaderListener;
        if (loaderListener != null) {
            loaderListener.onChangeStatus();
        }
    }

    /**
     * データ非同期処理取得
     */
    private void fetchMainDataAsync() {
        // Once onDestroy has shut the executor down, calling execute would throw
        // RejectedExecutionException, so the check avoids it.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared as soon as the requests have been handed to addRequest, not when
                // responses arrive. The helper's requesting list tracks the parameters still in
                // flight.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * データの取得
     */
    private void fetchMainData() {
        List<NTMapMarsConfigMainRequestParam> fetchList = mMainRequestHelper.createRequireRequestList();
        // An empty list means every queued parameter is already cached or in flight, so the task
        // ends at once.
        if (fetchList.isEmpty()) {
            return;
        }
        postMainRequest(fetchList);
    }

    /**
     * リクエストを投げる
     */
    private void postMainRequest(List<NTMapMarsConfigMainRequestParam> fetchList) {
        if (!checkRequestable()) {
            // When the base class says no request may be sent, nothing is marked as requesting and
            // no request is submitted.
            return;
        }

        List<NTStringRequest> requestList = createMainRequestList(fetchList);
        // Parameters are marked as requesting before any request is submitted, so a quick callback
        // finds its parameter there to remove in onMainRequestFinished.
        mMainRequestHelper.addAllRequestingList(fetchList);

        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    /**
     * データ取得リクエストのリスト作成
     */
    private List<NTStringRequest> createMainRequestList(List<NTMapMarsConfigMainRequestParam> postList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (NTMapMarsConfigMainRequestParam param : postList) {
            NTStringRequest request = createMainRequest(param);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * データ取得リクエスト
     */
    private NTStringRequest createMainRequest(final NTMapMarsConfigMainRequestParam param) {
        // Each listener captures its own parameter so the shared completion path knows which entry
        // to clear.
        NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String string) {
                NTRequestResult result = onSuccessMainRequest(param, string);
                onMainRequestFinished(param, result);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(param, result);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };
        String url = makeMainRequestUrl(param);
        NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * データ取得リクエストに成功した時の処理
     */
    private NTRequestResult onSuccessMainRequest(final NTMapMarsConfigMainRequestParam param, final String respStr) {
        NTMapMarsConfigMainInfo info = NTMapMarsConfigMainInfo.createFromData(respStr);
        // A body that createFromData cannot parse is replaced by the default value and cached
        // anyway. The parameter then counts as fetched, and getMainCacheData returns a result
        // instead of null.
        info = info == null ? NTMapMarsConfigMainInfo.createDefaultValue() : info;
        mMainRequestHelper.addCache(param, info);
        return NTRequestResult.SUCCESS;
    }

    /**
     * リクエストURLの作成
     */
    private String makeMainRequestUrl(NTMapMarsConfigMainRequestParam param) {
        // The builder is shared across requests, so its query is cleared before each URL is built.
        // Here it is only reached from the executor thread through fetchMainData.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryFormat(param.getFormat());
        return mMainUriBuilder.makeURL();
    }

    /**
     * リクエスト終了時処理
     */
    private void onMainRequestFinished(final NTMapMarsConfigMainRequestParam param, NTRequestResult result) {
        // Runs alike for success, error and cancel. It removes the parameter from the in-flight
        // list, hands the result to the base class and then notifies the listener.
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

}
