/*
 * Owns one GL texture name together with its size data. A bitmap is uploaded into a power-of-two
 * allocation: a blank cached bitmap sizes the storage through texImage2D, the real bitmap is
 * copied to the top-left corner with texSubImage2D, and scaleX and scaleY record the fraction
 * covered. Textures loaded from a resource are shared through an NTTextureHandler keyed by
 * resource id, with reference counts. release deletes the GL texture only when the texture is not
 * cached or the last reference is gone. updateBitmap reuses or rebuilds the allocation of
 * bitmap-built textures, and drawTexture draws a texel sub-rectangle in screen pixels through the
 * OES draw-texture extension.
 */
package com.sysazo.components.map3.render.layer.texture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.sysazo.components.map3.render.ndk.NTNvCamera;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

/**
 * テクスチャのクラス
 */
public class NTTexture2D {

    /**
     * キャッシュキー
     */
    private int cacheKey = Integer.MIN_VALUE;

    /**
     * 画像の幅
     */
    private int textureWidth;

    /**
     * 画像の高さ
     */
    private int textureHeight;

    /**
     * 確保したテクスチャの幅
     */
    private int allocatedWidth;

    /**
     * 確保したテクスチャの高さ
     */
    private int allocatedHeight;

    /**
     * 横の比率
     */
    private float scaleX;

    /**
     * 縦の比率
     */
    private float scaleY;

    /**
     * 0 means no texture: upload has not happened, the bitmap was null, or release has run.
     */
    private int textureId = 0;

    /**
     * Red, green and blue tint values, with alpha below; defaults of 1 leave texels unchanged.
     */
    private float red = 1.0f;

    private float green = 1.0f;

    private float blue = 1.0f;

    private float alpha = 1.0f;

    /**
     * Non-null only for textures built from a resource; updateBitmap refuses to overwrite such
     * shared textures.
     */
    private NTTextureHandler handler;

    /**
     * コンストラクタ
     *
     * @param recource リソース
     */
    public NTTexture2D(Context context, GL11 gl, int recource, NTTextureHandler textureChaceHandle) {
        // Resource textures default to nearest filtering.
        this(context, gl, recource, textureChaceHandle, GL10.GL_NEAREST, GL10.GL_NEAREST);
    }

    /**
     * コンストラクタ
     *
     * @param bitmap ビットマップ画像
     */
    public NTTexture2D(GL11 gl, Bitmap bitmap) {
        this(gl, bitmap, GL10.GL_NEAREST, GL10.GL_NEAREST);
    }

    /**
     * コンストラクタ
     *
     * @param bitmap ビットマップ画像
     */
    public NTTexture2D(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        // A null bitmap leaves the id at 0 and all sizes at 0.
        uploadBitmap(gl, bitmap, minFilter, magFilter);
    }

