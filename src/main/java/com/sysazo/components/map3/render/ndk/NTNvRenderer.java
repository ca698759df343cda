/*
 * Owns a native renderer together with a Java-side root group layer. The constructor creates the
 * native instance and wraps the camera handle it exposes. Palette and mesh loader setters pass
 * their own native handles to it. draw first updates native state and only then walks the root
 * layer with the given canvas. preLoad, isMeshExist and clearCache forward directly to the native
 * instance.
 */
package com.sysazo.components.map3.render.ndk;

import com.sysazo.components.map3.render.ndk.layer.NTNvGroupLayer;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

/**
 * NV3のレンダラークラス
 */
public class NTNvRenderer {

    
    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();
    private native boolean ndkDestroy(long instance);
    private native boolean ndkUpdate(long instance);
    private native boolean ndkSetPalette(long instance, long palette);
    private native long ndkGetCamera(long instance);
    private native boolean ndkSetLoader(long instance, long loader);
    private native boolean ndkPreLoad(long instance);
    private native boolean ndkIsExistMesh(long instance);
    private native boolean ndkClearCache(long instance);

    
    // インスタンスポインタ
    private long mInstance = 0;

    // グループレイヤ保持
    private NTNvGroupLayer mRootLayer = new NTNvGroupLayer();

    // カメラクラス
    private NTNvCamera mCamera = null;

    // メッシュローダーI/F
    private INTNvMeshLoader mMeshLoader = null;

    /**
     * コンストラクタ
     */
    public NTNvRenderer() {
        mInstance = ndkCreate();
        // The camera handle is read from the native renderer just created, so this must come after
        // ndkCreate.
        mCamera = new NTNvCamera(ndkGetCamera(mInstance));
    }

    /**
     * 破棄
     */
    public synchronized void destroy() {
        // The handle is zeroed after release, so getNative returns 0 afterward.
        ndkDestroy(mInstance);
        mInstance = 0;
    }

    /**
     * ネイティブ参照を取得する
     */
    public long getNative() {
        return mInstance;
    }

    /**
     * 全レイヤーを描画する
     *
     * @param canvas キャンバスのJavaImpl
     * @return 成功/失敗
     */
    public synchronized boolean draw(NTNvCanvas canvas) {
        boolean isSucceed;
        // If the native update fails, no layer is drawn and false is returned.
        isSucceed = ndkUpdate(mInstance);
        if (!isSucceed) {
            return false;
        }
        // The root layer gets both the canvas and this renderer, so layers can reach renderer
        // state while drawing.
        return mRootLayer.draw(canvas, this);
    }

    /**
     * カメラを取得する
     */
    public NTNvCamera getCamera() {
        return mCamera;
    }

    /**
     * ルートレイヤを取得する
     */
    public NTNvGroupLayer getRootLayer() {
        return mRootLayer;
    }

    /**
     * パレットを設定する
     */
    public synchronized void setPalette(NTNvPalette palette) {
        if (palette == null) {
            return;
        }
        // A null palette is ignored and the previously set palette stays in effect.
        ndkSetPalette(mInstance, palette.getNative());
    }

    /**
     * メッシュローダーを設定する
     */
    public void setLoader(INTNvMeshLoader meshLoader) {
        if (meshLoader == null) {
            return;
        }
        // The Java loader is kept in a field as well as passing its native handle on. A null
        // loader leaves the previous one in place.
        mMeshLoader = meshLoader;
        ndkSetLoader(mInstance, mMeshLoader.getNative());
    }

    /**
     * 表示範囲算出～ローカルキャッシュダウンロード
     */
    public boolean preLoad() {
        return ndkPreLoad(mInstance);
    }

    /**
     * ローカルキャッシュの存在を取得する
     */
    public boolean isMeshExist() {
        return ndkIsExistMesh(mInstance);
    }

    /**
     * ローカルキャッシュを全て破棄する
     */
    public boolean clearCache() {
        return ndkClearCache(mInstance);
    }
}
