/*
 * A textured, touchable widget drawn through the OpenGL ES 1.1 matrix stack. It keeps a position,
 * offset, scale, content scale, rotation and gravity, and it picks one of four texture slots from
 * its enabled, touch and selected state. Touch events go through onTouchEvent, which drives a
 * NORMAL, PRESSED and DRAG state machine and reports press, click and drag to one optional
 * listener. Hit tests use bounds that only draw and getBounds recompute, so they see the bounds
 * from the last of those calls. Many setters also report the change through the listener's
 * onChanged.
 */
package com.sysazo.components.map3.render.layer.internal.widget;

import android.graphics.PointF;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTOverlapTester;
import com.sysazo.components.map3.render.layer.internal.math.NTRectangle;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

import javax.microedition.khronos.opengles.GL11;

/**
 * GLViewWidget.</br>
 *
 * 
 */
public class NTGLView {

    /** NONE Rect. */
    private static final NTRectangle EMPTY_RECT = new NTRectangle(0, 0, 0, 0);

    /** TouchState. */
    public enum NTTouchState {
        /** NORMAL. */
        NORMAL,
        /** PRESSED. */
        PRESSED,
        /** DRAG. */
        DRAG,
    }

    /** NTGLTextureType. */
    public enum NTGLTextureType {
        /** NORMAL. */
        NORMAL,
        /** PRESSED. */
        PRESSED,
        /** SELECTED. */
        SELECTED,
        /** DISABLED. */
        DISABLED,
    }

    /** NTOnGLViewListener. */
    public interface NTOnGLViewListener {
        /**
         * TouchDownイベントハンドリング.</br>
         *
         * @param widget 押下しているウィジェット
         */
        void onPress(NTGLView widget);

        /**
         * シングルタップイベントハンドリング.</br>
         *
         * @param widget 押下したウィジェット
         */
        void onClick(NTGLView widget);

        /**
         * Dragイベントハンドリング.</br>
         *
         * @param widget ドラッグしたウィジェット
         */
        void onDragStart(NTGLView widget, NTVector2 position);

        /**
         * Dragイベントハンドリング.</br>
         *
         * @param widget ドラッグしたウィジェット
         */
        void onDrag(NTGLView widget, NTVector2 position);

        /**
         * Dragイベントハンドリング.</br>
         *
         * @param widget ドラッグしたウィジェット
         */
        void onDragEnd(NTGLView widget);

        /**
         * Called from notifyChanged after the view changes its touch state or a property such as
         * gravity, visibility, offset or scale. It is not called for position, alpha, rotation or
         * texture changes.
         */
        void onChanged(NTGLView widget);

    }

    /**
     * There is at most one listener, and it may be null; every callback site checks for null
     * first.
     */
    private NTOnGLViewListener listener;
    /**
     * Final and updated in place; getPosition returns this same object, so a caller that edits it
     * moves the view without any onChanged call.
     */
    private final NTVector2 position;
    /**
     * In draw this offset is applied after the rotation and scale but before the content scale, so
     * it is rotated and scaled by scale only.
     */
    private final NTVector2 offset;
    private final PointF scale;
    private final PointF contentScale;
    /**
     * Kept between 0 and 360 by setRotation, which also refreshes the four cached trig values
     * below.
     */
    private float rotation = 0l;
    /**
     * These cached values are updated only when setRotation sees a new angle; the starting values
     * match a rotation of 0.
     */
    private float cosRotation = 1l;
    private float sinRotation = 0l;
    private float absCosRotation = 1l;
    private float absSinRotation = 0l;
    /**
     * When true, updateBounds returns the axis-aligned box around the rotated texture; when false,
     * the rotation is ignored for bounds.
     */
    private boolean rotateBounds = false;
    /**
     * Starts as the shared EMPTY_RECT, which makes every hit test fail until updateBounds has run
     * with a texture present.
     */
    private NTRectangle bounds;
    private NTRectangle customHitBounds;
    /**
     * Set only by setCustomHitBounds; while true, hit tests use customHitBounds instead of the
     * computed bounds.
     */
    private boolean useCustomHitBounds;

    /**
     * Only passed to the texture at draw time; changing it triggers no onChanged call.
     */
    private float alpha = 1l;

