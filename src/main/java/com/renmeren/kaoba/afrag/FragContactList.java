/*
 * Lists the device contacts that have a display name and a phone number, with a search bar on top,
 * and lets the user send an invite to a tapped contact. ParseCursorTask reads the contacts
 * provider off the UI thread and copies the result into the contacts list, which the adapter and
 * the invite dialog share. A tap stores the contact's index in selectedPosition and shows the
 * prebuilt dialog, whose action sends the invite through the IM client. Progress dialogs are found
 * again by a fixed fragment tag, so every show and dismiss goes through this class's helpers.
 */
package com.renmeren.kaoba.afrag;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.renmeren.kaoba.R;
import com.renmeren.kaoba.contacts.ContactListAdapter;
import com.renmeren.kaoba.contacts.PhoneContacts;
import com.renmeren.kaoba.dialog.DialogUtil;
import com.renmeren.kaoba.dialog.ProgressDialogFragment;
import com.renmeren.kaoba.im.IMClient;
import com.dratera.lannono.proto.offline.ZHInviteFriendResponseProto;
import com.dratera.lannono.transaction.IMTransaction;
import com.dratera.lannono.transaction.IMTransactionListener;
import com.dratera.lib.frag.FragBase;
import com.dratera.lib.view.search.ZHSearchBar;
import com.dratera.lib.view.search.ZHSearchListener;

import java.util.ArrayList;
import java.util.List;

public class FragContactList extends FragBase implements AdapterView.OnItemClickListener {
	
	/**
	 * Columns read from the contacts table; the task looks up _ID and DISPLAY_NAME by name.
	 */
	static final String[] PROJECTION = new String[] {

        ContactsContract.Contacts._ID,
        ContactsContract.Contacts.DISPLAY_NAME,
        ContactsContract.Contacts.HAS_PHONE_NUMBER,
        
        ContactsContract.Contacts.LOOKUP_KEY,
    };
	
	private ListView listView;
	ContactListAdapter adapter;
	/**
	 * Entries for the invite dialog, filled in onCreateView before the dialog is built.
	 */
	private List<String> choices = new ArrayList<String>();
	/**
	 * Shared with the adapter and read by the invite dialog. The load replaces its contents in
	 * place instead of assigning a new list.
	 */
	List<PhoneContacts> contacts = new ArrayList<PhoneContacts>();
	Dialog inviteDialog;
	/**
	 * Index into contacts of the last tapped row, with the search bar header already taken off.
	 */
	int selectedPosition;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		
		// Colors the container passed in, not the inflated view.
		viewGroup.setBackgroundResource(R.color.kb_page_bg);
		
		View v = inflater.inflate(R.layout.ikb_frag_contact_list, null);
		
		choices.clear();
		choices.add("邀请好友");
		// The dialog is built once here and reused for every tap, so choices must be filled before
		// this call.
		showInviteDialog();
		
		listView = (ListView) v.findViewById(R.id.lv_contacts);
		listView.setOnItemClickListener(this);
		
		setupSearchBar();
		
