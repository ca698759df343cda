/*
 * Base for loaders that fetch map data over the network. It queues requests tagged with the loader
 * on a request handler and throttles new requests after failures. onEndMapRequest feeds each
 * result into a backoff state made of the last failure time, a wait interval and a failure count.
 * checkRequestable reads that state to decide whether a new request may start, and results are
 * then passed to an optional listener. Plain failures grow the wait about with the square of the
 * failure count up to four minutes. Lost connections and timeouts set fixed waits of two and ten
 * seconds.
 */
package com.sysazo.components.map3.options.access.loader.online;

import android.content.Context;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.NTAbstractMapAesZipRequest;
import com.sysazo.components.map3.net.NTAbstractMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;

/**
 * 地図データをオンライン取得するすべてのローダの祖<br>
 */
public abstract class NTAbstractOnlineLoader {

    /**
     * タイムアウト発生時のリクエスト待ち時間<br>
     */
    private static final long TIMEOUT_INTERVAL = 10000;

    /**
     * リクエスト失敗時の最小リクエスト待ち時間<br>
     */
    private static final long FAILURE_INTERVAL_MIN = 2 * 1000;

    /**
     * リクエスト失敗時の最大リクエスト待ち時間<br>
     */
    private static final long FAILURE_INTERVAL_MAX = 4 * 60 * 1000;

    /**
     * リクエスト失敗時間の初期値<br>
     */
    private static final long DEFAULT_FAILURE_TIME = 0;

    /**
     * リクエスト待ち間隔の初期値<br>
     */
    private static final long DEFAULT_INTERVAL = 0;

    /**
     * コンテキスト
     */
    protected final Context mContext;

    /**
     * リクエストのハンドラ
     */
    private final NTMapRequestHandler mRequestHandler;

    /**
     * リクエスト失敗時間<br>
     * このタイミングから一定時間リクエストを発行しないようにする<br>
     */
    private long mLastFailureTime;

    /**
     * リクエスト待ち間隔<br>
     * 連続してリクエストに失敗した場合に<br>
     * 徐々に次のリクエストを待ち合わせする<br>
     */
    private long mRequestInterval;

    /**
     * リクエスト失敗回数<br>
     */
    private int mFailureCount;

    /**
     * ユーザーが追加したいクエリリスナ
     */
    protected final NTWebQueryListener mWebQueryListener;

    /**
     * Web接続時に追加する共通のヘッダー
     */
    protected final NTWebHeaderListener mWebHeaderListener;

    /**
     * リクエストの結果のリスナー
     */
    private NTOnMapRequestResultListener mOnRequestResultListener;

    /**
     * リクエスト結果
     */
    public enum NTRequestResult {
        SUCCESS ,
        FAILURE ,
        NO_CONNECTION ,
        TIMEOUT ,
        CANCEL
    }

    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     * @param requestHandler リクエストのハンドラ
     * @param webHeaderListener ユーザーの作った共通のヘッダーを追加したいリスナ
     */
    public NTAbstractOnlineLoader(Context context, NTMapRequestHandler requestHandler, NTWebHeaderListener webHeaderListener) {
        this(context, requestHandler, webHeaderListener, null);
    }

    /**
     * コンストラクタ
     * 
     * @param context コンテキスト
     * @param requestHandler リクエストのハンドラ
     * @param webHeaderListener ユーザーの作った共通のヘッダーを追加したいリスナ
     * @param webQueryListener ユーザー共通のクエリを作成するリスナー
     */
    public NTAbstractOnlineLoader(Context context, NTMapRequestHandler requestHandler, NTWebHeaderListener webHeaderListener, NTWebQueryListener webQueryListener) {
        mContext = context;
        mRequestHandler = requestHandler;
        mWebHeaderListener = webHeaderListener;
        mWebQueryListener = webQueryListener;
        // Starting from the reset state lets the first checkRequestable pass.
        resetFailureCounters();
    }

    /**
     * リクエストの結果を受け取るリスナーを登録する
     */
    public void setOnMapRequestResultListener(NTOnMapRequestResultListener listener) {
        mOnRequestResultListener = listener;
    }

    /**
     * リクエストの結果を受け取るリスナーを解除する
     */
    public void clearOnMapRequestResultListener() {
        mOnRequestResultListener = null;
    }

    /**
     * リクエストインターバルとリトライ回数を決定をチェックして<br>
     * このローダーでリクエストできるかどうかのチェックを行う<br>
     * 
     * @return 実行可能ならtrue、インターバル待ちならfalse
     */
    public synchronized boolean checkRequestable() {
        // A zero failure time means no failure since the last reset, so the request is allowed
        // without reading the clock.
        if (mLastFailureTime == DEFAULT_FAILURE_TIME) {
            // 失敗時間の記録がなければリクエストを許可
            return true;
        }
        long time = System.currentTimeMillis();
        // Allowed once the time since the last counted failure reaches the interval, e.g. a
        // failure at t with a 5000 ms interval allows requests from t+5000.
        if (mRequestInterval <= (time - mLastFailureTime)) {
            return true;
        }
        return false;
    }

    /**
     * リクエストを追加する<br>
     * このローダーで作成し管理される
     * 
     * @param request 追加するリクエスト<br>
     */
    public void addRequest(NTAbstractMapRequest request) {
        // このローダーにタグをつけてリクエストを処理する
        request.setTag(this);
        // Tagging with this loader lets cancelRequest cancel only the requests added through this
        // loader.
        mRequestHandler.addRequest(request);
    }

