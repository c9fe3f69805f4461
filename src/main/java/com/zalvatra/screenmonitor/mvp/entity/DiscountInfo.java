package com.zalvatra.screenmonitor.mvp.entity;

/**
 * A sale message in Chinese and English (Gson, from the pay screen's extra).
 */
public class DiscountInfo {
    private String zh;
    private String en;

    public String getZh() {
        return zh;
    }

    public String getEn() {
        return en;
    }
}
