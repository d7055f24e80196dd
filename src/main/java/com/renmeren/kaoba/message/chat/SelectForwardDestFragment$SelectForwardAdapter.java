/*
 * Shows the fragment's message feeds as list rows and filters them by the current filter text.
 * Each feed is either a group or a single user. matchesFilter decides whether a feed stays in the
 * list by testing its title. getView builds or reuses a row through Holder, sets the avatar and
 * highlights the first match of filterText in the title. Group rows with no name fall back to the
 * fragment's unnamed string in both places, so filtering and display agree. filterText is set
 * through setFilterText by the fragment's search bar, which then calls notifyDataSetChanged.
 */
package com.renmeren.kaoba.message.chat;

import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmeren.kaoba.R;
import com.dratera.lannono.data.IMGroup;
import com.dratera.lannono.data.IMMsgFeed;
import com.dratera.lannono.data.IMUser;
import com.dratera.lib.bitmap.ImageWorkFactory;
import com.dratera.lib.list.BaseListFilterAdapter;
import com.dratera.lib.util.StringUtil;

class SelectForwardAdapter extends BaseListFilterAdapter<IMMsgFeed> {

    /**
     * Supplies the activity for string lookup and the resources for the highlight color, and is
     * handed to each new Holder.
     */
    final SelectForwardDestFragment fragment;

    public SelectForwardAdapter(SelectForwardDestFragment fragment, Handler handler, AbsListView list) {
        super(handler, list);
        this.fragment = fragment;
    }

    /**
     * Keeps a feed when the filter is empty, or when its title contains the filter as a
     * case-sensitive substring. A feed whose group or user cannot be loaded never matches a
     * non-empty filter. For example, filter "an" keeps a user named "Dana" and drops one named
     * "DANA".
     */
    @Override
    protected boolean matchesFilter(IMMsgFeed item, String filter) {
        if (StringUtil.isNullOrEmpty(filter)) {
            return true;
        }
        String title = "";
        if (item.fromGroup) {
            IMGroup group = item.getGroup();
            if (group == null) {
                return false;
            }
            title = group.groupName;
            // Unnamed groups are matched against the unnamed label, the same text getView shows
            // for them.
            if (StringUtil.isNullOrEmpty(title)) {
                title = fragment.getActivity().getString(R.string.unnamed);
            }
        } else {
            IMUser user = item.getUser();
            if (user == null) {
                return false;
            }
            title = user.nickname;
        }

        return title.contains(filter);
    }

    /**
     * Reuses convertView only when its tag is a Holder; otherwise it inflates a new row and caches
     * its child views in a fresh Holder stored as the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        View view = convertView;
        if (view != null && view.getTag() instanceof Holder) {
            holder = (Holder) view.getTag();
        } else {
            holder = new Holder(fragment);
            view = inflater.inflate(R.layout.select_forward_dest_item, null);
            holder.avatarView = (ImageView) view.findViewById(R.id.iv_avatar);
            holder.titleView = (TextView) view.findViewById(R.id.tv_group_title);
            holder.memberCountView = (TextView) view.findViewById(R.id.tv_member_coun);
            view.setTag(holder);
        }

        IMMsgFeed feed = getItem(position);
        if (feed == null) {
            return null;
        }

        Holder tag = (Holder) view.getTag();
        // Rows are recycled, so the member count is hidden first and shown again only for a group
        // with more than one member. Without this, a user row could keep the count of an earlier
        // group row.
        tag.memberCountView.setVisibility(View.GONE);

        if (feed.fromGroup) {
            IMGroup group = feed.getGroup();
            if (group != null) {
                String groupName = group.groupName;
                if (StringUtil.isNullOrEmpty(groupName)) {
                    groupName = fragment.getActivity().getString(R.string.unnamed);
                }

                if (StringUtil.isNullOrEmpty(filterText)) {
                    tag.titleView.setText(groupName);
                } else {
                    // Only the first occurrence is colored. For groupName "Math Club" and filter
                    // "th", indexOf gives 2 and the span covers 2 to 4. With no match, the name is
                    // shown plain.
                    int start = groupName.indexOf(filterText);
                    if (start < 0) {
                        tag.titleView.setText(groupName);
                    } else {
                        SpannableString spanString = new SpannableString(groupName);
                        ForegroundColorSpan span = new ForegroundColorSpan(fragment.getResources().getColor(
                                R.color.FB2));

                        spanString.setSpan(span, start, start + filterText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tag.titleView.setText(spanString);
                    }

                }
                // The circle fetcher loads the URL with the default group logo as placeholder. An
                // empty or invalid URL sets that logo directly, replacing whatever avatar a
                // recycled row still showed.
                if (!StringUtil.isNullOrEmpty(group.avatarUrl) && isValidUrl(group.avatarUrl)) {
                    ImageWorkFactory.getCircleFetcher().loadImage(group.avatarUrl, tag.avatarView,
                            R.drawable.img_default_group_logo);
                } else {
                    ImageWorkFactory.getCircleFetcher().setImageFromResource(tag.avatarView, R.drawable.img_default_group_logo);
                }

                int memberCoun = group.getMemberCount();
                if (memberCoun > 1) {
                    tag.memberCountView.setVisibility(View.VISIBLE);
                    // A five-member group shows "(5)".
                    tag.memberCountView.setText(String.format("(%d)", memberCoun));
                }
            }
        } else {
            IMUser user = feed.getUser();
            if (user != null) {

                // Same avatar rule as for groups, using the default user logo.
                if (!StringUtil.isNullOrEmpty(user.avatarUrl) && isValidUrl(user.avatarUrl)) {
                    ImageWorkFactory.getCircleFetcher().loadImage(user.avatarUrl, tag.avatarView,
                            R.drawable.img_default_user_logo);
                } else {
                    ImageWorkFactory.getCircleFetcher().setImageFromResource(tag.avatarView, R.drawable.img_default_user_logo);
                }

                if (StringUtil.isNullOrEmpty(filterText)) {
                    tag.titleView.setText(user.nickname);
                } else {
                    // Same first-match highlighting as group titles, applied to the nickname.
                    int start = user.nickname.indexOf(filterText);
                    if (start < 0) {
                        tag.titleView.setText(user.nickname);
                    } else {
                        SpannableString spanString = new SpannableString(user.nickname);
                        ForegroundColorSpan span = new ForegroundColorSpan(fragment.getResources().getColor(
                                R.color.FB2));

                        spanString.setSpan(span, start, start + filterText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tag.titleView.setText(spanString);
                    }

                }
            }
        }

        return view;
    }

    @Override
    protected void recycleView(View view) {
        Holder holder = (Holder) view.getTag();
        if (holder != null) {
            holder.avatarView.setImageBitmap(null);
        }
    }
}
