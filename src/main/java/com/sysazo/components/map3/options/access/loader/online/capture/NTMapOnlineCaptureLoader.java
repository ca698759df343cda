/*
 * Downloads capture map data from the server in a fixed chain: meta info, then palette, then
 * vector mesh data. Each result is cached in a local database, and mesh bytes are pushed into a
 * heap mesh loader that callers read through getHeapLoader. postVFormat does its work on a single
 * background thread: meshes already in the database are served from the cache and only the rest
 * are requested. While the palette is not complete, a post starts the meta request instead; meta
 * success posts the palette, and palette success returns to downloadVFormat with the last filtered
 * mesh list. Meta and palette states go NONE, then PROCESS, then COMPLET on success, and fall back
 * to NONE on any other result so a later post retries them.
 */
package com.sysazo.components.map3.options.access.loader.online.capture;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTMapCaptureLoader;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;
import com.sysazo.components.map3.options.access.loader.online.NTMapUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTMapMeshRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.map.database.NTMapProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.database.NTPaletteProvider;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * オンラインからのキャプチャ用ローダ
 */
public class NTMapOnlineCaptureLoader extends NTAbstractOnlineLoader implements INTMapCaptureLoader {

    /**
     * VFormatの非同期タスクを発行する対象のexecutor
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * リクエストしているメッシュ名群
     */
    private final Set<String> mRequestingList = Collections.synchronizedSet(new HashSet<String>());

    /**
     * Database cache for map meta data and per-mesh vector data. The constructor sets its size
     * limit.
     */
    private final NTMapProvider mMapProvider;
    /**
     * Written by the executor task on each post and read again by the palette success callback,
     * which resumes the mesh download with whatever list was stored last.
     */
    private List<String> requestMeshList = new ArrayList<String>();
    /**
     * Last known meta info: loaded from the database cache at construction and replaced when the
     * server reports a different serial. A null value counts as "serial differs".
     */
    private NTMapMetaInfo mMapMetaInfo;
    /**
     * Built once in the constructor, because the meta request takes no per-call query.
     */
    private final String mMapMetaUrl;
    /**
     * Shared builder whose query is cleared and refilled for each mesh request, so it is only used
     * inside the synchronized makeVFormatRequestUrl.
     */
    private final NTMapUriBuilder mMapMainUriBuilder;

    private final NTPaletteProvider mPaletteProvider;
    /**
     * Key for storing and loading the palette. Its density also goes into the palette URL and into
     * palette decoding.
     */
    private final NTPaletteKey mPaletteKey;
    private final NTMapUriBuilder mPaletteUriBuilder;

    /**
     * Serializes postPalette calls made through createPaletteRequest. The meta request takes
     * mMetaLock while this lock is held, because postPalette can start it.
     */
    private Lock mPaletteLock = new ReentrantLock();
    private Lock mMetaLock = new ReentrantLock();

    /**
     * True only while the executor task runs. The task merely queues requests, so the flag is
     * cleared before any network response arrives.
     */
    private volatile boolean mIsBusy = false;

    /**
     * NONE means the request may be sent, PROCESS means it is in flight, and COMPLET means the
     * palette is available. downloadVFormat waits for COMPLET before asking for meshes.
     */
    private NTMapRequestStates mPaletteRequestState = NTMapRequestStates.NONE;
    private NTMapRequestStates mMetaRequestState = NTMapRequestStates.NONE;

    /**
     * Starts with a capacity of 1; postVFormat raises it according to the size of each posted
     * list.
     */
    private NTNvHeapMeshLoader mHeapMeshLoader = new NTNvHeapMeshLoader(1);

    /**
     * Receives palette and mesh success callbacks. It is called without a null check, so it must
     * be set before a post reaches those callbacks.
     */
    private NTMapVFormatRequestListener mListener;

