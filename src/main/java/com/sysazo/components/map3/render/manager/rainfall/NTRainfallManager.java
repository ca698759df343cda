/*
 * Fetches rainfall data for the visible meshes and hands it to the rainfall layer, keeping one
 * heap mesh loader per rainfall time. Each loaded result spreads its per-time byte arrays into the
 * matching loaders, and the layer draws from the loader of the selected draw time. On each camera
 * update with a visible condition and a non-empty mesh array, it grows loader capacities, looks up
 * uncached meshes in the loader's cache (keyed by the convert date when one is set), queues
 * requests for misses, and rebinds the layer if the draw time changed. A convert time reported by
 * a result becomes the new convert date, clearing all caches and notifying the listener. init must
 * run first, because later calls use the layer and current loader it sets.
 */
package com.sysazo.components.map3.render.manager.rainfall;

import com.sysazo.components.map3.config.NTMapDataType.NTRainfallTime;
import com.sysazo.components.map3.options.access.loader.INTRainfallLoader;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.NTRainfallKey;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.rainfall.request.NTRainfallMainRequestResult;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.layer.rainfall.NTRainfallLayer;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.microedition.khronos.opengles.GL11;

public class NTRainfallManager extends NTAbstractGLManager {

    public interface NTRainfallConvertTimeListener {
        void onChange(Date convertTime);
    }

    /**
     * Each per-time loader starts at capacity 1; resizeCache grows all of them to the visible mesh
     * count.
     */
    private static final int DEFAULT_CACHE_CAPACITY = 1;

    private static final TimeZone FORMAT_TIME_ZONE = TimeZone.getTimeZone("Asia/Tokyo");

    /**
     * Minute-precision format in the Tokyo zone set in the constructor; SimpleDateFormat is not
     * thread-safe, and every use here is inside a synchronized path of this manager.
     */
    private final SimpleDateFormat CONVERT_TIME_DATE_FORMATTER = new SimpleDateFormat("yyyyMMddHHmm", Locale.US);

    /**
     * One loader per NTRainfallTime value, filled in the constructor and emptied by destroyCache.
     */
    private final Map<NTRainfallTime, NTNvHeapMeshLoader> mHeapMeshLoaderMap;

    private NTRainfallCondition mCondition;
    private INTRainfallLoader mRainfallLoader;
    private NTRainfallConvertTimeListener mRainfallConvertTimeListener;
    private NTRainfallLayer mRainfallLayer;

    private NTNvHeapMeshLoader mCurrentHeapMeshLoader;
    /**
     * Time whose loader the layer is drawing; null after clearDrawCache, which makes
     * updateRainfall rebind the layer to the draw-time loader.
     */
    private NTRainfallTime mCurrentRainfallTime;
    private NTRainfallTime mDrawRainfallTime;
    /**
     * When null, requests carry no date key and the newest loaded convert time is adopted.
     */
    private Date mConvertDate;

    public NTRainfallManager(NTMapGLContext mapGLContext, INTRainfallLoader rainfallLoader) {
        super(mapGLContext);

        CONVERT_TIME_DATE_FORMATTER.setTimeZone(FORMAT_TIME_ZONE);
        mRainfallLoader = rainfallLoader;

        mHeapMeshLoaderMap = new EnumMap<>(NTRainfallTime.class);
        for (NTRainfallTime rainfallTime : NTRainfallTime.values()) {
            NTNvHeapMeshLoader heapMeshLoader = new NTNvHeapMeshLoader(DEFAULT_CACHE_CAPACITY);
            mHeapMeshLoaderMap.put(rainfallTime, heapMeshLoader);
        }

        mConvertDate = null;
        mCurrentRainfallTime = null;
        mDrawRainfallTime = NTRainfallTime.CURRENT_TIME;
    }

