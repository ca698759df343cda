/*
 * Wraps palette data received as a ZIP archive together with a serial read from inside it. create
 * rejects null or empty input; then getSerial extracts the PALETTE_T entry with NTMapZipUtils and
 * reads a fixed slice of its bytes as the serial. If that fails or yields an empty string, no
 * instance is made. A non-null instance therefore always carries a non-empty serial and the ZIP
 * bytes exactly as passed in.
 */
package com.sysazo.components.map3.options.access.loader.common.value.palette;

import android.text.TextUtils;

import com.sysazo.components.map3.util.NTMapZipUtils;

import java.util.Arrays;

public class NTPaletteMainInfo {

    private static final String ENTRY_PALETTE_T_NAME = "PALETTE_T";

    /**
     * Zipからシリアルを取得するためにスキップするサイズ.
     */
    private static final int ZIP_SERIAL_SKIP_SIZE = 4;

    /**
     * Zipから取得するシリアルのサイズ.
     */
    private static final int ZIP_SERIAL_TAKE_SIZE = 10;

    /** シリアル. */
    private final String mSerial;

    /** バイナリデータ. */
    private final byte[] mPaletteData;

    /**
     * コンストラクタ.
     *
     * @param serial シリアル
     * @param paletteData パレットデータ（バイナリ)
     */
    private NTPaletteMainInfo(String serial, byte[] paletteData) {
        mSerial = serial;
        mPaletteData = paletteData;
    }

    /**
     * シリアル取得
     *
     * @return シリアル
     */
    public String getSerial() {
        return mSerial;
    }

    /**
     * パレットデータ取得
     *
     * @return パレットデータ
     */
    public byte[] getPaletteData() {
        return mPaletteData;
    }

    /**
     * {@link NTPaletteMainInfo}を生成します.
     *
     * @param zipData Zipデータ
     * @return 生成した{@link NTPaletteMainInfo}
     */
    public static NTPaletteMainInfo create(byte[] zipData) {
        if (zipData == null || zipData.length == 0) {
            return null;
        }
        /*
         * ZIPのヘッダからシリアルを取得.
         * Zipデータ自身が取得できているからといって
         * シリアルが取得できているとは限らないので
         * シリアルが取得できない場合は無視する.
         */
        String serial = getSerial(zipData);
        if (TextUtils.isEmpty(serial)) {
            return null;
        }
        // The whole ZIP archive, not just the extracted entry, is kept as the palette data.
        return new NTPaletteMainInfo(serial, zipData);
    }

    /**
     * ZIPからシリアルを取得.<br>
     * PALETTE_Tエントリの先頭をスキップした位置からシリアルを取得.
     *
     * @param zipData Zipデータ
     * @return シリアル
     */
    private static String getSerial(byte[] zipData) {
        byte[] entryPaletteT = NTMapZipUtils.extractEntry(zipData, ENTRY_PALETTE_T_NAME);
        // The entry must hold at least 14 bytes (4 skipped plus 10 read): a 13-byte entry returns
        // null, while a 20-byte entry yields its bytes 4 through 13.
        if (entryPaletteT == null || entryPaletteT.length < ZIP_SERIAL_TAKE_SIZE + ZIP_SERIAL_SKIP_SIZE) {
            return null;
        }
        byte[] serialBytes = Arrays.copyOfRange(entryPaletteT, ZIP_SERIAL_SKIP_SIZE, ZIP_SERIAL_TAKE_SIZE + ZIP_SERIAL_SKIP_SIZE);
        if (serialBytes == null || serialBytes.length == 0) {
            return null;
        }
        // The ten bytes are decoded with the platform default charset.
        return new String(serialBytes);
    }
}
