/*
 * Loads administrative polygon data in two stages: a meta record that carries a serial, and main
 * polygon data keyed by code. Callers clear the queues in onPreUpdate, add params, then call
 * onPostUpdate, which starts the fetch on one of two single-thread executors. Each fetch first
 * tries the database once per param and sends network requests for the rest. A meta response whose
 * serial differs from the stored one wipes the main data. Main requests go out in batches of up to
 * 20 codes only after a meta response has succeeded. Every load or completion notifies the status
 * listener.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativepolygon;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTAdministrativePolygonLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.NTAdministrativePolygonMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativepolygon.request.NTAdministrativePolygonMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.database.NTAdministrativePolygonProvider;
import com.sysazo.components.map3.options.access.loader.online.administrativepolygon.internal.NTAdministrativePolygonUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行政区ポリゴンローダー
 * オンライン ロード.
 */
public class NTOnlineAdministrativePolygonLoader extends NTAbstractOnlineLoader implements INTAdministrativePolygonLoader, INTLoaderEvent {

    /**
     * Combined with JSON_EXTENSION to form the name of the header entry, which is matched
     * case-insensitively inside the main zip response.
     */
    private static final String HEADER_FILE_NAME = "header";

    private static final String JSON_EXTENSION = ".json";
    private static final String POLYGON_EXTENSION = ".polygon";

    /**
     * Meta requests use FORCE priority and main requests use LOW.
     */
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    /**
     * Caps the main request queue in the constructor; MAX_REQUEST_MAIN_SIZE sets how many codes go
     * into one main URL.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * meta ヘルパー.
     */
    private NTLoaderRequestHelper<NTAdministrativePolygonMetaRequestParam, NTAdministrativePolygonMetaInfo> mMetaRequestHelper;

    /**
     * main ヘルパー.
     */
    private NTLoaderRequestHelper<NTAdministrativePolygonMainRequestParam, NTAdministrativePolygonMainInfo> mMainRequestHelper;

    /**
     * meta チェック DB ヘルパー.
     */
    private NTLoaderCheckDatabaseHelper<NTAdministrativePolygonMetaRequestParam> mMetaCheckDBHelper;

    /**
     * main チェック DB ヘルパー.
     */
    private NTLoaderCheckDatabaseHelper<NTAdministrativePolygonMainRequestParam> mMainCheckDBHelper;

    /**
     * プロバイダ.
     */
    private NTAdministrativePolygonProvider mDatabaseProvider;

    /**
     * meta 実行 エクセキュータ.
     */
    private final ExecutorService mMetaExecutor;
    /**
     * Set on the calling thread and cleared on the executor thread, hence volatile; while it is
     * true, a further fetchMetaDataAsync call does nothing.
     */
    private volatile boolean mIsMetaBusy;

    /**
     * main 実行 エクセキュータ.
     */
    private final ExecutorService mMainExecutor;
    /**
     * Same role as mIsMetaBusy, for the main executor.
     */
    private volatile boolean mIsMainBusy;

    /**
     * 取得成功したイベントに通知するリスナ.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * 最新の meta シリアル.
     */
    private String mLatestMetaSerial;

    /**
     * 現在の meta 情報.
     */
    private NTAdministrativePolygonMetaInfo mCurrentMetaInfo;

    /**
     * Meta and main use separate builders, each cleared and rebuilt for every URL, but both get
     * the same query listener.
     */
    private final NTAdministrativePolygonUriBuilder mMetaUriBuilder;
    private final NTAdministrativePolygonUriBuilder mMainUriBuilder;

