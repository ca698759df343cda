/*
 * Loads palette data on demand, serving it from an in-memory cache, a local database or the
 * network. Callers queue request params between onPreUpdate and onPostUpdate; onPostUpdate then
 * hands the work to a single background thread, which collects params with no cached result, fills
 * what it can from the database and posts byte requests for the rest. Each response is checked as
 * a zip, stored and cached, and then onMainRequestFinished clears the in-flight mark, reports the
 * result to the base loader and notifies the status listener.
 */
package com.sysazo.components.map3.options.access.loader.online.palette;

import android.content.Context;

import com.android.volley.VolleyError;
import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.common.net.NTWebQueryListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTMapRequestHandler;
import com.sysazo.components.map3.net.NTMapRequestPriority;
import com.sysazo.components.map3.options.access.loader.INTLoaderEvent;
import com.sysazo.components.map3.options.access.loader.INTPaletteLoader;
import com.sysazo.components.map3.options.access.loader.common.NTOnChangeLoaderStatusListener;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderCheckDatabaseHelper;
import com.sysazo.components.map3.options.access.loader.common.helper.NTLoaderRequestHelper;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestResult;
import com.sysazo.components.map3.options.access.loader.online.NTAbstractOnlineLoader;
import com.sysazo.components.map3.options.access.loader.online.common.NTByteRequest;
import com.sysazo.components.map3.options.access.loader.online.palette.database.NTPaletteProvider;
import com.sysazo.components.map3.options.access.loader.online.palette.internal.NTPaletteUriBuilder;
import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class NTOnlinePaletteLoader extends NTAbstractOnlineLoader implements INTLoaderEvent, INTPaletteLoader {

	private static final NTMapRequestPriority MAIN_PRIORITY = NTMapRequestPriority.FORCE;
	/**
	 * Queue cap passed to the request helper.
	 */
	private final int MAX_MAIN_REQUEST_SIZE = 20;
	private NTLoaderRequestHelper<NTPaletteMainRequestParam, NTPaletteMainInfo> mMainRequestHelper;
	private NTLoaderCheckDatabaseHelper<NTPaletteMainRequestParam> mMainCheckDBHelper;
	private NTOnChangeLoaderStatusListener mLoaderListener;
	private NTPaletteProvider mDatabaseProvider;

	private final ExecutorService mMainExecutor;
	/**
	 * Set while a fetch task is queued or running, so at most one fetch is pending at a time;
	 * volatile because the background thread clears it.
	 */
	private volatile boolean mIsMainBusy;

	/**
	 * Latest serial per palette key, written from request callbacks and read by isLatestSerial.
	 */
	private Map<NTPaletteKey, String> mLatestMainSerialMap;

	private final NTPaletteUriBuilder mMainUriBuilder;

	public NTOnlinePaletteLoader(Context context,
								 String baseUrl,
								 NTMapRequestHandler requestHandler,
								 NTWebHeaderListener headerListener,
								 NTWebQueryListener queryListener) {
		super(context, requestHandler, headerListener, queryListener);
		mMainRequestHelper = new NTLoaderRequestHelper<>();
		mMainRequestHelper.setMaxQueueSize(MAX_MAIN_REQUEST_SIZE);
		mMainCheckDBHelper = new NTLoaderCheckDatabaseHelper<>();

		mDatabaseProvider = new NTPaletteProvider(context);

		mMainExecutor = Executors.newSingleThreadExecutor();
		mIsMainBusy = false;

		mLatestMainSerialMap = new HashMap<>();

		mMainUriBuilder = new NTPaletteUriBuilder(baseUrl, queryListener);
	}

	@Override
	public void onPause() {
		cancelRequest();
	}

	@Override
	public void onDestroy() {
		// Executor shutdown lets a running fetch finish but accepts no new task, and
		// fetchMainDataAsync checks isShutdown so it does not submit after this point.
		destroyRequest();
		mMainExecutor.shutdown();
		mDatabaseProvider.destroy();
		mIsMainBusy = false;
	}

	@Override
	public void clearCache() {
		mDatabaseProvider.deleteAllMainData();
	}

	@Override
	public void onPreUpdate() {
		// Starts each update cycle with an empty queue, so only params added before onPostUpdate
		// are fetched.
		mMainRequestHelper.clearRequestQueue();
	}

	@Override
	public void onPostUpdate() {
		mMainRequestHelper.reductionCache();
		if (mMainRequestHelper.getRequestQueueCount() == 0) {
			return;
		}
		// リクエスト
		fetchMainDataAsync();
	}

	@Override
	public boolean isLatestSerial(NTPaletteKey key, String serial) {
		// A key that has never been fetched gives false, so callers treat its serial as not
		// current.
		return mLatestMainSerialMap.containsKey(key) && mLatestMainSerialMap.get(key).equals(serial);
	}

	/**
	 * キャッシュデータ情報を取得します.<br>
	 *
	 * @param requestParam リクエストパラメータ.
	 * @return キャッシュデータからモデルを生成して返します. キャッシュデータが無い場合は{@code null}を返します.
	 */
	@Override
	public NTPaletteMainRequestResult getMainCacheData(NTPaletteMainRequestParam requestParam) {

		NTPaletteMainInfo cacheData = mMainRequestHelper.getCacheData(requestParam);
		if (cacheData == null) {
			return null;
		}

		return new NTPaletteMainRequestResult(requestParam, cacheData);
	}

	/**
	 * リクエストキューに、リクエストパラメータを追加します.<br>
	 *
	 * @param param リクエストパラメータ
	 * @return リクエストパラメータが追加された場合は{@code true}を返します.
	 */
	@Override
	public boolean addMainRequestQueue(NTPaletteMainRequestParam param) {
		return mMainRequestHelper.addRequestQueue(param);
	}

	@Override
	public void setOnChangeLoaderStatusListener(NTOnChangeLoaderStatusListener listener) {
		mLoaderListener = listener;
	}

	private void onUpdate() {
		if (mLoaderListener != null) {
			mLoaderListener.onChangeStatus();
		}
	}

	private void fetchMainDataAsync() {
		// If a fetch is already pending, this call is skipped; params queued in the meantime wait
		// for the next onPostUpdate.
		if (mIsMainBusy || mMainExecutor.isShutdown()) {
			return;
		}

		mIsMainBusy = true;
		mMainExecutor.execute(new Runnable() {
			@Override
			public void run() {
				fetchMainData();
				// The flag clears once the database pass and request posting finish, not when the
				// network responses arrive.
				mIsMainBusy = false;
			}
		});
	}

	private void fetchMainData() {

		// 無キャッシュリストを作成.
		final List<NTPaletteMainRequestParam> absentList = mMainRequestHelper.createRequireRequestList();
		if (absentList.isEmpty()) {
			return;
		}

		// DBから取得.
		final List<NTPaletteMainRequestParam> requestList = loadMainRequest(absentList);
		if (requestList.isEmpty()) {
			return;
		}

		// Volleyキューに登録.
		postMainRequest(requestList);
	}

	private List<NTPaletteMainRequestParam> loadMainRequest(List<NTPaletteMainRequestParam> absentList) {
		// キャッシュDBからの取得.
		List<NTPaletteMainRequestParam> result = new ArrayList<>();
		for (NTPaletteMainRequestParam param : absentList) {

			// Only params with an empty serial consult the database, and only once until a
			// response removes them from the checked set; params that carry a serial always go to
			// the network.
			NTPaletteMainInfo mainInfo = null;
			// シリアルでの絞り込みをしないパラメータはクリアリング後の再利用リクエスト.
			if (param.getSerial().equals("") && !mMainCheckDBHelper.isCheckedData(param)) {
				byte[] data = mDatabaseProvider.findMainData(param.getKey());
				mainInfo = NTPaletteMainInfo.create(data);
			}

			if (mainInfo != null) {
				// DBに存在する場合はDBから読み込み.
				mMainRequestHelper.addCache(param, mainInfo);
				// キャッシュの従事等により追加が無い場合もあるので、随時通知.
				onUpdate();

			} else {
				// DBに存在しない場合はリクエストへ.
				mMainCheckDBHelper.addCheckedDatabase(param);
				// The param was just marked checked, so a later cycle skips the database for it
				// and requests it directly.
				result.add(param);
			}
		}

		return result;
	}

	private void postMainRequest(List<NTPaletteMainRequestParam> requestList) {

		// When requests aren't allowed, nothing is posted or marked as requesting, though the
		// params stay marked as database-checked.
		if (!checkRequestable()) {
			return;
		}

		// リクエストリストを作成.
		final List<NTByteRequest> requestUrlList = createMainRequestList(requestList);

		// リクエストを設定.
		mMainRequestHelper.addAllRequestingList(requestList);

		// リクエスト予約.
		for (NTByteRequest request : requestUrlList) {
			// Params were marked as requesting before this loop, so each finishing callback has an
			// entry to remove.
			addRequest(request);
		}
	}

	private List<NTByteRequest> createMainRequestList(List<NTPaletteMainRequestParam> requestList) {

		List<NTByteRequest> byteRequestList = new ArrayList<>();
		for (NTPaletteMainRequestParam param : requestList) {
			NTByteRequest byteRequest = createMainRequest(param);
			byteRequestList.add(byteRequest);
		}
		return byteRequestList;
	}

	/**
	 * リクエストパラメータをセットして、リクエストオブジェクトを生成します.<br>
	 *
	 * @param param リクエストパラメータ
	 * @return リクエスト
	 */
	private NTByteRequest createMainRequest(final NTPaletteMainRequestParam param) {

		NTVolleyRequest.NTOnSuccessListener successListener = new NTVolleyRequest.NTOnSuccessListener<byte[]>() {
			@Override
			public void onSuccess(byte[] data) {
				NTRequestResult result = onSuccessMainRequest(param, data);
				onMainRequestFinished(param, result);
			}
		};
		NTVolleyRequest.NTOnErrorListener errorListener = new NTVolleyRequest.NTOnErrorListener() {
			@Override
			public void onError(VolleyError error) {
				NTRequestResult result = onRequestError(error);
				onMainRequestFinished(param, result);
			}
		};
		INTMapRequest.NTOnCancelListener cancelListener = new INTMapRequest.NTOnCancelListener() {
			@Override
			public void onCancel() {
				NTRequestResult result = onRequestCancel();
				onMainRequestFinished(param, result);
			}
		};
		// The URL builder is shared, and this runs only on the executor's single thread, so its
		// clear-then-append sequence is not interleaved with another fetch.
		String url = makeMainRequestUrl(param);

		NTByteRequest request = new NTByteRequest(url, mWebHeaderListener, successListener, errorListener, cancelListener);
		request.setMapRequestPriority(MAIN_PRIORITY);
		return request;
	}

	private NTRequestResult onSuccessMainRequest(NTPaletteMainRequestParam param, byte[] data) {

		// A negative entry count is treated as an unreadable response and reported as a failure
		// without touching the cache or database.
		final long zipSize = NTMapZipUtils.countZipEntries(data);
		if (zipSize < 0) {
			return NTRequestResult.FAILURE;
		}

		// Example: a response with 3 entries takes the parse-and-store branch; 0 or 1 entries take
		// the branch that reuses the database copy.
		final boolean isRangeSuccess = zipSize > 1;
		if (isRangeSuccess) {
			// レンジ取得.

			// パレットデータを生成.
			NTPaletteMainInfo paletteInfo = NTPaletteMainInfo.create(data);
			// After a successful parse the raw response bytes, not the parsed object, are stored,
			// so loadMainRequest can rebuild the palette later with the same create call.
			if (paletteInfo == null) {
				return NTRequestResult.FAILURE;
			}

			// DBに上書き保存.
			mDatabaseProvider.insertMainData(param.getKey(), data);

			// キャッシュに登録.
			mMainRequestHelper.addCache(param, paletteInfo);

			// 最新シリアルを記録します.
			mLatestMainSerialMap.put(param.getKey(), paletteInfo.getSerial());

		} else {
			// レンジ取得以外
			// データの更新がないので、DBからデータ読み込み処理
			byte[] cacheData = mDatabaseProvider.findMainData(param.getKey());
			// With no stored copy nothing is cached, yet the request still counts as a success and
			// the requested serial is recorded as latest.
			if (cacheData != null) {
				NTPaletteMainInfo mainInfo = NTPaletteMainInfo.create(cacheData);
				mMainRequestHelper.addCache(param, mainInfo);
			}

			// 最新シリアルを記録します.
			mLatestMainSerialMap.put(param.getKey(), param.getSerial());
		}

		// DBチェック済みリストから除外する
		mMainCheckDBHelper.removeCheckedDatabase(param);

		// The param was removed from the checked set above, which lets a later empty-serial
		// request for it read the database again.
		return NTRequestResult.SUCCESS;
	}

	private String makeMainRequestUrl(NTPaletteMainRequestParam param) {
		mMainUriBuilder.clearQuery();
		mMainUriBuilder.appendQuerySerialParam(param.getSerial());
		mMainUriBuilder.appendQueryDensityParam(param.getKey().getDensity());
		mMainUriBuilder.appendQueryNameParam(param.getKey().getName());
		mMainUriBuilder.appendQueryLanguageParam(param.getKey().getLang());
		return mMainUriBuilder.makeURL();
	}

	private void onMainRequestFinished(NTPaletteMainRequestParam param, NTRequestResult result) {
		// Runs for success, error and cancel alike, so the in-flight mark is cleared before the
		// status listener is told of the change.
		mMainRequestHelper.removeRequestingList(param);
		onEndMapRequest(result);
		onUpdate();
	}

}
