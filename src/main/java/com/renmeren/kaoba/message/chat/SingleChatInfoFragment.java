/*
 * Shows the settings screen for a one-to-one chat: a grid of the chat's members, a pin-chat toggle
 * and a delete-chat row. setMembers has to run before onCreateView. initViews passes members to
 * the adapter and uses otherUser, the second member, to seed the pin toggle and save its state. A
 * tap on the pin row flips its checkbox, and that checkbox's listener writes the flag to the user
 * table. The delete row asks the activity to show a dialog, and this fragment handles the dialog's
 * button press by clearing the stored chat with the second member.
 */
package com.renmeren.kaoba.message.chat;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.im.IMClient;
import com.renmeren.kaoba.views.ExpandableHeightGridView;
import com.renmeren.kaoba.views.IconSettingRow;
import com.renmeren.kaoba.views.TextCheck;
import com.dratera.lannono.data.IMUser;
import com.dratera.lannono.data.helper.DatabaseHelper;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.util.DensityUtil;

import java.sql.SQLException;
import java.util.ArrayList;

public class SingleChatInfoFragment extends FragBase implements DialogInterface.OnClickListener,
		View.OnClickListener {

	private ExpandableHeightGridView memberGrid;
	private TextCheck topCheck;
	private IconSettingRow deleteChatRow;

	ArrayList<IMUser> members;
	IMUser otherUser;
	SingleChatInfoFragment$SingleMemberAdapter memberAdapter;

	public static final int DELETE_CHAT_DIALOG = 1003;

	/**
	 * otherUser is set only when the list has exactly two entries, taking the second one as the
	 * other party; any other size leaves it unchanged.
	 */
	public void setMembers(ArrayList<IMUser> members) {
		this.members = members;
		if (null != members && members.size() == 2) {
			this.otherUser = members.get(1);
		}

	}

	@Override
	public void onSaveInstanceState(Bundle outstate) {
		super.onSaveInstanceState(outstate);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.im_member_single, container, false);
		initViews(v);
		return v;
	}

	public void initViews(View v) {

		memberGrid = (ExpandableHeightGridView) v
				.findViewById(R.id.im_members_grid);
		memberGrid.setExpanded(false);
		// Each column is one and a half avatar widths, and the column count is the screen width
		// divided by that with integer division, for example an 80 px avatar gives 120 px columns
		// and a 720 px screen gives 6 columns.
		int cloumWidth = getResources().getDimensionPixelOffset(
				R.dimen.avatar_size_getget)
				* 3 / 2;
		memberGrid.setColumnWidth(cloumWidth);
		int cloumNum = DensityUtil.getScreenWidth()
				/ cloumWidth;
		memberGrid.setNumColumns(cloumNum);

		deleteChatRow = (IconSettingRow) v
				.findViewById(R.id.deleteChatRow);
		deleteChatRow.hideSecondView();
		deleteChatRow.getTextView().setTextColor(
				getResources().getColor(R.color.mainRed));
		deleteChatRow.setOnClickListener(this);

		topCheck = (TextCheck) v.findViewById(R.id.topChat);
		topCheck.getTextView().setTextColor(
				getActivity().getResources().getColorStateList(
						R.color.mainRed));
		topCheck.setOnClickListener(this);
		topCheck.getTextView().setTextSize(18);
		topCheck.getTextView().setText("置顶聊天");
		topCheck.setPadding(0, DensityUtil.dip2px(9), DensityUtil.dip2px(10),
				DensityUtil.dip2px(9));
		memberAdapter = new SingleChatInfoFragment$SingleMemberAdapter(this, handler, memberGrid,
				members);
		memberGrid.setAdapter(memberAdapter);

		// The saved pin state is applied before the listener is attached, so seeding the checkbox
		// does not trigger a database write; without an other user the toggle is never wired.
		if (null != otherUser) {
			((CheckBox) topCheck.getSecondView()).setChecked(otherUser.isImUserTop());
			// persists the "pin chat" flag whenever the box changes
			((CheckBox) topCheck.getSecondView())
					.setOnCheckedChangeListener(new TopCheckListener(this));

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.deleteChatRow:
			getActivity().showDialog(DELETE_CHAT_DIALOG);
			break;
		// Flipping the checkbox in code fires TopCheckListener, so tapping anywhere on the row
		// saves the pin state just as tapping the box does.
		case R.id.topChat:
			((CheckBox) topCheck.getSecondView())
					.setChecked(!((CheckBox) topCheck
							.getSecondView()).isChecked());

			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {

		// The selected index from the dialog is used both as the id passed to removeDialog and as
		// the switch key compared with DELETE_CHAT_DIALOG.
		ActionDialog diag = (ActionDialog) dialog;
		int selectedMenu = diag.getSelectedIndex();
		getActivity().removeDialog(selectedMenu);

		switch (selectedMenu) {
		case DELETE_CHAT_DIALOG:
			// BUTTON_POSITIVE returns without deleting; any other button falls through and clears
			// the chat.
			if (which == DialogInterface.BUTTON_POSITIVE) {
				return;
			}

			// Requires at least two members, since the second entry is read directly.
			if (members.get(1) != null) {
				IMClient.clearUserChat(members.get(1).userId);
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Writes the new pin flag into otherUser in memory first, then updates that row through the
	 * user DAO. On an SQLException the flag stays changed in memory and the error is only printed.
	 */
	static class TopCheckListener implements CompoundButton.OnCheckedChangeListener {
	final SingleChatInfoFragment fragment;

	TopCheckListener(final SingleChatInfoFragment fragment) {
	    super();
	    this.fragment = fragment;
	}

	    @Override
	    public void onCheckedChanged(final CompoundButton compoundButton, final boolean b) {
	        this.fragment.otherUser.setImUserTop(b);
	        try {
	            DatabaseHelper.getHelper(this.fragment.getActivity()).getUserDao().update(this.fragment.otherUser);
	        }
	        catch (SQLException ex) {
	            ex.printStackTrace();
	        }
	    }
	}
}