    private NTTexture normalTexture;
    private NTTexture pressedTexture;
    private NTTexture selectedTexture;
    private NTTexture disabledTexture;

    /**
     * Chooses which point of the texture is placed at position; see getGravityOffset and
     * computeAnchorPosition.
     */
    private NTMapDataType.NTGravity gravity = NTMapDataType.NTGravity.CENTER;

    /** タッチ状態. */
    private NTTouchState touchState;
    private boolean visible = true;
    private boolean dragEnabled = false;
    private boolean touchable = true;
    private boolean enabled = true;
    private boolean selected = false;

    /**
     * コンストラクタ.</br>
     * 
     * @param x 位置x
     * @param y 位置y
     */
    public NTGLView(float x, float y) {
        this.position = new NTVector2(x, y);
        this.offset = new NTVector2(0l, 0l);
        this.scale = new PointF(1l, 1l);
        this.contentScale = new PointF(1l, 1l);
        this.rotation = 0l;
        this.alpha = 1l;
        // Hit tests fail until draw or getBounds has computed real bounds, because hitTest rejects
        // EMPTY_RECT.
        this.bounds = EMPTY_RECT;
        this.customHitBounds = EMPTY_RECT;
        this.useCustomHitBounds = false;
        this.touchable = true;
        this.visible = true;
        // Every view starts in NORMAL, so the first TOUCH_DOWN can press it.
        resetTouchState();
    }

    /**
     * Touch状態をリセット.</br>
     */
    private void resetTouchState() {
        this.touchState = NTTouchState.NORMAL;
    }

    /**
     * Touch状態を取得.</br>
     * 
     * @return Touch状態
     */
    public final NTTouchState getTouchState() {
        return touchState;
    }

    public void setGravity(NTMapDataType.NTGravity gravity) {
        // Notifies only on a real change, so setting the same gravity again costs nothing.
        if (this.gravity != gravity) {
            this.gravity = gravity;
            notifyChanged();
        }
    }

    /**
     * 表示状態を設定.</br>
     * 
     * @param visible 表示状態
     */
    public final void setVisible(boolean visible) {
        // Hiding the view cancels any touch in progress and ends an active drag with onDragEnd.
        // Showing a hidden view resets the touch state. The notification is sent even when the
        // value does not change.
        if (!visible) {
            cancelTouch();
        } else if (visible != this.visible) {
            resetTouchState();
        }
        this.visible = visible;
        notifyChanged();
    }

    /**
     * 表示状態を取得.</br>
     * 
     * @return true:表示状態
     */
    public final boolean isVisible() {
        return visible;
    }

    /**
     * タッチ可能状態を設定.</br>
     * 
     * @param touchable タッチ可能状態
     */
    public final void setTouchable(boolean touchable) {
        // Turning touch off cancels an active press or drag. Unlike setVisible and setEnabled,
        // turning it back on does not reset the state.
        if (!touchable) {
            cancelTouch();
        }
        this.touchable = touchable;
        notifyChanged();
    }

    /**
     * タッチ可能状態を取得.</br>
     *
     * @return タッチ可能状態
     */
    public final boolean isTouchable() {
        return touchable;
    }

    /**
     * 有効状態を設定.</br>
     * 
     * @param enabled 有効状態
     */
    public final void setEnabled(boolean enabled) {
        // A disabled view still swallows hits in onTouchEvent but never presses, because the touch
        // state is cancelled here.
        if (!enabled) {
            cancelTouch();
        } else if (enabled != this.enabled) {
            resetTouchState();
        }
        this.enabled = enabled;
        notifyChanged();
    }

    /**
     * 有効状態を取得.</br>
     * 
     * @return 有効状態
     */
    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setDragEnabled(boolean enabled) {
        // Only an active drag is cancelled; a view that is only PRESSED can still be clicked after
        // drag is turned off.
        if (!enabled && touchState == NTTouchState.DRAG) {
            cancelTouch();
        }
        if (dragEnabled != enabled) {
            dragEnabled = enabled;
            notifyChanged();
        }
    }

    /**
     * Releases each GL texture with the given context and clears its slot; call it on the GL
     * thread. clearTextures only drops the references.
     */
    public void deleteTextures(GL11 gl) {
        if (normalTexture != null) {
            normalTexture.release(gl);
            normalTexture = null;
        }
        if (pressedTexture != null) {
            pressedTexture.release(gl);
            pressedTexture = null;
        }
        if (selectedTexture != null) {
            selectedTexture.release(gl);
            selectedTexture = null;
        }
        if (disabledTexture != null) {
            disabledTexture.release(gl);
            disabledTexture = null;
        }
    }

