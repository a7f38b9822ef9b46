/*
 * Builds the "add contact" screen: a top bar whose left button closes the host activity, and a tab
 * strip tied to a pager of two child pages, an invitation page and a group page. initViews fills
 * the tab titles and the page list. initEvents hands both lists to a pager adapter and links the
 * tabs to the pager, so both lists must be filled before the pager asks for pages.
 */
package com.zd.app.im.ui.fragment.contact.item.add;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.zd.app.base.base.BaseFragment;
import com.zd.app.base.view.TopBackBar;
import com.zd.app.im.ui.fragment.contact.item.addgroup.AddGroupFragment;
import com.zd.app.im.ui.fragment.contact.item.invitation.InvitationFragment;
import com.zd.app.xsyimlibray.R;
import com.zd.app.xsyimlibray.R2;

import java.util.ArrayList;
import java.util.List;

public class AddFragment extends BaseFragment {

    @BindView(R2.id.contact_add_top_bar)
    public TopBackBar mContactAddTopBar;

    @BindView(R2.id.contact_add_tab)
    public TabLayout mContactAddTab;

    @BindView(R2.id.contact_add_vp)
    public ViewPager mContactAddVp;

    /**
     * Tab titles from a string array resource; its length is the page count, so it must match the
     * size of mFragmentList.
     */
    public String[] mTabNames;

    /**
     * Pages in tab order: index 0 is the invitation page, index 1 is the group page.
     */
    public List<BaseFragment> mFragmentList = new ArrayList<>();

    @Override
    public void initEvents() {
        // The child fragment manager is used because the pages are nested inside this fragment.
        mContactAddVp.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                // With two fragments in the list, a title array longer than two would make getItem
                // read past the end of the list.
                return mTabNames.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTabNames[position];
            }
        });
        // setupWithViewPager creates one tab per page and takes each tab's title from
        // getPageTitle.
        mContactAddTab.setupWithViewPager(mContactAddVp);
        setTabModel(mContactAddTab);
    }

    @Override
    public void initViews() {
        mContactAddTopBar.setOnLeftClickListener(view -> {
            mActivity.finish();
        });
        TopBackBar topBackBar = this.mContactAddTopBar;
        topBackBar.setTitle(R.string.contact_add, R.color.default_titlebar_title_color);
        mTabNames = getResources().getStringArray(R.array.contact_add_tab);
        mFragmentList.add(InvitationFragment.newInstance(true));
        mFragmentList.add(new AddGroupFragment());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_add, container, false);
        mUnbinder = ButterKnife.bind(this, inflate);
        return inflate;
    }
}
