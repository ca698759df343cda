/*
 * Builds marker bitmaps in code: a default pin shape drawn at a given density, and a tinted copy
 * of an existing bitmap. Both methods return a new bitmap in the texture handler's bitmap
 * configuration.
 */
package com.sysazo.components.map3.render.layer.marker.internal;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;

import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;

public class NTMarkerResource {

    /**
     * マーカー画像生成
     *
     * @param density 画像拡大縮小率
     */
    public static Bitmap createMarkerBitmap(float density) {
        // Base size of 28x50 scaled by density and truncated; at density 2 this gives 56x100
        // pixels.
        int bitmapWidth = (int) (28 * density);
        int bitmapHeight = (int) (50 * density);
        Bitmap bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, NTTexBitmapHandler.BITMAP_CONFIG);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.TRANSPARENT);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        // The tip triangle's top edge sits at the head's centre height and spans the middle three
        // fifths of the width, with its point at the bottom. At 56x100 the corners are (11,28),
        // (44,28) and (28,100).
        Point corner0 = new Point(bitmap.getWidth() / 5, bitmap.getWidth() / 2);
        Point corner1 = new Point(bitmap.getWidth() * 4 / 5, bitmap.getWidth() / 2);
        Point corner2 = new Point(bitmap.getWidth() / 2, bitmap.getHeight());

        paint.setColor(0xFF8C262B);
        Path pathFrame = new Path();
        pathFrame.moveTo(corner0.x, corner0.y);
        pathFrame.lineTo(corner1.x, corner1.y);
        pathFrame.lineTo(corner2.x, corner2.y);
        pathFrame.close();
        canvas.drawPath(pathFrame, paint);

        // The same triangle inset by 2*density (4 px at density 2), leaving a rim in the frame
        // colour.
        paint.setColor(0xFFE14035);
        Path pathInner = new Path();
        pathInner.moveTo(corner0.x + 2f * density, corner0.y);
        pathInner.lineTo(corner1.x - 2f * density, corner1.y);
        pathInner.lineTo(corner2.x, corner2.y - 2f * density);
        pathInner.close();
        canvas.drawPath(pathInner, paint);

        // The head circle is centred at (width/2, width/2) with radius width/2, so it touches the
        // top and sides. It is drawn after the triangle so it covers the triangle's top edge.
        paint.setColor(0xFF8C262B);
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2, paint);

        paint.setColor(0xFFE14035);
        // The radius is reduced by density to leave a rim; at density 2 it is 26 px.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 2 - 1 * density, paint);

        paint.setColor(0xAAEDEDED);
        // Semi-transparent centre dot of radius width/4, which is 14 px at density 2.
        canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getWidth() / 2, bitmap.getWidth() / 4, paint);

        return bitmap;
    }

    /**
     * Bitmap の色を調整.
     *
     * @param bitmap 色を調整する画像
     * @param color  混ぜる色
     */
    public static Bitmap tintBitmap(Bitmap bitmap, int color) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int[] pixels = new int[bitmapWidth * bitmapHeight];
        // Copies every pixel into an array; the source bitmap is not changed, and a new bitmap is
        // built from the result.
        bitmap.getPixels(pixels, 0, bitmapWidth, 0, 0, bitmapWidth, bitmapHeight);

        int a = Color.alpha(color);
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // The tint's alpha sets the mix: each channel becomes tint*alpha + original*(1-alpha),
        // truncated, and the pixel's own alpha is kept. With alpha 128 (about 0.502), tint red 0
        // and pixel red 200, the result is 99; alpha 0 keeps the colours and 255 replaces them.
        float alpha = a / 255.0f;
        int pixel;
        for (int i = 0; i < pixels.length; i++) {
            pixel = pixels[i];
            // Only pixels whose whole value is 0 are skipped; other pixels with zero alpha still
            // have their colour mixed.
            if (pixels[i] == Color.TRANSPARENT) {
                continue;
            }
            pixels[i] = Color.argb(Color.alpha(pixel),
                    (int) (r * alpha + Color.red(pixel) * (1.0f - alpha)),
                    (int) (g * alpha + Color.green(pixel) * (1.0f - alpha)),
                    (int) (b * alpha + Color.blue(pixel) * (1.0f - alpha)));
        }
        return Bitmap.createBitmap(pixels, 0, bitmapWidth, bitmapWidth, bitmapHeight, NTTexBitmapHandler.BITMAP_CONFIG);
    }

}
