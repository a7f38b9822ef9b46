package com.zd.app.solnofen;

import android.view.View;

import com.zd.app.solnofen.malltab.TBKProductDetails;

import com.zd.app.ActivityRouter;
import com.zd.app.base.activity.MainActivity;
import com.zd.app.mall.MallSteps;
import com.zd.app.solnofen.tbkbasemall.MallFragmentTbkActivity;
import com.zd.app.testing.LoginSteps;
import com.zd.app.testing.TestEnv;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** Steps shared by the affiliate mall's tests: a logged-in user and the mall's home screen. */
public final class TbkSteps {
    public static final String USER = "tbkbuyer";
    public static final String PASSWORD = "tbk123456";

    private TbkSteps() {
    }

    /** The app started and a user logged in through the login screen. */
    public static void loggedIn() {
        TestEnv.addUser(USER, "13900001111", PASSWORD);
        LoginSteps.startApp();
        LoginSteps.login(USER, PASSWORD);
    }

    /** The affiliate home, opened as a user does: the main screen's Home tab, menu entry "淘客商城", with its lists loaded. */
    public static MallFragmentTbkActivity openHome() {
        MainActivity main = LoginSteps.start(ActivityRouter.getMainActivityIntent(RuntimeEnvironment.getApplication()));
        ArrayList<View> entry = new ArrayList<>();
        LoginSteps.waitFor("the Home tab's menu entry 淘客商城", () -> {
            if (main.mallFragment.mRvContent != null) {
                main.mallFragment.mRvContent.findViewsWithText(entry, "淘客商城", View.FIND_VIEWS_WITH_TEXT);
            }
            return !entry.isEmpty();
        });
        ((View) entry.get(0).getParent()).performClick();
        MallFragmentTbkActivity home = LoginSteps.start(MallSteps.startedActivity(main, MallFragmentTbkActivity.class));
        LoginSteps.waitFor("the affiliate home's lists", () -> home.youLikeList.size() > 0 && home.gridviewList.size() > 0);
        return home;
    }

    /** The details of the home's first "you like" product, opened by tapping it, with its details loaded. */
    public static TBKProductDetails openDetails(MallFragmentTbkActivity home) {
        View row = home.adapter.getView(0, null, home.listView);
        row.findViewById(R.id.chanpin).performClick();
        TBKProductDetails details = LoginSteps.next(home);
        LoginSteps.waitFor("the product's details", () -> details.alldata != null && details.imglist.size() > 0);
        return details;
    }
}
