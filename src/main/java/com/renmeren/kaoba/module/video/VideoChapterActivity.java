/*
 * Hosts a video player above a tabbed area holding a detail tab and a chapter tab, and resizes the
 * player between a full-width 180dp strip and the full display. onCreate registers the player
 * configuration and callback, then after super.onCreate looks up the header views, wires the
 * player's listeners and reads the video id that the chapter fragment uses for its requests. The
 * fragments call playVideo and showTitle to start a chapter. Rotation, the player's own fullscreen
 * toggle and the back key all go through setFullscreenLayout, which records the state in the
 * fullscreen flag that onBackPressed reads.
 */
package com.renmeren.kaoba.module.video;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.qcloud.player.CallBack;
import com.qcloud.player.PlayerConfig;
import com.qcloud.player.VideoInfo;
import com.qcloud.player.ui.QCloudVideoView;

import java.util.List;

/**
 * 该类描述的是：视频章节类
 */
public class VideoChapterActivity extends BaseFragmentActivity implements android.view.View.OnClickListener{
	/**
	 * Tab ids passed to TabInfo in addTabs; VideoChapterFragment uses TAB_DETAIL to find the
	 * detail tab's fragment.
	 */
	public static final int TAB_DETAIL = 0;

	public static final int TAB_CHAPTER = 1;

	QCloudVideoView videoView;

	private VideoInfo videoInfo;

	/**
	 * Set only by setFullscreenLayout; onBackPressed reads it so that back leaves fullscreen
	 * before closing the screen.
	 */
	private boolean fullscreen;
	
	protected ImageView backButton;
	
	protected ImageView shareButton;
	
	protected TextView titleView;
	protected LinearLayout descriptionLayout;
	/**
	 * Taken from the "video_id" intent extra, 0 when absent; read by VideoChapterFragment before
	 * each chapter request.
	 */
	public int videoId;
	
	/**
	 * Both steps are 10000 ms, i.e. 10 seconds per left or right key press.
	 */
	private static final int SEEK_BACKWARD_MS = 10000;
	private static final int SEEK_FORWARD_MS = 10000;
	