    /**
     * コンストラクタ.
     *
     * @param context               コンテキスト
     * @param metaBaseUrl           meta ベースURL
     * @param mainBaseUrl           main ベースURL
     * @param requestHandler        リクエストハンドラ
     * @param headerListener        ヘッダリスナ
     * @param administrativeWebQueryListener クエリーリスナ
     */
    public NTOnlineAdministrativePolygonLoader(final Context context,
                                               final String metaBaseUrl, final String mainBaseUrl,
                                               final NTMapRequestHandler requestHandler,
                                               final NTWebHeaderListener headerListener,
                                               final NTWebQueryListener administrativeWebQueryListener) {
        super(context, requestHandler, headerListener, administrativeWebQueryListener);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        // Only the main queue gets a size cap; the meta queue keeps the helper's default.
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

        mDatabaseProvider = new NTAdministrativePolygonProvider(context);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTAdministrativePolygonUriBuilder(metaBaseUrl, administrativeWebQueryListener);
        mMainUriBuilder = new NTAdministrativePolygonUriBuilder(mainBaseUrl, administrativeWebQueryListener);
    }

    @Override
    public void onPause() {
        // Only cancels requests; the executors stay usable, so later updates can fetch again.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, both fetch*Async methods return early through their isShutdown checks.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void clearCache() {
        // Removes the stored meta and main rows through the provider.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public void onPreUpdate() {
        // Start of an update round: queues are emptied here, refilled through add*RequestQueue,
        // and processed in onPostUpdate.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        // A fetch task is started only when its queue has entries.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public boolean isLatestMeta(String metaSerial) {
        // False until a meta response succeeds, because only onSuccessMetaRequest sets the serial;
        // a meta loaded from the database does not set it, and a header mismatch resets it to
        // null.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(metaSerial);
    }

    @Override
    public NTAdministrativePolygonMetaRequestResult getMetaCacheData(NTAdministrativePolygonMetaRequestParam param) {
        // Returns null on a cache miss; on a hit it wraps the cached info together with the param.
        NTAdministrativePolygonMetaInfo metaInfo = mMetaRequestHelper.getCacheData(param);
        if (metaInfo == null) {
            return null;
        }
        return new NTAdministrativePolygonMetaRequestResult(param, metaInfo);
    }

