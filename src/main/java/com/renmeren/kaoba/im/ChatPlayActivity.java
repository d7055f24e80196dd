/*
 * Plays the video attached to a chat message, looked up by the id in EXTRA_CHAT_MES_ID, and
 * downloads it first when the attachment has no local file. onStart resumes a download by its
 * saved token, starts a new one into a random .mp4 file and saves the token on the attachment, or
 * plays at once, and then registers attachmentObserver for update, finish and fail events. Each
 * event makes DownloadPreview read the download state again; on completion the preview writes the
 * local path back and calls onDownloadComplete, which plays the video. Both the Back key and the
 * title back button pause playback and finish.
 */
package com.renmeren.kaoba.im;

import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.activities.BaseActivity;
import com.renmeren.kaoba.uiutils.TitleCreatorFactory;
import com.dratera.lannono.LannoNoUtils;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.bitmap.FileManager;
import com.dratera.lib.data.DataObserver;
import com.dratera.lib.data.DataResolver;
import com.dratera.lib.load.BaseLoadMgr;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.MLog;

import java.io.File;
import java.util.Locale;
import java.util.UUID;

public class ChatPlayActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, View.OnClickListener, DownloadPreview.OnDownloadListener {
	private static final String TAG = "chatplay";

	public static final String EXTRA_CHAT_MES_ID = "chat_mes_id";

	/**
	 * A final field with a constant initializer is a compile-time constant, which the case label
	 * in onTitleClicked needs.
	 */
	private final int backButtonId = 201;

	IMMessage message;
	VideoView videoView;
	private TextView infoText;
	private ImageView playButton;
	private ImageView loadingView;
	DownloadPreview downloadPreview;
	private final String title = "聊天视频播放";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_chat_play);
		// A missing extra gives -1; when no message is found the activity finishes and no views
		// are set up.
		long msgId = getIntent().getLongExtra(EXTRA_CHAT_MES_ID, -1);
		message = DatabaseHelper.getHelper().getMsgDao()
				.getMessageById(msgId);
		if (message == null) {
			finish();
		} else {
			setTitle(title);
			addLeftTitleButton(TitleCreatorFactory.getCreator().createResourceButton(this,
					R.drawable.kb_title_btn_back), backButtonId);
			initViews();
		}
	}

	@Override
	protected int titleType() {
		return 1;
	}

	@Override
	protected void continueCreate(Bundle savedInstanceState) {

	}

	@Override
	protected void onStart() {
		super.onStart();
		AttachmentDao attDao = DatabaseHelper.getHelper().getAttachmentDao();
		IMAttachment att = message.getAttachMent();
		// Only an existing attachment without a local file is downloaded; when the attachment is
		// null, playVideo runs but does nothing.
		if (att != null && att.localFileName == null) {
			downloadPreview.showThumbnail(message);
			// A positive token means a download was already started on an earlier visit.
			if (att.downloadToken > 0) {
				// continue download
				ZHLoadManager.getInstance().getDownloadMgr()
						.resume(this, att.downloadToken);
			} else {
				// start download
				String storeFileName = FileManager.getFilePath("chat",
						String.format("%s.%s", UUID.randomUUID().toString(),
								"mp4"));
				long token = ZHLoadManager.addDownload(this, -1,
						att.remoteUrl, storeFileName, null,
						message.friendId);
				// The token is saved on the attachment and in the database so the next onStart
				// resumes this download and does not start another.
				att.downloadToken = token;
				att.update(att);
				attDao.updateAttachment(att);
			}
		} else {
			playVideo();
		}
		// listen for download state changes
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(attachmentObserver, BaseLoadMgr.EVENT_UPDATE);
		// Registered in both branches, so download events reach the preview even when the file was
		// already local.
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(attachmentObserver, BaseLoadMgr.EVENT_FINISH);
		ZHLoadManager.getInstance().getDownloadMgr().registerObserver(attachmentObserver, BaseLoadMgr.EVENT_FAIL);
	}

	@Override
	protected void onDestroy() {
		DataResolver.getInstance().unregisterObserver(attachmentObserver);
		super.onDestroy();
	}

	@Override
	public void onDownloadComplete(IMMessage msg) {
		playVideo();
	}

	@Override
	public void onDownloadFailed() {
		downloadPreview.hide();
		loadingView.setVisibility(View.VISIBLE);
	}

	private void playVideo() {
		IMAttachment att = message.getAttachMent();
		if (att != null) {
			playButton.setVisibility(View.GONE);
			downloadPreview.hide();
			// localFileName was either present already or written by DownloadPreview.updateStatus
			// on completion.
			videoView.setVideoPath(att.localFileName);
			videoView.setOnCompletionListener(this);

			showFileInfo();

			videoView.requestFocus();
			videoView.start();
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				@Override
				public void onPrepared(MediaPlayer mp) {
					videoView.setBackgroundColor(Color.TRANSPARENT);
				}
			});
		}
	}

	@Override
	public void onTitleClicked(View v, int tag) {
		switch (tag) {
		case backButtonId:
			stopAndFinish();
			break;
		default:
			break;
		}
		// The base handler also runs for every tag, including right after stopAndFinish.
		super.onTitleClicked(v, tag);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_play_play_btn:
			playVideo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// The play button shown here triggers playVideo through onClick, which replays from the
		// local file.
		playButton.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		// Returning true consumes Back, so only stopAndFinish handles it.
		case KeyEvent.KEYCODE_BACK:
			stopAndFinish();
			res = true;
			break;
		default:
			res = super.onKeyDown(keyCode, event);
		}
		return res;
	}

	private void initViews() {
		videoView = (VideoView) findViewById(R.id.chat_play_video_view);
		infoText = (TextView) findViewById(R.id.chat_play_file_info);
		playButton = (ImageView) findViewById(R.id.chat_play_play_btn);
		loadingView = (ImageView) findViewById(R.id.chat_play_loading);
		// Hidden until playback completes.
		playButton.setVisibility(View.GONE);
		playButton.setOnClickListener(this);
		downloadPreview = new DownloadPreview(findViewById(R.id.download_panel),
				this);
	}

	private void showFileInfo() {
		IMAttachment att = message.getAttachMent();
		if (att != null) {
			File f = new File(att.localFileName);
			long size = 0;
			if (f != null) {
				// Size in whole KiB by integer division, e.g. 1,536,000 bytes gives 1500; a
				// missing file has length 0.
				size = f.length() / 1024;
			}
			CharSequence time = LannoNoUtils.formatDuration(att.time);
			StringBuilder info = new StringBuilder();
			// The text is the size with a K suffix, three spaces, then the formatted duration.
			info.append(String
					.format(Locale.getDefault(),
							"%dK   %s",
							size,
							time));
			infoText.setText(info.toString());
		}
	}

	private void stopAndFinish() {
		if (videoView.isPlaying()) {
			videoView.pause();
		}
		finish();
	}

	private final DataObserver attachmentObserver = new DataObserver(
			new Handler()) {
		@Override
		public void onChange(android.net.Uri uri, Object args) {
			MLog.debug(TAG, "update");
			// Every download event makes the preview read the current state for this message.
			downloadPreview.updateStatus(message);
		}
	};

}
