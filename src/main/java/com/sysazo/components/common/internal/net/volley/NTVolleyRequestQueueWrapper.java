/*
 * Owns one Volley RequestQueue made from the given context and forwards add, cancel by tag and
 * stop to it.
 */
package com.sysazo.components.common.internal.net.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 通信リクエストキュー.<br>
 * 
 *
 */
public class NTVolleyRequestQueueWrapper {

	/** Volleyのリクエストキュー */
	private final RequestQueue requestQueue;
	
	/**
	 * コンストラクタ.
	 * @param context アプリケーションのコンテキスト
	 */
	public NTVolleyRequestQueueWrapper(Context context) {
		 // Volley.newRequestQueue also starts the queue, so requests added afterwards are
		 // dispatched without a separate start call.
		 requestQueue = Volley.newRequestQueue(
				context);
	}
	
	/**
	 * リクエストキューの停止処理を行う.<br>
	 */
	public void stop() {
		requestQueue.stop();
	}
	
	/**
	 * 指定したTagのネットワークリクエストをキャンセルする.<br>
	 * 
	 * @param tag Tag名
	 */
	public void cancelAll(Object tag) {
		requestQueue.cancelAll(tag);
	}
	
	/**
	 * ネットワークリクエストをキューに追加する.<br>
	 * 
	 * @param request ネットワークリクエスト処理
	 */
	public void add(NTVolleyRequest<?> request) {
		requestQueue.add(request);
	}
}
