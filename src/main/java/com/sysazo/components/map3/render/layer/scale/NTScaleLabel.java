package com.sysazo.components.map3.render.layer.scale;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PointF;

import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.type.NTDistance;

import javax.microedition.khronos.opengles.GL11;

/**
 * 対象の距離をスケールとしてラベル表示を行うクラス.
 */
public class NTScaleLabel {

    /**
     * テクスチャ
     */
    private NTTexture2D texture;

    /**
     * 対象の距離
     */
    private NTDistance distance;

    /**
     * コンテキスト
     */
    protected Context context;

    /**
     * コンストラクタ.
     * @param context
     * @param distance 対象とする距離
     */
    public NTScaleLabel(Context context, NTDistance distance) {
        this.context = context;
        this.distance = distance;
    }

    /**
     * このラベルがテクスチャを保持しているかを取得する.
     * @return true:テクスチャを保持している
     */
    public boolean hasTexture() {
        // Checks only whether a texture reference is held.
        return (texture != null);
    }

    /**
     * Drops the reference without releasing it through GL; hasTexture then returns false, so the
     * texture is created again when next needed.
     */
    public void clearTexture() {
        texture = null;
    }

    /**
     * ラベルのテクスチャを生成する.
     * @param gl
     * @param fillPaint 塗りつぶしペイント
     * @param strokePaint 縁取りペイント
     */
    public void createTexture(GL11 gl, Paint fillPaint, Paint strokePaint) {
        // テキストビットマップを作成
        final Bitmap textBitmap = NTTexBitmapHandler.createTextBitmap(distance.toString(), fillPaint, strokePaint);
        // テクスチャを作成・登録
        texture = new NTTexture2D(gl, textBitmap, GL11.GL_LINEAR, GL11.GL_LINEAR);
        // The bitmap is recycled right after the texture is built and is not used after this
        // method.
        textBitmap.recycle();
    }

    /**
     * 対象の距離を取得する.
     * @return 対象の距離
     */
    public NTDistance getDistance() {
        return distance;
    }

    /**
     * テクスチャの幅を取得する.
     * @return テクスチャの幅
     */
    public float getTextureWidth() {
        // Without a texture, the size is 0, so the label rectangle's height is only the vertical
        // padding.
        if (texture == null) {
            return 0;
        }
        return texture.getTextureWidth();
    }

    /**
     * テクスチャの高さを取得する.
     * @return テクスチャの高さ
     */
    public float getTextureHeight() {
        if (texture == null) {
            return 0;
        }
        return texture.getTextureHeight();
    }

    /**
     * テクスチャを描画する.
     * @param gl
     * @param camera カメラ
     * @param position 描画位置
     */
    public void draw(GL11 gl, NTMapGLCamera camera, PointF position) {
        if (texture != null) {
            texture.draw(gl, camera, position.x, position.y);
        }
    }

    /**
     * テクスチャを削除する.
     * @param gl
     */
    public void deleteTexture(GL11 gl) {
        // The reference is cleared after release, so hasTexture returns false for this label.
        if ((texture != null) && (texture != null)) {
            texture.release(gl);
            texture = null;
        }
    }
}
