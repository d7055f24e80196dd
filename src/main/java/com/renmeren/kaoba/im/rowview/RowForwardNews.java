/*
 * Chat row for a shared link or news card: cover, title, description, an optional category strip,
 * and a publisher label under the bubble. bindMessageContent fills these from the attachment.
 * refreshLinkState checks the link-template load for the attachment's download token and updates
 * the stored message, the attachment and the send indicators by status. Bubble clicks open a
 * template URI or go through NavUtil, and publisher clicks open that user's profile. resend either
 * resumes the template load or rebuilds the forward-news record and sends it through the
 * one-to-one or group module.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.message.chat.util.IMUIUtils;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.AttachmentDao;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lannono.data.helper.MessageDao;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto;
import com.dratera.lannono.services.IMService;
import com.dratera.lannono.transaction.GroupTransactionMgrDelegate;
import com.dratera.lannono.transaction.MessageTransactionMgrDelegate;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.load.LinkToTemplateInfo;
import com.dratera.lib.load.ZHLoadManager;
import com.dratera.lib.util.DensityUtil;
import com.dratera.lib.util.StringUtil;

import java.sql.SQLException;

public class RowForwardNews extends BaseRowView {
    /**
     * Class id written into resent forward-news records; NavUtil sends id 0 to its default branch,
     * which opens the URL.
     */
    static final int DEFAULT_CLASS_ID = 0;

    static final int LEFT_INDENT = DensityUtil.dip2px(10);
    static final int TOP_MARGIN = DensityUtil.dip2px(10);

    public View cardView;
    public ImageView coverView;
    public TextView titleView;
    public TextView descView;
    public TextView categoryView;
    public TextView publisherView;
    public View divider;

    public RowForwardNews(Context context) {
	super(context, 2);
    }

    @Override
    public void initBubbleContent(MaxWidthLinearLayout layout,
	    Context context) {
	layout.setOrientation(LinearLayout.VERTICAL);
	// Inflated without a parent, the card gets LinearLayout params from addView because the bubble
	// is a LinearLayout.
	cardView = inflater.inflate(R.layout.chat_row_forward_news, null);
	coverView = (ImageView) cardView.findViewById(R.id.cover);
	titleView = (TextView) cardView.findViewById(R.id.title);
	descView = (TextView) cardView.findViewById(R.id.desc);
	categoryView = (TextView) cardView.findViewById(R.id.chat_attach_category);
	divider = cardView.findViewWithTag("divider_bot");

	// Once added, the card's width can be set to three fifths of the screen, for example 648 px on
	// a 1080 px screen.
	layout.addView(cardView);

	((LinearLayout.LayoutParams) cardView.getLayoutParams()).width = DensityUtil.getScreenWidth() * 3 / 5;

	// The publisher label sits outside the bubble. It is added to the bubble's parent, which must
	// be a RelativeLayout, and placed below and left-aligned with the bubble, so the bubble needs
	// an id.
	publisherView = (TextView) (inflater.inflate(
		R.layout.chat_row_forward_news_sender, null));
	publisherView.setOnClickListener(this);

	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
		ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	params.addRule(RelativeLayout.BELOW, layout.getId());
	params.addRule(RelativeLayout.ALIGN_LEFT, layout.getId());

	((RelativeLayout) layout.getParent()).addView(publisherView, params);

    }

    @Override
    public void layoutOutgoing() {
	super.layoutOutgoing();
	// Outgoing and incoming rows differ only in divider colour and in the publisher label's left
	// indent (0 or 10 dp); both keep a 10 dp gap above the label.
	divider.setBackgroundColor(0xffd0e9ff);
	((RelativeLayout.LayoutParams) publisherView.getLayoutParams()).setMargins(
		0, TOP_MARGIN, 0, 0);
    }

    @Override
    public void layoutIncoming() {
	super.layoutIncoming();
	divider.setBackgroundColor(Color.WHITE);
	((RelativeLayout.LayoutParams) publisherView.getLayoutParams()).setMargins(
		LEFT_INDENT, TOP_MARGIN, 0, 0);
    }

    @Override
    public void bindMessage(IMMessage msg) {
	super.bindMessage(msg);
	bindMessageContent(msg, true);
    }

    /**
     * refreshLinkState calls back into this method with needTag false, so it does not start
     * another refresh.
     */
    protected void bindMessageContent(IMMessage msg, boolean needTag) {
	titleView.setText(msg.messageBody);
	IMAttachment attach = msg.getLatestAttachMent();
	// With no attachment, the fetcher receives a null URL together with the placeholder resource.
	ImageWorkFactory.getImageFetcher().loadImage(attach == null ? null : attach.getNewsPicUrl(),
			coverView, R.drawable.image_bg_holder1);
	descView.setText(attach == null ? null : attach.getNewsDesc());

	if (attach == null || !attach.hasPublisher()) {
	    publisherView.setVisibility(View.GONE);
	} else {
	    publisherView.setVisibility(View.VISIBLE);
	    publisherView.setText(attach.getFrom());
	}

	if (needTag)
	    refreshLinkState(false);

	// The divider and category strip appear together, and only for class ids 5 to 8. That class id
	// is read from getAttachMent(), while the fields above come from getLatestAttachMent().
	if (StringUtil.isNullOrEmpty(getCategoryName())) {
	    divider.setVisibility(View.GONE);
	    categoryView.setVisibility(View.GONE);
	} else {
	    divider.setVisibility(View.VISIBLE);
	    categoryView.setVisibility(View.VISIBLE);
	    categoryView.setText(getCategoryName());
	}
    }

    /**
     * Maps class ids 5 to 8 to fixed labels. Any other id, or no attachment, gives null, which
     * hides the strip.
     */
    private String getCategoryName() {
        IMAttachment attachment = message.getAttachMent();
        if (attachment != null) {
            switch (attachment.getClassId()) {
                case 8:
                    return "群名片";
                case 6:
                    return "活动";
                case 7:
                    return "供求";
                case 5:
                    return "动态";
                default:
                    break;
            }
        }
        return null;
    }

    @Override
    public void recycle() {
	super.recycle();
	coverView.setImageBitmap(null);
    }

    @Override
    public void onClick(View v) {
	if (v == bubbleLayout) {
	    // Template messages (type 327685) open the attachment's hashcode field as a URI and return
	    // early; every other type goes through NavUtil.
	    switch (message.messgeType) {
	    case 327685:
		// 模板消息
		if (null != message.getAttachMent()) {
		    UriMgr.getInstance().open(context,
			    message.getAttachMent().hashcode);
		}
		return;
	    default :
		break;
	    }

	    NavUtil.openMessageAttachment(context, peer, message);
	} else if (v.equals(publisherView)) {
	    // A profile opens only for a positive publisher id, and the user record is created from
	    // that id and name if it is absent.
	    IMAttachment ma = message.getAttachMent();
	    if (ma != null) {
		long fromId = ma.getFromId();
		if (fromId > 0) {
		    IMUser user = DatabaseHelper.getHelper().getUserDao().createUserIfNotExist(fromId, ma.getFrom());
		    if (null != user) {
			IMUIUtils.openUserProfile(getContext(), user);
		    }
		}
	    }
	} else {
	    super.onClick(v);
	}
    }

    @Override
    protected void resend(IMMessage message) {
	// Link-share messages retry the template load while one is still registered for the token, and
	// otherwise resend directly; either way the row switches to showing progress. The latest
	// attachment must exist.
	if (262148 == message.messgeType) {
	    // 外链分享消息。
	    IMAttachment ma = message.getLatestAttachMent();

	    LinkToTemplateInfo info = (LinkToTemplateInfo) ZHLoadManager.getInstance().getLinkTemplateMgr()
		    .getLoadInfo(ma.downloadToken);

	    if( info != null){
		ZHLoadManager.getInstance().getLinkTemplateMgr().resume(context, info.token);
	    }else{
		sendForwardNews(message);
	    }

	    resendIcon.setVisibility(View.GONE);
	    sendProgress.setVisibility(View.VISIBLE);
	} else {
	    super.resend(message);
	}
    }

    private void sendForwardNews(IMMessage message) {
	String body = message.messageBody;
	IMAttachment ma = message.getLatestAttachMent();
	// The token is reset to -1 and saved before sending, so the stored attachment no longer points
	// at the template load. A failed save is only printed, and sending goes on.
	ma.downloadToken = -1;
	AttachmentDao adao = DatabaseHelper.getHelper().getAttachmentDao();
	try {
	    adao.update(ma);
	} catch (SQLException e) {
	    e.printStackTrace();
	}

	// Only the picture URL is turned from null into ""; the class id is fixed at DEFAULT_CLASS_ID.
	String picurl = ma.getNewsPicUrl() == null ? "" : ma.getNewsPicUrl();
	ZHMessageForwardNewsProto.ZHMessageForwardNews fnd = ZHMessageForwardNewsProto.ZHMessageForwardNews.newBuilder()
		.setNewsUrl(ma.getNewsUrl())
		.setTitle(body).setPicurl(picurl).setClassId(DEFAULT_CLASS_ID)
		.setDesc(ma.getNewsDesc()).build();

	(!message.groupMessage ? IMService.instance.getMessageModule()
		: IMService.instance.getGroupModule()).sendForwardNewsMessage(message, fnd, context, null);
    }

    /**
     * 刷新当前的样式状态，如果传入true，则额外检测此消息是否需要重发
     */
    public void refreshLinkState(boolean needTag) {
	if (message != null) {
	    long msgid = message.messageId;
	    MessageDao mdao = DatabaseHelper.getHelper().getMsgDao();
	    AttachmentDao adao = DatabaseHelper.getHelper().getAttachmentDao();

	    // The attachment is looked up by message id, and when there is none the template manager
	    // is queried with token 0.
	    IMAttachment sendInfo = adao.getAttachmentById(msgid);
	    long token = sendInfo != null? sendInfo.downloadToken : 0L;

	    LinkToTemplateInfo info = (LinkToTemplateInfo) ZHLoadManager
		    .getInstance().getLinkTemplateMgr().getLoadInfo(token);

	    if (info != null && message != null) {
		switch (info.status) {
		case -1:
		    // 连接生成失败。
		    sendStatus(message, -1, null);
		    resendIcon.setVisibility(View.VISIBLE);
		    break;
		case 10:
		    sendProgress.setVisibility(View.VISIBLE);
		    bindMessageContent(message, false);
		    break;
		case 1:
		    resendIcon.setVisibility(View.GONE);
		    break;
		case 20:
		    // The title is replaced with a fixed placeholder and saved before rebinding; with
		    // needTag the message is also sent right away.
		    message.messageBody = "链接分享";
		    mdao.updateMessage(message);

		    resendIcon.setVisibility(View.GONE);
		    sendProgress.setVisibility(View.VISIBLE);
		    bindMessageContent(message, false);
		    if (needTag)
			sendForwardNews(message);
		    break;
		case 30:
		    // The token is cleared and the link's title, first image and summary are copied over.
		    // Example: an empty linkTitle gives the placeholder title, and an empty linkSummary
		    // keeps the old description, but the picture URL is always overwritten.
		    sendInfo.downloadToken = -1;
		    message.messageBody = StringUtil.isNullOrEmpty(info.linkTitle) ? "链接分享"
			    : info.linkTitle;
		    sendInfo.setNewsPicUrl(info.linkFirstImg);
		    if (!StringUtil.isNullOrEmpty(info.linkSummary)) {
			sendInfo.setNewsDesc(info.linkSummary);
		    }
		    
		    adao.updateAttachment(sendInfo);
		    mdao.updateMessage(message);
		    resendIcon.setVisibility(View.GONE);
		    sendProgress.setVisibility(View.GONE);
		    bindMessageContent(message, false);
		    if (needTag)
			sendForwardNews(message);
		    break;
		case 22:
		    // Stores state 3 directly, without going through sendStatus.
		    DatabaseHelper.getHelper().getMsgDao().updateMessageState(message.messageId, 3, false);
		    resendIcon.setVisibility(View.VISIBLE);
		    sendProgress.setVisibility(View.GONE);
		    break;
		case 206:
		case 208:
		    sendStatus(message, info.status, null);
		    resendIcon.setVisibility(View.GONE);
		    break;
		default:
		    break;
		}
	    } else {
		// With no template load found, both indicators are hidden.
		sendProgress.setVisibility(View.GONE);
		resendIcon.setVisibility(View.GONE);
	    }
	}
    }

    /**
     * Group messages report through the group delegate's handleSendFailure and others through
     * applySendResult, both keyed by message id and friend id.
     */
    private void sendStatus(IMMessage message, int status, String errMsg) {
        if (message.groupMessage) {
            GroupTransactionMgrDelegate.handleSendFailure(message.messageId, status,
                    errMsg, message.friendId);
        } else {
            MessageTransactionMgrDelegate.applySendResult(
                    message.messageId, status, errMsg,
                    message.friendId);
        }
    }
}
