/*
 * Loads administrative-code data over the network in two stages: a metadata document that carries
 * a serial, and per-mesh data fetched in batches as zipped JSON. Callers register params with
 * addMetaRequestQueue and addMainRequestQueue. onPostUpdate then hands each non-empty queue to its
 * own single-thread executor, which builds Volley requests and submits them through the base
 * loader. Main requests are built only after a valid meta has been stored. A changed meta serial,
 * whether from the meta response or from the header inside a main response, clears the cached main
 * data. Every finished request, whether it succeeded, failed or was cancelled, leaves the
 * requesting list and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.administrativecode;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.administrativecode.internal.NTAdministrativeCodeUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Meta and main data each pair a request helper, a URI builder and an executor with a busy flag;
 * the two pipelines share only the meta serial state.
 */
public class NTOnlineAdministrativeCodeLoader extends NTAbstractOnlineLoader implements INTAdministrativeCodeLoader, INTLoaderEvent {

    /**
     * メッシュ1つあたりの通信処理の最大数.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * Combined with JSON_EXTENSION, this gives "header.json", the zip entry that
     * onSuccessMainRequest parses as metadata instead of mesh data.
     */
    private final static String HEADER_FILE_NAME = "header";
    private final static String JSON_EXTENSION = ".json";

    /**
     * メタデータ取得の優先度.
     */
    private final static NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;

    /**
     * Used only for meta URLs; its query is cleared before every URL, so no parameters carry over
     * between builds.
     */
    private final NTAdministrativeCodeUriBuilder mMetaUriBuilder;
    private NTLoaderRequestHelper<NTAdministrativeCodeMetaRequestParam, NTAdministrativeCodeMetaInfo> mMetaRequestHelper
            = new NTLoaderRequestHelper<>();
    /**
     * Serial of the last meta accepted. It stays null until the first valid meta, and it is reset
     * to null when a main response carries a different serial.
     */
    private String mLatestMetaSerial;
    /**
     * Gates main requests: while null, createRequestableMainParamList drops every main param. It
     * is also the baseline that onSuccessMetaRequest compares serials against.
     */
    private NTAdministrativeCodeMetaInfo mCurrentMetaInfo;

    /**
     * A single thread, so meta request lists are built one batch at a time.
     */
    private final ExecutorService mMetaExecutor;
    /**
     * Set on the caller's thread before the task is queued and cleared on the executor thread when
     * the task ends, so at most one meta task is pending. It is volatile so that both threads see
     * the change.
     */
    private volatile boolean mIsMetaBusy;

    /**
     * メイン取得処理の優先度.
     */
    private final static NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    private final NTAdministrativeCodeUriBuilder mMainUriBuilder;
    private NTLoaderRequestHelper<NTAdministrativeCodeMainRequestParam, NTAdministrativeCodeMainInfo> mMainRequestHelper
            = new NTLoaderRequestHelper<>();

    /**
     * APIあたりのリクエスト最大メッシュ数.
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * Single thread, so the shared mMainUriBuilder is only used from one worker at a time.
     */
    private final ExecutorService mMainExecutor;
    /**
     * Plays the same role as mIsMetaBusy, but for the main pipeline.
     */
    private volatile boolean mIsMainBusy;

    /**
     * May be null, in which case onUpdate does nothing.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ.
     *
     * @param context         コンテキスト
     * @param metaUrlBase     META取得URLベース
     * @param mainUrlBase     Data取得URLベース
     * @param handler         リクエストハンドラ
     * @param headerListener  Webヘッダーリスナー
     * @param queryListener   Webクエリリスナー
     */
    public NTOnlineAdministrativeCodeLoader(final Context context,
                                            final String metaUrlBase,
                                            final String mainUrlBase,
                                            final NTMapRequestHandler handler,
                                            final NTWebHeaderListener headerListener,
                                            final NTWebQueryListener queryListener) {
        super(context, handler, headerListener, queryListener);
        // The meta helper keeps its default queue size; only the main queue is capped, at 20.
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);

