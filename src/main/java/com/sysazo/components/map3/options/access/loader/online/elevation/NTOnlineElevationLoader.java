/*
 * Fetches elevation mesh data over the network in batches and caches it for the map. Callers
 * enqueue mesh parameters through addMainRequestQueue between onPreUpdate, which empties the
 * queue, and onPostUpdate, which trims the cache and starts a fetch on a single background thread.
 * The fetch turns the pending parameters into HTTP requests of up to ten mesh names each. Each
 * response is a zip whose mesh parts are parsed into NTElevationMainInfo and stored in the
 * helper's cache, which getMainCacheData reads. Success, error and cancel each clear their
 * parameters from the in-flight list and notify the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.elevation;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.NTElevationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.elevation.internal.NTElevationUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * インターネットから標高データを取得するローダ.
 */
public class NTOnlineElevationLoader extends NTAbstractOnlineLoader implements INTElevationLoader, INTLoaderEvent {

    /**
     * 標高データを一度に
     * 取得できる最大リクエスト数
     */
    private final int MAX_MAIN_REQUEST_SIZE = 10;

    /**
     * 標高APIのパラメータ.
     */
    private static final String HEADER_FILE_NAME = "header";
    /**
     * Only zip entries whose names end in one of these extensions are read from a response; all
     * other entries are skipped.
     */
    private final static String JSON_EXTENSION = ".json";
    private final static String MESH_EXTENSION = ".mesh";

    /**
     * Every elevation request is tagged with this LOW priority.
     */
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.LOW;

    /**
     * APIリクエストデータを格納するヘルパー.
     */
    private final int MAX_REQUEST_MAIN_SIZE = 10;
    /**
     * Holds the pending queue, the in-flight list and the cache of parsed elevation data. The
     * constructor caps the queue at ten entries.
     */
    private NTLoaderRequestHelper<NTElevationMainRequestParam, NTElevationMainInfo> mMainRequestHelper;

    /**
     * メインデータを一括で取得する際
     * 使用するExecutor.
     */
    private final ExecutorService mMainExecutor;
    /**
     * Set on the calling thread before a task is queued and cleared on the worker when
     * fetchMainData returns, so at most one fetch task is queued or running at a time. It is
     * volatile so the worker's reset is seen by the thread that calls onPostUpdate.
     */
    private volatile boolean mIsMainBusy;

    /**
     * メインURLビルダー.
     */
    private final NTElevationUriBuilder mMainUriBuilder;

    /**
     * ロード処理の通知リスナ.
     */
    private NTOnChangeLoaderStatusListener mLoaderListener;

    /**
     * コンストラクタ.
     *
     * @param context        {@link Context} の参照
     * @param baseUrl        ベースとなるURL
     * @param requestHandler リクエストハンドラ
     * @param headerListener ヘッダリスナ
     */
    public NTOnlineElevationLoader(Context context, String baseUrl,
            NTMapRequestHandler requestHandler, NTWebHeaderListener headerListener) {
        super(context, requestHandler, headerListener);

        mMainRequestHelper = new NTLoaderRequestHelper<NTElevationMainRequestParam, NTElevationMainInfo>();
        mMainRequestHelper.setMaxQueueSize(MAX_REQUEST_MAIN_SIZE);
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;

        mMainUriBuilder = new NTElevationUriBuilder(baseUrl);
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, fetchMainDataAsync sees isShutdown and returns early, so no fetch starts
        // after destroy.
        mMainExecutor.shutdown();
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // Drops requests left over from the previous cycle, so only parameters added after this
        // point are fetched by onPostUpdate.
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // キャッシュ縮小.
        mMainRequestHelper.reductionCache();

        // リクエストがない場合処理しない.
        if (mMainRequestHelper.getRequestQueueCount() == 0) {
            return;
        }
        // Runs only when the queue is non-empty. A call made while a fetch is still busy is
        // dropped, and the queued parameters are not fetched by that call.
        fetchMainDataAsync();
    }

