/*
 * Loads map annotation data in two stages: a meta record per annotation key, then main data per
 * mesh. Each stage draws on an on-device database, an offline archive loader and network requests.
 * onPostUpdate starts both stages, and each runs on its own single-thread executor. A stage first
 * reads the database under a shared lock, then posts HTTP requests for what is still missing, and
 * sends local-mode params and failed requests to the offline archive. Comparing the online meta
 * serial with the archive's serial sets a per-key mode that decides whether main data comes from
 * the archive or the network. Main payloads are decrypted with a digest of the meta identifier,
 * unzipped per mesh, cached and stored re-encrypted, and each cache change is reported through
 * onUpdate.
 */
package com.sysazo.components.map3.options.access.loader.hybrid.annotation;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.internal.util.NTCipherUtils;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.offline.annotation.archive.NTOfflineArchiveMapAnnotationLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.annotation.database.NTMapAnnotationProvider;
import com.sysazo.components.map3.options.access.loader.online.annotation.internal.NTMapAnnotationUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 注釈のアクセスローダ
 */
public class NTHybridMapAnnotationLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMapAnnotationLoader {

    /**
     * Marks the zip entries that hold per-mesh JSON; an entry name with this suffix removed is
     * matched against each param's mesh name in onSuccessMainRequest.
     */
    private static final String JSON_EXTENSION = ".json";
    /**
     * Combined with JSON_EXTENSION, this names the one zip entry that onSuccessMainRequest skips
     * instead of matching it to a mesh.
     */
    private static final String HEADER_FILE_NAME = "header";
    /**
     * Applied to every meta request built in createMetaRequestList, while MAIN_PRIORITY below is
     * applied to every main request built in createMainRequest.
     */
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.MAX;

    /**
     * Per-key choice of main data source, written only by updateRequestMode: OFFLINE when the
     * archive's meta serial equals the current meta serial, otherwise ONLINE.
     */
    private enum NTMainLoadMode {
        OFFLINE,
        ONLINE,
    }

    /**
     * Used both as the main helper's queue cap and as the chunk size createMainRequestList uses,
     * so one main request carries at most this many meshes.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * Receives onChangeStatus from onUpdate; may stay null, in which case updates are simply not
     * reported.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * Fallback source for meta and main data, used for local-mode params, for keys in OFFLINE mode
     * and when a network request fails.
     */
    private NTOfflineArchiveMapAnnotationLoader mOfflineLoader;

    /**
     * Holds the meta queue, in-flight list and cache; getMetaCacheData reads its cache and the
     * success path fills it.
     */
    private NTLoaderRequestHelper<NTMapAnnotationMetaRequestParam, NTMapAnnotationMetaInfo> mMetaRequestHelper;

    /**
     * Main counterpart of the meta helper; its cache is cleared whenever a key's meta changes or a
     * main payload fails to decrypt.
     */
    private NTLoaderRequestHelper<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> mMainRequestHelper;

    /**
     * Records meta params already looked up in the database so loadMetaRequest does not read them
     * again; onSuccessMetaRequest removes the mark after fresh data is stored.
     */
    private NTLoaderCheckDatabaseHelper<NTMapAnnotationMetaRequestParam> mMetaCheckDBHelper;

    /**
     * Same role for main params; the mark is removed only once a mesh has been re-encrypted and
     * written to the database.
     */
    private NTLoaderCheckDatabaseHelper<NTMapAnnotationMainRequestParam> mMainCheckDBHelper;

    private NTMapAnnotationProvider mDatabaseProvider;

    /**
     * Shared by loadMetaRequest and loadMainRequest; both use tryLock, so whichever stage finds it
     * held skips database reads on that pass.
     */
    private Lock mLockDatabase;

    /**
     * Single thread, so meta runs never overlap; mIsMetaBusy keeps more than one run from being
     * queued at a time.
     */
    private final ExecutorService mMetaExecutor;

    private volatile boolean mIsMetaBusy;

    /**
     * Main counterpart of mMetaExecutor, guarded in the same way by mIsMainBusy.
     */
    private final ExecutorService mMainExecutor;

    private volatile boolean mIsMainBusy;

    /**
     * Shared builders that keep query state between calls, so makeMetaUrl and makeMainRequestUrl
     * clear the query before appending to it.
     */
    private final NTMapAnnotationUriBuilder mMetaUriBuilder;

    private final NTMapAnnotationUriBuilder mMainUriBuilder;

    /**
     * Serial per key as last accepted from a network meta response; isLatestMeta compares against
     * it, and database loads do not fill it.
     */
    private Map<NTMapAnnotationKey, String> mLatestMetaSerialMap;

    /**
     * Meta in effect per key, from the database or the network; its identifier is the decryption
     * key for main data, and a key missing here gets no main request.
     */
    private Map<NTMapAnnotationKey, NTMapAnnotationMetaInfo> mCurrentMetaInfo;

