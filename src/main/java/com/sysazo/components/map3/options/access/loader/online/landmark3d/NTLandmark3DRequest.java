/*
 * Volley request for a zip archive of 3D landmark data whose result is one named byte buffer per
 * archive entry. onParseStart replaces the list with a new empty one, each onParseEntry appends a
 * buffer built from the entry name and bytes, and getSuccessResponse returns the list as built.
 * onParseEntry relies on onParseStart having run first, since the list is null until then.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark3d;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;

import java.util.LinkedList;
import java.util.List;

public class NTLandmark3DRequest extends NTAbstractMapZipRequest<List<INTLandmark3DLoader.NTLandmark3DBuffer>> {

    /**
     * タイムアウト（ミリ秒）.
     */
    private static final int TIMEOUT_MS = 5 * 60 * 1000;

    protected List<INTLandmark3DLoader.NTLandmark3DBuffer> mLandmark3DList;

    public NTLandmark3DRequest(final String url,
                        final NTWebHeaderListener webHeaderListener,
                        final NTVolleyRequest.NTOnSuccessListener<List<INTLandmark3DLoader.NTLandmark3DBuffer>>
                                onSuccessListener,
                        final NTVolleyRequest.NTOnErrorListener onErrorListener,
                        final INTMapRequest.NTOnCancelListener onCancelListener) {
        super(url, webHeaderListener, onSuccessListener, onErrorListener, onCancelListener);

        //タイムアウト時間の設定
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_MS, DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    protected void onParseStart() {
        // A fresh list on each parse keeps entries from an earlier parse out of the result.
        mLandmark3DList = new LinkedList<>();
    }

    @Override
    protected boolean onParseEntry(String entryName, byte[] data) {
        // Every entry is accepted unconditionally, keeping its name and raw bytes without
        // inspecting them.
        final INTLandmark3DLoader.NTLandmark3DBuffer buffer = new INTLandmark3DLoader.NTLandmark3DBuffer(entryName, data);
        mLandmark3DList.add(buffer);
        return true;
    }

    @Override
    protected List<INTLandmark3DLoader.NTLandmark3DBuffer> getSuccessResponse() {
        return mLandmark3DList;
    }
}
