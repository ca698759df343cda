/*
 * Identifies a palette main-data request by an NTPaletteKey and a serial, with equality and
 * hashing over both. The one-argument constructor passes DEFAULT_SERIAL. The two-argument
 * constructor stores the given serial as is, without normalizing it.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette.request;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;

public class NTPaletteMainRequestParam extends NTBaseRequestParams {

    public static final String DEFAULT_SERIAL = "";

    private String mSerial;

    private NTPaletteKey mKey;

    /**
     * コンストラクタ.
     *
     * @param key パレットキー
     */
    public NTPaletteMainRequestParam(NTPaletteKey key) {
        this(key, DEFAULT_SERIAL);
    }

    /**
     * コンストラクタ.
     *
     * @param key パレットキー
     * @param serial シリアル
     */
    public NTPaletteMainRequestParam(NTPaletteKey key, String serial) {
        mSerial = serial;
        mKey = key;
    }

    /**
     * シリアル取得.
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * パレットキー取得
     *
     * @return パレットキー
     */
    public NTPaletteKey getKey() {
        return mKey;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (obj instanceof NTPaletteMainRequestParam) {
            return equals((NTPaletteMainRequestParam) obj);
        }
        return false;
    }

    private boolean equals(NTPaletteMainRequestParam params) {
        // Both serial and key must match, so a request carrying a serial differs from the same
        // key's request made with the one-argument constructor.
        return mSerial.equals(params.getSerial())
                && mKey.equals(params.getKey());
    }

    @Override
    public int hashCode() {
        // XORs the same two fields that equals compares.
        return mSerial.hashCode() ^ mKey.hashCode();
    }
}
