/*
 * An LRU cache keyed by tile: put, get, containsKey and remove all normalize the tile before
 * reaching the base cache, so they look up the same key.
 */
package com.sysazo.components.map3.render.manager.maptile.tool;

import com.sysazo.components.map3.type.NTTile;
import com.sysazo.components.map3.util.NTLruCache;

public class NTMapTileLruCache<V> extends NTLruCache<NTTile, V> {

    public NTMapTileLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public V put(NTTile tile, V value) {
        return super.put(tile.normalize(), value);
    }

    /**
     * The key is cast to NTTile, so any other type throws ClassCastException, and a null key
     * throws NullPointerException.
     */
    @Override
    public V get(Object tile) {
        return super.get(((NTTile) tile).normalize());
    }

    @Override
    public boolean containsKey(Object tile) {
        return super.containsKey(((NTTile) tile).normalize());
    }

    @Override
    public V remove(Object tile) {
        return super.remove(((NTTile) tile).normalize());
    }

}
