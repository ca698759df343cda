/*
 * Loads satellite map metadata and tile images for the map renderer, first from a local database
 * and otherwise over the network. Callers queue metadata and tile parameters through the
 * add…RequestQueue methods and read finished results through the get…CacheData methods.
 * onPostUpdate starts a fetch on one of two single-thread executors, one for metadata and one for
 * tiles. Each fetch takes the pending parameters, serves what the database holds, and sends
 * network requests for the rest. Tile requests are only sent once a metadata response has supplied
 * a serial and a tile size, because the tile URL is built from that tile size.
 */
package com.sysazo.components.map3.options.access.loader.online.satellite;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.NTMapSatelliteMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.satellite.request.NTMapSatelliteMetaRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.common.NTStringRequest;
import com.sysazo.components.map3.options.access.loader.online.satellite.database.NTMapSatelliteProvider;
import com.sysazo.components.map3.options.access.loader.online.satellite.internal.NTMapSatelliteUriBuilder;
import com.sysazo.components.map3.util.NTMapUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Satellite data loader.
 */
public class NTMapSatelliteLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTMapSatelliteLoader {

    /**
     * Metadata requests get FORCE priority and tile requests get MAX, so the request handler can
     * order metadata ahead of the tiles that depend on it.
     */
    private static final NTMapRequestPriority META_PRIORITY = NTMapRequestPriority.FORCE;
    private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.MAX;
    /**
     * Passed to the tile request helper in the constructor to cap how many tile parameters it
     * queues.
     */
    private final int MAX_MAIN_REQUEST_SIZE = 10;

    private final NTMapSatelliteUriBuilder mUriBuilder;

    /**
     * Pixel size of the bitmaps built from tile bytes, read once from the device in the
     * constructor. getRequestTileSize also compares against it to pick which server tile size to
     * request.
     */
    private final int mCreateBitmapSize;
    /**
     * Tile size string put into tile URLs. It stays null until metadata is loaded, and
     * postMainRequest sends nothing while it is null or empty.
     */
    private String mRequestTileSize;
    /**
     * Set only when a network metadata response is valid, never from the database. isLatestMeta
     * therefore returns false for every serial until the server has answered.
     */
    private String mLatestMetaSerial;
    private NTMapSatelliteMetaInfo mCurrentMetaInfo;
    /**
     * Remember which parameters have already been looked up in the database, so a second pass goes
     * straight to the network instead of querying again.
     */
    private NTLoaderCheckDatabaseHelper<NTMapSatelliteMetaRequestParam> mMetaCheckDBHelper;
    private NTLoaderCheckDatabaseHelper<NTMapSatelliteMainRequestParam> mMainCheckDBHelper;
    private NTLoaderRequestHelper<NTMapSatelliteMetaRequestParam, NTMapSatelliteMetaInfo> mMetaRequestHelper = new NTLoaderRequestHelper<>();
    private NTLoaderRequestHelper<NTMapSatelliteMainRequestParam, NTMapSatelliteMainInfo> mMainRequestHelper = new NTLoaderRequestHelper<>();
    private NTMapSatelliteProvider mDatabaseProvider;
    private final ExecutorService mMainExecutor;
    /**
     * Each busy flag is set before a task is submitted and cleared when the task ends. This lets
     * at most one fetch of each kind be queued or running at a time.
     */
    private volatile boolean mIsMainBusy;
    private final ExecutorService mMetaExecutor;
    private volatile boolean mIsMetaBusy;
    private NTOnChangeLoaderStatusListener mLoaderListener;

    public NTMapSatelliteLoader(Context context, String speckUrl, NTMapRequestHandler requestHandler,
                                NTWebHeaderListener listener) {
        super(context, requestHandler, listener);
        mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
        mMetaCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();
        mDatabaseProvider = new NTMapSatelliteProvider(context);
        mMetaExecutor = Executors.newSingleThreadExecutor();
        mIsMetaBusy = false;
        mMainExecutor = Executors.newSingleThreadExecutor();
        mIsMainBusy = false;
        mUriBuilder = new NTMapSatelliteUriBuilder(speckUrl);
        mCreateBitmapSize = NTMapUtils.getTileSize(context);
        mRequestTileSize = null;
    }

