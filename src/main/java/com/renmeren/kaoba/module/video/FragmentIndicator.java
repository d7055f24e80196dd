/*
 * A horizontal strip of tab views kept in step with a ViewPager. setTabs inflates one child per
 * TabInfo and uses the child's index as its view id. Clicks and focus map back to that index
 * through setCurrentTab, which restyles the old and new tab and moves the pager. setScrollOffset
 * feeds in the pager's pixel scroll, and onDraw turns it into a tab-wide slice that slides along
 * the bottom, drawn beneath a full-width bar. setTabs provides the pager that drawing, layout and
 * selection read.
 */
package com.renmeren.kaoba.module.video;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.module.video.BaseFragmentActivity.TabInfo;

import java.util.List;

public class FragmentIndicator extends LinearLayout implements
        View.OnClickListener, View.OnFocusChangeListener {

    /**
     * Colors used when the XML attributes are absent and by the code-only constructor.
     */
    private static final int DEFAULT_SELECTED_COLOR = 0xFF99CC00;
    private static final int DEFAULT_UNSELECTED_COLOR = 0xFFFF4444;

    /**
     * Raw pixel defaults, because getDimension returns pixels and passes its default through
     * unchanged.
     */
    private static final float DEFAULT_UNDERLINE_HEIGHT = 10;
    private static final float DEFAULT_BOTTOM_OFFSET = 4;

    private Paint selectedPaint;
    private Paint unselectedPaint;

    private LayoutInflater inflater;
    private ViewPager viewPager;
    private Context context;

    private float underlineHeight;
    private float bottomOffset;
    private ColorStateList textColor;
    private float textSize;
    private float selectedTextSize;

    /**
     * Pixel scroll across all pages, so page n at rest is n * (width + page margin).
     */
    private int scrollOffset = 0;
    /**
     * One Path is reused and rewound for both shapes, so onDraw allocates nothing.
     */
    private Path path = new Path();
    private int currentTab = 0; // 当前页
    private int nextViewId = 0;

    /**
     * Recomputed on every draw from the current width.
     */
    private int tabWidth = 0; // 标题宽度
    private int tabCount = 0; // 标题个数
    private List<TabInfo> tabs; // list数据

    /**
     * This constructor sets no focus listener and leaves textColor, textSize, underlineHeight and
     * bottomOffset at null or 0. The tabs then keep their layout styling, and the underline has
     * zero height.
     */
    public FragmentIndicator(Context context) {
        super(context);
        this.context = context;
        initPaints(DEFAULT_UNSELECTED_COLOR, DEFAULT_SELECTED_COLOR);

    }

    public FragmentIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setOnFocusChangeListener(this); // 焦点改变监听

        this.context = context;

        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.FragmentIndicator);
        int colorSelected = a.getColor(
                R.styleable.FragmentIndicator_selectedColor,
                DEFAULT_SELECTED_COLOR);
        int colorUnselected = a.getColor(
                R.styleable.FragmentIndicator_unselectedColor,
                DEFAULT_UNSELECTED_COLOR);

        textColor = a.getColorStateList(R.styleable.FragmentIndicator_tabTextColor);
        // A size of 0 means the layout's size is kept, because addTabView and updateTabTextSize
        // apply only sizes above 0.
        textSize = a.getDimension(R.styleable.FragmentIndicator_tabTextSize, 0);
        // Falls back to textSize, so without this attribute a selected tab keeps the same size.
        selectedTextSize = a.getDimension(
                R.styleable.FragmentIndicator_selectedTabTextSize, textSize);/*
                                                                              * 选中的
                                                                              * 字体大小
                                                                              */
        bottomOffset = a.getDimension(
                R.styleable.FragmentIndicator_bottomOffset,
                DEFAULT_BOTTOM_OFFSET);
        underlineHeight = a.getDimension(
                R.styleable.FragmentIndicator_underlineHeight,
                DEFAULT_UNDERLINE_HEIGHT); // 下划线高度

        initPaints(colorUnselected, colorSelected); // 颜色
        // Recycled only after every attribute has been read.
        a.recycle();
    }

    private void initPaints(int colorUnselected, int colorSelected) {

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL_AND_STROKE); // 填充描边
        selectedPaint.setStrokeWidth(0);
        selectedPaint.setColor(colorSelected);

        unselectedPaint = new Paint();
        unselectedPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unselectedPaint.setColor(colorUnselected);

        // The inflater is obtained here, so each constructor must call initPaints before setTabs
        // inflates any tabs.
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    // 绘制
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float indicatorOffset = 0F;
        if (tabCount != 0) {
            tabWidth = getWidth() / tabCount;
            // The pager's offset from the current page is divided by tabCount, and because all the
            // operands are ints the division truncates. With width 900, 3 tabs, margin 0 and
            // currentTab 1, scrollOffset 900 gives 0, so the slice spans 300 to 600. Halfway to
            // page 2, scrollOffset 1350 gives 150, so the slice spans 450 to 750.
            indicatorOffset = (this.scrollOffset - currentTab
                    * (getWidth() + viewPager.getPageMargin())) / tabCount;
        } else {
            // With no tabs the slice covers the whole width, is shifted by the raw scroll, and
            // never touches viewPager.
            tabWidth = getWidth();
            indicatorOffset = scrollOffset;
        }

        Path rectPath = path;
        rectPath.rewind();

        float leftBound = currentTab * tabWidth + 0F + indicatorOffset; // 当前页左坐标
        float rightBound = (currentTab + 1) * tabWidth - 0F + indicatorOffset; // 当前页右坐标

        // Measured up from the bottom edge. With height 100, bottomOffset 4 and underlineHeight
        // 10, top is 86 and bottom is 96.
        float top = getHeight() - bottomOffset - underlineHeight;
        float bottom = getHeight() - bottomOffset;
        // 绘制位置 绘制一个矩形
        // 设置 当前页矩形框 背景色
        rectPath.moveTo(leftBound, top + 1);
        rectPath.lineTo(rightBound, top + 1);
        rectPath.lineTo(rightBound, bottom + 1);
        rectPath.lineTo(leftBound, bottom + 1);
        rectPath.close();
        // The slice under the current tab uses unselectedPaint. Because the bar below is drawn
        // afterwards, 4 pixels lower, it covers all but the slice's top 4 pixels.
        canvas.drawPath(rectPath, unselectedPaint);

        // 底部线条
        rectPath = path;
        // The same Path is rewound so the slice outline is cleared before the bar is traced.
        rectPath.rewind();

        leftBound = 0F;
        // The bar ends at tabCount * tabWidth, which can fall short of the width after truncation.
        // For example, width 1000 with 3 tabs ends at 999.
        rightBound = tabCount * tabWidth + 0F;
        top = getHeight() - bottomOffset - underlineHeight;
        bottom = getHeight() - bottomOffset;
        // 绘制位置 绘制一个矩形
        rectPath.moveTo(leftBound, top + 5);
        rectPath.lineTo(rightBound, top + 5);
        rectPath.lineTo(rightBound, bottom + 5);
        rectPath.lineTo(leftBound, bottom + 5);
        rectPath.close();
        canvas.drawPath(rectPath, selectedPaint);

    }

    /**
     * Called only from setTabs with positions below tabs.size(), so the placeholder title applies
     * only if that changes.
     */
    private String getTabTitle(int position) {
        String str = "title " + position;
        if (tabs != null && (tabs.size() > position)) {
            str = tabs.get(position).getTitle();
        }
        return str;
    }

    /**
     * 0 stands for no icon, matching the iconId > 0 test in addTabView.
     */
    private int getTabIcon(int position) {
        int id = 0;
        if (tabs != null && (tabs.size() > position)) {
            id = tabs.get(position).getIconId();
        }
        return id;
    }

    private boolean isTabHighlighted(int position) {
        boolean highlighted = false;
        if (tabs != null && (tabs.size() > position)) {
            highlighted = tabs.get(position).highlighted;
        }
        return highlighted;
    }

    public void setScrollOffset(int scrollPosition) {
        this.scrollOffset = scrollPosition;
        // Redraws so the slice follows the pager while it scrolls.
        invalidate();
    }

    /**
     * 选择 tab
     * 
     * @param selectedPage
     */
    public synchronized void selectTab(int selectedPage) {
        // Repeated calls for the current tab do nothing, so the pager is not asked to move again.
        if (this.currentTab == selectedPage)
            return;
        this.setCurrentTab(selectedPage);
        invalidate();
    }

    /**
     * Method that set data
     */
    public void setTabs(int selectedPage, List<TabInfo> aTabs,
            ViewPager viewPager) {
        // Old children are removed so that ids 0 to n-1 line up with the new list.
        this.removeAllViews();
        this.viewPager = viewPager;
        tabs = aTabs;
        this.tabCount = tabs.size();

        for (int i = 0; i < tabCount; i++) {
            addTabView(i, getTabTitle(i), getTabIcon(i), isTabHighlighted(i));
        }
        // An out-of-range selectedPage is ignored and leaves currentTab unchanged.
        this.setCurrentTab(selectedPage);
        invalidate();
    }

    // 加载 一个标签
    protected void addTabView(int position, String labelId, int iconId,
            boolean highlighted) {

        // The view is inflated against this parent without attaching it, so it gets
        // LinearLayout.LayoutParams, which the cast below relies on.
        View view = inflater
                .inflate(R.layout.view_indicator_tab, this, false);
        TextView tv = (TextView) view.findViewById(R.id.indicator_text);
        if (textColor != null) {
            tv.setTextColor(textColor);
        }
        if (textSize > 0) {
            // The text size is applied in pixels, because it came from getDimension.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        tv.setText(labelId);
        if (iconId > 0) {
            // The icon is placed above the label.
            tv.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
        }
        // The id equals the position, and onClick reads it back as the tab index.
        view.setId(position);
        view.setOnClickListener(this);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) view
                .getLayoutParams();
        lp.gravity = Gravity.CENTER_VERTICAL;
        addView(view);
    }

    /**
     * Sets the index only, with no restyling, pager move or redraw. The slice moves on the next
     * draw, and onLayout can use it to seed scrollOffset.
     */
    public void setDisplayedPage(int page) {
        this.currentTab = page;
    }

    @Override
    public void onClick(View v) {
        int position = v.getId();
        setCurrentTab(position);
    }

    public int getTabCount() {
        // Counts child views rather than tabs, so it is 0 before setTabs and setCurrentTab then
        // returns early.
        return this.getChildCount();
    }

    public synchronized void setCurrentTab(int tabPosition) {
        if (tabPosition < 0 || tabPosition >= getTabCount())
            return;
        // getChildAt returns null for an index with no child, so the old tab is restyled only if
        // it exists.
        View oldSelectedTab = getChildAt(currentTab);
        if (oldSelectedTab != null) {
            oldSelectedTab.setSelected(false);
            updateTabTextSize(oldSelectedTab, false);
        }

        this.currentTab = tabPosition;
        View newSelectedTab = getChildAt(currentTab);
        // The range check above guarantees this child exists.
        newSelectedTab.setSelected(true);
        updateTabTextSize(newSelectedTab, true);

        // Moves the pager so that selecting a tab by click, focus or setTabs also switches the
        // page.
        viewPager.setCurrentItem(currentTab);
        invalidate();
    }

    private void updateTabTextSize(View tabView, boolean isSelected) {
        TextView tv = (TextView) tabView.findViewById(R.id.indicator_text);
        // A size of 0 leaves the text as it is, so without size attributes selection changes only
        // the selected state.
        float size = isSelected ? selectedTextSize : textSize;
        if (size > 0) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // When the strip itself gains focus, the focus is handed to the current tab's view.
        if (v == this && hasFocus && getTabCount() > 0) {
            getChildAt(currentTab).requestFocus();
            return;
        }

        if (hasFocus) {
            int i = 0;
            int numTabs = getTabCount();
            // Finds the focused child by identity and selects its index.
            while (i < numTabs) {
                if (getChildAt(i) == v) {
                    setCurrentTab(i);
                    break;
                }
                i++;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // If the pager has not reported any scroll yet, the pager is assumed to rest on
        // currentTab. With currentTab 2, width 900 and margin 0, scrollOffset becomes 1800, and
        // onDraw then gives an indicator offset of 0.
        if (scrollOffset == 0 && currentTab != 0) {
            scrollOffset = currentTab
                    * (getWidth() + viewPager.getPageMargin());
        }
    }
}
