package com.sysazo.components.map3.render.manager.maptile;

import android.content.Intent;
import android.graphics.Bitmap;

import com.sysazo.components.map3.config.NTMapDataType;
import com.sysazo.components.map3.config.NTMapDataType.NTMapDrawPriority;
import com.sysazo.components.map3.config.NTMapDataType.NTMapMode;
import com.sysazo.components.map3.options.access.loader.INTMapLoader;
import com.sysazo.components.map3.options.access.loader.INTMapSatelliteLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.NTMapGLCamera;
import com.sysazo.components.map3.render.NTMapGLContext;
import com.sysazo.components.map3.render.handler.NTGLHandlerType;
import com.sysazo.components.map3.render.layer.maptile.NTMapTileLayer;
import com.sysazo.components.map3.render.layer.road.NTRoadLayer;
import com.sysazo.components.map3.render.layer.texture.NTTexture;
import com.sysazo.components.map3.render.layer.texture.NTTexturePool;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileItem;
import com.sysazo.components.map3.render.manager.maptile.tool.NTMapTileLruCache;
import com.sysazo.components.map3.render.manager.maptile.type.NTMapTileLoadData;
import com.sysazo.components.map3.render.manager.maptile.type.NTRequiredTileInfo;
import com.sysazo.components.map3.render.ndk.loader.NTNvHeapMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;
import com.sysazo.components.map3.type.NTTile;
import com.sysazo.components.map3.util.NTLruCache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

public class NTMapTileManager extends NTAbstractGLManager {

    /**
     * Starting capacity only; updateCamera raises it through jumpUpCapacity to the number of tiles
     * being drawn.
     */
    private static final int DEFAULT_CACHE_SIZE = 1;
    /**
     * 上位タイルを描画対象に加える最小ズームレベル.
     */
    private static final int MIN_UPPER_ZOOM_LEVEL = 9;

    /**
     * New tiles are requested only while fewer than 16 loaded tiles wait for texture creation, and
     * never more than 16 minus the waiting count.
     */
    private static final int CREATOR_BUSY_THRESHOLD_SIZE = 16;

    /**
     * Marks that a new request id is needed; updateCamera then replaces it with System.nanoTime(),
     * which strands any data stamped with the old id.
     */
    private static final int NO_REQUEST_ID = -1;

    private static final int REQUEST_MAX_TILE_SIZE = 3;

    private final NTTexturePool mTexturePool = new NTTexturePool();

    private final NTMapTileLoaderHandler mMapTileLoaderHandler;

    private NTMapTileLruCache<NTMapTileItem> mTileTextureCache;

    /** 現在のリクエストID */
    private long mRequestId;
    /** テクスチャ作成待ちのタイルデータ */
    private LinkedList<NTMapTileLoadData> mCreateDataList;

    /**
     * Set only inside createItem, to the queue head being turned into a texture, and reset to null
     * before it returns.
     */
    private NTMapTileLoadData mCreateData;

    /**
     * mShowTileList holds the tiles whose textures are currently on the tile layer; the add and
     * remove lists are scratch lists that updateMapTileLayer reuses.
     */
    private List<NTTile> mRemoveTileList = new LinkedList<>();

    private List<NTTile> mAddTileList = new LinkedList<>();

    private List<NTTile> mShowTileList = new LinkedList<>();

    private NTRoadLayer mMapRoadLayer;

    private NTMapTileLayer mMapTileLayer;

    private NTMapMode mMapMode;

    /** マップ描画優先設定.*/
    private NTMapDrawPriority mMapDrawPriority;
    /**
     * Set under the lock by setMapDrawPriority and consumed in updateCamera, so the helper only
     * receives the new priority on the camera update path.
     */
    private boolean mIsChangeDrawPriority;

    public NTMapTileManager(NTMapGLContext mapGLContext,
            INTMapLoader mapLoader, INTMapSatelliteLoader satelliteLoader) {
        super(mapGLContext);
        final NTMapTileLoadHelper mapTileLoadHelper = new NTMapTileLoadHelper(mapGLContext, mapLoader);
        mMapTileLoaderHandler = new NTMapTileLoaderHandler(mapTileLoadHelper, satelliteLoader);
        mMapTileLoaderHandler.setListener(createMapTileLoaderHandlerEventListener());
        mMapMode = NTMapMode.NORMAL;
        mMapDrawPriority = NTMapDrawPriority.DEFAULT;
        mIsChangeDrawPriority = false;
        mTileTextureCache = new NTMapTileLruCache<>(DEFAULT_CACHE_SIZE);
        // Disposes an item when the LRU cache evicts it.
        mTileTextureCache.setListener(new NTLruCache.NTOnLeavedEntryListener<NTTile, NTMapTileItem>() {
            @Override
            public void onLeavedEntry(Map.Entry<NTTile, NTMapTileItem> eldest) {
                final NTMapTileItem item = eldest.getValue();
                item.dispose();
            }
        });
        mCreateDataList = new LinkedList<>();
        setRequestId(NO_REQUEST_ID);
    }

