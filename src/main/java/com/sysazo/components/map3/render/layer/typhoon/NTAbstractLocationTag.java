/*
 * Draws a bitmap built by a subclass as a texture at the screen point of a geographic location.
 * The texture is built lazily on the first draw. invalidate only sets a flag, so the next draw,
 * which has the GL context, deletes the old textures and builds a new one. Each draw switches the
 * camera to 2D orthographic projection for the tag and back to perspective afterwards, so later
 * drawing finds perspective as before.
 */
package com.sysazo.components.map3.render.layer.typhoon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * 任意の位置にテクスチャを表示する為の抽象クラス
 */
public abstract class NTAbstractLocationTag {

    private Context mContext;
    private NTGLView mView;
    private NTGeoLocation mLocation;

    /**
     * Set by invalidate and consumed in draw, where textures can be deleted because gl is at hand.
     */
    private boolean mIsDirty = false;

    /**
     * コンストラクタ
     *
     * @param context  コンテキスト
     * @param location 表示位置
     */
    public NTAbstractLocationTag(Context context, NTGeoLocation location) {
        mContext = context;
        mLocation = location;

        mView = new NTGLView(Float.MIN_VALUE, Float.MIN_VALUE);
    }

    /**
     * タグの高さを取得する
     *
     * @return タグの高さ
     */
    public int getHeight() {
        // Builds a whole bitmap just to read its height and recycles it at once; returns 0 when
        // the subclass yields no bitmap.
        Bitmap bmp = createBitmap(mContext);
        if (bmp == null) return 0;
        int height = bmp.getHeight();
        bmp.recycle();
        return height;
    }

    /**
     * タグの表示オフセットを設定
     *
     * @param pos タグの表示オフセット
     */
    public void setOffset(NTVector2 pos) {
        mView.setOffset(pos);
    }

    /**
     * タグの重力を設定
     *
     * @param gravity タグの重力
     */
    public void setGravity(NTMapDataType.NTGravity gravity) {
        mView.setGravity(gravity);
    }

    public void release() {
        mView.clearTextures();
    }

    public void update() {

    }

    public void releaseGl(GL11 gl) {

    }

    public void draw(GL11 gl, NTNvGLCamera camera) {
        // Without a location, nothing is drawn and no texture is built.
        if (mLocation == null) {
            return;
        }

        if (mIsDirty) {
            mView.deleteTextures(gl);
            mIsDirty = false;
        }
        // A missing texture, on the first draw or after dirty textures were deleted, triggers a
        // rebuild; if the subclass returns no bitmap, this draw is skipped and the next one tries
        // again.
        if (mView.getCurrentTexture() == null) {
            Bitmap bmp = createBitmap(mContext);
            if (bmp == null) {
                return;
            }
            NTTexture tex = new NTTexture(gl, bmp, GL10.GL_LINEAR, GL10.GL_LINEAR);
            mView.setTexture(tex, NTGLView.NTGLTextureType.NORMAL);
            // The bitmap is recycled as soon as the texture has been made from it.
            bmp.recycle();
        }

        // 描画開始
        camera.setProjectionOrtho2D();

        // 表示位置に変換する
        PointF pos = camera.worldToClient(mLocation);
        mView.setPosition(pos.x, pos.y);
        mView.draw(gl);

        // Restores perspective projection, the same mode the traffic layers set before drawing.
        camera.setProjectionPerspective();
    }

    /**
     * Subclasses call this after changing anything createBitmap uses, so the next draw rebuilds
     * the texture.
     */
    protected void invalidate() {
        mIsDirty = true;
    }

    /**
     * 描画用のBitmapを生成する抽象メソッド
     *
     * @param newContext コンテキスト
     * @return 描画Bitmap
     */
    protected abstract Bitmap createBitmap(Context newContext);
}
