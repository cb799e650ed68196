/*
 * Compresses bytes into GZip format and back, fully in memory.
 */
package com.albevia.learningteaching.http.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * GZip压缩与解压
 */
public class GZipUtil {

    public static byte[] zip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        // Closing writes the GZip trailer, so it must come before toByteArray; reading earlier
        // would give incomplete data.
        gzip.close();
        return out.toByteArray();
    }

    /**
     * Input that is not GZip data makes the stream constructor or read throw an IOException.
     */
    public static byte[] unzip(byte[] data) throws IOException {
        GZIPInputStream gzip = new GZIPInputStream(new ByteArrayInputStream(data));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int count;
        // Reads in 1 KB chunks until read returns -1 at the end of the stream.
        while ((count = gzip.read(buffer)) > 0) {
            out.write(buffer, 0, count);
        }
        gzip.close();
        return out.toByteArray();
    }
}
