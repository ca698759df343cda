/*
 * Serves map meta info and per-mesh main data by combining a local database cache, network
 * requests and an offline archive loader. Callers queue parameters with the add*RequestQueue
 * methods and read finished results with the get*CacheData methods. onPreUpdate empties both
 * queues, and onPostUpdate trims the caches and starts a fetch pass for whatever was queued since
 * then. Each pass runs on its own single-thread executor: it asks the request helper which
 * parameters still need data, reads the database once per parameter, then either sends the
 * remaining ones as network requests or loads them from the archive. The current meta serial, the
 * archive's meta info and mLoadMode are shared by both paths and decide where main data comes
 * from. A changed serial wipes the stored main data, and every change of state is reported through
 * the status listener.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.map;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.offline.map.archive.NTOfflineArchiveMapLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.database.NTMapProvider;
import com.sysazo.components.map3.options.access.loader.online.map.internal.NTMapUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 地図データをオフライン、オンライン両方から取得するLoader
 */
public class NTHybridMapLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMapLoader {

    /**
     * Zip entries with neither extension are skipped in onSuccessMainRequest, and an entry named
     * "header.json" (case-insensitive) carries meta info rather than mesh data.
     */
    private static final String JSON_EXTENSION = ".json";
    private static final String MESH_EXTENSION = ".mesh";
    private static final String HEADER_FILE_NAME = "header";

    /**
     * Meta requests get a different priority from main requests; both are applied to each request
     * object before it is added.
     */
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.MAX;

    // 実データ読み込みモード
    private enum NTMainLoadMode {
        /**
         * OFFLINE is chosen only when the online meta serial equals the archive's meta serial;
         * ONLINE covers every other case.
         */
        OFFLINE, ONLINE,
    }

    /**
     * Fallback source for local-mode parameters, failed meta requests and main data the archive
     * holds.
     */
    private NTOfflineArchiveMapLoader mOfflineLoader;
    private NTLoaderRequestHelper<NTMapMetaRequestParam, NTMapMetaInfo> mMetaRequestHelper;
    private NTLoaderRequestHelper<NTMapMainRequestParam, NTMapMainInfo> mMainRequestHelper;
    /**
     * Records parameters whose database lookup found nothing, so later passes skip the database
     * read; an entry is removed once data for that parameter is stored.
     */
    private NTLoaderCheckDatabaseHelper<NTMapMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTMapMainRequestParam> mMainCheckDBHelper;
    private NTOnChangeLoaderStatusListener mLoaderListener;

    private NTMapProvider mDatabaseProvider;

    /**
     * One worker thread plus a busy flag means at most one meta fetch pass runs at a time; calls
     * made while busy are dropped, not queued. The flag is volatile because the worker thread
     * clears it and the caller's thread reads it.
     */
    private ExecutorService mMetaExecutor;
    private volatile boolean mIsMetaBusy;

    private ExecutorService mMainExecutor;
    private volatile boolean mIsMainBusy;

    private NTMapUriBuilder mMetaUriBuilder;
    private NTMapUriBuilder mMainUriBuilder;

    /**
     * Caps the number of meshes put into one network request; MAX_REQUEST_MAIN_SIZE below limits
     * the main request queue instead, even though both hold the same value.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;
    private final int MAX_REQUEST_MAIN_SIZE = 20;

    /**
     * Set only from a valid network meta response, so it stays null while meta has come only from
     * the database. A zip header with another serial resets it to null.
     */
    private String mLatestMetaSerial;
    /**
     * Comes from the database or the network; while it is null no main parameter is sent online.
     */
    private NTMapMetaInfo mCurrentMetaInfo;
    /**
     * Loaded from the archive at most once; loadOfflineMetaData returns early once this is set.
     */
    private NTMapMetaInfo mCurrentOfflineMetaInfo;

    /**
     * Null until updateRequestMode first runs; null counts as "not OFFLINE" in the filters below.
     */
    private NTMainLoadMode mLoadMode;

    public NTHybridMapLoader(Context context,
                             String metaUrl, String mainUrl,
                             String databasePath, int maxCacheSize,
                             String archivePath, NTMapRequestHandler mapRequestHandler,
                             NTWebHeaderListener webHeaderListener,
                             NTWebQueryListener webQueryListener) {
        super(context, mapRequestHandler, webHeaderListener);

        // offlineLoader
        mOfflineLoader = new NTOfflineArchiveMapLoader(context, archivePath);

        // requestHelper
        mMetaRequestHelper = new NTLoaderRequestHelper<NTMapMetaRequestParam, NTMapMetaInfo>();
        mMainRequestHelper = new NTLoaderRequestHelper<NTMapMainRequestParam, NTMapMainInfo>();
        // Limits how many main parameters the queue accepts.
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);

