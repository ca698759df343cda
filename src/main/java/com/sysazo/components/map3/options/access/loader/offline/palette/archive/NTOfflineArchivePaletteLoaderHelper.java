/*
 * Loads the palette main info from a zip archive by reading one fixed file under the palette root
 * directory. It also remembers request parameters that produced no palette, so callers can skip
 * them through isUnavailableMainParam. Only a key whose language is "ja" and whose name is empty
 * is read. Every other key is recorded as unavailable at once and gets null. The record is a list
 * guarded by this object's lock and trimmed oldest-first to 1000 entries after each addition.
 */
package com.sysazo.components.map3.options.access.loader.offline.palette.archive;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.internal.util.NTLog;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteKey;
import com.sysazo.components.map3.options.access.loader.common.value.palette.NTPaletteMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.palette.request.NTPaletteMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.palette.INTOfflinePaletteLoaderHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 配色データのオフラインローダーのヘルパークラス(アーカイブ用)
 */
public class NTOfflineArchivePaletteLoaderHelper implements INTOfflinePaletteLoaderHelper {

    /** パレットデータのルートディレクトリ */
    private static final String PALETTE_ROOT_DIR = "map/palette";

    /**
     * ローカルに存在しない配列検索リクエストのキャッシュサイズ
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    private Context mContext;

    /**
     * アーカイブのパス
     */
    private final String mArchivePath;

    /**
     * ローカルに存在する可能性が無いリクエストパラメータのリスト
     */
    private final List<NTPaletteMainRequestParam> mUnavailableMainParamList;

    public NTOfflineArchivePaletteLoaderHelper(Context context, final String archivePath) {
        mContext = context;
        mArchivePath = archivePath;

        mUnavailableMainParamList = new ArrayList<NTPaletteMainRequestParam>();
    }

    @Override
    public synchronized boolean isUnavailableMainParam(NTPaletteMainRequestParam request) {
        // List.contains compares with equals, so a match means an equal parameter was recorded
        // earlier, not necessarily the same instance.
        return mUnavailableMainParamList.contains(request);
    }

    @Override
    public NTPaletteMainInfo loadMainInfoMap(NTPaletteKey paletteKey, final NTPaletteMainRequestParam mainRequestParam) {
        NTPaletteMainInfo paletteMainInfo = null;
        if (TextUtils.equals(paletteKey.getLang(), "ja")
                && TextUtils.equals(paletteKey.getName(), "")) {
            NTFileAccessor accessor;
            try {
                // A failure to open the archive is logged and rethrown unchecked, so it reaches
                // the caller instead of marking the parameter unavailable.
                accessor = new NTPlainZipAccessor(mArchivePath, PALETTE_ROOT_DIR);
            } catch (IOException e) {
                NTLog.logError(getClass().getName().toString(), e);
                throw new RuntimeException(e);
            }
            NTFileReader reader = null;
            byte[] jsonData;
            try {
                reader = accessor.openReader("2.rms");
                jsonData = reader.readAll();
            } finally {
                if (reader != null) {
                    reader.close();
                }
                accessor.close();
            }
            paletteMainInfo = NTPaletteMainInfo.create(jsonData);

            // A null result from create is treated as missing data, so the parameter is recorded
            // and later lookups for it can be skipped.
            if (paletteMainInfo == null) {
                addUnavailableMainParam(mainRequestParam);
            }
        } else {
            addUnavailableMainParam(mainRequestParam);
        }
        return paletteMainInfo;
    }

    /**
     * ローカルに存在する可能性のないリクエストパラメータを追加する
     */
    private synchronized boolean addUnavailableMainParam(NTPaletteMainRequestParam param) {
        // No check is made for an existing equal entry, so repeated failures for one parameter
        // take several slots.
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
        // Must run under this object's lock; both callers are synchronized. Removing index 0 drops
        // the oldest entries first, e.g. 1001 entries lose one and return to 1000.
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    @Override
    public void destroy() {
    }
}
