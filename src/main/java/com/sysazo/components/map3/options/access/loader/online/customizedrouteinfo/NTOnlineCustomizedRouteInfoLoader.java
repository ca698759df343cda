/*
 * Fetches route information per mesh from a server and caches it for callers. Callers queue mesh
 * params with addMainRequestQueue between onPreUpdate, which empties the queue, and onPostUpdate,
 * which trims the cache and, if anything is queued, starts a fetch on one background thread. The
 * fetch takes the list createRequireRequestList returns, marks those params as requesting, splits
 * them into HTTP requests of at most 20 meshes each and posts them. The success, error and cancel
 * callbacks of each request all drop its params from the requesting list, pass the result to the
 * base loader and notify the status listener, after which getMainCacheData returns what was
 * cached.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteInfoLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.NTCustomizedRouteInfoMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.parse.NTCustomizedRouteInfoGroup;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteinfo.request.NTCustomizedRouteInfoMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteinfo.internal.NTCustomizedRouteInfoUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 経路情報をサーバーから取得するローダー。
 */
public class NTOnlineCustomizedRouteInfoLoader
        extends NTAbstractOnlineLoader
        implements INTCustomizedRouteInfoLoader, INTLoaderEvent {

    /** メインの優先度 */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    /** メインリクエスト最大数 */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    // メインリクエストキューの最大数。
    private final int MAX_REQUEST_MAIN_SIZE = MAX_MAIN_REQUEST_SIZE;

    /** ローダーサービスリスナー */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /** メインリクエストヘルパー */
    private NTLoaderRequestHelper<NTCustomizedRouteInfoMainRequestParam, NTCustomizedRouteInfoMainInfo> mMainRequestHelper;

    /** メインのURLビルダー */
    private final NTCustomizedRouteInfoUriBuilder mMainUriBuilder;

    /** メインフェッチ用のエグゼキューター */
    private final ExecutorService mMainExecutor;

    /**
     * メイン処理中フラグ。
     * メインフェッチを開始するとtrueになる。<br>
     * 非同期処理が終了するとfalseになる。
     */
    private volatile boolean mIsMainBusy;

    /**
     * コンストラクタ
     *
     * @param context            コンテキスト
     * @param apiUrl             使用するURL
     * @param requestHandler     リクエストハンドラ
     * @param webHeaderListener  ヘッダーリスナー
     */
    public NTOnlineCustomizedRouteInfoLoader(Context context,
                                             String apiUrl,
                                             NTMapRequestHandler requestHandler,
                                             NTWebHeaderListener webHeaderListener) {
        super(context, requestHandler, webHeaderListener);

        // メインリクエストヘルパー設定
        mMainRequestHelper = new NTLoaderRequestHelper<NTCustomizedRouteInfoMainRequestParam, NTCustomizedRouteInfoMainInfo>();
        // The queue cap equals the per-request batch size of 20 that createMainRequestList uses.
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);

        // One worker thread together with mIsMainBusy means at most one fetch task is queued or
        // running at any time.
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        // URL設定
        mMainUriBuilder = new NTCustomizedRouteInfoUriBuilder(apiUrl);
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMainDataAsync sees isShutdown and returns, so later onPostUpdate
        // calls start no further fetches.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // Clearing the queue here means each update cycle fetches only the params added since this
        // call.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // キャッシュリダクション
        mMainRequestHelper.reductionCache();

        // An empty queue needs no fetch, so the executor is not touched.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }

        fetchMainDataAsync();
    }

    @Override
    public NTCustomizedRouteInfoMainRequestResult getMainCacheData(NTCustomizedRouteInfoMainRequestParam param) {
        // The helper returns null when it has no info for this param; the caller then gets null
        // rather than an empty result.
        NTCustomizedRouteInfoMainInfo resultInfo = mMainRequestHelper.getCacheData(param);
        if (resultInfo == null) {
            return null;
        }
        // The result pairs the requested param with its cached info.
        return new NTCustomizedRouteInfoMainRequestResult(param, resultInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTCustomizedRouteInfoMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Called after every finished request, whatever its outcome.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void fetchMainDataAsync() {
        // While a fetch is scheduled or running, this call does nothing; it never queues a second
        // task.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }

        // フラグON(非同期処理完了でfalse)
        mIsMainBusy = true;

        // The flag is cleared only after fetchMainData returns, so a fetch requested while this
        // task runs is skipped.
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // メッシュフェッチ
                fetchMainData();
                // フラグOFF
                mIsMainBusy = false;
            }
        });
    }

    private void fetchMainData() {
        List<NTCustomizedRouteInfoMainRequestParam> requiredRequestList = mMainRequestHelper.createRequireRequestList();
        // Nothing to request means no URL is built and no request is added.
        if (requiredRequestList.isEmpty()) {
            return;
        }

        // リクエスト実行
        postMainRequest(requiredRequestList);
    }

    private void postMainRequest(List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        // Returning before addAllRequestingList means no param is marked as requesting without a
        // request whose listener would later remove it.
        if (!checkRequestable()) {
            return;
        }

        // リクエスト作成(最大20件ずつ分割)
        List<NTStringRequest> requestList = createMainRequestList(paramList);

        // All params are marked as requesting before any request is added, so when a callback
        // removes its own batch, those params are already in the list.
        mMainRequestHelper.addAllRequestingList(paramList);

        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTStringRequest> createMainRequestList(List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        // MAXを超えた場合に、分割。
        // ex) メッシュ数36 = 20 + 16 = 2リクエスト。
        int meshSize = paramList.size();
        // The loop runs ceil(size / 20) times. With 36 params, i=0 takes indices 0..19; at i=1 the
        // start is 20 and 20+20 > 36, so remainSize drops to 16 and it takes 20..35; i=2 stops
        // because 40 is not below 36.
        for (int i = 0; (i * MAX_MAIN_REQUEST_SIZE) < meshSize; i++) {
            int remainSize = MAX_MAIN_REQUEST_SIZE;
            int listStartIndex = i * MAX_MAIN_REQUEST_SIZE;
            if ((listStartIndex + remainSize) > meshSize) {
                remainSize = meshSize - listStartIndex;
            }
            List<NTCustomizedRouteInfoMainRequestParam> partialParamList = new ArrayList<>();
            // Copying the subList view into a new ArrayList gives each request its own batch list,
            // independent of paramList.
            partialParamList.addAll(paramList.subList(listStartIndex, listStartIndex + remainSize));
            requestList.add(createMainRequest(partialParamList));
        }
        return requestList;
    }

    /**
     * The three listeners share the same final batch list, so whichever outcome fires,
     * onMainRequestFinished releases exactly the params this request carried.
     */
    private NTStringRequest createMainRequest(final List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        // 成功リスナー作成
        NTVolleyRequest.NTOnSuccessListener successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                // onSuccess時の処理
                NTAbstractOnlineLoader.NTRequestResult requestResult
                        = onSuccessMainRequest(paramList, response);
                // 終了処理
                onMainRequestFinished(paramList, requestResult);
            }
        };
        // エラーリスナー作成
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // onError時の処理
                NTAbstractOnlineLoader.NTRequestResult requestResult
                        = onRequestError(error);
                // 終了処理
                onMainRequestFinished(paramList, requestResult);
            }
        };
        // キャンセルリスナー作成
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                // キャンセル時の処理
                NTAbstractOnlineLoader.NTRequestResult requestResult
                        = onRequestCancel();
                // 終了処理
                onMainRequestFinished(paramList, requestResult);
            }
        };
        // リクエスト作成
        String url = makeMainRequestUrl(paramList);
        // Headers come from the web header listener held by the base loader.
        NTStringRequest request = new NTStringRequest(url, mWebHeaderListener,
                successListener, errorListener, cancelListener);
        // Every main request is sent at LOW priority.
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTAbstractOnlineLoader.NTRequestResult onSuccessMainRequest(
            List<NTCustomizedRouteInfoMainRequestParam> paramList, String response) {
        // A response that does not parse into a group counts as FAILURE, and nothing is cached for
        // the batch.
        NTCustomizedRouteInfoGroup group = NTCustomizedRouteInfoGroup.create(response);
        if (group == null) {
            return NTAbstractOnlineLoader.NTRequestResult.FAILURE;
        }

        // キャッシュ追加
        for (NTCustomizedRouteInfoMainRequestParam param : paramList) {
            // Each param in the batch gets a cache entry built from the group's route info for
            // that param's mesh name.
            NTCustomizedRouteInfoMainInfo info =
                    NTCustomizedRouteInfoMainInfo.create(group.getRouteInfoList(param.getMeshName()));
            mMainRequestHelper.addCache(param, info);
        }

        return NTAbstractOnlineLoader.NTRequestResult.SUCCESS;
    }

    /**
     * Runs on the executor thread while the batches are built. Because mMainUriBuilder is shared,
     * clearQuery removes the previous batch's mesh parameter before the new one is added.
     */
    private String makeMainRequestUrl(List<NTCustomizedRouteInfoMainRequestParam> paramList) {
        List<String> meshNameList = new ArrayList<>();
        for (NTCustomizedRouteInfoMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }

        // クエリ設定
        mMainUriBuilder.clearQuery();
        // For meshes A and B this adds the single parameter mesh=A.B.
        mMainUriBuilder.appendQueryMeshList(meshNameList);

        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(List<NTCustomizedRouteInfoMainRequestParam> paramList,
                                       NTAbstractOnlineLoader.NTRequestResult requestResult) {
        // Removing the batch from the requesting list comes before the listener is notified, so
        // status reads done in onChangeStatus no longer see these params as in flight.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(requestResult);
        onUpdate();
    }
}