        // checkDB
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<NTMapMetaRequestParam>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<NTMapMainRequestParam>();

        // database
        mDatabaseProvider = new NTMapProvider(context);
        mDatabaseProvider.setMaxCacheSize(maxCacheSize);

        // meta
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;

        // main
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        // uriBuilder
        mMetaUriBuilder = new NTMapUriBuilder(metaUrl, webQueryListener);
        mMainUriBuilder = new NTMapUriBuilder(mainUrl, webQueryListener);

        mLatestMetaSerial = null;
        mCurrentMetaInfo = null;
        mCurrentOfflineMetaInfo = null;

        mLoadMode = null;

        // Removes a database file from an older cache layout before this loader starts using its
        // own provider.
        deleteOldDatabase(databasePath);
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        // shutdown lets a running pass finish but refuses new tasks, and the fetch*Async methods
        // check isShutdown, so later onPostUpdate calls do nothing.
        mOfflineLoader.onDestroy();

        destroyRequest();

        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();

        mDatabaseProvider.destroy();

        // Reset so the loader does not report a pass as still running after destruction.
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public boolean setMaxCacheSize(int size) {
        mDatabaseProvider.setMaxCacheSize(size);
        // Always reports success; the provider's own limit handling decides what is kept.
        return true;
    }

    @Override
    public int getMaxCacheSize() {
        return mDatabaseProvider.getMaxCacheSize();
    }

