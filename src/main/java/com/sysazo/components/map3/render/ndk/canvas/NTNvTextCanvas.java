/*
 * Collects map annotation labels. Each drawText or drawCityText call renders the string to a
 * bitmap through the current NTNvTextPaint, converts the client position to a world location
 * through the camera, and appends an NTNvTextObject to the caller's work list. setCamera,
 * setWorkList and setFontPaint must run before any draw call, or the null fields are dereferenced.
 * Ratio and typeface are read only when setFontPaint builds a new text paint, so changeStringRatio
 * and setCustomTypeface take effect from the next setFontPaint.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.Typeface;

import com.sysazo.components.map3.render.ndk.NTNvCamera;
import com.sysazo.components.map3.render.ndk.NTNvCanvas;

import java.util.List;

/**
 * アノテーションキャンバス
 */
public class NTNvTextCanvas extends NTNvCanvas implements NTNvCanvas.INTNvTextCanvas {

    private NTNvCamera mCamera;
    private List<NTNvTextObject> mAnnoList;

    private float mRatio = 1.0f;

    private Typeface mCustomTypeface;

    private NTNvTextPaint mTextPaint;

    /**
     * Fixed origin codes for city names, used instead of the paint's own origin.
     */
    private final int ORIGIN_CITY_HORIZON = 0x7;
    private final int ORIGIN_CITY_VIRTICAL = 0x3;

    public NTNvTextCanvas() {
        super();
        // Registers this instance with the base canvas as its text canvas.
        super.setTextCanvas(this);
    }

    public void setCamera(final NTNvCamera camera) {
        mCamera = camera;
    }

    public void setWorkList(final List<NTNvTextObject> annoList) {
        mAnnoList = annoList;
    }

    @Override
    public boolean drawText(final String s, final float x, final float y, final int angle) {
        // Bullet, origin, offset and force come from the current paint; the city flag is false for
        // ordinary text.
        final Bitmap bitmap = mTextPaint.drawText(s);
        mAnnoList.add(new NTNvTextObject(
                bitmap,
                mCamera.clientToWorld(x, y),
                mTextPaint.isBullet(),
                mTextPaint.getOrigin(),
                mTextPaint.getOffset(),
                angle,
                false,
                mTextPaint.isForce()
        ));
        return true;
    }

    @Override
    public boolean drawCityText(final String name, final float x, final float y, final int angle, final float tileHeight, final boolean horizon) {
        // The font height is set on the shared paint and stays set for later drawText calls that
        // use the same paint.
        mTextPaint.setFontHeight(tileHeight);
        if (horizon) {
            final Bitmap bitmap = mTextPaint.drawText(name);
            mAnnoList.add(new NTNvTextObject(
                    bitmap,
                    mCamera.clientToWorld(x, y),
                    false,  // 都市名はバレットなし
                    ORIGIN_CITY_HORIZON,
                    mTextPaint.getOffset(),
                    angle,
                    true,
                    mTextPaint.isForce()
            ));
        } else {
            // Vertical names use a vertically laid-out bitmap, and the stored angle is turned by
            // 90, so an angle of 0 is stored as 90.
            final Bitmap bitmap = mTextPaint.drawVirticalText(name);
            mAnnoList.add(new NTNvTextObject(
                    bitmap,
                    mCamera.clientToWorld(x, y),
                    false,  // 都市名はバレットなし
                    ORIGIN_CITY_VIRTICAL,
                    mTextPaint.getOffset(),
                    angle + 90,
                    true,
                    mTextPaint.isForce()
            ));
        }
        return true;
    }

    @Override
    public boolean setFontPaint(final long hAnnotationPaint, final long hMatPaint) {
        mTextPaint = new NTNvTextPaint(hAnnotationPaint, hMatPaint, mRatio, mCustomTypeface);
        return true;
    }

    public void changeStringRatio(final float ratio) {
        mRatio = ratio;
    }

    /**
     * 利用する書体をアプリ側で変更する
     *
     * @param typeface 利用する書体
     */
    public void setCustomTypeface(final Typeface typeface) {
        mCustomTypeface = typeface;
    }

}
