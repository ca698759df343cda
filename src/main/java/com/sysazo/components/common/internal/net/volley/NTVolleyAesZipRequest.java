/*
 * Abstract request type whose constructor passes null for the URL and for all three listeners to
 * NTVolleyRequest.
 */
package com.sysazo.components.common.internal.net.volley;

public abstract class NTVolleyAesZipRequest<T> extends NTVolleyRequest<T> {

	/** ログタグ */
	private static final String tag = NTVolleyRequest.class.getSimpleName();

	protected NTVolleyAesZipRequest() {
		super(null, null,  null, null);
	}
	
	
}
