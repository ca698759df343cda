/*
 * Base for route preload tasks, holding an enabled flag that starts false and a URL hook whose
 * default returns null.
 */
package com.sysazo.components.map3.render.layer.route;

import com.sysazo.components.map3.render.NTMapGLCamera;

public abstract class NTAbstractPreloadTask {

    private boolean enabled;

    public boolean isEnabled() {
        return enabled;
    }

    String[] getPreloadUrls(final NTMapGLCamera camera) {
        return null;
    }
}