    @Override
    public void onPause() {
        // Pausing only cancels in-flight requests. The executors and the database stay open, so
        // fetching can resume after the pause.
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, both fetch…Async methods check isShutdown and return, so no new work
        // reaches the closed executors or the destroyed database provider.
        mMetaExecutor.shutdown();
        mMainExecutor.shutdown();
        mDatabaseProvider.destroy();
        mIsMetaBusy = false;
        mIsMainBusy = false;
    }

    @Override
    public void onPreUpdate() {
        // Empties the pending queues before a render pass, so only parameters added during this
        // pass are fetched in onPostUpdate.
        mMetaRequestHelper.clearRequestQueue();
        mMainRequestHelper.clearRequestQueue();
    }

    @Override
    public void onPostUpdate() {
        // Reduces both in-memory caches before work starts. Fetches only start when the matching
        // queue holds parameters, so a pass that queued nothing costs no executor task.
        mMetaRequestHelper.reductionCache();
        mMainRequestHelper.reductionCache();
        if (mMetaRequestHelper.getRequestQueueCount() != 0) {
            fetchMetaDataAsync();
        }
        if (mMainRequestHelper.getRequestQueueCount() != 0) {
            fetchMainDataAsync();
        }
    }

    @Override
    public void clearCache() {
        // Deletes both metadata and tile rows from the database. The in-memory caches in the
        // request helpers are left as they are.
        mDatabaseProvider.deleteAllMetaData();
        mDatabaseProvider.deleteAllMainData();
    }

    @Override
    public boolean isLatestMeta(String serial) {
        // The null check keeps the result false until a valid network metadata response has set
        // the serial.
        return mLatestMetaSerial != null && mLatestMetaSerial.equals(serial);
    }

    @Override
    public NTMapSatelliteMetaRequestResult getMetaCacheData(NTMapSatelliteMetaRequestParam param) {
        // A miss returns null rather than an empty result, so callers tell "not loaded yet" apart
        // by null.
        final NTMapSatelliteMetaInfo info = mMetaRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTMapSatelliteMetaRequestResult(param, info);
    }

    @Override
    public boolean addMetaRequestQueue(NTMapSatelliteMetaRequestParam param) {
        return mMetaRequestHelper.addRequestQueue(param);
    }

    @Override
    public NTMapSatelliteMainRequestResult getMainCacheData(NTMapSatelliteMainRequestParam param) {
        final NTMapSatelliteMainInfo info = mMainRequestHelper.getCacheData(param);
        if (info == null) {
            return null;
        }
        return new NTMapSatelliteMainRequestResult(param, info);
    }

    @Override
    public boolean addMainRequestQueue(NTMapSatelliteMainRequestParam param) {
        return mMainRequestHelper.addRequestQueue(param);
    }

