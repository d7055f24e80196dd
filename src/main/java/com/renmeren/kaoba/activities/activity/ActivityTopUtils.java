/*
 * Builds an image banner inside a supplied layout and fills it from the activity engine. The
 * constructor finds the title text, dot strip and ViewPager, sets the banner's height and requests
 * data for an activity id and type. On success, showTop makes one center-cropped ImageView and one
 * indicator dot per item. BannerAdapter hands those same ImageViews to the ViewPager by position,
 * MyPageChangeListener keeps the title and selected dot in step with the page, and tapping an
 * image opens the url of the item stored in its tag.
 */
package com.renmeren.kaoba.activities.activity;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.activity.KBActivityTop;
import com.renmeren.kaoba.dto.activity.KBActivityTopItem;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.utils.UriMgr;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.dratera.lib.async.Failure;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.task.TaskCallback;
import com.dratera.lib.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityTopUtils implements View.OnClickListener, View.OnTouchListener {
    /**
     * Kept index-aligned with bannerItems and the dots in pointsLay: page i shows
     * imageViews.get(i), whose tag is bannerItems.get(i), and dot i marks it.
     */
    List<ImageView> imageViews = new ArrayList<ImageView>();
    Context context;
    BannerAdapter bannerAdapter;
    ViewPager viewPager;
    LinearLayout pointsLay;
    TextView tv_title;

    ArrayList<KBActivityTopItem> bannerItems = new ArrayList<KBActivityTopItem>();

    /**
     * Index of the most recently selected page, written by MyPageChangeListener.
     */
    int currentItem = 0;

    /**
     * False from a finger going down on a banner image until it lifts, as set in onTouch.
     */
    private boolean canImageRun = true;

    private RelativeLayout bannerLay;

    @SuppressWarnings("deprecation")
    public ActivityTopUtils(Context context, View lay, long activityId, int type, int width) {
        this.context = context;

        tv_title = (TextView) lay.findViewById(R.id.viewpage_text);
        bannerLay = (RelativeLayout) lay.findViewById(R.id.banner_layout);
        pointsLay = (LinearLayout) lay.findViewById(R.id.banner_points);
        viewPager = (ViewPager) lay.findViewById(R.id.banner_vp);
        // The width argument becomes the banner's height in pixels, while the banner fills its
        // parent horizontally.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                width);
        bannerLay.setLayoutParams(lp);
        // The request is made only after every view field is set, since showTop writes to them
        // when the data arrives.
        loadAds(activityId, type);
    }

    public void loadAds(long activityId, int type) {
        KBEngineFactory.getActivityEngine().getActivityTop(context, activityId, type, new TaskCallback() {

            @Override
            public void onSuccess(Object result) {
                KBActivityTop top = (KBActivityTop) result;
                showTop(top);
            }

            // A failed request changes nothing, so the banner keeps whatever it showed before.
            @Override
            public void onFailure(Object result) {
                Failure f = (Failure) result;
            }
        });
    }

    /**
     * A null or empty result changes nothing. Clearing imageViews and the dots first keeps repeated calls
     * from piling up stale pages.
     */
    public void showTop(KBActivityTop top) {
        if (top != null && top.list != null && !top.list.isEmpty()) {
            // The list is adopted by reference, so the adapter and the page listener read the same
            // list.
            bannerItems = top.list;
            imageViews.clear();
            pointsLay.removeAllViews();

            for (int i = 0; i < bannerItems.size(); i++) {
                ImageView iv = new ImageView(context);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageWorkFactory.getImageFetcher().loadImage(bannerItems.get(i).picurl, iv);
                imageViews.add(iv);
                iv.setOnClickListener(this);
                iv.setOnTouchListener(this);
                // The tag lets onClick recover the item for the tapped image.
                iv.setTag(bannerItems.get(i));
                pointsLay.addView(getPoints(i));
            }
            // Starting with the first item's title matches page 0 and dot 0, which getPoints draws
            // selected.
            tv_title.setText(bannerItems.get(0).title);

            bannerAdapter = new BannerAdapter(bannerItems);
            viewPager.setAdapter(bannerAdapter);
            // A new listener starts with lastPosition 0, matching the adapter's first page after a
            // reload.
            viewPager.setOnPageChangeListener(new MyPageChangeListener());
        }
    }

    /**
     * Makes one wrap-content dot with 2dp margins on each side; only position 0 starts with the
     * selected drawable, and the rest start unselected.
     */
    final View getPoints(int position) {
        ImageView point = new ImageView(context);
        LinearLayout.LayoutParams lay = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lay.leftMargin = lay.rightMargin = DensityUtil.dip2px(2.0F);
        if (position == 0) {
            point.setBackgroundResource(R.drawable.indicator_banner_select);
        } else {
            point.setBackgroundResource(R.drawable.indicator_banner_unselect);
        }
        point.setLayoutParams(lay);
        return point;
    }

    class BannerAdapter extends PagerAdapter {
        ArrayList<KBActivityTopItem> items;

        public BannerAdapter(ArrayList<KBActivityTopItem> items) {
            this.items = items;
            // showTop only passes a non-empty list, so the placeholder item is not added on that
            // path.
            if (this.items == null || this.items.size() == 0) {
                this.items.add(new KBActivityTopItem());
            }
        }

        /**
         * Because items is the same list as bannerItems, changing it here also changes the titles
         * the page listener reads.
         */
        public void setItems(ArrayList<KBActivityTopItem> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(View container, final int position) {
            // Each page reuses the ImageView built in showTop and fades it in over 200 ms whenever
            // the pager creates that page; the view itself is the key that isViewFromObject
            // compares by identity.
            FadeInBitmapDisplayer.animate(imageViews.get(position), 200);
            ((ViewPager) container).addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        @Override
        public void finishUpdate(View container) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        @Override
        public void startUpdate(View container) {
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {
        private int lastPosition;

        MyPageChangeListener() {
            lastPosition = 0;
        }

        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            tv_title.setText(bannerItems.get(position).title);
            // The previous dot is reset before the new one is set; going from page 0 to page 2
            // unselects dot 0, selects dot 2 and stores 2 for the next change.
            pointsLay.getChildAt(lastPosition).setBackgroundResource(R.drawable.indicator_banner_unselect);
            pointsLay.getChildAt(position).setBackgroundResource(R.drawable.indicator_banner_select);
            lastPosition = position;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v instanceof ImageView) {
            if (event.getAction() == MotionEvent.ACTION_DOWN)
                this.canImageRun = false;
            else if (event.getAction() == MotionEvent.ACTION_UP) {
                this.canImageRun = true;
            }
        }
        // Returning false leaves the event unconsumed, so the image's click listener still fires.
        return false;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof KBActivityTopItem) {
            KBActivityTopItem item = (KBActivityTopItem) tag;
            // Opens the item's url through UriMgr with a fixed label string.
            UriMgr.getInstance().openUri(context, item.url, "活动");
        }
    }

}
