/*
 * Keeps the map's running animations and advances them from a shared clock. add finishes any
 * running animation of the same non-default type with onCancel, then starts the new one with
 * System.currentTimeMillis and queues it. update drives each animation and drops finished ones, so
 * its times must come from the same clock. cancelAll stops every active animation at once. Both
 * lists are CopyOnWriteArrayList, so every loop walks a snapshot and may remove entries while
 * iterating.
 */
package com.sysazo.components.map3.annimation;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NTMapAnimationManager {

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
    public NTMapAnimationManager() {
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
        // Replaces rather than stacks: a running animation of the same non-default type is
        // cancelled before this one starts, while DEFAULT animations run side by side.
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

        // Scratch list cleared each call so only this call's matches are removed from the active
        // list.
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
            // Also catches animations cancelled elsewhere, since finish sets the same flag that
            // isFinished reads.
            if (animation.isFinished()) {
                animations.remove(animation);
            }
        }
    }

    /**
     * 現在アクティブなアニメーションをすべてキャンセルする
     */
    public void cancelAll() {
        for (NTAnimation animation : animations) {
            // finish fires onCancel only for animations not already finished; removing inside the
            // loop works because the iterator walks a snapshot, and animations added during the
            // loop stay active.
            animation.finish();
            animations.remove(animation);
        }
    }
}