    /**
     * Replaces the slot without releasing the texture it held and without notifying; null empties
     * the slot.
     */
    public void setTexture(NTTexture texture, NTGLTextureType type) {
        switch (type) {
            case NORMAL:
                normalTexture = texture;
                break;
            case PRESSED:
                pressedTexture = texture;
                break;
            case SELECTED:
                selectedTexture = texture;
                break;
            case DISABLED:
                disabledTexture = texture;
                break;
        }
    }

    public NTTexture getTexture(NTGLTextureType type) {
        switch (type) {
            case NORMAL:
                return normalTexture;
            case PRESSED:
                return pressedTexture;
            case SELECTED:
                return selectedTexture;
            case DISABLED:
                return disabledTexture;
        }
        return null;
    }

    public NTTexture getCurrentTexture() {
        return getTexture(resolveTextureType());
    }

    /**
     * Drops the references without calling release, so GL resources stay allocated unless
     * deleteTextures ran first or the textures are owned elsewhere.
     */
    public void clearTextures() {
        normalTexture = null;
        pressedTexture = null;
        selectedTexture = null;
        disabledTexture = null;
    }

    /**
     * Order of priority: DISABLED, then PRESSED, then SELECTED, then NORMAL. A state is chosen
     * only if its slot holds a texture. For example, selected and PRESSED with no pressed texture
     * gives SELECTED. NORMAL is returned even if its slot is empty, so getCurrentTexture can
     * return null. DRAG never picks the pressed texture.
     */
    public NTGLTextureType resolveTextureType() {
        if (!enabled && disabledTexture != null) {
            return NTGLTextureType.DISABLED;
        }

        switch (touchState) {
            case PRESSED:
                if (pressedTexture != null) {
                    return NTGLTextureType.PRESSED;
                }
                break;
            default:
                break;
        }

        if (selected && selectedTexture != null) {
            return NTGLTextureType.SELECTED;
        }

        return NTGLTextureType.NORMAL;
    }

    /**
     * Returns the pivot in unscaled texture units, measured from the texture's origin. Each value
     * starts at full width or height, so only gravities needing 0 or half override it. For a 64x32
     * texture, BOTTOM gives (32, 32) and CENTER gives (32, 16). With no current texture the result
     * is (0, 0).
     */
    public PointF getGravityOffset() {
        NTTexture texture = getCurrentTexture();
        if (texture == null) {
            return new PointF();
        }

        float width = texture.getTextureWidth();
        float height = texture.getTextureHeight();
        float offsetX = width;
        float offsetY = height;

        switch (gravity) {
            case TOP_LEFT:
                offsetX = 0f;
                offsetY = 0f;
                break;
            case TOP:
                offsetX = width / 2f;
                offsetY = 0f;
                break;
            case TOP_RIGHT:
                offsetY = 0f;
                break;
            case LEFT:
                offsetX = 0f;
                offsetY = height / 2f;
                break;
            case CENTER:
                offsetX = width / 2f;
                offsetY = height / 2f;
                break;
            case RIGHT:
                offsetY = height / 2f;
                break;
            case BOTTOM_LEFT:
                offsetX = 0f;
                break;
            case BOTTOM:
                offsetX = width / 2f;
                break;
            case BOTTOM_RIGHT:
                break;
        }
        return new PointF(offsetX, offsetY);
    }

    /**
     * 位置を設定.</br>
     * 
     * @param position 位置
     */
    public final void setPosition(NTVector2 position) {
        // Copies the values into the existing vector; no onChanged call, and bounds catch up on
        // the next draw or getBounds.
        this.position.assign(position);
    }

    /**
     * 位置を設定.</br>
     * 
     * @param x 位置x
     * @param y 位置y
     */
    public final void setPosition(float x, float y) {
        this.position.set(x, y);
    }

    /**
     * 位置を取得.</br>
     *
     * @return 位置
     */
    public final NTVector2 getPosition() {
        return position;
    }