    @Override
    public void clearCache() {
        // Clears the archive's cache and both database tables; the in-memory caches of the two
        // request helpers are left untouched here.
        mOfflineLoader.clearCache();

        // データベースのキャッシュは全削除する
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    @Override
    public void onPreUpdate() {
        // Both queues start empty for each update round; parameters added after this call are what
        // onPostUpdate fetches.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // Caches are trimmed first, then a fetch pass starts only for a queue that still holds
        // parameters.
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();

        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    /**
     * 引数のシリアルコードが最新のメタ情報であるか判定する.
     *
     * @param serial 判定したいシリアルコード
     * @return 最新のメタ情報である場合には {@code true}
     */
    @Override
    public boolean isLatestMeta(String serial) {
        // Returns false until a network meta response has succeeded, even if meta was already
        // loaded from the database.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    @Override
    public NTMapMetaRequestResult getMetaCacheData(NTMapMetaRequestParam param) {
        // Cached meta wins. Failing that, a request with an empty serial is answered with the
        // archive's meta, for example param serial "" with archive meta loaded returns that
        // archive meta, while serial "x" returns null.
        NTMapMetaInfo meta = mMetaRequestHelper.getCacheData(param);
        if (meta != null) {
            return new NTMapMetaRequestResult(param, meta);
        } else if (param.getSerial().equals("") && mCurrentOfflineMetaInfo != null) {
            return new NTMapMetaRequestResult(param, mCurrentOfflineMetaInfo);
        } else {
            return null;
        }
    }

    @Override
    public boolean addMetaRequestQueue(NTMapMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTMapMainRequestResult getMainCacheData(NTMapMainRequestParam param) {
        NTMapMainInfo mainInfo = mMainRequestHelper.getCacheData(param);
        if (mainInfo != null) {
            return new NTMapMainRequestResult(param, mainInfo);
        } else {
            return null;
        }
    }

    @Override
    public boolean addMainRequestQueue(NTMapMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }


    /**
     * 古いデータベースを削除する.
     *
     * @param databasePath データベースを保持するパス
     */
    private void deleteOldDatabase(String databasePath) {
        // Targets databasePath + "/cache/vformat/vformat.db"; a missing file is ignored and the
        // result of delete is not checked.
        File vformatFile = new File(databasePath, "/cache/vformat/");
        File databaseFile = new File(vformatFile, "vformat.db");
        if (!databaseFile.exists()) return;
        databaseFile.delete();
    }

    // region fetchMetaData

    /**
     * メタデータの取得
     */
    private void fetchMetaDataAsync() {
        // A pass already running or a shut-down executor makes this call a no-op; queued
        // parameters wait for the next onPostUpdate.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        // Set before execute so a second call arriving before the task starts is rejected.
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // Cleared once requests are only sent, not answered; replies arrive later through
                // listeners, so guarding against duplicates across passes is left to the helper's
                // requesting list.
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * メタデータの取得
     */
    private void fetchMetaData() {
        // 必要なリクエストだけ依頼する
        List<NTMapMetaRequestParam> requestList = mMetaRequestHelper.createRequireRequestList();
        // Nothing still needs data, so no database read or request happens.
        if (requestList.isEmpty()) return;

        List<NTMapMetaRequestParam> postList = loadMetaRequest(requestList);
        if (postList.isEmpty()) return;

        // リクエストを投げる
        postMetaRequest(postList);
    }

    /**
     * 保持しているデータからメタデータを取得する.
     *
     * @param requestList リクエスト対象一覧
     * @return 保持していない　{@link NTMapMetaRequestParam} のリスト
     */
    private List<NTMapMetaRequestParam> loadMetaRequest(List<NTMapMetaRequestParam> requestList) {
        List<NTMapMetaRequestParam> postList = new ArrayList<>();

        for (final NTMapMetaRequestParam param : requestList) {
            // 読み込んでいなければ読み込む
            NTMapMetaInfo meta = null;
            // Only empty-serial parameters consult the database, and only once until their checked
            // mark is removed; a parameter with any other serial goes straight to the post list.
            if (param.getSerial().equals("") && !mMetaCheckDBHelper.isCheckedData(param)) {
                meta = NTMapMetaInfo.create(mDatabaseProvider.findMetaData());
            }

            // データがある場合はキャッシュに追加する
            if (meta != null) {
                // A database hit becomes the current meta, pulls in the archive meta and
                // recomputes the load mode. mLatestMetaSerial is not set here, so isLatestMeta
                // stays false for this meta.
                mMetaRequestHelper.addCache(param, meta);
                mCurrentMetaInfo = meta;
                loadOfflineMetaData(param);
                updateRequestMode();
                onUpdate();
                continue;
            }

            // 無いものはチェック済みリストに追加しておく
            mMetaCheckDBHelper.addCheckedDatabase(param);

            // リクエスト待ちに追加
            postList.add(param);
        }
        return postList;
    }

    /**
     * リクエストを行う.
     *
     * @param requestList リクエスト対象一覧
     */
    private void postMetaRequest(List<NTMapMetaRequestParam> requestList) {
        // When no request can be made the parameters are simply not handled in this pass; unlike
        // the main path, nothing is loaded from the archive here.
        if (!checkRequestable()) return;

        List<NTMapMetaRequestParam> requestableList = createRequestableMetaParamList(requestList);
        List<NTStringRequest> request = createMetaRequestList(requestableList);

        // リクエストを登録して送信する.
        mMetaRequestHelper.addAllRequestingList(requestableList);
        for (NTStringRequest nextRequest : request) {
            addRequest(nextRequest);
        }

        // リクエストできなかったものはオフラインからロードする.
        if (requestList.size() != requestableList.size()) {
            // The parameters left over are the local-mode ones; only those are read from the
            // archive.
            List<NTMapMetaRequestParam> offlineRequestList = new ArrayList<>(requestList);
            offlineRequestList.removeAll(requestableList);
            List<NTMapMetaRequestParam> requestableOfflineList = createRequestableOfflineMetaParamList(offlineRequestList);
            for (NTMapMetaRequestParam next : requestableOfflineList) {
                loadOfflineMetaData(next);
            }
        }
    }

    /**
     * ヘッダに対する取得可能なリクエスト一覧を生成する.
     *
     * @param paramList 判定するパラメータ一覧
     * @return 取得できるパラメータ一覧
     */
    private List<NTMapMetaRequestParam> createRequestableMetaParamList(List<NTMapMetaRequestParam> paramList) {
        List<NTMapMetaRequestParam> resultList = new ArrayList<>();
        for (NTMapMetaRequestParam next : paramList) {
            // Local-mode parameters are never sent to the network.
            if (next.isLocalMode()) continue;
            resultList.add(next);
        }
        return resultList;
    }

    /**
     * オフラインデータから取得可能なリクエスト一覧を生成する.
     *
     * @param paramList 判定するパラメータ一覧
     * @return 取得できるパラメータ一覧
     */
    private List<NTMapMetaRequestParam> createRequestableOfflineMetaParamList(List<NTMapMetaRequestParam> paramList) {
        List<NTMapMetaRequestParam> resultList = new ArrayList<>();
        for (NTMapMetaRequestParam next : paramList) {
            if (!next.isLocalMode()) continue;
            resultList.add(next);
        }
        return resultList;
    }

    /**
     * メタデータアクセスを伴うリクエストを生成する.
     *
     * @param paramList 生成するための情報
     * @return {@link NTMapMetaRequestParam} に紐づく {@link NTStringRequest} のリスト
     */
    private List<NTStringRequest> createMetaRequestList(List<NTMapMetaRequestParam> paramList) {
        ArrayList<NTStringRequest> requestList = new ArrayList<>();
        // One request per parameter, all sharing the same URL because makeMetaUrl takes no
        // per-parameter input.
        for (final NTMapMetaRequestParam param : paramList) {
            // create listener
            NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult requestResult = onSuccessMetaRequest(param, response);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    // ロードの失敗時はオフラインデータからロードする.
                    loadOfflineMetaData(param);
                    NTRequestResult requestResult = onRequestError(error);
                    onMetaRequestFinished(param, requestResult);
                }
            };
            INTMapRequest.NTOnCancelListener onCancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(param, requestResult);
                }
            };

            // create request
            String url = makeMetaUrl();
            NTStringRequest stringRequest = new NTStringRequest(url, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
            stringRequest.setMapRequestPriority(META_PRIORITY);
            requestList.add(stringRequest);
        }
        return requestList;
    }

    /**
     * メタデータの取得に成功した時の処理
     *
     * @param param    メタ情報のリクエストパラメータ
     * @param response リクエスト結果
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMetaRequest(final NTMapMetaRequestParam param, String response) {
        // メタ情報の変換
        NTMapMetaInfo newMeta = NTMapMetaInfo.create(response);
        // An unparsable or invalid response caches nothing and keeps the checked mark, so the
        // result counts as failure.
        if (newMeta == null || !newMeta.isValid()) {
            // 無効な値は失敗として処理を終了する
            return NTRequestResult.FAILURE;
        }

        // キャッシュの削除判定
        NTMapMetaInfo oldMeta = NTMapMetaInfo.create(mDatabaseProvider.findMetaData());
        final boolean isClearCache = !(oldMeta != null && newMeta.getSerial().equals(oldMeta.getSerial()));
        if (isClearCache) {
            // 結果を格納
            mDatabaseProvider.insertMetaData(newMeta.getSerial(), newMeta.getMetaJson());
            mMetaRequestHelper.addCache(param, newMeta);

            // 最新のシリアルコードを格納
            mLatestMetaSerial = newMeta.getSerial();
            mCurrentMetaInfo = newMeta;

            // 各種キャッシュクリア
            mDatabaseProvider.deleteMainDataDatabase();
            mMainRequestHelper.clearCache();

            // オフラインデータを読み込む
            loadOfflineMetaData(param);

            // リクエスト方法の更新
            updateRequestMode();
        } else {
            // 結果を格納
            mMetaRequestHelper.addCache(param, newMeta);

            // 最新のシリアルコードを格納
            mLatestMetaSerial = newMeta.getSerial();
            mCurrentMetaInfo = newMeta;
        }

        // チェックデータリストのクリア
        mMetaCheckDBHelper.removeCheckedDatabase(param);

        return NTRequestResult.SUCCESS;
    }

    /**
     * メタデータアクセスを行うURLを生成する.
     *
     * @return メタデータアクセスURL
     */
    private String makeMetaUrl() {
        // The shared builder is reset first so queries from an earlier URL are not carried over.
        mMetaUriBuilder.clearQuery();
        return mMetaUriBuilder.makeURL();
    }

    /**
     * メタデータのリクエストが完了した時の処理
     *
     * @param param         メタリクエストパラメータ
     * @param requestResult リクエスト結果
     */
    private void onMetaRequestFinished(NTMapMetaRequestParam param, NTRequestResult requestResult) {
        // Frees the parameter from the requesting list whatever the outcome, then reports the
        // result and notifies the listener.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    // endregion

    // region fetchMainData

    /**
     * 地図データ取得
     */
    private void fetchMainDataAsync() {
        // Same single-pass guard as the meta path: a call while busy or after shutdown is dropped.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMainData();
                // Cleared once requests are sent, before responses arrive.
                mIsMainBusy = false;
            }
        });
    }

