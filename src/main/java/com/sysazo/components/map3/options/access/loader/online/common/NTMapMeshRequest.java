/*
 * Downloads a zip archive and turns its entries into a header JSON string plus a list of meshes.
 * The zip base class passes archive entries one at a time to onParseEntry, which collects them
 * into mHeaderJson and mMeshList. getSuccessResponse then packages that collected state into an
 * NTMapMeshResponse. Retries on failure are limited to two.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;

import java.util.LinkedList;
import java.util.List;

public class NTMapMeshRequest extends NTAbstractMapZipRequest<NTMapMeshRequest.NTMapMeshResponse> {

    private static final String HEADER_CHARSET = "UTF-8";

    /**
     * Retry count given to DefaultRetryPolicy, so a failing fetch is tried at most three times in
     * all: the first attempt plus two retries.
     */
    private static final int VFORMAT_MAX_RETRIES = 2;

    private static final String HEADER_ENTRY = "header.json";
    private static final String MESH_SUFFIX = ".mesh";

    /**
     * Filled across onParseEntry calls and passed by reference into the response, so the response
     * and this request share one list.
     */
    private final List<NTMapDataType.NTMapMesh> mMeshList = new LinkedList<>();
    /**
     * Stays null when the archive has no header.json entry, and the response then carries null.
     */
    private String mHeaderJson;

    public static class NTMapMeshResponse {

        private final String mHeaderJson;

        private final List<NTMapDataType.NTMapMesh> mMeshList;

        public NTMapMeshResponse(String headerJson, List<NTMapDataType.NTMapMesh> meshList) {
            mHeaderJson = headerJson;
            mMeshList = meshList;
        }

        public String getHeaderJson() {
            return mHeaderJson;
        }

        public List<NTMapDataType.NTMapMesh> getMeshList() {
            return mMeshList;
        }

    }

    public NTMapMeshRequest(String url,
                            NTWebHeaderListener webHeaderListener,
                            NTVolleyRequest.NTOnSuccessListener<NTMapMeshResponse> onSuccessListener,
                            NTVolleyRequest.NTOnErrorListener onErrorListener,
                            INTMapRequest.NTOnCancelListener onCancelListener) {
        super(url, webHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
        // Keeps Volley's default timeout and backoff multiplier and only changes the retry count.
        super.setRetryPolicy(new DefaultRetryPolicy(DefaultRetryPolicy.DEFAULT_TIMEOUT_MS, VFORMAT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Nothing to prepare, because the fields are already set up at construction.
     */
    @Override
    protected void onParseStart() {
    }

    @Override
    protected boolean onParseEntry(String entryName, byte[] data) {
        // The whole name must match, so an entry such as dir/header.json is not taken as the
        // header. Entries that are neither the header nor .mesh are skipped but still return true.
        if (entryName.compareTo(HEADER_ENTRY) == 0) {
            try {
                mHeaderJson = new String(data, HEADER_CHARSET);
            } catch (Exception e) {
                // A decoding failure reports false for this entry. Every other path returns true.
                return false;
            }

        } else if (entryName.endsWith(MESH_SUFFIX)) {
            // replace strips every occurrence of .mesh, not only the suffix: 12345.mesh gives id
            // 12345, while a.mesh.b.mesh gives a.b. Any folder prefix in the entry name stays in
            // the id.
            String meshId = entryName.replace(MESH_SUFFIX, "");
            NTMapDataType.NTMapMesh mesh = new NTMapDataType.NTMapMesh(meshId, data);
            mMeshList.add(mesh);
        }
        return true;
    }

    @Override
    protected NTMapMeshResponse getSuccessResponse() {
        return new NTMapMeshResponse(mHeaderJson, mMeshList);
    }

}
