/*
 * Describes a template tab as an image resource id plus two labels. getData returns a new list of
 * eight entries in fixed order. Each entry uses the mipmap icons puzzle_icon01 through
 * puzzle_icon08, and the titles are numbered one to eight. title2 is empty in every entry, so
 * anything displaying it shows blank text.
 */
package com.video.film.tv.entity;

import com.video.film.tv.R;

import java.util.ArrayList;
import java.util.List;

public class TabModel {
    public int img;
    public String title;
    public String title2;

    public TabModel(int img, String title, String title2) {
        this.img = img;
        this.title = title;
        this.title2 = title2;
    }

    public static List<TabModel> getData() {
        List<TabModel> list = new ArrayList<>();
        list.add(new TabModel(R.mipmap.puzzle_icon01, "模板一", ""));
        list.add(new TabModel(R.mipmap.puzzle_icon02, "模板二", ""));
        list.add(new TabModel(R.mipmap.puzzle_icon03, "模板三", ""));
        list.add(new TabModel(R.mipmap.puzzle_icon04, "模板四", ""));
        list.add(new TabModel(R.mipmap.puzzle_icon05, "模板五", ""));
        list.add(new TabModel(R.mipmap.puzzle_icon06, "模板六", ""));
        list.add(new TabModel(R.mipmap.puzzle_icon07, "模板七", ""));
        list.add(new TabModel(R.mipmap.puzzle_icon08, "模板八", ""));
        return list;
    }
}
