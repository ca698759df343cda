/*
 * Animates a pixel offset and reports it to the listener as per-frame increments rather than
 * absolute positions. currentX and currentY track how much has already been reported, so each step
 * sends only the difference from the target offset for that moment. The final frame sends whatever
 * is left, so the increments add up to the full deltaX and deltaY.
 */
package com.sysazo.components.map3.annimation;

/**
 * Pixelに関するアニメーション。
 */
public class NTPixelsAnimation extends NTAnimation {

    /**
     * X軸方向移動量
     */
    private float deltaX;
    /**
     * Y軸方向移動量
     */
    private float deltaY;
    /**
     * 現在のX
     */
    private float currentX = 0;
    /**
     * 現在のY
     */
    private float currentY = 0;

    private NTPixelsAnimationListener listener;

    /**
     * コンストラクタ
     *
     * @param dx X軸方向移動量
     * @param dy Y軸方向移動量
     */
    public NTPixelsAnimation(float dx, float dy) {
        super();
        this.deltaX = dx;
        this.deltaY = dy;
    }

    @Override
    public boolean applyProgress(long currentTime) {
        boolean result = false;
        float pixX, pixY;
        if (currentTime >= duration) {
            // Example: deltaX 100 over 1000 ms with linear progress: 25 is sent at 250 ms, 35 (60
            // minus 25) at 600 ms, and the remaining 40 at the end.
            pixX = deltaX - currentX;
            pixY = deltaY - currentY;
            result = true;
        } else {
            if (interpolator != null) {
                double ip = interpolator.interpolate(currentTime, duration);
                pixX = (float) (deltaX * ip - currentX);
                pixY = (float) (deltaY * ip - currentY);
            } else {
                pixX = (float) (deltaX * ((double) currentTime / duration) - currentX);
                pixY = (float) (deltaY * ((double) currentTime / duration) - currentY);
            }
        }

        // リスナ通知
        if (listener != null) {
            listener.onPixelsChanged(pixX, pixY);
        }
        // Updated after the listener call, so the next frame subtracts what was just sent.
        currentX += pixX;
        currentY += pixY;

        return result;
    }

    /**
     * アニメーションのリスナを設定します。
     *
     * @param listener リスナ
     */
    public void setListener(NTPixelsAnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Pixelsアニメーションのリスナです
     */
    public interface NTPixelsAnimationListener {
        void onPixelsChanged(float dx, float dy);
    }

}
