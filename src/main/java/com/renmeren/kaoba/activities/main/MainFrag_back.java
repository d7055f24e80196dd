/*
 * Builds a home screen of exercise buttons under a banner strip, both tied to the currently
 * selected question library. onCreateView sends the user to library selection when the stored id
 * matches no library and inserts a hidden banner container at index 1 of the parent. It also
 * registers an observer that refetches banners when library data changes. onResume shows cached
 * banners and calls tryFetchBanner, which asks the server only after BANNER_INTERVAL has passed
 * since the last successful fetch. onPause stops the banner manager, and onDestroyView removes the
 * observer. Each button tap rereads the library and strips book-title marks from its name before
 * routing.
 */
package com.renmeren.kaoba.activities.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.CategoryActivity;
import com.renmeren.kaoba.activities.ExamRelatedActivity;
import com.renmeren.kaoba.afrag.FragLibExam;
import com.renmeren.kaoba.afrag.FragLibSectionList;
import com.renmeren.kaoba.afrag.FragLibStats;
import com.renmeren.kaoba.afrag.FragSubCategory;
import com.renmeren.kaoba.afrag.FragSubCategory.FavoExamSubListener;
import com.renmeren.kaoba.afrag.FragSubCategory.SectionExamSubListener;
import com.renmeren.kaoba.afrag.FragSubCategory.WrongExamSubListener;
import com.renmeren.kaoba.afrag.FragSubjectList;
import com.renmeren.kaoba.afrag.FragSubjectList.RandomDataListener;
import com.renmeren.kaoba.afrag.FragSubjectList.SeqDataListener;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.afrag.UriMgr;
import com.renmeren.kaoba.banner.BannerManager;
import com.renmeren.kaoba.banner.KBBanner;
import com.renmeren.kaoba.banner.KBBannerData;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.dratera.lib.async.Failure;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;

public class MainFrag_back extends FragBase implements View.OnClickListener
{
	
	protected static final String TAG = "ss";

	private LinearLayout mBannerContainer;

	BannerManager mBannerMgr;

	/** 上次拉取banner的时间 */
	long mLastBannerReqTime = 0;

	/** banner刷新间隔(毫秒) */
	private static final long BANNER_INTERVAL = 3 * 60 * 1000;


	
	private GridView gridView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The parent container is recoloured, which affects the whole page and not only this
		// fragment's view.
		container.setBackgroundResource(R.color.bg_top);

		// select lib if not.
		if (ExamDbHelper.getInstance().getLibDao()
				.getLib(PreferenceUtil.getInstance().getCurLibId()) == null) {
			// Opened when the stored library id matches no saved library; the view is still built
			// and returned underneath.
			FragLibSectionList.launch(getActivity());
		}

		mBannerContainer = new LinearLayout(getActivity());
		LinearLayout.LayoutParams bannerContainerLP = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		mBannerContainer.setLayoutParams(bannerContainerLP);
		// Starts hidden; this class never shows it itself, so visibility is left to mBannerMgr,
		// which receives the container.
		mBannerContainer.setVisibility(View.GONE);
		// Index 1 puts the banner right after the parent's first child instead of at the top.
		container.addView(mBannerContainer, 1);
		mBannerContainer.setClickable(true);
		mBannerContainer.setOnClickListener(this);

		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		View rootView = inflater.inflate(R.layout.frag_main_10, container,
				false);
		rootView.findViewById(R.id.btn_main_random).setOnClickListener(this);
		rootView.findViewById(R.id.tv_course).setOnClickListener(this);
		rootView.findViewById(R.id.tv_simulate).setOnClickListener(this);
		rootView.findViewById(R.id.btn_main_seq).setOnClickListener(this);
		rootView.findViewById(R.id.btn_main_zhang).setOnClickListener(this);
		rootView.findViewById(R.id.btn_main_cuoti).setOnClickListener(this);
		rootView.findViewById(R.id.btn_main_shoucang).setOnClickListener(this);
		rootView.findViewById(R.id.btn_main_agency).setOnClickListener(this);
		rootView.findViewById(R.id.tv_jifen).setOnClickListener(this);
		
		mBannerMgr = new BannerManager(getActivity(), mBannerContainer);

