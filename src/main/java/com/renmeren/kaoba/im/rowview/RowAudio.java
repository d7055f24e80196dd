/*
 * Chat row for a voice message: a play icon whose width grows with clip length, a duration label
 * and an unread dot. initBubbleContent creates the views, layoutOutgoing or layoutIncoming orders
 * them for each direction, and bindMessage sets duration, width, unread state and play animation.
 * Playback goes through the shared AudioMgr, whose playingMessage decides whether this row
 * animates, so setAudioMgr must be called before the icon is clicked. onShow reads the upload
 * record for the attachment and syncs the send indicators and the stored message state.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.ImSessAdapter;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.load.LoadDbHelper;
import com.dratera.lannono.load.TcpUploadInfo;
import com.dratera.lib.util.DensityUtil;

import java.sql.SQLException;

public class RowAudio extends BaseRowView {
    /**
     * Upper limit for the icon width: the base bubble maximum minus 35 dp.
     */
    private final int maxBubbleWidth2 = maxBubbleWidth - DensityUtil.dip2px(35);
    private final int iconMargin = DensityUtil.dip2px(5);
    /**
     * Square params for the unread dot, iconMargin (5 dp) on each side; the constructor adds
     * matching left and right margins.
     */
    private final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(
	    iconMargin, iconMargin);
    /**
     * Params given to voiceIcon; bindMessage rewrites their width for each message.
     */
    private final LinearLayout.LayoutParams textParams;

    protected ImSessAdapter.AudioMgr audioMgr;
    private TextView durationView;

    protected ImageView voiceIcon;
    protected ImageView unreadView;

    public RowAudio(Context context) {
	super(context, 0);

	iconParams.leftMargin = iconMargin;
	iconParams.rightMargin = iconMargin;
	textParams = new LinearLayout.LayoutParams(
		LinearLayout.LayoutParams.WRAP_CONTENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    public void setAudioMgr(ImSessAdapter.AudioMgr audioMgr) {
	this.audioMgr = audioMgr;
    }

    /**
     * 根据正在播放的消息决定语音播放动画
     */
    public void updatePlayState(IMMessage playingMsg) {
	// The check compares references, so only the very same IMMessage instance counts as playing.
	if (playingMsg == message) {
	    resetLayoutRules();
	} else {
	    shouldShowTime();
	}
    }

    @Override
    public void onClick(View v) {
	if (v == voiceIcon) {
	    // The playing message is read before stop(). A click on the clip that is playing therefore
	    // just stops it, while a click on any other clip stops the old one and starts this one.
	    IMMessage playing = audioMgr.playingMessage;
	    audioMgr.stop();
	    // 点击的不是正在播放的语音时开始播放
	    if (playing != message) {
		audioMgr.play(message);
		if (message.isRead()) {
		    unreadView.setVisibility(View.GONE);
		} else {
		    unreadView.setVisibility(View.VISIBLE);
		}
	    }
	} else {
	    super.onClick(v);
	}
    }

    @Override
    public void performBubbleClick() {
	// Bubble clicks are redirected to the icon so that both run the same play and stop logic in
	// onClick.
	voiceIcon.performClick();
    }

    @Override
    public void initBubbleContent(MaxWidthLinearLayout layout, Context context) {
	layout.setGravity(Gravity.CENTER_VERTICAL);

	voiceIcon = new ImageView(context);
	unreadView = new ImageView(context);
	unreadView.setImageResource(R.drawable.chat_unread_audio_bg);
	durationView = new TextView(context);
	durationView.setPadding(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(5), 0);// 控制语音按钮和文本时间的位置

	// Only the icon listens for clicks here; the views enter the bubble later in layoutOutgoing or
	// layoutIncoming.
	voiceIcon.setOnClickListener(this);

    }

    @Override
    public void layoutOutgoing() {
	super.layoutOutgoing();
	BaseRowUtil.clearBubbleStyle(bubbleLayout);
	// Views are removed and re-added on every call because a reused row may change direction. The
	// two inserts at index 0 give the order dot, duration, icon.
	bubbleLayout.removeAllViews();
	bubbleLayout.addView(durationView, 0);
	bubbleLayout.addView(unreadView, 0, iconParams);
	bubbleLayout.addView(voiceIcon, textParams);
	BaseRowUtil.applyBubbleStyle(voiceIcon, messageStyle);
	voiceIcon.setScaleType(ScaleType.FIT_END);
	voiceIcon.setImageResource(R.drawable.chat_send_3);
    }

    @Override
    public void layoutIncoming() {
	super.layoutIncoming();

	// Incoming rows drop the bubble's background and padding, and the bubble style goes onto the
	// icon through applyAltBubbleStyle instead.
	bubbleLayout.setBackgroundDrawable(null);
	bubbleLayout.setPadding(0, 0, 0, 0);
	bubbleLayout.removeAllViews();
	bubbleLayout.addView(voiceIcon, textParams);
	bubbleLayout.addView(durationView);
	bubbleLayout.addView(unreadView, iconParams);
	BaseRowUtil.applyAltBubbleStyle(voiceIcon, messageStyle);
	voiceIcon.setScaleType(ScaleType.FIT_START);
	voiceIcon.setImageResource(R.drawable.chat_incoming_play3);
    }

    @Override
    public void bindMessage(IMMessage msg) {
	super.bindMessage(msg);

	if (msg == null)
	    return;

	attachContextMenu(voiceIcon);

	durationView.setText(msg.getAttachMent().time + "\"");
	// Width grows by 5 dp per unit of the attachment's time from a 65 dp base, capped at
	// maxBubbleWidth2. Example: time 10 gives 65 dp + 50 dp = 115 dp in pixels.
	int bubbleWidth = (int) (DensityUtil.dip2px(65) + msg.getAttachMent().time
		* DensityUtil.dip2px(5));// 按照语音时长设置气泡的长度
	textParams.width = bubbleWidth > maxBubbleWidth2 ? maxBubbleWidth2
		: bubbleWidth;

	if (audioMgr != null) {
	    updatePlayState(audioMgr.playingMessage);
	}

	if (msg.isRead()) {
	    unreadView.setVisibility(View.GONE);
	} else {
	    unreadView.setVisibility(View.VISIBLE);
	}

	onShow();
    }

    @Override
    public void recycle() {
	super.recycle();

	detachContextMenu(voiceIcon);
    }

    /**
     * Starts the playing animation. The animation resource for the message's direction is loaded
     * into the icon, and the cast relies on it producing an AnimationDrawable.
     */
    public void resetLayoutRules() {
	if ((message.outgoing)) {
	    voiceIcon.setImageResource(R.anim.voice_to_icon);
	    AnimationDrawable anim = (AnimationDrawable) voiceIcon
		    .getDrawable();
	    anim.start();
	} else {
	    voiceIcon.setImageResource(R.anim.voice_from_icon);
	    AnimationDrawable anim = (AnimationDrawable) voiceIcon
		    .getDrawable();
	    anim.start();
	}
    }

    /**
     * Stops a running animation and restores the static icon for the message's direction. If the
     * icon does not hold an AnimationDrawable, nothing changes.
     */
    public void shouldShowTime() {
	if ((message.outgoing)) {
	    if (voiceIcon.getDrawable() instanceof AnimationDrawable) {
		AnimationDrawable anim = (AnimationDrawable) voiceIcon
			.getDrawable();
		if (anim != null && anim.isRunning())
		    anim.stop();
		voiceIcon.setImageResource(R.drawable.chat_send_3);
	    }
	} else {
	    if (voiceIcon.getDrawable() instanceof AnimationDrawable) {
		AnimationDrawable anim = (AnimationDrawable) voiceIcon
			.getDrawable();
		if (anim != null && anim.isRunning())
		    anim.stop();
		voiceIcon.setImageResource(R.drawable.chat_incoming_play3);
	    }
	}
    }

    @Override
    public void onShow() {
	// Both indicators are hidden first and are shown again only for an upload record in status 10
	// or 20.
	sendProgress.setVisibility(View.GONE);
	resendIcon.setVisibility(View.GONE);

	if (null != message && null != message.getAttachMent()
		&& message.getAttachMent().uploadToken > 0) {
	    try {
		TcpUploadInfo upInfo = LoadDbHelper.getInstance()
			.getTcpUploadDao()
			.queryForId(message.getLatestAttachMent().uploadToken);
		if (upInfo != null) {
		    // Status 10 shows progress. Status 20 shows resend and stores state 3, status 30
		    // stores state 0, and other statuses or a missing record leave both indicators hidden.
		    // A SQLException is caught, so the row still renders.
		    switch (upInfo.status) {
		    case 10:
			sendProgress.setVisibility(View.VISIBLE);
			break;
		    case 20:
			resendIcon.setVisibility(View.VISIBLE);
			message.state = 3;
			DatabaseHelper
				.getHelper()
				.getMsgDao()
				.updateMessageState(message.messageId,
					message.state);
			break;
		    case 30:
			message.state = 0;
			DatabaseHelper
				.getHelper()
				.getMsgDao()
				.updateMessageState(message.messageId,
					message.state);
			break;
		    default:
			break;
		    }
		}
	    } catch (SQLException e) {
	    }
	}

    }
}
