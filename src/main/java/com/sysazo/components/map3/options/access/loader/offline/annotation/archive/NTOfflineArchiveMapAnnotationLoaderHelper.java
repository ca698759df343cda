/*
 * Serves the offline annotation loader from a zip archive at mArchivePath. Meta info is read from
 * header.json in the directory chosen for each annotation key, and that directory is resolved once
 * per key and cached. Main data requests are grouped by the inner zip file that holds their mesh.
 * Each inner zip is copied to a temporary file and scanned for "<mesh>.mesh" entries, which are
 * decrypted with a key derived from the meta identifier and parsed. Requests whose inner zip is
 * missing or whose data fails to decode go into a bounded list; isUnavailableMainParam reports
 * those, as well as scale-4 meshes, so the loader stops asking for them.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation.archive;

import android.content.Context;
import android.text.TextUtils;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTPlainZipAccessor;
import com.sysazo.components.common.internal.util.NTByteArrayPool;
import com.sysazo.components.common.internal.util.NTCipherUtils;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.annotation.INTOfflineMapAnnotationLoaderHelper;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;
import com.sysazo.components.map3.render.ndk.NTNvMesh;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NTOfflineArchiveMapAnnotationLoaderHelper implements INTOfflineMapAnnotationLoaderHelper {

    /** ファイルの置き場所. */
    private final String mArchivePath;
    /** データの置き場所(アノテーションキーごと). */
    private final Map<NTMapAnnotationKey, String> mAnnotationDirPath;
    /** コンテキスト. */
    private Context mContext;
    private static final String ANNOTATION_ROOT_DIR = "map/annotation";

    /**
     * A mesh name of exactly this length is grouped by its first 8 characters, so "5339452312" is
     * read from "53394523.zip"; any other name uses its own archive, so "533945" is read from
     * "533945.mesh.zip".
     */
    private static final int SCALE_2_3_DIGIT = 10;
    /** Zipファイルの拡張子. */
    private static final String ZIP_SUFFIX = ".zip";
    /** メッシュファイルの拡張子. */
    private static final String MESH_SUFFIX = ".mesh";
    private static final String MESH_ZIP_SUFFIX = MESH_SUFFIX + ZIP_SUFFIX;
    /** 展開用の一時Zipファイル名. */
    private static final String UNZIP_TARGET_MESH = "unzip_mesh.zip";
    /** ヘッダファイルの名前. */
    private static final String HEADER_ENTRY = "header.json";
    /** Zipファイルを展開する際のバッファサイズ. */
    private static final int DEFAULT_BUFFER_SIZE = 64 * 1000;

    /** 読み込み失敗したリクエストのリスト. */
    private final List<NTMapAnnotationMainRequestParam> mUnavailableMainParamList;
    /**
     * Once more than this many params are recorded, the oldest are dropped first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    /**
     * Meshes at this scale are always reported unavailable and are never read.
     */
    private static final int CITY_SCALE = 4;

    /**
     * コンストラクタ.
     *
     * @param archivePath 保存先
     */
    NTOfflineArchiveMapAnnotationLoaderHelper(Context context, String archivePath) {
        mContext = context;
        mArchivePath = archivePath;
        mAnnotationDirPath = new HashMap<>();
        // This keeps the archive path up to its last "/" and appends the temp name, so
        // "/a/b/map.zip" gives "/a/b/unzip_mesh.zip"; with no "/", lastIndexOf gives -1 and the
        // result is just "unzip_mesh.zip". Only its parent directory is used, as the place where
        // temp files are created.
        mTargetUnzipMeshFilePath = archivePath.substring(0, archivePath.lastIndexOf("/") + 1) + UNZIP_TARGET_MESH;
        mUnavailableMainParamList = new ArrayList<>();
    }

    /** 一時ファイルの置き場所. */
    private final String mTargetUnzipMeshFilePath;

    @Override
    public void destroy() {
    }

    @Override
    public synchronized boolean isUnavailableMainParam(NTMapAnnotationMainRequestParam mainRequestParam) {
        // Synchronized with the add methods because readStorageFile adds to the list while other
        // calls may check it; contains relies on the param's equals.
        if (isScale4Mesh(mainRequestParam.getMeshName())) {
            return true;
        }
        return mUnavailableMainParamList.contains(mainRequestParam);
    }

    @Override
    public NTMapAnnotationMetaInfo loadMetaInfo(NTMapAnnotationKey annotationKey) {
        NTFileAccessor accessor = null;
        NTFileReader reader = null;
        NTMapAnnotationMetaInfo metaInfo = null;
        try {
            // openReader can return null for a missing header, and the resulting
            // NullPointerException, like a JSON parse failure, is caught, so null is returned and
            // the loader records the key as unknown.
            accessor = new NTPlainZipAccessor(mArchivePath, getAnnotationDirPath(annotationKey));
            reader = accessor.openReader(HEADER_ENTRY);
            metaInfo = NTMapAnnotationMetaInfo.createFromJson(new String(reader.readAll(), "UTF-8"));
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (accessor != null) {
                accessor.close();
            }
        }
        return metaInfo;
    }

    @Override
    public Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadMainInfoMap(NTMapAnnotationKey annotationKey, NTMapAnnotationMetaInfo metaInfo, List<NTMapAnnotationMainRequestParam> mainRequestParamList) {
        return readStorageFile(annotationKey, metaInfo, createLoadMainDataGroup(mainRequestParamList));
    }

    private synchronized boolean addUnavailableMainParam(NTMapAnnotationMainRequestParam mainRequestParam) {
        boolean result = mUnavailableMainParamList.add(mainRequestParam);
        // This keeps the list at MAX_UNAVAILABLE_PARAM_SIZE: with 1000 stored, adding 3 removes
        // the 3 oldest. The trim method is not synchronized itself and is only called from these
        // two synchronized methods.
        reductionUnavailableParamList();
        return result;
    }

    private synchronized boolean addAllUnavailableMainParamList(List<NTMapAnnotationMainRequestParam> mainRequestParamList) {
        boolean result = mUnavailableMainParamList.addAll(mainRequestParamList);
        reductionUnavailableParamList();
        return result;
    }

    private void reductionUnavailableParamList() {
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    private static NTMapAnnotationMainInfo createMainInfo(String identifier, byte[] data) {
        // A null identifier or null data gives null. The decryption key is the digest of the meta
        // identifier, and any failure in decrypting or parsing also gives null, which the caller
        // records as unavailable.
        if (identifier == null || data == null) {
            return null;
        }
        NTMapAnnotationMainInfo result = null;
        try {
            String key = NTNvDigestUtil.encrypt(identifier);
            byte[] decrypted = NTCipherUtils.decrypt(data, key);
            result = NTMapAnnotationMainInfo.createFromData(decrypted);
        } catch (Exception e) {
        }
        return result;
    }

    private boolean isScale4Mesh(String meshCode) {
        // An empty or null mesh code is never treated as scale 4.
        return !TextUtils.isEmpty(meshCode) && NTNvMesh.getScale(meshCode) == CITY_SCALE;
    }

    /**
     * MeshNameからファイル名ごとに取得するデータ群を生成する.
     *
     * @param mainRequestParamList メイン情報取得リクエストパラメータリスト
     */
    private Map<String, List<NTMapAnnotationMainRequestParam>> createLoadMainDataGroup(List<NTMapAnnotationMainRequestParam> mainRequestParamList) {
        Map<String, List<NTMapAnnotationMainRequestParam>> loadDataGroup = new HashMap<>();
        for (NTMapAnnotationMainRequestParam param : mainRequestParamList) {
            if (param.getMeshName().length() == SCALE_2_3_DIGIT) {
                final String archiveName = param.getMeshName().substring(0, 8) + ZIP_SUFFIX;
                if (loadDataGroup.containsKey(archiveName)) {
                    // Ten-character meshes that share a prefix collect into one list, so one inner
                    // zip is opened for all of them.
                    loadDataGroup.get(archiveName).add(param);
                } else {
                    List<NTMapAnnotationMainRequestParam> mainRequestParamTempList = new ArrayList<>();
                    mainRequestParamTempList.add(param);
                    loadDataGroup.put(archiveName, mainRequestParamTempList);
                }
            } else {
                final String archiveName = param.getMeshName() + MESH_ZIP_SUFFIX;
                // Each other name maps to a one-element list; a later param with the same archive
                // name replaces the earlier list.
                List<NTMapAnnotationMainRequestParam> mainRequestParamTempList = new ArrayList<>();
                mainRequestParamTempList.add(param);
                loadDataGroup.put(archiveName, mainRequestParamTempList);
            }
        }
        return loadDataGroup;
    }

    /**
     * ファイル名ごとに切り分けたリストに合わせてストレージから実際にデータの実体を読み込む.
     * @param annotationKey アノテーションのキー
     * @param metaInfo アノテーションのメタ情報
     * @param mainRequestParamListMap ファイル名ごとに切り分けたメイン情報取得リクエストパラメータリスト
     * @return 取得したデータを返す
     */
    private Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> readStorageFile(NTMapAnnotationKey annotationKey, NTMapAnnotationMetaInfo metaInfo, Map<String, List<NTMapAnnotationMainRequestParam>> mainRequestParamListMap) {
        Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> mainInfoMap = new HashMap<>();
        // Without meta there is no identifier to derive the key from, so nothing is read.
        if (metaInfo == null) {
            return mainInfoMap;
        }
        NTFileAccessor accessor = null;
        FileOutputStream fos = null;
        ZipInputStream zis = null;
        NTFileReader reader = null;
        File tempFile = null;

        byte[] rawData = new byte[DEFAULT_BUFFER_SIZE];

        try {
            accessor = new NTPlainZipAccessor(mArchivePath, getAnnotationDirPath(annotationKey));
            // One temp file per call is reused for every inner zip, because opening
            // FileOutputStream truncates it; it is deleted in the finally block.
            tempFile = File.createTempFile("unzip_mesh", ZIP_SUFFIX, new File(mTargetUnzipMeshFilePath).getAbsoluteFile().getParentFile());
            for (Map.Entry<String, List<NTMapAnnotationMainRequestParam>> entry : mainRequestParamListMap.entrySet()) {
                reader = accessor.openReader(entry.getKey());
                if (reader == null) {
                    // A missing inner zip marks every param grouped under it as unavailable.
                    addAllUnavailableMainParamList(entry.getValue());
                    continue;
                }
                fos = new FileOutputStream(tempFile);
                int len;
                do {
                    // The inner zip is copied to the temp file, because ZipInputStream below is
                    // opened on that file rather than on the reader.
                    len = reader.read(rawData, DEFAULT_BUFFER_SIZE);
                    if (len <= 0) {
                        break;
                    }
                    fos.write(rawData, 0, len);
                } while (true);
                fos.flush();
                zis = new ZipInputStream(new FileInputStream(tempFile));
                // This is a copy so found params can be removed from it; scanning stops early once
                // every param in the group is matched.
                List<NTMapAnnotationMainRequestParam> mainRequestParamList = new ArrayList<>(entry.getValue());

                ZipEntry entryInZip;
                while ((entryInZip = zis.getNextEntry()) != null) {
                    try {
                        String fileName = entryInZip.getName();
                        if (mainRequestParamList.isEmpty()) {
                            break;
                        }
                        for (NTMapAnnotationMainRequestParam param : mainRequestParamList) {
                            // An entry matches a param only when its key equals the requested key
                            // and its name is the mesh name plus ".mesh".
                            if (param.getAnnotationKey().equals(annotationKey) && fileName.equals(param.getMeshName() + MESH_SUFFIX)) {
                                byte[] data = NTByteArrayPool.readToByteArray(zis, (int) entryInZip.getSize());
                                NTMapAnnotationMainInfo mainInfo = createMainInfo(metaInfo.getIdentifier(), data);
                                if (mainInfo != null) {
                                    mainInfoMap.put(param, mainInfo);
                                } else {
                                    addUnavailableMainParam(param);
                                }
                                // Removing from the list being iterated is followed at once by
                                // break, so the loop never continues over the changed list.
                                mainRequestParamList.remove(param);
                                break;
                            }
                        }
                    } finally {
                        // closeEntry runs even when reading or decoding throws, so the stream is
                        // left ready for the next entry.
                        zis.closeEntry();
                    }
                }
                // Params whose entry never appeared in the inner zip get no result and are not
                // added to the unavailable list.
                reader.close();
                fos.close();
                zis.close();
            }

        } catch (Exception e) {
        } finally {
            if (accessor != null) {
                accessor.close();
            }
            if (reader != null) {
                reader.close();
            }
            if (tempFile != null) {
                tempFile.delete();
            }

            // Streams already closed in the loop are closed again here; an IOException from this
            // is ignored.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (zis != null) {
                    zis.closeEntry();
                    zis.close();
                }
            } catch (IOException e) {
            }
        }
        // After an exception the remaining archives are skipped, and only the entries decoded up
        // to that point are returned.
        return mainInfoMap;
    }

    /**
     * アノテーションの格納場所を取得.
     *
     * @param annotationKey アノテーションのキー
     * @return 格納場所
     */
    private synchronized String getAnnotationDirPath(NTMapAnnotationKey annotationKey) {
        // A cached non-empty path is reused; a missing or empty entry is resolved again.
        if (mAnnotationDirPath.containsKey(annotationKey) && !TextUtils.isEmpty(mAnnotationDirPath.get(annotationKey))) {
            return mAnnotationDirPath.get(annotationKey);
        }
        String loadPath;
        // For the default key, the language subdirectory is used only if its header.json opens and
        // reads; otherwise, or on any exception, the root directory is used. Other keys always use
        // the language subdirectory without checking it.
        if (NTMapAnnotationKey.createDefaultKey().equals(annotationKey)) {
            String lang = annotationKey.getLang();
            NTFileAccessor accessor = null;
            NTFileReader reader = null;
            try {
                accessor = new NTPlainZipAccessor(mArchivePath, ANNOTATION_ROOT_DIR + "/" + lang);
                reader = accessor.openReader(HEADER_ENTRY);
                if (reader != null) {
                    if (reader.readAll() != null) {
                        loadPath = ANNOTATION_ROOT_DIR + "/" + lang;
                    } else {
                        loadPath = ANNOTATION_ROOT_DIR;
                    }
                } else {
                    loadPath = ANNOTATION_ROOT_DIR;
                }
            } catch (Exception e){
                loadPath = ANNOTATION_ROOT_DIR;
            } finally {
                if (reader != null) {
                    reader.close();
                }
                if(accessor != null) {
                    accessor.close();
                }
            }

        } else {
            loadPath = ANNOTATION_ROOT_DIR + "/" + annotationKey.getLang();
        }
        // The result is cached, including a fallback to the root, so the header check runs once
        // per key.
        mAnnotationDirPath.put(annotationKey, loadPath);
        return loadPath;
    }
}
