/*
 * Parses a zip response body entry by entry through subclass callbacks: onParseStart first, then
 * onParseEntry for each entry in archive order, then getSuccessResponse to build the result. The
 * body goes through NTNetworkResponse.getData first, so a gzip-encoded transfer is inflated before
 * it is unzipped. The charset from the response headers is stored for subclasses to read through
 * getCharset.
 */
package com.sysazo.components.common.internal.net.volley;

import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.sysazo.components.common.internal.util.NTByteArrayPool;
import com.sysazo.components.common.internal.util.NTLog;
import com.sysazo.components.common.net.NTWebHeaderListener;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Volley用のZipリクエストクラス. 解凍処理の追加を行う為にNTVolleyRequestクラスを継承してある.<br>
 * 
 * @param <T> 通信レスポンスの型指定
 */
public abstract class NTVolleyZipRequest<T> extends NTVolleyRequest<T> {

	/** ログタグ */
	private static final String TAG = NTVolleyRequest.class.getSimpleName();
    /** String系レスポンスのエンコード用キャラクタセット */
    private String mCharset;

	/**
	 * コンストラクタ. <br>
	 * 
	 * @param url 通信対象のURL
	 * @param headerListener 通信要求に付与するヘッダを挿入するリスナー
	 * @param successListener 通信成功時のリスナー
	 * @param errorListener 通信失敗時のリスナー
	 */
	public NTVolleyZipRequest(final String url,
			final NTWebHeaderListener headerListener,
			final NTOnSuccessListener<T> successListener,
			final NTOnErrorListener errorListener) {
		super(url, headerListener, successListener, errorListener);
	}
	
	@Override
	protected Response<T> parseNTNetworkResponse(NTNetworkResponse response) {
		onParseStart();

		ZipInputStream zis = null;

		// mCharset is set at the start of each parse, before the body is read, so getCharset gives
		// this response's value during onParseEntry and getSuccessResponse.
		try {
            // リクエスト情報からキャラクタセットを取得
            mCharset = HttpHeaderParser.parseCharset(response.getHeaders());
			// バイトデータ取得
			byte[] responseByte = response.getData();

			// zip解凍
			zis = new ZipInputStream(new ByteArrayInputStream(responseByte));
			
			while (true) {
				ZipEntry entry = zis.getNextEntry();
				if (entry == null) {
					break;
				}
				
				// The size from the entry header is cast to int and given as the length to read.
				byte[] entryData = NTByteArrayPool.readToByteArray(zis, ((int) entry.getSize()));
				if (!onParseEntry(entry.getName(), entryData)) {
					// A false from the subclass stops at this entry and fails the whole response,
					// and later entries are not read.
					return Response.error(new ParseError());
				}
				zis.closeEntry();
			}
		} catch (Exception e) {
			// Any exception, including the UnsupportedEncodingException from getData, becomes a
			// ParseError.
			return Response.error(new ParseError());
		} finally {
			if (zis != null) {
				try {
					zis.close();
				} catch (IOException e) {
					NTLog.logWarning(TAG, e);
				}
			}
		}

		// An archive with no entries comes straight here, so getSuccessResponse runs with only
		// onParseStart called before it.
		return Response.success(getSuccessResponse(), response.getCacheEntry());
	}

    /**
     * String系レスポンス変換時のキャラクタセットを取得する。
     * @return String系レスポンス変換時のキャラクタセット
     */
	protected String getCharset() {
		return mCharset;
	}

	/**
	 * エントリ処理開始時のコールバック.
	 */
	protected abstract void onParseStart();

	/**
	 * エントリ毎の通知コールバック.
	 * 
	 * @param entryName エントリ名
	 * @param entryData バイトデータ
	 * @return 異常が発生した場合にはfalseを返す
	 */
	protected abstract boolean onParseEntry(String entryName, byte[] entryData);

	/**
	 * 処理が正常完了した時のコールバック.
	 * 
	 * @return 成功レスポンス
	 */
	protected abstract T getSuccessResponse();
}
