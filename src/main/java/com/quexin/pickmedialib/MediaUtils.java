package com.quexin.pickmedialib;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Media helpers of the media library: time texts, the media scanner, and the search of the
 * storage for videos, audios and pictures (done off the main thread, answered on it).
 */
public class MediaUtils {

    /**
     * The flags double as row indexes into EXTENSIONS, so the rows must stay in this order.
     */
    static final int FLAG_PICTURE = 0;
    static final int FLAG_AUDIO = 1;
    static final int FLAG_VIDEO = 2;

    private static final String[][] EXTENSIONS = {
            {".jpg", ".jpeg", ".png", ".webp", ".bmp", ".gif"},
            {".mp3", ".aac", ".m4a", ".wav", ".flac", ".ogg", ".amr"},
            {".mp4", ".3gp", ".mkv", ".avi", ".mov", ".flv", ".wmv", ".webm", ".m4v", ".ts"}};

    public interface LoadMediaCallback {
        void callback(ArrayList<MediaModel> list);
    }

    /** Tells the media scanner about a new or changed file, so galleries and players see it. */
    public static void refreshSystemMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    /** Milliseconds as "mm:ss", or "hh:mm:ss" from one hour on. */
    public static String updateTime2(int ms) {
        // Negative times show as "00:00". Example: 3723000 ms → 3723 s → "01:02:03"; 65000 ms →
        // "01:05".
        long seconds = Math.max(ms, 0) / 1000;
        long hours = seconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** The prefix followed by the length from startSec to endSec, e.g. "Length: 01:05". */
    public static String formatTimeUnit2(String prefix, int endSec, int startSec) {
        // Example: prefix "Length: ", end 70, start 5 → 65 s → "Length: 01:05". An end before the
        // start shows 00:00.
        return prefix + updateTime2((endSec - startSec) * 1000);
    }

    /** All videos of the shared storage. */
    public static void loadVideos(Context context, LoadMediaCallback callback) {
        load(Environment.getExternalStorageDirectory(), FLAG_VIDEO, callback);
    }

    /** The videos of one folder and its subfolders. */
    public static void loadVideos(Context context, String dir, LoadMediaCallback callback) {
        load(new File(dir), FLAG_VIDEO, callback);
    }

    /** The audios of one folder and its subfolders. */
    public static void loadAudios(Context context, String dir, LoadMediaCallback callback) {
        load(new File(dir), FLAG_AUDIO, callback);
    }

    /** Searches the folder for files of one kind (flag), newest first. */
    static void load(File dir, int flag, LoadMediaCallback callback) {
        // Made on the calling thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread called load.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<File> files = new ArrayList<>();
            // A flag outside 0–2 throws here, on the search thread, and the callback is then never
            // called.
            collect(dir, EXTENSIONS[flag], files);
            // Newest first. Equal times fall back to the path, so the order does not depend on how
            // listFiles returned the files.
            Collections.sort(files, (a, b) -> a.lastModified() != b.lastModified()
                    ? Long.compare(b.lastModified(), a.lastModified()) : a.getPath().compareTo(b.getPath()));
            ArrayList<MediaModel> list = new ArrayList<>();
            for (File file : files) {
                String path = file.getAbsolutePath();
                // Pictures get an empty duration without opening the file.
                list.add(new MediaModel(path, flag, flag == FLAG_PICTURE ? "" : duration(path)));
            }
            // The list is handed over only after this thread has stopped touching it.
            main.post(() -> callback.callback(list));
        }).start();
    }

    private static void collect(File dir, String[] extensions, List<File> out) {
        // listFiles gives null for a missing or unreadable folder; that folder is skipped, not
        // reported.
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Hidden entries (leading dot) are left out, together with everything under a hidden
            // folder.
            if (child.getName().startsWith(".")) {
                continue;
            }
            if (child.isDirectory()) {
                collect(child, extensions, out);
            } else if (child.length() > 0) {
                // Lowercased so a name like "IMG.JPG" matches ".jpg".
                String name = child.getName().toLowerCase(Locale.US);
                for (String extension : extensions) {
                    if (name.endsWith(extension)) {
                        out.add(child);
                        break;
                    }
                }
            }
        }
    }

    /** The media's duration as text, empty when the file tells none. */
    private static String duration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration is milliseconds as text. A non-number throws NumberFormatException,
            // which the catch below turns into "".
            return ms == null ? "" : updateTime2(Integer.parseInt(ms.trim()));
        } catch (RuntimeException e) {
            return "";
        } finally {
            // A failing release must not replace the result already chosen.
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
