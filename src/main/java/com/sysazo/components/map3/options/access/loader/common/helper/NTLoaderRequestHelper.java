/*
 * Tracks map data requests through three stores: a queue of wanted parameters, a list of
 * parameters currently being fetched, and a cache of results keyed by parameter.
 * createRequireRequestList yields the queued parameters that are neither cached nor in flight. A
 * caller should add these with addAllRequestingList before the next call, or they will be produced
 * again. When a result arrives, it goes into the cache via addCache and leaves the requesting
 * list. reductionCache then drops cached results whose parameter is no longer queued. Each store
 * has its own lock.
 */
package com.sysazo.components.map3.options.access.loader.common.helper;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NTLoaderRequestHelper<PARAM extends NTBaseRequestParams, DATA> {

    /**
     * Sentinel meaning the queue has no size limit; this is also the initial value of the limit.
     */
    public static final int NONE_MAX_QUEUE_SIZE = -1;

    /**
     * Kept as a synchronized list, and addRequestQueue also synchronizes on it, so the size check,
     * duplicate check and add happen as one step.
     */
    private List<PARAM> mRequestQueue = Collections.synchronizedList(new ArrayList<PARAM>());
    /**
     * A plain list, guarded only by its own lock. It can hold duplicates, because
     * addAllRequestingList appends without checking.
     */
    private List<PARAM> mRequestingList = new ArrayList<>();
    private Lock mLockRequestingList = new ReentrantLock();

    private int mMaxQueueSize = NONE_MAX_QUEUE_SIZE;

    private Map<PARAM, DATA> mCache = new HashMap<>();
    private List<PARAM> mRemoveCacheKeyList = new ArrayList<>();
    private Lock mCacheLock = new ReentrantLock();

    public int getMaxQueueSize() {
        return mMaxQueueSize;
    }

    public void setMaxQueueSize(int maxQueueSize) {
        mMaxQueueSize = maxQueueSize;
    }

    public DATA getCacheData(PARAM params) {
        return getCache(params);
    }

    public List<PARAM> createRequireRequestList() {
        // Works on a copy, so removing entries here never shrinks the real queue. Queued entries
        // leave the queue only through clearRequestQueue.
        List<PARAM> requestList = new ArrayList<>(mRequestQueue);
        Iterator<PARAM> iterator = requestList.iterator();
        while (iterator.hasNext()) {
            PARAM val = iterator.next();
            if (containsCacheKey(val) || containsRequestingList(val)) {
                iterator.remove();
            }
        }
        return requestList;
    }

    public int getRequestQueueCount() {
        return mRequestQueue.size();
    }

    public boolean addRequestQueue(PARAM param) {
        synchronized (mRequestQueue) {
            // For example, with a limit of 3 and 3 queued entries, the request is rejected. With
            // the limit at -1, only a duplicate parameter causes a false result.
            if (mMaxQueueSize != NONE_MAX_QUEUE_SIZE && mMaxQueueSize <= mRequestQueue.size()) {
                return false;
            }
            if (mRequestQueue.contains(param)) {
                return false;
            }
            mRequestQueue.add(param);
            return true;
        }
    }

    public void clearRequestQueue() {
        mRequestQueue.clear();
    }

    public void addCache(PARAM param, DATA data) {
        mCacheLock.lock();
        mCache.put(param, data);
        mCacheLock.unlock();
    }

    public void addAllCache(Map<PARAM, DATA> data) {
        mCacheLock.lock();
        mCache.putAll(data);
        mCacheLock.unlock();
    }

    private DATA getCache(PARAM param) {
        mCacheLock.lock();
        DATA data = mCache.get(param);
        mCacheLock.unlock();
        return data;
    }

    public void clearCache() {
        mCacheLock.lock();
        mCache.clear();
        mCacheLock.unlock();
    }

    private boolean containsCacheKey(PARAM param) {
        mCacheLock.lock();
        boolean containsKey = mCache.containsKey(param);
        mCacheLock.unlock();
        return containsKey;
    }

    public void reductionCache() {
        // Reads the size before taking the lock, as a cheap early exit when there is nothing to
        // trim.
        if (mCache.size() == 0) {
            return;
        }
        mCacheLock.lock();
        mRemoveCacheKeyList.clear();
        // Keys are collected first and removed afterwards, because removing from the map while
        // iterating its key set would throw ConcurrentModificationException. For example, with A
        // and B cached and only B queued, A is removed.
        for (PARAM param : mCache.keySet()) {
            if (mRequestQueue.contains(param)) {
                continue;
            }
            mRemoveCacheKeyList.add(param);
        }
        for (PARAM param : mRemoveCacheKeyList) {
            mCache.remove(param);
        }
        mCacheLock.unlock();
    }

    public void addAllRequestingList(List<PARAM> params) {
        mLockRequestingList.lock();
        mRequestingList.addAll(params);
        mLockRequestingList.unlock();
    }

    public void removeRequestingList(PARAM params) {
        mLockRequestingList.lock();
        // List.remove drops only the first equal entry, so a parameter added twice stays in flight
        // until it is removed twice.
        mRequestingList.remove(params);
        mLockRequestingList.unlock();
    }

    public void removeAllRequestingList(List<PARAM> params) {
        mLockRequestingList.lock();
        mRequestingList.removeAll(params);
        mLockRequestingList.unlock();
    }

    /**
     * Called from createRequireRequestList once per queued entry, taking the lock each time rather
     * than once for the whole pass.
     */
    private boolean containsRequestingList(PARAM param) {
        mLockRequestingList.lock();
        boolean isContains = mRequestingList.contains(param);
        mLockRequestingList.unlock();
        return isContains;
    }

}
