/*
 * Supplies indoor mesh data to the native heap mesh loader. Given a set of mesh codes,
 * requestIndoor first brings the meta info up to date. It then looks up each uncached code in the
 * loader's main-data cache, pushing hits into the heap loader and queueing misses as requests. A
 * listener is told whenever a meta result with a new serial is adopted. Codes whose data was
 * queued are served on a later request call, once the loader's cache has them.
 */
package com.sysazo.components.map3.render.layer.indoor;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.INTMapIndoorLoader;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMainRequestResult;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.indoor.request.NTMapIndoorMetaRequestResult;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.util.LinkedList;
import java.util.List;

public class NTMapIndoorServer {

    public interface NTMapIndoorServerListener {
        void onMetaUpdated();
    }

    /**
     * Last adopted meta result; null until the first cache hit, and its serial decides whether
     * later meta lookups are needed.
     */
    private NTMapIndoorMetaRequestResult metaResult;
    private final NTMapIndoorServerListener listener;
    private final INTMapIndoorLoader loader;
    /**
     * Heap mesh loader created with a capacity argument of 1024; destroy releases it.
     */
    private final NTNvHeapMeshLoader meshLoader;

    public NTMapIndoorServer(Context context, INTMapIndoorLoader loader, NTMapIndoorServerListener listener) {
        this.listener = listener;
        this.loader = loader;
        this.meshLoader = new NTNvHeapMeshLoader(1024);
    }

    public synchronized void start() {

    }

    public synchronized void destroy() {
        meshLoader.destroy();
    }

    /**
     * With no loader nothing can be fetched, so the request is ignored.
     */
    public void requestIndoor(String[] meshcode) {
        if (loader == null) {
            return;
        }
        requestMissingMeshes(meshcode);
    }

    private void requestMissingMeshes(String[] meshCodes) {
        if (meshCodes.length == 0) {
            return;
        }
        // Only the first code's scale is checked; a scale below 3 makes the whole batch be
        // ignored.
        if (NTNvMesh.getScale(meshCodes[0]) < 3) {
            return;
        }

        // Meta info is checked on every qualifying request, before any main data is looked up.
        updateMetaInfo();

        // Only codes the heap loader has not cached are fetched, so repeated requests for the same
        // meshes cost nothing further.
        final List<String> missing = new LinkedList<>();
        for (String meshCode : meshCodes) {
            if (!meshLoader.hasCache(meshCode)) {
                missing.add(meshCode);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        loadMainData(missing);
    }

    private void updateMetaInfo() {
        // A lookup happens when no meta is held yet or when the loader reports the held serial is
        // not the latest.
        if (metaResult == null || !loader.isLatestMeta(metaResult.getMetaInfo().getSerial())) {
            NTMapIndoorMetaRequestParam requestParam;
            // The first request carries no serial; later ones pass the current serial along.
            if (metaResult == null) {
                requestParam = new NTMapIndoorMetaRequestParam();
            } else {
                requestParam = new NTMapIndoorMetaRequestParam(metaResult.getMetaInfo().getSerial());
            }
            NTMapIndoorMetaRequestResult result = loader.getMetaCacheData(requestParam);
            if (result != null) {
                // The listener fires only when the serial actually changes, so a cache hit with
                // the same serial is silent.
                if (metaResult == null
                        || !metaResult.getMetaInfo().getSerial().equals(result.getMetaInfo().getSerial())) {
                    metaResult = result;
                    notifyListener();
                }
            } else {
                // On a cache miss the request is queued; nothing else is done now, and a later
                // requestIndoor call retries the cache.
                loader.addMetaRequestQueue(requestParam);
            }
        }
    }

    private void loadMainData(List<String> missingList) {
        for (String meshCode : missingList) {
            final NTMapIndoorMainRequestParam param = new NTMapIndoorMainRequestParam(meshCode);
            final NTMapIndoorMainRequestResult result = loader.getMainCacheData(param);
            if (result != null) {
                // Pushes the main result's format data into the heap loader under its mesh code;
                // hasCache then sees it on later calls.
                meshLoader.push(meshCode, result.getMainInfo().getVFormat());
            } else {
                loader.addMainRequestQueue(param);
            }
        }
    }

    private void notifyListener() {
        if (listener != null) {
            listener.onMetaUpdated();
        }
    }

    /**
     * Loader that holds the pushed meshes, typed as the INTNvMeshLoader interface that
     * NTMapIndoorLayer's constructor accepts.
     */
    public INTNvMeshLoader getMeshLoader() {
        return meshLoader;
    }

}
