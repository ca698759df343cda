/*
 * Connects a native renderer to Java drawing code. The constructor creates a native instance, and
 * the public ndkCallback methods, documented as called from native code, each forward to one of
 * five drawing interfaces. Each callback returns false when its interface is not set. Path
 * geometry is built in one shared Path: the move-to callback rewinds it and starts a new figure,
 * line-to callbacks extend it, and the stroke or fill callbacks pass that same Path to the shape
 * canvas, so calls must come in that order. destroy releases the native instance and zeroes the
 * handle that getNative returns.
 */
package com.sysazo.components.map3.render.ndk;

import android.graphics.Path;
import android.text.TextUtils;

/**
 * NV3のオブジェクトを描画するキャンバスのクラス
 */
public class NTNvCanvas {

    private static final String TAG = "NTNvCanvas";

    // インスタンスポインタ
    private long mInstance = 0;

    /**
     * オブジェクトの描画処理インターフェース
     */
    public interface INTNvShapeCanvas {

        /**
         * 線描画に使う色・線幅・透過度を設定する
         *
         * @return 成功/失敗
         */
        boolean setStrokePaint(int color, int width, int alpha);

        /**
         * SetStrokePaint()で設定した色と線幅で線を描画する
         *
         * @return 成功/失敗
         */
        boolean strokePath(Path path);

        /**
         * 塗り潰し時に使う色を設定する
         *
         * @return 成功/失敗
         */
        boolean setFillColor(int color);

        /**
         * テクスチャを設定する
         *
         * @param texId テクスチャID
         * @return 失敗/成功
         */
        boolean setTexture(String texId);

        /**
         * ポリゴンを描画する
         *
         * @return 成功/失敗
         */
        boolean fillPath(Path path);

        /**
         * 矩形を描画する
         *
         * @return 成功/失敗
         */
        boolean fillRect(float left, float top, float right, float bottom);
    }

    /**
     * テキストの描画処理インターフェース
     */
    public interface INTNvTextCanvas {

        /**
         * 文字を描画するためのPaintを設定する
         *
         * @param annoPtr アノテーションPaintのポインタ
         * @param matPtr マットPaintのポインタ
         * @return 成功/失敗
         */
        boolean setFontPaint(long annoPtr, long matPtr);

        /**
         * テキストを描画する
         *
         * @return 成功/失敗
         */
        boolean drawText(String str, float x, float y, int index);

        /**
         * 名称アノテーションを描画する
         *
         * @param isOriginHead 始点指定がヘッダかどうか
         * @return 成功/失敗
         */
        boolean drawCityText(String text, float x, float y, int index, float deg, boolean isOriginHead);
    }

    /**
     * シンボルの描画処理インターフェース
     */
    public interface INTNvSymbolCanvas {

        /**
         * シンボルを描画する
         *
         * @return 成功/失敗
         */
        boolean drawSymbol(int oneWayX, int oneWayY, float cx, float cy, float degX, float degY);
    }

    /**
     * マークの描画処理インターフェース
     */
    public interface INTNvMarkCanvas {

        /**
         * マークを使う為の文字の描画設定を行う
         *
         * @return 成功/失敗
         */
        boolean setMarkPaint(int color, int size, int backColor, int backSize, int paddingPx);

        /**
         * マーク共通ダウンロード画像のマークを描画する
         *
         * @return 成功/失敗
         */
        boolean drawMark(String name, float cx, float cy, float dx, float dy);
    }

    /**
     * 一方通行の描画処理インターフェース
     */
    public interface INTNvOneWayCanvas {

