/*
 * Fetches traffic data for a list of mesh names from a web endpoint. postTraffic refuses
 * overlapping posts with a busy flag and hands the work to a single background thread, which
 * builds the query URL and queues a zip request through the inherited request methods. The
 * request's success, error and cancel callbacks pass the parsed entries or the outcome to the
 * registered listener, then report a result code to the base class. onPause cancels outstanding
 * requests, while onDestroy also shuts the thread down so later posts are refused.
 */
package com.sysazo.components.map3.options.access.loader.online.traffic;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.traffic.internal.NTTrafficUriBuilder;
import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * オンライン(Web)からトラヒック情報を取得するためのクラス.
 */
@Deprecated
public class NTOnlineTrafficLoader extends NTAbstractOnlineLoader implements INTTrafficLoader {
	
	private static final int MAX_MESH_PER_REQUEST = 50;
	private final static String URL_PARAM_TRAFFIC_TIME = "traffic-time";	
	private final static String URL_PARAM_MESH = "mesh";
	private final static String URL_PARAM_SOURCE = "source";
	private final static String URL_PARAM_VICS = "vics";
	private final static String URL_PARAM_PROBE = "probe";
	
	private NTTrafficRequestListener mTrafficRequestListener;
	
	private final NTTrafficUriBuilder mTrafficUriBuilder;
	
	/**
	 * One worker thread, so URL building on the shared builder happens one post at a time when
	 * work arrives through postTraffic.
	 */
	private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();
	
	/**
	 * True from the moment a post is accepted until its runnable has queued the request; it does
	 * not wait for the server's response.
	 */
	private volatile boolean mIsBussy;
	
	/**
	 * コンストラクタ.
	 * 
	 * @param context
	 *            コンテキスト
	 * @param baseURL
	 *            ベースとなるデータ取得先URL
	 * @param requestHandler
	 *            リクエストの実行のハンドラ
	 * @param headerListener
	 *            HTTPヘッダのリスナ
	 * @param userQuery
	 *            ユーザクエリのリスナ
	 */
	public NTOnlineTrafficLoader(final Context context, final String baseURL, final NTMapRequestHandler requestHandler,
			final NTWebHeaderListener headerListener, final NTWebQueryListener userQuery) {
		super(context, requestHandler, headerListener, userQuery);
		mTrafficUriBuilder = new NTTrafficUriBuilder(baseURL, userQuery);
		mIsBussy = false;
	}	
	
	@Override
	public void onPause() {
		cancelRequest();
	}
	
	@Override
	public void onDestroy() {
		destroyRequest();
		// After shutdown, postTraffic sees isShutdown and returns false instead of submitting
		// work.
		mExecutor.shutdown();
		mIsBussy = false;
	}	
	
	/**
	 * トラヒックリスナ.
	 * 
	 * @param listener リスナ
	 */
	@Override
	public void setTrafficRequestListener(final NTTrafficRequestListener listener) {
		mTrafficRequestListener = listener;
	}	
	
	@Override
	public boolean postTraffic(final List<String> drawMeshList, final boolean isVics,
			final boolean isProbe, final String time) {
		
		// Refuse when the inherited checkRequestable rejects the request, before the busy flag is
		// touched.
		if (!checkRequestable()) {
			return false;
		}
		
		if (mIsBussy || mExecutor.isShutdown()) {
			return false;
		}
		// Set on the caller's thread before queueing, so a second call that arrives before the
		// task starts is rejected.
		mIsBussy = true;
		
		//トラヒック情報取得実行
		mExecutor.execute(new Runnable() {
			@Override
			public void run() {
				checkTraffic(drawMeshList, isVics, isProbe, time);
				mIsBussy = false;
			}
		});
		return true;
	}
	
	/**
	 * トラヒック情報取得.
	 */
	public void checkTraffic(final List<String> meshList, final boolean isVics, final boolean isProbe, final String time) {
			downloadTraffic(meshList, makeURL(meshList, isVics, isProbe, time));
	}	
	
	/**
	 * トラヒック情報取得.
	 * @param meshList
	 * @param url
	 */
	private void downloadTraffic(final List<String> meshList, final String url) {
		addRequest(createTrafficRequest(meshList, url));
	}
	