    /**
     * 地図データ取得
     */
    private void fetchMainData() {
        // 必要なリクエストだけ依頼する
        List<NTMapMainRequestParam> requestList = mMainRequestHelper.createRequireRequestList();
        // Nothing to fetch this round.
        if (requestList.isEmpty()) return;

        // 保持しているデータからメインデータを取得する
        List<NTMapMainRequestParam> postList = loadMainRequest(requestList);
        if (postList.isEmpty()) return;

        // リクエストを投げる
        postMainRequest(postList);
    }

    /**
     * 保持しているデータからメインデータを取得する.
     *
     * @param requestList リクエスト対象一覧
     * @return 保持していない　{@link NTMapMainRequestParam} のリスト
     */
    private List<NTMapMainRequestParam> loadMainRequest(List<NTMapMainRequestParam> requestList) {
        List<NTMapMainRequestParam> postList = new ArrayList<>();

        for (final NTMapMainRequestParam param : requestList) {
            // 読み込んでいなければ読み込む
            NTMapMainInfo main = null;
            // Every main parameter reads the database by mesh name at most once until its checked
            // mark is removed.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                main = NTMapMainInfo.create(mDatabaseProvider.findMainData(param.getMeshName()));
            }

            // データがある場合はキャッシュに追加する
            if (main != null) {
                mMainRequestHelper.addCache(param, main);
                // The listener is notified once per database hit, not once per pass.
                onUpdate();
                continue;
            }

            // 無いものはチェック済みリストに追加しておく
            mMainCheckDBHelper.addCheckedDatabase(param);

            // リクエスト待ちに追加
            postList.add(param);
        }
        return postList;
    }

    /**
     * リクエストを行う.
     *
     * @param requestList リクエスト対象一覧
     */
    private void postMainRequest(List<NTMapMainRequestParam> requestList) {
        // リクエストできない場合はオフラインからロードする
        if (!checkRequestable()) {
            loadOfflineMainData(requestList);
            return;
        }

        List<NTMapMainRequestParam> requestableList = createRequestableMainParamList(requestList);
        List<NTByteRequest> request = createMainRequestList(requestableList);

        // リクエストを登録,送信
        mMainRequestHelper.addAllRequestingList(requestableList);
        for (NTByteRequest nextRequest : request) {
            addRequest(nextRequest);
        }

        // リクエストできなかったものはオフラインからロードする.
        if (requestList.size() != requestableList.size()) {
            List<NTMapMainRequestParam> offlineRequestList = new ArrayList<>(requestList);
            offlineRequestList.removeAll(requestableList);
            List<NTMapMainRequestParam> requestableOfflineList = createRequestableOfflineMainParamList(offlineRequestList);
            loadOfflineMainData(requestableOfflineList);
        }
    }

    /**
     * オンラインから取得可能なリクエスト一覧を生成する.
     *
     * @param paramList 判定するパラメータ一覧
     * @return 取得できるパラメータ一覧
     */
    private List<NTMapMainRequestParam> createRequestableMainParamList(List<NTMapMainRequestParam> paramList) {
        // A parameter goes online only if it is not local-mode, meta is known, and, in OFFLINE
        // mode, the archive cannot serve it. For example, in OFFLINE mode a mesh the archive holds
        // is skipped here and picked up by the offline filter instead.
        List<NTMapMainRequestParam> resultList = new ArrayList<>();
        for (NTMapMainRequestParam next : paramList) {
            if (next.isLocalMode()) continue;
            if (mCurrentMetaInfo == null) continue;
            if (mLoadMode == NTMainLoadMode.OFFLINE && !mOfflineLoader.isUnavailableMainParam(next)) {
                continue;
            }
            resultList.add(next);
        }
        return resultList;
    }

    /**
     * オフラインデータから取得可能なリクエスト一覧を生成する.
     *
     * @param paramList 判定するパラメータ一覧
     * @return 取得できるパラメータ一覧
     */
    private List<NTMapMainRequestParam> createRequestableOfflineMainParamList(List<NTMapMainRequestParam> paramList) {
        List<NTMapMainRequestParam> resultList = new ArrayList<>();
        for (NTMapMainRequestParam next : paramList) {
            // Local-mode parameters are always eligible, while others qualify only once meta is
            // known and the mode is OFFLINE; all of them also need the archive to hold the mesh.
            // Non-local parameters with no meta yet fall into neither list and are not loaded in
            // this pass.
            if (!next.isLocalMode() && (mCurrentMetaInfo == null || mLoadMode != NTMainLoadMode.OFFLINE))
                continue;
            if (mOfflineLoader.isUnavailableMainParam(next)) continue;
            resultList.add(next);
        }
        return resultList;
    }

    private List<NTByteRequest> createMainRequestList(List<NTMapMainRequestParam> paramList) {
        List<NTByteRequest> requestList = new ArrayList<>();

        final int requestSize = paramList.size();
        // 端数分もリクエストに含めるため切り上げる
        final int requestCount = (requestSize + MAX_MAIN_REQUEST_SIZE - 1) / MAX_MAIN_REQUEST_SIZE;
        for (int i = 0; i < requestCount; i++) {
            int index = i * MAX_MAIN_REQUEST_SIZE;
            // The last batch takes only what remains: for 45 parameters and i = 2, index is 40,
            // and 40 + 20 exceeds 45, so size is 5.
            int size = index + MAX_MAIN_REQUEST_SIZE > requestSize ? requestSize - index : MAX_MAIN_REQUEST_SIZE;
            // Copied into a new ArrayList so each request's listeners hold their own list rather
            // than a view into paramList.
            final List<NTMapMainRequestParam> subList = new ArrayList<>();
            subList.addAll(paramList.subList(index, index + size));
            NTByteRequest request = createMainRequest(subList);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * 地図データアクセスを伴うリクエストを生成する.
     *
     * @param paramList 生成するための情報
     * @return {@link NTMapMainRequestParam} に紐づく {@link NTByteRequest}
     */
    private NTByteRequest createMainRequest(final List<NTMapMainRequestParam> paramList) {
        // リクエストリスナ生成
        NTVolleyRequest.NTOnSuccessListener<byte[]> onSuccessListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // Stores whatever meshes the zip holds, then frees the whole batch from the
                // requesting list.
                NTRequestResult requestResult = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, requestResult);
            }
        };
        NTVolleyRequest.NTOnErrorListener onErrorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // Unlike the meta path, a failed main request does not fall back to the archive.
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

        // バイトリクエスト生成
        String url = makeMainRequestUrl(paramList);
        NTByteRequest byteRequest = new NTByteRequest(url, mWebHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        byteRequest.setMapRequestPriority(MAIN_PRIORITY);
        return byteRequest;
    }

    /**
     * アクセスしてデータ取得を完了したときの処理
     *
     * @param requestList リクエストパラメータ一覧
     * @param zipBytes    zipバイトデータ
     */
    private NTRequestResult onSuccessMainRequest(final List<NTMapMainRequestParam> requestList, byte[] zipBytes) {
        // 地図データの変換
        final Map<NTMapMainRequestParam, byte[]> resultMap = new HashMap<>();

        final boolean unzipResult = NTMapZipUtils.unzipParts(zipBytes, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String filename, byte[] data) {
                // Entries that are neither JSON nor mesh files are skipped.
                if (!(filename.endsWith(JSON_EXTENSION) || filename.endsWith(MESH_EXTENSION))) {
                    return true;
                }
                if (filename.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                    NTMapMetaInfo metaInfo = NTMapMetaInfo.create(new String(data));
                    if (metaInfo != null && metaInfo.isValid()) {
                        // A valid header whose serial is not the latest one wipes all meta and
                        // main data in memory and in the database. This also happens when
                        // mLatestMetaSerial is null, for example after meta came only from the
                        // database.
                        if (!isLatestMeta(metaInfo.getSerial())) {
                            // バージョンが異なる場合キャッシュを削除
                            mCurrentMetaInfo = null;
                            mLatestMetaSerial = null;
                            mDatabaseProvider.deleteMetaDataDatabase();
                            mDatabaseProvider.deleteMainDataDatabase();
                            mMetaRequestHelper.clearCache();
                            mMainRequestHelper.clearCache();
                            // Only meshes collected before the header are dropped; mesh entries
                            // that come after it in the zip are still collected.
                            resultMap.clear();
                        }
                    }
                } else if (filename.endsWith(MESH_EXTENSION)) {
                    // Strips the extension to get the mesh name, so "abc.mesh" becomes "abc".
                    String meshName = filename.replace(MESH_EXTENSION, "");
                    // Each parameter with a matching mesh name receives the data, so duplicate
                    // parameters for one mesh all get filled.
                    for (NTMapMainRequestParam param : requestList) {
                        if (param.getMeshName().equals(meshName)) {
                            resultMap.put(param, data);
                        }
                    }
                }
                return true;
            }
        });

        // キャッシュ登録, データベース登録
        boolean insertResult = true;
        // A mesh that fails to parse marks the batch as failed, but the other meshes in it are
        // still cached and stored.
        for (Map.Entry<NTMapMainRequestParam, byte[]> entry : resultMap.entrySet()) {
            NTMapMainRequestParam param = entry.getKey();
            byte[] data = entry.getValue();
            final NTMapMainInfo mainInfo = NTMapMainInfo.create(data);
            if (mainInfo == null) {
                insertResult = false;
                continue;
            }
            mMainRequestHelper.addCache(param, mainInfo);
            // The database keeps the raw bytes, which NTMapMainInfo.create parses again when
            // loadMainRequest reads them back.
            mDatabaseProvider.insertMainData(param.getMeshName(), data);
            mMainCheckDBHelper.removeCheckedDatabase(param);
        }

        // SUCCESS needs both a successful unzip and every collected mesh to parse.
        return (unzipResult && insertResult) ?
                NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * 地図アクセスを行うURLを生成する.
     *
     * @param paramList メッシュコード
     * @return URL
     */
    private String makeMainRequestUrl(List<NTMapMainRequestParam> paramList) {
        // The batch's mesh names go into the query, so one URL fetches up to MAX_MAIN_REQUEST_SIZE
        // meshes.
        List<String> meshList = new ArrayList<>();
        for (NTMapMainRequestParam param : paramList) {
            meshList.add(param.getMeshName());
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);
        return mMainUriBuilder.makeURL();
    }

    /**
     * 地図データ取得が完了した時の処理
     *
     * @param paramList     リクエストのパラメータ
     * @param requestResult リクエスト結果
     */
    private void onMainRequestFinished(List<NTMapMainRequestParam> paramList, NTRequestResult requestResult) {
        // Frees the whole batch from the requesting list, whatever the outcome, before reporting.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(requestResult);
        onUpdate();
    }

    // endregion

    /**
     * APIアクセスモードを更新する.
     */
    private void updateRequestMode() {
        // Both callers set mCurrentMetaInfo just before calling this, so it is non-null whenever
        // the archive meta exists. Example: online serial "A" with archive serial "A" gives
        // OFFLINE, and archive serial "B" gives ONLINE.
        if (mCurrentOfflineMetaInfo == null) {
            mLoadMode = NTMainLoadMode.ONLINE;
        } else if (TextUtils.equals(mCurrentMetaInfo.getSerial(), mCurrentOfflineMetaInfo.getSerial())) {
            mLoadMode = NTMainLoadMode.OFFLINE;
        } else {
            mLoadMode = NTMainLoadMode.ONLINE;
        }
    }

    /**
     * オフラインメタデータをロードする.
     *
     * @param param リクエストパラメータ
     */
    private void loadOfflineMetaData(NTMapMetaRequestParam param) {
        // Archive meta is loaded once; later calls return immediately.
        if (mCurrentOfflineMetaInfo != null) return;
        // Result is read right after queueing; if the archive has none yet, the field stays null
        // and a later call tries again.
        mOfflineLoader.addMetaRequestQueue(param);
        NTMapMetaRequestResult requestResult = mOfflineLoader.getMetaCacheData(param);
        if (requestResult != null) {
            mCurrentOfflineMetaInfo = requestResult.getMetaInfo();
        }
    }

    /**
     * オフラインデータをロードする.
     */
    private void loadOfflineMainData(List<NTMapMainRequestParam> offlineList) {
        // The archive loader filters the list itself before reading storage.
        if (offlineList.isEmpty()) return;
        List<NTMapMainRequestParam> offlineRequestable = mOfflineLoader.createRequestableMainParamList(offlineList);
        Map<NTMapMainRequestParam, NTMapMainInfo> offlineMap = mOfflineLoader.loadStorage(offlineRequestable);
        if (!offlineMap.isEmpty()) {
            for (Map.Entry<NTMapMainRequestParam, NTMapMainInfo> offlineEntry : offlineMap.entrySet()) {
                mMainRequestHelper.addCache(offlineEntry.getKey(), offlineEntry.getValue());
                // Listener is notified once per loaded mesh.
                onUpdate();
            }
        }
    }

    /**
     * No-op until a listener is set.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }
}
