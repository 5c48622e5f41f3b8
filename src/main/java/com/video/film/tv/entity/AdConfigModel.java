package com.video.film.tv.entity;

import java.util.Map;

/**
 * Reply of api/queryConfigByKey: obj holds the stored settings (ad ids, adMode, adDelay, zol...).
 */
public class AdConfigModel {
    private int code;
    /**
     * Every setting, numeric ones included, arrives as a string and must be parsed by whoever
     * reads it.
     */
    private Map<String, String> obj;
    private int closeAd;
    private int vacation;

    public int getCode() {
        return code;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public int getCloseAd() {
        return closeAd;
    }

    public int getVacation() {
        return vacation;
    }
}