    public final void setOffset(NTVector2 offset) {
        // Compares by value, so passing the same coordinates again does not notify.
        if (!this.offset.equals(offset)) {
            this.offset.assign(offset);
            notifyChanged();
        }
    }

    public final void setOffset(float x, float y) {
        if (!this.offset.equals(x, y)) {
            this.offset.set(x, y);
            notifyChanged();
        }
    }

    /**
     * 拡縮率を設定.</br>
     * 
     * @param x X軸
     * @param y Y軸
     */
    public final void setScale(float x, float y) {
        if (!this.scale.equals(x, y)) {
            this.scale.set(x, y);
            notifyChanged();
        }
    }

    /**
     * コンテンツの拡縮率を設定.</br>
     * 
     * @param x X軸
     * @param y Y軸
     */
    public final void setContentScale(float x, float y) {
        if (!this.contentScale.equals(x, y)) {
            this.contentScale.set(x, y);
            notifyChanged();
        }
    }

    /**
     * 透明率を設定.</br>
     * 
     * @param alpha 透明率
     */
    public final void setAlpha(float alpha) {
        // Takes effect at the next draw.
        this.alpha = alpha;
    }

    /**
     * 回転角を設定.</br>
     * 
     * @param rotation 回転角
     */
    public final void setRotation(float rotation) {
        // Wraps into 0 to 360: -90 becomes 270 and 450 becomes 90; 360 itself is kept. The loops
        // run once per full turn.
        while (rotation < 0) {
            rotation += 360;
        }
        while (rotation > 360) {
            rotation -= 360;
        }
        // Trig is recomputed only when the wrapped angle differs; there is no onChanged call.
        if (this.rotation != rotation) {
            this.rotation = rotation;
            double rad = Math.toRadians(this.rotation);
            this.cosRotation = (float) Math.cos(rad);
            this.sinRotation = (float) Math.sin(rad);
            this.absCosRotation = (float) Math.abs(this.cosRotation);
            this.absSinRotation = (float) Math.abs(this.sinRotation);
        }
    }

    public final void setRotateBounds(boolean rotate) {
        this.rotateBounds = rotate;
    }

    /**
     * Sizes come from texture size times contentScale times scale. The offset is scaled by scale
     * only, matching drawTexture, where the offset translation comes before glScalef for
     * contentScale.
     */
    private void updateBounds() {
        NTTexture texture = getCurrentTexture();
        // With no current texture the bounds keep their previous value, or EMPTY_RECT if none was
        // computed yet.
        if (texture == null) {
            return;
        }

        final PointF sc = new PointF(contentScale.x * scale.x, contentScale.y * scale.y);
        final float texWidth = texture.getTextureWidth() * sc.x;
        final float texHeight = texture.getTextureHeight() * sc.y;
        float boundsWidth = texWidth;
        float boundsHeight = texHeight;

        PointF offset = new PointF(this.offset.x * this.scale.x, this.offset.y * this.scale.y);
        PointF leftTop = new PointF();
        // Example with rotateBounds false: a 64x32 texture, scale 2, contentScale 1, CENTER,
        // position (100, 100) and no offset. The pivot is (32, 16), so leftTop is (100 - 64, 100 -
        // 32) = (36, 68) and the size is 128x64.
        if (rotateBounds) {
            // Standard box around a rotated rectangle: at 90 degrees, a 128x64 texture gives about
            // 64x128.
            boundsWidth = texWidth * absCosRotation + texHeight * absSinRotation;
            boundsHeight = texWidth * absSinRotation + texHeight * absCosRotation;
            leftTop = computeAnchorPosition(texWidth, texHeight, boundsWidth, boundsHeight, offset);
        } else {
            final PointF pivot = getGravityOffset();
            leftTop.x = position.x + offset.x - pivot.x * sc.x;
            leftTop.y = position.y + offset.y - pivot.y * sc.y;
        }

        // The first computation gets its own rectangle, so set is never called on the shared
        // EMPTY_RECT that every view compares against.
        if (bounds.equals(EMPTY_RECT)) {
            bounds = new NTRectangle(leftTop.x, leftTop.y, boundsWidth, boundsHeight);
        } else {
            bounds.set(leftTop.x, leftTop.y, boundsWidth, boundsHeight);
        }
    }

