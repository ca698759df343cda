/*
 * Fetches two kinds of customized route shape data, a single meta record and per-route main
 * (shape) records, reading each from a local database first and requesting only the misses over
 * the network. Callers queue params through addMetaRequestQueue and addMainRequestQueue, and
 * onPostUpdate then starts a pass on that kind's single-thread executor. Each pass asks its
 * request helper which params still need data, tries the database, then builds string requests for
 * the rest. A meta response whose serial differs from the stored one replaces the stored meta and
 * wipes all stored and cached main data. Main params go to the network only once a meta response
 * has been accepted, and the status listener hears of every cache fill and every finished request.
 */
package com.sysazo.components.map3.options.access.loader.online.customizedrouteshape;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTCustomizedRouteShapeLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.NTCustomizedRouteShapeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.customizedrouteshape.request.NTCustomizedRouteShapeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.database.NTCustomizedRouteShapeProvider;
import com.sysazo.components.map3.options.access.loader.online.customizedrouteshape.internal.NTCustomizedRouteShapeUriBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Meta and main data each have their own request helper, database-check helper, executor, busy
 * flag and URI builder, so the two pipelines run independently except where a meta success clears
 * main data.
 */
public class NTOnlineCustomizedRouteShapeLoader extends NTAbstractOnlineLoader
        implements INTCustomizedRouteShapeLoader, INTLoaderEvent {

    /**
     * リクエストURLパラメータ（座標単位）.
     */
    private static final String URL_PARAM_COORD_UNIT_VALUE = "millisec";

    /**
     * メタ情報のリクエスト優先度.
     */
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;

    /**
     * 本体情報のリクエスト優先度.
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    /**
     * 本体情報のリクエストキュー最大サイズ.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * メタ情報のリクエストヘルパー.
     */
    private NTLoaderRequestHelper<NTCustomizedRouteShapeMetaRequestParam, NTCustomizedRouteShapeMetaInfo> mMetaRequestHelper;

    /**
     * 本体情報のリクエストヘルパー.
     */
    private NTLoaderRequestHelper<NTCustomizedRouteShapeMainRequestParam, NTCustomizedRouteShapeMainInfo> mMainRequestHelper;

    /**
     * メタ情報のデータベース問い合わせヘルパー.
     */
    private NTLoaderCheckDatabaseHelper<NTCustomizedRouteShapeMetaRequestParam> mMetaCheckDBHelper;

    /**
     * 本体情報のデータベース問い合わせヘルパー.
     */
    private NTLoaderCheckDatabaseHelper<NTCustomizedRouteShapeMainRequestParam> mMainCheckDBHelper;

    /**
     * データベースプロバイダ.
     */
    private NTCustomizedRouteShapeProvider mDatabaseProvider;

    /**
     * メタ情報を取得する際に使用するExecutor.
     * <br>
     * DBアクセスのような重めの処理を非同期処理を行う.
     */
    private final ExecutorService mMetaExecutor;

    /**
     * メタ情報をDBアクセス中かどうかを表すフラグ.
     * <p>
     * メタ情報のDBアクセス中にメタ情報のDBアクセスが並列的に発行されない様に制御
     * </p>
     */
    private volatile boolean mIsMetaBusy;

    /**
     * 本体情報を取得する際に使用するExecutor.
     * <br>
     * DBのような重めの処理を非同期処理を行う.
     */
    private final ExecutorService mMainExecutor;

    /**
     * 本体情報をDBアクセス中かどうかを表すフラグ.
     * <p>
     * 本体情報のDBアクセス中に本体情報のDBアクセスが並列的に発行されないように制御
     * </p>
     */
    private volatile boolean mIsMainBusy;

    /**
     * メタ情報のURIビルダ.
     */
    private final NTCustomizedRouteShapeUriBuilder mMetaUriBuilder;

    /**
     * 本体情報のURIビルダ.
     */
    private final NTCustomizedRouteShapeUriBuilder mMainUriBuilder;

    /**
     * 最新のメタ情報.
     */
    private NTCustomizedRouteShapeMetaInfo mCurrentMetaInfo;

    /**
     * 最終メタ情報のシリアルNo.
     */
    private String mLatestMetaSerial;

    /**
     * ステータス変更時のリスナ.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * The URLs seed separate URI builders, and only the main request helper gets a queue limit
     * here; no size is set for the meta queue in this constructor.
     */
    public NTOnlineCustomizedRouteShapeLoader(Context context,
                                              String metaUrl, String mainUrl,
                                              NTMapRequestHandler requestHandler,
                                              NTWebHeaderListener headerListener) {
        super(context, requestHandler, headerListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTCustomizedRouteShapeProvider(context);
        // Single-thread executors run one task at a time per pipeline; together with the busy
        // flags this keeps database passes of the same kind from overlapping.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTCustomizedRouteShapeUriBuilder(metaUrl);
        mMainUriBuilder = new NTCustomizedRouteShapeUriBuilder(mainUrl);
    }

    @Override
    public void onPause() {
        // Pausing only hands off to the base class's cancelRequest and leaves executors, helpers
        // and the database provider as they are, so a later onPostUpdate can fetch again.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, isShutdown is true, so fetchMetaDataAsync and fetchMainDataAsync return
        // early and no new pass is submitted; shutdown does not interrupt a task already running.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        // Resetting the flags starts nothing, because the shutdown check in the async methods
        // blocks new passes on its own.
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void clearCache() {
        // Only the persisted meta and main rows are deleted; the in-memory caches inside the
        // request helpers are not touched by this method.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void onPreUpdate() {
        // Emptying both queues before an update means onPostUpdate considers only params queued
        // again during this update cycle.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // reductionCache runs on both helpers before their queues are inspected below.
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();

        // Each pipeline is started on its own when its queue is non-empty, so main fetching does
        // not wait for meta; main network requests are instead held back in
        // createRequestableMainParamList.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public boolean isLatestMeta(final String metaSerial) {
        // mLatestMetaSerial is set only in onSuccessMetaRequest, so meta loaded from the database
        // does not count: before the first network success every serial returns false, and a null
        // argument always does.
        return (mLatestMetaSerial != null && mLatestMetaSerial.equals(metaSerial));
    }

    @Override
    public NTCustomizedRouteShapeMetaRequestResult getMetaCacheData(NTCustomizedRouteShapeMetaRequestParam param) {
        // A miss returns null so the caller can queue the param; a hit is wrapped together with
        // the param that asked for it.
        NTCustomizedRouteShapeMetaInfo info = mMetaRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }

        return new NTCustomizedRouteShapeMetaRequestResult(param, info);
    }

    @Override
    public boolean addMetaRequestQueue(NTCustomizedRouteShapeMetaRequestParam param) {
        // Only queues the param; nothing is read or requested until onPostUpdate starts a pass.
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTCustomizedRouteShapeMainRequestResult getMainCacheData(NTCustomizedRouteShapeMainRequestParam param) {
        NTCustomizedRouteShapeMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }

        return new NTCustomizedRouteShapeMainRequestResult(param, info);
    }

    @Override
    public boolean addMainRequestQueue(NTCustomizedRouteShapeMainRequestParam param) {
        // The result comes straight from the main helper, which was given a queue cap of 20 in the
        // constructor.
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        // Only one listener is held; a later call replaces it, and null turns notifications off.
        mLoaderListener = listener;
    }

    /**
     * 通知.
     */
    private void onUpdate() {
        // Called from the executor threads during database loads as well as from every request
        // completion, so the listener cannot assume it runs on the thread it registered from.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /*******************************************************************************
     * メタ情報
     ******************************************************************************/

    /**
     * メタ情報の非同期処理.
     */
    private void fetchMetaDataAsync() {
        // The flag is checked and set on the calling thread before submitting, so an onPostUpdate
        // during a running meta pass starts nothing rather than queueing a second task.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }

        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // Cleared once the pass returns, so the next onPostUpdate can start another meta
                // pass.
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * メタ情報のデータ取得.
     */
    private void fetchMetaData() {
        // An empty list ends the pass without touching the database or network.
        List<NTCustomizedRouteShapeMetaRequestParam> requestableList = mMetaRequestHelper.createRequireRequestList();
        if (requestableList.isEmpty()) {
            return;
        }

        // Only params the database could not satisfy go on to the network.
        List<NTCustomizedRouteShapeMetaRequestParam> resultList = loadMetaRequest(requestableList);
        if (resultList.isEmpty()) {
            return;
        }

        postMetaRequest(resultList);
    }

    /**
     * メタ情報のデータベースからデータの取得.
     *
     * @param requestList DBから取得する対象のリクエストリスト
     * @return DBから取得できなかった対象のリクエストリスト
     */
    private List<NTCustomizedRouteShapeMetaRequestParam> loadMetaRequest(List<NTCustomizedRouteShapeMetaRequestParam> requestList) {
        NTCustomizedRouteShapeMetaInfo metaInfo;
        List<NTCustomizedRouteShapeMetaRequestParam> resultList = new ArrayList<>();
        for (NTCustomizedRouteShapeMetaRequestParam param : requestList) {
            metaInfo = null;

            // シリアルNo指定なしの場合のみDBから取得する
            if(param.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(param)) {
                // Only params with an empty serial that have not been checked yet are looked up;
                // findMetaData takes no key, so each of them reads the same stored record, while
                // params carrying a serial go straight to the network list.
                metaInfo = NTCustomizedRouteShapeMetaInfo.create(mDatabaseProvider.findMetaData());
            }

            if (metaInfo != null) {
                // A database hit fills the cache and becomes the current meta but leaves
                // mLatestMetaSerial unset, so main requests stay blocked until a network meta
                // response arrives.
                mMetaRequestHelper.addCache(param, metaInfo);
                // キャッシュしたメタデータを保持
                mCurrentMetaInfo = metaInfo;
                onUpdate();
            } else {
                // A miss is marked as checked, so in later passes this param skips the database
                // and goes straight to the network, e.g. after a failed request;
                // onSuccessMetaRequest removes the mark.
                mMetaCheckDBHelper.addCheckedDatabase(param);
                resultList.add(param);
            }
        }
        return resultList;
    }

    /**
     * メタ情報のリクエスト.
     *
     * @param requestList リクエスト対象のリスト
     */
    private void postMetaRequest(List<NTCustomizedRouteShapeMetaRequestParam> requestList) {
        // When checkRequestable is false, the params are neither added to the requesting list nor
        // sent.
        if (!checkRequestable()) {
            return;
        }

        List<NTStringRequest> list = createMetaRequestList(requestList);
        // Params are marked as requesting before any request is handed over, so a callback that
        // fires at once can already remove them in onMetaRequestFinished.
        mMetaRequestHelper.addAllRequestingList(requestList);
        for (NTStringRequest item : list) {
            addRequest(item);
        }
    }

    /**
     * One request per param; makeMetaUrl adds no query, so every meta request hits the same URL
     * and the params differ only in which one their callbacks report back.
     */
    private List<NTStringRequest> createMetaRequestList(List<NTCustomizedRouteShapeMetaRequestParam> requestList) {
        List<NTStringRequest> resultList = new ArrayList<>();
        for (final NTCustomizedRouteShapeMetaRequestParam param : requestList) {
            NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String result) {
                    // Success, error and cancel all end in onMetaRequestFinished, so the param
                    // leaves the requesting list whatever the outcome; only success can fill the
                    // cache.
                    NTRequestResult requestResult = onSuccessMetaRequest(param, result);
                    onMetaRequestFinished(param, requestResult);
                }
            };

            NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError volleyError) {
                    NTRequestResult result = onRequestError(volleyError);
                    onMetaRequestFinished(param, result);
                }
            };

            INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(
                    url, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
            // Meta requests use META_PRIORITY (FORCE), while main requests use MAIN_PRIORITY
            // (LOW).
            request.setMapRequestPriority(META_PRIORITY);
            resultList.add(request);
        }
        return resultList;
    }

    /**
     * メタ情報のリクエスト成功時のレスポンス処理.
     *
     * @param param   成功時のリクエストパラメータ
     * @param jsonStr レスポンス
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMetaRequest(NTCustomizedRouteShapeMetaRequestParam param, String jsonStr) {
        NTCustomizedRouteShapeMetaInfo metaInfo = NTCustomizedRouteShapeMetaInfo.create(jsonStr);
        // A response that does not parse or fails isValid becomes FAILURE and changes no database,
        // cache or serial state.
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        // 保管しているメタデータと取得したメタデータのシリアルNoで比較
        NTCustomizedRouteShapeMetaInfo preMetaInfo = NTCustomizedRouteShapeMetaInfo.create(mDatabaseProvider.findMetaData());
        // The response is compared with the stored record, not with mCurrentMetaInfo: stored
        // serial A and received B means an update, A and A keeps stored main data, and an empty
        // database always counts as an update.
        boolean needsUpdateMetaInfo = preMetaInfo == null || !metaInfo.getSerial().equals(preMetaInfo.getSerial());

        if (needsUpdateMetaInfo) {
            mDatabaseProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
            // メタ情報が更新されたため、本体情報はクリア
            mDatabaseProvider.deleteMainDataDatabase();
            // The in-memory main cache is dropped along with the main table, so neither source
            // keeps shapes that were loaded under the previous serial.
            mMainRequestHelper.clearCache();
        }
        // The cache and both latest-meta fields are set whether or not the serial changed, so a
        // repeat response still unblocks main requests.
        mMetaRequestHelper.addCache(param, metaInfo);
        // 最新メタデータのシリアルNoを保持
        mLatestMetaSerial = metaInfo.getSerial();
        // 最新メタデータも保持
        mCurrentMetaInfo = metaInfo;
        // Removing the checked mark lets a later pass for this param read the database again,
        // which now holds the record just written or kept.
        mMetaCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    /**
     * メタ情報リクエスト用のURL生成.
     */
    private String makeMetaUrl() {
        // The builder is shared, so its query is cleared before each URL is made.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * メタ情報のリクエスト終了時の処理.
     */
    private void onMetaRequestFinished(NTCustomizedRouteShapeMetaRequestParam param, NTRequestResult result) {
        // Runs for success, error and cancel alike; the base class's onEndMapRequest receives the
        // outcome, and the listener is notified even on failure.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /*******************************************************************************
     * 本体情報
     ******************************************************************************/

    /**
     * 本体情報の非同期処理.
     */
    private void fetchMainDataAsync() {
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // try/finally clears the busy flag even if fetchMainData throws, so later main
                // passes are not blocked.
                try {
                    fetchMainData();
                } finally {
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * 本体情報のデータ取得.
     */
    private void fetchMainData() {
        // An empty list ends the pass without touching the database or network.
        List<NTCustomizedRouteShapeMainRequestParam> requestableList = mMainRequestHelper.createRequireRequestList();
        if (requestableList.isEmpty()) {
            return;
        }

        List<NTCustomizedRouteShapeMainRequestParam> resultList = loadMainRequest(requestableList);
        if (resultList.isEmpty()) {
            return;
        }

        postMainRequest(resultList);
    }

    /**
     * 本体情報のDBからの取得.
     *
     * @param requestList DB取得する本体情報のリクエストリスト
     * @return DBに存在しなかったデータ本体のリクエストリスト
     */
    private List<NTCustomizedRouteShapeMainRequestParam> loadMainRequest(List<NTCustomizedRouteShapeMainRequestParam> requestList) {
        NTCustomizedRouteShapeMainInfo mainInfo;
        List<NTCustomizedRouteShapeMainRequestParam> resultList = new ArrayList<>();
        for (NTCustomizedRouteShapeMainRequestParam param : requestList) {
            mainInfo = null;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                // Main lookups are keyed by route id; unlike meta there is no serial condition,
                // only the checked mark.
                mainInfo = NTCustomizedRouteShapeMainInfo.create(mDatabaseProvider.findMainData(param.getRouteId()));
            }

            if (mainInfo != null) {
                // A hit is cached and reported at once; it is not compared with the current meta
                // serial here, and stored main data is cleared only when onSuccessMetaRequest sees
                // a serial change.
                mMainRequestHelper.addCache(param, mainInfo);
                onUpdate();
            } else {
                // A miss is marked as checked, so later passes send this param to the network
                // without reading the database again, until onSuccessMainRequest removes the mark.
                mMainCheckDBHelper.addCheckedDatabase(param);
                resultList.add(param);
            }
        }
        return resultList;
    }

    /**
     * 本体情報のリクエスト.
     *
     * @param requestList リクエスト対象のリスト
     */
    private void postMainRequest(List<NTCustomizedRouteShapeMainRequestParam> requestList) {
        if (!checkRequestable()) {
            return;
        }

        // Filtering happens after the database pass, so stored routes are served before any meta
        // is known; only network fetches wait for it.
        List<NTCustomizedRouteShapeMainRequestParam> requestableList = createRequestableMainParamList(requestList);
        List<NTStringRequest> requests = createMainRequestList(requestableList);
        // Only the filtered list is marked as requesting; when meta is missing it is empty, so
        // params that missed the database are neither sent nor marked.
        mMainRequestHelper.addAllRequestingList(requestableList);
        for (NTStringRequest item : requests) {
            addRequest(item);
        }
    }

    /**
     * リクエスト可能な本体情報のリクエストリストの生成.
     * <br>
     * メタ情報が未取得の場合は空のリストを返す.
     *
     * @param list リクエストの処理対象のリスト
     * @return リクエスト可能なリスト
     */
    private List<NTCustomizedRouteShapeMainRequestParam> createRequestableMainParamList(List<NTCustomizedRouteShapeMainRequestParam> list) {
        // Both fields must be set; mLatestMetaSerial comes only from a network meta success, so
        // meta found only in the database is not enough.
        boolean isRequestable = mCurrentMetaInfo != null && mLatestMetaSerial != null;
        return isRequestable ? list : new ArrayList<NTCustomizedRouteShapeMainRequestParam>();
    }

    private List<NTStringRequest> createMainRequestList(List<NTCustomizedRouteShapeMainRequestParam> requestList) {
        List<NTStringRequest> resultList = new ArrayList<>();
        for (NTCustomizedRouteShapeMainRequestParam param : requestList) {
            resultList.add(createMainRequest(param));
        }
        return resultList;
    }

    /**
     * Each listener captures this request's own param, so the callbacks update the cache and
     * requesting list for exactly the route that was asked for.
     */
    private NTStringRequest createMainRequest(final NTCustomizedRouteShapeMainRequestParam param) {
        NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String result) {
                // Success, error and cancel all end in onMainRequestFinished, so the param always
                // leaves the requesting list.
                NTRequestResult requestResult = onSuccessMainRequest(param, result);
                onMainRequestFinished(param, requestResult);
            }
        };

        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError volleyError) {
                NTRequestResult result = onRequestError(volleyError);
                onMainRequestFinished(param, result);
            }
        };

        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };

        String url = makeMainRequestUrl(param);
        NTStringRequest request = new NTStringRequest(
                url, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        // LOW priority, unlike the FORCE priority of meta requests.
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 本体情報のリクエスト成功時の処理.
     *
     * @param param   リクエストパラメータ
     * @param jsonStr 本体情報のレスポンス
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMainRequest(NTCustomizedRouteShapeMainRequestParam param, String jsonStr) {
        NTCustomizedRouteShapeMainInfo mainInfo = NTCustomizedRouteShapeMainInfo.create(jsonStr);
        // A response that does not parse becomes FAILURE and stores nothing in the cache or
        // database.
        if (mainInfo == null) {
            return NTRequestResult.FAILURE;
        }

        mMainRequestHelper.addCache(param, mainInfo);
        // The raw response string is stored under the route id, so loadMainRequest can rebuild it
        // later with NTCustomizedRouteShapeMainInfo.create.
        mDatabaseProvider.insertMainData(param.getRouteId(), jsonStr);
        mMainCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    /**
     * 本体リクエスト用のURL生成.
     *
     * @param param リクエストパラメータ
     */
    private String makeMainRequestUrl(NTCustomizedRouteShapeMainRequestParam param) {
        // The shared builder is reset before adding this param's route id and the coordinate unit
        // value, so no query from an earlier URL remains.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.addRouteId(param.getRouteId());
        mMainUriBuilder.addCoordUnit(URL_PARAM_COORD_UNIT_VALUE);
        return mMainUriBuilder.makeURL();
    }

    /**
     * 本体情報のリクエスト終了時の処理.
     */
    private void onMainRequestFinished(NTCustomizedRouteShapeMainRequestParam param, NTRequestResult result) {
        // Runs for every outcome; the base class gets the result and the listener is notified even
        // when the request failed or was cancelled.
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }
}
