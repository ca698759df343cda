/*
 * Defines a map request whose response body is decoded as text and wrapped in an NTTyphoonResponse
 * for its success listener.
 */
package com.sysazo.components.map3.options.access.loader.online.typhoon;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.options.access.loader.online.typhoon.value.NTTyphoonResponse;

public class NTTyphoonRequest extends NTAbstractMapRequest<NTTyphoonResponse> {

    public NTTyphoonRequest(String requestUrl, NTWebHeaderListener webHeaderListener,
                           NTVolleyRequest.NTOnSuccessListener<NTTyphoonResponse> successListener,
                           NTVolleyRequest.NTOnErrorListener errorListener,
                           INTMapRequest.NTOnCancelListener cancelListener) {
        super(requestUrl, webHeaderListener, successListener, errorListener, cancelListener);
    }

    /**
     * The charset comes from the response headers through HttpHeaderParser.parseCharset, which
     * falls back to ISO-8859-1 when none is given. Any exception, from decoding or from the
     * NTTyphoonResponse constructor, is returned as a ParseError instead of being thrown. On
     * success the response's cache entry is passed along.
     */
    @Override
    protected Response<NTTyphoonResponse> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        NTTyphoonResponse typhoonResponse;
        try {
            String jsonString = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders()));
            typhoonResponse = new NTTyphoonResponse(jsonString);
        } catch (Exception e) {
            return Response.error(new ParseError());
        }
        return Response.success(typhoonResponse, response.getCacheEntry());
    }
}
