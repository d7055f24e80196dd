/*
 * Pull-to-refresh list that adds no behavior. Its single constructor is the one used when
 * inflating from layout XML.
 */
package com.renmeren.kaoba.im;

import android.content.Context;
import android.util.AttributeSet;

import com.dratera.lib.pulltorefresh.PullToRefreshListView;

/**
 * 聊天内容显示列表<br>
 * 
 */
public class ChatListView extends PullToRefreshListView {

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