    /** Get the bounds of this view.
     * At first, this view's bounds need to compute for tap judgement.
     *
     * @return bounds of this view.
     */
    public NTRectangle getBounds() {
        // Also refreshes the bounds that later hit tests read.
        updateBounds();
        return bounds;
    }

    /** Get the bounds of this view for tap judgement.
     * It is useful to set the custom bound by using custom hit bounds
     * if the bounds of the this is zero.
     *
     * @return hit bounds.
     */
    public NTRectangle getHitBounds() {
        // Does not recompute anything; it returns what the last draw or getBounds left behind.
        return (useCustomHitBounds) ? customHitBounds : bounds;
    }

    /** Set the custom hit bounds.
     *
     * @param customHitBounds custom hit bounds, or null for none
     */
    public void setCustomHitBounds(NTRectangle customHitBounds) {
        // Null turns custom hit bounds off. A given rectangle is kept by reference, so later
        // changes to it affect hit tests.
        if (customHitBounds == null) {
            this.customHitBounds = EMPTY_RECT;
        } else {
            this.customHitBounds = customHitBounds;
        }
        this.useCustomHitBounds = customHitBounds != null;
    }

    /**
     * Returns the top-left of the rotated bounding box. The scaled offset is first rotated around
     * position. Then each gravity subtracts the distance from its anchor point to the box's
     * minimum corner, and that distance depends on which quarter turn the rotation is in. Because
     * rotation is kept between 0 and 360, each value reaches one branch; exact multiples of 90
     * fall in the lower quarter. CENTER needs no quarter, since the box is centred: position (100,
     * 100), no offset and a 64x128 box give (68, 36).
     */
    private PointF computeAnchorPosition(float texWidth, float texHeight, float boundsWidth, float boundsHeight, PointF offset) {
        // The same rotation as glRotatef, which drawTexture applies before translating by the
        // offset.
        final float offsetX = position.x + offset.x * cosRotation - offset.y * sinRotation;
        final float offsetY = position.y + offset.x * sinRotation + offset.y * cosRotation;
        float x = offsetX;
        float y = offsetY;
        switch (gravity) {
            case TOP_LEFT:
                if (rotation <= 90f) {
                    x -= texHeight * absSinRotation;
                } else if (rotation <= 180f) {
                    x -= boundsWidth;
                    y -= texHeight * absCosRotation;
                } else if (rotation <= 270f) {
                    x -= texWidth * absCosRotation;
                    y -= boundsHeight;
                } else if (rotation <= 360f) {
                    y -= texWidth * absSinRotation;
                }
                break;
            case TOP:
                if (rotation <= 90f) {
                    x -= texWidth * absCosRotation / 2f + texHeight * absSinRotation;
                    y -= texWidth * absSinRotation / 2f;
                } else if (rotation <= 180f) {
                    x -= texWidth * absCosRotation / 2f + texHeight * absSinRotation;
                    y -= texWidth * absSinRotation / 2f + texHeight * absCosRotation;
                } else if (rotation <= 270f) {
                    x -= texWidth * absCosRotation / 2f;
                    y -= texWidth * absSinRotation / 2f + texHeight * absCosRotation;
                } else if (rotation <= 360f) {
                    x -= texWidth * absCosRotation / 2f;
                    y -= texWidth * absSinRotation / 2f;
                }
                break;
            case TOP_RIGHT:
                if (rotation <= 90f) {
                    x -= boundsWidth;
                    y -= texWidth * absSinRotation;
                } else if (rotation <= 180f) {
                    x -= texHeight * absSinRotation;
                    y -= boundsHeight;
                } else if (rotation <= 270f) {
                    y -= texHeight * absCosRotation;
                } else if (rotation <= 360f) {
                    x -= texWidth * absCosRotation;
                }
                break;
            case LEFT:
                if (rotation <= 90f) {
                    x -= texHeight * absSinRotation / 2f;
                    y -= texHeight * absCosRotation / 2f;
                } else if (rotation <= 180f) {
                    x -= texHeight * absSinRotation / 2f + texWidth * absCosRotation;
                    y -= texHeight * absCosRotation / 2f;
                } else if (rotation <= 270f) {
                    x -= texHeight * absSinRotation / 2f + texWidth * absCosRotation;
                    y -= texHeight * absCosRotation / 2f + texWidth * absSinRotation;
                } else if (rotation <= 360f) {
                    x -= texHeight * absSinRotation / 2f;
                    y -= texHeight * absCosRotation / 2f + texWidth * absSinRotation;
                }
                break;
            case CENTER:
                x -= boundsWidth / 2f;
                y -= boundsHeight / 2f;
                break;
            case RIGHT:
                if (rotation <= 90f) {
                    x -= texWidth * absCosRotation + texHeight * absSinRotation / 2f;
                    y -= texWidth * absSinRotation + texHeight * absCosRotation / 2f;
                } else if (rotation <= 180f) {
                    x -= texHeight * absSinRotation / 2f;
                    y -= texWidth * absSinRotation + texHeight * absCosRotation / 2f;
                } else if (rotation <= 270f) {
                    x -= texHeight * absSinRotation / 2f;
                    y -= texHeight * absCosRotation / 2f;
                } else if (rotation <= 360f) {
                    x -= texWidth * absCosRotation + texHeight * absSinRotation / 2f;
                    y -= texHeight * absCosRotation / 2f;
                }
                break;
            case BOTTOM_LEFT:
                if (rotation <= 90f) {
                    y -= texHeight * absCosRotation;
                } else if (rotation <= 180f) {
                    x -= texWidth * absCosRotation;
                } else if (rotation <= 270f) {
                    x -= boundsWidth;
                    y -= texWidth * absSinRotation;
                } else if (rotation <= 360f) {
                    x -= texHeight * absSinRotation;
                    y -= boundsHeight;
                }
                break;
            case BOTTOM:
                if (rotation <= 90f) {
                    x -= texWidth * absCosRotation / 2f;
                    y -= texWidth * absSinRotation / 2f + texHeight * absCosRotation;
                } else if (rotation <= 180f) {
                    x -= texWidth * absCosRotation / 2f;
                    y -= texWidth * absSinRotation / 2f;
                } else if (rotation <= 270f) {
                    x -= texWidth * absCosRotation / 2f + texHeight * absSinRotation;
                    y -= texWidth * absSinRotation / 2f;
                } else if (rotation <= 360f) {
                    x -= texWidth * absCosRotation / 2f + texHeight * absSinRotation;
                    y -= texWidth * absSinRotation / 2f + texHeight * absCosRotation;
                }
                break;
            case BOTTOM_RIGHT:
                if (rotation <= 90f) {
                    x -= texWidth * absCosRotation;
                    y -= boundsHeight;
                } else if (rotation <= 180f) {
                    y -= texWidth * absSinRotation;
                } else if (rotation <= 270f) {
                    x -= texHeight * absSinRotation;
                } else if (rotation <= 360f) {
                    x -= boundsWidth;
                    y -= texHeight * absCosRotation;
                }
                break;
        }
        return new PointF(x, y);
    }