    /**
     * Meta read from the offline archive per key, loaded at most once by loadOfflineMetaData and
     * compared with mCurrentMetaInfo in updateRequestMode.
     */
    private Map<NTMapAnnotationKey, NTMapAnnotationMetaInfo> mCurrentOfflineMetaInfo;

    /**
     * 取得モードマップ
     */
    private Map<NTMapAnnotationKey, NTMainLoadMode> mLoadModeMap;

    /**
     * {@link NTHybridMapAnnotationLoader}のインスタンスを生成します
     *
     * @param context       コンテキスト
     * @param metaUrl       metaのURL
     * @param mainUrl       mainのURL
     * @param path          オフラインストレージのパス
     * @param requestHandler   リクエストハンドラ
     * @param headerListener ヘッダ文字列リスナ
     * @param queryListener 問い合わせリスナ
     */
    public NTHybridMapAnnotationLoader(Context context, String metaUrl, String mainUrl, String path, NTMapRequestHandler requestHandler,
                                       NTWebHeaderListener headerListener, NTWebQueryListener queryListener) {
        // Every helper, executor and map below is created here, before any lifecycle or queue
        // method can use it.
        super(context, requestHandler, headerListener);
        mOfflineLoader = new NTOfflineArchiveMapAnnotationLoader(context, path);
        mMetaRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTMapAnnotationProvider(context);
        mLockDatabase = new ReentrantLock();
        // Meta and main work each get a separate thread, so the two stages can run at the same
        // time and may interleave their database reads and cache writes.
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mMetaUriBuilder = new NTMapAnnotationUriBuilder(metaUrl, queryListener);
        mMainUriBuilder = new NTMapAnnotationUriBuilder(mainUrl, queryListener);
        // These maps are written from the executor threads and request callbacks while other
        // threads read them, hence the synchronized and concurrent maps.
        mLatestMetaSerialMap = Collections.synchronizedMap(new HashMap<NTMapAnnotationKey, String>());
        mCurrentMetaInfo = new ConcurrentHashMap<>();
        mCurrentOfflineMetaInfo = new ConcurrentHashMap<>();
        mLoadModeMap = new ConcurrentHashMap<>();
    }

