/*
 * Downloads 3D landmark data: postLandmark3D hands the work to a single background thread, which
 * builds a URL carrying a fixed version and an optional serial and queues an NTLandmark3DRequest.
 * Two guards keep downloads apart: mIsBussy rejects posts while the background task is still
 * queuing, and mLandmark3DRequestState goes from NONE to PROCESS, then to COMPLET on success or
 * any error, after which every later post is ignored. Only a cancel puts the state back to NONE,
 * so a later post can retry. Responses with fewer than two buffers are reported as onSameVersion,
 * others as onSuccess.
 */
package com.sysazo.components.map3.options.access.loader.online.landmark3d;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.NTMapRequestStates;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlineLandmark3DLoader extends NTAbstractOnlineLoader implements INTLandmark3DLoader {

    private static final String URL_PARAM_SERIAL = "serial";
    private static final String URL_PARAM_VERSION = "version";

    /**
     * 3Dランドマークデータのキャッシュ用サブディレクトリ.
     */
    private static final String OBJES_DIRECTORY = "/objes";
    private final String mCacheDirectoy;

    /**
     * 3D画像ベースURL
     */
    private final String mLandmark3DBaseUrl;

    private INTLandmark3DLoader.NTLandmark3DRequestListener mListener;
    private NTMapRequestStates mLandmark3DRequestState;
    /**
     * One worker thread, so submitted downloads run one after another and never overlap.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    private volatile boolean mIsBussy;

    public NTOnlineLandmark3DLoader(final Context context,
                                    String baseUrl,
                                    final String cacheDirectory,
                                    final NTMapRequestHandler mapRequestHandler,
                                    final NTWebHeaderListener webHeaderListener) {
        super(context, mapRequestHandler, webHeaderListener);
        mCacheDirectoy = cacheDirectory + OBJES_DIRECTORY;
        mLandmark3DBaseUrl = baseUrl;
        mLandmark3DRequestState = NTMapRequestStates.NONE;
    }

    @Override
    public void onPause() {
        cancelRequest();
    }

    @Override
    public void onDestroy() {
        destroyRequest();
        // Only the busy flag is reset here; the request state is left as it was.
        mIsBussy = false;
    }

    @Override
    public void setLandmark3DRequestListener(final NTLandmark3DRequestListener listener) {
        mListener = listener;
    }

    @Override
    public String getCacheDirectory() {
        return mCacheDirectoy;
    }

    @Override
    public void postLandmark3D(final String serialKey) {
        // Read without the lock, so this only filters early; downloadLandmerk3D checks the state
        // again while holding the lock.
        if (mLandmark3DRequestState != NTMapRequestStates.NONE) {
            return;
        }

        if (mIsBussy) {
            return;
        }
        // Set before submitting, so a second post arriving before the task finishes is rejected;
        // the task clears it once the request has been queued, not when the download ends.
        mIsBussy = true;

        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                downloadLandmerk3D(serialKey);
                mIsBussy = false;
            }
        });
    }

    /**
     * Synchronized with endLandmark3DRequest, so the state check and the move to PROCESS cannot
     * interleave with a callback that is ending a request.
     */
    private synchronized void downloadLandmerk3D(final String serial) {
        if (mLandmark3DRequestState != NTMapRequestStates.NONE) {
            return;
        }

        // When this check fails the state stays NONE and nothing is queued, so a later post can
        // try again.
        if (!checkRequestable()) {
            return;
        }

        mLandmark3DRequestState = NTMapRequestStates.PROCESS;

        NTVolleyRequest.NTOnSuccessListener<List<NTLandmark3DBuffer>> successListener = new NTVolleyRequest.NTOnSuccessListener<List<NTLandmark3DBuffer>>() {
            @Override
            public void onSuccess(final List<NTLandmark3DBuffer> response) {
                // Zero or one buffer goes to onSameVersion and two or more to onSuccess; the
                // listener must be set before a response arrives, as it is used without a null
                // check.
                if(2 > response.size()) {
                    mListener.onSameVersion();
                } else {
                    mListener.onSuccess(response);
                }
                endLandmark3DRequest(NTRequestResult.SUCCESS);
            }
        };
        NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
            @Override
            public void onError(final VolleyError volleyError) {
                // Each error type ends the request as COMPLET just like success, so a network
                // failure or timeout also blocks later posts.
                if (volleyError instanceof NetworkError) {
                    endLandmark3DRequest(NTRequestResult.NO_CONNECTION);
                } else if (volleyError instanceof TimeoutError) {
                    endLandmark3DRequest(NTRequestResult.TIMEOUT);
                } else {
                    endLandmark3DRequest(NTRequestResult.FAILURE);
                }
            }
        };

        INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
            @Override
            public void onCancel() {
                endLandmark3DRequest(NTRequestResult.CANCEL);
            }
        };

        final String url = makeLandmark3DUrl(serial);
        final NTLandmark3DRequest landmark3DRequest = new NTLandmark3DRequest(
                url, mWebHeaderListener, successListener, errorListener, cancelListener);
        landmark3DRequest.setMapRequestPriority(NTMapRequestPriority.NORMAL);
        addRequest(landmark3DRequest);
    }

    private String makeLandmark3DUrl(final String serial) {
        final Uri.Builder builder = Uri.parse(mLandmark3DBaseUrl).buildUpon();
        // The version is always v1 and serial is added only when non-empty, giving
        // base?version=v1&serial=KEY or just base?version=v1.
        builder.appendQueryParameter(URL_PARAM_VERSION, "v1");
        if (!TextUtils.isEmpty(serial)) {
            builder.appendQueryParameter(URL_PARAM_SERIAL, serial);
        }
        return builder.build().toString();
    }

    private synchronized void endLandmark3DRequest(final NTRequestResult result) {
        // Results other than the five listed leave the state at PROCESS, which keeps every later
        // post blocked.
        switch (result) {
            case SUCCESS:
                mLandmark3DRequestState = NTMapRequestStates.COMPLET;
                break;
            case FAILURE:
                mLandmark3DRequestState = NTMapRequestStates.COMPLET;
                break;
            case NO_CONNECTION:
                mLandmark3DRequestState = NTMapRequestStates.COMPLET;
                break;
            case TIMEOUT:
                mLandmark3DRequestState = NTMapRequestStates.COMPLET;
                break;
            case CANCEL:
                mLandmark3DRequestState = NTMapRequestStates.NONE;
                break;
            default:
                break;
        }
        // Called for every result, after the state has been updated.
        onEndMapRequest(result);
    }
}
