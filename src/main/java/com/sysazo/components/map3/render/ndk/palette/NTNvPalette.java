/*
 * Wraps a native palette object whose handle is kept in mInstance. The native side serves style
 * paints by id, a layer and a mode, and this class owns the Java-side images that go with it:
 * symbol and mark icon sheets and named textures. Palettes come from a zip archive given as bytes,
 * as a stream, or as a file under the map directory. From it loadFromStream gathers the palette
 * binary, the density variants of each icon sheet and the texture images, picking the icon variant
 * nearest the display density. loadFromBuffer then builds the native object, wraps the sheets and
 * passes their cell sizes back to native code. savePalette writes the archive (gunzipping it first
 * if needed), and destroy frees both native and bitmap resources.
 */
package com.sysazo.components.map3.render.ndk.palette;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.sysazo.components.common.internal.util.NTByteArrayPool;
import com.sysazo.components.map3.config.NTMapConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class NTNvPalette {

    /**
     * Native handle from ndkCreate, passed to every native call; set to 0 by destroy.
     */
    private long mInstance;

    private NTNvConcatImage mSymbolImage;
    private NTNvConcatImage mMarkImage;
    /**
     * Texture bitmaps keyed by entry name without the TEXTURE/ prefix, or by file name; may be
     * null.
     */
    private Map<String, Bitmap> mTextureMap;

    /**
     * Shared by loadFromDirectory, savePalette and deletePalette so that reading, writing and
     * deleting the stored archive never run at the same time.
     */
    private static final Object mPaletteLock = new Object();

    /**
     * Exact entry name of the binary palette inside the archive; icon and mark entries may add a
     * density suffix after a dot.
     */
    private static final String PALETTE_BIN = "PALETTE_T";
    private static final String PALETTE_ICON = "ICON_T";
    private static final String PALETTE_MARK = "MARK_T";
    private static final String PALETTE_TEXTURE = "TEXTURE/";

    private static final String PALETTE_NAME = "palette";
    /**
     * Used as the name of the archive file inside the palette map directory.
     */
    private static final String SUB_DIRECTORY = "palette";

    static {
        // Runs when the class loads, so the libraries are present before any native method is
        // called.
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private native long ndkCreate();

    private native boolean ndkDestroy(long instance);

    private native int ndkGetSerialNo(long instance);

    private native long ndkGetAnnotationPaint(long instance, long id);

    private native long ndkGetMatPaint(long instance, long id);

    private native long ndkGetIconPaint(long instance, long id);

    private native long ndkGetMarkPaint(long instance, long id);

    private native boolean ndkUpdateLayer(long instance, int level, float display_density);

    private native long ndkGetSymbolIcon(long instance);

    private native long ndkGetMarkIcon(long instance);

    private native int ndkGetLayer(long instance);

    private native boolean ndkSetMode(long instance, int mode);

    private native int ndkGetMode(long instance);

    private native boolean ndkLoadFromBuffer(long instance, float display_density, byte[] buffer);

    private native boolean ndkModifyIconSize(long instance, int symbolOneWidth, int symbolOneHeight, int markOneWidth, int markOneHeight);

    /**
     * Only the static loaders create instances; images and textures are attached afterwards by
     * loadFromBuffer.
     */
    private NTNvPalette() {
        mInstance = ndkCreate();

        mSymbolImage = null;
        mMarkImage = null;
        mTextureMap = null;
    }

    public void destroy() {
        // The native object is released first, and the handle is then zeroed.
        ndkDestroy(mInstance);
        mInstance = 0;

        if (mSymbolImage != null) {
            mSymbolImage.destroy();
        }
        mSymbolImage = null;

        if (mMarkImage != null) {
            mMarkImage.destroy();
        }
        mMarkImage = null;

        // The map passed to loadFromBuffer is kept as is, so its bitmaps are recycled here even if
        // the caller still holds the map.
        if (mTextureMap != null) {
            Iterator keys = mTextureMap.keySet().iterator();
            while (keys.hasNext()) {
                String name = (String) keys.next();
                Bitmap bmp = mTextureMap.get(name);
                if (bmp != null) {
                    bmp.recycle();
                }
            }
            mTextureMap.clear();
        }
        mTextureMap = null;
    }

    public long getNative() {
        return mInstance;
    }

    public String getSerial() {
        // The native serial number is returned as a decimal string.
        return Integer.toString(ndkGetSerialNo(mInstance));
    }

    public NTNvPaletteAnnotationPaint getAnnotationPaint(final long stlyeId) {
        // Each call wraps the native paint pointer for the style id in a new Java object.
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, stlyeId));
    }

    public NTNvPaletteAnnotationPaint getAnnotationPaint(final long stlyeId, final float dispalyDensity, final Typeface typeFace) {
        // Same lookup as the overload above, but the wrapper also gets the display density and
        // typeface.
        return new NTNvPaletteAnnotationPaint(ndkGetAnnotationPaint(mInstance, stlyeId), dispalyDensity, typeFace);
    }

    public NTNvPaletteMatPaint getMatPaint(final long stlyeId) {
        return new NTNvPaletteMatPaint(ndkGetMatPaint(mInstance, stlyeId));
    }

    public NTNvPaletteIconPaint getIconPaint(final long stlyeId) {
        return new NTNvPaletteIconPaint(ndkGetIconPaint(mInstance, stlyeId));
    }

    public NTNvPaletteMarkPaint getMarkPaint(final long stlyeId) {
        return new NTNvPaletteMarkPaint(ndkGetMarkPaint(mInstance, stlyeId));
    }

    public boolean updateLayer(final int level, final float displayDensity) {
        return ndkUpdateLayer(mInstance, level, displayDensity);
    }

    public int getLayer() {
        return ndkGetLayer(mInstance);
    }

    public NTNvConcatImage getSymbolImage() {
        // Null when the archive had no symbol sheet, when images were not requested, or after
        // destroy.
        return mSymbolImage;
    }

    public NTNvConcatImage getMarkImage() {
        return mMarkImage;
    }

    public Map<String, Bitmap> getTextureMap() {
        // Returns the owned map itself, not a copy, so destroy recycles and clears what callers
        // see.
        return mTextureMap;
    }

    public void setMode(final int mode) {
        ndkSetMode(mInstance, mode);
    }

    public int getMode() {
        return ndkGetMode(mInstance);
    }

    /**
     * パレットの読み込み
     */
    public static NTNvPalette loadFromZipData(final float displayDensity, final byte[] zip) {
        return loadFromZipData(displayDensity, zip, true);
    }

    public static NTNvPalette loadFromZipData(final float displayDensity, final byte[] zip, final boolean needImage) {
        InputStream stream = null;
        try {
            stream = new ByteArrayInputStream(zip);
            // Any exception while reading the archive yields null instead of propagating.
            return loadFromStream(displayDensity, stream, needImage);
        } catch (Exception e) {
            // 例外が発生した場合は読み込みエラーのみ.
            return null;
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                // IOエラーは抑止.
            }
        }
    }

    /**
     * マップディレクトリ下のファイルからパレットを読み込む.
     */
    public static NTNvPalette loadFromDirectory(final Context context) {
        return NTNvPalette.loadFromDirectory(context, null);
    }

    public static NTNvPalette loadFromDirectory(final Context context, final String subDirectory) {
        return loadFromDirectory(context, subDirectory, true);
    }

    public static NTNvPalette loadFromDirectory(final Context context, final String subDirectory,
            final boolean needImage) {
        synchronized (mPaletteLock) {
            InputStream stream = null;
            try {
                File mapDirectory;
                // An empty or null subDirectory means the palette directory itself; otherwise
                // palette/<subDirectory> is used.
                if (TextUtils.isEmpty(subDirectory)) {
                    mapDirectory = NTMapConfig.getMapDirectory(context, PALETTE_NAME);
                } else {
                    mapDirectory = NTMapConfig.getMapDirectory(context, PALETTE_NAME + File.separator + subDirectory);
                }
                stream = new FileInputStream(new File(mapDirectory, SUB_DIRECTORY));
                // The density comes from the context's display metrics; a missing archive file
                // gives null.
                return loadFromStream(context.getResources().getDisplayMetrics().density, stream, needImage);
            } catch (FileNotFoundException e) {
                // 結果がnil.
                return null;
            } finally {
                try {
                    if (stream != null) {
                        stream.close();
                    }
                } catch (IOException e) {
                    // IOエラーは抑止.
                }
            }
        }
    }

    public static NTNvPalette loadFromStream(final float displayDensity, final InputStream inputStream) {
        return loadFromStream(displayDensity, inputStream, true);
    }

    /**
     * When needImage is false, only the palette binary is read, so both icon sheets and the
     * texture map end up empty or null in the result.
     */
    public static NTNvPalette loadFromStream(final float displayDensity, final InputStream inputStream, final boolean needImage) {
        byte[] paletteBin = null;
        Map<Float, byte[]> symbolIcons = null;
        Map<Float, byte[]> markIcons = null;
        final Map<String, Bitmap> textureImages = new HashMap<>();

        try {
            final ZipInputStream zipInputStream = new ZipInputStream(inputStream);

            // TreeMaps keep the density keys ascending, which searchEntry relies on.
            symbolIcons = new TreeMap<>();
            markIcons = new TreeMap<>();
            while (true) {
                final ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                final String entryName = entry.getName();

                if (entryName.equals(PALETTE_BIN)) {
                    paletteBin = NTByteArrayPool.readToByteArray(zipInputStream, (int) entry.getSize());
                } else if (needImage && entryName.startsWith(PALETTE_ICON)) {
                    // An entry named exactly ICON_T counts as density 1.0. Otherwise the text
                    // after the first dot is a percentage, so ICON_T.200 maps to 2.0.
                    if (entryName.equals(PALETTE_ICON)) {
                        symbolIcons.put(1.0f, NTByteArrayPool.readToByteArray(zipInputStream, (int) entry.getSize()));
                    } else {
                        // A suffix that is not a number throws, and the catch below turns that
                        // into a null result.
                        final float density = Float.valueOf(entryName.split("\\.")[1]) / 100;
                        symbolIcons.put(density, NTByteArrayPool.readToByteArray(zipInputStream, (int) entry.getSize()));
                    }
                } else if (needImage && entryName.startsWith(PALETTE_MARK)) {
                    if (entryName.equals(PALETTE_MARK)) {
                        markIcons.put(1.0f, NTByteArrayPool.readToByteArray(zipInputStream, (int) entry.getSize()));
                    } else {
                        final float density = Float.valueOf(entryName.split("\\.")[1]) / 100;
                        markIcons.put(density, NTByteArrayPool.readToByteArray(zipInputStream, (int) entry.getSize()));
                    }
                } else if (needImage && entryName.startsWith(PALETTE_TEXTURE)) {
                    final byte[] buffer = NTByteArrayPool.readToByteArray(zipInputStream, (int) entry.getSize());
                    // TEXTURE/road.png is stored under road.png.
                    textureImages.put(entryName.substring(PALETTE_TEXTURE.length()),
                            createBitmap(buffer));
                }
                // Each entry is closed before getNextEntry moves to the next.
                zipInputStream.closeEntry();
            }
            zipInputStream.close();
        } catch (Exception e) {
            // 例外が発生した場合は読み込みエラーのみ.
            return null;
        }

        byte[] symbolIcon;
        // With exactly one variant the key 1.0 is looked up. With more, an exact density match is
        // tried before the nearest key. With none, searchEntry gets an empty set and returns null,
        // so no sheet is built.
        if (symbolIcons.size() == 1) {
            symbolIcon = symbolIcons.get(1.0f);
        } else {
            symbolIcon = symbolIcons.get(displayDensity);
            if (symbolIcon == null) {
                symbolIcon = searchEntry(displayDensity, symbolIcons.entrySet());
            }
        }

        byte[] markIcon;
        if (markIcons.size() == 1) {
            markIcon = markIcons.get(1.0f);
        } else {
            markIcon = markIcons.get(displayDensity);
            if (markIcon == null) {
                markIcon = searchEntry(displayDensity, markIcons.entrySet());
            }
        }

        return loadFromBuffer(displayDensity, paletteBin, symbolIcon, markIcon, textureImages);
    }

    /**
     * Walks the keys in ascending order up to the first key not below the density. It then returns
     * whichever of that key and the one before is closer, with ties going to the larger. If no key
     * reaches the density, the largest is used, and an empty set gives null. Example with keys
     * 1.0, 1.5 and 3.0: a density of 2.0 picks 1.5 (0.5 < 1.0), 2.5 picks 3.0, 0.75 picks 1.0, and
     * 4.0 picks 3.0.
     */
    private static byte[] searchEntry(final float dispalyDensity, final Set<Entry<Float, byte[]>> entrySet) {
        Entry<Float, byte[]> preEntry = null;
        for (Entry<Float, byte[]> entry : entrySet) {
            final float key = entry.getKey();
            if (dispalyDensity > key) {
                preEntry = entry;
                continue;
            }

            if (preEntry == null) {
                return entry.getValue();
            } else {
                final float prky = preEntry.getKey();
                if (dispalyDensity - prky < key - dispalyDensity) {
                    return preEntry.getValue();
                } else {
                    return entry.getValue();
                }
            }
        }
        if (preEntry != null) {
            return preEntry.getValue();
        }
        return null;
    }

    public static NTNvPalette loadFromBuffer(final float displayDensity, final byte[] paletteBin, final byte[] symbolIcon, final byte[] markIcon,
            final Map<String, Bitmap> texture) {
        NTNvPalette nvPalette = new NTNvPalette();
        // If the native side rejects the palette binary, the half-built instance is destroyed and
        // null is returned.
        if (!nvPalette.ndkLoadFromBuffer(nvPalette.mInstance, displayDensity, paletteBin)) {
            // 読み込みエラー.
            nvPalette.destroy();
            return null;
        }
        if (symbolIcon != null) {
            // The grid counts for the sheet come from the native icon info, so the palette must
            // load before the sheets are built.
            nvPalette.mSymbolImage = new NTNvConcatImage(symbolIcon, new NTNvPLIcon(nvPalette.ndkGetSymbolIcon(nvPalette.mInstance)));
        }
        if (markIcon != null) {
            nvPalette.mMarkImage = new NTNvConcatImage(markIcon, new NTNvPLIcon(nvPalette.ndkGetMarkIcon(nvPalette.mInstance)));
        }
        // Native icon sizes are adjusted to the real cell pixel sizes only when both sheets exist.
        if (nvPalette.mSymbolImage != null && nvPalette.mMarkImage != null) {
            nvPalette.ndkModifyIconSize(nvPalette.mInstance,
                    nvPalette.mSymbolImage.getOneWidth(), nvPalette.mSymbolImage.getOneHeight(),
                    nvPalette.mMarkImage.getOneWidth(), nvPalette.mMarkImage.getOneHeight());
        }

        // The map is taken over without copying and may be null; destroy recycles its bitmaps.
        nvPalette.mTextureMap = texture;

        return nvPalette;
    }

    public static NTNvPalette LoadFromFile(float displayDensity,
            final String paletteFileName,
            final String symbolIconFileName,
            final String markIconFileName,
            final String textureDirectoryName) {
        // Each name may be null, which turns into a null buffer or texture map.
        return loadFromBuffer(displayDensity,
                readFile(paletteFileName), readFile(symbolIconFileName), readFile(markIconFileName),
                createTextureMap(textureDirectoryName));
    }

    private static Map<String, Bitmap> createTextureMap(final String textureDirectoryName) {
        // Returns null for a null name or when the directory cannot be listed. Files that do not
        // decode to a bitmap are left out.
        if (textureDirectoryName == null) {
            return null;
        }
        final File directory = new File(textureDirectoryName);
        final File[] files = directory.listFiles();
        if (files == null) {
            return null;
        }
        final Map<String, Bitmap> textureMap = new HashMap<>();
        for (final File file : files) {
            final Bitmap image = createBitmap(readFile(file));
            if (image != null) {
                textureMap.put(file.getName(), image);
            }
        }
        return textureMap;
    }

    private static Bitmap createBitmap(final byte[] buffer) {
        // A null buffer gives null; otherwise the result is whatever BitmapFactory decodes, which
        // is null for undecodable data.
        if (buffer == null) {
            return null;
        }
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeByteArray(buffer, 0, buffer.length, options);
    }

    private static byte[] readFile(final File file) {
        if (file == null) {
            return null;
        }
        // The buffer is sized from file.length(), and any exception while opening or reading makes
        // the result null.
        final byte[] buffer = new byte[(int) file.length()];
        try {
            final FileInputStream stream = new FileInputStream(file);
            try {
                stream.read(buffer);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            // 例外が発生した場合はnilのデータを返す.
            return null;
        }
        return buffer;
    }

    private static byte[] readFile(final String fileName) {
        if (fileName == null) {
            return null;
        }
        return readFile(new File(fileName));
    }

    /**
     * パレットの保存.
     * GZIP圧縮されている場合は展開してから保存する.
     *
     * @return 保存が完了した場合true.
     */
    public static boolean savePalette(final Context context, final byte[] zip) {
        return savePalette(context, null, zip);
    }

    /**
     * The store is overwritten under the shared lock. Any exception gives false, including
     * too-short data, a failed gunzip (null from toZip fails at the write) or a directory that
     * cannot be created.
     */
    public static boolean savePalette(final Context context, final String subDirectory, final byte[] zip) {
        synchronized (mPaletteLock) {
            try {
                final byte[] zippedBytes = NTNvPalette.toZip(zip);

                final File mapDir;
                if (TextUtils.isEmpty(subDirectory)) {
                    mapDir = NTMapConfig.getMapDirectory(context, PALETTE_NAME);
                } else {
                    mapDir = NTMapConfig.getMapDirectory(context, PALETTE_NAME + File.separator + subDirectory);
                }
                if (!mapDir.exists()) {
                    mapDir.mkdirs();
                }

                final FileOutputStream paletteStream = new FileOutputStream(new File(mapDir, SUB_DIRECTORY));
                try {
                    paletteStream.write(zippedBytes, 0, zippedBytes.length);
                } finally {
                    paletteStream.close();
                }
            } catch (Exception e) {
                return false;
            }
        }
        return true;
    }

    private static byte[] toZip(final byte[] data) {
        // Reads the first two bytes as a little-endian 16-bit value and compares it with
        // GZIPInputStream.GZIP_MAGIC; data that does not match is returned unchanged. Data shorter
        // than two bytes throws here.
        int header = (((int) data[0] & 0xff) | (((int) data[1] << 8) & 0xff00));
        if (GZIPInputStream.GZIP_MAGIC != header) {
            return data;
        }

        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (final InputStream gzipStream = new GZIPInputStream(new ByteArrayInputStream(data))) {
            final byte[] buf = new byte[1024];
            // Inflates in 1024-byte chunks until read returns -1. An IOException makes the whole
            // result null.
            while (true) {
                int len = gzipStream.read(buf);
                if (len < 0) {
                    break;
                }
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            return null;
        }

        return out.toByteArray();
    }

    public static void deletePalette(final Context context) {
        synchronized (mPaletteLock) {
            // The delete is done by NTMapConfig under the shared lock, so it cannot overlap a save
            // or a directory load.
            NTMapConfig.deleteMapData(context, PALETTE_NAME);
        }
    }

}