    /**
     * コンストラクタ.
     *
     * @param context          Context
     * @param metaUrl          メタデータの取得先URL
     * @param mapMainUrl       ベクターデータのメッシュリロード先URL
     * @param paletteUrl       パレットリロード先URL用
     * @param noImageUrl       画像なし
     * @param maxCacheSize     キャッシュ最大サイズ(Byte)
     * @param headerListener   ヘッダー追加リスナー
     * @param querylistener    クエリ追加リスナー
     * @param requestHandler   リクエスト
     */
    public NTMapOnlineCaptureLoader(final Context context,
                                    String metaUrl,
                                    String mapMainUrl,
                                    String paletteUrl,
                                    String noImageUrl,
                                    int maxCacheSize,
                                    NTWebHeaderListener headerListener,
                                    NTWebQueryListener querylistener, NTMapRequestHandler requestHandler) {
        super(context, requestHandler, headerListener);
        mMapProvider = new NTMapProvider(context);
        mMapProvider.setMaxCacheSize(maxCacheSize);
        // Seeds the known serial from the cached meta data, so a server response with the same
        // serial does not clear the cached meshes.
        mMapMetaInfo = NTMapMetaInfo.create(mMapProvider.findMetaData());
        NTMapUriBuilder mapMetaUriBuilder = new NTMapUriBuilder(metaUrl, querylistener);
        mMapMetaUrl = mapMetaUriBuilder.makeURL();
        mMapMainUriBuilder = new NTMapUriBuilder(mapMainUrl, querylistener);
        mPaletteProvider = new NTPaletteProvider(context);
        mPaletteUriBuilder = new NTMapUriBuilder(paletteUrl, querylistener);
        // The palette key uses the display density of the device, so cached palettes and palette
        // URLs are tied to that density.
        mPaletteKey = new NTPaletteKey(mContext.getResources().getDisplayMetrics().density, "ja", "");
    }

