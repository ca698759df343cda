/*
 * Wraps a Volley GET request that never uses the cache, adds headers from an NTWebHeaderListener,
 * and routes results through success and error wrappers. Volley calls parseNetworkResponse, which
 * wraps the raw response in NTNetworkResponse and hands it to the subclass; the parsed value then
 * reaches deliverResponse and the success wrapper. Each wrapper only hands a Runnable to the
 * NTOnEndRequestListener set through setEndRequestListener, and that listener decides when the
 * callback runs, so it must be set before the request finishes.
 */
package com.sysazo.components.common.internal.net.volley;

import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.util.NTZipUtils;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebRequestTracker;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 通信のリスエストとなるリクエストクラス.<br>
 * <br>
 * 通信リクエストのラッパーとして仕様する.
 * また,現時点ではGETリクエスト専用とする.
 *
 * @param <T> 通信レスポンスの型指定
 */
public abstract class NTVolleyRequest<T> extends Request<T> {

    private static final String TAG = "NTVolleyRequest";

    /**
     * 通信要求に付与するヘッダ挿入リスナー.
     */
    private NTWebHeaderListener mWebRequestListener;
    /**
     * レスポンス成功時のリスナー.
     */
    private final NTOnSuccessListener<T> mSuccessListener;
    /**
     * レスポンス失敗時のリスナー.
     */
    private final NTOnErrorListener mErrorListener;

    /**
     * コンストラクタ.<br>
     *
     * @param url                通信対象のURL
     * @param webRequestListener 通信要求に付与するヘッダを挿入するリスナー
     * @param successListener    通信成功時のリスナー
     * @param errorListener      通信失敗時のリスナー
     */
    public NTVolleyRequest(String url,
                           NTWebHeaderListener webRequestListener,
                           NTOnSuccessListener<T> successListener,
                           NTOnErrorListener errorListener) {
        // The error listener goes straight to Volley, which calls its onErrorResponse on failure.
        super(Request.Method.GET, url, errorListener);
        // キャッシュは使用しない
        super.setShouldCache(false);
        // May be null, in which case getHeaders adds nothing.
        mWebRequestListener = webRequestListener;

        mSuccessListener = successListener;
        mErrorListener = errorListener;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // The headers are copied into a new HashMap so that adding listener headers leaves the
        // superclass map untouched.
        Map<String, String> params = new HashMap<>(super.getHeaders());

        if (mWebRequestListener != null) {
            Map<String, String> webRequestParams = mWebRequestListener.getHeaders();
            if(webRequestParams != null) {
                // Listener headers are added last, so on a duplicate key they replace the base
                // value.
                params.putAll(webRequestParams);
            }
        }

        // The tracker is notified on each call to getHeaders, after the header map is built.
        NTWebRequestTracker.getInstance().notifyCallback();

        return params;
    }


    @Override
    protected final void deliverResponse(T response) {
        // Volley calls this with the value from a successful parse, and the success wrapper then
        // passes it on through the end-request listener.
        mSuccessListener.onResponse(response);
    }

    @Override
    protected final Response<T> parseNetworkResponse(NetworkResponse response) {
        // Volley runs this off the main thread; the wrapper adds gzip handling before the subclass
        // parses.
        NTNetworkResponse ntNetworkResponse = new NTNetworkResponse(response);
        return parseNTNetworkResponse(ntNetworkResponse);
    }

    protected abstract Response<T> parseNTNetworkResponse(NTNetworkResponse response);

    public void setEndRequestListener(NTOnEndRequestListener listener) {
        // Sets the same listener on both wrappers, so success and error go through one path.
        mSuccessListener.setEndRequestListener(listener);
        mErrorListener.setEndRequestListener(listener);
    }

    /**
     * Receives the final callback as a Runnable, and the implementation decides whether and when
     * to run it.
     */
    public interface NTOnEndRequestListener {
        void execute(Runnable onEndRequest);
    }

    /**
     * 通信リクエスト完了を実行する為のラップクラス.<br>
     */
    private abstract static class NTAbstractRequest {