        // メタデータのリクエストパラメータ
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMetaUriBuilder = new NTAdministrativeCodeUriBuilder(metaUrlBase, queryListener);
        // メインのリクエストパラメータ
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMainUriBuilder = new NTAdministrativeCodeUriBuilder(mainUrlBase, queryListener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onPause() {
        // Delegates to the base loader's cancel; the executors stay alive, so fetching can resume
        // after onPause.
        cancelRequest();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDestroy() {
        // Requests are destroyed before the executors shut down; isShutdown() then blocks any
        // later fetch*Async call.
        destroyRequest();

        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();

        // Resets the flags so that no busy state is left over after destruction.
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    /**
     * 描画更新チェック前に実行.
     */
    @Override
    public void onPreUpdate() {
        // Empties both queues at the start of each draw-update check, so only params registered
        // during that check are fetched in onPostUpdate.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    /**
     * 描画更新チェック後に実行.
     */
    @Override
    public void onPostUpdate() {
        // Both caches are trimmed before any fetch starts.
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        // リクエスト
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    /**
     * 最新のMetaVersionになっているかチェックする.
     *
     * @param serial シリアル
     * @return true:最新 , false:最新じゃない
     */
    @Override
    public boolean isLatestMeta(final String serial) {
        // Returns false before any meta has been stored, and also for a null serial.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    /**
     * META情報を取得する.
     *
     * @param param リクエストパラメータ
     * @return META情報
     */
    @Override
    public NTAdministrativeCodeMetaRequestResult getMetaCacheData(final NTAdministrativeCodeMetaRequestParam param) {
        // A cache miss gives null rather than an empty result, so callers must check for null
        // before reading.
        NTAdministrativeCodeMetaInfo info = mMetaRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTAdministrativeCodeMetaRequestResult(param, info);
    }

    /**
     * META取得の登録する.
     *
     * @param param リクエストパラメータ
     * @return 登録可否
     */
    @Override
    public boolean addMetaRequestQueue(final NTAdministrativeCodeMetaRequestParam param) {
        // Returns the helper's verdict on whether the param was accepted into the queue.
        return mMetaRequestHelper.addRequestQueue(param);
    }

    /**
     * 情報を取得する.
     *
     * @param param リクエストパラメータ
     * @return 情報
     */
    @Override
    public NTAdministrativeCodeMainRequestResult getMainCacheData(final NTAdministrativeCodeMainRequestParam param) {
        // Main data is cleared whenever the meta serial changes, so a miss here can follow a meta
        // update.
        NTAdministrativeCodeMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTAdministrativeCodeMainRequestResult(param, info);
    }

    /**
     * 取得の登録する.
     *
     * @param param リクエストパラメータ
     * @return 登録可否
     */
    @Override
    public boolean addMainRequestQueue(final NTAdministrativeCodeMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    /**
     * ロードイベントリスナーの設定.
     */
    @Override
    public void setOnChangeLoaderStatusListener(final NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * ロード取得イベントの発行.
     */
    private void onUpdate() {
        // Fired once per finished meta or main request, on whichever thread runs the Volley
        // callback.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * META情報を非同期取得する.
     */
    private void fetchMetaDataAsync() {
        // Skips the call when a task is already pending or the loader is destroyed; queued params
        // wait for a later onPostUpdate.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }

        // The flag is set before execute so that a second onPostUpdate arriving before the task
        // starts is still rejected.
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // Cleared only after fetchMetaData returns, which means after the requests are
                // submitted, not after they finish.
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * META情報の取得処理.
     */
    private void fetchMetaData() {
        // The helper builds the list from its queue; an empty list means there is nothing to send.
        List<NTAdministrativeCodeMetaRequestParam> requestParams = mMetaRequestHelper.createRequireRequestList();
        if (requestParams.isEmpty()) {
            return;
        }
        postMetaRequest(requestParams);
    }

    /**
     * 行政区画META情報通信のリクエスト処理.
     * @param requestParams リクエストのURLパラメータ
     */
    private void postMetaRequest(final List<NTAdministrativeCodeMetaRequestParam> requestParams) {
        // If the base loader reports that requests cannot be made now, the params are not marked
        // as requesting, so a later cycle can queue them again.
        if (!checkRequestable()) {
            return;
        }

        final List<NTStringRequest> requestList = createMetaRequestList(requestParams);

        // Params are marked as requesting before any request is submitted, so a callback that
        // fires quickly can still remove them.
        mMetaRequestHelper.addAllRequestingList(requestParams);
        for (final NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    /**
     * 行政区画META情報通信のリクエスト作成.
     * @param requestParams リクエストのURLパラメータ
     * @return リクエストリスト
     */
    private List<NTStringRequest> createMetaRequestList(final List<NTAdministrativeCodeMetaRequestParam> requestParams) {
        List<NTStringRequest> requestList = new ArrayList<>();

        for (final NTAdministrativeCodeMetaRequestParam param : requestParams) {
            // Each request gets its own success, error and cancel listeners bound to its param.
            // Every path ends in onMetaRequestFinished, so the param always leaves the requesting
            // list.
            final NTVolleyRequest.NTOnSuccessListener successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(final String response) {
                    NTRequestResult result = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, result);
                }
            };
            final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(final VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };
            final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };

            // Every meta param produces the same URL, because the query is cleared and nothing
            // from the param is appended.
            String requestUrl = makeMetaUrl();
            final NTStringRequest request = new NTStringRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * 通信の成功結果を処理する.
     * @param param リクエストパラメータ
     * @param response JSONデータ
     * @return 処理結果
     */
    private NTRequestResult onSuccessMetaRequest(final NTAdministrativeCodeMetaRequestParam param, final String response) {
        // An unparsable or invalid response counts as FAILURE and leaves the caches and serial
        // untouched.
        NTAdministrativeCodeMetaInfo metaInfo = NTAdministrativeCodeMetaInfo.create(response);
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        // Metaが更新された場合には、データキャッシュをクリア.
        boolean isMetaUpdate = mCurrentMetaInfo == null || !metaInfo.getSerial().equals(mCurrentMetaInfo.getSerial());
        // Example: a current serial "A" and an incoming "B" clear the main cache, while a second
        // "A" keeps it; the first meta ever always clears it.
        if (isMetaUpdate) {
            mMainRequestHelper.clearCache();
        }
        // The meta is cached before the serial fields change, and the serial fields are updated
        // only for a valid meta.
        mMetaRequestHelper.addCache(param, metaInfo);
        mLatestMetaSerial = metaInfo.getSerial();
        mCurrentMetaInfo = metaInfo;
        return NTRequestResult.SUCCESS;
    }

    /**
     * 行政区画META情報通信のURL作成.
     */
    private String makeMetaUrl() {
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * META情報取得リクエスト終了時の処理.
     */
    private void onMetaRequestFinished(final NTAdministrativeCodeMetaRequestParam param, final NTRequestResult result) {
        // Runs for success, error and cancel alike; the listener is notified after the base loader
        // has recorded the result.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 行政区画情報を非同期取得する.
     */
    private void fetchMainDataAsync() {
        // Main tasks are skipped when the loader is busy or destroyed, just as meta tasks are.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared once the requests are submitted; responses may still be in flight.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * 行政区画情報の取得処理.
     */
    private void fetchMainData() {
        // The helper builds the main request list from its queue.
        List<NTAdministrativeCodeMainRequestParam> requestParams = mMainRequestHelper.createRequireRequestList();
        if (requestParams.isEmpty()) {
            return;
        }
        postMainRequest(requestParams);
    }

    /**
     * 行政区画通信のリクエスト処理.
     * @param requestParams リクエストのURLパラメータ
     */
    private void postMainRequest(final List<NTAdministrativeCodeMainRequestParam> requestParams) {
        if (!checkRequestable()) {
            return;
        }

        // Params removed here are never added to the requesting list, so they are not sent in this
        // cycle.
        final List<NTAdministrativeCodeMainRequestParam> newRequestArea = createRequestableMainParamList(requestParams);
        final List<NTByteRequest> requestList = createMainRequestList(newRequestArea);

        mMainRequestHelper.addAllRequestingList(newRequestArea);
        for (final NTByteRequest request : requestList) {
            addRequest(request);
        }
    }

    /**
     * 行政区画通信のURLパラメータの作成.
     * @param requestParams リクエストのURLパラメータ
     * @return リクエストリスト
     */
    private List<NTAdministrativeCodeMainRequestParam> createRequestableMainParamList(
            final List<NTAdministrativeCodeMainRequestParam> requestParams) {
        List<NTAdministrativeCodeMainRequestParam> newRequestParams = new ArrayList<>();
        for (final NTAdministrativeCodeMainRequestParam param : requestParams) {
            // The condition does not depend on the param, so either every param passes or none do.
            if (mCurrentMetaInfo == null) {
                continue;
            }
            newRequestParams.add(param);
        }
        return newRequestParams;
    }

    /**
     * 行政区画通信のリクエスト作成.
     * @param requestParams リクエストのURLパラメータ
     * @return リクエストリスト
     */
    private List<NTByteRequest> createMainRequestList(final List<NTAdministrativeCodeMainRequestParam> requestParams) {
        List<NTByteRequest> requestList = new ArrayList<>();

        // Works on a copy, so removeAll below does not change the caller's list.
        List<NTAdministrativeCodeMainRequestParam> allParams = new ArrayList<>(requestParams);
        while (allParams.size() != 0) {
            List<NTAdministrativeCodeMainRequestParam> sameKeyList = new ArrayList<>();
            // The first remaining param's key defines the next group; grouping relies on the key's
            // equals.
            NTAdministrativeCodeKey key = allParams.get(0).getKey();

            // 同じKey(ZoomLevel)のデータを取得.
            for (final NTAdministrativeCodeMainRequestParam param : allParams) {
                if (key.equals(param.getKey())) {
                    sameKeyList.add(param);
                }
            }
            // Removes the whole group, so each loop pass strictly shrinks the list and the loop
            // ends.
            allParams.removeAll(sameKeyList);

            // 最大取得可能数でわけてリクエストを作成
            int size = sameKeyList.size();
            // Example: 45 params with one key give chunks starting at 0, 20 and 40; the loop stops
            // at i=3 because 60 is not less than 45.
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < size; i++) {
                List<NTAdministrativeCodeMainRequestParam> paramList = new ArrayList<>();
                int fromIndex = i * MAX_MAIN_REQUEST_SIZE;
                // For the last chunk in that example, 40+20 > 45, so offset = 5 and the sublist is
                // 40..45; full chunks take 20.
                int offset = fromIndex + MAX_MAIN_REQUEST_SIZE > size
                        ? size - fromIndex : MAX_MAIN_REQUEST_SIZE;
                paramList.addAll(sameKeyList.subList(fromIndex, fromIndex + offset));
                requestList.add(createMainRequest(paramList));
            }
        }
        return requestList;
    }

    /**
     * 行政区画通信のリクエスト作成.
     * @param paramList URLパラメータリスト
     * @return リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTAdministrativeCodeMainRequestParam> paramList) {
        NTVolleyRequest.NTOnSuccessListener successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(final byte[] response) {
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(final VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // The URL is built when the request is created, from this chunk's mesh names and key.
        String requestUrl = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(requestUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 行政区画通信の成功結果を取得.
     * @param paramList URLパラメータリスト
     * @param response  Binaryデータ
     * @return 全てキャッシュに成功したか
     */
    private NTRequestResult onSuccessMainRequest(final List<NTAdministrativeCodeMainRequestParam> paramList, final byte[] response) {
        Map<NTAdministrativeCodeMainRequestParam, String> successCacheParamMap = new HashMap<>();
        // Each unzipped part goes to the callback in turn. The overall result comes from the
        // boolean returned by unzipParts, and the callback returns true for every part.
        boolean isUncompressSuccess = NTMapZipUtils.unzipParts(response, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(final String filePath, final byte[] unzipBytes) {
                // jsonファイル以外は処理しない
                if (!filePath.endsWith(JSON_EXTENSION)) {
                    // Parts that are not JSON are skipped but do not mark the response as failed.
                    return true;
                }
                // Matched without regard to case, so "HEADER.json" is also treated as the header.
                if (filePath.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTAdministrativeCodeMetaInfo metaInfo = NTAdministrativeCodeMetaInfo.create(new String(unzipBytes));
                    if (metaInfo == null || !metaInfo.isValid()) {
                        return true;
                    }
                    // A header whose serial differs from the latest meta makes the loader drop its
                    // meta state and both caches, so the meta must be fetched again before any new
                    // main requests.
                    if (!isLatestMeta(metaInfo.getSerial())) {
                        mCurrentMetaInfo = null;
                        mLatestMetaSerial = null;
                        mMetaRequestHelper.clearCache();
                        mMainRequestHelper.clearCache();
                        // Discards meshes collected from parts before the header; parts that come
                        // later are still collected.
                        successCacheParamMap.clear();
                    }
                } else {
                    // replace strips every ".json" in the path, so "5339.json" becomes mesh name
                    // "5339".
                    String meshName = filePath.replace(JSON_EXTENSION, "");
                    String json = new String(unzipBytes);
                    // Every param in the chunk whose mesh name matches receives the same JSON.
                    for (final NTAdministrativeCodeMainRequestParam param : paramList) {
                        if (param.getMeshName().equals(meshName)) {
                            successCacheParamMap.put(param, json);
                        }
                    }
                    return true;
                }
                return true;
            }
        });

        // キャッシュ追加
        boolean addCacheSuccess = true;
        // Caches each collected mesh. Meshes the zip did not contain are left uncached but do not
        // count as a failure.
        for (final Map.Entry<NTAdministrativeCodeMainRequestParam, String> entry : successCacheParamMap.entrySet()) {
            NTAdministrativeCodeMainRequestParam param = entry.getKey();
            String json = entry.getValue();
            NTAdministrativeCodeMainInfo info = NTAdministrativeCodeMainInfo.create(json);
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
            } else {
                addCacheSuccess = false;
            }
        }
        // SUCCESS requires both a successful unzip and every collected JSON parsing into main
        // info; entries that parsed stay cached even on FAILURE.
        return isUncompressSuccess && addCacheSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * 行政区画通信のURL作成.
     * @param requestParams リクエストのURLパラメータ
     * @return REQUESTのURL
     */
    private String makeMainRequestUrl(final List<NTAdministrativeCodeMainRequestParam> requestParams) {
        List<String> meshList = new ArrayList<>();
        for (final NTAdministrativeCodeMainRequestParam param : requestParams) {
            meshList.add(param.getMeshName());
        }

        // Clearing first keeps the previous chunk's meshes out of this URL.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        // The first param's zoom level stands for the whole list, which holds because
        // createMainRequestList puts one key per chunk; the list is never empty here, since chunks
        // contain at least one param.
        mMainUriBuilder.appendQueryCodeLevel(requestParams.get(0).getKey().getZoomLevel());
        return mMainUriBuilder.makeURL();
    }


    /**
     * 行政区画情報取得リクエスト終了時の処理.
     */
    private void onMainRequestFinished(final List<NTAdministrativeCodeMainRequestParam> request, final NTRequestResult result) {
        // The whole chunk leaves the requesting list together, whatever the result.
        mMainRequestHelper.removeAllRequestingList(request);
        onEndMapRequest(result);
        onUpdate();
    }

}
