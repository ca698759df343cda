/*
 * Holds the map condition state enum; each state keeps a fixed public int, from NONE 0 for no
 * processing up to REFRESH 3 for a full refresh.
 */
package com.sysazo.components.map3.config;

public class NTInternalMapDataType {

    /**
     * 地図の状態を持ちます。
     */
    public enum NTMapConditionState {
        /**
         * 処理を行わない
         */
        NONE(0),
        /**
         * 更新/再描画処理を行う
         */
        INVALIDATE(1),
        /**
         * 更新/再取得処理を行う
         */
        UPDATE(2),
        /**
         * すべて新しく更新する
         */
        REFRESH(3);

        public final int value;

        NTMapConditionState(final int value) {
            this.value = value;
        }
    }
}
