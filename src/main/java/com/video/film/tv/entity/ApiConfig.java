/*
 * Holds a base address and two relative request paths as public string constants.
 */
package com.video.film.tv.entity;

public class ApiConfig {
    public static final String baseUrl = "http://203.0.113.10/m/";
    public static final String queryConfigByKey = "api/queryConfigByKey";
    //查询隐私协议
    public static final String getPolicyInfo = "api/getPolicyInfo";
}
