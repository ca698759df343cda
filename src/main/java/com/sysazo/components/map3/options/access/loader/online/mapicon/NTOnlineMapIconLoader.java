/*
 * Fetches map icon data for a list of meshes from an online service, one post at a time.
 * postMapIcon builds a tag list from the categories whose zoom range allows the current zoom. It
 * then marks the loader busy and hands the work to a single-thread executor, which builds the URL
 * and queues a Volley request through the base loader. The request's callbacks parse the JSON with
 * Gson, report to the registered listener and end with endMapIconRequest, which passes the outcome
 * to onEndMapRequest. onDestroy shuts the executor down, and any later post is refused.
 */
package com.sysazo.components.map3.options.access.loader.online.mapicon;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTMapIconLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.mapicon.internal.NTMapIconUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.mapicon.value.NTMapIconContentsError;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotList;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineMapIconLoader extends NTAbstractOnlineLoader implements INTMapIconLoader {

    /**
     * URLのパラメータ：座標単位.
     */
    private static final String URL_PARAM_COORD_UNIT_KEY = "coord-unit";

    /**
     * URLのパラメータ：座標単位の値(ミリ秒).
     */
    private static final String URL_PARAM_COORD_UNIT_VALUE = "millisec";

    /**
     * URLのパラメータ：測地系.
     */
    private static final String URL_PARAM_DATUM_KEY = "datum";

    /**
     * URLのパラメータ：測地系の値(Tokyo測地系).
     */
    private static final String URL_PARAM_DATUM_VALUE = "tokyo";

    /**
     * URLのパラメータ：タグ.
     */
    private static final String URL_PARAM_TAG_KEY = "tag";

    /**
     * 1回のリクエストで指定できる最大メッシュ数.
     */
    private static final int MAX_MESH_PER_REQUEST = 50;

    /**
     * マップアイコンリクエストのリスナー.
     */
    private NTMapIconRequestListener mMapIconRequestListener;

    /**
     * 単一スレッドでの取得していく為の{@link ExecutorService}.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * 取得中のフラグ.
     */
    private volatile boolean mIsBussy;

    /**
     * マップアイコンの{@link NTMapIconUriBuilder}.
     */
    private final NTMapIconUriBuilder mMapIconUriBuilder;

    public NTOnlineMapIconLoader(Context context,
                                 String baseUrl,
                                 NTMapRequestHandler requestHandler,
                                 NTWebHeaderListener headerListener,
                                 NTWebQueryListener queryListener) {
        super(context, requestHandler, headerListener);
        mMapIconUriBuilder = new NTMapIconUriBuilder(baseUrl, queryListener);
        mIsBussy = false;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // After shutdown, postMapIcon returns false through the isShutdown check; a task already
        // handed to the executor still runs.
        mExecutor.shutdown();
        mIsBussy = false;
    }

    @Override
    public void setMapIconRequestListener(NTMapIconRequestListener listener) {
        mMapIconRequestListener = listener;
    }

    @Override
    public boolean postMapIcon(List<String> drawMeshList, Map<String, NTMapSpotManager.IconCategoryMapInfo> categoryMap, float zoom) {
        if (!checkRequestable()) {
            return false;
        }
        // A post made while the previous task is still on the executor is rejected rather than
        // queued, so the caller has to post again later.
        if (mIsBussy || mExecutor.isShutdown()) {
            return false;
        }
        // タグ情報を作成.
        List<String> requestedCategoryKeys = new ArrayList<>();
        // requestedCategoryKeys is filled as a side effect; a null result means no category passed
        // the zoom filter, so nothing is marked busy or sent.
        final String tags = createCategoryParameter(categoryMap, zoom, requestedCategoryKeys);
        if (tags == null) {
            return false;
        }
        // The flag is set on the caller's thread and cleared on the executor thread, which is why
        // it is volatile.
        mIsBussy = true;
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                checkMapIcon(drawMeshList, requestedCategoryKeys, tags);
                // The flag clears once the request has been queued, not when its response arrives,
                // so a new post can be accepted while the previous request is still in flight.
                mIsBussy = false;
            }
        });
        return true;
    }

    private final String createCategoryParameter(
            Map<String, NTMapSpotManager.IconCategoryMapInfo> categoryMap, float zoom, List<String> requestedCategoryKeys) {
        StringBuilder categoryBuilder = new StringBuilder();
        for (Map.Entry<String, NTMapSpotManager.IconCategoryMapInfo> entry : categoryMap.entrySet()) {
            String key = entry.getKey();
            NTMapSpotManager.IconCategoryMapInfo info = entry.getValue();
            // 制限を設定していない場合は無条件で追加.
            if (info.zoomRange != null) {
                // ズーム範囲に入っていなければ追加しないようします.
                if (!info.zoomRange.contains(zoom)) {
                    continue;
                }
            }
            requestedCategoryKeys.add(key);
            // Keys are joined with a trailing dot that is kept: categories "a" and "b" in range
            // give "a.b.".
            categoryBuilder.append(key).append('.');
        }
        if (categoryBuilder.length() > 0) {
            return categoryBuilder.toString();
        }
        return null;
    }

    public void checkMapIcon(List<String> meshList, List<String> requestedCategoryKeys, String tags) {
        // Public and runs on the calling thread; only calls coming through postMapIcon run on the
        // executor.
        downloadMapIcon(makeURL(meshList, tags), meshList, requestedCategoryKeys);
    }

    /**
     * マップアイコンのダウンロードを行います。
     */
    private void downloadMapIcon(String url,
                                 final List<String> meshList,
                                 final List<String> requestedCategoryKeys) {
        // マップアイコンダウンロード用のリクエストを作成します.
        NTMapIconRequest request = createMapIconRequest(url, meshList, requestedCategoryKeys);
        addRequest(request);
    }

    private NTMapIconRequest createMapIconRequest(String url,
                                                  final List<String> meshList,
                                                  final List<String> requestedCategoryKeys) {
        NTVolleyRequest.NTOnSuccessListener<String> listener = new NTVolleyRequest.NTOnSuccessListener<String>() {
            @Override
            public void onSuccess(String response) {
                if (response != null && response.length() > 0) {
                    // LOWER_CASE_WITH_UNDERSCORES maps snake_case JSON names onto camelCase
                    // fields, and HTML characters are left unescaped.
                    Gson gson = new GsonBuilder().disableHtmlEscaping().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                    NTMapSpotList mapIconList;
                    try {
                        mapIconList = gson.fromJson(response, NTMapSpotList.class);
                        // A body without items is parsed again as an error object. It counts as a
                        // failure only if it has a non-empty code and the raw text contains no
                        // "items" anywhere. Otherwise it falls through to onSuccess with a list
                        // whose items are null.
                        if (mapIconList.getItems() == null) {
                            NTMapIconContentsError contentsError = gson.fromJson(response, NTMapIconContentsError.class);
                            if (!TextUtils.isEmpty(contentsError.code) && !response.contains("items")) {
                                mMapIconRequestListener.onFailure(meshList);
                                endMapIconRequest(meshList, NTRequestResult.FAILURE);
                                return;
                            }
                        }
                    } catch (Exception e) {
                        // A parse exception ends the request as FAILURE without calling the
                        // listener's onFailure.
                        endMapIconRequest(meshList, NTRequestResult.FAILURE);
                        return;
                    }
                    mMapIconRequestListener.onSuccess(meshList, mapIconList, requestedCategoryKeys);
                    endMapIconRequest(meshList, NTRequestResult.SUCCESS);
                } else {
                    mMapIconRequestListener.onFailure(meshList);
                    endMapIconRequest(meshList, NTRequestResult.FAILURE);
                }
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(VolleyError error) {
                if (mMapIconRequestListener != null) {
                    mMapIconRequestListener.onFailure(meshList);
                }
                // NetworkError and its subclasses map to NO_CONNECTION, TimeoutError maps to
                // TIMEOUT, and every other error is reported as FAILURE.
                if (error instanceof NetworkError) {
                    endMapIconRequest(meshList, NTRequestResult.NO_CONNECTION);
                } else if (error instanceof TimeoutError) {
                    endMapIconRequest(meshList, NTRequestResult.TIMEOUT);
                } else {
                    endMapIconRequest(meshList, NTRequestResult.FAILURE);
                }
            }
        };
        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                if (mMapIconRequestListener != null) {
                    mMapIconRequestListener.onCancel(meshList);
                }
                endMapIconRequest(meshList, NTRequestResult.CANCEL);
            }
        };
        NTMapIconRequest request = new NTMapIconRequest(url, mWebHeaderListener, listener, errorListener, cancelListener);
        // Icon requests are queued at the lowest map request priority.
        request.setMapRequestPriority(NTMapRequestPriority.MIN);
        return request;
    }

    private String makeURL(List<String> meshList, String tags) {
        // The URI builder is a shared field, so the query is cleared first to drop the previous
        // request's parameters. When called through postMapIcon, the single executor thread keeps
        // these builds from overlapping.
        mMapIconUriBuilder.clearQuery();
        mMapIconUriBuilder.appendQueryMeshList(meshList);
        // The tag, datum and coordinate-unit parameters follow the mesh list, and makeURL adds the
        // user queries after them.
        mMapIconUriBuilder.appendQueryParameter(URL_PARAM_TAG_KEY, tags);
        mMapIconUriBuilder.appendQueryParameter(URL_PARAM_DATUM_KEY, URL_PARAM_DATUM_VALUE);
        mMapIconUriBuilder.appendQueryParameter(URL_PARAM_COORD_UNIT_KEY, URL_PARAM_COORD_UNIT_VALUE);
        return mMapIconUriBuilder.makeURL();
    }

    /**
     * マップアイコン取得のリクエストが完了したことを通知します。
     */
    private void endMapIconRequest(List<String> meshList, NTRequestResult result) {
        switch (result) {
            case SUCCESS:
            case FAILURE:
            case CANCEL:
            case TIMEOUT:
            case NO_CONNECTION:
            default:
                break;
        }
        // Every result is passed unchanged to onEndMapRequest.
        onEndMapRequest(result);
    }
}
