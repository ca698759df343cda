/*
 * Volley request for map icon data that delivers the response body as a String. The body bytes are
 * decoded with the charset named in the response headers, or Volley's default when the headers
 * name none. The decoded text is returned together with the response's cache entry.
 */
package com.sysazo.components.map3.options.access.loader.online.mapicon;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;

import java.io.UnsupportedEncodingException;

public class NTMapIconRequest extends NTAbstractMapRequest<String> {

    public NTMapIconRequest(String url,
                            NTWebHeaderListener headerListener,
                            NTVolleyRequest.NTOnSuccessListener<String> onSuccessListener,
                            NTVolleyRequest.NTOnErrorListener onErrorListener,
                            INTMapRequest.NTOnCancelListener listener) {
        super(url, headerListener, onSuccessListener, onErrorListener, listener);
    }

    @Override
    protected Response<String> parseNTNetworkResponse(NTVolleyRequest.NTNetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.getData(), HttpHeaderParser.parseCharset(response.getHeaders()));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name becomes a ParseError result instead of a thrown exception,
            // so it reaches the error listener.
            return Response.error(new ParseError());
        }
        return Response.success(parsed, response.getCacheEntry());
    }
}
