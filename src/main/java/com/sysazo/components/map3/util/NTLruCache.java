/*
 * Keeps entries in an insertion-ordered LinkedHashMap and, after each insert, evicts the oldest
 * entry once the size exceeds the capacity, passing it to an optional listener first. Reads
 * through get re-insert a found entry so it becomes the newest, which makes eviction
 * least-recently-used.
 */
package com.sysazo.components.map3.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一定のキャパシティを持つLruキャッシュ実装クラスです。
 */
public class NTLruCache<K, V> extends LinkedHashMap<K, V> {

    public interface NTOnLeavedEntryListener<K, V> {
        /**
         * キャッシュオブジェクトが破棄された際に通知されます。
         * @param entry 破棄されたオブジェクト
         */
        void onLeavedEntry(Map.Entry<K, V> entry);
    }

    private int mCapacity;

    private NTOnLeavedEntryListener<K, V> mOnLeavedEntryListener;

    public NTLruCache(int capacity) {
        this(capacity, null);
    }

    public NTLruCache(int capacity, NTOnLeavedEntryListener<K, V> onLeavedEntryListener) {
        super();
        mCapacity = capacity;
        mOnLeavedEntryListener = onLeavedEntryListener;
    }

    /**
     * リストのキャパシティを指定されたキャパシティまで増加させます。
     * @param capacity 増加させる先の値
     */
    public void jumpUpCapacity(int capacity) {
        // Capacity only grows here; a smaller value is ignored, and raising it removes nothing.
        if (mCapacity < capacity) {
            mCapacity = capacity;
        }
    }

    /**
     * 内部イベントを受け取るリスナーを設定します。
     * @param listener リスナー
     */
    public void setListener(NTOnLeavedEntryListener<K, V> listener) {
        mOnLeavedEntryListener = listener;
    }

    /**
     * キャパシティ分のキャッシュが確保されている時に古いエントリーを自動で削除するかどうかを返します。
     * @param eldest 一番古い、削除対象のエントリー
     * @return キャパシティを越えた分のキャッシュを削除する場合はtrue、しない場合はfalse
     */
    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // LinkedHashMap calls this after each put; with capacity 3, the fourth distinct key makes
        // size 4, so the eldest goes to the listener and is then removed.
        final boolean removeEldestEntry = (size() > mCapacity);
        if (removeEldestEntry) {
            if (mOnLeavedEntryListener != null) {
                mOnLeavedEntryListener.onLeavedEntry(eldest);
            }
        }
        return removeEldestEntry;
    }

    @Override
    public V get(Object key) {
        final V value = super.get(key);
        if (value != null) {
            // 参照されたエントリーを入れ直して最新の位置へ移動する
            remove(key);
            put((K) key, value);
        }
        return value;
    }
}
