package com.sysazo.components.map3.annimation.interpolation;

/**
 * 補完アルゴリズムのインタフェースです。
 */
public interface NTInterpolator {

    /**
     * 指定の経過時間の値を計算します。
     *
     * @param t 経過時間
     * @param d アニメーション時間
     * @return 0から1までの進捗率
     */
    double interpolate(float t, float d);
}