        /**
         * リクエスト処理完了リスナー
         */
        private NTOnEndRequestListener mOnEndRequestListener;

        /**
         * コンストラクタ.<br>
         */
        public NTAbstractRequest() {
        }

        /**
         * リクエスト処理完了リスナーを設定する.
         *
         * @param listener リクエスト処理完了リスナー
         */
        public void setEndRequestListener(NTOnEndRequestListener listener) {
            mOnEndRequestListener = listener;
        }

        /**
         * リクエスト処理完了を実行する.<br>
         *
         * @param onEndRequest 通信リクエスト処理完了後に実行するイベント
         */
        public void onEndRequest(Runnable onEndRequest) {
            // With no listener set, the Runnable is dropped and onSuccess or onError never runs.
            if (mOnEndRequestListener != null) {
                mOnEndRequestListener.execute(onEndRequest);
            }
        }

    }

    /**
     * 通信レスポンス成功の処理を行うラップクラス.<br>
     *
     * @param <T> 通信レスポンスの型
     */
    public abstract static class NTOnSuccessListener<T> extends NTAbstractRequest {

        /**
         * コンストラクタ.<br>
         */
        public NTOnSuccessListener() {
            super();
        }

        /**
         * 通信レスポンスを受け取り, 通信レスポンスの処理を実行する.
         *
         * @param response 通信レスポンス
         */
        public final void onResponse(final T response) {
            // The response is captured in the Runnable, so onSuccess sees the same value whenever
            // the end-request listener runs it.
            onEndRequest(new Runnable() {
                @Override
                public void run() {
                    onSuccess(response);
                }
            });
        }

        /**
         * レスポンス成功時のイベントを実行する.<br>
         *
         * @param response レスポンス
         */
        public abstract void onSuccess(T response);

    }


    /**
     * レスポンス失敗の処理を行うラップクラス.<br>
     */
    public abstract static class NTOnErrorListener extends NTAbstractRequest implements Response.ErrorListener {

        /**
         * コンストラクタ.<br>
         */
        public NTOnErrorListener() {
            super();
        }

        /**
         * 通信レスポンスを受け取り, 通信レスポンスの処理を実行する.
         *
         * @param error エラー
         */
        @Override
        public final void onErrorResponse(final VolleyError error) {
            // Error delivery is deferred the same way as success: onError runs only when the
            // end-request listener runs the Runnable.
            onEndRequest(new Runnable() {
                @Override
                public void run() {
                    onError(error);
                }
            });
        }

        /**
         * エラー発生時のイベントを実行する.<br>
         *
         * @param volleyError 発生したエラー
         */
        public abstract void onError(VolleyError volleyError);

    }

    /**
     * GZip圧縮したレスポンスを解凍するインターフェイスを追加したクラス。
     */
    public static class NTNetworkResponse {
        private final NetworkResponse networkResponse;

        NTNetworkResponse(NetworkResponse networkResponse) {
            this.networkResponse = networkResponse;
        }

        public Map<String, String> getHeaders() {
            return networkResponse.headers;
        }

        public byte[] getData() throws UnsupportedEncodingException {
            // A missing or empty Content-Encoding header returns the body as it is, and gzip in
            // any letter case is inflated by NTZipUtils.gunzip. Any other value, for example br,
            // throws UnsupportedEncodingException.
            String encodeType = networkResponse.headers.get("Content-Encoding");
            if (TextUtils.isEmpty(encodeType)) {
                return networkResponse.data;
            }

            if (encodeType.equalsIgnoreCase("gzip")) {
                // GZip圧縮とする。
                return NTZipUtils.gunzip(networkResponse.data);
            } else {
                throw new UnsupportedEncodingException("Unsupported Content-Encoding : " + encodeType);
            }
        }

        public Cache.Entry getCacheEntry() {
            // Builds the cache entry from the response headers through Volley's HttpHeaderParser.
            return HttpHeaderParser.parseCacheHeaders(networkResponse);
        }
    }

}
