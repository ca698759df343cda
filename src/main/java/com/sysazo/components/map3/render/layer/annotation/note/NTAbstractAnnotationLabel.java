/*
 * Base class for map annotation labels. It wraps one NTGLView that holds the label's position,
 * gravity, rotation, alpha, textures and touch handling, and it adds a fade-in animation for the
 * first draw. The owning layer places the label with updatePosition, calls drawLabel with the GL
 * handle, and routes touches through onTouchEvent. A click on the view reaches the subclass's
 * onClick. drawLabel and the synchronized setters all lock the label itself, so they cannot
 * interleave. The animation runs only when it is enabled, and it is handed to the status listener
 * once, which requires that listener to be set.
 */
package com.sysazo.components.map3.render.layer.annotation.note;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.annimation.NTAnimation;
import com.sysazo.components.map3.annimation.NTAnimationOption;
import com.sysazo.components.map3.annimation.NTSimpleAnimation;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.internal.math.NTVector2;
import com.sysazo.components.map3.render.layer.internal.widget.NTGLView;
import com.sysazo.components.map3.render.layer.texture.NTTexture;

import javax.microedition.khronos.opengles.GL11;

public abstract class NTAbstractAnnotationLabel {

    /** 不正な位置 */
    public final static NTGeoLocation invalidLocation = new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);

    /**
     * Marks a label that has not been placed. The view is created at these coordinates, and
     * drawLabel skips the label while its position equals this vector.
     */
    public final static NTVector2 invalidVector = new NTVector2(Float.MIN_VALUE, Float.MIN_VALUE);


    /** Map上に表示するとき用のAnnotationListener */
    public interface NTOnAnnotationStatusListener {
        void onChangeStatus();

        void onDrawStart(NTAnimation animation);
    }

    /** ラベルを描画するView */
    protected final NTGLView glView;
    /**
     * Receives the animation on the first draw and a change notice on each animation step.
     * drawLabel only hands the animation over while this is non-null.
     */
    private NTOnAnnotationStatusListener statusListener;

    private NTAnimation animation;

    /**
     * When true, the next drawLabel deletes the view's textures with the GL handle it receives
     * before drawing, then clears the flag.
     */
    protected boolean glInitPending = false;

    private boolean drawAnimationEnabled = false;

    /**
     * drawLabel moves this from NONE to PROCESS, and the animation moves it to COMPLETE on end or
     * cancel. It is private and nothing here sets it back to NONE, so the hand-over happens at
     * most once per label.
     */
    private DrawAnimationStates animationState = DrawAnimationStates.NONE;

    protected Context context;

    /**
     * Context is stored before the view and animation are built. The label starts untouchable and
     * becomes touchable only through setTouchable(true).
     */
    public NTAbstractAnnotationLabel(Context context) {
        this.context = context;
        // setTouchable at the end of the constructor dereferences glView, so the view must exist
        // first.
        glView = createGLView();
        animation = createAnimation();
        setTouchable(false);
    }

    private NTGLView createGLView() {
        NTGLView ntGLView = new NTGLView(invalidVector.x, invalidVector.y);
        // Only the click callback is forwarded to this label. Press, drag and change events are
        // ignored.
        ntGLView.setListener(new NTGLView.NTOnGLViewListener() {

            @Override
            public void onChanged(NTGLView view) {

            }

            @Override
            public void onPress(NTGLView view) {

            }

            @Override
            public void onClick(NTGLView view) {
                NTAbstractAnnotationLabel.this.onClick();
            }

            @Override
            public void onDragStart(NTGLView view, NTVector2 from) {

            }

            @Override
            public void onDrag(NTGLView view, NTVector2 to) {

            }

            @Override
            public void onDragEnd(NTGLView view) {

            }

        });
        return ntGLView;
    }

    /**
     * Synchronized like drawLabel, so a gravity change cannot land in the middle of a draw of this
     * label.
     */
    public final synchronized void setGravity(NTMapDataType.NTGravity gravity) {
        glView.setGravity(gravity);
    }

    /**
     * The layer passes the negated computed text angle here when it places rotated and town
     * labels.
     */
    public final void setRotation(float rotation) {
        glView.setRotation(rotation);
    }

    /**
     * Takes effect only while animationState is NONE. Enabling it after the hand-over does not
     * replay the animation.
     */
    public void setDrawAnimationEnabled(boolean drawAnimationEnabled) {
        this.drawAnimationEnabled = drawAnimationEnabled;
    }

    public enum DrawAnimationStates {
        NONE, PROCESS, COMPLETE
    }

    /**
     * Builds a 300 ms ease-out animation that runs from 0.5 to 1.0 through setLabelAlpha. The
     * delay is taken from the option. On end or cancel the value snaps to 1.0 and the state
     * becomes COMPLETE.
     */
    private NTAnimation createAnimation() {
        NTAnimationOption option = new NTAnimationOption(300L, NTAnimationOption.NTAnimationInterpolatorType.EASE_OUT);
        final NTSimpleAnimation animation = new NTSimpleAnimation(0.5, 1.0);
        animation.setDuration(option.getDuration());
        animation.setDelay(option.getDelay());
        animation.setListener(new NTSimpleAnimation.NTSimpleAnimationListener() {

            @Override
            public void onValueChanged(double value) {
                // Each step writes the interpolated value, which runs from 0.5 to 1.0, as the
                // label alpha and then notifies the status listener.
                setLabelAlpha((float) value);
                statusListener.onChangeStatus();
            }

        });
        animation.setCallback(new NTMap.NTAnimationCallback() {

            @Override
            public void onStart() {
                // Starts at half alpha so the first frame matches the animation's start value.
                setLabelAlpha(0.5f);
            }

            @Override
            public void onEnd() {
                setLabelAlpha(1.0f);
                animationState = DrawAnimationStates.COMPLETE;
            }

            @Override
            public void onCancel() {
                setLabelAlpha(1.0f);
                animationState = DrawAnimationStates.COMPLETE;
            }

        });
        return animation;
    }

    public void setStatusListener(NTOnAnnotationStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setLabelAlpha(float alpha) {
        glView.setAlpha(alpha);
    }

    /**
     * Sets the same view touch flag that setTouchable sets.
     */
    public final synchronized void setClickable(boolean clickable) {
        glView.setTouchable(clickable);
    }

    public final synchronized void setTouchable(boolean touchable) {
        glView.setTouchable(touchable);
    }

    /**
     * Package-private, so only the layer in this package moves the label. It is called once with
     * the projected point and again with the text origin for unrotated text.
     */
    final void updatePosition(NTVector2 vector) {
        glView.setPosition(vector);
    }

    /**
     * Clears the view's textures.
     */
    public synchronized void deleteTextures(GL11 gl) {
        glView.deleteTextures(gl);
    }

    void drawLabel(GL11 gl, INTMapEnvironment environment) {
        synchronized (this) {
            // A pending texture deletion runs here, where a GL handle is available, before the
            // view draws again.
            if (glInitPending) {
                glView.deleteTextures(gl);
                glInitPending = false;
            }
            // Labels that were never positioned keep invalidVector and are skipped.
            if (!glView.getPosition().equals(invalidVector)) {
                // With no listener set, the state stays NONE and the hand-over is retried on the
                // next draw.
                if (drawAnimationEnabled && animationState == DrawAnimationStates.NONE) {
                    if (statusListener != null) {
                        statusListener.onDrawStart(animation);
                        animationState = DrawAnimationStates.PROCESS;
                    }
                }
                glView.draw(gl);
            }
        }
    }

    public NTTexture getDefaultTexture() {
        // Reads the texture slot named by getTextureType, which is the same slot setTexture
        // writes. A subclass that overrides getTextureType therefore changes both together.
        return getTexture(getTextureType());
    }

    public NTTexture getTexture(NTGLView.NTGLTextureType type) {
        return glView.getTexture(type);
    }

    public void setTexture(NTTexture texture) {
        glView.setTexture(texture, getTextureType());
    }

    public NTGLView.NTGLTextureType getTextureType() {
        return NTGLView.NTGLTextureType.NORMAL;
    }

    final boolean onTouchEvent(NTTouchEvent notifier) {
        // True only when the view consumes the event. The layer stops searching at the first true.
        if (glView.onTouchEvent(notifier)) {
            return true;
        }
        return false;
    }

    /**
     * Called from the view's click callback.
     */
    abstract void onClick();

    /**
     * Priority, angle and isTextPriority feed the layer's sort order.
     */
    abstract int getPriority();

    abstract int getAngle();

    abstract boolean isTextPriority();

}