    private NTMapTileLoaderHandler.NTOnMapTileLoaderHandlerEventListener createMapTileLoaderHandlerEventListener() {
        return new NTMapTileLoaderHandler.NTOnMapTileLoaderHandlerEventListener() {
            @Override
            public void onLoadMapTile(final NTMapTileLoadData tileLoadData) {
                // Takes the manager's lock, the same one the synchronized methods hold while they
                // read, drain or clear the queue.
                synchronized (NTMapTileManager.this) {
                    mCreateDataList.add(tileLoadData);
                }
                invalidate();
            }

            @Override
            public void onUpdateSpec() {
                // A spec change, such as new satellite metadata, broadcasts REFRESH and asks for a
                // redraw.
                mMapGLContext.sendBroadcast(new Intent("REFRESH"));
                invalidate();
            }

            @Override
            public void onUpdate() {
                invalidate();
            }
        };
    }

    @Override
    public void init() {
        mMapTileLayer = getGLLayerHelper().getTileLayer();
        mMapRoadLayer = getGLLayerHelper().getRoadLayer();
        mMapTileLoaderHandler.init();
    }

    @Override
    public void onUnload() {
        // The cache is cleared first so its items are disposed before the texture pool itself is
        // cleared.
        clearCache();
        mTexturePool.clear();
        super.onUnload();
    }