		// Registered on each view creation and removed in onDestroyView, so every registration has
		// a matching removal.
		DataResolver.getInstance().registerObserver("com.5kaoba",
				UriMgr.getInstance().getUri(1),
				mLibObserver);
		return rootView;
	}

	@Override
	public void onResume()
	{
		super.onResume();

		showBanner();
		new Thread(){
			@Override
			public void run() {
			}
			
		}.start();
	}

	@Override
	public void onPause()
	{
		mBannerMgr.stop();

		super.onPause();
	}

	@Override
	public void onDestroyView()
	{
		DataResolver.getInstance().unregisterObserver(mLibObserver);
		super.onDestroyView();
	}

	private DataObserver mLibObserver = new DataObserver(handler)
	{

		@Override
		public void onChange(Uri uri, Object info)
		{
			// 题库信息的修改
			if (UriMgr.getInstance().getCategory(uri.toString()) == 1)
			{
				// Zeroing the timestamp makes the interval check in tryFetchBanner pass at once
				// after a library change.
				mLastBannerReqTime = 0;
				tryFetchBanner();
			}

		}
	};

	@Override
	public void onClick(View v) {
		if (v == mBannerContainer) {
			// Tapping the strip opens the URI of the banner on display; nothing happens when no
			// banner is current.
			KBBannerData bannerData = mBannerMgr.getCurrentBannerData();
			if (bannerData != null) {
				com.renmeren.kaoba.utils.UriMgr.getInstance().openUri(getActivity(), bannerData.url);
			}
		} else {
			// Each button tap rereads the library, so a selection made elsewhere takes effect
			// without rebuilding the view.
			long lid = PreferenceUtil.getInstance().getCurLibId();
			ExamLib examLib = ExamDbHelper.getInstance().getLibDao().getLib(lid);
			if (examLib == null) {
				DialogUtil.showTip(getActivity(), "您还没有选定题库");
				FragLibSectionList.launch(getActivity());
			} else {

				String name = "";

				// 去掉书名号《》
				if (examLib.name.startsWith("《") && examLib.name.endsWith("》")) {
					// Only a name that both starts with 《 and ends with 》 is trimmed, e.g. 《Law》
					// becomes Law; for 《》 end equals begin, so name stays empty.
					int begin = examLib.name.indexOf("《") + 1;
					int end = examLib.name.indexOf("》");
					if (begin > -1 && end > begin) {
						name = examLib.name.substring(begin,
								end);
					}
				} else {
					name = examLib.name;
				}
				switch (v.getId())
				{

				case R.id.btn_main_random:// 随机练习
					FragSubjectList.launch(getActivity(), name,
							new RandomDataListener(examLib.lib_id));
					break;
				case R.id.btn_main_zhang:// 章节练习
					// The chapter, wrong-answer and favourite screens read the library id from
					// preferences again, while random and sequential use examLib.lib_id.
					FragSubCategory.launch(getActivity(), name, new SectionExamSubListener(PreferenceUtil.getInstance()
									.getCurLibId()));
					break;
				case R.id.btn_main_seq:// 顺序练习
					FragSubjectList.launch(getActivity(), name, new SeqDataListener(examLib.lib_id));
					break;
				case R.id.btn_main_cuoti:// 我的错题
					FragSubCategory.launch(getActivity(), "我的错题", new WrongExamSubListener(PreferenceUtil.getInstance()
									.getCurLibId()));
					break;
				case R.id.tv_simulate://模拟考场
					FragLibExam.launch(getActivity(), examLib);
					break;
				case R.id.btn_main_agency://机构
					CategoryActivity.launch(getActivity());
					break;
				case R.id.btn_main_shoucang:// 我的收藏
					FragSubCategory.launch(getActivity(), "我的收藏", new FavoExamSubListener(PreferenceUtil.getInstance()
									.getCurLibId()));
					break;
				case R.id.tv_course:
					FragLibStats.launch(getActivity(), PreferenceUtil.getInstance().getCurLibId());
					break;
				case R.id.tv_jifen:
					Intent intent =new Intent(getActivity(),ExamRelatedActivity.class);
					intent.putExtra("origin_type",1);
					startActivity(intent);
					break;
				}
			}
		}
	}

	private void showBanner()
	{
		// Does nothing once the activity is finishing, so no banner work starts on a closing
		// screen.
		if (!getActivity().isFinishing())
		{
			KBBanner banner = PreferenceUtil.getBanner();
			if (banner != null && banner.list != null
					&& banner.list.size() > 0)
			{
				// The cached banner is shown at once, before any network reply, when it has at
				// least one item.
				mBannerMgr.setBanner(banner, 0);
			}

			tryFetchBanner();
		}
	}

	final void tryFetchBanner() {
		long libId = PreferenceUtil.getInstance().getCurLibId();
		// No request is made while no library is chosen (-1) or within three minutes of the last
		// successful fetch; e.g. a resume two minutes after a fetch keeps the cached banner.
		if (libId != -1
				&& System.currentTimeMillis() - mLastBannerReqTime > BANNER_INTERVAL) {
			KBEngineFactory.getBannerEngine().getBanner(getActivity(), libId,
					new TaskCallback<KBBanner, Failure, Object>() {
						@Override
						public void onSuccess(KBBanner banner) {
							if (banner != null) {
								// The timestamp advances for any non-null reply, even one with an
								// empty list, so such a reply also delays the next request; only a
								// non-empty list replaces the cache.
								mLastBannerReqTime = System.currentTimeMillis();
								if (banner.list != null && banner.list.size() > 0) {
									PreferenceUtil.saveBanner(banner);
									mBannerMgr.setBanner(banner, 0);
								}
							}
						}

						@Override
						public void onFailure(Failure f) {
						}

					});

		}
	}
	
	/**
	 * Serves ten placeholder pages, each a new ImageView added in instantiateItem and removed in
	 * destroyItem.
	 */
	class ViewpagerAdapter extends PagerAdapter {


		@Override
		public int getCount() {
			return 10;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page object is its own view, so an identity check is enough.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setBackgroundResource(R.drawable.common_default);
			container.addView(imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);

		}

	}

}
