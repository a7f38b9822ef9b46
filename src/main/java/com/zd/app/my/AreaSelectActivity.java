/*
 * Hosts a stack of AreaFragment pages for picking province, city, county and optionally town, and
 * returns the picks as a SelectedArea in the result intent. Intent extras choose the first page:
 * no ids starts at provinces, a countryId starts at towns, and a cityId starts at level 3. Each
 * pick is stored in mSelectedArea. The current page is then hidden and the next one added to the
 * back stack, or the activity finishes with RESULT_OK. Back pops one page, and closes the activity
 * once the stack is empty.
 */
package com.zd.app.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.zd.app.common.R;
import com.zd.app.mall.BaseActivity;
import com.zd.app.mall.db.City;
import com.zd.app.ui.view.TitleBarView;

public class AreaSelectActivity extends BaseActivity implements AreaFragment.OnAreaSelectedListener {

    /**
     * Extra keys: the result key for the SelectedArea, the flags that enable the town level or
     * stop after the city, and optional parent ids for starting at a deeper level.
     */
    public static final String KEY_SELECTED_ADDR = "addressInfo";
    public static final String KEY_FOUR_LEVEL = "useFourLevel";
    public static final String KEY_TWO_LEVEL = "useTwoLevel";

    public static final String KEY_COUNTRY_ID = "countryId";
    public static final String KEY_CITY_ID = "cityId";

    /**
     * An empty parent code, which AreaFragment replaces with "0".
     */
    public static final String DEFAULT_PID = "";

    /**
     * These level numbers are passed to the fragments and to getCities, and they must stay in line
     * with AreaFragment's LEVEL_TOWN check.
     */
    public static final int LEVEL_PROVINCE = 1;
    public static final int LEVEL_CITY = 2;
    public static final int LEVEL_COUNTRY = 3;
    public static final int LEVEL_TOWN = 4;

    public Fragment oneFragment;
    public Fragment twoFragment;
    public Fragment threeFragment;
    public TitleBarView titleBarView;

    public String countryId = null;
    public String cityId = null;

    public SelectedArea mSelectedArea = new SelectedArea();
    public boolean mUserFourLevel = false;
    public boolean mUserTwoLevel = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_select);
        ButterKnife.bind(this);
        countryId = getIntent().getStringExtra(KEY_COUNTRY_ID);
        cityId = getIntent().getStringExtra(KEY_CITY_ID);
        mUserFourLevel = getIntent().getBooleanExtra(KEY_FOUR_LEVEL,false);
        mUserTwoLevel = getIntent().getBooleanExtra(KEY_TWO_LEVEL,false);

        // If both ids are given, countryId wins and the picker starts at towns.
        if (TextUtils.isEmpty(countryId)&&TextUtils.isEmpty(cityId)) {
            oneFragment = AreaFragment.newInstance(DEFAULT_PID, LEVEL_PROVINCE);
        }else if (!TextUtils.isEmpty(countryId)) {
            oneFragment = AreaFragment.newInstance(countryId, LEVEL_TOWN);
        }else if (!TextUtils.isEmpty(cityId)) {
            oneFragment = AreaFragment.newInstance(cityId, LEVEL_COUNTRY);
        }
        // The first page replaces the container without going on the back stack, so back on it
        // finishes the activity.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, oneFragment).commit();

        titleBarView = (TitleBarView) findViewById(R.id.title_bar);
        titleBarView.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void onBackClick() {
                if (getSupportFragmentManager().getBackStackEntryCount() == 0){
                    finish();
                }else{
                    getSupportFragmentManager().popBackStack();
                }
            }

            @Override
            public void onRightClick() {

            }
        });
    }

    @Override
    public void onFragmentInteraction(City area, int level,boolean stop) {
        if (area == null) return;
        boolean finish = false;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Pages are hidden rather than replaced, so popping the back stack shows the earlier page
        // again with its list intact.
        switch (level) {
            case LEVEL_PROVINCE:
                mSelectedArea.province = area;
                if (!stop) {
                    transaction.hide(oneFragment);
                    // The child page's parent code is the tapped region's code turned into a
                    // string.
                    twoFragment = AreaFragment.newInstance("" + area.getCode(), LEVEL_CITY);
                    transaction.add(R.id.content, twoFragment).addToBackStack(null).commit();
                }
                break;
            case LEVEL_CITY:
                mSelectedArea.city = area;
                // In two-level mode a city pick ends the flow.
                if (!mUserTwoLevel) {
                    if (!stop) {
                        transaction.hide(twoFragment);
                        threeFragment = AreaFragment.newInstance("" + area.getCode(), LEVEL_COUNTRY);
                        transaction.add(R.id.content, threeFragment).addToBackStack(null).commit();
                    }
                }else{//关闭三，四级
                    finish = true;
                }
                break;
            case LEVEL_COUNTRY:
                mSelectedArea.country = area;
                if (mUserFourLevel) {
                    if (!stop) {
                        // When the picker started at level 3 from a cityId, threeFragment is null
                        // and the visible page is oneFragment, so that page is hidden instead.
                        transaction.hide(threeFragment != null ? threeFragment : oneFragment);
                        transaction.add(R.id.content, AreaFragment.newInstance("" + area.getCode(), LEVEL_TOWN))
                                .addToBackStack(null).commit();
                    }
                }else {//关闭四级
                    finish = true;
                }
                break;
            case LEVEL_TOWN:
                mSelectedArea.town = area;
                finish = true;
                break;
        }
        // A stop flag from the fragment ends the flow at any level. Levels never reached stay null
        // in the result; for example, starting from a cityId leaves province and city null.
        if (stop||finish) {//退出
            Intent intent = new Intent();
            intent.putExtra(KEY_SELECTED_ADDR, mSelectedArea);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home item behaves like the title bar's back button. True is returned for
        // every item.
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            if (fragmentManager.getBackStackEntryCount() > 0) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        }
        return true;
    }

    /**
     * Parcelable holder for up to four picks, any of which may be null. The writeToParcel order
     * and the Parcel constructor's read order must match: province, city, country, town.
     */
    public static class SelectedArea implements Parcelable {
        public City province;
        public City city;
        public City country;
        public City town;

        public SelectedArea() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.province, flags);
            dest.writeParcelable(this.city, flags);
            dest.writeParcelable(this.country, flags);
            dest.writeParcelable(this.town, flags);
        }

        public SelectedArea(Parcel in) {
            // Reads the fields in the same order writeToParcel writes them, using City's class
            // loader.
            this.province = in.readParcelable(City.class.getClassLoader());
            this.city = in.readParcelable(City.class.getClassLoader());
            this.country = in.readParcelable(City.class.getClassLoader());
            this.town = in.readParcelable(City.class.getClassLoader());
        }

        public static final Creator<SelectedArea> CREATOR = new Creator<SelectedArea>() {
            @Override
            public SelectedArea createFromParcel(Parcel source) {
                return new SelectedArea(source);
            }

            @Override
            public SelectedArea[] newArray(int size) {
                return new SelectedArea[size];
            }
        };
    }

}
