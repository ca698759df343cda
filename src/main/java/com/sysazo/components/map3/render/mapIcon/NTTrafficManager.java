/*
 * Keeps a size-bounded LRU cache of traffic data per mesh key, fetches missing keys through the
 * loader, and turns the results into map icon labels and VICS/probe mesh data. updateLabels
 * records the visible keys and removes labels for keys that are no longer visible. It then builds
 * labels from cached entries and calls requestTraffic for cache misses. requestTraffic skips keys
 * that are cached or already in flight and posts the rest in batches. The loader callbacks
 * putTraffic and putTrafficJum fill the cache, and onSuccess marks the keys done and runs
 * updateLabels again. reload sets needsReset, so the next requestTraffic clears cached and mesh
 * data and sets resetPending, which makes the next updateLabels drop all labels; shared state is
 * guarded by one ReentrantLock plus synchronized blocks on the cache and key lists.
 */
package com.sysazo.components.map3.render.mapIcon;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.NTMap;
import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.options.access.loader.INTTrafficLoader;
import com.sysazo.components.map3.options.access.loader.online.traffic.value.NTTrafficResponse;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.layer.imagelabel.NTTrafficSpotLabel;
import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.type.NTZoomRange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交通情報のキャッシュを管理します。
 */
public class NTTrafficManager extends NTAbstractMapInformationManager
        implements INTTrafficLoader.NTTrafficRequestListener,
        NTTrafficSpotLabel.NTOnTrafficSpotLabelClickListener {

    /** VICSベースのデータを管理します。 */
    private NTNvHeapMeshLoader vicsMeshLoader;

    /** PROBEベースのデータを管理します。 */
    private NTNvHeapMeshLoader probeMeshLoader;

    /** 交通情報リクエスト処理 */
    protected final INTTrafficLoader loader;

    /** 交通情報キャッシュ */
    private LRUCache<String, NTTrafficInformation> trafficCache;

    /** 内部に保持しているキャッシュの無効要素(無効キーを表す際に利用) */
    private final NTTrafficInformation emptyInformation = new NTTrafficInformation();

    /** 交通アイコンId情報 */
    private SparseIntArray spotIconIds = null;

    /** 交通アイコンクリックリスナー */
    private NTMap.NTOnTrafficIconClickListener iconClickListener;

    /** 交通情報更新リスナー */
    private NTMap.NTOnTrafficUpdateListener updateListener;

    /** 交通情報タイプ */
    private NTMapDataType.NTTrafficDataType trafficDataType = NTMapDataType.NTTrafficDataType.NONE;

    /** VICSのデータ更新しているか */
    private boolean vicsEnabled = false;

    /** PROBEのデータを更新しているか */
    private boolean probeEnabled = false;

    /** 交通情報の付随データレイヤ */
    protected final NTMapTrafficRenderable trafficRenderable;

    /** 交通情報リクエストのパラメータ */
    private String requestParam = null;

    /** 交通情報の更新時間 */
    private String updateTime = null;

    /** 現時点で表示対象の交通情報キー一覧 */
    private String[] lastKeys;

    /** スレッドセーフ制御  */
    private Lock lock = new ReentrantLock();

    /** 交通アイコンラベルをアクティブにするか */
    private boolean showLabel = false;

    /** ラベルや保持キャッシュをリセットする必要があるか */
    private boolean needsReset = false;

    /** リセットが要請されているか */
    private boolean resetPending = false;

    /** ラベル表示 */
    private boolean labelsEnabled = true;

    /** ラベル表示可能ズームレベル範囲 */
    private NTZoomRange zoomRange;

    /** サーバから情報を取得するタイミングを制御するTimer */
    private Timer timer = null;

    /** 更新間隔 */
    private int intervalSec = 300;

    /** 更新間隔を休止させる操作がされたかどうか */
    private boolean timerPaused = false;

    /** 現在表示しているスポット群 */
    private List<NTTrafficSpotLabel> spotLabels;

    /** 前回、Tableに表示されていたキー群を保持 */
    private List<String> previousKeys;

    /** 現在表示されているキー群 */
    private List<String> loadedKeys;

    /** 現在通信を行っているキー群 */
    private List<String> requestingKeys;

    /** 表示されるべきラベルのなかでキャッシュ欠損のリスト */
    private List<String> missingKeys;

    /**
     * コンストラクタ
     * @param context コンテキスト
     * @param mapIconRenderable アイコンレイヤ
     * @param trafficRenderable 交通情報の付随データレイヤ
     * @param loader 交通情報リクエスト処理
     */
    public NTTrafficManager(Context context,
                            NTMapIconRenderable mapIconRenderable,
                            NTMapTrafficRenderable trafficRenderable,
                            INTTrafficLoader loader) {
        super(context, mapIconRenderable);
        this.loader = loader;
        this.trafficRenderable = trafficRenderable;

        // Iteration in removeLabelsOf and clearLabels synchronizes on this same object, which is
        // the synchronized wrapper's own mutex, so those loops exclude single add and remove
        // calls.
        spotLabels = Collections.<NTTrafficSpotLabel>synchronizedList(new LinkedList<NTTrafficSpotLabel>());
        previousKeys = new LinkedList<String>();
        loadedKeys = new LinkedList<String>();
        requestingKeys = new LinkedList<String>();
        missingKeys = new ArrayList<>();

        // 初期キャパシティ。以降はキャッシュのキャパシティと連動して拡張する。
        vicsMeshLoader = new NTNvHeapMeshLoader(32);
        // Both loaders start at 32. ensureCacheCapacity grows them only in its else branch, that
        // is, on calls made after the one that creates the cache.
        probeMeshLoader = new NTNvHeapMeshLoader(32);

        // A null loader is allowed here. updateLabels returns immediately in that case, so no
        // labels or requests are produced.
        if (loader != null) {
            loader.setTrafficRequestListener(this);
        }
    }

    /**
     * 参照範囲をキャッシュキャパシティとして設定します。
     *
     * @param lookupCount 参照キャッシュ数
     */
    private void ensureCacheCapacity(int lookupCount) {
        // The lock is reentrant, so this also works when called from a thread that already holds
        // it.
        lock.lock();
        int capacity;

        // 見えるキャッシュの2倍の空き余裕を持たせる
        int space = 2;
        // The capacity is twice the number of visible keys, with a floor of 64. For example, 20
        // keys give 40, raised to 64; 50 keys give 100. The cache and loaders are only raised
        // here, never shrunk.
        capacity = lookupCount * space;
        if (capacity < 64) capacity = 64;

        if (trafficCache == null) {
            trafficCache = new LRUCache<>(capacity);
        } else {
            if (trafficCache.getMaxSize() < capacity) {
                trafficCache.setMaxSize(capacity);// "参照範囲指定"より、大きいキャッシュ量が必要な場合のみ
            }
            if (vicsMeshLoader.getCapacity() < capacity) {
                vicsMeshLoader.jumpUpCapacity(capacity);// キャッシュキャパシティに合わせて拡張
            }
            if (probeMeshLoader.getCapacity() < capacity) {
                probeMeshLoader.jumpUpCapacity(capacity);// キャッシュキャパシティに合わせて拡張
            }
        }

        lock.unlock();
    }

    /**
     * 通信の再開を行います。
     */
    public void resume() {
        // This only acts if pause stopped a running timer. reload refreshes the data at once, and
        // the timer then restarts with the stored interval.
        if (timerPaused) {
            reload();
            startTimer(intervalSec);
        }
    }

    /**
     * 通信を中断します。
     */
    public void pause() {

        if (loader != null) {
            loader.onPause();
        }

        // timerPaused must be set after stopTimer, because stopTimer resets it to false. It is set
        // only when a timer was running, so resume does nothing if no timer had been started.
        if (timer != null) {
            stopTimer();
            timerPaused = true;
        }
    }

    /**
     * 終了処理を行います。
     */
    public void destroy() {
        if (loader != null) {
            loader.onDestroy();
        }

        // Labels are removed from the image layer before the native mesh loaders are destroyed.
        stopTimer();
        clearLabels();

        vicsMeshLoader.destroy();
        probeMeshLoader.destroy();
    }

    /**
     * サーバから交通アイコンと交通情報を取得するタイマーを開始します。
     * @param intervalSec 更新間隔
     */
    private void startTimer(int intervalSec) {
        // Intervals under 60 seconds are raised to 60 and logged. For example, 30 becomes 60,
        // while 300 stays 300.
        if (intervalSec < 60) {
            // 60秒未満は60秒にする
            final String message = "vics/proveの取得更新intervalに60未満の数値が設定されました。vics/proveの取得更新intervalを60秒に変更します。";
            Log.e(getClass().getSimpleName(), message);
            intervalSec = 60;
        }

        this.intervalSec = intervalSec;

        if (this.intervalSec > 0) {
            // The Timer runs as a daemon thread. Its first reload comes one interval after start,
            // then every interval after that, so 300 gives 300000 ms. reload therefore runs off
            // the caller's thread, which is why shared state is locked.
            timer = new Timer(true);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    reload();
                }
            }, this.intervalSec * 1000, this.intervalSec * 1000);
        }
    }

    /**
     * サーバから交通アイコンと交通情報を取得するタイマー処理を停止します。
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
            // Clearing the flag here means a later resume has nothing to restart.
            timerPaused = false;
        }
    }

    /**
     * キャッシュに指定指定の交通情報リソースがない場合に取得リクエストを行います。
     *
     * @param requestKeys 要求する地図交通情報キー
     */
    public void requestTraffic(String[] requestKeys) {
        // Nothing is fetched while both VICS and probe are disabled.
        if (!vicsEnabled && !probeEnabled) {
            return;
        }

        // スケールが0未満の場合はリクエストしない
        final int scale = getScaleOf(requestKeys);
        // The scale comes from the first key only. An empty array gives 0, which passes this check
        // and then finds nothing to request.
        if (scale < 0) return;

        // キャッシュ量確保
        ensureCacheCapacity(requestKeys.length);

        lock.lock();

        // Reset要請されたらRenderable系の消去、及びその次に来るサーバレスポンスをトリガにリセット
        if (needsReset) {
            // The cache is cleared, so every requested key below counts as missing and is fetched
            // again. The in-flight list is also cleared, so keys posted before the reset can be
            // posted again.
            trafficCache.clear();
            vicsMeshLoader.clear();
            probeMeshLoader.clear();

            trafficRenderable.hide();
            trafficRenderable.clear();

            loadedKeys.clear(); // resetPendingが実際にResetされるまでラベルが生きるように
            requestingKeys.clear();

            needsReset = false;
            resetPending = true;
        }

        // キャッシュに無い要求キーのみを、通信リスト候補として抽出
        List<String> requestKeyList = new LinkedList<String>();
        // A key is skipped if it is cached, including the empty placeholder set in onSuccess, or
        // if it is already being requested.
        synchronized (requestingKeys) {
            for (String requestKey : requestKeys) {
                if (!trafficCache.containsKey(requestKey) && !requestingKeys.contains(requestKey)) {
                    requestKeyList.add(requestKey);
                }
            }
        }

        // The lock is released before posting, so network submission does not block updateLabels
        // or the loader callbacks.
        lock.unlock();// lock解除

        // リクエストを複数回に分ける
        int request_range = 50;
        // Keys are posted in chunks of up to 50; for example, 120 keys go out as 50, 50 and 20. A
        // chunk is marked in flight only when postTraffic reports success, so rejected keys stay
        // eligible on the next call.
        while (requestKeyList.size() > 0) {
            List<String> requestList = new ArrayList<String>();
            for (int i = 0; i < request_range; i++) {// 一応Key数を制限
                if (requestKeyList.isEmpty()) {
                    break;
                }
                requestList.add(requestKeyList.remove(0));
            }
            if (loader.postTraffic(requestList, vicsEnabled, probeEnabled, requestParam)) {
                synchronized (requestingKeys) {
                    requestingKeys.addAll(requestList);
                }
            }
        }

    }

    /**
     * キーに対するメッシュスケール値を取得
     *
     * @param requestKeys 指定のメッシュキーリスト
     * @return 指定のキー群に対するメッシュスケール値
     */
    private int getScaleOf(String[] requestKeys) {
        // A null or empty array gives 0; otherwise the scale is read from the first key alone.
        return requestKeys == null || requestKeys.length == 0 ? 0 : NTNvMesh.getScale(requestKeys[0]);
    }

    /**
     * 指定のメッシュキーに対してラベルを表示します。
     *
     * @param env 地図環境
     * @param targetKeys 表示対象のメッシュキーリスト
     */
    public void updateLabels(INTMapEnvironment env, String[] targetKeys) {
        if (loader == null) {
            return;
        }

        // ラベルの生成・表示

        // 保持しておく（要求が間に合っていない際、レスポンスが入った際に再度、ラベル表示をすることになるはずなので）
        lastKeys = targetKeys;

        boolean on_vics = vicsEnabled;
        boolean on_probe = probeEnabled;
        if (!on_vics && !on_probe) {
            return;
        }

        // This runs before tryLock because it takes the lock itself with a blocking lock().
        ensureCacheCapacity(targetKeys.length);

        // ロックが取れない場合は処理しない
        if (!lock.tryLock()) {// unlockは当メソッド終了時
            // If another thread holds the lock, this pass is skipped rather than waiting. The next
            // call with lastKeys, such as the one made from onSuccess, redraws the labels.
            return;
        }

        // リセットリクエストがある場合のみ　ラベル全削除
        if (resetPending) {
            // Labels from before a reset stay on screen until this point, the first update after
            // requestTraffic has performed the reset.
            clearLabels();
            resetPending = false;
        }

        // 現在の行列にある有効キーの抽出
        List<String> targetKeyList = Arrays.asList(targetKeys);

        // 前回表示されていて、今回が非表示になるラベルの削除
        synchronized (previousKeys) {
            previousKeys.clear();
            synchronized (loadedKeys) {
                // The loop works on a copy because removeLabelsOf removes from loadedKeys.
                // Iterating loadedKeys directly would modify it during iteration.
                previousKeys.addAll(loadedKeys);// 前回ロードされてたものを使う
            }
            for (String previous : previousKeys) {
                if (!targetKeyList.contains(previous)) { // 今回無いものを
                    removeLabelsOf(previous); // 削除対象に
                }
            }
        }

        // キャッシュに無い想定キーの抽出
        synchronized (missingKeys) {
            // Misses are collected fresh on each pass; only a non-empty result below triggers a
            // request.
            missingKeys.clear();
        }

        // 取得済みキャッシュを展開する
        for (String cacheKey : targetKeys) {
            if (null == cacheKey) {
                continue;
            }// nullのキーは飛ばす

            // キャッシュに無い要求キーのみを、リクエスト要求候補として抽出
            synchronized (trafficCache) {
                NTTrafficInformation info = trafficCache.get(cacheKey);

                if (info == null) {
                    synchronized (missingKeys) { missingKeys.add(cacheKey); }
                    continue;
                }

                // spot(icon)情報展開
                if (info.getSpots() != null) {
                    // NTTrafficSpot
                    synchronized (loadedKeys) {
                        // A key already in loadedKeys is skipped, so repeated updates do not add
                        // duplicate labels for the same mesh.
                        boolean isAdded = loadedKeys.contains(cacheKey);
                        if (!isAdded) {
                            for (NTTrafficSpot addSpot : info.getSpots()) {
                                // When labels are disabled, the key is still recorded as loaded.
                                // Its labels are not created until the key is removed from view or
                                // a reset clears loadedKeys.
                                if (labelsEnabled) {
                                    NTTrafficSpotLabel label = createSpotLabel(cacheKey, addSpot, showLabel);
                                    // A null label means no icon mapping exists for the spot, so
                                    // that spot gets no label.
                                    if (label == null)
                                        continue;
                                    label.setClickListener(this);
                                    mapIconRenderable.getImageLabelLayer().addLabel(label);
                                    synchronized (loadedKeys) {
                                        spotLabels.add(label);
                                    }
                                }
                            }
                            loadedKeys.add(cacheKey);
                        }
                    }
                }

                // 保持データの準備
                info.prepareSpotData();
                info.prepareVicsData();
                info.prepareProbeData();
            }
        }

        // The lock is released before requestTraffic so that network posting happens outside it.
        lock.unlock();

        // キャッシュが無い情報領域があったら、取得を実行
        if (missingKeys.size() > 0) {
            // All lastKeys are passed, not only the misses, because requestTraffic filters out
            // cached and in-flight keys itself.
            requestTraffic(lastKeys);
        }
    }

    /**
     * スポットラベルを生成します。
     *
     * @param keyStr    キー情報（Labelの識別用）
     * @param spot      トラフィックスポットデータ
     * @param showLabel ラベルをアクティブにするか
     * @return          トラヒックスポットラベルの情報
     */
    private NTTrafficSpotLabel createSpotLabel(String keyStr, NTTrafficSpot spot, boolean showLabel) {

        // Without an icon id table, no spot can be drawn.
        if (spotIconIds == null)
            return null;

        int imageIndex;
        synchronized (spotIconIds) {
            // SparseIntArray.get returns 0 for an absent id, so unmapped spot ids, and those
            // mapped to zero or negative values, produce no label.
            imageIndex = spotIconIds.get(spot.getSpotId());
            if (imageIndex <= 0) {
                return null;
            }
        }

        // Labelの生成
        NTTrafficSpotLabel label = new NTTrafficSpotLabel(context,
                keyStr,
                spot);

        label.setActive(showLabel);

        if (imageIndex != 0) {
            label.setImageResId(imageIndex);
        }
        NTGeoLocation position = new NTGeoLocation(spot.getLocation().getLatitudeMillSec(),
                spot.getLocation().getLongitudeMillSec());
        // The label is placed using the spot's stored latitude and longitude, as read back through
        // the millisecond getters.
        label.updateLocation(position);
        label.setGravity(NTMapDataType.NTGravity.CENTER);

        // Without a zoom range, the label keeps its default zoom visibility.
        if (zoomRange != null) {
            label.setZoomRange(zoomRange);
        }

        return label;
    }

    @Override
    public void onTrafficSpotClick(NTTrafficSpotLabel poi) {
        if (iconClickListener != null) {
            // The clicked label's own spot data is passed to the listener.
            iconClickListener.onClick(poi.getTrafficSpot());
        }
    }

    /**
     * 指定の地図キーに該当するスポットを消去します。
     *
     * @param delKey メッシュキー文字列
     */
    private void removeLabelsOf(String delKey) {
        lock.lock();
        // Matches go into a separate list and are removed after the scan, so spotLabels is not
        // modified while it is being iterated.
        List<NTTrafficSpotLabel> removedList = new ArrayList<>();
        synchronized (spotLabels) {
            // ラベル削除
            for (NTTrafficSpotLabel label : spotLabels) {
                // Labels are matched to the mesh key they were created with (getMeshKey).
                if (label.getMeshKey().compareTo(delKey) == 0) {
                    // The label is taken off the render layer before it is dropped from the
                    // tracking list.
                    mapIconRenderable.getImageLabelLayer().removeLabel(label);
                    removedList.add(label);
                }
            }

            // 配列から順序を保ちつつ再構成して、Disposeされたラベルを除く
            for (NTTrafficSpotLabel labelRemove : removedList) {
                spotLabels.remove(labelRemove);
            }

            // 削除キーをリストから消去
            loadedKeys.remove(delKey);
        }
        lock.unlock();
    }

    /**
     * 全スポットラベルを削除します。
     */
    private void clearLabels() {
        lock.lock();

        synchronized (spotLabels) {
            for (NTTrafficSpotLabel label : spotLabels) {
                // loadedKeys is not touched here. In the reset path requestTraffic has already
                // cleared it, so labels are rebuilt on the next pass.
                mapIconRenderable.getImageLabelLayer().removeLabel(label);
            }
            spotLabels.clear();
        }
        lock.unlock();
    }

    @Override
    public void putTraffic(String requestKey, byte[] response) {
        // An existing entry is reused, so VICS or probe data already stored for the key is kept
        // while its spots are replaced.
        synchronized (trafficCache) {
            NTTrafficInformation info = trafficCache.get(requestKey);
            if (info == null) {
                info = new NTTrafficInformation();
            }

            List<NTTrafficSpot> spots = null;
            // JSONレスポンスの"icon"配列からスポットを生成する

            if (response != null && response.length > 0) {
                spots = new ArrayList<>();
                try {
                    // The bytes are decoded with the platform default charset.
                    final String jsonStr = new String(response);

                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObject.getJSONArray("icon");

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject nodeObject = jsonArray.getJSONObject(i);
                        int latitude = nodeObject.getInt("lat");
                        int longitude = nodeObject.getInt("lon");
                        // The id is hexadecimal text; for example, "1A" parses to 26. That number
                        // is the key looked up in spotIconIds.
                        final String spotIdString = nodeObject.getString("id"); // HEX
                        final String eventName = nodeObject.getString("event");

                        // Latitude and longitude are read as integers and stored unchanged in the
                        // location.
                        final NTGeoLocation spotLocation = new NTGeoLocation(latitude, longitude);
                        final int spotIdNumeric = Integer.parseInt(spotIdString, 16); // HEX -> dec

                        NTTrafficSpot spot = new NTTrafficSpot(spotIdNumeric, spotLocation, eventName, nodeObject.toString());
                        spots.add(spot);
                    }
                } catch (JSONException ignore) {
                }
            }

            // The current request parameter is stored with the spots. The put also moves the key
            // to the most recently used end of the LRU order.
            info.setSpots(spots, requestParam);
            trafficCache.put(requestKey, info);
        }
    }

    @Override
    public void putTrafficJum(String requestKey, NTTrafficResponse.NTTrafficFromatType formatType, byte[] responseJum) {
        synchronized (trafficCache) {
            NTTrafficInformation info = trafficCache.get(requestKey);
            if (info == null) {
                info = new NTTrafficInformation();
            }

            // JUMのレスポンスは Meshに展開して表示
            if (formatType == NTTrafficResponse.NTTrafficFromatType.VICS) {
                info.setVicsData(responseJum, requestParam);
                vicsMeshLoader.push(requestKey, responseJum);
            } else if (formatType == NTTrafficResponse.NTTrafficFromatType.PROBE) {
                info.setProbeData(responseJum, requestParam);
                probeMeshLoader.push(requestKey, responseJum);
            }

            trafficCache.put(requestKey, info);
        }
    }

    /**
     * 全トラヒック情報のjum 及び アイコン情報を再読み込みします。
     */
    public void reload() {
        // Only a flag is set here. The actual clearing happens inside requestTraffic under the
        // lock; if no keys have been seen yet, it waits for the first request.
        needsReset = true;

        // 更新時は、どのリクエストに対しても、サーバから情報を再度取得
        if (lastKeys != null) {
            requestTraffic(lastKeys);
        }
    }

    @Override
    public void onSuccess(List<String> keyList, String updateTime) {

        // 交通情報更新 - アイコンであって、JUMではない（JUMデータは、各受信直後に、キャッシュ構築される）
        if (!TextUtils.isEmpty(updateTime)) {
            this.updateTime = updateTime;
        } else {
            // If the server gives no update time, the local time is used, formatted as 14 digits
            // from year down to second.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.JAPAN);
            this.updateTime = sdf.format(Calendar.getInstance().getTime());
        }

        lock.lock();

        synchronized (requestingKeys) {
            for (String requestKey : keyList) {
                if (!trafficCache.containsKey(requestKey)) {
                    // Keys that received no data get the shared empty entry, so they count as
                    // cached and are not requested again until a reset or eviction.
                    trafficCache.put(requestKey, emptyInformation);
                }
                requestingKeys.remove(requestKey);
            }
        }

        lock.unlock();

        // 現在の有効領域情報を元にラベル展開を実施
        updateLabels(null, lastKeys);

        // 交通情報表示
        trafficRenderable.show();

        // 時刻更新のコールバック
        if (updateListener != null) {
            updateListener.onUpdate(this.updateTime);
        }
    }

    @Override
    public void onFailure(List<String> keyList) {
        // Failed keys are only dropped from the in-flight list, without being cached, so the next
        // updateLabels pass requests them again.
        lock.lock();
        synchronized (requestingKeys) {
            for (String requestKey : keyList) {
                requestingKeys.remove(requestKey);
            }
        }
        lock.unlock();
    }

    @Override
    public void onCancel(List<String> keyList) {
        // Cancelled keys are handled like failures, so they become eligible to be requested again.
        lock.lock();
        synchronized (requestingKeys) {
            for (String requestKey : keyList) {
                requestingKeys.remove(requestKey);
            }
        }
        lock.unlock();
    }

    /**
     * 交通タイプに対するレイヤーに対するMesh取得ローダを返却します。
     *
     * @param trafficType 交通タイプ
     * @return 交通情報に対するMeshローダを取得します。
     */
    public INTNvMeshLoader getMeshLoader(NTMapDataType.NTTrafficType trafficType) {
        if (trafficType == NTMapDataType.NTTrafficType.VICS) {
            return vicsMeshLoader;
        } else if (trafficType == NTMapDataType.NTTrafficType.PROBE) {
            return probeMeshLoader;
        } else {
            // Any type other than PROBE, including VICS, gets the VICS loader.
            return vicsMeshLoader;
        }
    }

    /**
     * 指定ズームレベルが表示範囲内かを取得します。
     *
     * @param zoomLevel 指定のズームレベル
     * @return 指定範囲内の場合、trueを返却します。
     */
    private boolean isInZoomRange(float zoomLevel) {
        if (zoomRange == null) {
            // With no zoom range set, every zoom level is allowed.
            return true;
        }

        if (zoomRange.contains(zoomLevel)) {
            return true;
        }

        return false;
    }

    /**
     * 指定のラベルを描画対象としてマップに登録可能かとういう指標を返却します。
     *
     * @param trafficType   交通タイプ
     * @param mapEnvironment マップ環境
     * @return ラベル表示可能な条件を考慮した結果
     */
    public boolean canRender(
            NTMapDataType.NTTrafficType trafficType,
            INTMapEnvironment mapEnvironment) {
        // VICS/PROBEが無効の場合は表示しない
        if (trafficType == NTMapDataType.NTTrafficType.VICS) {
            // Types other than VICS and PROBE skip the enable check and go on to the camera tests.
            if (!vicsEnabled) {
                return false;
            }
        } else if (trafficType == NTMapDataType.NTTrafficType.PROBE) {
            if (!probeEnabled) {
                return false;
            }
        }
        // メッシュスケールが無効の場合は表示しない
        if (mapEnvironment.getMapGLCamera().getMeshScale() < 0) {
            // A negative mesh scale blocks rendering here, just as requestTraffic skips keys whose
            // scale is negative.
            return false;
        }
        // 表示ズーム範囲外の場合は表示しない
        if (!isInZoomRange(mapEnvironment.getMapGLCamera().getTileZoomLevel())) {
            // The label zoom range also limits rendering of the traffic layer for this type.
            return false;
        }

        return true;
    }
}