    /**
     * TouchEventをハンドリング.</br>
     *
     * @param event TouchEvent
     * @return true：タッチイベントをハンドリングした
     */
    public boolean onTouchEvent(NTTouchEvent event) {
        // Hidden or untouchable views never handle events, not even CLEAR, so their state is left
        // as it is.
        if (!visible || !touchable) {
            return false;
        }

        // A disabled view consumes any non-CLEAR event that lands inside it, so widgets below do
        // not get taps through it. It changes no state; CLEAR is excluded so it still resets.
        if (!enabled
                && event.getType() != NTTouchEvent.NTTouchType.CLEAR
                && hitTest(event.getPosition())) {
            return true;
        }
        if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_DOWN) {
            return handleTouchDown(event);
        } else if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_LONG_PRESS) {
            return handleLongPress(event);
        } else if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_DRAG) {
            return handleDrag(event);
        } else if (event.getType() == NTTouchEvent.NTTouchType.TOUCH_UP) {
            return handleTouchUp(event);
        } else if (event.getType() == NTTouchEvent.NTTouchType.CLEAR) {
            // CLEAR resets and ends any drag but reports the event as not handled.
            cancelTouch();
        }
        return false;
    }

    private boolean handleTouchDown(NTTouchEvent event) {
        // Pressing starts only from NORMAL and only inside the hit bounds, so a second TOUCH_DOWN
        // during a press or drag is ignored.
        if (touchable && touchState == NTTouchState.NORMAL && hitTest(event.getPosition())) {
            touchState = NTTouchState.PRESSED;
            notifyChanged();

            if (listener != null) {
                listener.onPress(this);
            }
            return true;
        }
        return false;
    }

    private boolean handleLongPress(NTTouchEvent event) {
        // A long press either turns the press into a drag, when drag is enabled, or cancels it.
        // After a cancel, the later TOUCH_UP finds NORMAL and fires no onClick.
        if (touchState == NTTouchState.PRESSED) {
            if (dragEnabled) {
                touchState = NTTouchState.DRAG;
                notifyChanged();

                if (listener != null) {
                    listener.onDragStart(this, event.getPosition());
                }
                return true;
            } else {
                cancelTouch();
                notifyChanged();
            }
        }
        return false;
    }

    private boolean handleDrag(NTTouchEvent event) {
        // Positions are forwarded only during a drag; drag events during a plain press are ignored
        // and do not cancel it.
        if (touchState == NTTouchState.DRAG) {
            if (listener != null) {
                listener.onDrag(this, event.getPosition());
            }
            return true;
        }
        return false;
    }

    private boolean handleTouchUp(NTTouchEvent event) {
        // Releasing a press is a click and consumes the event. Releasing a drag sends onDragEnd
        // while the state is still DRAG, then resets it, but returns false.
        if (touchState == NTTouchState.PRESSED) {
            touchState = NTTouchState.NORMAL;
            notifyChanged();

            if (listener != null) {
                listener.onClick(this);
            }
            return true;
        }
        if (touchState == NTTouchState.DRAG) {
            if (listener != null) {
                listener.onDragEnd(this);
            }
            touchState = NTTouchState.NORMAL;
            notifyChanged();
        }
        return false;
    }

    /**
     * Ends a drag with onDragEnd before the reset and notifies only if the state was not already
     * NORMAL. It returns true in every case.
     */
    private boolean cancelTouch() {
        if (touchState != NTTouchState.NORMAL) {
            if (touchState == NTTouchState.DRAG) {
                if (listener != null) {
                    listener.onDragEnd(this);
                }
            }
            resetTouchState();
            notifyChanged();
        }
        return true;
    }

    /**
     * Empty hit bounds never match, not even at (0, 0), so a view whose bounds were never computed
     * cannot be hit.
     */
    private boolean hitTest(NTVector2 position) {
        final NTRectangle hitBounds = getHitBounds();
        return !EMPTY_RECT.equals(hitBounds)
                && NTOverlapTester.containsPoint(hitBounds, position);
    }

    /**
     * 描画.</br>
     * 
     * @param gl GL11
     */
    public final void draw(GL11 gl) {
        // Bounds are updated before the visibility check, so they stay current while hidden. A
        // hidden view also cancels any touch on every frame.
        updateBounds();
        if (!visible) {
            cancelTouch();
            return;
        }
        drawTexture(gl);
    }

    private void drawTexture(GL11 gl) {
        NTTexture texture = getCurrentTexture();
        if (texture == null) {
            return;
        }

        // GL applies these steps to the vertices in reverse order: shift by minus the pivot, then
        // content scale, offset, scale, rotation and finally the move to position. So the gravity
        // point lands on position. Push and pop leave the caller's matrix unchanged.
        gl.glPushMatrix();
        PointF pivot = getGravityOffset();

        gl.glTranslatef(position.x, position.y, 0f);
        gl.glRotatef(rotation, 0f, 0f, 1f);
        gl.glScalef(scale.x, scale.y, 1f);
        gl.glTranslatef(offset.x, offset.y, 0f);
        gl.glScalef(contentScale.x, contentScale.y, 1f);

        // The pivot is in unscaled texture units because this translation comes after the
        // contentScale scaling.
        gl.glTranslatef(-pivot.x, -pivot.y, 0l);

        // The alpha is written into the texture each frame, so a texture shared between views
        // takes the alpha of the last one drawn.
        texture.setAlpha(alpha);
        texture.draw(gl);
        gl.glPopMatrix();
    }

    private void notifyChanged() {
        if (listener != null) {
            listener.onChanged(this);
        }
    }

    /**
     * Replaces any earlier listener; null stops all callbacks.
     */
    public void setListener(NTOnGLViewListener listener) {
        this.listener = listener;
    }

}
