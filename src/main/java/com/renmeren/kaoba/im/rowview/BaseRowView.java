/*
 * Abstract chat row built in code as a RelativeLayout holding an avatar, nickname, send spinner,
 * resend icon, a width-capped bubble and a time label. Subclasses fill the bubble through
 * initBubbleContent. bindMessage places the children for an outgoing row (avatar on the right) or
 * an incoming row (avatar on the left), loads the avatar and shows the send state. recycle
 * releases the message. The layout params are shared fields changed on every bind, so each layout
 * pass first clears all direction rules. setUsers, setShowReply and setOnCreateMenuListener take
 * effect on the next bindMessage, because that method reads them.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.ImSessAdapter;
import com.renmeren.kaoba.message.chat.SendUtil;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

public abstract class BaseRowView extends RelativeLayout
		implements View.OnClickListener, View.OnTouchListener, 
		OnRowListener
{

	public static final int STYLE_PLAIN = 0;
	public static final int STYLE_COMPACT = 1;
	public static final int STYLE_WIDE = 2;
	// 尺寸相关
	static final int avatarSize = DensityUtil.dip2px(40);
	/**
	 * Bubble width is capped at the screen width minus three avatar widths, that is 120dp less
	 * than the screen.
	 */
	static final int maxBubbleWidth = DensityUtil.getScreenWidth() - avatarSize * 3;
	static final int labelHorizontalPadding = DensityUtil.dip2px(8);
	static final int labelVerticalPadding = DensityUtil.dip2px(5);
	// 视图元素以及上下文
	protected Context context;
	protected LayoutInflater inflater;
	protected ImageView avatarView;
	protected TextView nicknameView;
	protected ProgressBar sendProgress;
	protected ImageView resendIcon;
	protected MaxWidthLinearLayout bubbleLayout;
	protected TextView timeView;
	protected IMMessage message;
	private android.view.View.OnCreateContextMenuListener contextMenuListener;
	protected IMUser sender;
	protected IMUser peer;
	protected ImSessAdapter.OnAdapterListener adapterListener;
	// layout params
	private final RelativeLayout.LayoutParams avatarParams = new RelativeLayout.LayoutParams(
			avatarSize, avatarSize);
	private final RelativeLayout.LayoutParams nicknameParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private final RelativeLayout.LayoutParams bubbleParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private final RelativeLayout.LayoutParams progressParams = new RelativeLayout.LayoutParams(
			DensityUtil.dip2px(15), DensityUtil.dip2px(15));
	private final RelativeLayout.LayoutParams resendParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	private final RelativeLayout.LayoutParams timeParams = new RelativeLayout.LayoutParams(
			LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
	protected boolean showReply = false;
	protected int messageStyle = STYLE_PLAIN;

	/**
	 * initViews calls the subclass's initBubbleContent from this constructor, before the
	 * subclass's own field initializers have run.
	 */
	public BaseRowView(Context context, int msgStyle)
	{
		super(context);
		messageStyle = msgStyle;
		initViews(context);
	}

	@Override
	public void setUsers(IMUser sender, IMUser peer)
	{
		this.sender = sender;
		this.peer = peer;
	}

	public abstract void initBubbleContent(MaxWidthLinearLayout bubbleLayout,
			Context context);

	private void initViews(Context context)
	{
		this.context = context;

		int padding = DensityUtil.dip2px(10);
		setPadding(padding, padding, padding, padding);

		// The row is its own tag, so code holding only the view can get the row back.
		setTag(this);

		inflater = LayoutInflater.from(context);

		avatarView = new ImageView(context);
		avatarView.setId(R.id.rowSenderAvatar);

		nicknameView = new TextView(context);
		nicknameView.setTextColor(Color.DKGRAY);
		nicknameView.setId(R.id.rowSenderName);
		

		sendProgress = new ProgressBar(context);
		sendProgress.setId(R.id.rowChatMessageProgress);

		resendIcon = new ImageView(context);
		resendIcon.setImageResource(R.drawable.chat_resend_icon);
		resendIcon.setId(R.id.rowResend);

		bubbleLayout = new MaxWidthLinearLayout(context);
		bubbleLayout.setId(R.id.rowBubble);
		bubbleLayout.setMaxWidth(maxBubbleWidth);

		timeView = new TextView(context);
		timeView.setId(R.id.tvShowTime);
		timeView.setBackgroundResource(R.drawable.chat_time_bg);
		timeView.setTextColor(Color.WHITE);
		timeView.setTextSize(16f);
		timeView.setVisibility(GONE);
		timeView.setPadding(labelHorizontalPadding, labelVerticalPadding,
				labelHorizontalPadding, labelVerticalPadding);

		// Vertical centring is added once here and is never removed by resetLayoutRules.
		resendParams.addRule(RelativeLayout.CENTER_VERTICAL);
		progressParams.addRule(RelativeLayout.CENTER_VERTICAL);

		addView(resendIcon, resendParams);
		addView(sendProgress, progressParams);
		addView(bubbleLayout, bubbleParams);
		addView(avatarView, avatarParams);
		addView(nicknameView, nicknameParams);
		addView(timeView, timeParams);
		// 设置布局
		initBubbleContent(bubbleLayout, context);
		// 设置事件监听器
		setOnTouchListener(this);
		// Clicks on the row itself are not handled; onClick also ignores events whose source is
		// the row.
		setOnClickListener(null);
		avatarView.setOnClickListener(this);
		sendProgress.setOnClickListener(this);
		resendIcon.setOnClickListener(this);
		bubbleLayout.setOnClickListener(this);
		timeView.setOnClickListener(this);
	}

	/**
	 * Outgoing order from the right edge: avatar, then bubble, then progress, then resend, each
	 * 5dp apart.
	 */
	public void layoutOutgoing()
	{
		resetLayoutRules();
		BaseRowUtil.applyBubbleStyle(bubbleLayout, messageStyle);
		nicknameView.setVisibility(GONE);
		timeView.setVisibility(GONE);
		avatarView.setVisibility(VISIBLE);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		bubbleParams.addRule(RelativeLayout.LEFT_OF, R.id.rowSenderAvatar);
		progressParams.addRule(RelativeLayout.LEFT_OF, R.id.rowBubble);
		resendParams.addRule(RelativeLayout.LEFT_OF, R.id.rowChatMessageProgress);
		int sideMargin = DensityUtil.dip2px(5);
		bubbleParams.rightMargin = sideMargin;
		progressParams.rightMargin = sideMargin;
		resendParams.rightMargin = sideMargin;
	}

	public void layoutIncoming()
	{
		resetLayoutRules();
		BaseRowUtil.applyAltBubbleStyle(bubbleLayout, messageStyle);
		// Group messages show the nickname above the bubble. One-to-one messages may show the time
		// label below the bubble instead.
		if (message.groupMessage)
		{
			nicknameView.setVisibility(VISIBLE);
			timeView.setVisibility(GONE);
			nicknameView.setPadding(DensityUtil.dip2px(5), 0, 0, DensityUtil.dip2px(5));
			nicknameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			nicknameParams.addRule(RelativeLayout.RIGHT_OF, R.id.rowSenderAvatar);
			bubbleParams.addRule(RelativeLayout.BELOW, R.id.rowSenderName);
		}
		else
		{
			nicknameView.setVisibility(GONE);
			if (shouldShowTime())
			{
				timeView.setVisibility(VISIBLE);
				timeParams.addRule(RelativeLayout.BELOW, R.id.rowBubble);
				timeParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.rowBubble);
				// Both margins reuse the 8dp label padding.
				timeParams.topMargin = labelHorizontalPadding;
				timeParams.leftMargin = labelHorizontalPadding;
			}
		}
		avatarView.setVisibility(VISIBLE);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		bubbleParams.addRule(RelativeLayout.RIGHT_OF, R.id.rowSenderAvatar);
		progressParams.addRule(RelativeLayout.RIGHT_OF, R.id.rowBubble);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		progressParams.bottomMargin = DensityUtil.dip2px(7);
		resendParams.addRule(RelativeLayout.RIGHT_OF, R.id.rowChatMessageProgress);
		int sideMargin = DensityUtil.dip2px(5);
		bubbleParams.leftMargin = sideMargin;
		progressParams.leftMargin = sideMargin;
		resendParams.leftMargin = sideMargin;
	}

	/**
	 * addRule(verb, 0) removes that rule. Every rule that either layout method adds is cleared
	 * here, so a reused row that switches direction keeps no stale anchors.
	 */
	private void resetLayoutRules()
	{
		bubbleParams.addRule(RelativeLayout.BELOW, 0);
		nicknameParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		nicknameParams.addRule(RelativeLayout.RIGHT_OF, 0);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		bubbleParams.addRule(RelativeLayout.RIGHT_OF, 0);
		progressParams.addRule(RelativeLayout.RIGHT_OF, 0);
		resendParams.addRule(RelativeLayout.RIGHT_OF, 0);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		avatarParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
		bubbleParams.addRule(RelativeLayout.LEFT_OF, 0);
		bubbleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
		progressParams.addRule(RelativeLayout.LEFT_OF, 0);
		progressParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
		progressParams.bottomMargin = 0;
		resendParams.addRule(RelativeLayout.LEFT_OF, 0);
		timeParams.addRule(RelativeLayout.BELOW, 0);
		timeParams.addRule(RelativeLayout.ALIGN_LEFT, 0);
	}

	@Override
	public void onClick(View v)
	{
		// 不处理本身的click
		if (v != this)
		{
			switch (v.getId())
			{
				// The avatar opens the sender's profile, the resend icon retries the message, and
				// the time label asks the adapter to reply to the message's property.
				case R.id.rowSenderAvatar:
					IMUIUtils
							.openUserProfileById(context, message.senderId);
					break;
				case R.id.rowResend:
					resend(message);
					break;
				case R.id.tvShowTime:
					
					adapterListener.onReply(message.getProperty());
					
					break;
				default:
					break;
			}
		}
	}

	@Override
	public void bindMessage(IMMessage message)
	{
		this.message = message;
		// Progress and resend start hidden; only the message types listed below can show them
		// again.
		sendProgress.setVisibility(View.GONE);
		resendIcon.setVisibility(View.GONE);
		// The context menu is bound with the message of this bind, so a reused row never shows the
		// menu for its previous message.
		attachContextMenu(bubbleLayout);
		// 显示头像
		if (message.outgoing)
		{
			layoutOutgoing();
			if (sender != null)
				ImageWorkFactory.getCircleFetcher().loadImage(
						sender.getAvatar_M_Url(), avatarView,
						R.drawable.avatar_default_circle);
			switch (message.messgeType)
			{// 显示发送相关状态
				case 65537:
				case 65538:
				case 131076:
				case 131079:
				case 196610:
				case 262148:
					updateSendState();
					break;
				default:
					break;
			}

		}
		else
		{
			layoutIncoming();
			// 显示名称和时间
			if (shouldShowTime())
			{
				// The label reads "<nickname> <formatted time>", taken from the message property.
				String strDate = StringUtil.formatChatTime(message.timestamp);
				String strText = String.format("%s %s", message.getProperty()
						.getNickname(), strDate);
				timeView.setText(strText);
			}
			// Long-pressing an incoming avatar passes the peer's nickname to the adapter for an
			// @-mention.
			avatarView.setOnLongClickListener(longClickListener);
			if (peer != null)
			{
				ImageWorkFactory.getCircleFetcher().loadImage(
						peer.avatarUrl, avatarView,
						R.drawable.avatar_default_circle);
				if (message.groupMessage)
				{
					nicknameView.setText(peer.nickname);
				}
			}
		}
	}

	private boolean shouldShowTime()
	{
		// The time/reply label needs both the reply flag and a message property.
		return showReply && message.getProperty() != null;
	}

	private final OnLongClickListener longClickListener = new OnLongClickListener()
	{

		@Override
		public boolean onLongClick(View v)
		{
			if (adapterListener != null && peer != null)
			{
				adapterListener.onAtUser(peer.nickname);
			}
			return true;
		}

	};

	@Override
	public boolean onTouch(View v, MotionEvent event)
	{
		return false;
	}

	@Override
	public void recycle()
	{
		message = null;
		avatarView.setOnLongClickListener(null);
		detachContextMenu(bubbleLayout);
		timeView.setVisibility(View.GONE);
	}

	/**
	 * 更新消息界面的状态
	 */
	@Override
	public void updateSendState()
	{
		// States 1 and 2 show the spinner and state 3 shows the resend icon; any other state
		// leaves both as they are.
		switch (message.state)
		{
			case 1:
			case 2:
				resendIcon.setVisibility(View.GONE);
				sendProgress.setVisibility(View.VISIBLE);
				break;
			case 3:
				resendIcon.setVisibility(View.VISIBLE);
				sendProgress.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	@Override
	public void onShow()
	{

	}

	@Override
	public void onHide()
	{

	}

	@Override
	public void onDestroy()
	{

	}

	@Override
	public android.view.View getRowView()
	{
		return this;
	}

	@Override
	public void performBubbleClick()
	{
		bubbleLayout.performClick();
	}

	@Override
	public void setOnCreateMenuListener(android.view.View.OnCreateContextMenuListener listener)
	{
		// The listener is applied now and also stored, so attachContextMenu can put it back on
		// every later bind.
		bubbleLayout.setOnCreateContextMenuListener(listener);
		contextMenuListener = listener;
	}

	@Override
	public void setOnAdapterListener(ImSessAdapter.OnAdapterListener listener)
	{
		adapterListener = listener;
	}

	/**
	 * 将当前message绑定到气泡上以便上下文菜单获取相应数据
	 */
	protected void attachContextMenu(View bubble)
	{
		BaseRowUtil.bindContextMenu(bubble, contextMenuListener,
				message, this);
	}

	protected void detachContextMenu(View bubble)
	{
		BaseRowUtil.unbindContextMenu(bubble);
	}

	/**
	 * Marks the message as outgoing with state 1 and rebinds it before sending. The types 131073,
	 * 131074, 131075 and 131077 are not in bindMessage's state switch, so for them the rebind
	 * leaves both indicators hidden. Types not listed below are only rebound and not sent.
	 */
	protected void resend(IMMessage message)
	{
		if (message != null)
		{
			message.outgoing = true;
			message.state = 1;
			bindMessage(message);
			switch (message.messgeType)
			{
				case 65537:
					SendUtil.sendMessage(context, message);
					break;
				case 65538:
					SendUtil.sendMessageToUser(context, message);
					break;
				case 131073:
				case 131075:
					SendUtil.retryLatestUpload(context, message);
					break;
				case 131074:
					SendUtil.retryAttachedUpload(context, message);
					break;
				case 131076:
					SendUtil.resendMessage(context, message);
					break;
				case 131077:
					SendUtil.retryUpload(context, message);
					break;
				case 131079:
					SendUtil.sendEmotionMessage(context, message);
					break;
				default:
					break;
			}
		}
	}
	
	@Override
	public void setShowReply(boolean showReply){
		this.showReply = showReply;
	}
}
