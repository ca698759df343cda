/*
 * Reads zip archives held entirely in memory: counting entries, handing each entry to a callback
 * until it asks to stop, and extracting one named entry. Each method opens its own ZipInputStream
 * over the byte array and closes it in finally, reporting failure as -1, false or null instead of
 * throwing. extractEntry runs countZipEntries first, so an extraction scans the archive twice.
 */
package com.sysazo.components.map3.util;

import android.text.TextUtils;

import com.sysazo.components.common.internal.util.NTByteArrayPool;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 地図のZip読み込み関連のユーティリティです。
 */
public class NTMapZipUtils {

    /**
     * Zip内部のエントリーを数えます。
     *
     * @param zipBytes Zipのバイト配列
     * @return エントリーの個数
     */
    public static long countZipEntries(byte[] zipBytes) {
        long count = 0;
        // Null or empty input returns -1, the same value as a read failure, while a readable
        // archive with no entries returns 0.
        if (zipBytes == null || zipBytes.length == 0) {
            return -1;
        }
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new ByteArrayInputStream(zipBytes));
            ZipEntry entry = null;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                count++;
                // closeEntry skips the rest of the entry's data so getNextEntry can reach the
                // following header.
                zipInputStream.closeEntry();
            }
        } catch (Exception e) {
            // Any exception while scanning turns the whole result into -1 rather than a partial
            // count.
            return -1;
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return count;
    }

    /**
     * Zipの解凍が完了した時に呼ばれます。
     */
    public interface NTOnUnzipPartCompletionListener {

        /**
         * @param entryName ファイル名
         * @param data 解凍後のバイト配列データ
         * @return 次のパートを読み込む場合はtrue, 読み込まない場合はfalse
         */
        boolean onPartCompletion(String entryName, byte[] data);
    }

    /**
     * Zipの解凍処理を行います。
     * バイト配列は内部でループをまわして1パートずつ解凍し逐次処理を行う。
     *
     * @param zipBytes 解凍を行うバイト配列
     * @param listener 解凍が完了したタイミングで呼ばれるリスナー
     * @return 1パート以上展開した場合はtrue、しなかった場合はfalse
     */
    public static boolean unzipParts(byte[] zipBytes, NTOnUnzipPartCompletionListener listener) {
        // Without a listener nothing is read; a null zipBytes makes ByteArrayInputStream throw,
        // which the catch below turns into false.
        if (listener == null) {
            return false;
        }
        boolean registered = false;
        ZipInputStream zipInputStream = null;
        try {
            zipInputStream = new ZipInputStream(new ByteArrayInputStream(zipBytes));
            ZipEntry entry = null;
            while ((entry = zipInputStream.getNextEntry()) != null) {
                final String entryName = entry.getName();
                // The stream is positioned at this entry's data, and its declared size from the
                // header is passed as an int.
                final byte[] partBytes = NTByteArrayPool.readToByteArray(zipInputStream, (int) entry.getSize());
                final boolean isRegistNext = listener.onPartCompletion(entryName, partBytes);
                zipInputStream.closeEntry();
                // This is set only after the listener returns, so a listener that stops at the
                // first entry still yields true.
                registered = true;
                if (!isRegistNext) {
                    break;
                }
            }
            // An archive with no entries returns false here; after any exception, even once some
            // entries were delivered, control falls through to the final return false.
            return registered;
        } catch (Exception e) {
        } finally {
            if (zipInputStream != null) {
                try {
                    zipInputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return false;
    }

    public static byte[] extractEntry(byte[] zipBytes, String targetEntryName) {
        // The count pass screens the input: null, empty or unreadable archives return null before
        // the second pass.
        final long count = countZipEntries(zipBytes);
        if (count < 0) {
            return null;
        }
        ZipInputStream isZip = null;
        try {
            isZip = new ZipInputStream(new ByteArrayInputStream(zipBytes));
            ZipEntry entry = null;
            while ((entry = isZip.getNextEntry()) != null) {
                // Directory entries and entries with an empty name are skipped, so only a file
                // entry can match.
                if (entry.isDirectory() || entry.getName().length() <= 0) {
                    isZip.closeEntry();
                    continue;
                }
                // Names are compared exactly and case-sensitively, and the first entry with that
                // name is the one returned.
                if (TextUtils.equals(entry.getName(), targetEntryName)) {
                    final byte[] data = NTByteArrayPool.readToByteArray(isZip, (int) entry.getSize());
                    isZip.closeEntry();
                    return data;
                } else {
                    isZip.closeEntry();
                }
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (isZip != null) {
                try {
                    isZip.close();
                } catch (IOException e) {
                }
            }
        }
        // Reached when no file entry has the requested name.
        return null;
    }
}
