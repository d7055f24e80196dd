/*
 * Plays one audio or video URL full screen in a VideoView, with a MediaController and an optional
 * header image. launch passes the URL and a width multiplier through CommonFragActivity. onAttach
 * reads them, and onCreateView wires the listeners and starts playback. The progress bar and the
 * audio placeholder stay until onPrepared. positionWhenPaused carries the playback position from
 * onPause to onResume, and finishing playback closes the activity.
 */
package com.renmeren.kaoba.afrag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.VideoView;

import com.renmeren.kaoba.R;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.MLog;
import com.dratera.lib.util.StringUtil;

import java.util.Locale;

public class FragMedia extends FragBase implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener {

    private static final String LOG_TAG = "zhav";

    private static final String EXTRA_MEDIA_URL = "media_url";
    private static final String EXTRA_HEADER_URL = "header_url";
    /**
     * Intent key for the multiplier; it is read back with this same string in onAttach.
     */
    private static final String EXTRA_WIDTH_MULTIPLIER = "width_multier";

    private String mediaUrl;
    private String headerUrl;
    private Uri mediaUri;
    private MediaController mediaController;
    private VideoView videoView;
    private ImageView headerView;
    private View rootView;
    // 播放区域相对屏幕宽度的倍数，不大于0时不调整边距
    private float widthMultiplier = 0;

    private ProgressBar progressBar;

    // 暂停时的播放位置，-1表示无效
    private int positionWhenPaused = -1;

    public static void launch(Context context, String mediaUrl, float widthMultiplier) {
        CommonFragActivity.CommonFragParams params = new CommonFragActivity.CommonFragParams();
        params.title = "视频播放";
        params.enableBack = true;
        params.clsFrag = FragMedia.class;
        Intent intent = CommonFragActivity.createIntent(context, params);
        intent.putExtra(EXTRA_MEDIA_URL, mediaUrl);
        intent.putExtra(EXTRA_WIDTH_MULTIPLIER, widthMultiplier);
        context.startActivity(intent);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mediaUrl = getActivity().getIntent().getStringExtra(EXTRA_MEDIA_URL);
        headerUrl = getActivity().getIntent().getStringExtra(EXTRA_HEADER_URL);
        // An empty URL finishes the host. Otherwise a missing multiplier extra reads as -1, which
        // skips the padding step in onCreateView.
        if (StringUtil.isNullOrEmpty(mediaUrl)) {
            getActivity().finish();
        } else {
            mediaUri = Uri.parse(mediaUrl);
            widthMultiplier = getActivity().getIntent().getFloatExtra(EXTRA_WIDTH_MULTIPLIER, -1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lay_frag_media, null);

        videoView = (VideoView) rootView.findViewById(R.id.vvMediaPlayer);
        headerView = (ImageView) rootView.findViewById(R.id.ivThumbBackground);
        progressBar = (ProgressBar) rootView.findViewById(R.id.progress);

        // An mp3 URL shows an audio placeholder behind the player until onPrepared clears it.
        if (mediaUrl != null && mediaUrl.toLowerCase(Locale.getDefault()).endsWith("mp3")) {
            videoView.setBackgroundResource(R.drawable.icon_audio_ready);
        }

        if (!StringUtil.isNullOrEmpty(headerUrl)) {
            headerView.setVisibility(View.VISIBLE);
            ImageWorkFactory.getImageFetcher().loadImage(headerUrl, headerView);
        } else {
            headerView.setVisibility(View.GONE);
        }

        mediaController = new MediaController(getActivity());
        videoView.setMediaController(mediaController);
        videoView.setOnCompletionListener(this);
        videoView.setOnErrorListener(this);
        videoView.setOnPreparedListener(this);

        // Playback is requested right away; preparation happens asynchronously and ends in
        // onPrepared.
        videoView.requestFocus();
        videoView.setVideoURI(mediaUri);
        videoView.start();
        mediaController.setAnchorView(rootView);

        // 根据倍数设置上下边距
        if (widthMultiplier > 0) {
            // Centers a square-ish area below the title bar. For example, with a 1080 px wide,
            // 1920 px tall screen, a 60 px status bar, a 96 px title and a multiplier of 0.5625,
            // realWidth is 607 and topPadding is (1920 - 60 - 96 - 607) / 2 = 578. The root then
            // gets 289 px on top and 578 px at the bottom.
            int realWidth = (int) (DensityUtil.getScreenWidth() * widthMultiplier);
            int topPadding = (DensityUtil.getScreenHeight() - DensityUtil.getStatusBarHeight() - getResources()
                    .getDimensionPixelOffset(R.dimen.title_height) - realWidth) / 2;
            rootView.setPadding(0, topPadding / 2, 0, topPadding);
        }

        return rootView;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressBar.setVisibility(View.GONE);
        videoView.setBackgroundDrawable(null);
    }

    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        // Returning false leaves the error unhandled here, so VideoView's default error handling
        // applies and onCompletion may follow.
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Closes the host activity as soon as playback ends.
        getActivity().finish();
    }

    @Override
    public void onPause() {
        // 暂停时记录当前的位置
        positionWhenPaused = videoView.getCurrentPosition();
        // Records the position before pausing so onResume can seek back to it.
        videoView.pause();
        MLog.debug(LOG_TAG, "OnStop: mPositionWhenPaused = " + positionWhenPaused);
        MLog.debug(LOG_TAG, "OnStop: getDuration  = " + videoView.getDuration());
        super.onPause();
    }

    @Override
    public void onResume() {
        // 如果记录播放位置有效（不等于-1），则重置播放位置为指定位置
        if (positionWhenPaused >= 0) {
            videoView.requestFocus();
            videoView.seekTo(positionWhenPaused);
            videoView.start();
            positionWhenPaused = -1;
        }
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Null when the view was never created, for example if the activity finished early.
        if (videoView != null) {
            videoView.stopPlayback();
        }
        super.onDestroy();
    }

}
