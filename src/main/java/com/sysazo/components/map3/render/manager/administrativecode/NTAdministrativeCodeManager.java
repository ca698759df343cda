/*
 * Reports the administrative codes that cover the visible map meshes to a registered callback. On
 * each camera update while requests are enabled, meshes already in an LRU cache add their code
 * sets to one merged result. Uncached meshes are looked up in the loader's cache or queued for
 * loading, so their codes appear on a later update. A meta check runs first, and a changed meta
 * serial empties the cache and requests a redraw. Camera updates, the start and stop refresh, and
 * stop-time clearing all lock on this manager.
 */
package com.sysazo.components.map3.render.manager.administrativecode;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTAdministrativeCodeLoader;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.NTAdministrativeCodeKey;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.administrativecode.request.NTAdministrativeCodeMetaRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

/**
 * 地図表示範囲の行政コード情報を管理するマネージャ.
 */
public class NTAdministrativeCodeManager extends NTAbstractGLManager {

    /** キャッシュサイズ. */
    private static final int DEFAULT_CACHE_SIZE = 1;

    /** 行政コード受信用インターフェース. */
    private NTMap.NTAdministrativeCodeCallback mOnAdministrativeCodeListener;

    /** メタ情報シリアル番号. */
    private int mSerial = Integer.MIN_VALUE;

    /** データリクエスト可能か否か. */
    private boolean mRequestEnable = false;

    /** リクエスト情報管理コンポーネント. */
    private INTAdministrativeCodeLoader mAdministrativeCodeLoader;

    /** メタ情報リクエスト結果. */
    private NTAdministrativeCodeMetaRequestResult mMetaResult;

    /** 行政情報格納マップ. */
    private NTLruCache<String, LinkedHashSet<String>> mCodeCache;

    /**
     * コンストラクタ.
     *
     * @param mapGLContext GL用環境コンテキスト
     * @param loader 行政コード情報ローダー
     */
    public NTAdministrativeCodeManager(NTMapGLContext mapGLContext, INTAdministrativeCodeLoader loader) {
        super(mapGLContext);
        mAdministrativeCodeLoader = loader;
        // The cache starts at DEFAULT_CACHE_SIZE. updateAdministrativeCode resizes it from the
        // visible mesh count before each lookup pass.
        mCodeCache = new NTLruCache<>(DEFAULT_CACHE_SIZE);
    }

    @Override
    public void init() {
        // Nothing.
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Cleared under the same lock as updateCamera, so an update in progress never sees the
        // cache emptied partway through.
        synchronized (this) {
            clearCache();
        }
        mSerial = Integer.MIN_VALUE;
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    /**
     * 行政コード受信用インターフェースを登録する.
     *
     * @param listener 行政コード受信用インターフェース.
     */
    public void setAdministrativeCodeListener(NTMap.NTAdministrativeCodeCallback listener) {
        mOnAdministrativeCodeListener = listener;
    }

    /**
     * 行政コード情報のリクエストを開始する.
     */
    public void startAdministrativeCode() {
        // Acts only on a real state change. The refresh empties the cache and requests a frame, so
        // the next camera update applies the new state.
        if (!mRequestEnable) {
            mRequestEnable = true;
            refreshCondition();
        }
    }

    /**
     * 行政コード情報のリクエストを停止する.
     */
    public void stopAdministrativeCode() {
        if (mRequestEnable) {
            mRequestEnable = false;
            refreshCondition();
        }
    }

    /**
     * キャッシュのクリアと再描画要求を行う.
     */
    private synchronized void refreshCondition() {
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment mapEnv) {
        updateAdministrativeCode(mapEnv);
    }

    /**
     * 行政コード情報の更新.
     */
    private void updateAdministrativeCode(INTMapEnvironment mapEnv) {
        String[] mesh = mapEnv.getMeshArray();
        // With no visible meshes this returns before the enabled check, so the cache and the
        // listener are left untouched.
        if (mesh == null || mesh.length == 0) {
            return;
        }
        // When disabled, every update with visible meshes clears the cache again and returns
        // without notifying the listener.
        if (!mRequestEnable) {
            clearCache();
            return;
        }
        fetchMetaRequestIfNeeded();
        // Sized from the mesh count before the lookups and puts below, which can add one entry per
        // uncached mesh.
        mCodeCache.jumpUpCapacity(mesh.length);
        List<String> requestKey = new ArrayList<>();
        LinkedHashSet<String> drawKey = new LinkedHashSet<>();
        for (String str : mesh) {
            // Example: with meshes A and B, and only A cached as {x, y}, drawKey becomes {x, y}
            // and B is requested. If the loader already holds B, its codes are cached now and
            // reported on the next update. Codes shared by several meshes appear only once in the
            // set.
            if (mCodeCache.containsKey(str)) {
                drawKey.addAll(mCodeCache.get(str));
            } else {
                requestKey.add(str);
            }
        }
        fetchMainRequestIfNeeded(requestKey, mapEnv.getMapGLCamera().getTileZoomLevel());
        if (mOnAdministrativeCodeListener != null) {
            // Called on every enabled update that has meshes. The set is empty when no visible
            // mesh is cached yet.
            mOnAdministrativeCodeListener.onCodesLoaded(drawKey);
        }
    }

    /**
     * メタリクエストを行う.
     */
    private void fetchMetaRequestIfNeeded() {
        // Runs when no meta is held, or when the loader reports that the held serial is not the
        // latest.
        if (mMetaResult == null || !mAdministrativeCodeLoader.isLatestMeta(mMetaResult.getMetaInfo().getSerial())) {
            NTAdministrativeCodeMetaRequestParam param;
            if (mMetaResult == null) {
                param = new NTAdministrativeCodeMetaRequestParam("");
            } else {
                param = new NTAdministrativeCodeMetaRequestParam(mMetaResult.getMetaInfo().getSerial());
            }
            NTAdministrativeCodeMetaRequestResult result = mAdministrativeCodeLoader.getMetaCacheData(param);
            if (result != null) {
                // A result with the same serial changes nothing. A new serial replaces the meta,
                // drops every cached code set and requests a frame.
                if (mMetaResult == null || !mMetaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                    mMetaResult = result;
                    clearCache();
                    invalidate();
                }
            } else {
                // With no cached meta result the request is queued, and the check repeats on later
                // updates.
                mAdministrativeCodeLoader.addMetaRequestQueue(param);
            }
        }
    }

    /**
     * メインリクエストを行う.
     */
    private void fetchMainRequestIfNeeded(List<String> list, float tileZoom) {
        for (String code : list) {
            // The request key carries the camera's tile zoom, while mCodeCache is keyed by mesh
            // name alone.
            NTAdministrativeCodeMainRequestParam param = new NTAdministrativeCodeMainRequestParam(code, new NTAdministrativeCodeKey(tileZoom));
            NTAdministrativeCodeMainRequestResult result = mAdministrativeCodeLoader.getMainCacheData(param);
            if (result != null) {
                LinkedHashSet<String> requestResult = new LinkedHashSet<>(result.getMainInfo().getCodeList());
                // Stored under the mesh name taken from the result's own request parameter.
                mCodeCache.put(result.getRequestParam().getMeshName(), requestResult);
            } else {
                mAdministrativeCodeLoader.addMainRequestQueue(param);
            }
        }
    }

    /**
     * キャッシュのクリアを行う.
     */
    private void clearCache() {
        mCodeCache.clear();
    }

}
