/*
 * Renders a text label into a bitmap: a rounded background, an outline drawn with the stroke
 * paint, and the filled text on top. By default the text is black at 12 dp and the outline and
 * background are transparent, so only the text shows. Each setter calls invalidate, so the next
 * draw rebuilds the texture from a fresh createBitmap call.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;

/**
 * 地図上の任意の位置にテキストを含む図形を表示する為のタグ
 */
public class NTTextLocationTag extends NTAbstractLocationTag {

    private Paint textPaint;
    private Paint strokePaint;
    private Paint bgPaint;

    private String text;

    private float cornerRadius;
    private float padding;

    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param location 表示する位置
     * @param text     表示するテキスト
     */
    public NTTextLocationTag(Context context, NTGeoLocation location, String text) {
        super(context, location);

        this.text = text;

        float density = context.getResources().getDisplayMetrics().density;

        // テキストの描画設定
        textPaint = new Paint();
        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(12.0f * density);

        // テキスト枠の描画設定
        strokePaint = new Paint(textPaint);
        strokePaint.setColor(Color.TRANSPARENT);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(2.0f * density);

        // 周辺背景の描画設定
        bgPaint = new Paint();
        bgPaint.setColor(Color.TRANSPARENT);
        bgPaint.setStyle(Paint.Style.FILL);

        // 角の丸め
        cornerRadius = 3.0f * density;

        // 文字列とフレームの間のパディング値を設定
        padding = strokePaint.getStrokeWidth();
    }

    /**
     * テキストのフォントサイズを設定
     *
     * @param size フォントサイズ
     */
    public void setTextSize(float size) {
        // Both paints get the same size, so measurements taken from strokePaint still fit the
        // filled text.
        textPaint.setTextSize(size);
        strokePaint.setTextSize(size);
        invalidate();
    }

    /**
     * テキストの色を設定
     *
     * @param textColor   テキストの色
     * @param strokeColor テキスト枠の色
     */
    public void setTextColors(int textColor, int strokeColor) {
        textPaint.setColor(textColor);
        strokePaint.setColor(strokeColor);
        invalidate();
    }

    /**
     * 周辺の背景色を設定
     *
     * @param color 背景色
     */
    public void setBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
    }

    @Override
    protected Bitmap createBitmap(Context newContext) {
        // Null or empty text gives no bitmap, so the base tag draws nothing and reports height 0.
        if (TextUtils.isEmpty(text)) {
            return null;
        }

        Paint.FontMetrics fontMetrics = strokePaint.getFontMetrics();
        float textAsceTop = Math.abs(fontMetrics.ascent);
        int width = (int) strokePaint.measureText(text);
        int height = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);

        // Height is the full line height plus padding on both sides, minus the rounded descent.
        // Example: top -25.3, bottom 6.4 and padding 4 give ceil(31.7) = 32, then 32 + 8 - 6 = 34
        // before toEven. A measured width of 50.7 becomes 50 + 8 = 58.
        height += (int) (padding * 2 + 0.5f) - (int) (textPaint.getFontMetrics().bottom + 0.5f);
        width += (int) (padding * 2 + 0.5f);
        width = NTTexBitmapHandler.toEven(width);
        height = NTTexBitmapHandler.toEven(height);

        Bitmap bmp = Bitmap.createBitmap(width, height, NTTexBitmapHandler.BITMAP_CONFIG);

        // フレームを描画
        Canvas canvas = new Canvas(bmp);
        canvas.drawRoundRect(new RectF(0, 0, width, height), cornerRadius, cornerRadius, bgPaint);
        // The baseline sits at padding plus the ascent, so the text top starts at the padding; the
        // outline is drawn first and the filled text is drawn over it.
        canvas.drawText(text, padding, padding + textAsceTop, strokePaint);
        canvas.drawText(text, padding, padding + textAsceTop, textPaint);

        return bmp;
    }
}
