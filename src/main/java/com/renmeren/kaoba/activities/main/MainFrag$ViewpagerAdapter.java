/*
 * Pages a banner pager through a fixed ten pages, each a new ImageView with the same background
 * image. instantiateItem adds the view to the container and returns it as the page key, which
 * isViewFromObject matches by identity and destroyItem removes.
 */
package com.renmeren.kaoba.activities.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renmeren.kaoba.R;

class MainFrag$ViewpagerAdapter extends PagerAdapter {
	final MainFrag frag;

	MainFrag$ViewpagerAdapter(MainFrag mainfrag) {
		super();
		frag = mainfrag;
	}

	@Override
	public int getCount() {
		return 10;
	}

	@Override
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup viewgroup, int i) {
		ImageView imageview = new ImageView(frag.getActivity());
		imageview.setBackgroundResource(R.drawable.banner_1);
		viewgroup.addView(imageview);
		return imageview;
	}

	@Override
	public void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		viewgroup.removeView((View) obj);
	}
}
