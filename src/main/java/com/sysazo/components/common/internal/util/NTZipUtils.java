/*
 * Decompresses a gzip byte array fully in memory, reading 2048 bytes at a time into a growing
 * output buffer.
 */
package com.sysazo.components.common.internal.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipException;

public class NTZipUtils {

    /**
     * GZIPで圧縮されているバイナリを展開する.
     * 
     * @param content
     *            圧縮されたバイナリ
     * @return 展開された後のバイナリ
     */
    public static byte[] gunzip(byte[] content) {
        byte[] unzip = null;
        try (ByteArrayInputStream bais = new ByteArrayInputStream(content);
                GZIPInputStream gzin = new GZIPInputStream(bais)) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int res = 0;
            byte buf[] = new byte[2048];
            // Every failure returns null. A ZipException during read returns at once, and any
            // other exception, including a bad header thrown while the GZIPInputStream is opened,
            // leaves unzip unassigned.
            while (true) {
                try {
                    res = gzin.read(buf, 0, buf.length);
                } catch (ZipException e) {
                    e.printStackTrace();
                    return null;
                }
                if (res == -1) {
                    break;
                }
                baos.write(buf, 0, res);
            }
            unzip = baos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return unzip;
    }
}
