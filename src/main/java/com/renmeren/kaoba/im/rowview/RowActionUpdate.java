/*
 * Chat row that shows an update notification as a title plus formatted content inside the bubble.
 * initBubbleContent inflates the card once, and bindMessage deserializes the message, picks the
 * MesUpdate that matches its type code and fills the views. onClick opens that update's resource
 * URI, and recycle clears the row for reuse. The link listener must be set before bindMessage for
 * content links to use it.
 */
package com.renmeren.kaoba.im.rowview;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.dto.chat.MesUpdate;
import com.renmeren.kaoba.dto.chat.ZHMes;
import com.renmeren.kaoba.im.BlogMesDeserializer;
import com.renmeren.kaoba.message.chat.ChatViewUtil;
import com.renmeren.kaoba.utils.UriMgr;
import com.dratera.lannono.data.IMMessage;
import com.dratera.lib.util.text.ZHLink;

public class RowActionUpdate extends BaseRowView{
    public TextView titleView;
    public TextView contentView;
    public TextView footerView;
    public View rootView;
    private ZHLink.OnLinkClickListener linkListener;

    /**
     * Update bound by the last bindMessage. It is null when the type code is not recognised or
     * after recycle, and in both cases onClick does nothing.
     */
    private MesUpdate currentUpdate;

    public void setOnLinkListener(ZHLink.OnLinkClickListener onLinkListener) {
        this.linkListener = onLinkListener;
    }

    @Override
    public void onClick(View v) {
        if (currentUpdate != null) {
            String url = currentUpdate.resourceUri;
            UriMgr.getInstance().open(rootView.getContext(), url);
        }
    }

    public RowActionUpdate(Context context) {
        super(context, 1);
    }

    @Override
    public void initBubbleContent(MaxWidthLinearLayout layout, Context context) {
        // The card is inflated without a parent, so it takes default layout params from the
        // addView call below.
        rootView = inflater.inflate(R.layout.chat_row_action_update, null);

        titleView = (TextView) rootView.findViewById(R.id.title);
        contentView = (TextView) rootView.findViewById(R.id.content);
        footerView = (TextView) rootView.findViewById(R.id.footer);

        layout.addView(rootView);
    }

    @Override
    public void bindMessage(IMMessage imMessage) {
        super.bindMessage(imMessage);

        ZHMes zhMes = (ZHMes) imMessage.getBlogCommonMes(BlogMesDeserializer.getInstance());
        MesUpdate mesUpdate = null;
        // Each recognised type code selects one field of messageData. Any other code leaves
        // mesUpdate null, so the text views are not touched.
        switch (zhMes.type) {
            case 524375:
                mesUpdate = zhMes.messageData.companyUpdated;
                break;
            case 524376:
                mesUpdate = zhMes.messageData.feedReplied;
                break;
            case 524377:
                mesUpdate = zhMes.messageData.feedAt;
                break;
            case 524385:
                mesUpdate = zhMes.messageData.feedPraise;
                break;
            case 524384:
                mesUpdate = zhMes.messageData.feedGolded;
                break;
            case 524374:
                mesUpdate = zhMes.messageData.profileUpdated;
                break;
            default:
                break;
        }

        currentUpdate = mesUpdate;
        if (mesUpdate != null) {
            titleView.setText(mesUpdate.title);
            // ChatViewUtil turns the content into a styled CharSequence using the link listener
            // and the content view's line height.
            CharSequence span = ChatViewUtil.getInstance(rootView.getContext()).formatText(mesUpdate.content, linkListener,
                    contentView.getLineHeight());
            contentView.setText(span);
        }
    }

    @Override
    public void recycle() {
        // The bound update, the bound-URL tag on the root view and both texts are cleared, so a
        // reused row shows nothing from its previous message.
        currentUpdate = null;
        rootView.setTag(R.id.tag_bind_url, null);
        titleView.setText(null);
        contentView.setText(null);
    }
}
