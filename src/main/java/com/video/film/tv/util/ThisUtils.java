/*
 * Holds shared constants and reads a text file from the app assets into one string.
 */
package com.video.film.tv.util;

import com.video.film.tv.App;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class ThisUtils {
    public static final String paramsPicture = "Picture";
    public static int SIZE = Integer.MIN_VALUE;

    public static String getStringFromAssets(String fileName) {
        StringBuffer readerBuf = new StringBuffer();
        try (InputStreamReader fileReader  = new InputStreamReader(App.getContext().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(fileReader)) {

            String line = "";
            // readLine strips line breaks, so the lines are joined with no separator; "a\nb"
            // becomes "ab".
            while((line = bufReader.readLine()) != null)
                readerBuf.append(line);

        } catch (Exception e) {
            // On failure the text read so far is returned, which may be empty.
            e.printStackTrace();
        }
        return readerBuf.toString();
    }

}
