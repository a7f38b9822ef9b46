/*
 * Builds every page at once in setImageResources. Items are cut into blocks of mRows × mColumns,
 * each block becomes a vertical LinearLayout of row layouts, and the pages go to a new
 * MenuPagerAdapter. setRowColumn changes the grid and rebuilds from the stored items. When the
 * height is not exact, onMeasure measures the attached pages with no height limit and takes the
 * tallest.
 */
package com.zd.app.base.view.bannervew;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zd.app.base.fragment.mall.model.NavBean;

import java.util.ArrayList;
import java.util.List;

import app.util.AdvertClickHandler;
import app.util.ImageLoader;

/**
 * Menu of navigation icons (logo over name), rows x columns per page, paged sideways; a tap
 * follows the entry's link (AdvertClickHandler.handleNavClick).
 */
public class MenuPageView extends ViewPager {

    /**
     * Default grid of 2 × 5, ten entries per page.
     */
    public int mRows = 2;
    public int mColumns = 5;
    public List<NavBean> mItems = new ArrayList<>();

    public MenuPageView(Context context) {
        super(context);
    }

    public MenuPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRowColumn(int rows, int columns) {
        mRows = rows;
        mColumns = columns;
        // Before any items are set, only the grid size is stored.
        if (!mItems.isEmpty()) {
            setImageResources(mItems);
        }
    }

    private int dp(int dp) {
        // Rounds dp to pixels: 8 dp at density 3 is 24.5, which the cast cuts to 24.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setImageResources(List<NavBean> items) {
        mItems = items == null ? new ArrayList<>() : items;
        int perPage = mRows * mColumns;
        List<View> pages = new ArrayList<>();
        // Example: 12 items in a 2 × 5 grid start pages at 0 and 10, giving two pages; the second
        // holds 2 entries and 8 blanks.
        for (int start = 0; start < mItems.size(); start += perPage) {
            LinearLayout page = new LinearLayout(getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            for (int row = 0; row < mRows; row++) {
                LinearLayout line = new LinearLayout(getContext());
                for (int col = 0; col < mColumns; col++) {
                    int index = start + row * mColumns + col;
                    // Blank spacers make the columns of a part-filled last page as wide as those
                    // of a full one.
                    View cell = index < mItems.size() ? cell(mItems.get(index)) : new View(getContext());
                    // Zero width with weight 1 splits the row evenly across columns.
                    line.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
                }
                page.addView(line);
            }
            pages.add(page);
        }
        setAdapter(new MenuPagerAdapter(pages));
        // Asks for a new measure so the height follows the new pages.
        requestLayout();
    }

    private View cell(NavBean nav) {
        LinearLayout cell = new LinearLayout(getContext());
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER);
        cell.setPadding(0, dp(8), 0, dp(8));
        ImageView icon = new ImageView(getContext());
        cell.addView(icon, new LinearLayout.LayoutParams(dp(40), dp(40)));
        // The 40 dp icon stays even without a logo, which keeps cells aligned.
        if (!TextUtils.isEmpty(nav.getLogo())) {
            ImageLoader.loadDefaultImage(getContext(), nav.getLogo(), icon);
        }
        TextView name = new TextView(getContext());
        name.setText(nav.getName());
        name.setTextSize(12);
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        cell.setOnClickListener(v -> AdvertClickHandler.handleNavClick(getContext(), nav));
        return cell;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            // Only pages the pager has already added as children are measured.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            if (height == 0 && !mItems.isEmpty()) {
                // Fallback before any page is attached: 72 dp per row, e.g. 2 rows at density 2
                // give 288 px.
                height = mRows * dp(72);
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