    @Override
    public NTElevationMainRequestResult getMainCacheData(NTElevationMainRequestParam mapRequestParam) {
        NTElevationMainInfo termInfo = mMainRequestHelper.getCacheData(mapRequestParam);
        if (termInfo == null) {
            return null;
        }
        return new NTElevationMainRequestResult(mapRequestParam, termInfo);
    }

    @Override
    public boolean addMainRequestQueue(NTElevationMainRequestParam mapRequestParam) {
        return mMainRequestHelper.addRequestQueue(mapRequestParam);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * データの更新を通知.
     */
    private void onUpdate() {
        // Copying the field into a local means that a listener cleared between the null check and
        // the call cannot cause a null call.
        NTOnChangeLoaderStatusListener listener = mLoaderListener;
        if (listener != null) {
            listener.onChangeStatus();
        }
    }

    /**
     * 非同期にデータを取得.
     */
    private void fetchMainDataAsync() {
        // ビジー状態もしくはシャットダウンしている場合処理無し.
        if (mIsMainBusy || mMainExecutor.isShutdown()) {
            return;
        }
        // The flag is set before execute, so a second onPostUpdate that arrives before the task
        // starts cannot queue another task.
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
     * データを取得.
     */
    private void fetchMainData() {
        //最大数ずつリクエストをだす.
        List<NTElevationMainRequestParam> requireRequestList = mMainRequestHelper.createRequireRequestList();
        // An empty list ends the fetch without sending a request or calling the listener.
        if (requireRequestList.isEmpty()) {
            return;
        }
        postMainRequest(requireRequestList);
    }

    /**
     * リクエストを行う.
     */
    private void postMainRequest(List<NTElevationMainRequestParam> paramList) {
        // リクエスト可能かを確認.
        if (!checkRequestable()) {
            // Here the parameters are neither marked in flight nor sent, so onMainRequestFinished
            // is never called for them.
            return;
        }

        // リクエスト生成.
        List<NTByteRequest> requestList = createMainRequestList(paramList);

        // リクエスト中リストに追加.
        mMainRequestHelper.addAllRequestingList(paramList);

        //リクエストを投げる.
        for (NTByteRequest request : requestList) {
            // Requests are added only after every parameter has been marked in flight, so a
            // response that arrives at once still finds its parameters in the list for
            // removeAllRequestingList.
            addRequest(request);
        }
    }

    /**
     * リクエストリストの生成.
     */
    private List<NTByteRequest> createMainRequestList(List<NTElevationMainRequestParam> paramList) {
        List<NTByteRequest> requestList = new ArrayList<NTByteRequest>();
        final int listCount = paramList.size();
        // Splits the list into consecutive chunks of MAX_MAIN_REQUEST_SIZE. For 23 parameters the
        // loop runs at offsets 0, 10 and 20 with ranges 10, 10 and 3, then stops at offset 30,
        // giving three requests. An empty list yields no requests.
        for (int i = 0; i * MAX_MAIN_REQUEST_SIZE < listCount; i++) {
            // リスト生成(範囲チェックしてからsubListを生成する)
            final int nextOffset = i * MAX_MAIN_REQUEST_SIZE;
            final int range = MAX_MAIN_REQUEST_SIZE + nextOffset > listCount ? listCount - nextOffset : MAX_MAIN_REQUEST_SIZE;
            List<NTElevationMainRequestParam> dividedRequestParamList = new ArrayList<NTElevationMainRequestParam>();
            // The chunk is copied because subList is only a view of paramList, while each
            // request's listeners keep using their chunk after this method returns.
            dividedRequestParamList.addAll(paramList.subList(nextOffset, nextOffset + range));
            // リクエスト生成
            NTByteRequest request = createMainRequest(dividedRequestParamList);
            requestList.add(request);
        }

        return requestList;
    }

    /**
     * リクエストを生成する.
     */
    private NTByteRequest createMainRequest(final List<NTElevationMainRequestParam> paramList) {
        // リクエスト成功時の処理を呼ぶ
        final NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // Success, error and cancel each compute a result and then finish the same chunk,
                // so its parameters leave the in-flight list whatever the outcome.
                NTRequestResult result = onSuccessMainRequest(paramList, response);
                onMainRequestFinished(paramList, result);
            }
        };
        // リクエスト失敗時の処理を呼ぶ
        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(paramList, result);
            }
        };
        // リクエストのキャンセル処理を呼ぶ
        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(paramList, result);
            }
        };

        // バイトリクエストの生成.
        String url = makeMainRequestUrl(paramList);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    /**
     * リクエストが成功したときの処理.
     */
    private NTRequestResult onSuccessMainRequest(final List<NTElevationMainRequestParam> paramList, final byte[] response) {
        // Mesh parts are collected and keyed by their parameter first, and they are parsed only
        // after the whole zip has been walked.
        final Map<NTElevationMainRequestParam, byte[]> localMap = new HashMap<NTElevationMainRequestParam, byte[]>();
        // Zipデータなので解凍
        boolean isSuccessUnzip = NTMapZipUtils.unzipParts(response, new NTMapZipUtils.NTOnUnzipPartCompletionListener() {

            @Override
            public boolean onPartCompletion(String name, byte[] decompressedData) {
                if (name.endsWith(JSON_EXTENSION) || name.endsWith(MESH_EXTENSION)) {
                    // header.json is accepted but not stored.
                    if (name.equalsIgnoreCase(HEADER_FILE_NAME + JSON_EXTENSION)) {
                        return true;
                    }
                    // Strips the .mesh extension so that a part named abc.mesh matches a parameter
                    // whose mesh name is abc. Every parameter with that name receives the data.
                    String meshName = name.replace(MESH_EXTENSION, "");
                    for(NTElevationMainRequestParam param : paramList) {
                        if(param.getMeshName().equals(meshName)) {
                            localMap.put(param, decompressedData);
                        }
                    }
                }
                return true;
            }
        });
        // One unparsable mesh marks the whole batch as FAILURE, but meshes that did parse are
        // still cached.
        boolean isLocalDataPassingCheckSucceeded = true;
        for (Map.Entry<NTElevationMainRequestParam, byte[]> requestData : localMap.entrySet()) {
            NTElevationMainRequestParam param = requestData.getKey();
            // 解凍データを標高データに変換
            NTElevationMainInfo elevationData = NTElevationMainInfo.create(requestData.getValue());
            if (elevationData != null) {
                // 標高データをキャッシュに追加
                mMainRequestHelper.addCache(param, elevationData);
            } else {
                isLocalDataPassingCheckSucceeded = false;
            }
        }
        // A requested mesh with no matching zip part gets no cache entry, but that alone does not
        // make the result FAILURE.
        return (isSuccessUnzip && isLocalDataPassingCheckSucceeded) ? NTRequestResult.SUCCESS : NTRequestResult.FAILURE;
    }

    /**
     * メッシュ詳細リクエストURLの生成.
     */
    private String makeMainRequestUrl(List<NTElevationMainRequestParam> paramList) {
        List<String> meshNameList = new ArrayList<String>();
        for (NTElevationMainRequestParam param : paramList) {
            meshNameList.add(param.getMeshName());
        }
        // The builder is shared across requests, so its query is cleared before this chunk's mesh
        // list, version and cell type are appended.
        mMainUriBuilder.clearQuery();
        mMainUriBuilder.appendQueryMeshList(meshNameList);
        mMainUriBuilder.appendQueryVersion("v1");
        mMainUriBuilder.appendQueryCellType("2");
        return mMainUriBuilder.makeURL();
    }

    /**
     * リクエストが完了した時の処理.
     */
    private void onMainRequestFinished(List<NTElevationMainRequestParam> paramList,
            NTRequestResult result) {
        // The in-flight entries are removed first, so the listener is notified only after these
        // parameters have left the in-flight list.
        mMainRequestHelper.removeAllRequestingList(paramList);
        onEndMapRequest(result);
        onUpdate();
    }

}
