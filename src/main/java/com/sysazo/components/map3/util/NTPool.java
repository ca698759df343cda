package com.sysazo.components.map3.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * オブジェクトプールです。
 *
 * @param <T> プールを管理しているオブジェクトの型
 */
public final class NTPool<T> {

    /**
     * 型のインスタンスを生成するFactoryです。
     *
     * @param <T> インスタンスの型
     */
    public interface PoolObjectFactory<T> {

        /**
         * インスタンスを生成します。
         *
         * @return 生成したインスタンス
         */
        T create();
    }

    /** プールしておくObject数 */
    private final int capacity;

    /** プールしているオブジェクト */
    private final List<T> objects;

    /** 型のインスタンスを生成するFactory */
    private final PoolObjectFactory<T> factory;

    /**
     * コンストラクタ
     *
     * @param factory オブジェクト生成時に用いるファクトリ
     * @param capacity プールするインスタンス数
     */
    public NTPool(PoolObjectFactory<T> factory, int capacity) {
        this.factory = factory;
        this.capacity = capacity;
        // Capacity only presizes the backing list.
        this.objects = Collections.synchronizedList(new ArrayList<T>(capacity));
    }

    /**
     * プールからインスタンスを取得します。<br>
     * プール内にインスタンスが存在しない場合は新規に生成して返却します。
     *
     * @return プールからインスタンスを取得して返却
     */
    public synchronized T obtain() {
        // Returns the most recently pooled object, or a new one from the factory when the pool is
        // empty. Objects are not reset here.
        return objects.isEmpty() ? factory.create() : objects.remove(objects.size() - 1);
    }

    /**
     * プールからインスタンスをすべて削除します。
     */
    public synchronized void clear() {
        // After clearing, obtain creates new instances through the factory.
        objects.clear();
    }
}
