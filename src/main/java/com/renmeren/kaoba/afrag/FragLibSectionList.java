/*
 * Lists the locally stored exam libraries grouped by category in an expandable list, and either
 * switches the current library or opens library details, depending on the mode. The fragment fills
 * the adapter from ExamDbHelper in reloadData, and dataObserver calls reloadData again whenever
 * data under either of the two registered UriMgr path patterns changes. Each child row gets a
 * LibSectionHolder that reads the owner's selectMode on every click. In select mode a long press
 * can offer deletion through a context menu. The menu is never offered for the library currently
 * in use.
 */
package com.renmeren.kaoba.afrag;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.main.HomeTabActivity;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamCategory;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragPullSectionList;
import com.dratera.lib.list.BaseSectionListAdapter;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;

/**
 * The three type arguments of the base are the group key, section and child types; groups are
 * ExamCategory items and children are ExamLib items.
 */
public class FragLibSectionList extends FragPullSectionList<String, ExamCategory, ExamLib> {

    /**
     * 数据变化后刷新列表
     */
    private DataObserver dataObserver = new DataObserver(handler) {
        @Override
        public void onChange(Uri uri, Object obj) {
            reloadData();
        }
    };

    /**
     * Starts the host activity, which adds a fresh instance of this fragment in default
     * (non-select) mode.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FragLibSectionListActivity.class);
        context.startActivity(intent);
    }

    /**
     * 为true时点击题库查看详情，并可长按删除；否则点击切换当前题库
     */
    boolean selectMode = false;

