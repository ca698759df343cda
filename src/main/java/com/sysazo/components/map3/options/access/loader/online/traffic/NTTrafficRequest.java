/*
 * Parses a zipped traffic response into a list of typed entries, one for each recognized zip entry
 * name. The base class calls onParseStart to begin a fresh list, then onParseEntry for each entry,
 * then getSuccessResponse for the result. The loader's success listener then dispatches that
 * result by type.
 */
package com.sysazo.components.map3.options.access.loader.online.traffic;

import android.text.TextUtils;

import com.sysazo.components.common.internal.net.volley.NTVolleyRequest;
import com.sysazo.components.common.net.NTWebHeaderListener;
import com.sysazo.components.map3.net.INTMapRequest;
import com.sysazo.components.map3.net.NTAbstractMapZipRequest;
import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * メッシュデータ配信.
 */
@Deprecated
public class NTTrafficRequest extends NTAbstractMapZipRequest<List<NTTrafficResponse>> {
	
	private static final float VFORMAT_BACKOFF_MULT = 1.0f;
	private static final int VFORMAT_MAX_RETRIES = 2;
	private static final int VFORMAT_TIMEOUT_MS = 2500;

	private List<NTTrafficResponse> mVFormatList;
	
	private static final String MARS_TRAFFIC_SUFIX = "_icon.json";
	private static final String MARS_VICS_SUFIX = "_vics.mesh";
	private static final String MARS_PROBE_SUFIX = "_probe.mesh";
	private static final String MARS_HEADER_SUFIX = ".json";
	private static final String JSON_TRAFFIC_TIME = "traffic-time";
	
	private String mHaderDate = "";
	
	/**
	 * コンストラクタ.
	 * @param url URI文字列
	 * @param headerListener ヘッダリスナ
	 * @param successListener 成功リスナ
	 * @param errorListener エラーリスナ
	 * @param cancelListener キャンセルリスナ
	 */
	public NTTrafficRequest(final String url, final NTWebHeaderListener headerListener,
			final NTVolleyRequest.NTOnSuccessListener<List<NTTrafficResponse>> successListener,
			final NTVolleyRequest.NTOnErrorListener errorListener, final INTMapRequest.NTOnCancelListener cancelListener) {
		super(url, headerListener, successListener, errorListener, cancelListener);
	}

	@Override
	protected void onParseStart() {
		mVFormatList = new LinkedList<NTTrafficResponse>();
	}

	@Override
	protected boolean onParseEntry(String entryName, byte[] buffer) {
		// The mesh name is the text before the first underscore; for example, "533945_vics.mesh"
		// gives VICS data for mesh "533945".
		final String[] array = entryName.split("_");
		
		// Checked before the plain ".json" test, because icon entries would also match that test
		// and be taken as the header.
		if (entryName.endsWith(MARS_TRAFFIC_SUFIX)) {
			//トラヒック(アイコン)
			final String meshName = array[0];
			mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.TRAFFIC, meshName, buffer));
		} else if (entryName.contains(MARS_VICS_SUFIX)) {
			//トラヒック(VICS)
			final String meshName = array[0];
			mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.VICS, meshName, buffer));
		} else if (entryName.contains(MARS_PROBE_SUFIX)) {
			//トラヒック(プローブ)
			final String meshName = array[0];
			mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.PROBE, meshName, buffer));
		} else if (entryName.contains(MARS_HEADER_SUFIX)) {
			//トラヒック基準時間
			mHaderDate = "";
			final String buf = new String(buffer);
			if (!TextUtils.isEmpty(buf)) {
				try {
					final JSONObject jo = new JSONObject(buf);
				    if(jo.has(JSON_TRAFFIC_TIME)){
				    	final String date = jo.getString(JSON_TRAFFIC_TIME);
				    	mVFormatList.add(new NTTrafficResponse(NTTrafficResponse.NTTrafficFromatType.HEADER, date, null));
				    }
				} catch (JSONException e) {
				}
			}
		}
		
		// Entries matching no suffix are skipped, and the method returns true for every entry.
		return true;
	}

	@Override
	protected List<NTTrafficResponse> getSuccessResponse() {
		return mVFormatList;
	}

}