    @Override
    public boolean addMetaRequestQueue(NTAdministrativePolygonMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTAdministrativePolygonMainRequestResult getMainCacheData(NTAdministrativePolygonMainRequestParam param) {
        NTAdministrativePolygonMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo == null) {
            return null;
        }
        return new NTAdministrativePolygonMainRequestResult(param, mainInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTAdministrativePolygonMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * このローダーの更新処理を通知する.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * meta 要求を非同期で実行する.
     */
    private void fetchMetaDataAsync() {
        // Skips the call while a fetch is still running or after onDestroy.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // The flag is cleared once requests are posted, not when their responses arrive.
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * meta のリクエストを生成する.
     */
    private void fetchMetaData() {
        List<NTAdministrativePolygonMetaRequestParam> requireRequestList = mMetaRequestHelper.createRequireRequestList();
        if (requireRequestList.isEmpty()) {
            return;
        }

        // DBからのロード処理
        final List<NTAdministrativePolygonMetaRequestParam> requestList = loadMetaRequest(requireRequestList);
        if (requestList.isEmpty()) {
            return;
        }

        // リクエストを送る
        postMetaRequest(requestList);
    }

    /**
     * meta を DB からロードし、リクエスト対象を返す.
     */
    private List<NTAdministrativePolygonMetaRequestParam> loadMetaRequest(final List<NTAdministrativePolygonMetaRequestParam> requireRequestList) {
        // 返り値格納用リスト
        final List<NTAdministrativePolygonMetaRequestParam> requestList = new ArrayList<>();
        // DBに存在するデータになってるかチェック
        for (NTAdministrativePolygonMetaRequestParam requireRequest : requireRequestList) {
            NTAdministrativePolygonMetaInfo metaInfo = null;
            // serialが空で、DB未チェックの場合はDBから取得
            if (requireRequest.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(requireRequest)) {
                // findMetaData takes no key: there is one stored meta record.
                metaInfo = NTAdministrativePolygonMetaInfo.create(mDatabaseProvider.findMetaData());
            }
            if (metaInfo != null) {
                mMetaRequestHelper.addCache(requireRequest, metaInfo);
                // A database hit sets the current meta but not mLatestMetaSerial, so main requests
                // stay blocked until a network meta succeeds.
                mCurrentMetaInfo = metaInfo;
                onUpdate();
            } else {
                // A param is marked as checked so the next round skips the database and goes to
                // the network.
                mMetaCheckDBHelper.addCheckedDatabase(requireRequest);
                requestList.add(requireRequest);
            }
        }
        return requestList;
    }

    /**
     * ローダー に対して META のリクエストを流す.
     *
     * @param requestParamList リクエスト対象
     */
    private void postMetaRequest(final List<NTAdministrativePolygonMetaRequestParam> requestParamList) {
        // When checkRequestable fails, nothing is sent and no param is marked as requesting.
        if (!checkRequestable()) {
            return;
        }

        List<NTStringRequest> mapRequestList = createMetaRequestList(requestParamList);
        // Params are marked as requesting before the requests are queued, so each completion
        // callback has an entry to remove.
        mMetaRequestHelper.addAllRequestingList(requestParamList);

        for (NTStringRequest mapRequest : mapRequestList) {
            addRequest(mapRequest);
        }
    }

    /**
     * Meta のリクエストを非同期で実行するリクエストの作成.
     */
    private List<NTStringRequest> createMetaRequestList(final List<NTAdministrativePolygonMetaRequestParam> requireRequestList) {
        List<NTStringRequest> requestList = new ArrayList<>();
        // リクエスト単位毎ループ
        for (final NTAdministrativePolygonMetaRequestParam requestParam : requireRequestList) {
            // Each param gets its own listeners, so success, error and cancel all finish exactly
            // that param.
            NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String jsonString) {
                    NTRequestResult requestResult = onSuccessMetaRequest(requestParam, jsonString);
                    onMetaRequestFinished(requestParam, requestResult);
                }
            };
            NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult requestResult = onRequestError(error);
                    onMetaRequestFinished(requestParam, requestResult);
                }
            };
            INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(requestParam, requestResult);
                }
            };
            // makeMetaUrl takes no param, so every meta request uses the same URL.
            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, onErrorListener, onCancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    private NTRequestResult onSuccessMetaRequest(final NTAdministrativePolygonMetaRequestParam param, final String jsonString) {
        final NTAdministrativePolygonMetaInfo responseMetaInfo = NTAdministrativePolygonMetaInfo.create(jsonString);
        // Null or invalid metadata returns FAILURE and changes no state.
        if (responseMetaInfo != null && responseMetaInfo.isValid()) {
            NTAdministrativePolygonMetaInfo before = NTAdministrativePolygonMetaInfo.create(mDatabaseProvider.findMetaData());
            // The check compares the response with the database, not with memory: for example,
            // stored "A" and response "B" insert B, delete the main data and clear the main cache,
            // while equal serials keep the main data.
            boolean changeSerial = before == null || !responseMetaInfo.getSerial().equals(before.getSerial());
            if (changeSerial) {
                mDatabaseProvider.insertMetaData(responseMetaInfo.getSerial(), responseMetaInfo.getMetaJson());
                mDatabaseProvider.deleteMainDataDatabase();
                mMainRequestHelper.clearCache();
            }
            mMetaRequestHelper.addCache(param, responseMetaInfo);
            // Set whether or not the serial changed, and this unblocks main requests in
            // createRequestableMainParamList.
            mLatestMetaSerial = responseMetaInfo.getSerial();
            mCurrentMetaInfo = responseMetaInfo;
            // Clears the checked mark so the param's database lookup can happen again.
            mMetaCheckDBHelper.removeCheckedDatabase(param);
            return NTRequestResult.SUCCESS;
        }
        return NTRequestResult.FAILURE;
    }

    private String makeMetaUrl() {
        // The builder is reused for every meta URL, so its query is cleared before each build.
        mMetaUriBuilder.clearQuery();

        return mMetaUriBuilder.makeURL();
    }

    private void onMetaRequestFinished(final NTAdministrativePolygonMetaRequestParam requestParam, final NTRequestResult requestResult) {
        // Every outcome (success, error or cancel) follows the same order: the param is unmarked,
        // the result goes to the base class, and the listener is notified.
        mMetaRequestHelper.removeRequestingList(requestParam);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    /**
     * main 要求を非同期で実行する.
     */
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

    /**
     * main のリクエストを生成する.
     */
    private void fetchMainData() {
        List<NTAdministrativePolygonMainRequestParam> requireRequestList = mMainRequestHelper.createRequireRequestList();
        if (requireRequestList.isEmpty()) {
            return;
        }

        // DBからのロード処理
        final List<NTAdministrativePolygonMainRequestParam> requestList = loadMainRequest(requireRequestList);
        if (requestList.isEmpty()) {
            return;
        }

        // リクエストを送る
        postMainRequest(requestList);
    }

    /**
     * main のロードリクエストを生成する.
     *
     * @param requireRequestList 取得リクエスト
     * @return リクエスト対象
     */
    private List<NTAdministrativePolygonMainRequestParam> loadMainRequest(final List<NTAdministrativePolygonMainRequestParam> requireRequestList) {
        final List<NTAdministrativePolygonMainRequestParam> requestList = new ArrayList<>();
        // DBに存在するか判定して存在しない場合 取得
        for (NTAdministrativePolygonMainRequestParam requireRequest : requireRequestList) {
            NTAdministrativePolygonMainInfo mainInfo = null;
            // Each param is read from the database only the first time; once checked, it is always
            // sent to the network.
            if (!mMainCheckDBHelper.isCheckedData(requireRequest)) {
                mainInfo = NTAdministrativePolygonMainInfo.create(mDatabaseProvider.findMainData(requireRequest.getCode()));
            }
            if (mainInfo != null) {
                mMainRequestHelper.addCache(requireRequest, mainInfo);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(requireRequest);
                requestList.add(requireRequest);
            }
        }
        return requestList;
    }

    /**
     * ローダー に対して MAIN のリクエストを流す.
     *
     * @param requestParamList リクエスト対象
     */
    private void postMainRequest(List<NTAdministrativePolygonMainRequestParam> requestParamList) {
        if (!checkRequestable()) {
            return;
        }
        // The list is empty when no meta is known, so nothing is sent and nothing is marked as
        // requesting.
        List<NTAdministrativePolygonMainRequestParam> requestableParamList = createRequestableMainParamList(requestParamList);
        List<NTByteRequest> mapRequestList = createMainRequestList(requestableParamList);
        mMainRequestHelper.addAllRequestingList(requestableParamList);

        for (NTByteRequest mapRequest : mapRequestList) {
            addRequest(mapRequest);
        }
    }

    private List<NTAdministrativePolygonMainRequestParam> createRequestableMainParamList(List<NTAdministrativePolygonMainRequestParam> requestParamList) {
        // Both fields are needed, and mLatestMetaSerial comes only from a successful meta
        // response.
        if (mCurrentMetaInfo == null || mLatestMetaSerial == null) {
            return new ArrayList<>();
        }
        return requestParamList;
    }

    private List<NTByteRequest> createMainRequestList(final List<NTAdministrativePolygonMainRequestParam> requireMainRequestList) {
        // コード単位のバイトリクエスト
        final List<NTByteRequest> requestList = new ArrayList<>();

        final int allBulkRequestCount = requireMainRequestList.size();
        // Splits the params into chunks of 20: 45 params give [0,20), [20,40) and [40,45), three
        // requests in all; an empty list gives none.
        for (int i = 0; i * MAX_REQUEST_MAIN_SIZE < allBulkRequestCount; i++) {
            // 送出対象
            final List<NTAdministrativePolygonMainRequestParam> paramList = new ArrayList<>();

            // 送出数に満たないコード群
            final int sendRequestCount = MAX_REQUEST_MAIN_SIZE;
            final int startPosition = i * MAX_REQUEST_MAIN_SIZE;
            // The last chunk holds only the remaining params: 45 - 40 = 5.
            final int currentImplCount = ((startPosition + sendRequestCount) > allBulkRequestCount) ? allBulkRequestCount - startPosition : sendRequestCount;

            // Copied into a new list because subList is a view backed by the caller's list.
            paramList.addAll(requireMainRequestList.subList(startPosition, startPosition + currentImplCount));

            NTByteRequest request = createMainRequest(paramList);
            requestList.add(request);
        }
        return requestList;
    }

    private NTByteRequest createMainRequest(final List<NTAdministrativePolygonMainRequestParam> paramList) {
        // All params in a batch share one response, and one callback finishes the whole batch.
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] byteArray) {
                NTRequestResult requestResult = onSuccessMainRequest(paramList, byteArray);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult requestResult = onRequestError(error);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(paramList, requestResult);
            }
        };

        // The batch's codes become the builder's mesh list.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, onErrorListener, onCancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(final List<NTAdministrativePolygonMainRequestParam> paramList, final byte[] byteArray) {
        final Map<NTAdministrativePolygonMainRequestParam, byte[]> unzipMainParamMap = new HashMap<>();
        // 回答が取れ次第 DB 格納処理
        boolean result = NTMapZipUtils.unzipParts(byteArray, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String path, byte[] file) {
                // 変換出来るファイルのみ処理
                if (!path.endsWith(JSON_EXTENSION) && !path.endsWith(POLYGON_EXTENSION)) {
                    return true;
                }

                // ヘッダ情報が返ってきている場合は meta が更新されたか取得
                if (path.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTAdministrativePolygonMetaInfo headerInfo = NTAdministrativePolygonMetaInfo.create(new String(file));
                    if (headerInfo == null || !headerInfo.isValid()) {
                        return true;
                    }
                    // When the header serial differs from the latest meta serial, all meta and
                    // main data is cleared from the database and caches. Polygons collected so far
                    // are dropped too, so only polygon entries after the header in zip order are
                    // kept.
                    if (!isLatestMeta(headerInfo.getSerial())) {
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mDatabaseProvider.deleteMetaDataDatabase();
                        mDatabaseProvider.deleteMainDataDatabase();
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        unzipMainParamMap.clear();
                    }
                    return true;
                }

                if (!path.endsWith(POLYGON_EXTENSION)) {
                    return true;
                }

                // Turns the entry name into a code: "abc.polygon" becomes "abc".
                String mainCode = path.replace(POLYGON_EXTENSION, "");
                // The file is mapped to every param with an equal code; files that match no param
                // are ignored.
                for (NTAdministrativePolygonMainRequestParam requestParam : paramList) {
                    if (requestParam.getCode().equals(mainCode)) {
                        unzipMainParamMap.put(requestParam, file);
                    }
                }

                return true;
            }
        });

        // The result is FAILURE if unzipping returns false or any polygon fails to parse; parsed
        // polygons are still cached and stored. Params with no entry in the zip get nothing cached
        // and do not cause a failure.
        boolean requestResult = true;
        for (Map.Entry<NTAdministrativePolygonMainRequestParam, byte[]> entry : unzipMainParamMap.entrySet()) {
            NTAdministrativePolygonMainRequestParam param = entry.getKey();
            byte[] polygonDataBytes = entry.getValue();
            NTAdministrativePolygonMainInfo info = NTAdministrativePolygonMainInfo.create(polygonDataBytes);
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
                mDatabaseProvider.insertMainData(param.getCode(), polygonDataBytes);
                // Clears the checked mark so a later round may read this code from the database
                // again.
                mMainCheckDBHelper.removeCheckedDatabase(param);
            } else {
                requestResult = false;
            }
        }

        // レスポンス結果更新
        return result && requestResult ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    private String makeMainRequestUrl(final List<NTAdministrativePolygonMainRequestParam> paramList) {
        // コード群の生成
        List<String> codeList = new ArrayList<>();
        for (NTAdministrativePolygonMainRequestParam param : paramList) {
            codeList.add(param.getCode());
        }

        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(codeList);

        return mMainUriBuilder.makeURL();
    }

    private void onMainRequestFinished(final List<NTAdministrativePolygonMainRequestParam> paramList, final NTRequestResult requestResult) {
        // Unmarks every param of the batch, whatever the outcome.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(requestResult);
        onUpdate();
    }
}
