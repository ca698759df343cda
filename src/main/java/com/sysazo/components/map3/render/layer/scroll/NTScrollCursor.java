/*
 * Draws a map scroll cursor with OpenGL: a button-like widget whose texture follows its enabled,
 * pressed and selected state, an optional bar from the camera location to a target location, and
 * an optional label showing the distance between the two. The owning layer calls setCenterPixel
 * and setLocation before each draw. draw runs with a GL object, creating textures lazily and
 * freeing them when textureDirty is set. Touch events reach the widget through onTouchEvent only
 * while the cursor is visible and touchable. formatDistance is a static helper that turns the
 * distance in meters into the label text.
 */
package com.sysazo.components.map3.render.layer.scroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.gl.NTGLMethod;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView.NTGLTextureType;
import com.sysazo.components.map3.render.layer.texture.NTTexBitmapHandler;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexture2D;
import com.sysazo.components.map3.type.NTUserLocationData;

import java.math.BigDecimal;

import javax.microedition.khronos.opengles.GL11;

public class NTScrollCursor {

    protected Context context;

    private NTGLView view;

    /** 通常状態のテクスチャID. */
    private int normalTextureId;

    /** 押下状態のテクスチャID. */
    private int pressedTextureId;

    /** 選択状態のテクスチャID. */
    private int selectedTextureId;

    /** 無効状態のテクスチャID. */
    private int disabledTextureId;

    /** テクスチャ更新が必要ならtrue. */
    private boolean textureDirty;

    /** 描画を行う場合はtrue. */
    private boolean visible;

    /** タッチ処理を行う場合はtrue. */
    private boolean touchable;

    /**
     * 矩形描画クラス.
     */
    private NTGLMethod.NTGLRect rect;

    /** 点線の塗り幅 pixel. */
    private float pixelOffset;

    /** 塗りの色. */
    private int fillColor;

    /** 縁の色. */
    private int borderColor;

    /** 縁の幅. */
    private float borderWidth;

    private boolean drawLine;

    private boolean drawIcon;

    private NTGeoLocation targetLocation;

    private NTTexture2D cursorTexture;

    /** アイコン描画オフセット. */
    private PointF offset;

