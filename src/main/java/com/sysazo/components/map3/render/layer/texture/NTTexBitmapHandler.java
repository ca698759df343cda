/*
 * Supplies bitmaps for texture work. A singleton keeps a cache, keyed by width and then height, of
 * blank power-of-two bitmaps; NTTexture2D.uploadBitmap passes one of these to texImage2D to size
 * the GL allocation before copying the real image in. Static helpers build a dashed grid
 * placeholder, load a square resource with fallback to that grid, render text into a bitmap with
 * an optional stroke, and round values to even numbers or powers of two. getBitmap and clear are
 * synchronized on the instance. Every caller asking for the same rounded size receives the same
 * Bitmap object.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.SparseArray;

/**
 * テクスチャのクラス
 */
public class NTTexBitmapHandler {

    /**
     * Pixel format used for every bitmap this class creates.
     */
    public static final Bitmap.Config BITMAP_CONFIG = Bitmap.Config.ARGB_8888;

    private final static NTTexBitmapHandler instance = new NTTexBitmapHandler();

    /**
     * The outer key is the rounded width and the inner key is the rounded height.
     */
    private final static SparseArray<SparseArray<Bitmap>> bitmapCache = new SparseArray<>();

    private NTTexBitmapHandler() {
    }

    /**
     * インスタンスを取得する
     */
    public static NTTexBitmapHandler getInstance() {
        return instance;
    }

    /**
     * Both sides are rounded up before lookup, so requests for widths 300 and 400 share one
     * 512-wide bitmap. For example, 300 by 100 returns a 512 by 128 bitmap.
     */
    public synchronized Bitmap getBitmap(int width, int height) {
        width = nextPowerOfTwo(width);
        height = nextPowerOfTwo(height);

        SparseArray<Bitmap> bitmapMap = bitmapCache.get(width);
        if (bitmapMap != null) {
            Bitmap bitmap = bitmapMap.get(height);
            if (bitmap != null) {
                return bitmap;
            }
        } else {
            // A width seen for the first time gets its own inner map before the bitmap is created
            // below.
            bitmapMap = new SparseArray<>();
            bitmapCache.put(width, bitmapMap);
        }

        // ここまで到達するとbitmapMapが空か一致するものがないのでキャッシュに作成して戻る
        final Bitmap newBitmap = Bitmap.createBitmap(width, height, BITMAP_CONFIG);
        bitmapMap.put(height, newBitmap);
        return newBitmap;
    }

    /**
     * Only drops the references; the cached bitmaps are not recycled here.
     */
    public synchronized void clear() {
        if (bitmapCache.size() == 0) {
            return;
        }
        bitmapCache.clear();
    }

    /**
     * はじめに画像がロードされなかった場合に代わりに使用するグリットbitmapを生成する。
     *
     * @param texSize
     * @return
     */
    public static Bitmap createGridBitmap(int texSize) {
        // Uses 16 divisions per side.
        return createGridBitmap(texSize, 16);
    }

    /**
     * はじめに画像がロードされなかった場合に代わりに使用するグリットbitmapを生成する。
     *
     * @param texSize
     * @param divideNum
     * @return texSize*texSizeのビットマップ
     */
    public static Bitmap createGridBitmap(int texSize, int divideNum) {
        final Bitmap newBitmap = Bitmap.createBitmap(texSize, texSize, BITMAP_CONFIG);
        final Canvas newCanvas = new Canvas(newBitmap);
        // 背景はマップに紛れるような画素値を設定する。
        newCanvas.drawColor(0xFFDED7D6);
        // 枠線を描画する。枠線の表面積の設定値
        Paint paint = new Paint();
        // Dashes of 2 pixels on and 2 pixels off, drawn as 1-pixel strokes.
        paint.setPathEffect(new DashPathEffect(new float[]{2, 2}, 0));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
        paint.setColor(0xFFC6BEBD);
        // タイルの横幅/縦幅の大きさを算出する
        int tileTexSize = texSize / divideNum;
        // タイルの数だけ枠線を表示する
        for (int i = 0; i < divideNum; i++) {
            // For each row and column i, lines are drawn at the first and the last pixel of the
            // tile and extended one pixel past both sides. For example, texSize 256 with 16
            // divisions gives tiles of 16 and lines at 0 and 15. divideNum must be at least 1,
            // since the tile size divides by it; with integer division, any remainder strip at the
            // far edge gets no frame.
            newCanvas.drawLine(-1, i * tileTexSize, texSize + 1, i * tileTexSize, paint);
            newCanvas.drawLine(-1, (i + 1) * tileTexSize - 1, texSize + 1, (i + 1) * tileTexSize - 1, paint);
            newCanvas.drawLine(i * tileTexSize, -1, i * tileTexSize, texSize + 1, paint);
            newCanvas.drawLine((i + 1) * tileTexSize - 1, -1, (i + 1) * tileTexSize - 1, texSize + 1, paint);
        }

        return newBitmap;
    }

