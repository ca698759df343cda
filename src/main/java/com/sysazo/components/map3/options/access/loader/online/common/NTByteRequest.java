/*
 * Map request that hands the response body to the success listener as a raw byte array, together
 * with the response's cache entry, by overriding the abstract map request's parse hook.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

public class NTByteRequest extends NTAbstractMapRequest<byte[]> {
    public NTByteRequest(String url,
                         NTWebHeaderListener webHeaderListener,
                         NTVolleyRequest.NTOnSuccessListener<byte[]> onSuccessListener,
                         NTVolleyRequest.NTOnErrorListener onErrorListener, INTMapRequest.NTOnCancelListener onCancelListener) {
        super(url, webHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
    }

    @Override
    protected Response<byte[]> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse networkResponse) {
        byte[] data;
        try {
            // Any exception while reading the body becomes a ParseError response, so Volley treats
            // the request as failed instead of delivering data.
            data = networkResponse.getData();
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
        // The cache entry travels with the bytes so Volley can store the response for later cache
        // hits.
        return Response.success(data, networkResponse.getCacheEntry());
    }

}
