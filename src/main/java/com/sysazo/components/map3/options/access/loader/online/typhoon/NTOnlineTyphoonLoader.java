/*
 * Loads typhoon main info over the network and caches it per request parameter. Callers queue
 * parameters with addMainRequestQueue between onPreUpdate, which clears the queue, and
 * onPostUpdate, which trims the cache and, if anything is queued, hands work to a single
 * background thread. That thread gets from the request helper the parameters to fetch, marks them
 * as requesting and posts one string request for each. Every success, error or cancel removes its
 * parameter from the requesting list, ends the map request and notifies the status listener, and
 * callers then read results through getMainCacheData.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTyphoonLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.NTTyphoonMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.typhoon.request.NTTyphoonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.typhoon.internal.NTTyphoonUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineTyphoonLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTTyphoonLoader {

    /**
     * Priority set on each main request in createMainRequest.
     */
    private final static NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    //リクエストキュー
    private final int MAX_MAIN_REQUEST_SIZE = 10;
    /**
     * Holds the pending queue, the parameters in flight and the cache of parsed results. It is
     * touched by the caller's update calls, by the executor thread and by the request callbacks.
     */
    private NTLoaderRequestHelper<NTTyphoonMainRequestParam, NTTyphoonMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    //URI
    private final NTTyphoonUriBuilder mMainUriBuilder;

    /**
     * A single thread, so at most one fetchMainData pass runs at a time.
     */
    private final ExecutorService mMainExecutor;
    //スレッドの選択実行状態
    private volatile boolean mIsMainBusy;

    /**
     * Called after every finished request; while null, nothing is notified.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * The host becomes the base of every request URL, and the same query listener goes both to the
     * superclass and to the URI builder.
     */
    public NTOnlineTyphoonLoader(Context context, String host,
                                 NTMapRequestHandler mapRequestHandler,
                                 NTWebHeaderListener webHeaderListener,
                                 NTWebQueryListener webQueryListener) {
        super(context, mapRequestHandler, webHeaderListener, webQueryListener);

        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        // Created here and shut down in onDestroy; after that, fetchMainDataAsync schedules
        // nothing more.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        //URIの初期化
        mMainUriBuilder = new NTTyphoonUriBuilder(host, webQueryListener);
    }

    //--------------------------------------------------//
    //  INTLoaderEvent
    //--------------------------------------------------//

    @Override
    public void onPause() {
        // Pausing only cancels requests; unlike onDestroy it leaves the executor running, so a
        // later onPostUpdate can fetch again.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // Requests are destroyed before the executor shuts down, and shutdown still lets an
        // already submitted fetch finish. The busy flag is reset so the loader is not left marked
        // in use.
        destroyRequest();
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    /**
     * Clearing here means each update cycle holds only the params queued between this call and
     * onPostUpdate.
     */
    @Override
    public void onPreUpdate() {
        //キューのクリア
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * With an empty queue no thread work is scheduled. Otherwise the fetch runs asynchronously, so
     * this returns before any request is posted.
     */
    @Override
    public void onPostUpdate() {
        //キャッシュの削減
        mMainRequestHelper.reductionCache();
        //新しくリクエストが発行されないのであれば終了
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        //リクエストの発行
        fetchMainDataAsync();
    }

    //--------------------------------------------------//
    //  INTTyphoonLoader
    //--------------------------------------------------//

    @Override
    public NTTyphoonMainRequestResult getMainCacheData(NTTyphoonMainRequestParam param) {
        //キャッシュを取得
        NTTyphoonMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        // Returns null when nothing is cached for param; otherwise param is paired with its cached
        // info.
        if (mainInfo == null) {
            return null;
        }
        return new NTTyphoonMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTTyphoonMainRequestParam param) {
        // Only queues the param; nothing is fetched until onPostUpdate.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Called once per finished request, whatever its result.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    //--------------------------------------------------//
    //  リクエストの発行
    //--------------------------------------------------//

    private void fetchMainDataAsync() {
        //使用中なら抜ける
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        //使用中に変更
        mIsMainBusy = true;
        //リクエストを実行
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // The flag clears when fetchMainData returns, which is as soon as requests are
                // added, not when they finish. A later pass can therefore start while earlier
                // requests are still in flight.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * Runs on the executor thread and turns the helper's queue into the list of params to post; an
     * empty list posts nothing.
     */
    private void fetchMainData() {
        //リクエストを受け付ける情報か判断
        List<NTTyphoonMainRequestParam> requireParamList = mMainRequestHelper.createRequireRequestList();
        if (requireParamList.isEmpty()) {
            return;
        }
        //リクエストを発行
        postMainRequest(requireParamList);
    }

    /**
     * All requests are built first, and the params are marked as requesting before the first
     * addRequest. A callback that fires at once therefore still finds its param in the requesting
     * list. If checkRequestable fails, nothing is marked or sent.
     */
    private void postMainRequest(final List<NTTyphoonMainRequestParam> mainParamList) {
        //リクエストが可能な状態か判断
        if (!checkRequestable()) {
            return;
        }
        //リクエストを作成
        List<NTStringRequest> requestList = createMainRequestList(mainParamList);
        //発行済みパラメータリストに追加
        mMainRequestHelper.addAllRequestingList(mainParamList);
        //リクエストの発行
        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    /**
     * One request per param, in list order.
     */
    private List<NTStringRequest> createMainRequestList(List<NTTyphoonMainRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        for (NTTyphoonMainRequestParam param : paramList) {
            requestList.add(createMainRequest(param));
        }
        return requestList;
    }

    /**
     * All three listeners close over the same param and end in onMainRequestFinished. Every
     * outcome therefore clears its requesting entry and notifies the listener.
     */
    private NTStringRequest createMainRequest(final NTTyphoonMainRequestParam param) {
        //レスポンスリスナ
        NTVolleyRequest.NTOnSuccessListener successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                NTRequestResult result = onSuccessMainRequest(param, response);
                onMainRequestFinished(param, result);
            }
        };
        //エラーリスナ
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(param, result);
            }
        };
        //キャンセルリスナ
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };

        //URLの作成
        String url = makeMainRequestUrl();
        //リクエストの作成
        NTStringRequest stringRequest = new NTStringRequest(url,
                mWebHeaderListener, successListener, errorListener, cancelListener);
        stringRequest.setMapRequestPriority(MAIN_PRIORITY);
        return stringRequest;
    }

    /**
     * A response that NTTyphoonMainInfo.create cannot turn into info yields FAILURE and leaves the
     * cache untouched, so only parsed info is cached under param.
     */
    private NTRequestResult onSuccessMainRequest(NTTyphoonMainRequestParam param, String response) {
        //エントリ作成
        NTTyphoonMainInfo mainInfo = NTTyphoonMainInfo.create(response);
        if (mainInfo == null) {
            return NTRequestResult.FAILURE;
        }

        //キャッシュに登録
        mMainRequestHelper.addCache(param, mainInfo);
        return NTRequestResult.SUCCESS;
    }

    /**
     * makeURL appends the user's queries to the shared builder on every call, so clearing first
     * keeps them from piling up across requests. The result depends only on the host and those
     * queries, not on the param.
     */
    private String makeMainRequestUrl() {
        mMainUriBuilder.clearQuery();
        return mMainUriBuilder.makeURL();
    }

    /**
     * The param leaves the requesting list before onEndMapRequest and the listener run, so by then
     * it is no longer counted as in flight.
     */
    private void onMainRequestFinished(NTTyphoonMainRequestParam param, NTRequestResult result) {
        //リクエストのステータス
        mMainRequestHelper.removeRequestingList(param);
        //終了
        onEndMapRequest(result);
        //画面の更新
        onUpdate();
    }

}
