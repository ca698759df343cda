/*
 * Extends NTNvGLCamera with releaseCamera, which destroys it, and setCamera, which hands an
 * NTMapCamera to the base set.
 */
package com.sysazo.components.map3.render;

import com.sysazo.components.map3.render.ndk.gl.NTNvGLCamera;

public class NTMapGLCamera extends NTNvGLCamera {

    public NTMapGLCamera() {

    }

    public void releaseCamera() {
        super.destroy();
    }

    public void setCamera(NTMapCamera camera) {
        super.set(camera);
    }

}
