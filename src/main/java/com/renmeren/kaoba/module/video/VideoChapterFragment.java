/*
 * Chapter tab that requests a video's chapters from the video engine, shows them in a
 * pull-to-refresh list and drives the host activity. A result fills the list, plays the result's
 * own streams, sets the title and sends the description URL to the detail tab. Tapping a chapter
 * highlights it and either opens its web page or plays its streams. The fragment has to sit in a
 * VideoChapterActivity, since loads and clicks cast getActivity() to it.
 */
package com.renmeren.kaoba.module.video;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.AbsListView;
import android.widget.ListView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.webview.WebViewActivity;
import com.renmeren.kaoba.engine.KBEngineFactory;
import com.renmeren.kaoba.engine.dto.KBOtherVideoPlayInfo;
import com.renmeren.kaoba.engine.dto.KBVideoPlayInfo;
import com.dratera.lib.async.Failure;
import com.dratera.lib.frag.FragPullAbsList;
import com.dratera.lib.list.BaseListAdapter;
import com.dratera.lib.list.KBChapterVideoPageData;
import com.dratera.lib.pulltorefresh.PullToRefreshAbsListViewProxy;
import com.dratera.lib.task.TaskCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;

public class VideoChapterFragment extends FragPullAbsList {
    
    private final static String TAG = "VideoChapterFragment";
    private static final boolean DEBUG = true;

    private BaseListAdapter<KBOtherVideoPlayInfo<KBVideoPlayInfo>> adapter;
    
    /**
     * Index of the highlighted chapter, -1 for none; set from the clicked item's position in
     * playChapter.
     */
    int selectedPosition = -1;

	@Override
	protected BaseListAdapter<KBOtherVideoPlayInfo<KBVideoPlayInfo>> createAdapter(AbsListView listView) {
		// Stored so playChapter can redraw the rows after changing the selection.
		adapter = new VideoChapterFragment$ChapterAdapter(this, handler, internalView);
		return adapter;
	}

    @Override
    public void loadMore(Object data) {
        // The base class's value is cast to a String cursor; any other type fails the cast.
        String lastCursor = (String) data;
        loadMoreChapters(lastCursor);
    }

    @Override
    protected void onItemClick(Object item) {
        playChapter((KBOtherVideoPlayInfo<KBVideoPlayInfo>) item);
    }
    
    @SuppressWarnings("unchecked")
    public void loadChapters(final boolean isPullDown, int videoId) {
        KBEngineFactory.getVideoEngine().getChapterVideos(this, videoId, new TaskCallback<KBChapterVideoPageData<KBVideoPlayInfo, KBOtherVideoPlayInfo<KBVideoPlayInfo>>, Failure, Object>() {

            @Override
            public void onSuccess(
                    KBChapterVideoPageData<KBVideoPlayInfo, KBOtherVideoPlayInfo<KBVideoPlayInfo>> content) {

                Log.d(TAG, "onSuccess content:  " + content + " data size: " + String.valueOf(content.video_other.size()));

                if (isPullDown) {
                    setData(content.video_other);
                    pullProxy.onRefreshComplete();
                } else {
                    PullToRefreshAbsListViewProxy pullProxy = VideoChapterFragment.this.pullProxy;
                    pullProxy.setItems(content.video_other);
                }
                
                if (content != null) {
                    if (content.video_streams != null) {
                        ArrayList<KBVideoPlayInfo> videoStreams = content.video_streams;
                        // Builds parallel arrays: entry i of the names and of the paths come from
                        // stream i, so two streams give two-element arrays.
                        String[] videoPlayNames = new String[videoStreams.size()];
                        String[] playPath = new String[videoStreams.size()];
                        
                        for (int i = 0; i < videoStreams.size(); i++) {
                            videoPlayNames[i] = videoStreams.get(i).name;
                            playPath[i] = videoStreams.get(i).url;
                        }
                        
                        VideoChapterActivity activity = (VideoChapterActivity) getActivity();
                        // Passes start position 0 and start time -1, as playVideo's callers in
                        // this package do.
                        activity.playVideo(content.file_id, videoPlayNames, playPath, 0, -1);
                        activity.showTitle(content.title);
                    }
                    
                    // Hands the description URL to the detail tab even when the result has no
                    // streams.
                    setDescription(content.desc_url);
                    if(DEBUG) System.out.println("onSuccess web url: "+VideoChapterDetailFragment.webUrl);
                }
            }

            @Override
            public void onFailure(Failure failure) {
                onLoadFailed(failure);
            }
        });
    }

