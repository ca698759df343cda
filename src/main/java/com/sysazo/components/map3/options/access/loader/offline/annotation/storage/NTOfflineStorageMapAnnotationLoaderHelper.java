/*
 * Loads offline map annotation data for each language from local storage below a root directory. A
 * JSON header gives the meta info, and SQLite databases keyed by mesh name give encrypted main
 * blobs. loadMainInfoMap opens one provider per annotation key on first use through getProvider,
 * queries it for each requested mesh and decrypts each blob with a key derived from the meta info
 * identifier. Params whose lookup or decoding fails go into a bounded list, and
 * isUnavailableMainParam checks that list so callers can skip them later. destroy closes every
 * provider's databases and empties the provider map.
 */
package com.sysazo.components.map3.options.access.loader.offline.annotation.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.sysazo.components.common.fileaccessor.NTFileAccessor;
import com.sysazo.components.common.fileaccessor.NTFileReader;
import com.sysazo.components.common.fileaccessor.NTStdioAccessor;
import com.sysazo.components.common.internal.util.NTCipherUtils;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationKey;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMetaInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.request.NTMapAnnotationMainRequestParam;
import com.sysazo.components.map3.options.access.loader.offline.annotation.INTOfflineMapAnnotationLoaderHelper;
import com.sysazo.components.map3.render.ndk.NTNvDigestUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NTOfflineStorageMapAnnotationLoaderHelper implements INTOfflineMapAnnotationLoaderHelper {

    private static final String ANNOTATION_ROOT_DIRECTORY = "map/annotation";
    private static final String HEADER_ENTRY = "header.json";
    /**
     * Cap on the unavailable list; once it holds more than this, the oldest entries are dropped
     * first.
     */
    private static final int MAX_UNAVAILABLE_PARAM_SIZE = 1000;

    private Context mContext;
    private final String mAnnotationRootPath;
    /**
     * One provider per annotation key, so each language's databases are opened once; getProvider
     * fills it and destroy empties it.
     */
    private HashMap<NTMapAnnotationKey, NTOfflineStorageMapAnnotationProvider> mDatabaseProviderMap;
    /**
     * Params that had no row or could not be decoded, in insertion order with the oldest at index
     * 0; the same param can appear more than once.
     */
    private final List<NTMapAnnotationMainRequestParam> mUnavailableMainParamList;

    /**
     * Plain open helper over an existing database file. The empty callbacks create no schema and
     * migrate nothing, and overriding onDowngrade replaces SQLiteOpenHelper's default of throwing
     * when the file's version is newer.
     */
    private static class NTOfflineStorageMapAnnotationDatabase extends SQLiteOpenHelper {

        private static final int DB_VERSION = 1;
        private static final String COLUMN_MESH = "mesh";
        private static final String COLUMN_DATA = "data";

        public NTOfflineStorageMapAnnotationDatabase(Context context, String storageFilepath) {
            super(context, storageFilepath, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

    private static class NTOfflineStorageMapAnnotationProvider {

        /**
         * 各種DBの情報.
         */
        private enum AnnotationDBInfo {
            DEFAULT("annotation.db", "annotation"),
            TOWN("town_annotation.db", "housing_annotation");

            String databaseName;
            String tableName;

            AnnotationDBInfo(String databaseName, String tableName) {
                this.databaseName = databaseName;
                this.tableName = tableName;
            }

            public String getDatabaseName() {
                return databaseName;
            }

            public String getTableName() {
                return tableName;
            }
        }

        /**
         * Both queries bind the mesh name as a parameter, and executeQuery reads only the data
         * column of the result.
         */
        private static final String SELECT_QUERY = "SELECT * FROM " + AnnotationDBInfo.DEFAULT.getTableName() + " WHERE mesh=?";

        // 市街地モード用のDBのクエリ.
        private static final String SELECT_QUERY_TOWN = "SELECT * FROM " + AnnotationDBInfo.TOWN.getTableName() + " WHERE mesh=?";

        // 通常のアノテーションのDBハンドラ.
        private SQLiteOpenHelper mOpenHelper;

        // 市街地用のアノテーションのDBハンドラ.
        private SQLiteOpenHelper mOpenHelperTown;

        /**
         * The town helper is created only when its file exists, so mOpenHelperTown may stay null;
         * the default helper is created without checking for its file.
         */
        public NTOfflineStorageMapAnnotationProvider(Context context, String filepath) {
            // 市街地用のアノテーションのDBファイル.
            File townAnnoFile = new File(filepath, AnnotationDBInfo.TOWN.getDatabaseName());
            if (townAnnoFile.exists()) {
                mOpenHelperTown = new NTOfflineStorageMapAnnotationDatabase(context, townAnnoFile.getPath());
            }

            // 通常のアノテーションのDBファイル.
            File annoFile = new File(filepath, AnnotationDBInfo.DEFAULT.getDatabaseName());
            mOpenHelper = new NTOfflineStorageMapAnnotationDatabase(context, annoFile.getPath());
        }

        /**
         * Each close has its own try so that a failure on the town database still lets the default
         * one close, and all exceptions are swallowed. getWritableDatabase opens a database that
         * was not yet open before it is closed.
         */
        public synchronized void destroy() {
            try {
                if (mOpenHelperTown != null) {
                    mOpenHelperTown.getWritableDatabase().close();
                }
            } catch (Exception e) {
            }
            try {
                mOpenHelper.getWritableDatabase().close();
            } catch (Exception e) {
            }
        }

        /**
         * For TOWN priority the town table is tried first, and the lookup falls back to the
         * default table when that gives null (no row, no town database or a failed query); every
         * other priority goes straight to the default table. Synchronized, so queries on one
         * provider run one at a time.
         */
        private synchronized byte[] findMainData(String meshname, NTMapDataType.NTMapDrawPriority priority) {
            // 市街地モードの場合のみ、市街地用DBタイプのクエリを行う.
            byte[] townAnnoData = null;
            switch (priority) {
                case TOWN:
                    townAnnoData = executeQuery(mOpenHelperTown, SELECT_QUERY_TOWN, meshname);
                    break;
                default:
                    break;
            }

            if (townAnnoData != null) {
                return townAnnoData;
            } else {
                return executeQuery(mOpenHelper, SELECT_QUERY, meshname);
            }
        }

        /**
         * Returns the data blob of the first matching row only, and null for a null helper, no
         * matching row or any exception; the finally block closes the cursor on every path.
         */
        private byte[] executeQuery(SQLiteOpenHelper databaseOpener, String query, String meshname) {
            if (databaseOpener == null) {
                return null;
            }

            Cursor cursor = null;
            try {
                SQLiteDatabase database = databaseOpener.getReadableDatabase();
                cursor = database.rawQuery(query, new String[] { meshname });

                byte[] mainData = null;
                int columnIndex = cursor.getColumnIndex(NTOfflineStorageMapAnnotationDatabase.COLUMN_DATA);
                if (cursor.moveToNext()) {
                    mainData = cursor.getBlob(columnIndex);
                }
                return mainData;
            } catch (Exception e) {
                return null;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * コンストラクタ.
     */
    NTOfflineStorageMapAnnotationLoaderHelper(Context context, String rootStoragePath) {
        mContext = context;

        // Example: root "/data/x" gives "/data/x/map/annotation", and each language has its own
        // subdirectory below it.
        mAnnotationRootPath = new File(rootStoragePath, ANNOTATION_ROOT_DIRECTORY).getPath();
        mDatabaseProviderMap = new HashMap<>();

        mUnavailableMainParamList = new ArrayList<>();
    }

    @Override
    public void destroy() {
        for (NTOfflineStorageMapAnnotationProvider provider : mDatabaseProviderMap.values()) {
            provider.destroy();
        }
        // Clearing the map means a later getProvider call builds fresh providers rather than
        // reusing closed ones.
        mDatabaseProviderMap.clear();
    }

    @Override
    public boolean isUnavailableMainParam(NTMapAnnotationMainRequestParam param) {
        // Linear search that relies on the param's equals; the list holds at most
        // MAX_UNAVAILABLE_PARAM_SIZE entries.
        return mUnavailableMainParamList.contains(param);
    }

    @Override
    public NTMapAnnotationMetaInfo loadMetaInfo(NTMapAnnotationKey mapAnnotationKey) {
        NTFileAccessor accessor = null;
        NTFileReader reader = null;
        try {
            // The header is read from the key's language subdirectory. Any failure, such as a
            // missing file or unparsable JSON, gives null instead of an exception, and the finally
            // block closes the reader and then the accessor.
            accessor = new NTStdioAccessor(mAnnotationRootPath, mapAnnotationKey.getLang());
            reader = accessor.openReader(HEADER_ENTRY);
            return NTMapAnnotationMetaInfo.createFromJson(new String(reader.readAll(), "UTF-8"));
        } catch (Exception exception) {
            // 何もしない
        } finally {
            if (reader != null) {
                reader.close();
            }
            if (accessor != null) {
                accessor.close();
            }
        }
        return null;
    }

    @Override
    public Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> loadMainInfoMap(NTMapAnnotationKey mapAnnotationKey, NTMapAnnotationMetaInfo metaInfo, List<NTMapAnnotationMainRequestParam> paramList) {
        Map<NTMapAnnotationMainRequestParam, NTMapAnnotationMainInfo> resultMap = new HashMap<>();
        // Without meta info there is no identifier for decryption, so an empty map is returned and
        // no param is marked unavailable.
        if (metaInfo == null) {
            return resultMap;
        }

        NTOfflineStorageMapAnnotationProvider provider = getProvider(mapAnnotationKey);
        // Failed params are recorded as unavailable and left out of the result, so the map can
        // have fewer entries than paramList.
        for (NTMapAnnotationMainRequestParam param : paramList) {
            byte[] data = provider.findMainData(param.getMeshName(), param.getMapDrawPriority());
            if (data == null) {
                addUnavailableMainParam(param);
                continue;
            }

            NTMapAnnotationMainInfo mainInfo = createMainInfo(metaInfo.getIdentifier(), data);
            if (mainInfo == null) {
                addUnavailableMainParam(param);
                continue;
            }
            resultMap.put(param, mainInfo);
        }

        return resultMap;
    }

    /**
     * Builds and caches a provider on first use; for example, a key whose language is "ja" opens
     * its databases in <root>/map/annotation/ja.
     */
    private NTOfflineStorageMapAnnotationProvider getProvider(NTMapAnnotationKey mapAnnotationKey) {
        if (mDatabaseProviderMap.containsKey(mapAnnotationKey)) {
            return mDatabaseProviderMap.get(mapAnnotationKey);
        }
        NTOfflineStorageMapAnnotationProvider provider = new NTOfflineStorageMapAnnotationProvider(mContext, new File(mAnnotationRootPath, mapAnnotationKey.getLang()).getPath());
        mDatabaseProviderMap.put(mapAnnotationKey, provider);
        return provider;
    }

    /**
     * Synchronized, and trims after every add, so the list is within the cap when the method
     * returns.
     */
    private synchronized boolean addUnavailableMainParam(NTMapAnnotationMainRequestParam param) {
        boolean result = mUnavailableMainParamList.add(param);
        reductionUnavailableParamList();
        return result;
    }

    private void reductionUnavailableParamList() {
        // Removes from the front; at 1001 entries one removal of the oldest brings the size back
        // to 1000.
        while (mUnavailableMainParamList.size() > MAX_UNAVAILABLE_PARAM_SIZE) {
            mUnavailableMainParamList.remove(0);
        }
    }

    /**
     * The decryption key is derived from the identifier through NTNvDigestUtil.encrypt. A failure
     * while decrypting or parsing gives null, which the caller treats as an unavailable param.
     */
    private static NTMapAnnotationMainInfo createMainInfo(String identifier, byte[] data) {
        if (identifier == null || data == null) {
            return null;
        }

        NTMapAnnotationMainInfo mainInfo = null;
        try {
            mainInfo = NTMapAnnotationMainInfo.createFromData(NTCipherUtils.decrypt(data, NTNvDigestUtil.encrypt(identifier)));
        } catch (Exception e) {
            // do nothing.
        }
        return mainInfo;
    }
}
