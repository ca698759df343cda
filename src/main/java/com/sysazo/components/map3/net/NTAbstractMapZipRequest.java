/*
 * The same map-request behaviour as the plain base, built on the zip request base. It keeps a
 * priority, starting at NORMAL, that the handler uses to order and trim its waiting list. It sets
 * a 20-second initial timeout with Volley's default retries and backoff, and a cancel also
 * notifies an optional listener.
 */
package com.sysazo.components.map3.net;

import com.android.volley.DefaultRetryPolicy;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.internal.net.volley.NTVolleyZipRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;

/**
 * {@link NTVolleyZipRequest}を継承したマップ用抽象実装クラス。
 * マップではこのクラスを継承してサーバー・端末間でのデータのやり取りを行う。
 *
 * @param <T> {@link NTVolleyRequest}のレスポンスの型
 */
public abstract class NTAbstractMapZipRequest<T> extends NTVolleyZipRequest<T>
        implements INTMapRequest {

    private NTMapRequestPriority mPriority = NTMapRequestPriority.NORMAL;

    private NTOnCancelListener mOnCancelListener;

    public NTAbstractMapZipRequest(final String url,
                                   final NTWebHeaderListener webHeaderListener,
                                   final NTOnSuccessListener<T> successListener,
                                   final NTOnErrorListener errorListener,
                                   final NTOnCancelListener cancelListener) {
        super(url, webHeaderListener, successListener, errorListener);
        mOnCancelListener = cancelListener;
        // The initial timeout is 20000 ms; the retry count and backoff multiplier come from
        // Volley's defaults.
        setRetryPolicy(new DefaultRetryPolicy(
                20000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    @Override
    public void cancel() {
        super.cancel();
        // A null listener is allowed, and the base cancel always runs first.
        if (mOnCancelListener != null) {
            mOnCancelListener.onCancel();
        }
    }

    /**
     * The handler reads this when it inserts or trims, so changing it later does not move a
     * request already in the handler's list.
     */
    public void setMapRequestPriority(final NTMapRequestPriority priority) {
        mPriority = priority;
    }

    @Override
    public NTMapRequestPriority getMapRequestPriority() {
        return mPriority;
    }

}