    /**
     * Only the context-menu choice is fixed, when createAdapter runs, so call this before the
     * adapter is created; clicks read selectMode each time they happen.
     */
    public void enableSelectMode() {
        selectMode = true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        pullView.disablePullRefresh();
        pullView.disableLoadMore();
        pullView.setBackgroundResource(R.color.app_background);
        internalView.setDivider(new ColorDrawable(getResources().getColor(R.color.gray_at_top)));
        internalView.setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.split_line_height));
        internalView.setFooterDividersEnabled(false);

        // Both patterns share the same observer, so a change on either triggers a full reload.
        DataResolver.getInstance().registerObserver(UriMgr.authority, UriMgr.getInstance().getPathPattern(1), dataObserver);
        DataResolver.getInstance().registerObserver(UriMgr.authority, UriMgr.getInstance().getPathPattern(2),
                dataObserver);

        // If the stored current-library id no longer matches a row, the user is sent to pick a
        // category straight away.
        long curLibdId = PreferenceUtil.getInstance().getCurLibId();
        ExamLib curLib = ExamDbHelper.getInstance().getExamLibDao().queryLib(Long.valueOf(curLibdId));
        if (curLib == null) {
            CategoryActivity.launch(getActivity());
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before super.onDestroy, mirroring the registration in onActivityCreated.
        DataResolver.getInstance().unregisterObserver(dataObserver);
        super.onDestroy();
    }

    @Override
    public void reloadData() {
        // Clearing first keeps repeated change notifications from appending the same sections
        // twice.
        sectionAdapter.clear();
        appendSections(ExamDbHelper.getInstance().getExamLibDao().getLocalSectionCategories());
        // Ends any pull-refresh state even though pull refresh is disabled in onActivityCreated.
        pullView.onRefreshComplete();
    }

    @Override
    protected BaseSectionListAdapter<ExamCategory, ExamLib> createAdapter(AbsListView listView) {
        // Passes no initial sections; the rows arrive only through reloadData's appendSections.
        LibSectionAdapter adapter = new LibSectionAdapter(this, getActivity(), internalView, null);
        if (selectMode)
            adapter.enableContextMenu();
        return adapter;
    }

    /**
     * Builds child rows from the lay_cell_exam_lib layout and group headers as plain TextViews.
     */
    static class LibSectionAdapter extends BaseSectionListAdapter<ExamCategory, ExamLib> {
        final FragLibSectionList owner;

        public LibSectionAdapter(FragLibSectionList owner, Context context, ExpandableListView listView, ArrayList sections) {
            super(context, listView, sections);
            this.owner = owner;
        }

        /**
         * Copied into each holder when its row is first inflated, so enabling it after rows exist
         * affects only rows inflated later.
         */
        private boolean contextMenuEnabled = false;

        public void enableContextMenu() {
            contextMenuEnabled = true;
        }

        @Override
        public View getChildView(int groupPos, int childPos, boolean isLastChild, View convertView, ViewGroup parent) {
            // A holder is created once per inflated row and reused through the view tag; recycled
            // rows are simply rebound to the new ExamLib.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.lay_cell_exam_lib, null);
                convertView.setTag(new LibSectionHolder(owner, convertView, contextMenuEnabled));
            }

            LibSectionHolder holder = (LibSectionHolder) convertView.getTag();
            ExamLib lib = getChild(groupPos, childPos);
            holder.bind(lib);
            return convertView;
        }

        @Override
        public View getGroupView(int groupPos, boolean isExpanded, View convertView, ViewGroup parent) {
            TextView tv;
            // Group headers are built in code with 5dp padding on every side; a recycled
            // convertView is assumed to be one of these TextViews.
            if (convertView == null) {
                tv = new TextView(context);
                tv.setBackgroundResource(R.color.item_click);
                tv.setPadding(DensityUtil.dip2px(5), DensityUtil.dip2px(5), DensityUtil.dip2px(5), DensityUtil.dip2px(5));
            } else {
                tv = (TextView) convertView;
            }

            ExamCategory category = getSection(groupPos);
            tv.setText(category.getTitle());

            return tv;
        }

        @Override
        public void onRecycle(View convertView) {
        }
    }

    /**
     * Handles a single row's clicks, its context menu, and the delete or cancel menu choices for
     * whichever ExamLib was bound last.
     */
    static class LibSectionHolder implements View.OnClickListener, View.OnCreateContextMenuListener,
            MenuItem.OnMenuItemClickListener {

        final FragLibSectionList owner;

        ExamLib lib;
        // UI相关
        private ImageView ivExamLibUrl;
        private TextView tvExamLibName;
        private TextView tvExamLibDesc;

        public LibSectionHolder(FragLibSectionList owner, View convertView, boolean enableContextMenu) {
            this.owner = owner;
            convertView.setOnClickListener(this);
            ivExamLibUrl = (ImageView) convertView.findViewById(R.id.ivExamLibUrl);
            tvExamLibName = (TextView) convertView.findViewById(R.id.tvExamLibName);
            tvExamLibDesc = (TextView) convertView.findViewById(R.id.tvExamLibDesc);

            convertView.setOnClickListener(this);

            // Without this listener a long press shows no menu, so deletion is only reachable in
            // select mode.
            if (enableContextMenu) {
                convertView.setOnCreateContextMenuListener(this);
            }

            // The description is set in bind but stays hidden; the name may wrap to two lines
            // instead.
            tvExamLibDesc.setVisibility(View.GONE);
            tvExamLibName.setSingleLine(false);
            tvExamLibName.setMaxLines(2);
        }

        public void bind(ExamLib lib) {
            // A null lib leaves the row showing, and clicking, whatever was bound before.
            if (lib != null) {
                this.lib = lib;
                tvExamLibName.setText(lib.name);
                tvExamLibDesc.setText(lib.desc);
                ImageWorkFactory.getImageFetcher().loadImage(lib.url, ivExamLibUrl);
            }
        }

        /**
         * 清除图片和绑定的数据
         */
        public void unbind() {
            ivExamLibUrl.setImageBitmap(null);
            lib = null;
        }

        @Override
        public void onClick(View v) {
            // Select mode opens details. Otherwise the tapped library is saved as current and the
            // home screen is opened.
            if (owner.selectMode) {
                FragLibDetail.start(v.getContext(), lib);
            } else {
                PreferenceUtil.getInstance().setCurrentLib(lib);

                // 首页
                HomeTabActivity.lunch(owner.getActivity());
            }
        }

        @Override
        public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
            // The current library gets no menu items, only a toast.
            if (lib.lib_id == PreferenceUtil.getInstance().getCurLibId()) {
                DialogUtil.showToast(v.getContext(), "当前使用的题库不能被删除");
            } else {
                // Clears the menu before adding items, so it holds only the header and the two
                // entries.
                menu.clear();

                menu.setHeaderTitle("操作");

                // Item ids 1 (delete) and 2 (cancel) are matched in onMenuItemClick; only id 1 has
                // an action.
                MenuItem del = menu.add(Menu.NONE, 1, Menu.NONE, "删除");
                del.setOnMenuItemClickListener(this);
                MenuItem cancel = menu.add(Menu.NONE, 2, Menu.NONE, "取消");
                cancel.setOnMenuItemClickListener(this);
            }
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case 1:
                    DialogUtil.createConfirmDialog(owner.getActivity(), String.format("确定删除<%s>?", lib.name), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Only the positive button deletes. The list is not reloaded here, so
                            // any refresh has to come through dataObserver.
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                // 删除
                                ExamDbHelper.getInstance().getExamLibDao().deleteLib(lib.lib_id);
                            }
                        }
                    }).show();
                    break;
            }

            // Returns true for both items, so cancel simply closes the menu.
            return true;
        }

    }

}
