/*
 * Holds the scale bar's sizes and styling, converted from dp to pixels with the display density,
 * and works out the geometry for the scale layer. computeBarWidth maps a distance to a pixel
 * length, or to one of two negative sentinels when the length falls outside the minimum to maximum
 * range. createScaleInfo derives a whole-number distance sized to the maximum length.
 * computeLabelRect places a box as wide as the maximum bar according to gravity and offset.
 * computeBarRect and computeTextPosition place the bar and text inside that box, and drawBar
 * paints the bar as outlined GL rectangles.
 */
package com.sysazo.components.map3.render.layer.scale;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.gl.NTGLMethod;
import com.sysazo.components.map3.type.NTDistance;
import com.sysazo.components.map3.type.NTScaleInfo;

import java.math.BigDecimal;

import javax.microedition.khronos.opengles.GL11;

/**
 * ScaleIndicatorの表示に関するクラス.
 */
public class NTScaleIndicatorManager {

    /** 最大バー長サイズ(dp) */
    private float maxBarWidth;
    /** 最小バー長サイズ(dp) */
    private float minBarWidth;
    /** 端からのオフセット幅(dp) */
    private float edgeOffset;
    /** パディング */
    private PointF padding;
    /** 高さ(dp) */
    private int barHeight;
    /** ラベルテキスト文字サイズ(dp) */
    private float textSize;
    /** バーの線幅(dp) */
    private int barLineWidth;
    /** 枠線の幅 */
    private int outlineWidth;
    /** 枠線の色 */
    private int strokeColor;
    /** 縁取り線幅 */
    private float strokeWidth;
    /** テキストカラー */
    private int textColor;
    /** オフセット */
    private PointF offset;
    /** 表示位置 */
    private NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.BOTTOM_RIGHT;
    /** 現在の画面解像度 */
    private float density;
    /** 矩形 */
    private NTGLMethod.NTGLRect glRect;
    /** バーが短すぎることを示す値 */
    static final float TOO_SHORT = -2;
    /** バーが長すぎることを示す値 */
    static final float TOO_LONG = -1;
    /** 端マージン */
    private static final float edgeMargin = 7;
    /** Xパディング */
    private static final float paddingX = 5;
    /** Yパディング */
    private static final float paddingY = 2;

    /**
     * Sizes are dp scaled by density. At density 2 the bar spans 80 to 240 px and is 20 px high
     * with 2 px lines, and the box sits 14 px from the edge. Outline and stroke widths stay 1 px,
     * unscaled.
     */
    public NTScaleIndicatorManager(Context context) {
        // 現在の画面解像度を取得する
        density = context.getResources().getDisplayMetrics().density;

        // 矩形を初期化する
        glRect = new NTGLMethod.NTGLRect();
        // 設定値を初期化する
        edgeOffset = edgeMargin * density;
        padding = new PointF(paddingX * density, paddingY * density);
        offset = new PointF(0, 0);
        maxBarWidth = 120 * density;
        minBarWidth = 40 * density;
        barLineWidth = (int)(1 * density);
        barHeight = (int)(10 * density);
        outlineWidth = 1;
        textSize = 14 * density;
        strokeWidth = 1;
        textColor = Color.BLACK;
        strokeColor = Color.WHITE;
    }

    /**
     * テクスチャ格納用のペイントを作成する.
     * @return
     */
    Paint createTextPaint() {
        // Fill paint for the label text: anti-aliased, black, at the density-scaled text size.
        final Paint textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setColor(textColor);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(textSize);
        return textPaint;
    }

