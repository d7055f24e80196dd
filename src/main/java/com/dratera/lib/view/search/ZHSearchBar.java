/*
 * Composes a search bar from a search icon and a ZHAutoCompleteTextView in a RelativeLayout, and
 * forwards user actions to a ZHSearchListener. Until setSearchBarListener runs, the text view has
 * no adapter and the icon and Enter handlers only hide the keyboard; that call binds a new
 * DefaultSearchAdapter to the listener. Tapping the icon or pressing Enter hides the keyboard,
 * saves history and starts a search. Choosing a drop-down row either clears history or reports the
 * history or result item, depending on the adapter's mode.
 */
package com.dratera.lib.view.search;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratera.lib.R;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

/**
 * 定义好的搜索框，主要显示搜索的搜索记录和搜索结果
 * <p/>
 * <p>调用资料：{@link BaseSearchBarAdapter}
 */
public class ZHSearchBar extends RelativeLayout {

    protected Context context;
    // 适配器
    protected BaseSearchBarAdapter adapter;
    // 自动提示文字的文本框
    ZHAutoCompleteTextView autoCompleteTextView;
    // 搜索图标
    private ImageView searchIcon;
    // 外部回调接口
    ZHSearchListener listener;

    public ZHSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ZHSearchBar(Context context) {
        super(context);
        initViews(context);
    }

    public void setSearchBarListener(ZHSearchListener listener) {
        this.listener = listener;
        // Each call builds a new adapter, so lists held by the previous adapter are dropped.
        this.adapter = new DefaultSearchAdapter(this.context, this.listener);
        this.autoCompleteTextView.setAdapter(adapter);
    }

    private void initViews(Context context) {
        // Stored for the adapter that setSearchBarListener builds later.
        this.context = context;
        this.setBackgroundResource(R.drawable.bg_search);
        int buttonPadding = 0;

        LayoutParams params1 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params1.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params1.addRule(RelativeLayout.CENTER_VERTICAL);
        params1.leftMargin = DensityUtil.dip2px(10.0f);
        searchIcon = new ImageView(context);
        searchIcon.setId(R.id.btn_search);
        searchIcon.setBackgroundResource(R.drawable.search_icon);
        searchIcon.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);


        // FILL_PARENT combined with RIGHT_OF the icon makes the text field take the width left
        // after the icon and both margins.
        LayoutParams params2 = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        params2.leftMargin = DensityUtil.dip2px(10.0f);
        // The rule finds the icon by the id set on it above; without that id the field would not
        // sit beside the icon.
        params2.addRule(RelativeLayout.RIGHT_OF, R.id.btn_search);
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        autoCompleteTextView = new ZHAutoCompleteTextView(context);
        autoCompleteTextView.setId(R.id.auto_complete);
        // The drop-down spans the width returned by DensityUtil.getScreenWidth rather than the
        // text field's own width.
        autoCompleteTextView.setDropDownWidth(DensityUtil.getScreenWidth());
        autoCompleteTextView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        autoCompleteTextView.setBackgroundResource(R.color.transparent);
        autoCompleteTextView.setHint("快速搜索");
        autoCompleteTextView.setSingleLine(true);
        autoCompleteTextView.setPadding(buttonPadding, buttonPadding, buttonPadding, buttonPadding);
        autoCompleteTextView.setTextSize(18.0f);
        autoCompleteTextView.setDropDownBackgroundDrawable(new ColorDrawable(Color.WHITE));
        autoCompleteTextView.setDropDownVerticalOffset(DensityUtil.dip2px(8.0f));
        // Positions come from the layout rules, so adding order only affects drawing order and
        // child index.
        this.addView(autoCompleteTextView, params2);
        this.addView(searchIcon, params1);

        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard();
                if (listener != null) {
                    String searchText = autoCompleteTextView.getText().toString().trim();
                    // Blank or whitespace-only text is not saved to history, but onSearch is still
                    // called with the empty string.
                    if (!StringUtil.isNullOrEmpty(searchText)) {
                        listener.saveHistory(listener.getHistoryKey(), searchText);
                    }
                    listener.onSearch(listener.getHistoryKey(), searchText);
                }
            }
        });

        autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The clear-history row is checked first because it sits in the history list
                    // and would otherwise be reported as a history item click.
                    if (adapter.isHistoryItem(position)) {
                        listener.clearHistory(listener.getHistoryKey());
                    } else {
                        // The adapter's current mode tells whether the position refers to a
                        // history entry or a search result.
                        if (adapter.isShowingHistory()) {
                            listener.onHistoryItemClick(adapter.getItem(position));
                        } else {
                            listener.onResultItemClick(adapter.getItem(position));
                        }
                    }
                }
            }
        });
        autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter acts, and the matching key-up returns false. Unlike
                // the icon path, this one saves history even for empty text.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard();
                    if (listener != null) {
                        String searchText = autoCompleteTextView.getText().toString().trim();
                        listener.saveHistory(listener.getHistoryKey(), searchText);
                        listener.onSearch(listener.getHistoryKey(), searchText);
                    }
                    // Returning true consumes Enter so the text view does not handle it further.
                    return true;
                }
                return false;
            }
        });
    }

    public void setHint(String text) {
        this.autoCompleteTextView.setHint(text);
    }

    /**
     * 显示搜索下拉历史等的字符数
     */
    public void setThreshold(int val) {
        this.autoCompleteTextView.setThreshold(val);
    }

    public void setDropDownAnchor(int id) {
        this.autoCompleteTextView.setDropDownAnchor(id);
    }

    public void setDropDownVerticalOffset(int offset) {
        this.autoCompleteTextView.setDropDownVerticalOffset(offset);
    }

    public void setDropDownWidth(int width) {
        this.autoCompleteTextView.setDropDownWidth(width);
    }

    public void setDropDownHeight(int height) {
        this.autoCompleteTextView.setDropDownHeight(height);
    }

    public void hideKeyboard() {
        // Uses the text field's window token, so the keyboard is hidden for the window holding
        // this bar.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(autoCompleteTextView.getWindowToken(), 0);
    }

    public ZHAutoCompleteTextView getAutoCompleteTextView() {
        return autoCompleteTextView;
    }

    public void setBGResource(int resId) {
        // Replaces the bg_search background that initViews sets by default.
        setBackgroundResource(resId);
    }

}
