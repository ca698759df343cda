/*
 * Base class for map requests sent through the handler. It keeps a priority, starting at NORMAL,
 * that the handler reads when it orders its waiting list. It sets a 20-second initial timeout with
 * Volley's default retry count and backoff, and it reports each cancel to an optional listener.
 */
package com.sysazo.components.map3.net;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;

/**
 * {@link NTVolleyRequest}を継承したマップ用抽象実装クラス。
 * マップでのリクエストはこのクラスを継承し、サーバーへの接続に使用される。
 *
 * @param <T> コンテンツロジックの型
 */
public abstract class NTAbstractMapRequest<T> extends NTVolleyRequest<T> implements INTMapRequest {

    private NTMapRequestPriority mPriority = NTMapRequestPriority.NORMAL;

    private NTOnCancelListener mOnCancelListener;

    public NTAbstractMapRequest(String url, NTWebHeaderListener webHeaderListener, NTOnSuccessListener<T> successListener, NTOnErrorListener errorListener, NTOnCancelListener listener) {
        super(url, webHeaderListener, successListener, errorListener);
        mOnCancelListener = listener;
        // The first argument is Volley's initial timeout in milliseconds; the retry count and
        // backoff multiplier use the library defaults.
        setRetryPolicy(new DefaultRetryPolicy(20000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void cancel() {
        super.cancel();
        // The listener fires after the base cancel on every call, so a second cancel notifies it
        // again.
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    // リクエストの優先度を設定
    public void setMapRequestPriority(final NTMapRequestPriority priority) {
        mPriority = priority;
    }

    // リクエストの優先度を取得
    @Override
    public NTMapRequestPriority getMapRequestPriority() {
        return mPriority;
    }

}
