package com.zd.app.base.fragment.mall.model;

/**
 * An app version offered for update: client_force_update 1 hides the close button,
 * client_tips lists the changes, each after a '#'.
 */
public class VersionBean {

    public int client_force_update;
    public String client_tips;

    public int getClient_force_update() {
        return client_force_update;
    }

    public String getClient_tips() {
        return client_tips;
    }
}
