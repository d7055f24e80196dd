/*
 * Routes a tap on a chat message's attachment by its class id. openMessageAttachment unpacks the
 * attachment into openByClassId, which either does nothing, hands a forward-news record to
 * IMLinkMovementMethod, or opens the news URL through UriMgr. buildForwardNews assembles that
 * record, turning null strings into empty ones, and when asked it falls back to the peer as
 * publisher.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;

import com.renmeren.kaoba.message.chat.util.IMLinkMovementMethod;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.data.IMAttachment;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews;
import com.dratera.lannono.proto.ZHMessageForwardNewsProto.ZHMessageForwardNews.Builder;
import com.dratera.lannono.proto.ZHUserVCardLiteProto.ZHUserVCardLite;
import com.dratera.lib.util.StringUtil;

public class NavUtil {

	/**
	 * The message must carry an attachment, because the result of getAttachMent() is used
	 * directly; the message body serves as the title.
	 */
	public static void openMessageAttachment(Context context, IMUser peer,
			IMMessage msg) {
		IMAttachment attachment = msg.getAttachMent();
		openByClassId(context, peer, attachment.getClassId(),
				attachment.getNewsUrl(), msg.messageBody,
				attachment.getNewsDesc(), attachment.getNewsPicUrl(),
				attachment.getFromId(), attachment.getFrom());
	}

	public static void openByClassId(Context context, IMUser user, int classId,
			String newsUrl, String title, String newsDesc, String newsPicUrl,
			long fromId, String publisher) {

		// Class ids 1, 2 and 6 are ignored and 3 goes through forwardNewsLink; every other id,
		// including 0, opens newsUrl directly.
		switch (classId) {
		case 1:
		case 2:
		case 6:
			// 这几类链接点击时不做处理
			break;
		case 3:
			IMLinkMovementMethod.forwardNewsLink(newsUrl,
					context,
					buildForwardNews(user, classId, newsUrl, title,
							newsDesc, newsPicUrl, fromId, publisher, true));
			break;
		default:
			UriMgr.getInstance().open(context, newsUrl);
			break;
		}

	}

	private static ZHMessageForwardNews buildForwardNews(IMUser peer,
			int classId, String newsUrl, String title, String newsDesc,
			String newsPicUrl, long fromId, String publisher, boolean fill) {
		Builder forwardNewsBuilder = ZHMessageForwardNews.newBuilder();
		// Null strings become "" before they reach the proto setters, since generated protobuf
		// setters reject null.
		forwardNewsBuilder.setTitle(title == null ? "" : title);
		forwardNewsBuilder.setPicurl(newsPicUrl == null ? "" : newsPicUrl);
		forwardNewsBuilder.setNewsUrl(newsUrl == null ? "" : newsUrl);
		forwardNewsBuilder.setDesc(newsDesc == null ? "" : newsDesc);
		forwardNewsBuilder.setClassId(classId);

		String name = publisher;

		// With fill set, a missing publisher (negative fromId or empty name) is replaced by the
		// peer's id and nickname only when the peer's user type is 99; otherwise the values pass
		// through unchanged.
		if (fill) {
			if (fromId < 0 || StringUtil.isNullOrEmpty(publisher)) {
				if (peer != null && peer.getUserType() == 99) {
					// 缺省使用消息的发起者
					fromId = peer.userId;
					name = peer.nickname;
				}
			}
		}

		// The publisher card is added when there is either an id above zero or a name, so fromId 0
		// with a non-empty name still yields a card with uid 0.
		if (fromId > 0 || !StringUtil.isNullOrEmpty(name)) {
			forwardNewsBuilder
					.setPublisher(ZHUserVCardLite
							.newBuilder()
							.setUid(fromId)
							.setNickname(name == null ? "" : name)
							.build());
		}

		return forwardNewsBuilder.build();
	}

}
