package com.zd.app.pojo;

import androidx.fragment.app.Fragment;

/**
 * One tab of the main screen: its title, icon, page and whether it needs a logged-in user.
 */
public class MainTabBean {
    public String tabTitle;
    public int tabLogo;
    public Fragment fragment;
    public boolean needLogin;

    public MainTabBean(String tabTitle, int tabLogo, Fragment fragment, boolean needLogin) {
        this.tabTitle = tabTitle;
        this.tabLogo = tabLogo;
        this.fragment = fragment;
        this.needLogin = needLogin;
    }

    public String getTabTitle() {
        return tabTitle;
    }

    public int getTabLogo() {
        return tabLogo;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }
}
