/*
 * Lazily created singleton that owns an executor, an active counter and a set of loaded model
 * names. release shuts the executor down and clears the counter and flag, so the helper can be
 * initialized again later.
 */
package com.sysazo.components.map3.render.internal;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class NTAssets3DModelHelper {

    private static NTAssets3DModelHelper instance;

    private ExecutorService executor;
    private boolean initialized = false;
    private int activeCount = 0;

    private Set<String> loadedModelNames = new HashSet<>();

    private NTAssets3DModelHelper() {
    }

    /**
     * Synchronized on the class, so concurrent first calls still create only one instance.
     */
    public synchronized static NTAssets3DModelHelper getInstance() {
        if (instance == null) {
            instance = new NTAssets3DModelHelper();
        }
        return instance;
    }

    public synchronized void release() {
        if (!initialized) {
            return;
        }
        if (executor != null) {
            // shutdownNow interrupts running work and drops queued tasks instead of waiting for
            // them.
            executor.shutdownNow();
            executor = null;
        }
        activeCount = 0;
        initialized = false;
    }
}