    /**
     * リクエストを追加する<br>
     * このローダーで作成し管理される
     * 
     * @param request 追加するリクエスト<br>
     */
    public void addRequest(NTAbstractMapZipRequest request) {
        // このローダーにタグをつけてリクエストを処理する
        request.setTag(this);
        mRequestHandler.addRequest(request);
    }

    /**
     * リクエストを追加する<br>
     * このローダーで作成し管理される
     * 
     * @param request 追加するリクエスト<br>
     */
    public void addRequest(NTAbstractMapAesZipRequest request) {
        // このローダーにタグをつけてリクエストを処理する
        request.setTag(this);
        mRequestHandler.addRequest(request);
    }

    /**
     * リクエストをキャンセルする
     * このローダーで追加されたリクエストがキャンセルされる<br>
     */
    public void cancelRequest() {
        mRequestHandler.cancelByTag(this);
    }

    /**
     * リクエストを破棄する<br>
     * このハンドラで管理される
     */
    public void destroyRequest() {
        // cancelAll is not limited by tag, so it also cancels requests that other loaders put on
        // the same handler.
        mRequestHandler.cancelAll();
    }

    /**
     * エラー発生時の処理
     * 
     * @param volleyError
     */
    protected NTRequestResult onRequestError(VolleyError volleyError) {
        // Connection errors and timeouts get their own results because each sets a different fixed
        // wait; every other error counts as a plain failure.
        if (volleyError instanceof NetworkError) {
            return NTRequestResult.NO_CONNECTION;
        } else if (volleyError instanceof TimeoutError) {
            return NTRequestResult.TIMEOUT;
        } else {
            return NTRequestResult.FAILURE;
        }
    }

    /**
     * キャンセル時の結果を返す
     */
    protected NTRequestResult onRequestCancel() {
        return NTRequestResult.CANCEL;
    }

    /**
     * リクエスト結果を受け取る
     * 
     * @param result
     */
    public synchronized void onEndMapRequest(NTRequestResult result) {
        // A cancellation changes neither the backoff state nor the listener.
        if (result == NTRequestResult.CANCEL) {
            return;
        }
        // エラー毎のタイムアウト間隔を決定する
        switch (result) {
            case SUCCESS:
                calcSuccessInterval();
                break;
            case FAILURE:
                calcFailureInterval();
                break;
            case NO_CONNECTION:
                calcNoConnectionInterval();
                break;
            case TIMEOUT:
                calcTimeoutInterval();
                break;
            case CANCEL:
            default:
                break;
        }

        // The listener runs after the backoff state is updated and while this object's lock is
        // held; every non-success result reaches it as onRequestFailure.
        if (mOnRequestResultListener != null) {
            if (result == NTRequestResult.SUCCESS) {
                mOnRequestResultListener.onRequestSuccess();
            } else {
                mOnRequestResultListener.onRequestFailure();
            }
        }
    }

    /**
     * 成功時の間隔計算
     */
    private void calcSuccessInterval() {
        long time = System.currentTimeMillis();
        // A success inside the wait window leaves the state unchanged; only a success after the
        // interval has passed clears the count, failure time and interval.
        if (mRequestInterval <= (time - mLastFailureTime)) {
            // リクエストインターバル経過後の場合リクエスト状態をリセットする
            resetFailureCounters();
        }
    }

    /**
     * 正常な失敗時の発生時の間隔の計算します<br>
     */
    private synchronized void calcFailureInterval() {
        long time = System.currentTimeMillis();
        // Failures arriving inside the current wait window are ignored, so a burst of failing
        // requests counts once.
        if (mRequestInterval <= (time - mLastFailureTime)) {
            // 状態のカウントアップ
            mFailureCount++;
            mLastFailureTime = time;
            if (mRequestInterval < FAILURE_INTERVAL_MAX) {
                // 失敗回数の二乗秒にランダム分を加えて間隔を伸ばす
                long interval = mFailureCount * mFailureCount * 1000;
                // From reset, the first counted failure adds 1000 ms plus up to 1000 random,
                // giving 1000 to 2000 ms. The second adds 4000 to 8000, giving 5000 to 10000 ms.
                // At the 240000 ms cap the interval stops growing while the count still rises.
                mRequestInterval += interval + (long) (Math.random() * interval);
                if (mRequestInterval > FAILURE_INTERVAL_MAX) {
                    // 最大インターバルはこのクラス共通で決めておく
                    mRequestInterval = FAILURE_INTERVAL_MAX;
                }
            }
        }
    }

    /**
     * NO CONNECTION発生時の間隔の計算をします<br>
     */
    private synchronized void calcNoConnectionInterval() {
        long time = System.currentTimeMillis();
        if (mRequestInterval <= (time - mLastFailureTime)) {
            mLastFailureTime = time;
            // The interval is replaced rather than added to, so it becomes 2000 ms whatever it
            // was. The failure count is kept, so a later plain failure grows from 2000 ms with the
            // old count.
            mRequestInterval = FAILURE_INTERVAL_MIN;
        }
    }

    /**
     * タイムアウト発生時の間隔の計算をします<br>
     */
    private synchronized void calcTimeoutInterval() {
        long time = System.currentTimeMillis();
        if (mRequestInterval <= (time - mLastFailureTime)) {
            mLastFailureTime = time;
            // Replaces the interval with 10000 ms in the same way, leaving the failure count as it
            // was.
            mRequestInterval = TIMEOUT_INTERVAL;
        }
    }

    /**
     * リクエストカウンタをリセットする
     */
    private void resetFailureCounters() {
        // A zero failure time marks the idle state that checkRequestable tests first.
        mFailureCount = 0;
        mLastFailureTime = DEFAULT_FAILURE_TIME;
        mRequestInterval = DEFAULT_INTERVAL;
    }

}
