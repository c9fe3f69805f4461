package com.zalvatra.screenmonitor.mvp.entity;

import java.util.List;

/**
 * The recommend service's answer (Gson).
 */
public class RecommendedResponse {
    private List<AppRecommend> data;

    public List<AppRecommend> getData() {
        return data;
    }
}
