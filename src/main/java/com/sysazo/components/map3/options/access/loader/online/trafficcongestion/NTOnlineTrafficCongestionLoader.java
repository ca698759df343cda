/*
 * Loads traffic congestion data for map meshes over the network and caches the decoded result for
 * each request parameter. Callers queue parameters between onPreUpdate, which empties the queue,
 * and onPostUpdate, which trims the cache and, if anything is queued, starts a fetch on a single
 * background thread. The fetch groups the needed parameters by congestion key, splits each group
 * into requests of at most twenty meshes, marks them as requesting and sends them. Each response
 * is a zip whose JSON entries are matched back to parameters by mesh name, turned into congestion
 * info and cached. Success, error and cancel all end by clearing the requesting marks and
 * notifying the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.trafficcongestion;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTTrafficCongestionLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionKey;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.NTTrafficCongestionMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.trafficcongestion.request.NTTrafficCongestionMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.trafficcongestion.internal.NTTrafficInfoUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineTrafficCongestionLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTTrafficCongestionLoader {

    /**
     * メインリクエストキューの最大サイズ
     */
    private final int MAX_MAIN_REQUEST_SIZE = 20;

    /**
     * リクエストに含める最大のメッシュ数
     */
    private final int MAX_REQUEST_MESH_SIZE = 20;

    /**
     * File-name suffixes that tell VICS entries from probe entries inside a response zip; they are
     * checked after the .json extension is stripped.
     */
    private static final String PROBE_SUFFIX = "_probe";
    private static final String VICS_SUFFIX = "_vics";

    private static final String JSON_EXTENSION = ".json";

    /**
     * オフセット値
     */
    private static final int URL_PARAM_OFFSET = 0;

    /**
     * メイン情報リクエストの優先度
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.HIGH;

    /**
     * A single thread, so at most one fetchMainData runs at a time; mIsMainBusy keeps extra tasks
     * from queuing behind it.
     */
    private final ExecutorService mMainExecutor;

    private final NTTrafficInfoUriBuilder mMainUriBuilder;

    private NTLoaderRequestHelper<NTTrafficCongestionMainRequestParam, NTTrafficCongestionMainInfo> mMainRequestHelper;

    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * メイン情報取得スレッドが動作しているかを表すフラグ.
     */
    private volatile boolean mIsMainBusy;

    /**
     * コンストラクタ.
     *
     * @param context         コンテキスト.
     * @param baseUrl         情報取得先のベースURL.
     * @param requestHandler  マップリクエストハンドラ.
     * @param headerListener  ヘッダーリスナー.
     * @param queryListener   クエリリスナー.
     */
    public NTOnlineTrafficCongestionLoader(Context context,
                                           String baseUrl,
                                           NTMapRequestHandler requestHandler,
                                           NTWebHeaderListener headerListener,
                                           NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener);

        mMainRequestHelper = new NTLoaderRequestHelper<>();
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTTrafficInfoUriBuilder(baseUrl, queryListener);
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMainDataAsync sees isShutdown and starts nothing, because
        // submitting to a shut-down executor throws RejectedExecutionException.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // Each update cycle starts from an empty queue, so parameters not added again before
        // onPostUpdate are not fetched.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        mMainRequestHelper.reductionCache();

        // リクエストキューが空でなければ取得を開始.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        fetchMainDataAsync();
    }

    @Override
    public NTTrafficCongestionMainRequestResult getMainCacheData(final NTTrafficCongestionMainRequestParam key) {
        // A cache miss returns null rather than an empty result, so callers must check before use.
        final NTTrafficCongestionMainInfo mainData = mMainRequestHelper.getCacheData(key);
        if (mainData == null) {
            return null;
        }

        return new NTTrafficCongestionMainRequestResult(key, mainData);
    }

    @Override
    public boolean addMainRequestQueue(NTTrafficCongestionMainRequestParam request) {
        return mMainRequestHelper.addRequestQueue(request);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * ローダの状態が更新された部分でコールされる処理.
     */
    private void onUpdate() {
        // The listener is optional; with none set, status changes go unreported.
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    /**
     * メインデータの取得スレッドが動いていなければ開始するメソッド.
     */
    private void fetchMainDataAsync() {
        // Returns early while a fetch is running, so repeated onPostUpdate calls share one fetch.
        // The flag is set before execute, so a second call made in the meantime also returns.
        if (mIsMainBusy || mMainExecutor.isShutdown()) return;

        mIsMainBusy = true;
        mMainExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    fetchMainData();
                } finally {
                    // Cleared once fetchMainData ends, so a later onPostUpdate can start the next
                    // run.
                    mIsMainBusy = false;
                }
            }
        });
    }

    /**
     * 渋滞情報をキャッシュにないデータから作成して取得する.
     */
    private void fetchMainData() {
        final List<NTTrafficCongestionMainRequestParam> requireRequestList = mMainRequestHelper.createRequireRequestList();
        // With nothing left to fetch, no network work is done and no status callback fires.
        if (requireRequestList.isEmpty()) {
            return;
        }
        postMainRequest(requireRequestList);
    }

    /**
     * 概況渋滞データ取得リクエストを発射する.
     *
     * @param requestList リクエストリスト.
     */
    private void postMainRequest(final List<NTTrafficCongestionMainRequestParam> requestList) {
        // When requests are not allowed, the parameters are left unmarked and no request is sent.
        if (!checkRequestable()) {
            return;
        }

        final List<NTByteRequest> volleyRequestList = createMainRequestList(requestList);
        // The parameters are marked before the first request is queued, so each removal in
        // onMainRequestFinished comes after this add.
        mMainRequestHelper.addAllRequestingList(requestList);

        // リクエスト発射
        for (final NTByteRequest volleyRequest : volleyRequestList) {
            addRequest(volleyRequest);
        }
    }

    /**
     * 概況渋滞データ取得リクエストのリストを生成する.
     *
     * @param requestList リクエストパラメータのリスト.
     * @return リクエストのリスト.
     */
    private List<NTByteRequest> createMainRequestList(List<NTTrafficCongestionMainRequestParam> requestList) {
        final List<NTByteRequest> volleyRequestList = new ArrayList<>();

        // Works on a copy, so removing grouped items does not touch the caller's list.
        final List<NTTrafficCongestionMainRequestParam> tmpRequestList = new ArrayList<>(requestList);

        while (tmpRequestList.size() != 0) {
            // 現在ループの対象となっているリクエストと同じものを抜き出す.
            final List<NTTrafficCongestionMainRequestParam> separatedList = new ArrayList<>();
            // Each pass takes the first remaining parameter's key and gathers every parameter with
            // an equal key, so each request carries one key. Later code reads the key from the
            // first element only.
            NTTrafficCongestionKey requestKey = tmpRequestList.get(0).getKey();
            for(NTTrafficCongestionMainRequestParam request : tmpRequestList){
                if(requestKey.equals(request.getKey())){
                    separatedList.add(request);
                }
            }
            // 分離したので、処理済みとして削除する.
            tmpRequestList.removeAll(separatedList);

            final int listSize = separatedList.size();
            // Cuts the group into chunks of MAX_REQUEST_MESH_SIZE. For 45 parameters, index 0, 1
            // and 2 give ranges 0 to 20, 20 to 40 and 40 to 45, and the loop stops at index 3
            // because 60 is not below 45.
            for(int index = 0; index * MAX_REQUEST_MESH_SIZE < listSize; index++){
                final int offset = index * MAX_REQUEST_MESH_SIZE;
                final List<NTTrafficCongestionMainRequestParam> requestParam = new ArrayList<>();
                // リクエストの最大サイズを超えないようにListを分割
                int fromIndex = offset;
                // When the chunk would run past the end, toIndex is listSize - offset + fromIndex,
                // which equals listSize because fromIndex is offset; for offset 40 and size 45
                // that is 45.
                int toIndex = offset + MAX_REQUEST_MESH_SIZE > listSize ? listSize - offset + fromIndex : MAX_REQUEST_MESH_SIZE + offset;
                requestParam.addAll(separatedList.subList(fromIndex, toIndex));
                // リクエストを作成する
                volleyRequestList.add(createMainRequest(requestParam));
            }
        }

        return volleyRequestList;
    }

    private NTByteRequest createMainRequest(final List<NTTrafficCongestionMainRequestParam> requestParamList) {
        // All three listeners capture the same chunk and lead into onMainRequestFinished, so the
        // chunk's requesting marks are cleared however the request ends.
        final NTVolleyRequest.NTOnSuccessListener successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // On the success path the result depends on the parsed entries, not only on a
                // response arriving.
                NTRequestResult result = onSuccessMainRequest(requestParamList, response);
                onMainRequestFinished(requestParamList, result);
            }
        };

        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(requestParamList, result);
            }
        };

        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(requestParamList, result);
            }
        };

        // The URL is built now, while the shared URI builder holds this chunk's query and before
        // the next chunk clears it.
        final String url = makeMainRequestUrl(requestParamList);
        final NTByteRequest request = new NTByteRequest(
                url,
                mWebHeaderListener,
                successListener,
                errorListener,
                cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * 概況渋滞データ取得時の成功時レスポンス処理
     *
     * @param requestParamList リクエストリスト
     * @param response         レスポンス
     * @return リクエスト結果
     */
    private NTRequestResult onSuccessMainRequest(final List<NTTrafficCongestionMainRequestParam> requestParamList,
                                                 final byte[] response) {
        final Map<NTTrafficCongestionMainRequestParam, Map<NTMapDataType.NTTrafficInfoType, String>> dataMap = new HashMap<>();
        // isSuccess starts as the result of the unzip; the callback returns true for every entry,
        // ignored ones included.
        boolean isSuccess = NTMapZipUtils.unzipParts(response, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {
            @Override
            public boolean onPartCompletion(String fileName, byte[] data) {
                // jsonのみ対象とする
                if (!fileName.endsWith(JSON_EXTENSION)) {
                    return true;
                }
                // Strips the extension, and the suffix then decides the type: X_vics.json gives
                // mesh X with type VICS, X_probe.json gives mesh X with type PROBE, and any other
                // JSON name is skipped.
                fileName = fileName.replace(JSON_EXTENSION, "");
                String meshCode = null;
                NTMapDataType.NTTrafficInfoType type = null;

                boolean isVics = fileName.endsWith(VICS_SUFFIX);
                // VICS情報の場合
                if (isVics) {
                    meshCode = fileName.replace(VICS_SUFFIX, "");
                    type = NTMapDataType.NTTrafficInfoType.VICS;
                } else if (fileName.endsWith(PROBE_SUFFIX)) {
                    meshCode = fileName.replace(PROBE_SUFFIX, "");
                    type = NTMapDataType.NTTrafficInfoType.PROBE;
                }

                // An entry with no recognised suffix, or with nothing before the suffix, gives no
                // type or an empty mesh code and is ignored.
                if (TextUtils.isEmpty(meshCode) || type == null) {
                    return true;
                }

                // Every parameter in the chunk with this mesh name gets the data, and the VICS and
                // probe entries for one mesh merge into the same per-parameter map.
                for (final NTTrafficCongestionMainRequestParam param : requestParamList) {
                    if (param.getMeshName().equals(meshCode)) {
                        Map<NTMapDataType.NTTrafficInfoType, String> typeMap = dataMap.get(param);
                        if (typeMap == null) {
                            typeMap = new HashMap<>();
                        }
                        // new String(byte[]) decodes the bytes with the platform default charset.
                        typeMap.put(type, new String(data));
                        dataMap.put(param, typeMap);
                    }
                }
                return true;
            }
        });

        // The chunk is non-empty and all its parameters share one key, so the first parameter's
        // key applies to all of them.
        final NTTrafficCongestionKey key = requestParamList.get(0).getKey();
        // Only parameters that had a matching entry are visited; parameters with no data are
        // neither cached nor counted as failures.
        for (final Map.Entry<NTTrafficCongestionMainRequestParam, Map<NTMapDataType.NTTrafficInfoType, String>> entry : dataMap.entrySet()) {
            final NTTrafficCongestionMainRequestParam request = entry.getKey();
            final Map<NTMapDataType.NTTrafficInfoType, String> dataTypeMap = entry.getValue();
            final String vicsData = dataTypeMap.get(NTMapDataType.NTTrafficInfoType.VICS);
            final String probeData = dataTypeMap.get(NTMapDataType.NTTrafficInfoType.PROBE);
            final NTTrafficCongestionMainInfo value;
            // VICS/Probeを両方取得
            if (key.isVicsEnabled() && key.isProveEnabled()) {
                value = NTTrafficCongestionMainInfo.createAll(vicsData, probeData);
            }
            // VICSだけを取得
            else if (key.isVicsEnabled() && !key.isProveEnabled()) {
                value = NTTrafficCongestionMainInfo.createVics(vicsData);
            }
            // Probeだけを取得
            else if (!key.isVicsEnabled() && key.isProveEnabled()) {
                value = NTTrafficCongestionMainInfo.createProbe(probeData);
            }
            // VICS/Probeのどちらも取得しない場合
            else {
                value = null;
            }

            // キャッシュに追加
            if (value != null) {
                // A null value, as when the key enables neither source, turns the result into
                // FAILURE, while entries already cached stay cached.
                mMainRequestHelper.addCache(request, value);
            } else {
                isSuccess = false;
            }
        }

        NTRequestResult result = NTRequestResult.FAILURE;
        if (isSuccess) {
            result = NTRequestResult.SUCCESS;
        }

        return result;
    }

    private String makeMainRequestUrl(List<NTTrafficCongestionMainRequestParam> requestParamList) {
        // メッシュリストを作成
        final List<String> meshList = new ArrayList<>();
        for (final NTTrafficCongestionMainRequestParam param : requestParamList) {
            meshList.add(param.getMeshName());
        }
        final NTTrafficCongestionKey key = requestParamList.get(0).getKey();

        // The builder is shared across chunks, so the previous chunk's query is cleared before
        // this one is written.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshList);

        // VICS/Probeを両方取得
        if (key.isVicsEnabled() && key.isProveEnabled()) {
            mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.ALL);
        }
        // 個別取得
        else {
            if (key.isVicsEnabled()) {
                mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.VICS);
            }
            if (key.isProveEnabled()) {
                mMainUriBuilder.appendQuerySourceParam(NTTrafficInfoUriBuilder.NTTrafficInfoRequestSource.PROBE);
            }
        }

        mMainUriBuilder.appendQueryOffsetParam(URL_PARAM_OFFSET);
        mMainUriBuilder.appendQueryRequestDateParam(key.getRequestDate());

        return mMainUriBuilder.makeURL();
    }

    /**
     * リクエストが完了した時に呼び出すべきメソッド.
     * リクエスト済みメッシュ名一覧からの削除などを行う.
     *
     * @param requestParamList 一区切りのリクエスト一覧.
     * @param requestResult    リクエスト結果.
     */
    private void onMainRequestFinished(final List<NTTrafficCongestionMainRequestParam> requestParamList,
                                       final NTRequestResult requestResult) {
        // Runs the same way for success, error and cancel: the chunk leaves the requesting list,
        // the base class gets the outcome through onEndMapRequest, and the status listener is
        // notified last.
        mMainRequestHelper.removeAllRequestingList(requestParamList);
        onEndMapRequest(requestResult);
        onUpdate();
    }

}
