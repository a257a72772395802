/*
 * Loads the device contacts off the UI thread, then on the UI thread adds them to the fragment's
 * list and binds a fresh adapter. If the fragment has no phone numbers it leaves the screen with a
 * toast; otherwise it shows loading and sends the numbers through HttpUtils.
 */
package com.brivevex.tutu.ui;

import android.os.AsyncTask;
import android.widget.ListView;

import com.brivevex.tutu.R;
import com.brivevex.tutu.http.oldhttp.HttpUtils;
import com.brivevex.tutu.model.Contact;
import com.brivevex.tutu.utils.ContactUtils;
import com.brivevex.tutu.utils.StringUtils;
import com.brivevex.tutu.utils.ToastUtils;

import java.util.List;

class ContactsLoadTask extends AsyncTask<String, List<Contact>, List<Contact>> {
	final FragmentAddContactsFriends fragment;

	ContactsLoadTask(FragmentAddContactsFriends fragment) {
		this.fragment = fragment;
	}

	@Override
	protected List<Contact> doInBackground(String... params) {
		return loadContacts(params);
	}

	@Override
	protected void onPostExecute(List<Contact> contacts) {
		onContactsLoaded(contacts);
	}

	/**
	 * Runs on the background thread via doInBackground; the params are ignored.
	 */
	protected List<Contact> loadContacts(String... params) {
		return ContactUtils.getContacts();
	}

	/**
	 * Runs on the UI thread via onPostExecute, which it needs because it touches the fragment's
	 * views.
	 */
	protected void onContactsLoaded(List<Contact> contacts) {
		super.onPostExecute(contacts);
		fragment.localContacts.addAll(contacts);
		fragment.contactAdapter = fragment.new ContactAdapter();
		((ListView) fragment.contentView.findViewById(R.id.listView2))
				.setAdapter(fragment.contactAdapter);
		String addrBook = fragment.getPhoneNumbers();
		if (StringUtils.isEmpty(addrBook)) {
			// With no phone numbers the screen is popped and a toast shown, skipped entirely when
			// activity is null.
			if (fragment.activity!=null) {
				fragment.activity.onBackPressed();
				ToastUtils.getInstance().showToast(fragment.activity, fragment.activity
						.getString(R.string.no_contact_friends), 0);
			}
		} else {
			// The loading indicator appears before the request, and the fragment itself is passed
			// to addContactsList.
			fragment.showLoading();
			HttpUtils.getHttpUtils().addContactsList(addrBook, 1, fragment);
		}
	}
}