	/**
	 * リクエスト定義.
	 * @param meshList
	 * @param url
	 * @return リクエスト
	 */
	private NTTrafficRequest createTrafficRequest(final List<String> meshList, final String url) {
		final NTVolleyRequest.NTOnSuccessListener<List<NTTrafficResponse>> responseListener = new NTVolleyRequest.NTOnSuccessListener<List<NTTrafficResponse>>() {
			@Override
			public void onSuccess(final List<NTTrafficResponse> responseList) {
				String trafficTime = "";
				if (mTrafficRequestListener != null) {
					for (NTTrafficResponse response : responseList) {
						// Entries without a mesh name are dropped, so a header whose time string
						// is empty never reaches trafficTime.
						if (response.getMeshName() == null || response.getMeshName().length() <= 0 ) {
							continue;
						}
						// Header entries carry no buffer, so only data entries need a non-empty
						// buffer.
						if (response.getType() != NTTrafficResponse.NTTrafficFromatType.HEADER 
								&& (response.getBuffer() == null || response.getBuffer().length <= 0)) {
							continue;
						}
						if (response.getType() == NTTrafficResponse.NTTrafficFromatType.HEADER) {
							// The header stores the traffic time in the mesh-name field; when
							// several headers arrive the last one wins, and with none onSuccess
							// receives an empty string.
							trafficTime = response.getMeshName();
						} else if (response.getType() == NTTrafficResponse.NTTrafficFromatType.TRAFFIC) {
							mTrafficRequestListener.putTraffic(response.getMeshName(), response.getBuffer());
						} else if (response.getType() == NTTrafficResponse.NTTrafficFromatType.VICS) {
							mTrafficRequestListener.putTrafficJum(response.getMeshName(), 
									NTTrafficResponse.NTTrafficFromatType.VICS, response.getBuffer());
						} else if (response.getType() == NTTrafficResponse.NTTrafficFromatType.PROBE) {
							mTrafficRequestListener.putTrafficJum(response.getMeshName(), 
									NTTrafficResponse.NTTrafficFromatType.PROBE, response.getBuffer());
						} 
					}
					mTrafficRequestListener.onSuccess(meshList, trafficTime);
				}
				// Runs even without a listener, so the base class hears the end of the request.
				endTrafficRequest(meshList, NTRequestResult.SUCCESS);
			}
		};
		
		final NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
			@Override
			public void onError(final VolleyError error) {
				if (mTrafficRequestListener != null) {
					mTrafficRequestListener.onFailure(meshList);
				}
				// Volley's NoConnectionError extends NetworkError and so maps to NO_CONNECTION;
				// any other error, including server errors, becomes FAILURE.
				if (error instanceof NetworkError) {
					endTrafficRequest(meshList, NTRequestResult.NO_CONNECTION);
				} else if (error instanceof TimeoutError) {
					endTrafficRequest(meshList, NTRequestResult.TIMEOUT);
				} else {
					endTrafficRequest(meshList, NTRequestResult.FAILURE);
				}
			}
		};
		
		final INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
			@Override
			public void onCancel() {
				if (mTrafficRequestListener != null) {
					mTrafficRequestListener.onCancel(meshList);
				}
				endTrafficRequest(meshList, NTRequestResult.CANCEL);
			}
		};
		
		final NTTrafficRequest request = new NTTrafficRequest(url, mWebHeaderListener,
				responseListener, errorListener, cancelListener);
		request.setMapRequestPriority(NTMapRequestPriority.NORMAL);
		return request;		
		
	}
	
	/**
	 * URL生成.
	 * @param meshList
	 * @param isVics
	 * @param isProbe
	 * @param time
	 * @return URL
	 */
	private String makeURL(final List<String> meshList, final boolean isVics, final boolean isProbe, final String time) {
		// Drop parameters left from the previous URL before adding this call's ones.
		mTrafficUriBuilder.clearQuery();	
		//トラヒック種類
		String sorcekind = null;
		if (isVics) {
			sorcekind = URL_PARAM_VICS;
		}
		// Both flags give "vics.probe", one flag gives that word alone, and neither flag omits the
		// source parameter.
		if (isProbe) {
			if (sorcekind == null) {
				sorcekind = URL_PARAM_PROBE;
			} else {
				sorcekind += "." + URL_PARAM_PROBE;
			}
		}
		if (!TextUtils.isEmpty(sorcekind)) {
			mTrafficUriBuilder.appendQueryParameter(URL_PARAM_SOURCE, sorcekind);
		}
		
		//トラヒック基準時間
		if (!TextUtils.isEmpty(time)) {
			mTrafficUriBuilder.appendQueryParameter(URL_PARAM_TRAFFIC_TIME, time);
		}
		
		// メッシュ
		final String meshParam = createMeshParameter(meshList);
		if (!TextUtils.isEmpty(meshParam)) {
			mTrafficUriBuilder.appendQueryParameter(URL_PARAM_MESH, meshParam);
		}
		return mTrafficUriBuilder.makeURL();
		
	}
	
	/**
	 * メッシュパラメータを生成.
	 * @param meshList
	 * @return "."区切りのメッシュ名
	 */
	private static final String createMeshParameter(final List<String> meshList) {
		// An empty list yields an empty string, which makeURL treats as no mesh parameter.
		if (meshList.isEmpty()) {
			return "";
		}
		final StringBuilder buffer = new StringBuilder();
		for (String mesh : meshList) {
			buffer.append(mesh);
			buffer.append('.');
		}
		// Remove the trailing separator, so ["533945", "533946"] becomes "533945.533946".
		buffer.deleteCharAt(buffer.length() - 1);
		return buffer.toString();
	}	
	
	
	/**
	 * トラヒック情報の取得終了を伝達.
	 * 
	 */
	private void endTrafficRequest(final List<String> meshList, final NTRequestResult result) {
		// Every result, including SUCCESS and CANCEL, goes to onEndMapRequest; meshList is not
		// used here.
		switch (result) {
		default:
			onEndMapRequest(result);
			break;
		}
	}	
	
	
}