        /**
         * シンボルを描画する
         *
         * @return 成功/失敗
         */
        boolean drawOneWay(int oneWayX, int oneWayY, float cx, float cy, float degX, float degY, int angle);
    }

    
    static {
        // Both libraries load when the class is initialized, so the native methods below can bind
        // before any instance exists; if a library cannot be found, class initialization fails
        // with UnsatisfiedLinkError.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * ndkCreate returns the handle kept in mInstance, and ndkDestroy releases whichever handle it
     * is given.
     */
    private native long ndkCreate();
    private native boolean ndkDestroy(long instance);

    
    /**
     * All five targets start null. Each callback checks only its own field, so a subclass can
     * register just the interfaces it implements and the others quietly return false.
     */
    private INTNvShapeCanvas mShapeCanvas;
    private INTNvTextCanvas mTextCanvas;
    private INTNvSymbolCanvas mSymbolCanvas;
    private INTNvMarkCanvas mMarkCanvas;
    private INTNvOneWayCanvas mOneWayCanvas;

    // オブジェクトパス
    private final Path mPath = new Path();

    /**
     * コンストラクタ
     */
    public NTNvCanvas() {
        // The native instance exists from construction on; getNative returns this handle until
        // destroy runs.
        mInstance = ndkCreate();
    }

    /**
     * 破棄
     */
    public void destroy() {
        // The handle is zeroed after release, so getNative returns 0 for a destroyed canvas.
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
     * 図形描画I/Fを設定する
     */
    public void setShapeCanvas(INTNvShapeCanvas canvas) {
        mShapeCanvas = canvas;
    }

    /**
     * テキスト描画I/Fを設定する
     */
    public void setTextCanvas(INTNvTextCanvas canvas) {
        mTextCanvas = canvas;
    }

    /**
     * シンボル描画I/Fを設定する
     */
    public void setSymbolCanvas(INTNvSymbolCanvas canvas) {
        mSymbolCanvas = canvas;
    }

    /**
     * マーク描画I/Fを設定する
     */
    public void setMarkCanvas(INTNvMarkCanvas canvas) {
        mMarkCanvas = canvas;
    }

    /**
     * 一方通行描画I/Fを設定する
     */
    public void setOneWayCanvas(INTNvOneWayCanvas canvas) {
        mOneWayCanvas = canvas;
    }

    /**
     * ネイティブコード内部から呼び出し
     * 線描画に使う色・線幅・透過度を設定する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackSetStrokePaint(int color, int width, int alpha) {
        // With no shape canvas, the paint is not stored anywhere and later stroke calls also
        // return false.
        if (mShapeCanvas == null) {
            return false;
        }
        return mShapeCanvas.setStrokePaint(color, width, alpha);
    }

    /**
     * ネイティブコード内部から呼び出し
     * パスを作成する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackMoveTo(float cx, float cy) {
        // rewind drops the previous figure but keeps its storage, so each move-to begins a fresh
        // path. A second move-to discards everything added since the first.
        mPath.rewind();
        mPath.moveTo(cx, cy);
        return true;
    }

    /**
     * ネイティブコード内部から呼び出し
     * パスを作成する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackLineTo(float cx, float cy) {
        // Appends to the shared path. On an Android Path with no contour started, lineTo begins
        // from (0,0), so a line-to before any move-to draws from the origin.
        mPath.lineTo(cx, cy);
        return true;
    }

    /**
     * ネイティブコード内部から呼び出し
     * SetStrokePaint()で設定した色と線幅で線を描画する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackDrawStroke() {
        if (mShapeCanvas == null) {
            return false;
        }
        // The path is not cleared after stroking, so the same geometry can also be filled. Only
        // the next move-to resets it.
        return mShapeCanvas.strokePath(mPath);
    }

    /**
     * ネイティブコード内部から呼び出し
     * 塗り潰し時に使う色を設定する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackSetFillColor(int color) {
        if (mShapeCanvas == null) {
            return false;
        }
        // The colour stays in the shape canvas and is used by later polygon and rectangle fills.
        return mShapeCanvas.setFillColor(color);
    }

    /**
     * ネイティブコード内部から呼び出し
     * テクスチャを設定する
     *
     * @param texId テクスチャID
     * @return 失敗/成功
     */
    public boolean ndkCallbackSetTexture(String texId) {
        if (mShapeCanvas == null) {
            return false;
        }
        // A texture set here applies to fills until a colour or another texture replaces it.
        return mShapeCanvas.setTexture(texId);
    }

    /**
     * ネイティブコード内部から呼び出し
     * ポリゴンを描画する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackFillPolygon() {
        if (mShapeCanvas == null) {
            return false;
        }
        // Fills the path built by the move-to and line-to callbacks, using the colour or texture
        // set last.
        return mShapeCanvas.fillPath(mPath);
    }

    /**
     * ネイティブコード内部から呼び出し
     * 矩形を描画する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackFillRect(float x1, float y1, float x2, float y2, int color) {
        if (mShapeCanvas == null) {
            return false;
        }
        // The colour argument is applied before the rectangle, so it replaces any earlier fill
        // colour or texture and stays in effect for later fills. Only fillRect's result is
        // returned; setFillColor's result is ignored.
        mShapeCanvas.setFillColor(color);
        return mShapeCanvas.fillRect(x1, y1, x2, y2);
    }

    /**
     * ネイティブコード内部から呼び出し
     * テキストを描画するためのPaintを設定する
     *
     * @param annoPtr アノテーションPaintのポインタ
     * @param matPtr マットPaintのポインタ
     * @return 成功/失敗
     */
    public boolean ndkCallbackSetFontPaint(long annoPtr, long matPtr) {
        if (mTextCanvas == null) {
            return false;
        }
        // The two longs are passed through unchanged; the text canvas decides how to read them.
        return mTextCanvas.setFontPaint(annoPtr, matPtr);
    }

    /**
     * ネイティブコード内部から呼び出し
     * テキストを描画する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackDrawText(String str, float x, float y, int index) {
        if (mTextCanvas == null) {
            return false;
        }
        // TextUtils.isEmpty is true for both null and "", so neither case reaches the text canvas.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return mTextCanvas.drawText(str, x, y, index);
    }

    /**
     * ネイティブコード内部から呼び出し
     * 都市名称を描画する
     *
     * @param isOriginHead 始点指定がヘッダかどうか
     * @return 成功/失敗
     */
    public boolean ndkCallbackDrawCityText(String text, float x, float y, int index, float angle, boolean isOriginHead) {
        if (mTextCanvas == null) {
            return false;
        }
        // A null or empty name returns false before any drawing.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return mTextCanvas.drawCityText(text, x, y, index, angle, isOriginHead);
    }

    /**
     * ネイティブコード内部から呼び出し
     * シンボルを描画する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackDrawSymbol(int oneWayX, int oneWayY, float cx, float cy, float degX, float degY) {
        if (mSymbolCanvas == null) {
            return false;
        }
        // Arguments are forwarded in the same order with no conversion.
        return mSymbolCanvas.drawSymbol(oneWayX, oneWayY, cx, cy, degX, degY);
    }

    /**
     * ネイティブコード内部から呼び出し
     * マークを使う為の文字の描画設定を行う
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackSetMarkPaint(int color, int size, int backColor, int backSize, int stroke) {
        if (mMarkCanvas == null) {
            return false;
        }
        // The last argument is named stroke here but is passed as the paddingPx parameter of
        // setMarkPaint.
        return mMarkCanvas.setMarkPaint(color, size, backColor, backSize, stroke);
    }

    /**
     * ネイティブコード内部から呼び出し
     * マーク共通ダウンロード画像のマークを描画する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackDrawMark(String str, float x, float y, float deg0, float deg1) {
        if (mMarkCanvas == null) {
            return false;
        }
        // An empty or null mark name returns false, even when a mark canvas is set.
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        return mMarkCanvas.drawMark(str, x, y, deg0, deg1);
    }

    /**
     * ネイティブコード内部から呼び出し
     * シンボルを描画する
     *
     * @return 成功/失敗
     */
    public boolean ndkCallbackDrawOneWay(int oneWayX, int oneWayY, float cx, float cy, float degX, float degY, int angle) {
        if (mOneWayCanvas == null) {
            return false;
        }
        // The angle is passed through as given; no range check happens here.
        return mOneWayCanvas.drawOneWay(oneWayX, oneWayY, cx, cy, degX, degY, angle);
    }
}