    /**
     * コンストラクタ
     *
     * @param recource リソース
     */
    public NTTexture2D(Context context, GL11 gl, int recource, NTTextureHandler textureChaceHandle, int minFilter, int magFilter) {
        // The resource constructors need a handler, because sharing and release go through it.
        if (null == textureChaceHandle) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        }
        handler = textureChaceHandle;
        loadTexture(context, gl, recource, minFilter, magFilter);
    }

    /**
     * テクスチャをロードする テクスチャをロードする
     *
     * @param context  コンテキスト
     * @param recource リソース
     */
    private void loadTexture(Context context, GL11 gl, int recource, int minFilter, int magFilter) {
        // Set before either branch, so release always returns the reference through the handler.
        cacheKey = recource;
        // On a hit, get adds a reference and the stored values are copied, so no GL upload
        // happens.
        if (handler.contains(recource)) {
            final NTTextureHandler.NTCacheTextureParam newParam = handler.get(recource);
            textureId = newParam.textureId;
            textureWidth = (int) newParam.width;
            textureHeight = (int) newParam.height;
            allocatedWidth = (int) newParam.allocatedWidth;
            allocatedHeight = (int) newParam.allocatedHeight;
            scaleX = newParam.scaleX;
            scaleY = newParam.scaleY;
        } else {
            // On a miss the resource is decoded and uploaded, and the decoded bitmap is recycled
            // once GL has its pixels. A resource that fails to decode still gets cached, with id 0
            // and zero sizes.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), recource);
            uploadBitmap(gl, bitmap, minFilter, magFilter);
            if (null != bitmap) {
                bitmap.recycle();
            }

            final NTTextureHandler.NTCacheTextureParam newParam = new NTTextureHandler.NTCacheTextureParam(textureId, textureWidth, textureHeight, allocatedWidth, allocatedHeight, scaleX, scaleY);
            // put stores the entry with one reference, held by this object.
            handler.put(recource, newParam);
        }
    }

    private void uploadBitmap(GL11 gl, Bitmap bitmap, int minFilter, int magFilter) {
        if (null == bitmap) {
            return;
        }
        textureWidth = bitmap.getWidth();
        textureHeight = bitmap.getHeight();
        // For example, a 100 by 40 bitmap gets a 128 by 64 allocation, so scaleX is 0.78025 and
        // scaleY is 0.624.
        final Bitmap memBitmap = NTTexBitmapHandler.getInstance().getBitmap(textureWidth, textureHeight);
        allocatedWidth = memBitmap.getWidth();
        allocatedHeight = memBitmap.getHeight();
        scaleX = toScale(textureWidth, allocatedWidth);
        scaleY = toScale(textureHeight, allocatedHeight);
        // テクスチャを作成する
        final int[] textures = new int[1];
        gl.glGenTextures(1, textures, 0);
        textureId = textures[0];
        // バイナリ形式をテクスチャに変換
        gl.glBindTexture(gl.GL_TEXTURE_2D, textureId);
        // The blank bitmap fixes the storage size, and then the real pixels are copied over its
        // top-left corner at (0,0).
        GLUtils.texImage2D(gl.GL_TEXTURE_2D, 0, memBitmap, 0);
        GLUtils.texSubImage2D(gl.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        // Clamping stops sampling near the edges from wrapping around to the opposite side.
        gl.glTexParameterf(gl.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_S, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(gl.GL_TEXTURE_2D, GL10.GL_TEXTURE_WRAP_T, GL10.GL_CLAMP_TO_EDGE);
        gl.glTexParameterf(gl.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilter);
        gl.glTexParameterf(gl.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilter);
        gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
    }

    public boolean updateBitmap(GL11 gl, Bitmap bitmap) {
        // Shared cached textures cannot be replaced; a null bitmap returns false and leaves the
        // texture as it was.
        if (null != handler) {
            throw new RuntimeException("Unsupport TextureHandler subImage");
        }
        if (bitmap == null) {
            return false;
        }
        //確保済みのサイズに収まらないときにはテクスチャを作り直す。
        if (!(allocatedWidth >= bitmap.getWidth() && allocatedHeight >= bitmap.getHeight())) {
            final int[] minFilterParam = new int[1];
            final int[] magFilterParam = new int[1];
            gl.glBindTexture(gl.GL_TEXTURE_2D, getTextureId());
            gl.glGetTexParameteriv(gl.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, minFilterParam, 0);
            gl.glGetTexParameteriv(gl.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, magFilterParam, 0);
            gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
            release(gl);
            uploadBitmap(gl, bitmap, minFilterParam[0], magFilterParam[0]);
            return true;
        }
        //サイズが変わったときには比率を更新する
        if (textureWidth != bitmap.getWidth() || textureHeight != bitmap.getHeight()) {
            textureWidth = bitmap.getWidth();
            textureHeight = bitmap.getHeight();
            scaleX = toScale(bitmap.getWidth(), allocatedWidth);
            scaleY = toScale(bitmap.getHeight(), allocatedHeight);
        }
        gl.glBindTexture(gl.GL_TEXTURE_2D, getTextureId());
        GLUtils.texSubImage2D(gl.GL_TEXTURE_2D, 0, 0, 0, bitmap);
        gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
        return true;
    }

    public int getTextureWidth() {
        return textureWidth;
    }

    public int getTextureHeight() {
        return textureHeight;
    }

    public int getAllocatedWidth() {
        return allocatedWidth;
    }

    public int getAllocatedHeight() {
        return allocatedHeight;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }

    /**
     * @return the textureId
     */
    public int getTextureId() {
        return textureId;
    }

    public void setColor(float red, float green, float blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    public float getRed() {
        return red;
    }

    public float getGreen() {
        return green;
    }

    public float getBlue() {
        return blue;
    }

    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * 解放する
     */
    public void release(GL11 gl) {
        // A null GL is a no-op and keeps the id.
        if (gl == null) {
            return;
        }
        // キャッシュされていないか、参照がなくなったときだけテクスチャを削除する
        if (cacheKey == Integer.MIN_VALUE || handler.remove(cacheKey)) {
            gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
            gl.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = 0;
        } else {
            textureId = 0;
        }
    }

    /**
     * 描画する(標準矩形左上基準) 原点は左上、描画の大きさを指定するサイズは0以上
     *
     * @param x
     * @param y
     */
    public void draw(GL11 gl, NTNvCamera camera, float x, float y) {
        draw(gl, camera, x, y, false);
    }

    /**
     * 描画する
     *
     * @param x
     * @param y
     * @param isCenter true:中心基準での描画 false:左上基準描画
     */
    public void draw(GL11 gl, NTNvCamera camera, float x, float y, boolean isCenter) {
        // Draws the whole bitmap at its own pixel size.
        drawTexture(gl, camera, 0, 0, textureWidth, textureHeight, x, y, textureWidth, textureHeight, isCenter);
    }

    /**
     * テクスチャの描画する(標準テクスチャ左下基準) 原点は左下、描画の大きさを指定するサイズは0以上
     *
     * @param textureX テクスチャX
     * @param textureY テクスチャY
     * @param width    　テクスチャ幅
     * @param height   　テクスチャ高さ
     * @param x        　描画領域X
     * @param y        　描画領域Y
     * @param draww    　描画幅
     * @param drawh    　描画高さ
     */
    public void drawTexture(GL11 gl, NTNvCamera camera, float textureX, float textureY, float width, float height, float x, float y,
                            float draww, float drawh, boolean isCenter) {
        // The crop rectangle starts at the bottom texel row with a negative height, which flips
        // the sampled rows vertically. For example, textureY 0 with height 64 gives a crop of (x,
        // 64, w, -64).
        gl.glEnable(gl.GL_TEXTURE_2D);
        // バイナリ形式をテクスチャに変換
        gl.glBindTexture(gl.GL_TEXTURE_2D, textureId);
        int crop[] = new int[4];
        crop[0] = (int) textureX;
        crop[1] = (int) (textureY + height);
        crop[2] = (int) width;
        crop[3] = -(int) height;
        gl.glTexParameteriv(gl.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, crop, 0);

        // glDrawTexfOES uses window coordinates with the origin at the bottom left, so the
        // top-left client y is flipped. For example, client height 800, y 100 and drawh 50 give
        // 650; with isCenter, x drops by draww/2 and y rises by drawh/2.
        y = camera.getClientHeight() - y - drawh;
        if (isCenter) {
            x = x - draww / 2f;
            y = y + drawh / 2f;
        }

        gl.glColor4f(red, green, blue, alpha);
        ((GL11Ext) gl).glDrawTexfOES(x, y, 0, draww, drawh);
        // GL_TEXTURE_2D stays enabled after this call; only the binding is cleared.
        gl.glBindTexture(gl.GL_TEXTURE_2D, 0);
    }

    /**
     * 比率を求める
     *
     * @param rcpNum    倍率の分子
     * @param rcpDomnom 倍率の分母
     */
    private static float toScale(int rcpNum, int rcpDomnom) {
        // For example, 100/128 = 0.78125 gives 0.78025, while an exact fit returns 1. The
        // denominator comes from nextPowerOfTwo and is at least 2.
        float scale = (float) rcpNum / rcpDomnom;
        if (1.0f != scale) {
            // 1以外のときは少しだけ小さくする
            return scale - 0.001f;
        }
        return 1;
    }

}
