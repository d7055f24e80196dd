/*
 * Builds the home screen: a grid of eight study entries for the current question library, plus a
 * banner strip inserted into the parent container. A grid tap looks up the stored current library
 * and opens the matching practice, exam, statistics or related screen, or sends the user to pick a
 * library when none matches. The banner is shown from a cached copy on resume and refetched
 * through the engine API at most once per interval, with the success time kept in
 * mLastBannerReqTime. A data notification for path pattern 1 clears that time so the next fetch
 * happens at once.
 */
package com.renmeren.kaoba.activities.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.ExamRelatedActivity;
import com.renmeren.kaoba.afrag.FragLibExam;
import com.renmeren.kaoba.afrag.FragLibSectionList;
import com.renmeren.kaoba.afrag.FragLibStats;
import com.renmeren.kaoba.afrag.FragSubCategory;
import com.renmeren.kaoba.afrag.FragSubCategory$FavoExamSubListener;
import com.renmeren.kaoba.afrag.FragSubCategory$SectionExamSubListener;
import com.renmeren.kaoba.afrag.FragSubCategory$WrongExamSubListener;
import com.renmeren.kaoba.afrag.FragSubjectList;
import com.renmeren.kaoba.afrag.PreferenceUtil;
import com.renmeren.kaoba.afrag.UriMgr;
import com.renmeren.kaoba.banner.BannerManager;
import com.renmeren.kaoba.banner.KBBanner;
import com.renmeren.kaoba.banner.KBBannerData;
import com.renmeren.kaoba.datacache.ExamDbHelper;
import com.renmeren.kaoba.datacache.dto.ExamLib;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.dratera.lib.async.http.Failture;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.task.TaskCallback;

