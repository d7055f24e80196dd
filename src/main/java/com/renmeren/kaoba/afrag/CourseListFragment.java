/*
 * Shows a pull-to-refresh list of courses in pages. Rows come from the general course engine, or,
 * when the host intent carries a public_id, from that account's public course list. loadCourses
 * sends nextMaxId as the paging cursor on load-more and none on refresh; showPage stores the new
 * cursor and either replaces or appends rows. The public-list path also rebuilds the host
 * CourseListActivity's title menu from the returned classes. Tapping a course opens a web page, a
 * pay prompt or the chapter screen, and a successful payment result clears that row's pay flag
 * before opening its chapters.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.CourseListActivity;
import com.renmeren.kaoba.activities.bank.PayActivity;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.app.KaobaApp;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.dto.KBCourseListInfo;
import com.renmeren.kaoba.engine.dto.KBVideoClassInfo;
import com.renmeren.kaoba.module.video.VideoChapterActivity;
import com.dratera.lib.async.Failure;
import com.dratera.lib.bitmap.ImageFetcher;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBCourseListPageData;
import com.dratera.lib.net.ConnectionManager;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.view.PopupList.PopItem;

import java.util.ArrayList;

public class CourseListFragment extends FragPullAbsList {

    private static final String TAG = "CourseListFragment";
    private static final boolean DEBUG_ENABLED = true;
    private static final int REQUEST_PAY = 1001;

    private KBCourseListAdapter courseAdapter;
    /**
     * Paging cursor from the last loaded page; read only for load-more requests.
     */
    String nextMaxId;
    /**
     * -1 selects the general course engine; onCreate overwrites this initial value from the
     * intent.
     */
    private long publicId = 7926335344172072961L;

    /**
     * Read from the is_shipin extra and passed unchanged to the public course request.
     */
    private int isShipin = 0;

    public static final String VIDEO_ID_EXTRA = "video_id";

    /**
     * Opens this fragment inside a CommonFragActivity with the course list title and a back button
     * enabled.
     */
    public static void startCourseList(Context context) {
        CommonFragActivity.CommonFragParams pm = new CommonFragActivity.CommonFragParams();
        pm.title = context.getString(R.string.course_list_title);
        pm.clsFrag = CourseListFragment.class;
        pm.enableBack = true;
        Intent intent = CommonFragActivity.createIntent(context, pm);
        context.startActivity(intent);
    }

    /**
     * refresh decides both the cursor sent and whether showPage replaces or appends rows; start is
     * used only on the public path.
     */
    public void loadCourses(final boolean refresh, int start) {

        String strMaxId = null;
        // A refresh sends no cursor, so the first page is fetched.
        if (!refresh) {
            strMaxId = nextMaxId;
        }
        // Both branches send success to showPage and failure to onLoadFailed; only the public
        // branch also builds title items.
        if (publicId == -1) {
            KBEngineFactory.getCourseEngine(this.getActivity()).getCourseList(getActivity(), null, strMaxId
                    , new TaskCallback() {

                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((KBCourseListPageData) result);
                    }

                    @Override
                    public void onFailure(Object result) {
                        handleFailure((Failure) result);
                    }

                    private void handleSuccess(KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo> data) {
                        showPage(refresh, data);
                    }

                    private void handleFailure(Failure f) {
                        onLoadFailed(f);
                    }

                });
        } else {
            KBEngineFactory.getPublicEngine().getPublicCourseList(this,
                    publicId, KaobaApp.getSizeDp(), start, isShipin, 10, null,
                    strMaxId, new TaskCallback() {

                        @Override
                        public void onSuccess(Object result) {
                            handleSuccess((KBCourseListPageData) result);
                        }

                        @Override
                        public void onFailure(Object result) {
                            handleFailure((Failure) result);
                        }

                        private void handleSuccess(KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo> data) {
                            Log.d(TAG, "onSuccess content:  " + data
                                    + " data size: " + String.valueOf(data.data.size()));

                            showPage(refresh, data);

                            // The class list from the response becomes the title menu; when it is
                            // absent the menu is left untouched.
                            ArrayList<KBVideoClassInfo> classInfoes = data.class_info;
                            Log.d(TAG, "classInfoes size: "
                                    + (classInfoes != null ? classInfoes
                                    .size() : 0));
                            if (classInfoes != null) {
                                ArrayList<PopItem> itemsList = new ArrayList<PopItem>();
                                for (KBVideoClassInfo fans : classInfoes) {
                                    itemsList.add(new PopItem(fans.classid, fans.classname));
                                }
                                // The all entry with id 0 is inserted at the front after the loop,
                                // so for classes A and B the menu reads all, A, B.
                                itemsList.add(0, new PopItem(0, getString(R.string.all)));
                                ((CourseListActivity) getActivity()).updateTitleItems(itemsList);
                            }
                        }

                        private void handleFailure(Failure f) {
                            onLoadFailed(f);
                        }

                    });
        }
    }

    /**
     * A refresh replaces the list; a load-more page is appended. The page's max id is stored first
     * so a following load-more continues from this page.
     */
    private void showPage(boolean refresh, KBCourseListPageData<String, KBCourseListInfo, KBVideoClassInfo> data) {
        nextMaxId = data.maxId;
        if (refresh) {
            setData(data.data);
            pullProxy.onRefreshComplete();
        } else {
            pullProxy.setPageData(data);
        }
    }

    /**
     * Row adapter that binds each course's title, view count, time, price and cover.
     */
    class KBCourseListAdapter extends BaseListAdapter<KBCourseListInfo> {
        public KBCourseListAdapter(Handler handler, AbsListView listView) {
            super(handler, listView);
        }

        @Override
        protected void recycleView(View v) {
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            CourseItemViewHolder viewHolder;
            // Views are looked up once per inflated row and kept in the tag, so recycled rows
            // reuse them.
            if (null == convertView) {
                convertView = inflater.inflate(
                        R.layout.view_course_list_item, null);
                viewHolder = new CourseItemViewHolder(CourseListFragment.this);
                viewHolder.titleText = (TextView) convertView
                        .findViewById(R.id.title);
                viewHolder.viewNumText = (TextView) convertView
                        .findViewById(R.id.view_num);
                viewHolder.timeText = (TextView) convertView
                        .findViewById(R.id.time);
                viewHolder.coverImage = (ImageView) convertView
                        .findViewById(R.id.cover);
                viewHolder.priceText = (TextView) convertView
                        .findViewById(R.id.price);
                convertView.setTag(viewHolder);
            }
            viewHolder = (CourseItemViewHolder) convertView.getTag();

            final KBCourseListInfo info = getItem(pos);
            viewHolder.viewNumText.setText(String.valueOf(info.view_num));
            viewHolder.timeText.setText(info.time);
            viewHolder.titleText.setText(info.title);
            // The price shows the label string followed by the raw pay_fee value.
            viewHolder.priceText.setText(getResources().getString(
                    R.string.video_price) + info.pay_fee);
            // Rows without a cover URL get the default image, which also replaces a cover left
            // over from a recycled row.
            if (!TextUtils.isEmpty(info.avatar_url)) {
                new ImageFetcher(getActivity().getApplicationContext())
                        .loadImage(info.avatar_url, viewHolder.coverImage);
            } else {
                viewHolder.coverImage.setImageResource(R.drawable.default_course);
            }
            return convertView;
        }

    }

    /**
     * Holds one row's views together with the owning fragment.
     */
    class CourseItemViewHolder {
        public TextView titleText;
        public TextView viewNumText;
        public TextView timeText;
        public ImageView coverImage;
        public TextView priceText;

        final CourseListFragment courseFragment;

        CourseItemViewHolder(CourseListFragment courseFragment) {
            this.courseFragment = courseFragment;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        pullProxy.setBackgroundRes(R.color.app_background);
        // Clears the pull indicator right after setup.
        pullProxy.onRefreshComplete();
        ((ListView) internalView).setDivider(new ColorDrawable(getResources().getColor(R.color.module_split)));
        ((ListView) internalView).setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.module_split_height));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Absent extras give -1 and 0, which selects the general engine branch in loadCourses.
        publicId = getActivity().getIntent().getLongExtra("public_id", -1);
        isShipin = getActivity().getIntent().getIntExtra("is_shipin", 0);
    }

    @Override
    public void loadNormal() {
        Log.i(TAG, "frag load normal");

        // A normal load is a refresh whose start value comes from the stored selected id.
        loadCourses(true, PreferenceUtil.getSelectedId());
    }

    @Override
    public void loadMore(Object m) {
        // loadMoreCourses logs the load-more token, but the request itself continues from
        // nextMaxId.
        loadMoreCourses((String) m);
    }

    @Override
    protected void onItemClick(Object item) {
        onCourseClicked((KBCourseListInfo) item);
    }

    public void loadMoreCourses(String maxId) {
        Log.i(TAG, "frag load loadMore maxId=" + maxId);

        loadCourses(false, PreferenceUtil.getSelectedId());
    }

    @Override
    protected String cacheKey() {
        // Fixed key this list returns to its base class.
        return "course_list";
    }

    @Override
    protected BaseListAdapter<KBCourseListInfo> createAdapter(AbsListView listView) {
        // Kept in a field so onActivityResult can find and update the paid row.
        courseAdapter = new KBCourseListAdapter(handler, internalView);
        return courseAdapter;
    }

    /**
     * Checks run in order. A non-empty weburl always wins; next, the pay prompt appears only when
     * need_pay is 1 and pay_fee is non-zero; otherwise chapters open directly. For example,
     * need_pay 1 with pay_fee 0 skips the prompt.
     */
    protected void onCourseClicked(KBCourseListInfo middle) {
        final long videoId = middle.video_id;
        if (!TextUtils.isEmpty(middle.weburl)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("extra.url", middle.weburl);
            startActivity(intent);
        } else if (middle.need_pay == 1 && middle.pay_fee != 0) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.no_play_vide_for_pay));
            builder.setNegativeButton(getResources().getString(R.string.cancel), new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.to_play)
                    , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("key_ordertype", "video");
                        intent.putExtra("key_param", String.valueOf(videoId));
                        // Started for a result so onActivityResult can react to REQUEST_PAY; the
                        // id goes as a string under key_param.
                        startActivityForResult(intent, REQUEST_PAY);
                        dialog.dismiss();
                    }
                });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            openVideoChapter(middle.video_id);
        }

    }

    private void openVideoChapter(final int videoId) {
        // When not connected, a dialog is shown first. Its positive button opens the same chapter
        // screen with the same id, and its negative button only closes it.
        if (!ConnectionManager.getInstance().isConnected()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getResources().getString(R.string.must_login));
            builder.setNegativeButton(getResources().getString(R.string.dialog_negative), new android.content.DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton(getResources().getString(R.string.login)
                    , new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), VideoChapterActivity.class);
                        intent.putExtra(VIDEO_ID_EXTRA, videoId);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
            AlertDialog dialog = builder.create();
            dialog.show();
        } else {
            Intent intent = new Intent(getActivity(), VideoChapterActivity.class);
            intent.putExtra(VIDEO_ID_EXTRA, videoId);
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pay result that carries data is handled, and its key_activity_id
        // string is parsed as the video id.
        if (requestCode == REQUEST_PAY && resultCode == Activity.RESULT_OK && data != null) {
            int videoId = Integer.parseInt(data.getStringExtra("key_activity_id"));
            // The first row with that id has need_pay cleared and the list redrawn, so a later tap
            // on it opens chapters without the pay prompt.
            for (int i = 0; i < courseAdapter.getData().size(); i++) {
                if (courseAdapter.getData().get(i).video_id == videoId) {
                    courseAdapter.getData().get(i).need_pay = 0;
                    courseAdapter.notifyDataSetChanged();
                    break;
                }
            }
            openVideoChapter(videoId);
        }
        Log.d("dev", "onActivityResult: requestCode=" + requestCode + " resultCode=" + resultCode);
        // The super call runs for every result, handled here or not.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
