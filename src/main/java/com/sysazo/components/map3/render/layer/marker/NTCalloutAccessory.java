/*
 * Represents an accessory drawn on top of a callout, with one bitmap resource for each state:
 * normal, pressed, selected and disabled. NTCallout drives it in this order: loadTexture builds
 * the texture for the current state, then layoutAt places it on the callout's hit bounds by
 * gravity plus offset and draws it. dispatchTouchEvent passes touches to the accessory's own GL
 * view. Clicks from that view reach NTOnClickAccessoryListener with the accessory as argument, and
 * its change callback reaches NTOnAccessoryEventListener.onClick.
 */
package com.sysazo.components.map3.render.layer.marker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

import javax.microedition.khronos.opengles.GL11;

/**
 * コールアウト上に追加配置できるアクセサリのクラスです。
 */
public class NTCalloutAccessory {

    /**
     * Receives clicks reported by the GL view, with this accessory as the argument; while it is
     * null, clicks are ignored.
     */
    private NTOnClickAccessoryListener clickListener;

    /**
     * クリックリスナー
     */
    interface NTOnAccessoryEventListener {
        void onClick();
    }

    /**
     * Called through notifyClicked each time the GL view reports a change; null means nothing is
     * called.
     */
    private NTOnAccessoryEventListener eventListener;

    /**
     * テクスチャのオフセット値
     */
    private PointF offset = new PointF();

    /**
     * dirtyフラグ
     */
    private boolean dirty = false;

    /**
     * テクスチャのリソースID
     */
    private int normalResId = -1;
    /**
     * -1 means there is no pressed image: getTextureType then never picks PRESSED, and loadTexture
     * never loads it.
     */
    private int pressedResId = -1;
    /**
     * -1 means there is no selected image, so SELECTED is never chosen or loaded.
     */
    private int selectedResId = -1;
    /**
     * -1 means there is no disabled image, so a disabled view falls through to the other states.
     */
    private int disabledResId = -1;

    /**
     * 描画クラス
     */
    private final NTGLView glView = createGlView();

    /**
     * 描画位置左上
     */
    private NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.TOP_LEFT;

    /**
     * viewを生成します。
     */
    private NTGLView createGlView() {
        // Unlike the callout's own view, this one starts visible with CENTER gravity;
        // computeAnchorPosition replaces that gravity with the gravity field on every layout.
        NTGLView glView = new NTGLView(NTAbstractMarker.viewSize.x, NTAbstractMarker.viewSize.y);
        glView.setGravity(NTMapDataType.NTGravity.CENTER);
        glView.setDragEnabled(false);
        glView.setVisible(true);
        glView.setListener(new NTGLView.NTOnGLViewListener() {
            @Override
            public void onPress(NTGLView glView) {
                // 処理なし
            }

            @Override
            public void onDragStart(NTGLView glView, NTVector2 point) {
                // 処理なし
            }

            @Override
            public void onDrag(NTGLView glView, NTVector2 point) {
                // 処理なし
            }

            @Override
            public void onDragEnd(NTGLView glView) {
                // 処理なし
            }

            // A change reported by the GL view goes to the event listener as a click; this is
            // separate from the click listener below.
            @Override
            public void onChanged(NTGLView glView) {
                notifyClicked();
            }

            @Override
            public void onClick(NTGLView glView) {
                if (clickListener != null) {
                    clickListener.onClick(NTCalloutAccessory.this);
                }
            }
        });
        return glView;
    }

    /**
     * テクスチャをクリアします。
     */
    final void detach() {
        // dirty is reset along with the clear, so the next loadTexture skips deleteTextures and
        // only fills the empty slot.
        glView.clearTextures();
        dirty = false;
    }

    /**
     * テクスチャを破棄します。
     * @param gl GL
     */
    final void deleteTextures(final GL11 gl) {
        glView.deleteTextures(gl);
    }

    /**
     * イベントを通知します。
     */
    private final void notifyClicked() {
        if (null != eventListener) {
            eventListener.onClick();
        }
    }

    /**
     * アクセサリを表示状態にします。
     */
    public final synchronized void show() {
        // Only visibility changes here; NTCallout.onReleased calls this for each of its
        // accessories.
        this.glView.setVisible(true);
    }

    /**
     * テクスチャを読み込みます。
     * @param gl GL
     * @param context Context
     */
    final void loadTexture(GL11 gl, Context context) {
        // A dirty flag deletes every texture, so the slot check below reloads the current state
        // from its resource.
        if (dirty) {
            glView.deleteTextures(gl);
            dirty = false;
        }
        // Only the texture for the current state is loaded, and only into an empty slot; other
        // states load when they become current.
        switch (getTextureType()) {
            case NORMAL:
                if (null == glView.getTexture(NTGLView.NTGLTextureType.NORMAL)) {
                    NTTexture texture = loadBitmapTexture(gl, context, normalResId);
                    glView.setTexture(texture, NTGLView.NTGLTextureType.NORMAL);
                }
                break;
            case PRESSED:
                if (pressedResId != -1 && null == glView.getTexture(NTGLView.NTGLTextureType.PRESSED)) {
                    NTTexture texture = loadBitmapTexture(gl, context, pressedResId);
                    glView.setTexture(texture, NTGLView.NTGLTextureType.PRESSED);
                }
                break;
            case SELECTED:
                if (selectedResId != -1 && null == glView.getTexture(NTGLView.NTGLTextureType.SELECTED)) {
                    NTTexture texture = loadBitmapTexture(gl, context, selectedResId);
                    glView.setTexture(texture, NTGLView.NTGLTextureType.SELECTED);
                }
                break;
            case DISABLED:
                if (disabledResId != -1 && null == glView.getTexture(NTGLView.NTGLTextureType.DISABLED)) {
                    NTTexture texture = loadBitmapTexture(gl, context, disabledResId);
                    glView.setTexture(texture, NTGLView.NTGLTextureType.DISABLED);
                }
                break;
        }
    }

