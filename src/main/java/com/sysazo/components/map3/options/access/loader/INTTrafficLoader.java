package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;

import java.util.List;

/**
 * Loader of traffic data for the meshes drawn; results go to its {@link NTTrafficRequestListener}.
 */
public interface INTTrafficLoader {

    void setTrafficRequestListener(NTTrafficRequestListener listener);

    /**
     * @return false when nothing was sent; the caller posts again later
     */
    boolean postTraffic(List<String> drawMeshList, boolean isVics, boolean isProbe, String time);

    void onPause();

    void onDestroy();

    interface NTTrafficRequestListener {

        void putTraffic(String requestKey, byte[] response);

        void putTrafficJum(String requestKey, NTTrafficResponse.NTTrafficFromatType formatType, byte[] responseJum);

        void onSuccess(List<String> keyList, String updateTime);

        void onFailure(List<String> keyList);

        void onCancel(List<String> keyList);
    }
}
