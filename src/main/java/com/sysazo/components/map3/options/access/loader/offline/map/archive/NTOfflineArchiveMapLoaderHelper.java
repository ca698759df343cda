/*
 * Serves offline map main data and metadata from one zip archive through a single
 * NTNvAmsZipMeshLoader. loadMainInfoMap reads each requested mesh from the archive and, when the
 * archive has no entry, substitutes land or water bytes from load2Byte. Any request whose bytes
 * cannot be parsed is recorded in a bounded list of failures. isUnavailableMainParam consults that
 * list, and it also reports every scale-4 mesh as unavailable. destroy releases the archive
 * loader.
 */
package com.sysazo.components.map3.options.access.loader.offline.map.archive;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.map.INTOfflineMapLoaderHelper;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvAmsZipMeshLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * オフライン地図の読み込みを担当するアーカイブデータ用ヘルパー.<br>
 */
public class NTOfflineArchiveMapLoaderHelper implements INTOfflineMapLoaderHelper {

    private static final String VFORMAT_VERSION_MESH = "188139";
    /**
     * Cap on remembered failures; once it is exceeded, the oldest entries are dropped first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    /** スケールが4のメッシュは、親メッシュの有無により陸地/海のデータを使い分ける. */
    private static final int CITY_SCALE = 4;

    private final NTNvAmsZipMeshLoader mAmsMeshLoader;
    /**
     * Failures in insertion order, so index 0 is always the oldest; entries are added only through
     * the synchronized addUnavailableMainParam.
     */
    private final List<NTMapMainRequestParam> mUnavailableMainParamList;

    private Context mContext;

    NTOfflineArchiveMapLoaderHelper(Context context, String zipPath) {
        mContext = context;
        mAmsMeshLoader = new NTNvAmsZipMeshLoader(zipPath);
        mUnavailableMainParamList = new ArrayList<>();
    }

    @Override
    public synchronized void destroy() {
        mAmsMeshLoader.destroy();
    }

    @Override
    public boolean isUnavailableMainParam(NTMapMainRequestParam param) {
        // Scale-4 meshes are reported unavailable whether or not their data could be read, and
        // before the failure list is consulted.
        if (isScale4Mesh(param.getMeshName())) {
            return true;
        }
        // Matching depends on NTMapMainRequestParam equality.
        return mUnavailableMainParamList.contains(param);
    }

    @Override
    public NTMapMetaInfo loadMetaInfo() {
        NTMapMetaInfo metaInfo = null;
        try {
            // Any exception from reading or parsing the version entry is swallowed, so callers get
            // null rather than an error.
            metaInfo = NTMapMetaInfo.createSerial(mAmsMeshLoader.getVformatVersion(VFORMAT_VERSION_MESH));
        } catch (Exception e) {
            //  FileLoad or Parse Error
        }
        return metaInfo;
    }

    @Override
    public Map<NTMapMainRequestParam, NTMapMainInfo> loadMainInfoMap(List<NTMapMainRequestParam> requestList) {
        Map<NTMapMainRequestParam, NTMapMainInfo> dataMap = new HashMap<>();
        for (NTMapMainRequestParam param : requestList) {
            // The archive is tried first, and only a null result triggers the synthetic fallback.
            byte[] mainByteArray = mAmsMeshLoader.load(param.getMeshName());
            if (mainByteArray == null) {
                // load2Byte returns either FIELD or WATER for any mesh name that reaches it.
                mainByteArray = load2Byte(param.getMeshName());
            }
            // A null from create puts the param on the failure list, so the returned map holds
            // only parsed entries and can be smaller than requestList.
            final NTMapMainInfo mainInfo = NTMapMainInfo.create(mainByteArray);
            if (mainInfo != null) {
                dataMap.put(param, mainInfo);
            } else {
                addUnavailableMainParam(param);
            }
        }
        return dataMap;
    }

    /**
     * 取得に失敗したメッシュ情報の参照リストに追加.
     *
     * @param param 取得に失敗したメインパラメタ
     * @return 正常に追加された場合はtrue
     */
    private synchronized boolean addUnavailableMainParam(NTMapMainRequestParam param) {
        // The list accepts duplicates, so a param that fails twice takes two slots.
        boolean result = mUnavailableMainParamList.add(param);
        reductionUnavailableParamList();
        return result;
    }

    /**
     * 取得に失敗したメッシュ情報の最大サイズを制限.
     */
    private void reductionUnavailableParamList() {
        // Each add grows the list by one, so at 1001 entries one removal from the front brings it
        // back to 1000.
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    /**
     * 地図主要データを取得.<br>
     * Scale:4のメッシュは親メッシュの有無により陸地/海のデータを返す.<br>
     *
     * @param meshCode メッシュコード
     * @return 地図主要データ byte配列
     */
    private byte[] load2Byte(String meshCode) {
        byte[] mMainByteArray;

        if (CITY_SCALE == NTNvMesh.getScale(meshCode)) {
            // The first ten characters are taken as the parent mesh code, so the code must be at
            // least ten characters long or substring throws.
            String basicMesh = meshCode.substring(0, 10);

            // 親メッシュの有無を確認する
            if (mAmsMeshLoader.load(basicMesh) != null) {
                // 親メッシュとして存在すれば陸地データ
                mMainByteArray = NTNvMesh.FIELD;
            } else {
                // それ以外は海
                mMainByteArray = NTNvMesh.WATER;
            }
        } else {
            // Any missing mesh that is not scale 4 is filled as water.
            mMainByteArray = NTNvMesh.WATER;
        }
        return mMainByteArray;
    }

    /**
     * データを読み込む対象のメッシュがScale4か.<br>
     *
     * @param meshName メッシュコード
     * @return 結果
     */
    private boolean isScale4Mesh(String meshName) {
        // Null or empty names are rejected before getScale is called.
        return !TextUtils.isEmpty(meshName) && CITY_SCALE == NTNvMesh.getScale(meshName);
    }
}