    /**
     * テクスチャの種別を取得します。
     * @return テクスチャの種別
     */
    public NTGLView.NTGLTextureType getTextureType() {
        // Priority is DISABLED while the view is disabled, then PRESSED while touched, then
        // SELECTED, else NORMAL; each state counts only if its ID is not -1. For example, a
        // pressed and selected accessory with pressedResId -1 and selectedResId set gets SELECTED.
        if (!glView.isEnabled() && disabledResId != -1) {
            return NTGLView.NTGLTextureType.DISABLED;
        }
        switch (glView.getTouchState()) {
            case PRESSED:
                if (pressedResId != -1) {
                    return NTGLView.NTGLTextureType.PRESSED;
                }
                break;
        }
        if (glView.isSelected() && selectedResId != -1) {
            return NTGLView.NTGLTextureType.SELECTED;
        }
        return NTGLView.NTGLTextureType.NORMAL;
    }

    /**
     * 指定した位置にレイアウトします。
     * @param gl GL
     * @param bounds レイアウトする位置
     */
    final void layoutAt(GL11 gl, NTRectangle bounds) {
        // Draws nothing while the accessory is invisible or before a current texture exists.
        if (!glView.isVisible()) {
            return;
        }
        if (null == glView.getCurrentTexture()) {
            return;
        }
        NTVector2 anchorPoint = computeAnchorPosition(bounds);
        // The gravity anchor is shifted by offset. For example, bounds at origin (100, 50) with
        // size 80 by 40, TOP_RIGHT gravity and offset (-5, 5) give maxX 180 and minY 50, so the
        // result is (175, 55).
        NTVector2 deltaPoint = new NTVector2(anchorPoint.x + offset.x, anchorPoint.y + offset.y);
        glView.setPosition(deltaPoint);
        glView.draw(gl);
    }

    /**
     * 描画位置を決定します。
     * @param bounds 描画範囲
     * @return 描画座標
     */
    private NTVector2 computeAnchorPosition(NTRectangle bounds) {
        // Picks the point on the bounds named by gravity: the named edge or corner, with the
        // midpoint used on any axis the gravity leaves unnamed; CENTER gives the rectangle's
        // center.
        NTVector2 anchorPoint = new NTVector2();
        float minX = bounds.origin.x;
        float maxX = bounds.origin.x + bounds.width;
        float minY = bounds.origin.y;
        float maxY = bounds.origin.y + bounds.height;
        // Setting the view's gravity here keeps it matched to the anchor chosen below on every
        // layout.
        glView.setGravity(gravity);
        switch (gravity) {
            case CENTER:
                anchorPoint.x = minX + bounds.width / 2.0f;
                anchorPoint.y = minY + bounds.height / 2.0f;
                break;
            case TOP:
                anchorPoint.x = minX + bounds.width / 2.0f;
                anchorPoint.y = minY;
                break;
            case LEFT:
                anchorPoint.x = minX;
                anchorPoint.y = minY + bounds.height / 2.0f;
                break;
            case BOTTOM:
                anchorPoint.x = minX + bounds.width / 2.0f;
                anchorPoint.y = maxY;
                break;
            case RIGHT:
                anchorPoint.x = maxX;
                anchorPoint.y = minY + bounds.height / 2.0f;
                break;
            case TOP_LEFT:
                anchorPoint.x = minX;
                anchorPoint.y = minY;
                break;
            case TOP_RIGHT:
                anchorPoint.x = maxX;
                anchorPoint.y = minY;
                break;
            case BOTTOM_LEFT:
                anchorPoint.x = minX;
                anchorPoint.y = maxY;
                break;
            case BOTTOM_RIGHT:
                anchorPoint.x = maxX;
                anchorPoint.y = maxY;
                break;
        }
        return anchorPoint;
    }

    /**
     * リソースからテクスチャを読み込みます。
     * @param gl GL
     * @param context コンテキスト
     * @param source リソースID
     * @return 作成したテクスチャ
     */
    private final NTTexture loadBitmapTexture(GL11 gl, Context context, int source) {
        // Decodes the resource, builds the texture from it, then recycles the bitmap at once.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), source);
        NTTexture texture = new NTTexture(gl, bitmap);
        bitmap.recycle();
        return texture;
    }

    /**
     * MapViewからの入力イベントをディスパッチします。
     * @param event タッチイベント
     * @return イベントの結果
     */
    final boolean dispatchTouchEvent(NTTouchEvent event) {
        // Returns whether this accessory's GL view consumed the event; NTCallout stops offering
        // the event to later accessories and to the callout view once this is true.
        return glView != null && glView.onTouchEvent(event);
    }

    /**
     * Public click callback that receives the accessory clicked, so one listener can serve several
     * accessories.
     */
    public interface NTOnClickAccessoryListener {
        void onClick(NTCalloutAccessory accessory);
    }
}
