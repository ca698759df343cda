/*
 * Keeps the running animations and advances them from a shared clock. add stops any running
 * animation of the same non-default type, starts the new one with System.currentTimeMillis and
 * queues it. update drives each animation and drops it once finished, so it must be fed times from
 * that same clock. Both lists are CopyOnWriteArrayList, so the loops walk a snapshot and can
 * remove entries while iterating.
 */
package com.sysazo.components.map3.annimation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NTAnimationManager {

    /**
     * アニメーションリスト
     */
    private List<NTAnimation> animations;

    /**
     * 終了したアニメーションを保持するキャッシュ
     */
    private List<NTAnimation> finishedAnimations;

    /**
     * コンストラクタ
     */
    public NTAnimationManager() {
        this.animations = new CopyOnWriteArrayList<>();
        this.finishedAnimations = new CopyOnWriteArrayList<>();
    }

    /**
     * アニメーションの追加を行います。
     *
     * @param animation アニメーション
     */
    public void add(NTAnimation animation) {
        if (animation == null) {
            return;
        }
        // At most one animation per non-default type stays active; a DEFAULT or null-typed
        // animation neither cancels others nor is cancelled by type.
        cancelType(animation.getType());
        animation.start(System.currentTimeMillis());
        animations.add(animation);
    }

    /**
     * アニメーションのキャンセルを行います。
     *
     * @param type アニメーションタイプ
     */
    public void cancelType(NTAnimationType type) {
        if (type == null || type == NTAnimationType.DEFAULT) {
            return;
        }

        // Scratch list reused on each call; clearing it first means only this call's matches are
        // removed.
        finishedAnimations.clear();
        for (NTAnimation animation : animations) {
            if (animation.getType() == type) {
                animation.finish();
                finishedAnimations.add(animation);
            }
        }
        if (finishedAnimations.size() != 0) {
            animations.removeAll(finishedAnimations);
        }
    }

    /**
     * 現在時間を指定してアニメーションの更新を行います。
     *
     * @param currentMillis 現在の時間
     */
    public void update(long currentMillis) {
        for (NTAnimation animation : animations) {
            animation.update(currentMillis);
            // Also drops animations cancelled elsewhere, because finish sets the same flag.
            if (animation.isFinished()) {
                animations.remove(animation);
            }
        }
    }

}
