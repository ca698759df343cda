/*
 * Runs several child animations as one. The set's own update supplies elapsed time, each child's
 * delay is subtracted from it, and the set reports done only when every child has passed its delay
 * and reports done. Children are driven only through applyProgress, so their own start, update and
 * callbacks are not used, and completed children keep receiving calls until the whole set ends.
 */
package com.sysazo.components.map3.annimation;

import java.util.ArrayList;

/**
 * アニメーション集合クラス。
 */
public class NTAnimationSet extends NTAnimation {

    /**
     * アニメーション配列
     */
    private ArrayList<NTAnimation> animations;

    /**
     * コンストラクタ
     */
    public NTAnimationSet() {
        super();
        animations = new ArrayList<>();
    }

    /**
     * アニメーションの追加を行います。
     *
     * @param animation アニメーション
     */
    public void add(NTAnimation animation) {
        animations.add(animation);
    }

    @Override
    public synchronized boolean applyProgress(long currentTime) {
        boolean result = true;
        for (NTAnimation anim : animations) {
            // Example: at 500 ms into the set, a child with delay 700 gets -200, is skipped, and
            // keeps the set unfinished.
            long localTime = currentTime - anim.delay;
            if (localTime < 0) {
                result = false;
                continue;
            }

            // 進捗の適用
            if (!anim.applyProgress(localTime)) {
                result = false;
            }
        }
        return result;
    }

}
