/*
 * Serves offline map main data and metadata from a directory tree that sits under a caller-given
 * root. Main data comes from two NTNvAmsStdMeshLoader instances: a default one and a town one.
 * Requests with TOWN priority try the town loader first and fall through to the default loader.
 * Meshes missing from both are filled with land or water bytes, with the parent check made against
 * the default loader. Requests whose bytes cannot be parsed go into a bounded failure list that
 * isUnavailableMainParam reads. Metadata comes from a UTF-8 header.json file.
 */
package com.sysazo.components.map3.options.access.loader.offline.map.storage;

import android.content.Context;

import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.NTMapMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.map.request.NTMapMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.map.INTOfflineMapLoaderHelper;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvAmsStdMeshLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * オフライン地図の読み込みを担当するストレージデータ用ヘルパー.<br>
 */
public class NTOfflineStorageMapLoaderHelper implements INTOfflineMapLoaderHelper {

    /**
     * Every path below is resolved relative to the directoryPath passed to the constructor.
     */
    private static final String MAP_ROOT_DIRECTORY = "map/vformat";
    private static final String MAP_DEFAULT_DIRECTORY = MAP_ROOT_DIRECTORY + "/ams";
    private static final String MAP_TOWN_DIRECTORY = MAP_ROOT_DIRECTORY + "/ams_town";
    private static final String HEADER_ENTRY = "header.json";
    private static final String HEADER_CHARSET = "UTF-8";
    /**
     * Cap on remembered failures; the oldest entries are dropped first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    /** スケールが4のメッシュは、親メッシュの有無により陸地/海のデータを使い分ける. */
    private static final int CITY_SCALE = 4;

    private final String mMapRootPath;
    private final NTNvAmsStdMeshLoader mAmsDefaultMeshLoader;
    private final NTNvAmsStdMeshLoader mAmsTownMeshLoader;
    private final List<NTMapMainRequestParam> mUnavailableMainParamList;
    private final Context mContext;

    public NTOfflineStorageMapLoaderHelper(Context context, String directoryPath) {
        mContext = context;
        // The header.json lookup in loadMetaInfo is made under this path.
        mMapRootPath = new File(directoryPath, MAP_ROOT_DIRECTORY).getPath();
        // The two loaders point at sibling directories and are built with different boolean flags.
        mAmsDefaultMeshLoader = new NTNvAmsStdMeshLoader(new File(directoryPath, MAP_DEFAULT_DIRECTORY).getPath(), true);
        mAmsTownMeshLoader = new NTNvAmsStdMeshLoader(new File(directoryPath, MAP_TOWN_DIRECTORY).getPath(), false);
        mUnavailableMainParamList = new ArrayList<>();
    }

    @Override
    public void destroy() {
        // Both loaders are released, even if one was never used.
        mAmsDefaultMeshLoader.destroy();
        mAmsTownMeshLoader.destroy();
    }

    @Override
    public boolean isUnavailableMainParam(NTMapMainRequestParam param) {
        // No scale check is made here. Only params whose data failed to parse are reported,
        // matched by equality.
        return mUnavailableMainParamList.contains(param);
    }

    @Override
    public NTMapMetaInfo loadMetaInfo() {
        final File metaInfoFile = new File(mMapRootPath, HEADER_ENTRY);
        // A missing header file yields null without any read being attempted.
        if (metaInfoFile.exists()) {
            FileInputStream inputStream;
            byte[] rootData;
            try {
                inputStream = new FileInputStream(metaInfoFile);
                // The buffer is sized from available() and filled by a single read call.
                rootData = new byte[inputStream.available()];
                inputStream.read(rootData);
                inputStream.close();
                String stringMetaInfoData = new String(rootData, HEADER_CHARSET);
                // The parsed value is returned directly; any IOException along the way yields
                // null.
                return NTMapMetaInfo.create(stringMetaInfoData);

            } catch (IOException e) {
                return null;
            }
        }
        return null;
    }

    @Override
    public Map<NTMapMainRequestParam, NTMapMainInfo> loadMainInfoMap(List<NTMapMainRequestParam> requestList) {
        Map<NTMapMainRequestParam, NTMapMainInfo> dataMap = new HashMap<>();
        for (NTMapMainRequestParam param : requestList) {
            byte[] mainByteArray = null;
            // Only TOWN gets special handling; every other priority goes straight to the default
            // case.
            switch (param.getDrawPriority()) {
                case TOWN:
                    // If the town loader is not valid, mainByteArray stays null and control falls
                    // through.
                    if (mAmsTownMeshLoader.isValid()) {
                        mainByteArray = mAmsTownMeshLoader.load(param.getMeshName());
                    }
                    //  TOWNデータを読み取り用意していたら終了.
                    if (mainByteArray != null) {
                        // Leaving the switch only when town data was found is what keeps the
                        // default loader from overwriting it.
                        break;
                    }
                    //  Townデータがなければデフォルトデータを読み込む.
                default:
                    // Reached for every non-TOWN priority, and for TOWN when the town loader was
                    // invalid or had no entry for the mesh.
                    mainByteArray = mAmsDefaultMeshLoader.load(param.getMeshName());
            }

            if (mainByteArray == null) {
                // This fallback runs after both loaders, so a TOWN request can end here as well.
                mainByteArray = load2Byte(param.getMeshName());
            }
            // A null from create puts the param on the failure list, so the returned map holds
            // only parsed entries.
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
        // Duplicates are allowed, so repeated failures of one param each take a slot.
        boolean result = mUnavailableMainParamList.add(param);
        reductionUnavailableParamList();
        return result;
    }

    /**
     * 取得に失敗したメッシュ情報の最大サイズを制限.
     */
    private void reductionUnavailableParamList() {
        // The list grows by one per add, so at 1001 entries a single removal from the front brings
        // it back to 1000.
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
            // The first ten characters are treated as the parent mesh code; codes shorter than ten
            // characters make substring throw.
            String basicMesh = meshCode.substring(0, 10);

            // 親メッシュの有無を確認する
            if (mAmsDefaultMeshLoader.load(basicMesh) != null) {
                // 親メッシュとして存在すれば陸地データ
                mMainByteArray = NTNvMesh.FIELD;
            } else {
                // それ以外は海
                mMainByteArray = NTNvMesh.WATER;
            }
        } else {
            // Any missing mesh that is not scale 4 is treated as water.
            mMainByteArray = NTNvMesh.WATER;
        }
        return mMainByteArray;
    }
}
