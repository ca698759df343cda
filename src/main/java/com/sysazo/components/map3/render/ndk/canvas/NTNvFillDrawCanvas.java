/*
 * Keeps one fill Paint shared across calls. The colour and texture setters change it, and
 * rectangle and path fills draw with whatever it holds last. Textures are bitmaps copied in
 * through setTextureMap and looked up by ID; the methods that touch the map are synchronized on
 * this object.
 */
package com.sysazo.components.map3.render.ndk.canvas;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import java.util.HashMap;
import java.util.Map;

class NTNvFillDrawCanvas {

    // 図形描画パラメータ
    private final Paint mPaint = new Paint();

    // 内部保持のテクスチャマップ
    private final Map<String, Bitmap> mTextureMap = new HashMap<String, Bitmap>();

    public NTNvFillDrawCanvas() {
        // FILL style with anti-aliasing off is set once here; setAntiAlias leaves it unchanged.
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setAntiAlias(false);
    }

    /**
     * アンチエイリアスの設定
     */
    public void setAntiAlias(boolean isEnable) {
        // アンチエイリアスは常に無効
    }

    /**
     * テクスチャマップを設定する
     */
    public synchronized void setTextureMap(Map<String, Bitmap> textureMap) {
        // The map is cleared before copying, so IDs missing from the new map no longer resolve.
        // HashMap.putAll throws NullPointerException for a null map, and by then the map is
        // already empty.
        mTextureMap.clear();
        mTextureMap.putAll(textureMap);
    }

    /**
     * 塗り潰しの色を設定する
     */
    public boolean setFillColor(int color) {
        // Removing the shader makes a colour set after a texture fill with plain colour again.
        mPaint.setShader(null);
        mPaint.setColor(color);
        return true;
    }

    /**
     * テクスチャの設定を行う
     */
    public synchronized boolean setTexture(String texId) {
        Shader shader;

        // For an unknown ID the paint is untouched, so the previous colour or texture keeps being
        // used.
        if (!mTextureMap.containsKey(texId)) {
            return false;
        }

        // REPEAT tiles the bitmap in both directions; a new shader is built on every call.
        shader = new BitmapShader(mTextureMap.get(texId), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // Alpha is forced to 255 so a translucent colour set earlier does not fade the texture.
        mPaint.setAlpha(255);
        mPaint.setShader(shader);
        return true;
    }

    /**
     * 矩形の塗り潰し
     */
    public boolean fillRect(Canvas canvas, float x1, float y1, float x2, float y2) {
        // Without a target canvas nothing is drawn and false is returned; the same holds for path
        // fills.
        if (canvas == null) {
            return false;
        }
        canvas.drawRect(x1, y1, x2, y2, mPaint);
        return true;
    }

    /**
     * パスの塗り潰し
     */
    public boolean fillPath(Canvas canvas, Path path) {
        if (canvas == null) {
            return false;
        }
        canvas.drawPath(path, mPaint);
        return true;
    }
}
