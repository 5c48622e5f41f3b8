/*
 * Carries one record's text fields between screens; every field, score included, is a String
 * filled by its setter and read by its getter. Being Serializable, it can travel whole in an
 * Intent extra, so any field added to it must be serializable too.
 */
package com.video.film.tv.entity;

import java.io.Serializable;

/**
 * One film or news row of data.db; Serializable so ArticleDetailActivity gets it as an extra.
 */
public class DataModel implements Serializable {
    private String title;
    private String img;
    /**
     * Holds HTML markup, which the detail screen turns into a web page.
     */
    private String content;
    /**
     * Can hold more than one label in one string, so matching against it goes by substring, as the
     * tests do with contains.
     */
    private String type;
    private String score;
    private String local;
    private String miaoshu;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getMiaoshu() {
        return miaoshu;
    }

    public void setMiaoshu(String miaoshu) {
        this.miaoshu = miaoshu;
    }
}
