package com.video.film.tv.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * Pictures of the collage tab's strip and its preview, bundled under assets/img.
 */
public class ImageModel {

    public static List<String> getDatas() {
        List<String> list = new ArrayList<>();
        // The pictures are p1.png to p6.png; the bound must match the number of bundled files.
        for (int i = 1; i <= 6; i++) {
            list.add("file:///android_asset/img/p" + i + ".png");
        }
        return list;
    }
}
