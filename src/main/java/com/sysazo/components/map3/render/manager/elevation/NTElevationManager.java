/*
 * Drives elevation rendering from an NTElevationCondition. Each camera update reads the mesh names
 * in view, pushes elevation data for uncached meshes from the loader's cache into a heap mesh
 * loader or queues a load request, and sets the layer's 3D and enabled flags. Condition changes
 * arrive through a listener and either only invalidate or also clear the caches first. init must
 * run before setElevationCondition, updateCamera or onDestroy, since they use the layer it
 * fetches.
 */
package com.sysazo.components.map3.render.manager.elevation;

import com.sysazo.components.map3.options.access.loader.INTElevationLoader;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.elevation.request.NTElevationMainRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.elevation.NTMapElevationLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

public class NTElevationManager extends NTAbstractGLManager {

    /**
     * Starting mesh cache size. resizeCache raises it to the number of meshes in view.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private INTElevationLoader mElevationLoader;
    private NTNvHeapMeshLoader mHeapMeshLoader;
    private NTElevationCondition mCondition;
    private NTMapElevationLayer mElevationLayer;

    public NTElevationManager(NTMapGLContext mapGlContext, INTElevationLoader elevationLoader) {
        super(mapGlContext);
        // With a null loader the constructor returns early, leaving the loader and the mesh loader
        // fields null.
        if (elevationLoader == null) {
            return;
        }
        mElevationLoader = elevationLoader;
        mHeapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
    }

    @Override
    public void init() {
        mElevationLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getElevationLayer();
        mElevationLayer.initRenderer();
        mElevationLayer.setMeshLoader(mHeapMeshLoader);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        // Both the drawn meshes and the loaded data are dropped, so the next camera update finds
        // nothing cached and fetches each mesh in view again.
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        mHeapMeshLoader.destroy();
        mElevationLayer.unload();
        super.onDestroy();
    }

    public synchronized void setElevationCondition(NTElevationCondition condition) {
        if (condition == null) {
            return;
        }
        // Detaches the previous condition so its later changes no longer reach this manager.
        if (mCondition != null) {
            mCondition.setStatusChangeListener(null);
        }
        mCondition = condition;
        mCondition.setStatusChangeListener(new NTElevationCondition.NTOnElevationStatusChangeListener() {
            @Override
            public void onChangeStatus(boolean isRefreshCache) {
                // True clears both caches before invalidating, and false only invalidates;
                // NTElevationCondition's own setters always pass false.
                if (isRefreshCache) {
                    refreshElevationCondition();
                } else {
                    invalidate();
                }
            }
        });
        // Applies the new condition at once by clearing both caches and invalidating.
        refreshElevationCondition();
    }

    private synchronized void refreshElevationCondition() {
        clearCache();
        invalidate();
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment env) {
        updateElevation(env);
    }

    private void updateElevation(INTMapEnvironment env) {
        if (mCondition == null) {
            return;
        }

        String[] meshArray = env.getMeshArray();
        if (meshArray == null || meshArray.length == 0) {
            return;
        }

        if (mCondition.isVisible()) {
            // Capacity only grows, to one slot per mesh. For example, 4 meshes with capacity 1
            // raise it to 4, and this class never lowers it.
            resizeCache(meshArray.length);
            List<String> meshList = new ArrayList<>();
            for (String meshName : meshArray) {
                // Only mesh names without a cached mesh are looked up.
                if (!hasCache(meshName)) {
                    meshList.add(meshName);
                }
            }
            fetchElevationIfNeeded(meshList);
        } else {
            // When hidden, only the drawn meshes are cleared; loaded data stays in the mesh loader
            // and is reused when shown again.
            clearDrawCache();
        }

        // Set on every update that has a condition and meshes in view, hidden or not, so the layer
        // follows the condition even without a notification.
        mElevationLayer.setThreeD(mCondition.is3D());
        mElevationLayer.setEnabled(mCondition.isVisible());
    }

    private void fetchElevationIfNeeded(List<String> meshList) {
        for (String meshName : meshList) {
            final NTElevationMainRequestParam param = new NTElevationMainRequestParam(meshName);
            // A cache hit is pushed at once. A miss is only queued, so the mesh stays uncached and
            // is asked for again on each update until data arrives.
            NTElevationMainRequestResult result = mElevationLoader.getMainCacheData(param);
            if (result != null) {
                mHeapMeshLoader.push(meshName, result.getMainInfo().getElevationData());
            } else {
                mElevationLoader.addMainRequestQueue(param);
            }
        }
    }

    private void resizeCache(int elevationCount) {
        if (mHeapMeshLoader.getCapacity() < elevationCount) {
            mHeapMeshLoader.jumpUpCapacity(elevationCount);
        }
    }

    private boolean hasCache(String meshName) {
        return mHeapMeshLoader.hasCache(meshName);
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    private synchronized void clearDataCache() {
        mHeapMeshLoader.clear();
    }

    private synchronized void clearDrawCache() {
        mElevationLayer.clear();
    }
}
