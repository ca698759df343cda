/*
 * Keeps the snow cover layer supplied with data. On each camera update, if the layer is enabled
 * and holds no data, it checks the loader's cache. On a cache hit, the parsed data goes to the
 * layer, the callback gets the observed time and the manager invalidates. On a miss, a request is
 * queued with the loader. refresh() and onStop() clear the layer's data, so the next camera update
 * fetches again. init() must run first, because every later path dereferences the layer it looks
 * up.
 */
package com.sysazo.components.map3.render.manager.snowcover;

import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.options.access.loader.INTSnowCoverLoader;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.snowcover.request.NTSnowCoverMainRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverData;
import com.sysazo.components.map3.render.layer.snowcover.NTSnowCoverLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;

import javax.microedition.khronos.opengles.GL11;

public class NTSnowCoverManager extends NTAbstractGLManager {

    private final INTSnowCoverLoader mSnowCoverLoader;

    private NTSnowCoverLayer mSnowCoverLayer;

    private NTMap.NTSnowCoverCallback mCallback;

    public NTSnowCoverManager(NTMapGLContext context, INTSnowCoverLoader snowCoverLoader) {
        super(context);
        mSnowCoverLoader = snowCoverLoader;
    }

    /**
     * Until this runs the layer field is null, and refresh(), onStop() and updateCamera() would
     * throw.
     */
    @Override
    public void init() {
        mSnowCoverLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getSnowCoverLayer();
    }

    @Override
    public synchronized void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void onPause() {
        super.onPause();
    }

    /**
     * Clears the layer before the base stop logic, so the first camera update after a restart
     * reloads from the cache or queues a request.
     */
    @Override
    public synchronized void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    public synchronized void setSnowCoverCallback(NTMap.NTSnowCoverCallback callback) {
        mCallback = callback;
    }

    public synchronized void refresh() {
        clearCache();
    }

    private void clearCache() {
        mSnowCoverLayer.setSnowCoverData(null);
    }

    /**
     * Synchronized, so the cache lookup, the layer update and the callback below all run while
     * this manager's lock is held.
     */
    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
        updateSnowCover();
    }

    /**
     * An enabled layer that already has data is left alone. Only an empty, enabled layer leads to
     * a fetch.
     */
    private void updateSnowCover() {
        if (!mSnowCoverLayer.isEnabled()) {
            return;
        }
        if (mSnowCoverLayer.hasSnowCoverData()) {
            return;
        }
        fetchSnowCoverIfNeeded();
    }

    private void fetchSnowCoverIfNeeded() {
        // One fresh request parameter serves both the cache lookup and, on a miss, the queued
        // request.
        final NTSnowCoverMainRequestParam requestParam = new NTSnowCoverMainRequestParam();
        NTSnowCoverMainRequestResult requestResult = mSnowCoverLoader.getMainCacheData(requestParam);
        if (requestResult != null) {
            NTSnowCoverData snowCoverData = new NTSnowCoverData(requestResult.getMainInfo().getParseData());
            mSnowCoverLayer.setSnowCoverData(snowCoverData);
            // Reads the callback once into a local so the null check and the call use the same
            // value.
            NTMap.NTSnowCoverCallback callback = mCallback;
            if (callback != null) {
                callback.onSnowCover(snowCoverData.getObservedTime());
            }
            // invalidate() is reached only on this branch, after new data is in the layer.
            invalidate();
        } else {
            // On a miss, every later camera update with the layer still empty repeats the cache
            // check and queues again until cached data is found.
            mSnowCoverLoader.addMainRequestQueue(requestParam);
        }
    }

}