public class MainFrag extends FragBase implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	protected static final String TAG = "ss";
	private GridView gridView;
	BannerManager mBannerMgr;
	private LinearLayout mBannerContainer;
	/**
	 * Zero means no successful fetch yet or a forced refresh, so the next tryFetchBanner fetches
	 * at once. BannerCallback sets it on success and LibObserver resets it.
	 */
	long mLastBannerReqTime = 0;
	/**
	 * 180000 ms, or three minutes. If the last success was 100 s ago, the elapsed 100000 is not
	 * above this value, so no request is sent.
	 */
	private static final long BANNER_INTERVAL = 60 * 3 * 1000;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		container.setBackgroundResource(R.drawable.main_frag_back);

		// If the stored library id matches no library, the picker is opened, but this view is
		// still built and returned below.
		if (ExamDbHelper.getInstance().getExamLibDao()
				.queryLib(PreferenceUtil.getInstance().getCurLibId()) == null) {
			FragLibSectionList.launch(getActivity());
		}

		mBannerContainer = new LinearLayout(getActivity());
		LinearLayout.LayoutParams boxLp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		mBannerContainer.setLayoutParams(boxLp);
		mBannerContainer.setVisibility(View.GONE);
		// The strip sits at index 1 of the container, not inside the inflated layout, so
		// onDestroyView must remove it again. It stays hidden until the banner manager shows it.
		container.addView(mBannerContainer, 1);
		mBannerContainer.setClickable(true);
		mBannerContainer.setOnClickListener(this);

		// The layout is inflated with attachToRoot false because the returned view is attached by
		// the fragment machinery.
		View footerView = inflater.inflate(R.layout.main_frag, container, false);

		gridView = (GridView) footerView.findViewById(R.id.first_frag_gv);
		initData();
		setListener();

		mBannerMgr = new BannerManager(getActivity(), mBannerContainer);
		// Registered here and unregistered in onDestroyView, so notifications reach this fragment
		// only while its view exists.
		DataResolver.getInstance().registerObserver("com.5kaoba",
				UriMgr.getInstance().getPathPattern(1), mLibObserver);

		return footerView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Each resume shows the cached banner and may start a fetch, gated by BANNER_INTERVAL.
		showBanner();

		new ResumeThread(this).start();
	}

	@Override
	public void onPause() {
		// Banner rotation runs only while the fragment is resumed.
		mBannerMgr.stopBanner();
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		DataResolver.getInstance().unregisterObserver(mLibObserver);
		if (mBannerContainer.getParent() != null) {
			((ViewGroup) mBannerContainer.getParent()).removeView(mBannerContainer);
		}
		super.onDestroyView();
	}

	private void setListener() {
		gridView.setOnItemClickListener(this);
	}

	private void initData() {
		MainFrag$GridViewAdapter adapter = new MainFrag$GridViewAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		// The banner tap opens the URL of the banner currently displayed, and does nothing when
		// the manager has no current data.
		if (v == mBannerContainer) {
			KBBannerData data = mBannerMgr.getCurrentData();
			if (data != null) {
				com.renmeren.kaoba.utils.UriMgr.getInstance().open(getActivity(),
						data.url);
			}
			return;
		}
		switch (v.getId()) {
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		long libid = PreferenceUtil.getInstance().getCurLibId();
		// The library is queried on every tap because the stored current id can change between
		// taps.
		ExamLib lib = ExamDbHelper.getInstance().getExamLibDao().queryLib(libid);
		if (lib == null) {
			DialogUtil.showToast(getActivity(), "您还没有选定题库");
			FragLibSectionList.launch(getActivity());
		} else {

			String name = lib.name;
			// start of the title inside the book-title marks
			int BSE = name.indexOf("《") + 1;
			int more = name.indexOf("》");

			String rname = name;
			// Example: for "A《BC》", BSE is 2 and more is 4, so rname is "BC". If no closing mark
			// follows, rname stays the full library name.
			if (BSE > -1 && more > BSE) {
				rname = lib.name.substring(BSE, more);
			}

			// arg2 is the grid position, so each case must match the order of the adapter's labels
			// and icons.
			switch (arg2) {
			case 0:
				// sequence practice
				FragSubjectList.startSubjectList(
						getActivity(),
						rname,
						new FragSubjectList.SeqDataListener(lib.lib_id));
				break;

			case 1:
				// chapter practice
				FragSubCategory.start(
						getActivity(),
						rname,
						new FragSubCategory$SectionExamSubListener(PreferenceUtil.getInstance().getCurLibId()));
				break;

			case 2:
				// random practice
				FragSubjectList.startSubjectList(getActivity(), rname,
						new FragSubjectList.RandomDataListener(lib.lib_id));
				break;

			case 3:
				// simulated exam
				FragLibExam.start(getActivity(), lib);
				break;

			case 4:
				// my wrong questions
				FragSubCategory.start(getActivity(), "我的错题",
						new FragSubCategory$WrongExamSubListener(PreferenceUtil.getInstance()
								.getCurLibId()));
				break;

			case 5:
				// my favo questions
				FragSubCategory.start(getActivity(), "我的收藏",
						new FragSubCategory$FavoExamSubListener(PreferenceUtil.getInstance()
								.getCurLibId()));
				break;

			case 6:
				// my question book stats
				FragLibStats.launch(getActivity(), PreferenceUtil.getInstance()
						.getCurLibId());
				break;
			case 7:
				// exam related questions
				Intent itent = new Intent(getActivity(), ExamRelatedActivity.class);
				itent.putExtra("origin_type", 1);
				startActivity(itent);
				break;
			default:
				break;
			}
		}
	}

	private void showBanner() {
		// This skips both the banner display and the fetch once the activity is finishing.
		if (getActivity().isFinishing() == false) {
			KBBanner banner = PreferenceUtil.getAppBanner();
			// The cached banner is shown immediately, and tryFetchBanner may then replace it with
			// a fresh copy.
			if (banner != null && banner.list != null && banner.list.size() > 0) {
				mBannerMgr.showBanner(banner, 0);
			}

			tryFetchBanner();
		}
	}

	final void tryFetchBanner() {
		long libId = PreferenceUtil.getInstance().getCurLibId();
		// An id of -1 means no library is chosen, and then no request is made. With
		// mLastBannerReqTime at zero, the elapsed time is the full clock value, so the request
		// always goes out.
		if (libId != -1
				&& (System.currentTimeMillis() - mLastBannerReqTime) > BANNER_INTERVAL) {
			KBEngineFactory.getEngineApi().getBanner(getActivity(), libId,
					new BannerCallback(this));
		}
	}

	/**
	 * This is created when the fragment is constructed, using the handler inherited from FragBase,
	 * so onChange is delivered through that handler.
	 */
	private DataObserver mLibObserver = new LibObserver(this, handler);

	static class ResumeThread extends Thread {
		final MainFrag frag;

		ResumeThread(MainFrag mainfrag) {
			super();
			frag = mainfrag;
		}

		@Override
		public void run() {
		}
	}

	/**
	 * Receives the engine's banner result. Only a non-null result updates the request time, so
	 * failures leave the next resume free to try again.
	 */
	static class BannerCallback extends TaskCallback {
		final MainFrag frag;

		BannerCallback(MainFrag mainfrag) {
			super();
			frag = mainfrag;
		}

		@Override
		public void onSuccess(Object obj) {
			handleBanner((KBBanner) obj);
		}

		@Override
		public void onFailure(Object obj) {
			handleFailure((Failture) obj);
		}

		public void handleBanner(KBBanner kbbanner) {
			if (kbbanner != null) {
				// A non-null banner with an empty list still counts as a success for timing, but
				// it neither replaces the cache nor changes what is shown.
				frag.mLastBannerReqTime = System.currentTimeMillis();
				if (kbbanner.list != null && kbbanner.list.size() > 0) {
					PreferenceUtil.setAppBanner(kbbanner);
					frag.mBannerMgr.showBanner(kbbanner, 0);
				}
			}
		}

		public void handleFailure(Failture failture) {
		}
	}

	/**
	 * Reacts only to URIs whose match code is 1, the same code used for the pattern registered in
	 * onCreateView. Zeroing the timestamp makes the following tryFetchBanner request at once.
	 */
	static class LibObserver extends DataObserver {
		final MainFrag frag;

		LibObserver(MainFrag mainfrag, Handler handler) {
			super(handler);
			frag = mainfrag;
		}

		@Override
		public void onChange(Uri uri, Object obj) {
			if (UriMgr.getInstance().matchCode(uri.toString()) == 1) {
				frag.mLastBannerReqTime = 0L;
				frag.tryFetchBanner();
			}
		}
	}
}
