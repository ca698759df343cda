/*
 * Gives static helpers for mesh IDs. getScale works out a scale level only from the length and
 * last character of an ID string. The name, centre and neighbour lookups call static native
 * functions, and the two libraries are loaded at class initialization so those natives can bind.
 */
package com.sysazo.components.map3.render.ndk;

import android.graphics.Point;

import com.sysazo.components.common.location.NTGeoLocation;

/**
 * NV3のメッシュのクラス
 */
public class NTNvMesh {

    /**
     * 水域レイヤ
     */
    public static final byte[] WATER = {0x57, 0x54};

    /**
     * 背景レイヤ
     */
    public static final byte[] FIELD = {0x46, 0x44};


    
    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    /**
     * スケールを取得する
     *
     * @return スケール -2〜4
     */
    public static int getScale(String idStr) {
        // A null ID gives 0, the same as an unrecognized length, so callers cannot tell these
        // apart from a real scale-0 ID.
        if (idStr == null) {
            return 0;
        }

        int scale = 0;
        // Examples: "abcd" (4 chars) gives -2; a 6-char ID ending in 'c' gives -1, ending in '7'
        // gives 0; 8 chars gives 1; a 10-char ID ending in 'e' gives 2, otherwise 3; 12 chars
        // gives 4.
        switch (idStr.length()) {
            case 12:
                scale = 4;
                break;
            case 10:
                // Only lowercase a–f count here; an uppercase 'A' falls to the else branch and
                // gives 3.
                if ('a' <= idStr.charAt(9) && 'f' >= idStr.charAt(9)) {
                    scale = 2;
                } else {
                    scale = 3;
                }
                break;
            case 8:
                scale = 1;
                break;
            case 6:
                if ('a' <= idStr.charAt(5) && 'f' >= idStr.charAt(5)) {
                    scale = -1;
                } else {
                    scale = 0;
                }
                break;
            case 4:
                scale = -2;
                break;
            default:
                scale = 0;
                break;
        }
        return scale;
    }

    /**
     * メッシュIDを取得する
     *
     * @param location 緯度経度
     * @param scale スケール
     * @return メッシュID
     */
    public static String getName(NTGeoLocation location, int scale) {
        if (location == null) {
            return null;
        }
        // Longitude goes first, then latitude, both as integer milliseconds. A null location
        // returns null without calling native code.
        return ndkGetName(location.getLongitudeMillSec(), location.getLatitudeMillSec(), scale);
    }

    /**
     * メッシュの中心位置を取得する
     *
     * @param meshCode メッシュID
     * @return 中心位置 失敗時は緯度経度(0, 0)
     */
    public static NTGeoLocation getCenterLocation(String meshCode) {
        // A new location is filled in by the native call, and its boolean result is ignored.
        // Failure shows only as the default coordinates that the javadoc gives as (0, 0). Passing
        // NTGeoLocation where a Point is expected means it is a Point subtype.
        NTGeoLocation location = new NTGeoLocation();
        ndkGetCenterLocation(meshCode, location);
        return location;
    }

    /**
     * 指定中心メッシュの周辺メッシュ名を取得する
     *
     * @param strMesh 取得したい中心のメッシュID
     * @param reviseStage 補正メッシュ回数
     * @param wantStage 取得したい周辺メッシュ回数
     * @return 周辺メッシュの名称
     */
    public static String getRookName(String strMesh, int reviseStage, int wantStage) {
        // No null check; the mesh ID and both stage counts go straight to native code.
        return ndkGetRookName(strMesh, reviseStage, wantStage);
    }

    
    private static native String ndkGetName(int lng, int lat, int scale);
    private static native String ndkGetRookName(String strMesh, int reviseStage, int wantStage);
    private static native boolean ndkGetCenterLocation(String name, Point location);
}
