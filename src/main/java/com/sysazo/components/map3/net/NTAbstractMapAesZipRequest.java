package com.sysazo.components.map3.net;

import com.sysazo.components.common.internal.net.volley.NTVolleyAesZipRequest;

/**
 * {@link NTVolleyAesZipRequest}を継承したマップ用抽象実装クラス。
 * マップでのAES、ZIPリクエストはこのクラスを継承し、サーバーへの接続に使用される。
 *
 * @param <T> コンテンツロジックの型
 */
public abstract class NTAbstractMapAesZipRequest<T> extends NTVolleyAesZipRequest<T>
        implements INTMapRequest {
}
