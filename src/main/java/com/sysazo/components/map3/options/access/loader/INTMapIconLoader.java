package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.mapIcon.NTMapSpotList;
import com.sysazo.components.map3.render.mapIcon.NTMapSpotManager;

import java.util.List;
import java.util.Map;

/**
 * Loader of map icons for the meshes drawn and the categories in range of the zoom.
 */
public interface INTMapIconLoader {

    void setMapIconRequestListener(NTMapIconRequestListener listener);

    /**
     * @return false when nothing was sent; the caller posts again later
     */
    boolean postMapIcon(List<String> drawMeshList, Map<String, NTMapSpotManager.IconCategoryMapInfo> categoryMap, float zoom);

    void onPause();

    void onDestroy();

    interface NTMapIconRequestListener {

        void onSuccess(List<String> meshList, NTMapSpotList mapIconList, List<String> requestedCategoryKeys);

        void onFailure(List<String> meshList);

        void onCancel(List<String> meshList);
    }
}
