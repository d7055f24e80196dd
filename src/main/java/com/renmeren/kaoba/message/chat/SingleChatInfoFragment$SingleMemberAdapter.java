/*
 * Binds the chat's members to grid cells, reusing each cell's holder through the view tag. A real
 * user gets a circular avatar loaded from avatarUrl and a nickname. The entry with userId -1 gets
 * a fixed placeholder avatar. The delete button in the shared layout is kept invisible. The
 * adapter also keeps the positive user ids of the fragment's members.
 */
package com.renmeren.kaoba.message.chat;

import com.renmeren.kaoba.R;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratera.lannono.data.IMUser;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

class SingleChatInfoFragment$SingleMemberAdapter extends BaseListAdapter<IMUser> {
/**
 * Keeps the ids of non-null users whose userId is above zero, in list order and with duplicates
 * kept. A null or empty list gives an empty list, for example users 5, -1, 0 and 7 give [5, 7].
 */
public ArrayList<Long> extractUserIds(final ArrayList<IMUser> list) {
        final ArrayList<Long> ids = new ArrayList<Long>();
        if (list != null && list.size() > 0) {
            for (final IMUser imUser : list) {
                if (imUser != null && imUser.userId > 0L) {
                    ids.add(imUser.userId);
                }
            }
        }
        return ids;
    }
    
    protected ArrayList<Long> memberIds;
    final SingleChatInfoFragment fragment;
    
    public SingleChatInfoFragment$SingleMemberAdapter(final SingleChatInfoFragment fragment, final Handler handler, final AbsListView absListView, final List<IMUser> list) {
        super(handler, absListView, list);
        this.fragment = fragment;
        // Taken from fragment.members at construction, so the fragment must have its members set
        // before the adapter is built.
        this.memberIds = this.extractUserIds(fragment.members);
    }
    
    @Override
    protected void recycleView(final View view){
        ((SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler)view.getTag()).avatarView.setImageBitmap(null);
    }
    
    @Override
    public View getView(final int position, final View view, final ViewGroup viewGroup) {
        final IMUser imUser = this.getItem(position);
        View itemView = null;
        SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler holder;
        // A fresh cell is inflated and wired once: the holder is stored as the tag and the avatar
        // listener attached, so reused cells only rebind data.
        if (view == null) {
            itemView = this.inflater.inflate(R.layout.group_mem_item, null);
            holder = new SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler(this);
            holder.avatarView = (ImageView)itemView.findViewById(R.id.iv_avatar);
            holder.avatarView.setOnClickListener(holder.avatarClickListener);
            holder.nameView = (TextView)itemView.findViewById(R.id.tv_member_nick);
            holder.actionButton = (Button)itemView.findViewById(R.id.btn_del);
            // INVISIBLE rather than GONE keeps the button's space, so member cells line up with
            // the layout's other uses.
            holder.actionButton.setVisibility(View.INVISIBLE);
            itemView.setTag(holder);
        }
        else {
            itemView = view;
            holder = (SingleChatInfoFragment$SingleMemberAdapter$SingleMemberHodler)view.getTag();
        }
        // Set before the null check so a reused holder never keeps the previous user for taps; a
        // null item leaves the widgets as they were.
        holder.user = imUser;
        if (imUser != null) {
            if (imUser.userId != -1L) {
                ImageWorkFactory.getCircleFetcher().loadImage(imUser.avatarUrl, holder.avatarView, R.drawable.avatar_default_circle);
                holder.nameView.setText(imUser.nickname);
            }
            else {
                // Only the avatar is set for the placeholder entry; the name view is left
                // untouched.
                holder.avatarView.setImageResource(R.drawable.member_fixed_avatar);
            }
        }
        return itemView;
    }
}