    @Override
    public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
        mLoaderListener = listener;
    }

    /**
     * Notifies the listener once per cache change or finished request, so the renderer can redraw
     * and queue again.
     */
    private void onUpdate() {
        if (mLoaderListener != null) {
            mLoaderListener.onChangeStatus();
        }
    }

    private void fetchMetaDataAsync() {
        // A call made while a fetch is queued or running is dropped, not deferred. Remaining
        // parameters are picked up by a later onPostUpdate that finds them queued.
        if (mIsMetaBusy || mMetaExecutor.isShutdown()) {
            return;
        }
        mIsMetaBusy = true;
        mMetaExecutor.execute(new Runnable() {
            @Override
            public void run() {
                fetchMetaData();
                // Cleared after fetchMetaData returns, which is once requests are handed to the
                // handler and not when responses arrive.
                mIsMetaBusy = false;
            }
        });
    }

    /**
     * Returns the last listed tile size that does not exceed the bitmap size.
     */
    private String getRequestTileSize(List<String> metaTileSize) {
        // A null or empty list yields null, which postMainRequest treats as "no tile size", so no
        // tile requests are sent.
        if (metaTileSize == null || metaTileSize.size() == 0) {
            return null;
        }

        String ajustTile = null;
        // A value that is not a number ends the loop early and keeps the last match found before
        // it. For example, with a bitmap size of 256 and ["128", "x", "256"], the result is "128".
        try {
            // The last entry not above the bitmap size wins, so order matters. With size 256,
            // ["128","256","512"] gives "256", but ["256","128"] gives "128".
            for (String tileSize : metaTileSize) {
                int size = Integer.parseInt(tileSize);
                if (mCreateBitmapSize >= size) {
                    ajustTile = tileSize;
                }
            }
        } catch (Exception e) {
        }
        return ajustTile;
    }

    /**
     * メタ情報のデータ取得.
     */
    private void fetchMetaData() {
        // Takes the pending metadata parameters from the helper; everything after works only on
        // this snapshot.
        final List<NTMapSatelliteMetaRequestParam> requestParamList = mMetaRequestHelper.createRequireRequestList();
        if (requestParamList.isEmpty()) {
            return;
        }
        final List<NTMapSatelliteMetaRequestParam> needRequestParamList = loadMetaRequest(requestParamList);
        if (needRequestParamList.isEmpty()) {
            return;
        }
        postMetaRequest(needRequestParamList);
    }

    /**
     * 最新のデータがデータベースにあるかチェックする.
     *
     * @param requestParamList リクエストパラメータリスト.
     * @return 最新のデータを取得する必要があるリクエストパラメータリスト.
     */
    private List<NTMapSatelliteMetaRequestParam> loadMetaRequest(List<NTMapSatelliteMetaRequestParam> requestParamList) {
        final List<NTMapSatelliteMetaRequestParam> result = new ArrayList<>();
        for (NTMapSatelliteMetaRequestParam param : requestParamList) {
            NTMapSatelliteMetaInfo info = null;
            // Only parameters whose serial is empty look in the database. Any other serial, or a
            // parameter already checked once, is always sent to the network.
            if (param.getSerial().equals("")) {
                if (!mMetaCheckDBHelper.isCheckedData(param)) {
                    info = NTMapSatelliteMetaInfo.create(mDatabaseProvider.findMetaData());
                }
            }
            if (info != null) {
                mMetaRequestHelper.addCache(param, info);
                // Metadata read from the database sets the current metadata and tile size but not
                // mLatestMetaSerial, so tile requests still wait for a network response.
                mCurrentMetaInfo = info;
                mRequestTileSize = getRequestTileSize(info.getTileSize());
                onUpdate();
            } else {
                // A miss is marked as checked so the next pass skips the database and requests it.
                mMetaCheckDBHelper.addCheckedDatabase(param);
                result.add(param);
            }
        }
        return result;
    }

    /**
     * 最新のデータがデータベースにない場合、Volleyを使ってリクエストを送信する。
     *
     * @param requestParamList リクエストパラメータリスト.
     */
    private void postMetaRequest(List<NTMapSatelliteMetaRequestParam> requestParamList) {
        // If requests are not allowed, the parameters are neither marked as requesting nor sent.
        if (!checkRequestable()) {
            return;
        }

        List<NTStringRequest> requestList = createMetaRequestList(requestParamList);
        // Marks the parameters as in flight before sending, so the helper can tell pending
        // parameters from ones already requested until onMetaRequestFinished removes them.
        mMetaRequestHelper.addAllRequestingList(requestParamList);
        for (NTStringRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTStringRequest> createMetaRequestList(List<NTMapSatelliteMetaRequestParam> requestParamList) {
        final List<NTStringRequest> requestList = new ArrayList<>();
        // One request is built per parameter, each with the same URL from makeMetaUrl. The
        // listeners capture the parameter so its result is cached under the right key.
        for (final NTMapSatelliteMetaRequestParam param : requestParamList) {
            NTVolleyRequest.NTOnSuccessListener<String> successListener = new NTVolleyRequest.NTOnSuccessListener<String>() {
                @Override
                public void onSuccess(String response) {
                    NTRequestResult result = onSuccessMetaRequest(param, response);
                    // The success, error and cancel paths all pass through onMetaRequestFinished.
                    // This keeps the requesting list, the end-of-request count and the listener in
                    // step.
                    onMetaRequestFinished(param, result);
                }
            };
            NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
                @Override
                public void onError(VolleyError error) {
                    NTRequestResult result = onRequestError(error);
                    onMetaRequestFinished(param, result);
                }
            };
            INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
                @Override
                public void onCancel() {
                    NTRequestResult result = onRequestCancel();
                    onMetaRequestFinished(param, result);
                }
            };
            String url = makeMetaUrl();
            NTStringRequest request = new NTStringRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
            request.setMapRequestPriority(META_PRIORITY);
            requestList.add(request);
        }
        return requestList;
    }

    private NTRequestResult onSuccessMetaRequest(NTMapSatelliteMetaRequestParam param, String json) {
        NTMapSatelliteMetaInfo info = NTMapSatelliteMetaInfo.create(json);
        // An invalid or unparsable response returns FAILURE and leaves the database, cache and
        // current metadata untouched.
        if (info != null && info.isValid()) {
            NTMapSatelliteMetaInfo current = NTMapSatelliteMetaInfo.create(mDatabaseProvider.findMetaData());
            // A stored serial that differs from the new one, or no stored metadata at all, counts
            // as an update.
            boolean isUpdate = current == null || !info.getSerial().equals(current.getSerial());
            if (isUpdate) {
                // On a new serial the stored metadata is replaced and all tile rows and cached
                // tiles are dropped. This way tiles fetched under the old metadata are not shown
                // with the new one.
                mDatabaseProvider.insertMetaData(info.getSerial(), info.getMetaJson());
                mDatabaseProvider.deleteMainDataDatabase();
                mMainRequestHelper.clearCache();
            }
            mRequestTileSize = getRequestTileSize(info.getTileSize());
            mMetaRequestHelper.addCache(param, info);
            mLatestMetaSerial = info.getSerial();
            mCurrentMetaInfo = info;
            // Clears the checked mark so a later request for this parameter looks in the database
            // again.
            mMetaCheckDBHelper.removeCheckedDatabase(param);
            return NTRequestResult.SUCCESS;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    /**
     * The metadata URL is the base URL from the constructor and does not depend on the request
     * parameter.
     */
    private String makeMetaUrl() {
        return mUriBuilder.getSpeckUrl();
    }

    private void onMetaRequestFinished(NTMapSatelliteMetaRequestParam param, NTRequestResult result) {
        mMetaRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }

    private void fetchMainDataAsync() {
        // Same busy and shutdown guard as fetchMetaDataAsync, on the separate tile executor, so
        // metadata and tile fetches can run at the same time.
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

    private void fetchMainData() {
        // Takes the pending tile parameters; an empty snapshot means no database or network work.
        final List<NTMapSatelliteMainRequestParam> requestParamList = mMainRequestHelper.createRequireRequestList();
        if (requestParamList.isEmpty()) {
            return;
        }

        final List<NTMapSatelliteMainRequestParam> needRequestParamList = loadMainRequest(requestParamList);
        if (needRequestParamList.isEmpty()) {
            return;
        }
        postMainRequest(needRequestParamList);
    }

    private List<NTMapSatelliteMainRequestParam> loadMainRequest(List<NTMapSatelliteMainRequestParam> requestParamList) {
        final List<NTMapSatelliteMainRequestParam> result = new ArrayList<>();
        for (NTMapSatelliteMainRequestParam param : requestParamList) {
            NTMapSatelliteMainInfo info = null;
            // An unchecked parameter reads its tile bytes from the database and decodes them at
            // the bitmap size. A null result, such as a missing row, sends it on to the network.
            if (!mMainCheckDBHelper.isCheckedData(param)) {
                final byte[] resultData = mDatabaseProvider.findMainData(param.getTile());
                info = NTMapSatelliteMainInfo.create(resultData, mCreateBitmapSize);
            }
            if (info != null) {
                mMainRequestHelper.addCache(param, info);
                onUpdate();
            } else {
                mMainCheckDBHelper.addCheckedDatabase(param);
                result.add(param);
            }
        }
        return result;
    }

    private void postMainRequest(List<NTMapSatelliteMainRequestParam> requestParamList) {
        // Without a tile size the tile URL cannot be built, so nothing is sent. This holds until
        // metadata has been loaded from the database or network.
        if (!checkRequestable() || TextUtils.isEmpty(mRequestTileSize)) {
            return;
        }

        // Filters the list before it is marked as requesting, so dropped parameters are never left
        // in the requesting list.
        requestParamList = createRequestableMainParamList(requestParamList);
        List<NTByteRequest> requestList = createMainRequestList(requestParamList);
        mMainRequestHelper.addAllRequestingList(requestParamList);
        for (NTByteRequest request : requestList) {
            addRequest(request);
        }
    }

    private List<NTMapSatelliteMainRequestParam> createRequestableMainParamList(List<NTMapSatelliteMainRequestParam> requestParamList) {
        List<NTMapSatelliteMainRequestParam> ret = new ArrayList<>();
        for (NTMapSatelliteMainRequestParam param : requestParamList) {
            // The condition does not depend on the parameter, so either every parameter passes or
            // none does. All pass only after metadata exists and a network response has set the
            // latest serial.
            if (mCurrentMetaInfo != null && mLatestMetaSerial != null) {
                ret.add(param);
            }
        }
        return ret;
    }

    private List<NTByteRequest> createMainRequestList(List<NTMapSatelliteMainRequestParam> requestParamList) {
        List<NTByteRequest> requestList = new ArrayList<>();
        for (NTMapSatelliteMainRequestParam param : requestParamList) {
            NTByteRequest request = createMainRequest(param);
            requestList.add(request);
        }
        return requestList;
    }

    /**
     * Builds one byte request for a tile. As with metadata, all three outcomes end in
     * onMainRequestFinished.
     */
    private NTByteRequest createMainRequest(final NTMapSatelliteMainRequestParam param) {
        NTVolleyRequest.NTOnSuccessListener<byte[]> successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
            @Override
            public void onSuccess(byte[] response) {
                NTRequestResult result = onSuccessMainRequest(param, response);
                onMainRequestFinished(param, result);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                NTRequestResult result = onRequestError(error);
                onMainRequestFinished(param, result);
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                NTRequestResult result = onRequestCancel();
                onMainRequestFinished(param, result);
            }
        };
        String url = makeMainRequestUrl(param);
        NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
        request.setMapRequestPriority(MAIN_PRIORITY);
        return request;
    }

    private NTRequestResult onSuccessMainRequest(NTMapSatelliteMainRequestParam param, byte[] data) {
        // Bytes that cannot be decoded return FAILURE and are neither cached nor stored.
        NTMapSatelliteMainInfo info = NTMapSatelliteMainInfo.create(data, mCreateBitmapSize);
        if (info == null) {
            return NTRequestResult.FAILURE;
        }
        mMainRequestHelper.addCache(param, info);

        // The raw response bytes are stored, not the decoded info, so loadMainRequest can decode
        // them again at the bitmap size.
        mDatabaseProvider.insertMainData(param.getTile(), data);
        mMainCheckDBHelper.removeCheckedDatabase(param);
        return NTRequestResult.SUCCESS;
    }

    private String makeMainRequestUrl(NTMapSatelliteMainRequestParam param) {
        // Sets the tile size on the shared URI builder before each URL is built, so every tile URL
        // uses the size chosen by the latest metadata.
        mUriBuilder.setRequestTileSize(mRequestTileSize);
        return mUriBuilder.makeTileURL(param.getTile());
    }

    /**
     * Mirrors onMetaRequestFinished for tiles: it frees the parameter from the requesting list,
     * records the outcome and notifies the listener.
     */
    private void onMainRequestFinished(NTMapSatelliteMainRequestParam param, NTRequestResult result) {
        mMainRequestHelper.removeRequestingList(param);
        onEndMapRequest(result);
        onUpdate();
    }
}
