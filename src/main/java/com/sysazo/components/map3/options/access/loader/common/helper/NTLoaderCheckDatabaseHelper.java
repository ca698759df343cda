/*
 * Thread-safe memory of which request parameters have already been checked against a database,
 * guarded by one lock. Membership depends on the equals and hashCode of the parameter type, since
 * a HashSet holds the entries. Growth is bounded by clearing the whole set once it passes its cap.
 */
package com.sysazo.components.map3.options.access.loader.common.helper;

import com.sysazo.components.map3.options.access.loader.common.value.NTBaseRequestParams;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class NTLoaderCheckDatabaseHelper<PARAM extends NTBaseRequestParams> {

    /**
     * The check in addCheckedDatabase uses "greater than", so the set can reach 1001 entries. The
     * next add then clears it and leaves only the new entry, which means 1 entry afterwards.
     */
    private static final int CHECKED_SET_MAX_SIZE = 1000;

    private final Set<PARAM> mCheckedDatabaseSet = new HashSet<>();
    private final Lock mCheckedDatabaseSetLock = new ReentrantLock();

    public boolean isCheckedData(PARAM params) {
        mCheckedDatabaseSetLock.lock();
        try {
            return mCheckedDatabaseSet.contains(params);
        } finally {
            mCheckedDatabaseSetLock.unlock();
        }
    }

    public void addCheckedDatabase(PARAM params) {
        mCheckedDatabaseSetLock.lock();
        // Clears everything instead of evicting single entries, so after a reset every parameter
        // reads as unchecked and is checked again.
        if (mCheckedDatabaseSet.size() > CHECKED_SET_MAX_SIZE) {
            mCheckedDatabaseSet.clear();
        }
        mCheckedDatabaseSet.add(params);
        mCheckedDatabaseSetLock.unlock();
    }

    public void removeCheckedDatabase(PARAM params) {
        mCheckedDatabaseSetLock.lock();
        mCheckedDatabaseSet.remove(params);
        mCheckedDatabaseSetLock.unlock();
    }

    /**
     * Removes every entry equal to any element of the list; elements that are not in the set are
     * ignored.
     */
    public void removeAllCheckedDatabase(List<PARAM> params) {
        mCheckedDatabaseSetLock.lock();
        mCheckedDatabaseSet.removeAll(params);
        mCheckedDatabaseSetLock.unlock();
    }

}
