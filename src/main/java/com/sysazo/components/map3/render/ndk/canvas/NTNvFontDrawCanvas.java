/*
 * Draws annotation text with an optional background mat. setFontPaint rebuilds the annotation and
 * mat paints from native pointers, applying the current expansion rate. drawText measures the
 * string, places its box from the annotation's origin code and offset, then draws the mat and then
 * the text. Before the first setFontPaint, both paints wrap pointer 0.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Canvas;
import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;

class NTNvFontDrawCanvas {

    // フォントパラメータ
    private NTNvPaletteAnnotationPaint mAnno = new NTNvPaletteAnnotationPaint(0);
    private NTNvPaletteMatPaint mMat = new NTNvPaletteMatPaint(0);

    // フォントの拡大率
    private float mExpand = 1.0f;

    public NTNvFontDrawCanvas() {}

    /**
     * アンチエイリアスの設定
     */
    public void setAntiAlias(boolean isEnable) {
        // 何もしない
    }

    /**
     * フォント拡大率の設定
     */
    public void setFontExpand(float rate) {
        // The rate is applied only when setFontPaint next builds the annotation paint.
        mExpand = rate;
    }

    /**
     * フォント描画パラメータを設定する
     */
    public boolean setFontPaint(long annoPtr, long matPtr) {
        // New wrapper objects are built on every call, so earlier paints are not changed.
        mAnno = new NTNvPaletteAnnotationPaint(annoPtr, mExpand, null);
        mMat = new NTNvPaletteMatPaint(matPtr);

        return true;
    }

    /**
     * テキストの描画
     */
    public boolean drawText(Canvas canvas, String str, float x, float y, int index) {
        float stringWidth, stringHeight;
        float matWidth, matHeight;
        PointF originPos = null;

        if (canvas == null) {
            return false;
        }
        if (mAnno == null) {
            return false;
        }
        if (mMat == null) {
            return false;
        }

        // 文字列長の取得
        stringWidth    = mAnno.getDrawWidth(str);
        stringHeight= mAnno.getDrawHeight(str);

        // Worked example: a 40×12 string with padding 3 gives a 46×18 mat. At (100,50) with origin
        // code 5 and zero offset, the mat's top-left is (77,41) and the text is drawn at (80,44).
        if (mMat.isValid()) {
            // マットがある場合
            int padding = mMat.getPadding();
            // 幅＝文字長＋パディング2つ分
            matWidth = stringWidth + (padding * 2);
            // 高さ＝文字高＋パディング2つ分
            matHeight = stringHeight + (padding * 2);
            // マットの左上座標を算出
            originPos = calcOrigin(new PointF(x, y), matWidth, matHeight);
            // マットの描画
            mMat.draw(canvas, originPos.x, originPos.y, originPos.x + matWidth, originPos.y + matHeight);
            // 文字描画
            mAnno.drawText(canvas, str, originPos.x + padding, originPos.y + padding);
        } else {
            // マットが無い場合
            originPos = calcOrigin(new PointF(x, y), stringWidth, stringHeight);
            // 文字描画
            mAnno.drawText(canvas, str, originPos.x, originPos.y);
        }

        return true;
    }

    /**
     * テキストの描画開始点を計算
     */
    private PointF calcOrigin(PointF originLoc, float stringWidth, float stringHeight) {
        PointF resultLoc = new PointF(originLoc.x, originLoc.y);
        // The origin code acts as a 3×3 grid. Codes 4–6 centre vertically and 7–9 align the
        // bottom. Codes 2, 5 and 8 centre horizontally, and 3, 6 and 9 align the right edge. Any
        // other code, including 1, leaves the point as the top-left.
        int anno = mAnno.getOrigin();

        // テキストの上下位置計算
        switch (anno) {
        case 4:
        case 5:
        case 6:
            // 上下中央
            resultLoc.y -= stringHeight / 2;
            break;
        case 7:
        case 8:
        case 9:
            // 下
            resultLoc.y -= stringHeight;
            break;
        default:
            break;
        }

        // テキストの左右位置計算
        switch (anno) {
        case 2:
        case 5:
        case 8:
            // 左右中央
            resultLoc.x -= stringWidth / 2;
            break;
        case 3:
        case 6:
        case 9:
            // 右
            resultLoc.x -= stringWidth;
            break;
        default:
            break;
        }

        // テキストにオフセット値を追加
        PointF offsetLoc = mAnno.getOffset();
        // The offset is added after anchoring, so it moves the whole box, mat and text together.
        resultLoc.offset(offsetLoc.x, offsetLoc.y);

        return resultLoc;
    }

    /**
     * 名称アノテーションの描画
     */
    public boolean drawCityText(Canvas canvas, String text, float x, float y, int index, float deg, boolean isOriginHead) {
        return true;
    }
}