    /**
     * リソースからビットマップを読み込む。
     * リソースがないときにはデフォルトのグリットテクスチャを張る。
     *
     * @param context  コンテキスト
     * @param texSize  テクスチャサイズ（デフォルトグリットを指定したサイズで作る場合に使用する）
     * @param resource
     * @return resourceがないとき以外はresourceで指定した画像を返します。
     */
    public static Bitmap loadBitmap(Context context, int texSize, int resource) {
        // decodeResource returns null when the resource cannot be decoded, and that case falls
        // back to the grid.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        if (bitmap == null) {
            return createGridBitmap(texSize);
        } else if (texSize != bitmap.getWidth() || texSize != bitmap.getHeight()) {
            // Any size other than texSize by texSize is stretched to that square without
            // filtering, so non-square images are distorted.
            return Bitmap.createScaledBitmap(bitmap, texSize, texSize, false);
        }

        return bitmap;
    }

    /**
     * 偶数に丸める
     *
     * @param num
     * @return
     */
    public static int toEven(int num) {
        // Odd values move up by one: 7 gives 8 and 8 stays 8. For a negative odd value the
        // remainder is -1, so -3 gives -2.
        int rem = num % 2;
        if (rem != 0) {
            return num + 1;
        }
        return num;
    }

    /**
     * テキストからBitmapを生成する
     *
     * @param text
     * @param paint
     * @param strokePaint
     * @return
     */
    public static Bitmap createTextBitmap(String text, Paint paint, Paint strokePaint) {
        // With a stroke, sizes come from the stroke paint plus one stroke width on each side, and
        // the text is offset by that width so the outline fits. For example, a measured width of
        // 50.7 with stroke 3 gives 50 + 6 = 56. The baseline sits at |ascent| plus the offset.
        float baseHeight, offset = 0;
        int width, height;
        if (strokePaint != null) {
            Paint.FontMetrics fontMetrics = strokePaint.getFontMetrics();
            baseHeight = Math.abs(fontMetrics.ascent);
            offset = (int) strokePaint.getStrokeWidth();
            width = (int) strokePaint.measureText(text) + (int) strokePaint.getStrokeWidth() * 2;
            height = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top) + (int) strokePaint.getStrokeWidth() * 2;
        } else {
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();
            baseHeight = Math.abs(fontMetrics.ascent);
            width = (int) paint.measureText(text);
            height = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        }

        // An empty text measures 0 wide, which Bitmap.createBitmap rejects, so at least 1 is kept.
        final Bitmap newBitmap = Bitmap.createBitmap(toEven(Math.max(width, 1)), toEven(height), BITMAP_CONFIG);
        // The canvas draws straight into the returned bitmap.
        Canvas newCanvas = new Canvas(newBitmap);
        // The stroke is drawn first, so the fill lands on top of the outline.
        if (strokePaint != null) newCanvas.drawText(text, offset, baseHeight + offset, strokePaint);
        newCanvas.drawText(text, offset, baseHeight + offset, paint);
        return newBitmap;
    }

    /**
     * 2の累乗
     *
     * @param n 整数
     * @return ２の累乗
     */
    public static int nextPowerOfTwo(int n) {
        // Starts at 2, so the result is never below 2: 1 gives 2, 3 gives 4 and 300 gives 512.
        int p = 2;
        while (p < n) {
            p <<= 1;
        }
        return p;
    }

}
