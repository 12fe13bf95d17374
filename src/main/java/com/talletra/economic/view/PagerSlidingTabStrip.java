/*
 * Shows one TextView tab per ViewPager page in a horizontally scrolling row and keeps it in step
 * with the pager. setViewPager registers a page change listener and builds the tabs, so the
 * expansion, color, text size and icon side setters must be called before it. Scroll callbacks
 * store the page and fraction and redraw the indicator, while selection marks the matching tab and
 * scrolls it to the middle. A tab click sets the pager page, which returns through that same
 * listener.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletra.economic.R;

import java.util.List;

/**
 * 与 ViewPager 绑定的标签栏：每页标题一个标签，点击切换页面，当前页的标签选中并在下方画指示条
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * 适配器实现它时，标签带图标，并使用各自的文字颜色
     */
    public interface IconTabProvider {
        /**
         * Drawable resource id of the icon for the page at that position.
         */
        int getPageIconResId(int position);

        /**
         * One color list per page, read by page position, so it needs an entry for every page.
         */
        List<ColorStateList> getTextColorList();
    }

    /**
     * The scroll view's only child; tabs sit in page order, so a child index equals a page
     * position.
     */
    private LinearLayout mTabsContainer;
    private ViewPager mPager;
    private Paint mIndicatorPaint = new Paint();
    private int mIndicatorHeight;
    private int mTabPadding;
    private int mCurrentPosition;
    /**
     * Fraction from 0 to 1 of the way from mCurrentPosition toward the next page.
     */
    private float mCurrentOffset;

    private boolean mShouldExpand;
    private ColorStateList mColorStateList;
    private int mTextSize;
    /**
     * 图标相对文字的位置：0 左，1 上，2 右，3 下
     */
    private int mOrientation = 1;

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the tab row to the full width, which expanded tabs need in order to share it.
        setFillViewport(true);
        // HorizontalScrollView skips onDraw by default, and the indicator is drawn there.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Default tab text colors; the indicator always takes its color from this list, even for
        // icon tabs.
        mColorStateList = getResources().getColorStateList(R.color.color_pager_tab_stip);
        // 14 sp for text, then 2 dp and 12 dp below, converted to pixels for this screen.
        mTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        mTabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
    }

    public void setShouldExpand(boolean shouldExpand) {
        mShouldExpand = shouldExpand;
    }

    public void setColorStateList(ColorStateList colorStateList) {
        mColorStateList = colorStateList;
    }

    /**
     * Text size in pixels.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public void setOrientation(int orientation) {
        mOrientation = orientation;
    }

    /**
     * The pager must already have its adapter; the settings above apply to the tabs built here.
     */
    public void setViewPager(ViewPager pager) {
        mPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The pager reports the left page and the fraction past it; e.g. halfway from page
                // 1 to page 2 gives 1 and 0.5.
                mCurrentPosition = position;
                mCurrentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        buildTabs();
    }

    private void buildTabs() {
        // Clearing first keeps a second setViewPager from doubling the tabs.
        mTabsContainer.removeAllViews();
        PagerAdapter adapter = mPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setPadding(mTabPadding, 0, mTabPadding, 0);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            if (adapter instanceof IconTabProvider) {
                IconTabProvider provider = (IconTabProvider) adapter;
                // Only the slot named by mOrientation holds an icon. The slots follow left, top,
                // right, bottom, as setCompoundDrawablesWithIntrinsicBounds expects, so
                // mOrientation must be 0 to 3.
                Drawable[] icons = new Drawable[4];
                icons[mOrientation] = getResources().getDrawable(provider.getPageIconResId(i));
                tab.setCompoundDrawablesWithIntrinsicBounds(icons[0], icons[1], icons[2], icons[3]);
                tab.setTextColor(provider.getTextColorList().get(i));
            } else {
                tab.setTextColor(mColorStateList);
            }
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPager.setCurrentItem(position);
                }
            });
            // Expanded tabs get zero width and equal weight, so they split the row evenly;
            // otherwise each tab takes its text width and the row scrolls.
            LinearLayout.LayoutParams params = mShouldExpand
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            mTabsContainer.addView(tab, params);
        }
        // The listener only reports later changes, so the pager's current page is marked here.
        mCurrentPosition = mPager.getCurrentItem();
        select(mCurrentPosition);
    }

    private void select(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            mTabsContainer.getChildAt(i).setSelected(i == position);
        }
        View tab = mTabsContainer.getChildAt(position);
        // An adapter with no pages has no tab to show.
        if (tab != null) {
            // Centers the tab: with width 400, tab left 500 and tab width 100 the target is 500 -
            // 150 = 350; the scroll view clamps the target to its range.
            smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
        }
    }

    /**
     * The indicator slides from the current tab toward the next one as the pager scrolls.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = mTabsContainer.getChildAt(mCurrentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = mTabsContainer.getChildAt(mCurrentPosition + 1);
        // On the last page there is no next tab, so the indicator stays under the current one.
        if (next != null && mCurrentOffset > 0) {
            // E.g. left 0, next left 100, offset 0.25: the indicator's left edge is at 25.
            left += (next.getLeft() - left) * mCurrentOffset;
            right += (next.getRight() - right) * mCurrentOffset;
        }
        // The selected-state color of the list, or its default color if it has none.
        mIndicatorPaint.setColor(mColorStateList.getColorForState(SELECTED_STATE_SET, mColorStateList.getDefaultColor()));
        canvas.drawRect(left, getHeight() - mIndicatorHeight, right, getHeight(), mIndicatorPaint);
    }
}