    @Override
    public void setNTMapVFormatRequestListener(NTMapVFormatRequestListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onDestroy() {
        // shutdown lets an already queued task finish but makes later posts return false through
        // the isShutdown check.
        mExecutor.shutdown();
        mHeapMeshLoader.destroy();
        destroyRequest();
        mMapProvider.destroy();
        mPaletteProvider.destroy();
        mIsBusy = false;
    }


    @Override
    public void cancelAll() {
        // Clearing the in-flight set lets the next post request those meshes again. Canceled
        // palette and meta requests reset their own states through their cancel listeners.
        cancelRequest();
        mRequestingList.clear();
    }

    @Override
    public INTNvMeshLoader getHeapLoader() {
        return mHeapMeshLoader;
    }

    @Override
    public boolean postVFormat(final String paletteSerial, final List<String> meshList) {
        // Runs before the busy check, so even a rejected post grows the heap loader: for example,
        // a list of 10 meshes asks for a capacity of 20.
        mHeapMeshLoader.jumpUpCapacity(meshList.size() * 2);
        // Only one post is accepted at a time. A false return tells the caller the list was not
        // taken and must be posted again.
        if (mIsBusy || mExecutor.isShutdown()) {
            return false;
        }
        mIsBusy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Filtering has to happen on the executor thread, because it reads the database
                // for each mesh.
                requestMeshList = getRequestMeshList(meshList);
                downloadVFormat(paletteSerial, requestMeshList);
                // Cleared as soon as the requests are queued. A new post can then overlap pending
                // downloads, and mRequestingList keeps their meshes from being asked for twice.
                mIsBusy = false;
            }
        });
        return true;
    }

    /**
     * DBにキャッシュされていないメッシュリストを取得する.
     */
    private List<String> getRequestMeshList(List<String> meshList) {
        // Example: with A cached, B already in flight and C new, A is pushed to the heap loader, B
        // is skipped, and only [C] is returned and marked as in flight.
        List<String> requestList = new ArrayList<>(meshList.size());
        for (String meshCode : meshList) {
            byte[] vFormatData = mMapProvider.findMainData(meshCode);
            if (vFormatData != null) {
                // Cached data goes straight to the heap loader, so these meshes need no network
                // request.
                mHeapMeshLoader.push(meshCode, vFormatData);
                continue;
            }
            // Set.add returns false when the mesh is already present, so marking and the duplicate
            // check happen in one atomic step on the synchronized set.
            if (!mRequestingList.add(meshCode)) {
                //ここに入る場合は二重の非同期要求が流れてきた可能性が高いので無視
                continue;
            }
            requestList.add(meshCode);
        }
        return requestList;
    }

    /**
     * VFormatリクエスト終了
     */
    private void endVFormatRequest(final List<String> requestMeshList, NTRequestResult result) {
        // Mesh request results pass their list, so those meshes can be requested again by a
        // later post.
        if (requestMeshList != null) {
            mRequestingList.removeAll(requestMeshList);
        }
        switch (result) {
            case SUCCESS:
                break;
            case FAILURE:
                break;
            case TIMEOUT:
                break;
            case NO_CONNECTION:
                break;
            case CANCEL:
                break;
            default:
                break;
        }
        // Each result, including success, ends with the base class hook, which receives the same
        // result value.
        onEndMapRequest(result);
    }

    /**
     * VFormatデータをダウンロードする.
     * 1.パレットがない場合:パレットをダウンロードしてから、ベクターをダウンロード
     * 2.メッシュリストが空の場合:ベクター更新をせず成功のメッセージを返す
     * 3.メッシュリストがある場合：ベクターデータをダウンロード
     *
     * @param paletteSerial パレットのシリアル
     * @param meshList      ダウンロードするメッシュ群
     */
    private void downloadVFormat(String paletteSerial, final List<String> meshList) {
        // Until the palette is complete, no mesh request is sent; the palette success callback
        // calls this method again.
        if (mPaletteRequestState != NTMapRequestStates.COMPLET) {
            //1.パレットがない場合:パレットをダウンロードしてから、ベクターをダウンロードへ遷移
            createPaletteRequest(paletteSerial);
            // The meshes are not requested yet, so they are no longer marked as in flight: a later
            // post asks for them again if the palette or meta request is not made or fails.
            mRequestingList.removeAll(meshList);
            return;
        }
        // Happens when every posted mesh was cached or already in flight: success is reported
        // without a network call.
        if (meshList.isEmpty()) {
            //2.メッシュリストが空の場合:ベクター更新をせず成功のメッセージを返す
            mListener.onVFormatSuccess();
            endVFormatRequest(meshList, NTRequestResult.SUCCESS);
            return;
        }
        //3.メッシュリストがある場合：ベクターデータをダウンロード
        NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse> successListener = new NTVolleyRequest.NTOnSuccessListener<NTMapMeshRequest.NTMapMeshResponse>() {
            @Override
            public void onSuccess(NTMapMeshRequest.NTMapMeshResponse response) {
                // The mesh response carries meta data in its header. An invalid header resets the
                // meta state to NONE, so a later palette post starts a new meta request.
                NTMapMetaInfo metaInfo = NTMapMetaInfo.create(response.getHeaderJson());
                if (metaInfo == null || !metaInfo.isValid()) {
                    endMetaRequest(NTRequestResult.FAILURE);
                    endVFormatRequest(meshList, NTRequestResult.FAILURE);
                    return;
                }
                // insertDB parses the header again and may clear the cached meshes before adding
                // the new ones; the listener is only told after the data is stored.
                insertDB(response);
                mListener.onVFormatSuccess();
                endVFormatRequest(meshList, NTRequestResult.SUCCESS);
            }
        };
        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                // NetworkError is mapped to NO_CONNECTION, TimeoutError to TIMEOUT, and any other
                // Volley error to FAILURE. The same mapping is used for the palette and meta
                // requests.
                if (error instanceof NetworkError) {
                    endVFormatRequest(meshList, NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endVFormatRequest(meshList, NTRequestResult.TIMEOUT);
                } else {
                    endVFormatRequest(meshList, NTRequestResult.FAILURE);
                }
            }
        };
        String url = makeVFormatRequestUrl(meshList);
        // The mesh request has no cancel listener, so a canceled mesh request does not reach
        // endVFormatRequest.
        NTMapMeshRequest request = new NTMapMeshRequest(url, mWebHeaderListener, successListener, errorListener, null);
        // Meshes use MAX priority, while the palette and meta requests use FORCE.
        request.setMapRequestPriority(NTMapRequestPriority.MAX);
        addRequest(request);
    }

    /**
     * ベクターのリクエストURLを生成
     */
    private synchronized String makeVFormatRequestUrl(List<String> meshList) {
        // The query is cleared first so that meshes from an earlier request are not carried into
        // this URL.
        mMapMainUriBuilder.clearQuery();
        mMapMainUriBuilder.appendQueryMeshList(meshList);
        return mMapMainUriBuilder.makeURL();
    }

    /**
     * ベクターデータをDBにインサートする.
     */
    private void insertDB(NTMapMeshRequest.NTMapMeshResponse response) {
        NTMapMetaInfo metaInfo = NTMapMetaInfo.create(response.getHeaderJson());
        if (metaInfo == null || !metaInfo.isValid()) {
            endMetaRequest(NTRequestResult.FAILURE);
            return;
        }
        // A different serial means the server data changed. The new meta is stored and every
        // cached mesh is deleted before this response's meshes are inserted, so old and new data
        // are never mixed.
        if (mMapMetaInfo == null || !metaInfo.getSerial().equals(mMapMetaInfo.getSerial())) {
            // サーバ派生更新
            mMapProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
            mMapProvider.deleteMainDataDatabase();
            mMapMetaInfo = metaInfo;
        }
        // Each mesh is written to the database cache and also pushed to the heap loader for
        // immediate use.
        for (NTMapDataType.NTMapMesh mesh : response.getMeshList()) {
            mMapProvider.insertMainData(mesh.getName(), mesh.getData());
            mHeapMeshLoader.push(mesh.getName(), mesh.getData());
        }
    }

    @Override
    public NTNvPalette createPalette() {
        // Only the palette cached for the current key is read; no request is made. Null is
        // returned when nothing is cached or the data cannot be parsed.
        NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(mPaletteProvider.findMainData(mPaletteKey));
        if (mainInfo == null) {
            return null;
        }
        return NTNvPalette.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData());
    }

    /**
     * パレット用のリクエスト処理を開始.
     */
    private void createPaletteRequest(String paletteSerial) {
        // The base class decides whether requests may be made right now; if not, nothing is posted
        // and the palette state stays as it was.
        if (!checkRequestable()) {
            return;
        }
        mPaletteLock.lock();
        postPalette(paletteSerial);
        mPaletteLock.unlock();
    }

    /**
     * パレットをリクエストする.
     *
     * @param paletteSerial パレットのシリアル
     * @return パレットのリクエストを発行したか
     */
    public boolean postPalette(final String paletteSerial) {
        // The meta request has to finish first, and its success calls postPalette again. While
        // meta is in PROCESS, this check passes and the palette can be requested in parallel.
        if (mMetaRequestState == NTMapRequestStates.NONE) {
            //メタリクエストを早急に済ませること
            createMetaRequest(paletteSerial);
            return false;
        }
        // Prevents a second palette request while one is in flight or after one has completed.
        if (mPaletteRequestState != NTMapRequestStates.NONE) {
            //既にリクエスト処理が走っているなら抜ける
            return false;
        }
        mPaletteRequestState = NTMapRequestStates.PROCESS;
        //01.サーバから取得.
        final NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                // A negative count means the bytes could not be read as a zip, which fails the
                // request. For example, a count of 3 is parsed and stored, while a count of 0 or 1
                // stores nothing but still counts as success.
                final long result = NTMapZipUtils.countZipEntries(response);
                if (result < 0) {
                    endPaletteRequest(NTRequestResult.FAILURE);
                    return;
                }
                if (result > 1) {
                    NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(response);
                    if (mainInfo == null) {
                        endPaletteRequest(NTRequestResult.FAILURE);
                        return;
                    }
                    mPaletteProvider.insertMainData(mPaletteKey, response);
                    mListener.onPaletteSuccess(NTNvPalette.loadFromZipData(mPaletteKey.getDensity(), mainInfo.getPaletteData()));
                }
                // The state becomes COMPLET before the mesh download resumes, so downloadVFormat
                // goes on to the mesh step instead of posting the palette again.
                endPaletteRequest(NTRequestResult.SUCCESS);
                // Resumes with the field requestMeshList, the list stored by the latest executor
                // task, not one captured when this request was made.
                downloadVFormat(paletteSerial, requestMeshList);
            }
        };
        final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof NetworkError) {
                    endPaletteRequest(NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endPaletteRequest(NTRequestResult.TIMEOUT);
                } else {
                    endPaletteRequest(NTRequestResult.FAILURE);
                }
            }
        };
        final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                // A cancel resets the state to NONE, so the palette is requested again on a later
                // post.
                endPaletteRequest(NTRequestResult.CANCEL);
            }
        };
        // Serial and density go into the palette URL as query parameters through the synchronized
        // builder method.
        String url = makePaletteUrl(paletteSerial);
        //パレットは優先度を最速にする.
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
        return true;
    }

    /**
     * パレットリクエストを終了する.
     */
    private synchronized void endPaletteRequest(NTRequestResult result) {
        // Only SUCCESS makes the state COMPLET; every other result returns it to NONE so that a
        // later post can retry.
        switch (result) {
            case SUCCESS:
                mPaletteRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILURE:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            case NO_CONNECTION:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            case TIMEOUT:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
            case CANCEL:
                mPaletteRequestState = NTMapRequestStates.NONE;
                break;
        }
        onEndMapRequest(result);
    }

    /**
     * パレットのリクエストURLを生成.
     */
    private synchronized String makePaletteUrl(String serial) {
        // Clearing first keeps parameters from an earlier palette URL out of this one.
        mPaletteUriBuilder.clearQuery();
        mPaletteUriBuilder.appendQueryParameter("density", String.valueOf(mPaletteKey.getDensity()));
        mPaletteUriBuilder.appendQueryParameter("serial", serial);
        return mPaletteUriBuilder.makeURL();
    }

    /**
     * メタリクエストを開始する.
     */
    private void createMetaRequest(String serial) {
        // Same gate as the palette request: if requests are not allowed, the meta state stays NONE
        // and a later post tries again.
        if (!checkRequestable()) {
            return;
        }
        mMetaLock.lock();
        checkServerVersion(serial);
        mMetaLock.unlock();
    }

    /**
     * サーバのバージョンをチェックする.
     */
    private void checkServerVersion(final String paletteSerial) {
        // Only one meta request runs at a time, and once it has succeeded no further one is sent.
        if (mMetaRequestState != NTMapRequestStates.NONE) {
            return;
        }
        mMetaRequestState = NTMapRequestStates.PROCESS;
        final NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String json) {
                // An invalid response resets the state to NONE, and postPalette is not called, so
                // the palette waits for a later post.
                NTMapMetaInfo metaInfo = NTMapMetaInfo.create(json);
                if (metaInfo == null || !metaInfo.isValid()) {
                    endMetaRequest(NTRequestResult.FAILURE);
                    return;
                }
                // A changed serial stores the new meta and clears all cached mesh data, so meshes
                // from the old data are downloaded again.
                if (mMapMetaInfo == null || !metaInfo.getSerial().equals(mMapMetaInfo.getSerial())) {
                    // サーバ派生更新
                    mMapProvider.insertMetaData(metaInfo.getSerial(), metaInfo.getMetaJson());
                    mMapProvider.deleteMainDataDatabase();
                }
                mMapMetaInfo = metaInfo;
                endMetaRequest(NTRequestResult.SUCCESS);
                // Called after the state is COMPLET, so postPalette goes past the meta check and
                // sends the palette request, unless one is already in flight or done.
                postPalette(paletteSerial);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                if (error instanceof NetworkError) {
                    endMetaRequest(NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endMetaRequest(NTRequestResult.TIMEOUT);
                } else {
                    endMetaRequest(NTRequestResult.FAILURE);
                }
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endMetaRequest(NTRequestResult.CANCEL);
            }
        };
        // The fixed meta URL built in the constructor is used for every meta request.
        NTStringRequest request = new NTStringRequest(mMapMetaUrl, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(NTMapRequestPriority.FORCE);
        addRequest(request);
    }

    /**
     * メタリクエストを終了する.
     */
    private synchronized void endMetaRequest(NTRequestResult result) {
        // Mirrors endPaletteRequest: only SUCCESS makes the state COMPLET, and every other result
        // returns it to NONE.
        switch (result) {
            case SUCCESS:
                mMetaRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILURE:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            case NO_CONNECTION:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            case TIMEOUT:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
            case CANCEL:
                mMetaRequestState = NTMapRequestStates.NONE;
                break;
        }
        onEndMapRequest(result);
    }
}
