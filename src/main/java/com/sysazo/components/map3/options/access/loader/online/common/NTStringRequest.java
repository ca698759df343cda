/*
 * Map request that decodes the response body into a String, using the charset named in the
 * response headers, and passes it with the response's cache entry to the success listener.
 */
package com.sysazo.components.map3.options.access.loader.online.common;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

public class NTStringRequest extends NTAbstractMapRequest<String> {
    public NTStringRequest(String url,
                           NTWebHeaderListener webHeaderListener,
                           NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener,
                           NTVolleyRequest.NTOnErrorListener onErrorListener, INTMapRequest.NTOnCancelListener onCancelListener) {
        super(url, webHeaderListener, onSuccessListener, onErrorListener, onCancelListener);
    }

    @Override
    protected Response<String> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse networkResponse) {
        String respStr;
        try {
            // HttpHeaderParser.parseCharset reads the charset parameter of the Content-Type header
            // and falls back to Volley's default ISO-8859-1 when none is given.
            respStr = new String(networkResponse.getData(), HttpHeaderParser.parseCharset(networkResponse.getHeaders()));
        } catch (Exception e) {
            // An unsupported charset name or a failure reading the body becomes a ParseError, so
            // the request ends on the error path.
            return Response.error(new ParseError());
        }
        // The cache entry is kept so Volley can cache the raw response.
        return Response.success(respStr, networkResponse.getCacheEntry());
    }

}
