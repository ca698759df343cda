/*
 * Draws 3D landmark objects from files in the loader's cache directory and refreshes that cache
 * from the loader. The constructor registers this layer as the loader's listener, loads whatever
 * the cache already holds into the renderer, and reads the cached serial from header.json. Each
 * draw within the zoom range posts a request carrying that serial. onSuccess rebuilds the cache
 * from the returned buffers, reloads the renderer, re-reads the serial and asks for a redraw. A
 * static lock keeps cache reads and rewrites from interleaving across every instance of this
 * layer.
 */
package com.sysazo.components.map3.render.layer.objes;

import android.content.Context;
import android.graphics.Rect;

import com.sysazo.components.map3.options.access.loader.INTLandmark3DLoader;
import com.sysazo.components.map3.render.INTMapEnvironment;
import com.sysazo.components.map3.render.internal.NTTouchEvent;
import com.sysazo.components.map3.render.layer.NTMapLayer;
import com.sysazo.components.map3.render.ndk.gl.objes.NTNvObjesRenderer;
import com.sysazo.components.map3.type.NTZoomRange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.microedition.khronos.opengles.GL11;

import org.json.JSONObject;

public class NTLandmark3DLayer extends NTMapLayer implements
        INTLandmark3DLoader.NTLandmark3DRequestListener {

    /**
     * Receives the landmark bounds rectangles each time the renderer loads a cache that has
     * bounds.
     */
    public interface NTMapLandmark3DOnBoundsListener {

        void onBoundsLoaded(final Rect[] bounds);
    }

    /**
     * Static, so one instance's cache rewrite and another instance's cache read never overlap.
     */
    private static final Object cacheLock = new Object();

    private final INTLandmark3DLoader loader;
    private final NTMapLandmark3DOnBoundsListener boundsListener;
    private final NTNvObjesRenderer renderer;
    private String serial;

    private NTZoomRange zoomRange;

    /**
     * While true, requestLandmark3D posts nothing.
     */
    private boolean landmarkPosted = false;

    public NTLandmark3DLayer(final Context context, final INTLandmark3DLoader loader,
                             final NTMapLandmark3DOnBoundsListener listener, final INTMapEnvironment environment) {
        super(environment);
        this.loader = loader;
        this.loader.setLandmark3DRequestListener(this);
        this.boundsListener = listener;
        this.renderer = new NTNvObjesRenderer(context.getResources().getDisplayMetrics().density);
        // Loading the existing cache up front lets landmarks draw before any loader result
        // arrives. The serial is null when no readable header.json exists.
        synchronized (cacheLock) {
            loadCache(loader.getCacheDirectory());
            serial = readSerial(loader.getCacheDirectory() + "/header.json");
        }
    }

    /**
     * drawLayer calls this on every frame inside the zoom range. It hands the loader the serial of
     * the cache currently loaded.
     */
    private void requestLandmark3D() {
        if (landmarkPosted) {
            return;
        }
        loader.postLandmark3D(serial);
    }

    /**
     * The buffer is sized by available() and filled with a single read. Any failure returns null:
     * a missing file, bad JSON or no "serial" key.
     */
    private static String readSerial(final String path) {
        try (InputStream is = new FileInputStream(path)) {
            final byte[] buffer = new byte[is.available()];
            is.read(buffer);
            return new JSONObject(new String(buffer)).getString("serial");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Any existing file is removed first, so the result holds only the new data. IO errors are
     * swallowed, which can leave the file missing or partly written.
     */
    private static void writeFile(final String path, final byte[] data) {
        final File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
            try (FileOutputStream fos = new FileOutputStream(file)) {
                fos.write(data, 0, data.length);
            }
        } catch (IOException e) {
            // ignore.
        }
    }

    /**
     * Canonical paths resolve ".." segments. The trailing separator stops a sibling such as
     * "/cache2/x" from matching dir "/cache". For example, with dir /data/c and a file name of
     * "../x", the path resolves to /data/x, which lacks the prefix /data/c/ and so gives false.
     */
    private static boolean isInDirectory(final String dir, final String path) {
        try {
            String base = new File(dir).getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return new File(path).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Leaves an empty directory at path, whether or not it existed before.
     */
    private static void recreateDirectory(final String path) {
        final File dir = new File(path);
        deleteRecursively(dir);
        dir.mkdirs();
    }

    /**
     * Children are removed before their parent because File.delete fails on a non-empty directory.
     */
    private static void deleteRecursively(final File file) {
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            for (File child : file.listFiles()) {
                deleteRecursively(child);
            }
            file.delete();
        }
    }

    /**
     * Runs under cacheLock from both callers. The listener is told only when the load succeeds and
     * bounds are non-null.
     */
    private synchronized void loadCache(final String cacheDir) {
        if (renderer.load(cacheDir)) {
            final Rect[] bounds = renderer.getBounds();
            if (bounds != null) {
                boundsListener.onBoundsLoaded(bounds);
            }
        }
    }

    /**
     * A null range lets every zoom pass.
     */
    private boolean isInZoomRange(final float zoom) {
        if (zoomRange == null) {
            return true;
        }
        return zoomRange.contains(zoom);
    }

    @Override
    public void load() {
    }

    @Override
    protected synchronized void drawLayer(final GL11 gl, final INTMapEnvironment environment) {
        // Outside the zoom range the layer neither requests data nor renders.
        if (!isInZoomRange(environment.getMapGLCamera().getTileZoomLevel())) {
            return;
        }
        requestLandmark3D();
        renderer.render(environment.getMapGLCamera());
    }

    @Override
    public void prepare(final GL11 gl) {
    }

    public void pause() {
        if (this.loader != null) {
            loader.onPause();
        }
    }

    @Override
    public synchronized void unload() {
        renderer.destroy();
        if (this.loader != null) {
            this.loader.onDestroy();
        }
    }

    @Override
    protected boolean handleTouch(final NTTouchEvent event) {
        return false;
    }

    /**
     * Old files are wiped before writing, so the cache holds only this response. Entries whose
     * file name resolves outside the cache directory are skipped. The redraw is requested after
     * the lock is released.
     */
    @Override
    public void onSuccess(List<INTLandmark3DLoader.NTLandmark3DBuffer> buffers) {
        synchronized (cacheLock) {
            recreateDirectory(loader.getCacheDirectory());
            for (INTLandmark3DLoader.NTLandmark3DBuffer buffer : buffers) {
                final String path = loader.getCacheDirectory() + "/" + buffer.getFileName();
                if (!isInDirectory(loader.getCacheDirectory(), path)) {
                    continue;
                }
                writeFile(path, buffer.getBuffer());
            }
            loadCache(loader.getCacheDirectory());
            serial = readSerial(loader.getCacheDirectory() + "/header.json");
        }
        requestRedraw();
    }

    /**
     * The existing cache and serial stay as they are.
     */
    @Override
    public void onSameVersion() {

    }
}
