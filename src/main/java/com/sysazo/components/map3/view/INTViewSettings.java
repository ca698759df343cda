/*
 * NTViewSettings implements this by collecting touch input and applying it on each onTick.
 * resetTouch drops input that has not been applied yet.
 */
package com.sysazo.components.map3.view;

import com.sysazo.components.map3.NTMap;

/**
 * 地図のタッチ操作の設定と処理のインタフェース.
 */
public interface INTViewSettings {

    /**
     * 操作中のタッチ状態を解除します.
     */
    void resetTouch();

    /**
     * フレームごとにタッチ操作を地図に反映します.
     *
     * @param currentTimeMillis 現在時刻
     */
    void onTick(long currentTimeMillis);

    void setOnMapTouchListener(NTMap.NTOnMapTouchListener listener);
}