		adapter = new ContactListAdapter(contacts, getActivity());
		listView.setAdapter(adapter);
		// Loading starts right away, and a progress dialog shows until the task finishes.
		loadContacts();
		return v;
	}
	
	private void loadContacts() {
		new ParseCursorTask(this).execute();
	}
	
	private void setupSearchBar() {
		ZHSearchBar searchBar = new ZHSearchBar(getActivity());
		searchBar.setBGResource(R.drawable.search_bar_bg);
		// The search bar is added as a list header, which shifts item positions by one;
		// onItemClick corrects for this.
		listView.addHeaderView(searchBar);
		searchBar.setSearchBarListener(new ZHSearchListener() {
			
			@Override
			public void onSearch(String type, final String text) {
			}
			
			@Override
			public void onResultItemClick(Object obj) {
			}
			
			@Override
			public void onHistoryItemClick(Object obj) {
			}
			
			@Override
			public void clearHistory(String historyKey) {
			}
			
			@Override
			public List<?> search(String historyKey, final String text) {
				if(text != null){
					// Filtering is posted to the UI thread before it touches the adapter. Null
					// text is ignored, and returning null gives the bar no result list of its own.
					getActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							adapter.filter(text);
						}
					});
				}
				return null;
			}
			
			@Override
			public List<?> getHistory(String historyKey) {
				// Asking for history resets the adapter with an empty filter string.
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						adapter.filter("");
					}
				});
				return null;
			}
			
			@Override
			public String getHistoryKey() {
				return null;
			}
			
			@Override
			public void saveHistory(String historyKey, String text) {
			}
			
			@Override
			public CharSequence getHistoryDisplayText(Object obj) {
				return null;
			}
			
			@Override
			public CharSequence getResultDisplayText(Object obj) {
				return null;
			}
		});
	}
	
	private void showInviteDialog() {
		inviteDialog = DialogUtil.createActionDialogDefault(getActivity(), "邀请好友", "取消",
				null, choices, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// BUTTON_POSITIVE only closes the dialog. Any other button or list choice sends
				// the invite to the selected contact's number and then closes the dialog.
				if (which == DialogInterface.BUTTON_POSITIVE) {
					inviteDialog.dismiss();
				} else {
					showProgress();
					IMClient.getInstance().getOfflineModule()
							.inviteFriend(getActivity(),PreferenceUtil.getUserNickname(),
									contacts.get(selectedPosition).phoneNumber,
									new IMTransactionListener<ZHInviteFriendResponseProto.ZHInviteFriendResponse>() {
										
										@Override
										public void onSuccess(
												IMTransaction transaction,
												ZHInviteFriendResponseProto.ZHInviteFriendResponse result) {
											// Both callbacks close the progress dialog first. A
											// failure shows the transaction's description as a
											// toast.
											dismissProgress();
											Toast.makeText(getActivity(), "邀请成功", Toast.LENGTH_SHORT).show();
										}
										
										@Override
										public void onFailure(
												IMTransaction transaction) {
											dismissProgress();
											Toast.makeText(getActivity(), transaction.getDescription2(), Toast.LENGTH_SHORT).show();
										}
									});
					
					inviteDialog.dismiss();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// list positions include the search bar header
		int index = position - listView.getHeaderViewsCount();
		// A tap on the header gives a negative index and is ignored. With one header, position 3
		// maps to contacts index 2.
		if (index < 0) {
			return;
		}
		selectedPosition = index;
		inviteDialog.show();
	}
	
	static class ParseCursorTask extends AsyncTask<Void, Void, List<PhoneContacts>>{
		final FragContactList outer;
		final ContentResolver resolver;
		
		ParseCursorTask(FragContactList fragContactList) {
			outer = fragContactList;
			resolver = fragContactList.getActivity().getContentResolver();
		}
		
		@Override
		protected void onPreExecute() {
			outer.showProgress();
		}
		
		@Override
		protected List<PhoneContacts> doInBackground(Void... params) {
			List<PhoneContacts> contacts = new ArrayList<PhoneContacts>();
			
			Uri uri = ContactsContract.Contacts.CONTENT_URI;//联系人的Uri  
			
			// Keeps rows whose name is neither null nor empty and that have a phone number, sorted
			// by name with the locale's collation.
			String selection = "(("+ContactsContract.Contacts.DISPLAY_NAME+" NOTNULL) AND ("+ContactsContract.Contacts.HAS_PHONE_NUMBER+"=1) AND ("+ContactsContract.Contacts.DISPLAY_NAME+" != '' ))";
			Cursor cursor = resolver
					.query(uri, PROJECTION, selection, null, ContactsContract.Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC");
			int idColumn = 0;
			int displayNameColumn = 0;
			// Column indexes are looked up only when rows exist; with no rows, the loop below does
			// not run.
			if (cursor.getCount() > 0) {
				idColumn = cursor.getColumnIndex(ContactsContract.Contacts._ID);
				displayNameColumn = cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME);
			}
			
			while (cursor.moveToNext()) {
				PhoneContacts contact = new PhoneContacts();
				
				contact.contactId = cursor.getInt(idColumn);
				contact.displayName = cursor.getString(displayNameColumn);
				
				// Runs one query per contact on the phone table, matched by contact id.
				Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, 
						null,ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + contact.contactId, null, null);
				int phoneColumn = 0;
				if (phones.getCount() > 0) {
					phoneColumn = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
				}
				
				while (phones.moveToNext()) {
					// Each row overwrites phoneNumber, so a contact with several numbers keeps the
					// last one returned.
					contact.phoneNumber = phones.getString(phoneColumn);
				}
				
				// The phone cursor is closed before the next contact, and the outer cursor is
				// closed after the loop.
				phones.close();
				contacts.add(contact);
			}
			
			cursor.close();
			
			return contacts;
		}
		
		@Override
		protected void onPostExecute(List<PhoneContacts> result) {
			// The fragment may be detached by the time loading ends. In that case the result is
			// dropped and nothing touches the view.
			if (outer.getActivity() == null) {
				return;
			}
			onContactsLoaded(result);
		}

		protected void onContactsLoaded(List<PhoneContacts> result) {
			outer.dismissProgress();
			if(result != null){
				if(outer.contacts!=null)
					outer.contacts.clear();
				
				outer.contacts.addAll(result);
				// The adapter is given the same list object that the invite dialog indexes with
				// selectedPosition.
				outer.adapter.replaceContacts(outer.contacts);
			}
		}
	}
	
	public void showProgress() {
		showProgress(getString(R.string.common_progress_loading));
	}
	
	public void showProgress(String message) {
		showProgress(message, 0);
	}
	
	public void showProgress(String message, int code) {
		ProgressDialogFragment progress = ProgressDialogFragment
				.newInstance(null, message);
		progress.dialogCode = code;
		// Shown under the tag "progess". findProgressFragment looks it up by the same spelling, so
		// the two must stay equal.
		progress.show(getActivity().getSupportFragmentManager(),
				"progess");
	}
	
	public void dismissProgress() {
		ProgressDialogFragment progress = findProgressFragment();
		// Nothing happens if no progress dialog is showing.
		if (progress != null) {
			progress.dismiss();
		}
	}

	private ProgressDialogFragment findProgressFragment() {
		return (ProgressDialogFragment) getActivity()
				.getSupportFragmentManager().findFragmentByTag(
						"progess");
	}

}
