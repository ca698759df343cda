/*
 * Loads the palette main info from a plain file found under the map data directory in the palette
 * path. It keeps a bounded record of request parameters that yielded nothing, so callers can skip
 * them through isUnavailableMainParam. Any key whose language is not "ja" is recorded and gets
 * null without touching the file system; the key's name is not checked. The record is guarded by
 * this object's lock and trimmed oldest-first to 1000 entries after each addition.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.storage;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.common.internal.util.NTLog;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.palette.INTOfflinePaletteLoaderHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 配色データのオフラインローダーのヘルパークラス(ストレージ用)
 */
public class NTOfflineStoragePaletteLoaderHelper implements INTOfflinePaletteLoaderHelper {

    /** パレットデータのパス */
    private static final String PALETTE_PATH = "map/palette";
    /** パレットデータのファイル名 */
    private static final String PALETTE_FILE = "2.rms";

    /**
     * ローカルに存在しない配列検索リクエストのキャッシュサイズ
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    private Context mContext;

    /**
     * 地図データの親ディレクトリ
     */
    private final String mMapDataPath;

    /**
     * ローカルに存在する可能性が無いリクエストパラメータのリスト
     */
    private final List<NTPaletteMainRequestParam> mUnavailableMainParamList;

    public NTOfflineStoragePaletteLoaderHelper(Context context, final String mapDataPath) {
        mContext = context;
        mMapDataPath = mapDataPath;

        mUnavailableMainParamList = new ArrayList<NTPaletteMainRequestParam>();
    }

    @Override
    public synchronized boolean isUnavailableMainParam(NTPaletteMainRequestParam request) {
        return mUnavailableMainParamList.contains(request);
    }

    @Override
    public NTPaletteMainInfo loadMainInfoMap(NTPaletteKey paletteKey, final NTPaletteMainRequestParam mainRequestParam) {
        if (!TextUtils.equals(paletteKey.getLang(), "ja")) {
            addUnavailableMainParam(mainRequestParam);
            return null;
        }
        NTPaletteMainInfo paletteMainInfo;
        NTFileAccessor accessor;
        try {
            // A failure to open the directory accessor is logged and rethrown unchecked, and the
            // parameter is not recorded.
            accessor = new NTStdioAccessor(mMapDataPath, PALETTE_PATH);
        } catch (IOException e) {
            NTLog.logError(getClass().getName().toString(), e);
            throw new RuntimeException(e);
        }
        NTFileReader reader = null;
        byte[] jsonData;
        try {
            reader = accessor.openReader(PALETTE_FILE);
            jsonData = reader.readAll();
        } finally {
            if (reader != null) {
                reader.close();
            }
            accessor.close();
        }
        paletteMainInfo = NTPaletteMainInfo.create(jsonData);

        // A null result from create means the file held no usable palette, so the parameter is
        // recorded for later skipping.
        if (paletteMainInfo == null) {
            addUnavailableMainParam(mainRequestParam);
        }
        return paletteMainInfo;
    }

    /**
     * ローカルに存在する可能性のないリクエストパラメータを追加する
     */
    private synchronized boolean addUnavailableMainParam(NTPaletteMainRequestParam param) {
        // Equal parameters are not deduplicated, so each failure for the same request adds another
        // entry.
        boolean isSuccess = mUnavailableMainParamList.add(param);
        reductionUnavailableParamList();
        return isSuccess;
    }

    /**
     * ローカルに存在する可能性のないリクエストパラメータのリストを追加する
     */
    private synchronized boolean addAllUnavailableMainParamList(List<NTPaletteMainRequestParam> paramList) {
        boolean isSuccess = mUnavailableMainParamList.addAll(paramList);
        reductionUnavailableParamList();
        return isSuccess;
    }

    /**
     * 増えすぎたリクエストパラメータを削減する
     */
    private void reductionUnavailableParamList() {
        // Callers must hold this object's lock; both callers are synchronized. Removing index 0
        // evicts the oldest entries, keeping at most 1000.
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    @Override
    public void destroy() {
    }

}