    @Override
    public void onPause() {
        // Pauses the archive loader and cancels pending network requests; queues and caches are
        // kept for the next update.
        mOfflineLoader.onPause();
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        mOfflineLoader.onDestroy();
        destroyRequest();
        // After shutdown, fetchMetaDataAsync and fetchMainDataAsync see isShutdown and return
        // without scheduling further work.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        // Busy flags are reset because any queued runnable may never run to clear them.
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void setMapDrawPriority(NTMapDataType.NTMapDrawPriority drawPriority) {
        mOfflineLoader.setMapDrawPriority(drawPriority);
    }

    @Override
    public void clearCache() {
        // Clears the archive cache and both database tables; the in-memory helper caches and the
        // meta and mode maps are left as they are.
        mOfflineLoader.clearCache();
        mDatabaseProvider.deleteAllMainData();
        mDatabaseProvider.deleteAllMetaData();
    }

    @Override
    public void onPreUpdate() {
        // Empties both queues so callers can add the params they currently need before
        // onPostUpdate schedules fetching.
        mOfflineLoader.onPreUpdate();
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // Trims both helper caches before fetching; the result of this trimming depends on the
        // helper.
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        // Meta and main are scheduled on separate executors, so main params may be processed
        // before their key's meta arrives; createRequestableMainParamList skips such keys until a
        // later update.
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public boolean isLatestMeta(NTMapAnnotationKey annotationKey, String latestSerial) {
        // Returns false when no network meta response has been accepted for the key or when
        // latestSerial is null, since equals on null gives false.
        String serial = mLatestMetaSerialMap.get(annotationKey);
        if (serial == null) {
            return false;
        }
        return serial.equals(latestSerial);
    }

    @Override
    public NTMapAnnotationMetaRequestResult getMetaCacheData(NTMapAnnotationMetaRequestParam metaParam) {
        // The helper cache is tried first; the archive meta is only a fallback for params with an
        // empty serial.
        NTMapAnnotationMetaInfo data = mMetaRequestHelper.getCacheData(metaParam);
        if (data == null) {
            if (metaParam.getSerial().equals("")) {
                if (mCurrentOfflineMetaInfo.containsKey(metaParam.getKey())) {
                    return new NTMapAnnotationMetaRequestResult(metaParam, mCurrentOfflineMetaInfo.get(metaParam.getKey()));
                }
            }
            return null;
        }
        return new NTMapAnnotationMetaRequestResult(metaParam, data);
    }

    @Override
    public boolean addMetaRequestQueue(NTMapAnnotationMetaRequestParam param) {
        // Returns the helper's answer about whether the param was queued; nothing is fetched until
        // onPostUpdate.
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTMapAnnotationMainRequestResult getMainCacheData(NTMapAnnotationMainRequestParam mainParam) {
        // Main data is served only from the helper cache, which the database, network and archive
        // paths all fill.
        NTMapAnnotationMainInfo data = mMainRequestHelper.getCacheData(mainParam);
        if (data == null) {
            return null;
        }
        return new NTMapAnnotationMainRequestResult(mainParam, data);
    }

    @Override
    public boolean addMainRequestQueue(NTMapAnnotationMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener changeStatusListener) {
        mLoaderListener = changeStatusListener;
    }

    /**
     * META情報を非同期で取得する
     */
    private void fetchMetaDataAsync() {
        // Skips scheduling while a run is pending or after onDestroy; the runnable clears the flag
        // after fetchMetaData returns, allowing the next onPostUpdate to schedule again.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * META情報を取得する
     */
    private void fetchMetaData() {
        // Runs the pipeline: params the helper reports as still needed, then database lookup, then
        // network for what the database could not supply.
        List<NTMapAnnotationMetaRequestParam> requireRequestList = mMetaRequestHelper.createRequireRequestList();
        if (requireRequestList.isEmpty()) {
            return;
        }
        requireRequestList = loadMetaRequest(requireRequestList);
        if (requireRequestList.isEmpty()) {
            return;
        }
        postMetaRequest(requireRequestList);
    }

    /**
     * データベースからmeta情報を取得する
     *
     * @param params リクエストなしパラメータ
     * @return リクエストパラメータ
     */
    private List<NTMapAnnotationMetaRequestParam> loadMetaRequest(List<NTMapAnnotationMetaRequestParam> params) {
        // Only params with an empty serial that have not been checked yet consult the database. A
        // hit is cached, made the current meta, paired with archive meta, given a load mode and
        // reported, and it is not requested online. Every other param is marked checked and
        // returned for the network.
        List<NTMapAnnotationMetaRequestParam> requestParams = new ArrayList<>();
        // If the other stage holds the lock, an empty list comes back, so nothing is read or
        // posted on this pass.
        if (!mLockDatabase.tryLock()) {
            return requestParams;
        }
        NTMapAnnotationMetaInfo metaInfo;
        for (NTMapAnnotationMetaRequestParam param : params) {
            metaInfo = null;
            if (param.getSerial().equals("")) {
                if (!mMetaCheckDBHelper.isCheckedData(param)) {
                    // findMetaData's result goes straight to createFromJson, which yields null for
                    // no usable meta and sends the param to the network path.
                    String metaJson = mDatabaseProvider.findMetaData(param.getKey());
                    metaInfo = NTMapAnnotationMetaInfo.createFromJson(metaJson);
                }
            }
            if (metaInfo != null) {
                mMetaRequestHelper.addCache(param, metaInfo);
                mCurrentMetaInfo.put(param.getKey(), metaInfo);
                loadOfflineMetaData(param);
                // loadOfflineMetaData must come first, because updateRequestMode compares the
                // current meta with the archive meta it may store.
                updateRequestMode(param.getKey());
                onUpdate();
            } else {
                mMetaCheckDBHelper.addCheckedDatabase(param);
                requestParams.add(param);
            }
        }
        mLockDatabase.unlock();
        return requestParams;
    }

    /**
     * META情報をフェッチする
     *
     * @param params META情報のリクエストパラメータ
     */
    private void postMetaRequest(List<NTMapAnnotationMetaRequestParam> params) {
        // When requests are not allowed, meta params are neither posted nor sent to the archive
        // here, unlike postMainRequest, which falls back to the archive.
        if (!checkRequestable()) {
            return;
        }
        List<NTMapAnnotationMetaRequestParam> requestableParams = createRequestableMetaParamList(params);
        // リクエストを作成
        List<NTStringRequest> requestList = createMetaRequestList(requestableParams);
        // The params are added to the requesting list before any request is queued, so a
        // callback's removeRequestingList always finds an entry to remove.
        mMetaRequestHelper.addAllRequestingList(requestableParams);
        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
        // Equal sizes mean no param was local-mode, leaving nothing for the archive.
        if (params.size() == requestableParams.size()) {
            return;
        }
        // リクエスト不可能なモードのオフラインデータの読み込みを行う
        List<NTMapAnnotationMetaRequestParam> requireOfflineList = new ArrayList<>(params);
        requireOfflineList.removeAll(requestableParams);
        requestableParams = createRequestableOfflineMetaParamList(requireOfflineList);
        for (NTMapAnnotationMetaRequestParam param : requestableParams) {
            // オフラインのMETAデータ取得を行う
            loadOfflineMetaData(param);
        }
    }

    /**
     * オンラインのリクエスト可能なMetaリクエストパラメータを作成する
     *
     * @param params リクエストパラメータ
     * @return オンラインのリクエスト可能なMetaリクエストパラメータ
     */
    private List<NTMapAnnotationMetaRequestParam> createRequestableMetaParamList(List<NTMapAnnotationMetaRequestParam> params) {
        // Keeps every param that is not in local mode, in input order.
        List<NTMapAnnotationMetaRequestParam> requestableParams = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam param : params) {
            // ローカルモードの場合、リクエストは行わない
            if (param.isLocalMode()) {
                continue;
            }
            requestableParams.add(param);
        }
        return requestableParams;
    }

    /**
     * オフライン(リクエスト不可能)用リクエストパラメータを作成する
     *
     * @param params リクエストパラメータ
     * @return オフライン(リクエスト不可能)用リクエストパラメータ
     */
    private List<NTMapAnnotationMetaRequestParam> createRequestableOfflineMetaParamList(List<NTMapAnnotationMetaRequestParam> params) {
        // Keeps only local-mode params, the complement of createRequestableMetaParamList.
        List<NTMapAnnotationMetaRequestParam> offlineRequestableParams = new ArrayList<>();
        for (NTMapAnnotationMetaRequestParam param : params) {
            // ローカルモードの場合は、通信を行わない
            if (!param.isLocalMode()) {
                continue;
            }
            offlineRequestableParams.add(param);
        }
        return offlineRequestableParams;
    }

    /**
     * META情報のNTStringRequestのリストを作成する
     *
     * @param requestParams META情報のリクエストパラメータ
     * @return NTStringRequestのリスト
     */
    private List<NTStringRequest> createMetaRequestList(List<NTMapAnnotationMetaRequestParam> requestParams) {
        // Builds one request per param, and each listener closes over its own param so the result
        // and cleanup apply to that key alone.
        List<NTStringRequest> stringRequestList = new ArrayList<>();
        for (final NTMapAnnotationMetaRequestParam param : requestParams) {
            NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String result) {
                    NTRequestResult requestResult = onSuccessMetaRequest(param, result);
                    onMetaRequestFinished(requestResult, param);
                }
            };
            NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    // オフラインデータの読み込み
                    loadOfflineMetaData(param);
                    NTRequestResult requestResult = onRequestError(error);
                    onMetaRequestFinished(requestResult, param);
                }
            };
            INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult requestResult = onRequestCancel();
                    onMetaRequestFinished(requestResult, param);
                }
            };

            // makeMetaUrl uses the shared builder, so URLs are built one at a time within this
            // loop on the meta thread.
            String url = makeMetaUrl(param);
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            stringRequestList.add(request);
        }
        return stringRequestList;
    }

    /**
     * META情報フェッチ正常系
     */
    private NTRequestResult onSuccessMetaRequest(NTMapAnnotationMetaRequestParam requestParam, String data) {
        // An unparsable or invalid response returns FAILURE and changes nothing. Otherwise the
        // response counts as new when the database has no copy or the serial or identifier
        // differs. New meta is stored, cached and made current, drops the key's stored main rows
        // and the whole main cache, and gets archive meta and a load mode. Unchanged meta only
        // refreshes the in-memory maps.
        boolean isNewMeta = false;
        NTMapAnnotationMetaInfo metaInfo = NTMapAnnotationMetaInfo.createFromJson(data);
        // 取得に失敗した場合
        if (metaInfo == null || !metaInfo.isValid()) {
            return NTRequestResult.FAILURE;
        }

        // The database copy is read here without mLockDatabase, on the thread that delivers the
        // response.
        NTMapAnnotationMetaInfo oldMetaInfo = NTMapAnnotationMetaInfo.createFromJson(mDatabaseProvider.findMetaData(requestParam.getKey()));
        // シリアルが変わっている場合は新規データ
        if (oldMetaInfo == null || !metaInfo.getSerial().equals(oldMetaInfo.getSerial())) {
            isNewMeta = true;
        // 識別子が変わっている場合は新規データ
        } else if (!metaInfo.getIdentifier().equals(oldMetaInfo.getIdentifier())) {
            isNewMeta = true;
        }
        // データベースに登録する
        if (isNewMeta) {
            mDatabaseProvider.insertMetaData(requestParam.getKey(), metaInfo.getSerial(), metaInfo.getMetaJson());
            mMetaRequestHelper.addCache(requestParam, metaInfo);
            mLatestMetaSerialMap.put(requestParam.getKey(), metaInfo.getSerial());
            mCurrentMetaInfo.put(requestParam.getKey(), metaInfo);
            // Stored main rows were encrypted with a digest of the old identifier, and
            // createMainInfo could not decrypt them with the new one, so they are dropped with
            // every cached main entry.
            mDatabaseProvider.deleteMainDataDatabase(requestParam.getKey());
            mMainRequestHelper.clearCache();
            loadOfflineMetaData(requestParam);
            updateRequestMode(requestParam.getKey());
        } else {
            mMetaRequestHelper.addCache(requestParam, metaInfo);
            mLatestMetaSerialMap.put(requestParam.getKey(), metaInfo.getSerial());
            mCurrentMetaInfo.put(requestParam.getKey(), metaInfo);
        }
        // Lets the next database pass for this param re-read the meta just written.
        mMetaCheckDBHelper.removeCheckedDatabase(requestParam);
        return NTRequestResult.SUCCESS;
    }

    /**
     * META情報のURLを作成する
     *
     * @param param リクエストパラメータ
     * @return URL
     */
    private String makeMetaUrl(NTMapAnnotationMetaRequestParam param) {
        // The query is cleared because the builder is shared, and only the language is appended,
        // so meta requests for one language yield the same URL.
        mMetaUriBuilder.clearQuery();
        mMetaUriBuilder.appendQueryLanguageParam(param.getKey().getLang());
        return mMetaUriBuilder.makeURL();
    }

    /**
     * META情報の取得終了時に呼び出される
     *
     * @param result リクエストの結果
     * @param param META情報のリクエストパラメータ
     */
    private void onMetaRequestFinished(NTRequestResult result, NTMapAnnotationMetaRequestParam param) {
        // Runs on every outcome, so the param always leaves the requesting list and the listener
        // hears of the change even after failure or cancel.
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * MAIN情報を非同期で取得する
     */
    private void fetchMainDataAsync() {
        // Same guard as fetchMetaDataAsync, using the main executor and flag.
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
     * MAIN情報を取得する
     */
    private void fetchMainData() {
        // Same pipeline as fetchMetaData: needed params, then database, then network or archive.
        List<NTMapAnnotationMainRequestParam> requireRequestList = mMainRequestHelper.createRequireRequestList();
        if (requireRequestList.isEmpty()) {
            return;
        }
        requireRequestList = loadMainRequest(requireRequestList);
        if (requireRequestList.isEmpty()) {
            return;
        }
        postMainRequest(requireRequestList);
    }

    /**
     * データベースからmain情報を取得する
     *
     * @param params リクエストなしパラメータ
     * @return リクエストパラメータ
     */
    private List<NTMapAnnotationMainRequestParam> loadMainRequest(List<NTMapAnnotationMainRequestParam> params) {
        // A stored row is used only when the key has current meta, because its identifier is the
        // decryption key. A row that fails to decrypt is deleted. Hits are cached and reported;
        // misses, including keys without meta yet, are marked checked and returned, so their rows
        // are not read again until the mark is removed.
        List<NTMapAnnotationMainRequestParam> requestParams = new ArrayList<>();
        // As in loadMetaRequest, a held lock yields an empty list and skips this pass.
        if (!mLockDatabase.tryLock()) {
            return requestParams;
        }
        NTMapAnnotationMainInfo mainInfo;
        for (NTMapAnnotationMainRequestParam param : params) {
            mainInfo = null;
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                byte[] mainData = mDatabaseProvider.findMainData(param.getAnnotationKey(), param.getMeshName());
                if (mainData != null && mCurrentMetaInfo.containsKey(param.getAnnotationKey())) {
                    String identifier = mCurrentMetaInfo.get(param.getAnnotationKey()).getIdentifier();
                    mainInfo = createMainInfo(identifier, mainData);
                    if (mainInfo == null) {
                        mDatabaseProvider.deleteMainDataDatabase(param.getAnnotationKey(), param.getMeshName());
                    }
                }
            }
            if (mainInfo != null) {
                mMainRequestHelper.addCache(param, mainInfo);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                requestParams.add(param);
            }
        }
        mLockDatabase.unlock();
        return requestParams;
    }

    /**
     * MAIN情報をフェッチする
     *
     * @param params MAIN情報のリクエストパラメータ
     */
    private void postMainRequest(List<NTMapAnnotationMainRequestParam> params) {
        // Without network access every param goes to the archive, which decides itself which
        // params it can serve.
        if (!checkRequestable()) {
            loadOfflineMainData(params);
            return;
        }
        List<NTMapAnnotationMainRequestParam> requestableParams = createRequestableMainParamList(params);
        // リクエストの作成
        List<NTByteRequest> requestList = createMainRequestList(requestableParams);
        // Requesting-list entries go in before the requests, so the removal in
        // onMainRequestFinished always follows them.
        mMainRequestHelper.addAllRequestingList(requestableParams);
        for (NTByteRequest request : requestList) {
            addRequest(request);
        }
        // Equal sizes mean every param was requested online, so no archive loading is needed.
        if (params.size() == requestableParams.size()) {
            return;
        }

        // リクエスト不可能なモードのオフラインデータの読み込みを行う
        List<NTMapAnnotationMainRequestParam> requireOfflineList = new ArrayList<>(params);
        requireOfflineList.removeAll(requestableParams);
        requestableParams = createRequestableOfflineMainParamList(requireOfflineList);
        loadOfflineMainData(requestableParams);
    }

    /**
     * オンラインのリクエスト可能なMainリクエストパラメータを作成する
     *
     * @param params リクエストパラメータ
     * @return オンラインのリクエスト可能なMainリクエストパラメータ
     */
    private List<NTMapAnnotationMainRequestParam> createRequestableMainParamList(List<NTMapAnnotationMainRequestParam> params) {
        // A param is requested online only if it is not local-mode, its key has current meta, and
        // its key is not in OFFLINE mode with the archive able to serve it. A key with no mode
        // entry yet counts as not OFFLINE and is requested.
        List<NTMapAnnotationMainRequestParam> requestableParams = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : params) {
            NTMapAnnotationKey annotationKey = param.getAnnotationKey();
            // ローカルモードの場合、リクエストは行わない
            if (param.isLocalMode()) {
                continue;
            }
            // METAデータがない場合、リクエストは行わない
            if (!mCurrentMetaInfo.containsKey(annotationKey)) {
                continue;
            }
            // METAのシリアルが同じ場合
            if (mLoadModeMap.get(param.getAnnotationKey()) == NTMainLoadMode.OFFLINE) {
                // オフラインデータに対応している場合
                if (!mOfflineLoader.isUnavailableMainParam(param)) {
                    continue;
                }
            }
            requestableParams.add(param);
        }
        return requestableParams;
    }

    /**
     * オフライン(リクエスト不可能)用リクエストパラメータを作成する
     *
     * @param params リクエストパラメータ
     * @return オフライン(リクエスト不可能)用リクエストパラメータ
     */
    private List<NTMapAnnotationMainRequestParam> createRequestableOfflineMainParamList(List<NTMapAnnotationMainRequestParam> params) {
        // Local-mode params go straight to the archive check. Other params qualify only when their
        // key has meta and is in OFFLINE mode, so a param whose key has no meta is neither
        // requested nor loaded on this pass.
        List<NTMapAnnotationMainRequestParam> offlineRequestableParams = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : params) {
            NTMapAnnotationKey annotationKey = param.getAnnotationKey();
            // ローカルモードの場合は、通信を行わない
            if (!param.isLocalMode()) {
                // METAデータがない場合、リクエストは行わない
                if (!mCurrentMetaInfo.containsKey(annotationKey)) {
                    continue;
                }
                // METAシリアルが異なる場合、オフラインデータは使わない
                if (mLoadModeMap.get(param.getAnnotationKey()) != NTMainLoadMode.OFFLINE) {
                    continue;
                }
            }
            // オフラインデータに対応してない場合
            if (mOfflineLoader.isUnavailableMainParam(param)) {
                continue;
            }
            offlineRequestableParams.add(param);
        }
        return offlineRequestableParams;
    }

    /**
     * MAIN情報のNTByteRequestのリストを作成する
     *
     * @param requestParams MAIN情報のリクエストパラメータ
     * @return NTByteRequestのリスト
     */
    private List<NTByteRequest> createMainRequestList(List<NTMapAnnotationMainRequestParam> requestParams) {
        // Groups params by key in first-seen order, then splits each group into chunks of
        // MAX_MAIN_REQUEST_SIZE, one request per chunk. For example, 45 params of one key give i =
        // 0, 1 and 2, covering indexes 0 to 19, 20 to 39 and 40 to 44.
        List<NTByteRequest> byteRequestList = new ArrayList<>();
        // 注釈のキーごとにリクエストUrlを作成する
        // リクエスト数に上限がある為、注釈のキーごとにリクエストUrlを作成する
        int maxListSize;
        List<NTMapAnnotationMainRequestParam> tmpRequestParam = new ArrayList<>(requestParams);
        while (tmpRequestParam.size() != 0) {
            List<NTMapAnnotationMainRequestParam> generateParam = new ArrayList<>();
            // The first remaining param picks the key, and removeAll drops that whole group, so
            // each loop shrinks the list and the while loop ends.
            NTMapAnnotationKey generateKey = tmpRequestParam.get(0).getAnnotationKey();
            for (NTMapAnnotationMainRequestParam param : tmpRequestParam) {
                if (generateKey.equals(param.getAnnotationKey())) {
                    generateParam.add(param);
                }
            }
            tmpRequestParam.removeAll(generateParam);

            maxListSize = generateParam.size();
            for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < maxListSize; i++) {
                List<NTMapAnnotationMainRequestParam> requestPieceParams = new ArrayList<>();

                int startIndex = i * MAX_MAIN_REQUEST_SIZE;
                int maxRequestSize = MAX_MAIN_REQUEST_SIZE;
                // Only the last chunk is shortened; with 45 params, startIndex 40 gives 40 + 20 >
                // 45, so its size becomes 5 and endIndex 45.
                if (startIndex + maxRequestSize > maxListSize) {
                    maxRequestSize = maxListSize - startIndex;
                }
                int endIndex = startIndex + maxRequestSize;

                // The sublist is copied, so each request's listeners keep their own list,
                // independent of generateParam.
                requestPieceParams.addAll(generateParam.subList(startIndex, endIndex));
                byteRequestList.add(createMainRequest(requestPieceParams));
            }
        }
        return byteRequestList;
    }

    /**
     * 注釈リクエストを作成する
     *
     * @param requestPieceParams リクエストパラメータ(AnnotationKey固定)
     * @return 注釈リクエスト
     */
    private NTByteRequest createMainRequest(final List<NTMapAnnotationMainRequestParam> requestPieceParams) {
        // All three listeners share the chunk list, so results, archive fallback and
        // requesting-list cleanup cover exactly the meshes in this request.
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] result) {
                NTRequestResult requestResult = onSuccessMainRequest(requestPieceParams, result);
                onMainRequestFinished(requestResult, requestPieceParams);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // オフラインデータの読み込み
                loadOfflineMainData(requestPieceParams);
                NTRequestResult requestResult = onRequestError(error);
                onMainRequestFinished(requestResult, requestPieceParams);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult requestResult = onRequestCancel();
                onMainRequestFinished(requestResult, requestPieceParams);
            }
        };

        String url = makeMainRequestUrl(requestPieceParams);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * MAIN情報フェッチ正常系
     */
    private NTRequestResult onSuccessMainRequest(final List<NTMapAnnotationMainRequestParam> requestPieceParams, byte[] binary) {
        // The key comes from the first param because every param in a chunk shares it. Without
        // current meta the result is FAILURE and nothing changes. A payload that fails to decrypt
        // drops all stored and cached meta and main data for the key, so its meta must be fetched
        // again. Otherwise each mesh's JSON is unzipped, parsed, cached and re-encrypted into the
        // database.
        boolean isEncryptedDataPartSuccess = true;
        boolean isDecryptedDataPartSuccess = true;
        NTMapAnnotationKey mapAnnotationKey = requestPieceParams.get(0).getAnnotationKey();
        NTMapAnnotationMetaInfo metaInfo = mCurrentMetaInfo.get(mapAnnotationKey);
        if (metaInfo != null) {
            final Map<NTMapAnnotationMainRequestParam, byte[]> localCacheMap = new HashMap<>();
            // Same digest scheme as createMainInfo, so rows stored below can later be decrypted
            // from the database with the same identifier.
            String digest = NTNvDigestUtil.encrypt(metaInfo.getIdentifier());
            byte[] compressedData = null;
            try {
                // Any decryption exception leaves compressedData null and takes the branch that
                // discards the key's data.
                compressedData = NTCipherUtils.decrypt(binary, digest);
            } catch (Exception e) {
            }
            // 復号化に失敗した場合は全て破棄する
            if (compressedData != null) {
                isEncryptedDataPartSuccess = NTMapZipUtils.unzipParts(compressedData, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
                    @Override
                    public boolean onPartCompletion(String entryFile, byte[] data) {
                        if (!entryFile.endsWith(JSON_EXTENSION)) {
                            return true;
                        }
                        // ヘッダファイルの場合、処理をしない
                        if (entryFile.equals(HEADER_FILE_NAME + JSON_EXTENSION)) {
                            return true;
                        }
                        // For example, an entry named 0123.json yields 0123, which is matched
                        // against each param's mesh name; unmatched entries are dropped.
                        String quadKey = entryFile.replace(JSON_EXTENSION, "");
                        for (NTMapAnnotationMainRequestParam param : requestPieceParams) {
                            if (param.getMeshName().equals(quadKey)) {
                                localCacheMap.put(param, data);
                            }
                        }
                        return true;
                    }
                });
            } else {
                mCurrentMetaInfo.remove(mapAnnotationKey);
                mLatestMetaSerialMap.remove(mapAnnotationKey);
                mDatabaseProvider.deleteMetaDataDatabase(mapAnnotationKey);
                mDatabaseProvider.deleteMainDataDatabase(mapAnnotationKey);
                mMetaRequestHelper.clearCache();
                mMainRequestHelper.clearCache();
                localCacheMap.clear();
                isEncryptedDataPartSuccess = false;
            }
            for (Map.Entry<NTMapAnnotationMainRequestParam, byte[]> entry : localCacheMap.entrySet()) {
                NTMapAnnotationMainRequestParam key = entry.getKey();
                byte[] jsonData = entry.getValue();
                NTMapAnnotationMainInfo mainInfo = NTMapAnnotationMainInfo.createFromData(jsonData);
                // A mesh that fails to parse marks the whole result FAILURE but does not stop the
                // other meshes from being cached.
                if (mainInfo == null) {
                    isDecryptedDataPartSuccess = false;
                    continue;
                }
                byte[] encryptedData = null;
                try {
                    encryptedData = NTCipherUtils.encrypt(jsonData, digest);
                } catch (Exception e) {
                }
                mMainRequestHelper.addCache(key, mainInfo);
                // When re-encryption fails, the mesh is cached in memory only and stays marked
                // checked, so it is not re-read from the database.
                if (encryptedData != null) {
                    mDatabaseProvider.insertMainData(key.getAnnotationKey(), key.getMeshName(), encryptedData);
                    mMainCheckDBHelper.removeCheckedDatabase(key);
                }
            }
        } else {
            isEncryptedDataPartSuccess = false;
        }
        // SUCCESS needs both a successful unzip and a parse of every matched mesh; a key without
        // meta or with undecryptable data is FAILURE.
        return isEncryptedDataPartSuccess && isDecryptedDataPartSuccess ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * MAIN情報のURLを作成する
     *
     * @param params リクエストパラメータ(AnnotationKey固定)
     * @return URL
     */
    private String makeMainRequestUrl(List<NTMapAnnotationMainRequestParam> params) {
        // All params must share a key, since only the first param's language goes into the URL
        // next to the mesh list.
        List<String> meshNameList = new ArrayList<>();
        for (NTMapAnnotationMainRequestParam param : params) {
            meshNameList.add(param.getMeshName());
        }
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryLanguageParam(params.get(0).getAnnotationKey().getLang());
        return mMainUriBuilder.makeURL();
    }

    /**
     * MAIN情報の取得終了時に呼び出される
     *
     * @param result リクエストの結果
     */
    private void onMainRequestFinished(NTRequestResult result, List<NTMapAnnotationMainRequestParam> param) {
        // Runs on every outcome, removing the whole chunk from the requesting list before
        // reporting the result and notifying the listener.
        mMainRequestHelper.removeAllRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    /**
     * 注釈の取得方法を更新する
     * METAの状態で取得方法を決定する
     *
     * @param annotationKey 注釈のキー
     */
    private void updateRequestMode(NTMapAnnotationKey annotationKey) {
        // Both callers store the current meta just before calling, so metaInfo is present. A key
        // becomes OFFLINE only when the archive has meta for it with an equal serial;
        // TextUtils.equals also treats two null serials as equal.
        NTMapAnnotationMetaInfo metaInfo = mCurrentMetaInfo.get(annotationKey);
        NTMapAnnotationMetaInfo offlineMetaInfo = mCurrentOfflineMetaInfo.get(annotationKey);
        if (offlineMetaInfo == null) {
            mLoadModeMap.put(annotationKey, NTMainLoadMode.ONLINE);
        } else {
            if (TextUtils.equals(metaInfo.getSerial(), offlineMetaInfo.getSerial())) {
                mLoadModeMap.put(annotationKey, NTMainLoadMode.OFFLINE);
            } else {
                mLoadModeMap.put(annotationKey, NTMainLoadMode.ONLINE);
            }
        }
    }

    /**
     * 取得出来る可能性のあるオフラインデータを取得します
     *
     * @param param META情報のリクエストパラメータ
     */
    private void loadOfflineMetaData(NTMapAnnotationMetaRequestParam param) {
        // 既にロード済みのMETA情報がある場合、処理しない
        if (mCurrentOfflineMetaInfo.containsKey(param.getKey())) {
            return;
        }
        // オフラインデータの情報があるか確認する
        mOfflineLoader.addMetaRequestQueue(param);
        NTMapAnnotationMetaRequestResult requestResult = mOfflineLoader.getMetaCacheData(param);
        if (requestResult != null) {
            mCurrentOfflineMetaInfo.put(param.getKey(), requestResult.getMetaInfo());
        }
    }

    /**
     * 取得出来る可能性のあるオフラインデータを取得します
     *
     * @param params MAIN情報のリクエストパラメータ
     */
    private void loadOfflineMainData(List<NTMapAnnotationMainRequestParam> params) {
        // The archive groups the params it can serve by key, then loadStorage reads each group;
        // each loaded mesh is cached and reported on its own.
        if (params.isEmpty()) {
            return;
        }
        Map<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> requestableParamMap = mOfflineLoader.createRequestableMainParamMap(params);
        for (Map.Entry<NTMapAnnotationKey, List<NTMapAnnotationMainRequestParam>> paramEntry : requestableParamMap.entrySet()) {
            NTMapAnnotationKey mapAnnotationKey = paramEntry.getKey();
            List<NTMapAnnotationMainRequestParam> targetParams = paramEntry.getValue();
            Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> cacheMap = mOfflineLoader.loadStorage(mapAnnotationKey, targetParams);
            if (cacheMap.isEmpty()) {
                continue;
            }
            for (Map.Entry<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> cacheEntry : cacheMap.entrySet()) {
                mMainRequestHelper.addCache(cacheEntry.getKey(), cacheEntry.getValue());
                onUpdate();
            }
        }
    }

    /**
     * データ更新を伝える
     */
    private void onUpdate() {
        // Every cache change in this class reports through here, once per loaded or received item,
        // so the listener may be called many times in one pass.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * アプリ内データベースに暗号化して保存されたMAIN情報を復号化して作成する
     */
    private static NTMapAnnotationMainInfo createMainInfo(String identifier, byte[] encryptedData) {
        // Decrypts a database row with the digest of the current meta identifier. It returns null
        // for null input, for any exception and for data that does not parse, and loadMainRequest
        // then deletes the row.
        if (identifier == null || encryptedData == null) {
            return null;
        }

        NTMapAnnotationMainInfo mainInfo = null;
        try {
            String digest = NTNvDigestUtil.encrypt(identifier);
            byte[] decryptedData = NTCipherUtils.decrypt(encryptedData, digest);
            mainInfo = NTMapAnnotationMainInfo.createFromData(decryptedData);
        } catch (Exception e) {
        }
        return mainInfo;
    }

}
