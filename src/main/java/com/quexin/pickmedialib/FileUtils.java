package com.quexin.pickmedialib;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * File helpers of the media library.
 */
public class FileUtils {

    /**
     * Shared by all threads; getAndIncrement gives each call its own number.
     */
    private static final AtomicInteger COUNTER = new AtomicInteger();

    /** Creates the folder (and its parents) when it does not exist yet. */
    public static void createFolder(String path) {
        File dir = new File(path);
        // This checks isDirectory rather than exists. When a plain file holds the path, mkdirs
        // does not replace it and no folder is made.
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
    }

    /** Size of the file in bytes, 0 when it does not exist. */
    public static long getFileSize(File file) {
        // A null argument, a folder or a missing file all give 0.
        return file != null && file.isFile() ? file.length() : 0;
    }

    /** A name not given before in this process: the time to the millisecond plus a running number. */
    public static String getRandomFileName() {
        String time = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
        // 17 digits of time followed by 3 of count, 20 digits in all. The count wraps at 1000, so
        // a name repeats only after 1000 names in the same millisecond.
        return time + String.format(Locale.US, "%03d", COUNTER.getAndIncrement() % 1000);
    }

    /** Deletes the file; true when it is gone afterwards. */
    public static boolean delFile(String path) {
        File file = new File(path);
        // An absent file counts as deleted, so deleting twice still returns true.
        return !file.exists() || file.delete();
    }

    /** The file's size as text: "512B", "1.5KB", "1.2MB", "2.0GB". */
    public static String getFileSizeToS(File file) {
        long size = getFileSize(file);
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Example: 1536 bytes → 1.5 → "1.5KB"; 1048576 bytes → 1024 → 1.0 → "1.0MB".
        double value = size / 1024.0;
        int unit = 0;
        // TB is the top unit, so a size beyond 1024 TB stays in TB, e.g. "2048.0TB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", value, units[unit]);
    }
}
