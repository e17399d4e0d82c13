/*
 * Channel settings for P8SDK; site is the base URL that each request path is appended to, for
 * example site + "/user/login".
 */
package com.jalralio.sdk.model;

public class InitInfo {

    private String site;
    private String key;
    private String aid;

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
