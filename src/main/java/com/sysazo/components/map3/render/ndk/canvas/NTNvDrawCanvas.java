/*
 * Draws native callbacks onto an Android Canvas. It registers itself with the base class as the
 * shape, text, symbol and one-way target, and splits the work among stroke, fill and font helpers,
 * each keeping its own paint state. The target Canvas must be set through setCanvas before
 * drawing; the fill and text helpers return false while it is null. Symbols and one-way marks are
 * both drawn from the same concatenated symbol image.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.palette.NTNvConcatImage;

import java.util.Map;

/**
 * Javaを使用して描画するキャンバス
 */
public class NTNvDrawCanvas extends NTNvCanvas implements
        NTNvCanvas.INTNvShapeCanvas,
        NTNvCanvas.INTNvTextCanvas,
        NTNvCanvas.INTNvSymbolCanvas,
        NTNvCanvas.INTNvOneWayCanvas {

    // 描画するキャンバス
    private Canvas mCanvas = null;

    // フォントキャンバス
    private final NTNvFontDrawCanvas mFontCanvas = new NTNvFontDrawCanvas();

    // 線描画キャンバス
    private final NTNvStrokeDrawCanvas mStrokeCanvas = new NTNvStrokeDrawCanvas();

    // 図形描画キャンバス
    private final NTNvFillDrawCanvas mFillCanvas = new NTNvFillDrawCanvas();

    // 記号イメージ
    private NTNvConcatImage mSymbolImage = null;
    private NTNvConcatImage mMarkImage = null;

    public NTNvDrawCanvas() {
        // Registering this object in the constructor sends every matching base-class callback to
        // the overrides below.
        super.setShapeCanvas(this);
        super.setTextCanvas(this);
        super.setSymbolCanvas(this);
        super.setOneWayCanvas(this);

        // 初期設定
        setAntiAlias(true);
    }

    /**
     * The Canvas is held by reference, and each draw call uses whichever canvas is set at that
     * moment.
     */
    public void setCanvas(Canvas canvas) {
        mCanvas = canvas;
    }

    public Canvas getCanvas() {
        return mCanvas;
    }

    /**
     * アンチエイリアスの設定
     */
    public void setAntiAlias(boolean isEnable) {
        // The fill and font helpers' setAntiAlias bodies are empty, so the flag changes nothing in
        // those two.
        mStrokeCanvas.setAntiAlias(isEnable);
        mFillCanvas.setAntiAlias(isEnable);
        mFontCanvas.setAntiAlias(isEnable);
    }

    /**
     * フォント拡大率の設定
     */
    public void setFontExpand(float rate) {
        // The rate is read only when the next font paint is built, so it does not change paints
        // already set.
        mFontCanvas.setFontExpand(rate);
    }

    @Override
    public boolean setStrokePaint(int color, int size, int alpha) {
        return mStrokeCanvas.setStrokePaint(color, size, alpha);
    }

    @Override
    public boolean strokePath(Path path) {
        // Strokes with the paint stored by setStrokePaint on the stroke helper.
        return mStrokeCanvas.strokePath(mCanvas, path);
    }

    @Override
    public boolean setFillColor(int color) {
        // The fill helper holds one paint: this call removes any texture shader, and setTexture
        // replaces it.
        return mFillCanvas.setFillColor(color);
    }

    @Override
    public boolean setTexture(String texId) {
        return mFillCanvas.setTexture(texId);
    }

    @Override
    public boolean fillRect(float x1, float y1, float x2, float y2) {
        return mFillCanvas.fillRect(mCanvas, x1, y1, x2, y2);
    }

    @Override
    public boolean fillPath(Path path) {
        return mFillCanvas.fillPath(mCanvas, path);
    }

    @Override
    public boolean setFontPaint(long annoPtr, long matPtr) {
        return mFontCanvas.setFontPaint(annoPtr, matPtr);
    }

    @Override
    public boolean drawText(String str, float x, float y, int index) {
        return mFontCanvas.drawText(mCanvas, str, x, y, index);
    }

    @Override
    public boolean drawCityText(String text, float x, float y, int index, float deg, boolean isOriginHead) {
        return mFontCanvas.drawCityText(mCanvas, text, x, y, index, deg, isOriginHead);
    }

    @Override
    public boolean drawSymbol(int oneWayX, int oneWayY, float cx, float cy, float degX, float degY) {
        // Symbols reuse the one-way drawing with angle 0, so both come from the same image.
        return drawOneWay(oneWayX, oneWayY, cx, cy, degX, degY, 0);
    }

    @Override
    public boolean drawOneWay(int oneWayX, int oneWayY, float cx, float cy, float degX, float degY, int angle) {
        // With no symbol image set, both symbols and one-way marks return false.
        if (mSymbolImage == null) {
            return false;
        }
        return mSymbolImage.draw(mCanvas, oneWayX, oneWayY, cx, cy, degX, degY, angle);
    }

    /**
     * シンボル画像を設定する
     */
    public void setSymbolImage(NTNvConcatImage image) {
        mSymbolImage = image;
    }

    /**
     * マーク画像を設定する
     */
    public void setMarkImage(NTNvConcatImage image) {
        mMarkImage = image;
    }

    /**
     * 内部保持のテクスチャマップを設定する
     */
    public void setTextureMap(Map<String, Bitmap> textureMap) {
        // The entries are copied into the fill helper's own map, replacing everything it held
        // before.
        mFillCanvas.setTextureMap(textureMap);
    }
}
