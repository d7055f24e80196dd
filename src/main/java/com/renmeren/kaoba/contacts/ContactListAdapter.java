/*
 * Keeps the full contact list and a filtered copy that all adapter methods read. Replacing the
 * contacts reapplies the last filter text, so the list stays filtered. Matching is a
 * case-sensitive substring test on name or number.
 */
package com.renmeren.kaoba.contacts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Phone contacts, name above number, filtered by a text found in either.
 */
public class ContactListAdapter extends BaseAdapter {

	private final Context context;
	private List<PhoneContacts> contacts;
	/**
	 * Positions in getCount, getItem and getView index this list, not contacts.
	 */
	private final List<PhoneContacts> shown = new ArrayList<PhoneContacts>();
	private String filterText = "";

	public ContactListAdapter(List<PhoneContacts> contacts, Context context) {
		this.context = context;
		// Runs the first filter with the empty text, so every contact shows at first.
		replaceContacts(contacts);
	}

	public void replaceContacts(List<PhoneContacts> contacts) {
		this.contacts = contacts;
		filter(filterText);
	}

	public void filter(String text) {
		// null counts as the empty text, which every string contains, so it shows all.
		filterText = text == null ? "" : text;
		shown.clear();
		// contacts must not be null.
		for (PhoneContacts c : contacts) {
			// String.valueOf turns a null name or number into "null", so the test does not throw;
			// such a field matches a text like "nu".
			if (String.valueOf(c.displayName).contains(filterText) || String.valueOf(c.phoneNumber).contains(filterText)) {
				shown.add(c);
			}
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return shown.size();
	}

	@Override
	public PhoneContacts getItem(int position) {
		return shown.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses convertView; the two-line system layout supplies text1 and text2.
		View view = convertView != null ? convertView
				: LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
		PhoneContacts c = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(c.displayName);
		((TextView) view.findViewById(android.R.id.text2)).setText(c.phoneNumber);
		return view;
	}
}