    Paint createStrokePaint(Paint src) {
        // 塗りつぶし用のペイントを元に縁取り用のペイントを作成する
        final Paint strokePaint = new Paint(src);
        strokePaint.setColor(strokeColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        return strokePaint;
    }

    /**
     * 表示する位置を設定する.
     * @param gravity
     */
    void setGravity(NTMapDataType.NTGravity gravity) {
        this.gravity = gravity;
    }

    /**
     * オフセット指定
     *
     * @param offset
     */
    void setOffset(PointF offset) {
        // The values are copied into the existing point, so later changes to the caller's object
        // have no effect.
        this.offset.set(offset.x, offset.y);
    }

    /**
     * bar長を計算
     * @param metersPerPixel
     * @param label
     * @return
     */
    float computeBarWidth(float metersPerPixel, NTScaleLabel label) {
        // Meters divided by meters per pixel gives pixels, e.g. 1000 m at 10 m/px is 100 px. Both
        // sentinels are negative, so they never clash with a real width, which is at least
        // minBarWidth.
        double barWidth = label.getDistance().toMeters() / metersPerPixel;
        // 表示範囲が決まっているので場合分け
        if (barWidth < minBarWidth) {
            barWidth = TOO_SHORT;
        } else if (barWidth > maxBarWidth) {
            barWidth = TOO_LONG;
        }
        return (float)barWidth;
    }

    /**
     * 最大バー長で距離情報を作成する.
     * @param metersPerPixel 1ピクセルあたりのメートル数
     * @param label スケールラベル
     * @return 作成された距離
     */
    NTScaleInfo createScaleInfo(float metersPerPixel, NTScaleLabel label) {
        // ラベルの単位を考慮して整数で表現可能にした距離を作成
        final int size = (int)((maxBarWidth * metersPerPixel) / (label.getDistance().getUnit().factor));
        // size is the number of whole label units that fill the maximum bar, truncated; when that
        // is below one, scale becomes 1, so the distance is never 0. The returned width is
        // maxBarWidth even when truncation makes the distance shorter than that width stands for.
        final int scale = ((size == 0) ? 1 : size);
        final NTDistance distance = new NTDistance(BigDecimal.valueOf(scale), label.getDistance().getUnit());
        return new NTScaleInfo(distance, maxBarWidth);
    }

    /**
     * ラベルの位置を計算する.
     * @param canvasWidth 画像の幅
     * @param canvasHeight 画像の高さ
     * @param label ラベル
     * @return ラベルの位置
     */
    RectF computeLabelRect(float canvasWidth, float canvasHeight, NTScaleLabel label) {
        // The box is as wide as the longest allowed bar, so its position stays put as the bar
        // length changes. Its height is the texture height plus vertical padding, and a label
        // without a texture counts as 0 high.
        float left = 0;
        float top = 0;
        // ラベルは最長バーの幅で計算する
        RectF labelRect = new RectF(0, 0, maxBarWidth, label.getTextureHeight() + padding.y);
        // ラベルの位置を計算する
        switch (gravity) {
        // Left and top stay 0 for any gravity not listed. Offsets are added after the gravity
        // placement, so a positive x always moves right. Example BOTTOM_RIGHT on 1080 by 1920 at
        // density 2 with a 40 px texture: the box is 240 by 44, left is 1080 - 240 - 14 = 826 and
        // top is 1920 - 44 - 14 = 1862.
        case TOP_LEFT:
            left = edgeOffset + offset.x;
            top = edgeOffset + offset.y;
            break;
        case TOP:
            left = canvasWidth / 2 - labelRect.width() / 2 + offset.x;
            top = edgeOffset + offset.y;
            break;
        case TOP_RIGHT:
            left = canvasWidth - labelRect.width() + offset.x - edgeOffset;
            top = edgeOffset + offset.y;
            break;
        case LEFT:
            left = edgeOffset + offset.x;
            top = canvasHeight / 2 - labelRect.height() / 2 + offset.y;
            break;
        case CENTER:
            left = canvasWidth / 2 - labelRect.width() / 2 + offset.x;
            top = canvasHeight / 2 - labelRect.height() / 2 + offset.y;
            break;
        case RIGHT:
            left = canvasWidth - labelRect.width() + offset.x - edgeOffset;
            top = canvasHeight / 2 - labelRect.height() / 2 + offset.y;
            break;
        case BOTTOM_LEFT:
            left = edgeOffset + offset.x;
            top = canvasHeight - labelRect.height() + offset.y - edgeOffset;
            break;
        case BOTTOM:
            left = canvasWidth / 2 - labelRect.width() / 2 + offset.x;
            top = canvasHeight - labelRect.height() + offset.y - edgeOffset;
            break;
        case BOTTOM_RIGHT:
            left = canvasWidth - labelRect.width() + offset.x - edgeOffset;
            top = canvasHeight - labelRect.height() + offset.y - edgeOffset;
            break;
        default:
            break;
        }
        // 位置に合わせてlabelRectを再計算
        labelRect = new RectF(left, top, left + labelRect.width(), top + labelRect.height());
        return labelRect;
    }

    /**
     * ラベル文字列の描画位置を計算する.
     * @param labelRect ラベルの範囲
     * @param label ラベル
     * @return 描画位置
     */
    PointF computeTextPosition(RectF labelRect, NTScaleLabel label) {
        // labelRectからテキスト位置を計算する
        float x = labelRect.left;
        // Text always sits at the top of the box; only x depends on gravity.
        float y = labelRect.top;
        switch (gravity) {
        case TOP_LEFT:
        case LEFT:
        case BOTTOM_LEFT:
            x = labelRect.left + padding.x;
            break;
        case TOP:
        case CENTER:
        case BOTTOM:
            x = labelRect.left + labelRect.width() / 2 - label.getTextureWidth() / 2;
            break;
        case TOP_RIGHT:
        case RIGHT:
        case BOTTOM_RIGHT:
            // Right alignment also leaves room for the bar's end tick and its outline. With 2 px
            // lines and a 1 px outline, the text ends padding.x + 4 px inside the box edge.
            x = labelRect.right - label.getTextureWidth() - padding.x - (barLineWidth + outlineWidth * 2);
            break;
        default:
            break;
        }
        return new PointF(x, y);
    }

    /**
     * バーの描画位置を計算する.
     * @param labelRect ラベルの範囲
     * @param barWidth バーの幅
     * @return バーの範囲
     */
    RectF computeBarRect(RectF labelRect, float barWidth) {
        // The bar is bottom-aligned in the box and barHeight tall. It hugs the left edge, the
        // centre, or the right edge, matching where the text sits.
        float barLeft = labelRect.left;
        switch (gravity) {
        case TOP_LEFT:
        case LEFT:
        case BOTTOM_LEFT:
            barLeft = labelRect.left;
            break;
        case TOP:
        case CENTER:
        case BOTTOM:
            barLeft = labelRect.left + labelRect.width() / 2 - barWidth / 2;
            break;
        case TOP_RIGHT:
        case RIGHT:
        case BOTTOM_RIGHT:
            barLeft = labelRect.right - barWidth;
            break;
        default:
            break;
        }
        return new RectF(barLeft, labelRect.bottom - barHeight, barLeft + barWidth, labelRect.bottom);
    }

    /**
     * バーの描画.
     * @param gl
     * @param barRect バーの位置
     */
    void drawBar(GL11 gl, RectF barRect) {
        float left = 0;
        float right;
        int count = 1;
        while (left < barLineWidth) {
            if (count++ % 2 == 0) {
                right = (barLineWidth - left > 1) ? left + 1 : barLineWidth;
            } else {
                right = (barLineWidth - left > 1) ? left + 1 : barLineWidth;
            }
            left = right;
        }
        // barLineWidth is an int, so this is integer division; the right part gets the extra pixel
        // when odd, e.g. barLineWidth 3 gives left 1 and right 2.
        float rightWidth = barLineWidth / 2 + barLineWidth % 2;
        float leftWidth = barLineWidth / 2;
        // バーを左端、右端、底辺の3つの矩形に分けて描画する
        RectF lRect = new RectF(barRect.left - leftWidth, barRect.top, barRect.left + rightWidth, barRect.bottom);
        RectF rRect = new RectF(barRect.right - rightWidth, barRect.top, barRect.right + leftWidth, barRect.bottom);
        RectF bRect = new RectF(barRect.left - leftWidth, barRect.bottom - rightWidth, barRect.right + leftWidth, barRect.bottom + leftWidth);
        // バーの枠部分を描画する
        RectF lFillRect = new RectF(lRect.left - outlineWidth, lRect.top - outlineWidth, lRect.right + outlineWidth, lRect.bottom + outlineWidth);
        // The outline rectangles, grown by outlineWidth on every side, are filled in the stroke
        // colour first, and the bar is filled over them, leaving a thin border. Drawing them in
        // the other order would hide the bar.
        fillRect(gl, lFillRect, strokeColor);
        RectF rFillRect = new RectF(rRect.left - outlineWidth, rRect.top - outlineWidth, rRect.right + outlineWidth, rRect.bottom + outlineWidth);
        fillRect(gl, rFillRect, strokeColor);
        RectF bFillRect = new RectF(bRect.left - outlineWidth, bRect.top - outlineWidth, bRect.right + outlineWidth, bRect.bottom + outlineWidth);
        fillRect(gl, bFillRect, strokeColor);

        // バーを描画する
        fillRect(gl, lRect, textColor);
        fillRect(gl, rRect, textColor);
        fillRect(gl, bRect, textColor);
    }

    /**
     * 色で範囲を塗りつぶす.
     * @param gl
     * @param rect 矩形範囲
     * @param color 色
     */
    private void fillRect(GL11 gl, RectF rect, int color) {
        // Colour channels are scaled from 0–255 to 0–1; the colour's own alpha is ignored and 1.0
        // is passed.
        glRect.drawRect(gl, rect.left, rect.top, rect.right, rect.bottom, Color.red(color) / 255.0f, Color.green(color) / 255.0f,
                Color.blue(color) / 255.0f, 1.0f);
    }
}
