/*
 * Streams one file's bytes into another path in 8 KB chunks, creating or truncating the target,
 * and reports any I/O failure as false instead of throwing.
 */
package com.video.film.tv.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

    /**
     * Copies the file at oldPath to newPath, replacing it; false when reading or writing fails.
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // If the source can't be opened, the target is never created; both streams are closed even
        // when the copy fails partway.
        try (InputStream in = new FileInputStream(oldPath);
             OutputStream out = new FileOutputStream(newPath)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
