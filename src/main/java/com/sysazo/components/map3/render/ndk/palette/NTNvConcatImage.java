/*
 * Holds one decoded ARGB_8888 bitmap laid out as a grid of equal cells and draws a single cell
 * onto a Canvas, centred on a point and optionally rotated. The column and row counts come from
 * the NTNvPLIcon passed in. Both constructors decode the image and then compute the cell size
 * once. After destroy recycles the bitmap, draw returns false.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * パレットの画像バッファクラス.
 */
public class NTNvConcatImage {

    private Bitmap mBitmap;
    private final NTNvPLIcon mPLIcon;
    /**
     * Cell width in pixels, from integer division, so leftover pixels at the right edge belong to
     * no cell: a 130 px sheet with 4 columns gives 32, leaving 2 px unused.
     */
    private final int mOneWidth;
    private int mOneHeight;

    public NTNvConcatImage(final String filepath, final NTNvPLIcon plicon) {
        mPLIcon = plicon;

        FileInputStream stream = null;
        try {
            stream = new FileInputStream(new File(filepath));
        } catch (FileNotFoundException e) {
            // ここに来ないはず.
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        try {
            // The new Rect() only receives padding from the decoder and is dropped; only the
            // decoded bitmap is kept.
            mBitmap = BitmapFactory.decodeStream(stream, new Rect(), options);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    // 閉じられなくても画像は読み込み済み.
                }
            }
        }

        // Needs a decoded bitmap and non-zero counts from the icon info, since both divide the
        // sheet size.
        mOneWidth = mBitmap.getWidth() / mPLIcon.getXNum();
        mOneHeight = mBitmap.getHeight() / mPLIcon.getYNum();
    }

    public NTNvConcatImage(final byte[] image, final NTNvPLIcon plicon) {
        mPLIcon = plicon;

        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        mBitmap = BitmapFactory.decodeByteArray(image, 0, image.length, options);

        mOneWidth = mBitmap.getWidth() / mPLIcon.getXNum();
        mOneHeight = mBitmap.getHeight() / mPLIcon.getYNum();
    }

    /**
     * Afterwards getBitmap returns null and draw returns false.
     */
    public void destroy() {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap = null;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public int getOneWidth() {
        return mOneWidth;
    }

    public int getOneHeight() {
        return mOneHeight;
    }

    /**
     * Cell width times columns, which can be less than the real bitmap width: 130 px over 4
     * columns gives 32 * 4 = 128.
     */
    public int getImageWidth() {
        return getOneWidth() * getXNum();
    }

    public int getImageHeigth() {
        return getOneHeight() * getYNum();
    }

    public int getXNum() {
        return mPLIcon.getXNum();
    }

    public int getYNum() {
        return mPLIcon.getYNum();
    }

    public boolean draw(Canvas canvas, int xIndex, int yIndex, float cx, float cy, float width, float height, int rotate) {
        // The indices are checked only against the grid counts from the icon info, and a destroyed
        // bitmap also ends the call here.
        if (mBitmap == null || mPLIcon == null || xIndex >= mPLIcon.getXNum() || yIndex >= mPLIcon.getYNum()) {
            return false;
        }

        // Source cell in sheet pixels: with 32x32 cells, xIndex 2 and yIndex 1 give
        // (64,32)-(96,64).
        Rect src = new Rect(mOneWidth * xIndex, mOneHeight * yIndex,
                mOneWidth * xIndex + mOneWidth, mOneHeight * yIndex + mOneHeight);
        // Destination box centred on (cx, cy): width 40 and height 20 at (100,50) give
        // (80,40)-(120,60).
        RectF dest = new RectF(cx - width / 2.0f, cy - height / 2.0f,
                cx - width / 2.0f + width, cy - height / 2.0f + height);

        if (rotate == 0) {
            canvas.drawBitmap(mBitmap, src, dest, null);
        } else {
            // The save/restore pair keeps the rotation from applying to later drawing on the same
            // canvas. The angle is negated, so a positive rotate turns the cell counterclockwise
            // about its centre.
            canvas.save();
            canvas.rotate(-rotate, cx, cy);

            canvas.drawBitmap(mBitmap, src, dest, null);

            canvas.restore();
        }
        return true;
    }

}