    /**
     * Float.MIN_VALUE is the smallest positive float, so both components of this vector are a tiny
     * positive value, not a large negative one.
     */
    public static final NTVector2 MIN_VECTOR = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);

    /** テクスチャ用テキスト描画に使う塗りペイント. */
    private Paint fillPaint;

    /** テクスチャ用テキスト描画に使う縁ペイント. */
    private Paint strokePaint;

    /**
     * セッター.
     * 
     * @param x スクリーン座標の描画先x
     * @param y スクリーン座標の描画先y
     */
    final void setCenterPixel(float x, float y) {
        // The layer passes the camera's center pixel here on every frame, so the widget stays at
        // the screen center.
        view.setPosition(x, y);
    }

    /**
     * セッター.
     * 
     * @param location カーソルの指す位置
     */
    final void setLocation(NTGeoLocation location) {
        // Updates the existing targetLocation object in place rather than replacing the reference,
        // so the field must already hold an object before this is called.
        targetLocation.set(location);
    }

    /**
     * カーソルを初期化します.<br>
     * 次回描画時にテクスチャの再取得を実行します.
     */
    final void reset() {
        // No GL call is made here, so nothing is freed on the GPU; clearing the widget textures
        // and nulling cursorTexture lets the null checks in draw and drawIcon build them again.
        view.clearTextures();
        cursorTexture = null;
        textureDirty = false;
    }

    /**
     * Order per frame: free dirty textures, build the texture for the current state if needed,
     * draw the bar, switch to the 2D ortho projection, then draw the widget and the distance
     * label.
     */
    synchronized void draw(GL11 gl, INTMapEnvironment env) {
        if (!visible) {
            return;
        }

        // When textureDirty is set, every texture is freed first, so the switch below rebuilds
        // only the one for the current state.
        if (textureDirty) {
            view.deleteTextures(gl);
            if (cursorTexture != null) {
                cursorTexture.release(gl);
                cursorTexture = null;
            }
            textureDirty = false;
        }

        // Only the texture for the current state is built, and only when none exists yet. A state
        // whose ID is -1 gets none, and for NORMAL createTexture returns null if normalTextureId
        // is -1.
        switch (getTextureType()) {
            case NORMAL:
                if (view.getTexture(NTGLTextureType.NORMAL) == null) {
                    view.setTexture(createTexture(gl, env, normalTextureId), NTGLTextureType.NORMAL);
                }
                break;
            case PRESSED:
                if (pressedTextureId != -1) {
                    if (view.getTexture(NTGLTextureType.PRESSED) == null) {
                        view.setTexture(createTexture(gl, env, pressedTextureId), NTGLTextureType.PRESSED);
                    }
                }
                break;
            case SELECTED:
                if (selectedTextureId != -1) {
                    if (view.getTexture(NTGLTextureType.SELECTED) == null) {
                        view.setTexture(createTexture(gl, env, selectedTextureId), NTGLTextureType.SELECTED);
                    }
                }
                break;
            case DISABLED:
                if (disabledTextureId != -1) {
                    if (view.getTexture(NTGLTextureType.DISABLED) == null) {
                        view.setTexture(createTexture(gl, env, disabledTextureId), NTGLTextureType.DISABLED);
                    }
                }
                break;
            default:
                break;
        }

        NTMapGLCamera camera = env.getMapGLCamera();

        // The bar is drawn before the projection switch, so it uses the projection that is current
        // at that point, which the layer sets to perspective, in ground pixels from worldToGround.
        if (drawLine) {
            drawLine(gl, camera);
        }

        camera.setProjectionOrtho2D();

        // The widget is drawn only when touchable and when a texture exists for the state the view
        // resolves for itself.
        if (touchable && view.getTexture(view.resolveTextureType()) != null) {
            view.draw(gl);
        }

        if (drawIcon) {
            drawIcon(gl, camera);
        }
    }

    private void drawLine(GL11 gl, NTMapGLCamera camera) {

        // EMPTY_LOCATION means no target is set, so no bar is drawn.
        if (targetLocation.equals(NTUserLocationData.EMPTY_LOCATION)) {
            return;
        }

        PointF centerPixel = camera.worldToGround(camera.getLocation());

        PointF cursorPixel = camera.worldToGround(targetLocation);

        float dx = cursorPixel.x - centerPixel.x;
        float dy = cursorPixel.y - centerPixel.y;

        int calcX = 0;
        int calcY = 0;

        float length = (float)Math.sqrt(dx * dx + dy * dy);

        // atan yields -90..90 degrees, so 180 is added when the cursor lies left of the center;
        // e.g. dx = -3, dy = 0 gives 0 + 180 = 180 degrees, pointing left.
        float offsetDegree = (float)Math.toDegrees(Math.atan(dy / dx));

        if (cursorPixel.x < centerPixel.x) {
            offsetDegree += 180;
        }

        // Worked example with pixelOffset 3: the loop ends with calcX 2 and calcY -1, a fill band
        // from y 2 down to y -1, 3 pixels across the bar.
        float pixel = pixelOffset;

        // 塗り幅を上下に1pixelずつ交互に割り振る
        while (pixel > 0) {
            if (pixel >= 1) {
                calcX++;
                pixel--;
            } else {
                calcX -= pixel;
                pixel = 0;
            }
            if (pixel >= 1) {
                calcY--;
                pixel--;
            } else {
                calcY -= pixel;
                pixel = 0;
            }
        }

        // The bar is laid along the x axis from 0 to length, then moved to the center and rotated
        // toward the cursor, inside a pushed matrix so the caller's transform is restored after.
        gl.glPushMatrix();
        gl.glTranslatef(centerPixel.x, centerPixel.y, 0f);
        gl.glRotatef(offsetDegree, 0, 0, 1f);

        // The border rectangle reaches borderWidth past both edges of the fill band and is drawn
        // first, so the fill drawn on top leaves only the border strips visible.
        drawRect(gl, new RectF(0, calcX + borderWidth, length, calcY - borderWidth), borderColor);
        drawRect(gl, new RectF(0, calcX, length, calcY), fillColor);

        gl.glPopMatrix();
    }

    /**
     * Scales the RGB channels from 0..255 to 0..1 and always draws with alpha 1, so the alpha
     * channel of color has no effect.
     */
    private void drawRect(GL11 gl, RectF rectF, int color) {
        float r = Color.red(color) / 255f;
        float g = Color.green(color) / 255f;
        float b = Color.blue(color) / 255f;
        float a = 1f;
        rect.drawRect(gl, rectF.left, rectF.top, rectF.right, rectF.bottom, r, g, b, a);
    }

    /**
     * Rebuilds the label every frame: the distance from the camera location to the target is
     * formatted, rendered into a bitmap, uploaded into cursorTexture, then drawn at the camera
     * center shifted by offset.
     */
    private void drawIcon(GL11 gl, NTMapGLCamera camera) {

        if (targetLocation.equals(NTUserLocationData.EMPTY_LOCATION)) {
            return;
        }

        /* テクスチャ生成. */
        int distance = NTLocationUtil.calcDistance(camera.getLocation(), targetLocation);
        String text = formatDistance(distance);

        Bitmap cursorTextureBitmap = NTTexBitmapHandler.createTextBitmap(text, fillPaint, strokePaint);
        if (cursorTexture == null) {
            // テクスチャ新規作成.
            cursorTexture = new NTTexture2D(gl, cursorTextureBitmap, GL11.GL_LINEAR, GL11.GL_LINEAR);
        } else {
            // テクスチャ更新.
            boolean updateTextureSucceeded = cursorTexture.updateBitmap(gl, cursorTextureBitmap);
            // If the existing texture cannot be updated in place, it is released and replaced by a
            // new texture made from the same bitmap.
            if (!updateTextureSucceeded) {
                cursorTexture.release(gl);
                cursorTexture = new NTTexture2D(gl, cursorTextureBitmap);
            }
        }
        // ビットマップは破棄.
        cursorTextureBitmap.recycle();

        cursorTexture.draw(gl, camera, (camera.getCenterPixelX() + offset.x), (camera.getCenterPixelY() + offset.y), true);
    }

    /**
     * 距離(m)を表示用の文字列にフォーマットする.<br>
     * 
     * 10m単位に丸め、1km未満はm表記、10km未満は小数点以下1桁の㎞表記、
     * 10000km未満は㎞表記、それ以上は9999㎞とする.<br>
     * (例:1580 ⇒ 1.5㎞)<br>
     * 
     * @param dist 距離
     * @return {@link String}
     */
    public static String formatDistance(int dist) {

        final String METER = "m";
        final String KILO = "㎞";

        // 10m単位に四捨五入する
        if (dist > 0) {
            // Rounds half away from zero to a multiple of 10 with integer division: 1585 becomes
            // 1590, 1584 becomes 1580, and -15 becomes -20.
            dist = ((dist + 5) / 10) * 10;
        } else if (dist < 0) {
            dist = ((dist - 5) / 10) * 10;
        } else {
            dist = 0;
        }

        // For 1580, distm is 1 and distmi is 580; the km branch takes 580 * 0.01 = 5.8, truncates
        // it to 5 and gives 1.5㎞, so the decimal digit is cut, not rounded.
        int distm = dist / 1000; // km
        int distmi = dist % 1000; // m(下位3ケタ)

        // 1km未満は<xxxm>の形式で返す
        if (distm == 0) {
            // A value that rounds below 1000 in size stays in meters: 994 rounds to 990 and gives
            // 990m, while 995 rounds to 1000 and goes on to the km branches.
            return distmi % 1000 + METER;
        }

        // 10km未満は<x.x㎞>の形式で返す
        else if (Math.abs(distm) < 10) {
            //文字列連結
            return distm + "." + new BigDecimal(Math.abs(distmi) * 0.01).setScale(0, BigDecimal.ROUND_DOWN) + KILO;
        }

        // 1000km未満は<xxx㎞>の形式
        else if (Math.abs(distm) < 1000) {
            //文字列連結
            return distm + KILO;
        }

        // 10000km未満は<xxxx㎞>の形式
        else if (Math.abs(distm) < 10000) {
            //文字列連結
            return distm + KILO;
        }

        // 10000km以上は<9999㎞>
        else {
            // Any size of 10000 km or more, positive or negative, shows the fixed text 9999; e.g.
            // 12345678 rounds to 12345680, giving distm 12345 and this branch.
            return "9999" + KILO;
        }
    }

    /**
     * テクスチャ作成します.
     * 
     * @param gl GL
     * @param env マップ環境
     * @param resId テクスチャリソースID
     * @return NTTexture
     */
    private final NTTexture createTexture(GL11 gl, INTMapEnvironment env, int resId) {
        // -1 marks an unset resource, which yields null instead of a texture.
        return resId != -1 ? new NTTexture(context, gl, resId, env.getTextureHandler()) : null;
    }

    /**
     * 現在,表示されるべきテクスチャに対応したNTGLTextureTypeを返します.
     * 
     * @return NTGLTextureType
     */
    public NTGLTextureType getTextureType() {
        // Priority is disabled, then pressed, then selected, then normal; a state is chosen only
        // when its ID is not -1, otherwise the next one applies.
        if (!view.isEnabled() && disabledTextureId != -1) {
            return NTGLTextureType.DISABLED;
        }
        switch (view.getTouchState()) {
            case PRESSED:
                if (pressedTextureId != -1) {
                    return NTGLTextureType.PRESSED;
                }
                break;
            default:
                break;
        }
        if (view.isSelected()) {
            if (selectedTextureId != -1) {
                return NTGLTextureType.SELECTED;
            }
        }
        return NTGLTextureType.NORMAL;
    }

    /**
     * GLSurface再作成された時に不正なテクスチャIDになるため,テクスチャIDを削除します.
     * 
     * @param gl GL
     */
    final void deleteTextures(GL11 gl) {
        // Frees only the widget's textures; the distance label texture in cursorTexture is left as
        // it is.
        view.deleteTextures(gl);
    }

    /**
     * タッチイベントの受け取り.
     * 
     * @param event タッチイベント
     * @return 他のオブジェクトのタッチ処理を行わせない場合はtrue
     */
    final boolean onTouchEvent(NTTouchEvent event) {
        // Returning false lets other objects take the event while the cursor is hidden or not
        // touchable.
        if (!visible) {
            return false;
        }
        if (!touchable) {
            return false;
        }
        return view.onTouchEvent(event);
    }
}