    @Override
    public void onPause() {
        mMapTileLoaderHandler.onPause();
        clearCache();
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public synchronized void onDestroy() {
        mMapTileLoaderHandler.onDestroy();
        clearCache();
        super.onDestroy();
    }

    @Override
    public synchronized void notifyHandlerEvent(NTGLHandlerType type, Intent data) {
        switch (type) {
            case PALETTE:
                // Only this palette action refreshes the cache; any other PALETTE action is
                // ignored.
                if (data.getAction().equals("com.sysazo.components.map3.render.handler.ACTION_CHANGE_PALETTE_TYPE_MODE")) {
                    // パレットモード変更時はキャッシュをリフレッシュ
                    refreshCache();
                    invalidate();
                }
                break;
            default:
                break;
        }
    }

    public void setPalette(NTNvPalette palette, NTNvPalette dayPalette) {
        mMapTileLoaderHandler.setPalette(palette, dayPalette);
        clearCache();
        invalidate();
    }

    public NTNvHeapMeshLoader getMeshLoader() {
        return mMapTileLoaderHandler.getMeshLoader();
    }

    /**
     * Does nothing when the mode is unchanged or when satellite mode has no satellite loader.
     * Otherwise a refresh rather than a clear keeps the old textures on screen until the new
     * mode's tiles replace them.
     */
    public void setMapMode(NTMapMode mapMode) {
        if (mMapMode == mapMode) {
            return;
        }
        if (mapMode == NTMapMode.SATELLITE && !mMapTileLoaderHandler.hasSatelliteLoader()) {
            return;
        }
        synchronized (this) {
            mMapMode = mapMode;
        }
        mMapGLContext.sendBroadcast(new Intent("REFRESH"));
        refreshCache();
        invalidate();
    }

    /**
     * マップ描画優先設定.
     * 
     * @param priority マップ描画優先プライオリティ
     */
    public synchronized void setMapDrawPriority(NTMapDrawPriority priority) {
        // Only flags the change; the helper is told in the next updateCamera.
        if (mMapDrawPriority == priority) {
            return;
        }
        mMapDrawPriority = priority;
        mIsChangeDrawPriority = true;
        refreshCache();
        invalidate();
    }

    public Set<String> getMapCopyright(final int zoomLevel) {
        return mMapTileLoaderHandler.createCopyright(zoomLevel, mMapMode);
    }

    /**
     * Acts only when the helper reports a real change. Unlike a mode change, the shown textures
     * come off the layer at once.
     */
    public void setMapLocalMode(boolean localMode) {
        if (!mMapTileLoaderHandler.setLocalMode(localMode)) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    public void setMaxScale(int scale) {
        if (!mMapTileLoaderHandler.setMaxScale(scale)) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    public void clearMapMaxScale() {
        if (!mMapTileLoaderHandler.clearMaxScale()) {
            return;
        }
        clearShowItems();
        refreshCache();
        invalidate();
    }

    public int getMapMaxScale() {
        return mMapTileLoaderHandler.getMaxScale();
    }

    /**
     * キャッシュのリフレッシュを行う.
     */
    public synchronized void refreshCache() {
        // Resetting the id makes the next updateCamera issue a new one, so data already asked for
        // under the old id is dropped in createItem. Queued data is discarded, and every cached
        // item is marked refreshed, so hasCache treats it as missing and it is asked for again
        // while it can still be drawn.
        setRequestId(NO_REQUEST_ID);
        mCreateDataList.clear();
        for (NTMapTileItem item : mTileTextureCache.values()) {
            item.setIsRefresh(true);
        }
    }

    /**
     * キャッシュの削除を行う.
     */
    private synchronized void clearCache() {
        // Full teardown: ids, shown textures, queued data, the helper's cache and every cached
        // texture.
        setRequestId(NO_REQUEST_ID);
        clearShowItems();
        mCreateDataList.clear();
        mMapTileLoaderHandler.clearCache();
        for (NTMapTileItem item : mTileTextureCache.values()) {
            item.dispose();
        }
        mTileTextureCache.clear();
    }

    /**
     * 表示アイテムのクリアを行う.
     */
    private synchronized void clearShowItems() {
        if (mShowTileList.isEmpty()) {
            return;
        }
        for (NTTile tile : mShowTileList) {
            mMapTileLayer.removeTexture(tile);
        }
        mShowTileList.clear();
    }

    /**
     * タイルアイテムの削除を行う.
     */
    private synchronized void removeTileItem(NTTile tile) {
        // Acts only when the tile is cached, and also takes it off the show list and the layer so
        // the layer never keeps a disposed texture.
        final NTMapTileItem oldItem = mTileTextureCache.remove(tile);
        if (oldItem != null) {
            oldItem.dispose();
            mShowTileList.remove(tile);
            mMapTileLayer.removeTexture(tile);
        }
    }

    private synchronized void setRequestId(long requestId) {
        mRequestId = requestId;
    }

    /**
     * Steps run in order: apply a pending priority, make sure there is a request id, create up to
     * eight textures, compute the tiles to draw, evict refreshed items that are not drawn, raise
     * the helper and LRU capacities, sync the layer, then request more tiles. Textures are created
     * before the tile sets are computed, so tiles finished in this pass already count as cached.
     */
    @Override
    public synchronized void updateCamera(GL11 gl, INTMapEnvironment mapEnvironment) {
        super.updateCamera(gl, mapEnvironment);

        final NTMapGLCamera camera = mapEnvironment.getMapGLCamera();

        // マップ描画優先設定を更新する.
        if (mIsChangeDrawPriority) {
            mMapTileLoaderHandler.setMapDrawPriority(mMapDrawPriority);
            mIsChangeDrawPriority = false;
        }

        // リクエストIDがセットされていない場合は新たにIDを生成
        if (mRequestId == NO_REQUEST_ID) {
            setRequestId(System.nanoTime());
        }

        List<NTTile> topTiles = mapEnvironment.getTiles();
        tryCreateItem(gl, (int)camera.getTileZoomLevel());
        final NTRequiredTileInfo requiredTileInfo = getRequiredTileList(topTiles);
        checkCache(requiredTileInfo.getDrawMaxTileList());
        mMapTileLoaderHandler.jumpUpVFormatCache(requiredTileInfo.getDrawMaxTileList());
        mTileTextureCache.jumpUpCapacity(requiredTileInfo.getDrawMaxTileList().size());
        updateMapTileLayer(gl, new ArrayList<>(requiredTileInfo.getDrawMaxTileList()));
        // Example: with 14 items waiting the budget is 2, so at most 2 tiles are requested; with
        // none waiting, REQUEST_MAX_TILE_SIZE caps it at 3.
        if (mCreateDataList.size() < CREATOR_BUSY_THRESHOLD_SIZE) {
            Set<NTTile> requestTileList = new LinkedHashSet<>();
            final Iterator<NTTile> iterator = requiredTileInfo.getRequiredTileList().iterator();
            while (iterator.hasNext() && requestTileList.size() < (CREATOR_BUSY_THRESHOLD_SIZE - mCreateDataList.size())) {
                final NTTile topTile = iterator.next();
                // Skips tiles whose data is already queued under the current id; entries with an
                // older id do not block a new request.
                if (!hasCreateList(topTile)) {
                    requestTileList.add(topTile);
                }
                if (requestTileList.size() >= REQUEST_MAX_TILE_SIZE) {
                    break;
                }
            }
            if (!requestTileList.isEmpty()) {
                // Road data is requested as well while the road layer is enabled.
                mMapTileLoaderHandler.postMapTileImage(mRequestId, requestTileList, mMapMode, mMapRoadLayer.isEnabled());
            }
        }
    }

    /**
     * Removes only items that are refreshed and not drawn; fresh items stay even when off screen
     * and are left to LRU eviction. Keys are gathered first because removeTileItem changes the
     * cache.
     */
    private void checkCache(Set<NTTile> drawTiles) {
        final List<NTTile> deleteList = new ArrayList<>();
        for (Map.Entry<NTTile, NTMapTileItem> entry : mTileTextureCache.entrySet()) {
            if (!drawTiles.contains(entry.getKey()) && entry.getValue().isRefresh()) {
                deleteList.add(entry.getKey());
            }
        }
        for (NTTile tile : deleteList) {
            removeTileItem(tile);
        }
    }

    /**
     * 作成すべきタイルと描画対象タイルを取得する. キャッシュのないタイルは上位タイルも対象に追加する.
     */
    private NTRequiredTileInfo getRequiredTileList(List<NTTile> firstTileList) {
        final NTRequiredTileInfo result = new NTRequiredTileInfo();

        List<NTTile> parentTiles = new LinkedList<>();

        for (NTTile topTile : firstTileList) {
            if (hasCache(topTile)) {
                continue;
            }
            parentTiles.clear();

            if (MIN_UPPER_ZOOM_LEVEL <= topTile.getZoom()) {
                // The ancestor depth comes from NTMapDataType, computed one way for normal mode
                // and another way for every other mode.
                int nUpperZoomLevel = mMapMode == NTMapMode.NORMAL ? NTMapDataType.toTileOffset(topTile.getZoom()) : NTMapDataType.getDetailLevel(topTile.getZoom());
                NTTile ancestorTile = topTile;
                // Walks one level per step and stops once the ancestor's zoom falls below topZoom
                // minus depth. Example: zoom 15 with depth 2 adds ancestors at 14, 13 and 12.
                while (topTile.getZoom() - nUpperZoomLevel <= ancestorTile.getZoom()) {
                    // 上位タイルを描画対象に追加する
                    ancestorTile = ancestorTile.getAncestor(1);
                    result.addDrawTile(ancestorTile);
                    if (!hasCache(ancestorTile)) {
                        parentTiles.add(ancestorTile);
                    }
                }
                if (!parentTiles.isEmpty()) {
                    // Reversed so the coarsest uncached ancestor comes first.
                    Collections.reverse(parentTiles);
                    result.addRequiredTileList(parentTiles);
                }
            }
        }
        for (NTTile topTile : firstTileList) {
            result.addDrawTile(topTile);
            if (hasCache(topTile)) {
                continue;
            }
            result.addRequiredTile(topTile);
        }
        return result;
    }

    /**
     * キャッシュアイテムを保持しているかどうかチェック.
     */
    private boolean hasCache(NTTile tile) {
        // A refreshed item counts as missing, so it is asked for again while it still stays
        // drawable.
        NTMapTileItem item = mTileTextureCache.get(tile);
        if (item == null) {
            return false;
        }
        return !item.isRefresh();
    }

    /**
     * タイルレイヤの更新を行う.
     */
    private void updateMapTileLayer(GL11 gl, List<NTTile> canDrawTiles) {
        // Drops queued data for tiles that will not be drawn, then compares the cached drawable
        // tiles, refreshed ones included, with the shown tiles. Example: shown {A,B}, cached
        // drawable {B,C}: A is removed, C is put, and shown becomes {B,C}.
        checkCreateList(canDrawTiles);

        mRemoveTileList.clear();
        mRemoveTileList.addAll(mShowTileList);
        mAddTileList.clear();
        for (NTTile tile : canDrawTiles) {
            if (mTileTextureCache.containsKey(tile)) {
                mAddTileList.add(tile);
            }
        }
        mRemoveTileList.removeAll(mAddTileList);
        mAddTileList.removeAll(mShowTileList);
        for (NTTile tile : mRemoveTileList) {
            mMapTileLayer.removeTexture(tile);
        }
        for (NTTile tile : mAddTileList) {
            mMapTileLayer.putTexture(tile, mTileTextureCache.get(tile).getTexture());
        }
        mShowTileList.removeAll(mRemoveTileList);
        mShowTileList.addAll(mAddTileList);
    }

    /**
     * 作成中リストの破棄チェックを行う.
     */
    private void checkCreateList(List<NTTile> canDrawTiles) {
        // 作成リストから描画されないリストを削除
        final Iterator<NTMapTileLoadData> itr = mCreateDataList.iterator();
        while (itr.hasNext()) {
            final NTMapTileLoadData data = itr.next();
            if (!canDrawTiles.contains(data.getTile())) {
                // Its bitmap never reaches texture creation, so it is recycled here.
                data.getBitmap().recycle();
                itr.remove();
            }
        }
    }

    private boolean hasCreateList(NTTile addKey) {
        for (NTMapTileLoadData data : mCreateDataList) {
            if (!data.getTile().equals(addKey) || mRequestId != data.getRequestId()) {
                continue;
            }
            return true;
        }
        return false;
    }

    private void tryCreateItem(GL11 gl, int mapLevel) {
        if (mCreateDataList.isEmpty()) {
            return;
        }
        // At most eight textures per update; the invalidate asks for another frame so a longer
        // queue keeps draining.
        final int LIMIT_CREATOR_WHILE = 8;
        for (int index = 0; !mCreateDataList.isEmpty() && index < LIMIT_CREATOR_WHILE; index++) {
            createItem(gl, mapLevel);
        }
        invalidate();
    }

    private void createItem(GL11 gl, int mapLevel) {
        // Takes the queue head. Data under the current id replaces any cached item for the tile,
        // is uploaded through the pool with linear filtering, has its bitmap recycled, and clears
        // refreshed finer tiles that it covers before it is cached. Data under another id is only
        // taken off the queue.
        mCreateData = mCreateDataList.getFirst();
        if (mCreateData != null && mRequestId == mCreateData.getRequestId()) {
            if (mTileTextureCache.containsKey(mCreateData.getTile())) {
                removeTileItem(mCreateData.getTile());
            }
            Bitmap bitmap = mCreateData.getBitmap();
            NTTexture texture = mTexturePool.obtain(gl, bitmap, GL10.GL_LINEAR, GL10.GL_LINEAR);
            bitmap.recycle();
            final NTMapTileItem item = new NTMapTileItem(mTexturePool);
            item.setTexture(texture);
            removeRefreshedBlindTile(mCreateData.getTile(), mapLevel);
            mTileTextureCache.put(mCreateData.getTile(), item);
            mCreateDataList.remove(mCreateData);
            mCreateData = null;
        } else {
            mCreateDataList.remove(mCreateData);
            mCreateData = null;
        }
    }

    /**
     * 更新済みとなったタイル領域内のリフレッシュ済みタイルを削除する.
     */
    private void removeRefreshedBlindTile(NTTile tile, int mapLevel) {
        // タイルのズームレベルが地図レベル以上の場合は何もしない
        if (tile.getZoom() >= mapLevel) {
            return;
        }
        // Gathers the refreshed cached tiles that are finer than this tile and lie inside its
        // area, then removes them once iteration ends.
        Set<NTTile> deleteTileKey = new HashSet<>();
        for (Map.Entry<NTTile, NTMapTileItem> entry : mTileTextureCache.entrySet()) {
            NTTile key = entry.getKey();
            final NTMapTileItem item = entry.getValue();
            final int deltaZoomLevel = key.getZoom() - tile.getZoom();
            if (deltaZoomLevel > 0 && item.isRefresh()) {
                int blindTileLevelDiff = 1;
                for (int i = 0; i < deltaZoomLevel; i++) {
                    blindTileLevelDiff *= 2;
                }
                // The tile's area at the finer zoom starts at its coordinates times 2 to the power
                // of the zoom difference. Example: tile (3,5) at zoom 10 checked against zoom 12
                // gives a factor of 4, so x covers 12 to 15 and y covers 20 to 23.
                final int offsetX = tile.getTileX() * blindTileLevelDiff;
                final int offsetY = tile.getTileY() * blindTileLevelDiff;
                if (key.getTileX() >= offsetX && key.getTileX() < offsetX + blindTileLevelDiff) {
                    if (key.getTileY() >= offsetY && key.getTileY() < offsetY + blindTileLevelDiff) {
                        deleteTileKey.add(key);
                    }
                }
            }
        }
        for (NTTile deleteKey : deleteTileKey) {
            removeTileItem(deleteKey);
        }
    }

}