	/**
	 * Returns true, consuming the key, only for centre, enter, play-pause, left and right while
	 * videoView exists; any other key, or a null view, returns false.
	 */
	private QCloudVideoView.OnKeyDownListener keyDownListener = new QCloudVideoView.OnKeyDownListener() {

        @Override
        public boolean a(int keyCode, KeyEvent event) {

            boolean isEventDealed = false;
            if (videoView != null) {
                switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                case KeyEvent.KEYCODE_ENTER:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE: // 播放暂停键
                    videoView.g();
                    isEventDealed = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_LEFT: // 快退键
                    videoView.d(SEEK_BACKWARD_MS);
                    videoView.b(SEEK_BACKWARD_MS);
                    isEventDealed = true;
                    break;
                case KeyEvent.KEYCODE_DPAD_RIGHT: // 快进键
                    videoView.c(SEEK_FORWARD_MS);
                    videoView.b(SEEK_FORWARD_MS);
                    isEventDealed = true;
                    break;
                default:
                    break;
                }
            }
            return isEventDealed;
        }
    };

	/**
	 * This listener and the long-press and multiple-key listeners below all return false, so those
	 * events are never consumed here.
	 */
	private QCloudVideoView.OnKeyUpListener keyUpListener = new QCloudVideoView.OnKeyUpListener() {
    
        @Override
        public boolean a(int keyCode, KeyEvent event) {
        	return false;
        }
    };

	private QCloudVideoView.OnKeyLongPressListener keyLongPressListener = new QCloudVideoView.OnKeyLongPressListener() {
    
        @Override
        public boolean a(int keyCode, KeyEvent event) {
        	return false;
        }
    };
	
	private QCloudVideoView.OnKeyMultipleListener keyMultipleListener = new QCloudVideoView.OnKeyMultipleListener() {
    
        @Override
        public boolean a(int keyCode, int repeatCount, KeyEvent event) {
        	return false;
        }
    };
	
	/**
	 * A fullscreen toggle from the player goes through the same resize as rotation, keeping the
	 * fullscreen flag in step.
	 */
	private QCloudVideoView.OnToggleFullscreenListener fullscreenListener = new QCloudVideoView.OnToggleFullscreenListener() {
        
        @Override
        public void a(boolean isFullscreen) {
            setFullscreenLayout(isFullscreen);
        }
    };
    
    /**
     * Registered with the player configuration in onCreate.
     */
    private CallBack callBack = new CallBack() {
        
        @Override
        public void a(int code, String msg, VideoInfo videoInfo) {
            if (code == CallBack.h) {
                
            }
        }
    };

	@Override
	public void onCreate(Bundle savedInstanceState) {
	    PlayerConfig.a(getApplicationContext(), "123456");
        PlayerConfig.a().a(callBack);
		super.onCreate(savedInstanceState);
		
		// Keeps the display on while this window is shown, so playback is not cut off by screen
		// timeout.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		descriptionLayout = (LinearLayout) findViewById(R.id.video_desp_page);
		backButton = (ImageView) findViewById(R.id.image_back);
		shareButton = (ImageView) findViewById(R.id.image_share);
		titleView = (TextView) findViewById(R.id.tv_video_title);
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
		
		initVideoView();

		// Read after the views are set up; the chapter fragment reads this field when it loads.
		videoId = getIntent().getIntExtra("video_id", 0);
	}
	
	/**
	 * Callers in this package pass startPosition 0 and startTime -1. An IllegalArgumentException
	 * from the check is printed, and the info is then not passed to the view.
	 */
	public void playVideo(String videoId, String[] videoPlayNames, String[] playPath, int startPosition, int startTime) {
	    videoInfo = new VideoInfo(videoId, videoPlayNames, playPath, startPosition,startTime);
	    
	    try {
            VideoInfo.a(videoInfo);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }
	    
        if(videoInfo != null){
        	videoView.setVideoInfo(videoInfo, true);
        }
	}
	
	/**
	 * Must run after the layout exists, since it looks the player up by id, and it attaches each
	 * listener field declared above.
	 */
	private void initVideoView() {
		videoView = (QCloudVideoView) findViewById(R.id.video_view);
        videoView.setEnableBrightnessControll(this, true);
        
        videoView.setOnToggleFullscreenListener(fullscreenListener);
        videoView.setOnKeyDownListener(keyDownListener);
        videoView.setOnKeyUpListener(keyUpListener);
        videoView.setOnKeyLongPressListener(keyLongPressListener);
        videoView.setOnKeyMultipleListener(keyMultipleListener);
        
        videoView.setEnableGesture(true);
        videoView.setEnableTopBar(true);
        videoView.setEnableBackButton(this, true);
	}
	
	public void showTitle(String title) {
		titleView.setText(title);
	}

	@Override
	protected int addTabs(List<TabInfo> converTabs) {
		converTabs.add(new TabInfo(TAB_DETAIL, getString(R.string.tab_detail),
				VideoChapterDetailFragment.class));
		converTabs.add(new TabInfo(TAB_CHAPTER,
				getString(R.string.tab_chapter), VideoChapterFragment.class));
		return TAB_CHAPTER;
	}
	
	@Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        if (videoView != null) {
            if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
               setFullscreenLayout(true);
            } else {
               setFullscreenLayout(false);
            }
        } else {
        	setFullscreenLayout(false);
        }
    }

	/**
	 * Fullscreen sizes the player to the display's pixel size and hides the description. Otherwise
	 * the height is 180dp rounded: at density 2.0, 180 * 2.0 + 0.5 = 360.5 gives 360 px; at 1.5,
	 * 270.5 gives 270.
	 */
	private void setFullscreenLayout(boolean isFullscreen) {
		DisplayMetrics dm = new DisplayMetrics();  
	    getWindowManager().getDefaultDisplay().getMetrics(dm);
		
        if (isFullscreen) {
            ViewGroup.LayoutParams fullParams = videoView.getLayoutParams();
            fullParams.width = dm.widthPixels;
            fullParams.height = dm.heightPixels;
            videoView.setLayoutParams(fullParams);
            
            descriptionLayout.setVisibility(View.GONE);
            fullscreen = true;
        } else {
        	ViewGroup.LayoutParams videoViewParams = videoView.getLayoutParams();
        	videoViewParams.width = dm.widthPixels;
        	videoViewParams.height = (int)(180 * dm.density + 0.5);
        	videoView.setLayoutParams(videoViewParams);
        	
        	descriptionLayout.setVisibility(View.VISIBLE);
        	fullscreen = false;
        }
	}
	
	/**
	 * In fullscreen, back only restores the strip layout; a second press reaches the normal back
	 * handling.
	 */
	public void onBackPressed() {  
        if (fullscreen) {
        	setFullscreenLayout(false);
        } else {
        	super.onBackPressed();  
        }
	}

	@Override
	public void onClick(View v) {
		// The back image finishes the activity; the share image only shows a toast.
		if(R.id.image_back == v.getId()) {
			finish();
		}else if(R.id.image_share == v.getId()) {
			Toast.makeText(getApplicationContext(), "分享", Toast.LENGTH_LONG).show();
		}
	}
}
