package com.quexin.pickmedialib;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Picture helpers of the media library.
 */
public class ImageUtils {

    /** A new file name for a JPEG picture, e.g. "IMG_20240101120000123000.jpg". */
    public static String getJpgName() {
        return "IMG_" + FileUtils.getRandomFileName() + ".jpg";
    }

    /** Writes the bitmap as a JPEG into the folder; returns its path, or null when writing failed. */
    public static String saveBitmapJPG(Context context, Bitmap bitmap, String dir) {
        FileUtils.createFolder(dir);
        File file = new File(dir, getJpgName());
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 95 on the 0–100 JPEG quality scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly written file so no broken picture is left in the folder.
            FileUtils.delFile(file.getAbsolutePath());
            return null;
        }
    }
}