    @SuppressWarnings("unchecked")
	public void initClasses() {

		// Walks up the superclass chain to the first parameterized superclass and takes its first
		// type argument as clsKey. If that superclass has fewer than three type arguments, the
		// walk continues from there to one with at least three; its third argument becomes clsView
		// unless clsView is already set.
		Class<?> clazz = getClass();

		Type[] genericInterfaces = clazz.getGenericInterfaces();
		Type superType = clazz.getGenericSuperclass();
		while (true) {

			if (superType instanceof ParameterizedType) {
				break;
			} else {
				clazz = clazz.getSuperclass();
				superType = clazz.getGenericSuperclass();
			}
		}

		ParameterizedType type = (ParameterizedType) superType;
		Type[] types = type.getActualTypeArguments();
		this.clsKey = (Class<KBOtherVideoPlayInfo<KBVideoPlayInfo>>) types[0];

		if (types.length < 3) {
			while (true) {
				superType = clazz.getGenericSuperclass();
				if (superType instanceof ParameterizedType
						&& ((ParameterizedType) superType).getActualTypeArguments().length >= 3) {
					break;
				} else
					clazz = clazz.getSuperclass();
			}
			type = (ParameterizedType) superType;
			types = type.getActualTypeArguments();
		}
		if (clsView != null)
			return;
		this.clsView = (Class<?>) types[2];
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies the list background, divider colour and a divider height taken from the action
        // bar height dimension.
        pullProxy.setBackgroundRes(R.drawable.new_style);
	    pullProxy.onRefreshComplete();
        
        ((ListView) internalView).setDivider(new ColorDrawable(getResources().getColor(R.color.actionbar_divider)));
        ((ListView) internalView).setDividerHeight(getResources().getDimensionPixelOffset(R.dimen.actionbar_height));
    }
	
	protected void playChapter(KBOtherVideoPlayInfo<KBVideoPlayInfo> mSelectItem) {
	    // Selection is updated before branching, so the highlight moves even when the chapter
	    // opens a web page.
	    selectedPosition = mSelectItem.position;
	    adapter.notifyDataSetChanged();
	    
	    // A non-empty web URL wins over the chapter's streams; the streams are used only when
	    // there is no URL.
	    if (!TextUtils.isEmpty(mSelectItem.weburl)) {
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("extra.url", mSelectItem.weburl);
            startActivity(intent);
	    } else {
			if (mSelectItem.video_streams != null) {
			    ArrayList<KBVideoPlayInfo> videoStreams = mSelectItem.video_streams;

			    String[] videoPlayNames = new String[videoStreams.size()];
			    String[] playPath = new String[videoStreams.size()];

			    for (int i = 0; i < videoStreams.size(); i++) {
			        videoPlayNames[i] = videoStreams.get(i).name;
			        playPath[i] = videoStreams.get(i).url;
			    }

			    VideoChapterActivity activity = (VideoChapterActivity) getActivity();
				activity.showTitle(mSelectItem.title);
				activity.playVideo(mSelectItem.file_id, videoPlayNames, playPath, 0, -1);
			}
	    }
	}
	
    final void setDescription(String url) {
        // Reaches the detail tab through the activity's TAB_DETAIL entry, so that tab's fragment
        // has to exist when a load succeeds.
        VideoChapterDetailFragment detailFragment = 
                (VideoChapterDetailFragment) 
                ((VideoChapterActivity)getActivity()).getTabInfo(VideoChapterActivity.TAB_DETAIL).getFragment();
        detailFragment.loadUrl(url);
        
    }

    @Override
    public void loadNormal() {
        int videoId = ((VideoChapterActivity) getActivity()).videoId;
        loadChapters(true, videoId);
    }
    
    /**
     * Sends the same request for the activity's videoId, but with isPullDown false so results go
     * through the pull proxy.
     */
    public void loadMoreChapters(String lastCursor) {
		int videoId = ((VideoChapterActivity) getActivity()).videoId;
		loadChapters(false,videoId);
	}

    @Override
    protected String cacheKey() {
        return "video_chapter";
    }
}