    @Override
    public void init() {
        mRainfallLayer = mMapGLContext.getMapEnvironment().getGLLayerHelper().getRainfallLayer();

        mCurrentRainfallTime = NTRainfallTime.CURRENT_TIME;
        mDrawRainfallTime = mCurrentRainfallTime;
        mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawRainfallTime);
        mRainfallLayer.setMeshLoader(mCurrentHeapMeshLoader);
    }

    /**
     * Unlike onStop, pausing keeps all cached rainfall data.
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        clearCache();
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        clearCache();
        destroyCache();
        super.onDestroy();
    }

    public void setRainfallConvertTimeListener(NTRainfallConvertTimeListener listener) {
        mRainfallConvertTimeListener = listener;
    }

    /**
     * clearDrawCache nulls the current time, so the next update rebinds the layer even for the
     * same time; per-time data is kept, so switching times needs no refetch.
     */
    public synchronized void setDrawRainfallTime(NTRainfallTime drawRainfallTime) {
        clearDrawCache();
        mDrawRainfallTime = drawRainfallTime;
        invalidate();
    }

    public NTRainfallTime getDrawRainfallTime() {
        return mDrawRainfallTime;
    }

    public synchronized void setConvertDate(Date convertDate) {
        mConvertDate = convertDate;
        // Cached meshes were keyed by the old date, so all data is dropped.
        clearCache();
        invalidate();
    }

    public Date getConvertDate() {
        return mConvertDate;
    }

    public synchronized void setCondition(NTRainfallCondition condition) {
        // Reference comparison: passing the attached object again does nothing.
        if (mCondition == condition) {
            // 条件が同じなので処理しない。
            return;
        }

        if (mCondition != null) {
            // 古い条件のリスナを削除。
            mCondition.setStatusChangeListener(null);
        }

        mCondition = condition;
        if (mCondition != null) {
            // 新しい条件のリスナ追加。
            mCondition.setStatusChangeListener(new NTRainfallCondition.NTOnRainfallStatusChangeListener() {
                @Override
                public void onChangeStatus(boolean requireClearCache) {
                    if (requireClearCache) {
                        clearCache();
                    }
                    // Reads the current condition, so the layer follows whichever flag changed.
                    mRainfallLayer.set3D(mCondition.is3D());
                    mRainfallLayer.setSnowEdge(mCondition.isSnowEdge());
                    invalidate();
                }
            });
            mRainfallLayer.set3D(mCondition.is3D());
            mRainfallLayer.setSnowEdge(mCondition.isSnowEdge());
        }

        // Attaching, replacing or clearing a condition always drops both caches.
        clearCache();
        invalidate();
    }

    public synchronized void clearCondition() {
        setCondition(null);
    }

    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment environment) {
        super.updateCamera(gl, environment);
        updateRainfall(gl, environment);
    }

    private void updateRainfall(GL11 gl, INTMapEnvironment environment) {
        if (mCondition == null || !mCondition.isVisible()) {
            // 降水条件が無いか非表示の場合、キャッシュを削除。
            clearDrawCache();
            return;
        }

        String[] meshArray = environment.getMeshArray();
        if (meshArray == null || meshArray.length == 0) {
            // レイヤIDリストがない場合、キャッシュをクリア。
            clearDrawCache();
            return;
        }

        List<String> meshList = Arrays.asList(meshArray);
        // キャッシュの更新。
        resizeCache(meshList.size());

        // 降水データの取得。
        fetchRainfallIfNeeded(meshList);

        // Runs after fetching, so a rebound loader already holds this pass's pushed data.
        if (mCurrentRainfallTime != mDrawRainfallTime) {
            mCurrentHeapMeshLoader = mHeapMeshLoaderMap.get(mDrawRainfallTime);
            mRainfallLayer.setMeshLoader(mCurrentHeapMeshLoader);
            mCurrentRainfallTime = mDrawRainfallTime;
        }
    }

    private void fetchRainfallIfNeeded(List<String> layerIdList) {
        for (String layerId : layerIdList) {
            // Only the drawn loader is checked; loadSuccessRainfall fills the loader of each time
            // present in a result.
            if (hasCache(layerId)) {
                // キャッシュがある場合、取得をスキップ。
                continue;
            }

            // キーの作成。
            String dateKey = null;
            if (mConvertDate != null) {
                dateKey = CONVERT_TIME_DATE_FORMATTER.format(mConvertDate);
            }
            NTRainfallMainRequestParam requestParam = new NTRainfallMainRequestParam(layerId, new NTRainfallKey(dateKey));

            // キャッシュデータを取得。
            NTRainfallMainRequestResult requestResult = getRainfallMainRequestResult(requestParam);
            if (requestResult != null) {
                // Convert time is handled first: a changed time clears every cache and later
                // meshes in this loop use the new date key, and the rainfall pushed next survives
                // the clear.
                loadSuccessConvertTime(requestResult.getMainInfo().getConvertTime());
                loadSuccessRainfall(requestResult.getRequestParam().getMeshName(), requestResult.getMainInfo().getRainfallData());
            } else {
                // キャッシュにデータがない場合、通信を依頼。
                mRainfallLoader.addMainRequestQueue(requestParam);
            }
        }
    }

    /**
     * On an exact-key miss with a convert date set, falls back to the date-free entry and accepts
     * it only if its convert time parses to exactly the convert date.
     */
    private NTRainfallMainRequestResult getRainfallMainRequestResult(NTRainfallMainRequestParam requestParam) {
        NTRainfallMainRequestResult result = mRainfallLoader.getMainCacheData(requestParam);
        if (result != null) {
            // キャッシュが取得出来たのでそれを返す。
            return result;
        }

        if (mConvertDate == null) {
            // 反映時間指定なし、かつ降水データがないので取得できない。
            return null;
        }

        // 反映時間を指定しない場合の降水情報の取得。
        NTRainfallMainRequestParam dateFreeRequestParam = new NTRainfallMainRequestParam(requestParam.getMeshName(), new NTRainfallKey());
        NTRainfallMainRequestResult dateFreeResult = mRainfallLoader.getMainCacheData(dateFreeRequestParam);
        if (dateFreeResult == null) {
            // 反映時間無指定の降水データもないので取得できない。
            return null;
        }

        // 取得した反映時間なしデータの時間を取得。
        Date rainfallDate;
        // Any exception, including a null or unparsable time, makes the fallback fail.
        try {
            String rainfallActualDate = dateFreeResult.getMainInfo().getConvertTime();
            rainfallDate = CONVERT_TIME_DATE_FORMATTER.parse(rainfallActualDate);
        } catch (Exception e) {
            // 時間の取得が出来ず、処理不可。
            return null;
        }

        // A convert date carrying seconds or milliseconds never equals a parsed minute-precision
        // time, so this fallback then fails.
        if (mConvertDate.equals(rainfallDate)) {
            // 同じ反映時間のデータなのでこのデータを利用。
            return dateFreeResult;
        }

        return null;
    }

    private synchronized void loadSuccessConvertTime(String time) {
        try {
            Date date = CONVERT_TIME_DATE_FORMATTER.parse(time);
            // An equal time changes nothing; a new one clears caches through setConvertDate, then
            // the listener receives the parsed date.
            if (mConvertDate == null || date.compareTo(mConvertDate) != 0) {
                setConvertDate(date);
                if (mRainfallConvertTimeListener != null) {
                    mRainfallConvertTimeListener.onChange(date);
                }
            }
        } catch (ParseException ignore) {
            // 反映時刻がパースできない場合は無視する。
        }
    }

    private void loadSuccessRainfall(String meshName, Map<NTRainfallTime, byte[]> map) {
        for (Map.Entry<NTRainfallTime, byte[]> entry : map.entrySet()) {
            NTRainfallTime time = entry.getKey();
            byte[] rainfallData = entry.getValue();
            mHeapMeshLoaderMap.get(time).push(meshName, rainfallData);
        }
    }

    private void resizeCache(int newCapacity) {
        // Only the drawn loader's capacity is compared, and all loaders are grown together
        // whenever it is too small.
        if (mCurrentHeapMeshLoader.getCapacity() < newCapacity) {
            for (NTNvHeapMeshLoader meshLoader : mHeapMeshLoaderMap.values()) {
                meshLoader.jumpUpCapacity(newCapacity);
            }
        }
    }

    private boolean hasCache(String layerId) {
        return mCurrentHeapMeshLoader.hasCache(layerId);
    }

    private void clearCache() {
        clearDrawCache();
        clearDataCache();
    }

    /**
     * 雨雲の各時刻のデータを削除する。<br>
     */
    private synchronized void clearDataCache() {
        for (NTNvHeapMeshLoader meshLoader : mHeapMeshLoaderMap.values()) {
            meshLoader.clear();
        }
        mCurrentHeapMeshLoader.clear();
    }

    /**
     * 画面での雨雲の表示用のキャッシュと時刻関連のフィールドを削除する。<br>
     */
    private synchronized void clearDrawCache() {
        // The null check makes repeated calls clear the layer only once until updateRainfall binds
        // a loader again.
        if (mCurrentRainfallTime != null) {
            mRainfallLayer.clearCache();
            mCurrentRainfallTime = null;
        }
    }

    /**
     * Called from onDestroy after clearCache; releases every loader and empties the map.
     */
    private synchronized void destroyCache() {
        for (NTNvHeapMeshLoader meshLoader : mHeapMeshLoaderMap.values()) {
            meshLoader.destroy();
        }
        mHeapMeshLoaderMap.clear();
    }
}
