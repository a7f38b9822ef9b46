/*
 * Loads phone and email rows from the contacts provider through a LoaderManager and hands them to
 * a listener as name and value pairs. onCreateLoader builds a CursorLoader over the Data table,
 * limited to the two MIME types and sorted by display name. onLoadFinished walks the cursor into a
 * list and passes that list on. Phone numbers and email addresses share one list, since both come
 * from DATA1.
 */
package com.zd.app.im.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import core.shared.app.im.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ContactData implements LoaderManager.LoaderCallbacks<Cursor> {

    public ContactLoadFinishListener mContactLoadFinish;
    public static final String TAG = "ContactUtil";
    public static final String[] CP_DEFAULT_PROJECTION = {ContactsContract.Data._ID, ContactsContract.Data.DISPLAY_NAME, ContactsContract.Data.DATA1, ContactsContract.Data.MIMETYPE, ContactsContract.Contacts.PHOTO_URI};
    public static final String CP_DEFAULT_SORT_BY = ContactsContract.Data.DISPLAY_NAME + " ASC";
    // 过滤条件
    public static final String[] CP_DEFAULT_SELECTION_ARGS = {ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};
    /**
     * The two placeholders are filled in order from CP_DEFAULT_SELECTION_ARGS, so a row matches
     * when it is either an email entry or a phone entry.
     */
    public static final String CP_DEFAULT_SELECTION = "(" + ContactsContract.Data.MIMETYPE + "=?" + " OR " + ContactsContract.Data.MIMETYPE + "=?)";

    public ContactData(ContactLoadFinishListener contactLoadFinishListener) {
        mContactLoadFinish = contactLoadFinishListener;
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, @Nullable Bundle args) {
        // Ignores id and args; every loader built here runs the same query with the application
        // context from AppContext.
        return new CursorLoader(AppContext.getContext(), ContactsContract.Data.CONTENT_URI, CP_DEFAULT_PROJECTION, CP_DEFAULT_SELECTION, CP_DEFAULT_SELECTION_ARGS, CP_DEFAULT_SORT_BY);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor data) {
        Contact contact;
        List<Contact> contacts = new ArrayList<>();
        if (data != null && data.moveToFirst()) {
            do {
                // Both columns are in CP_DEFAULT_PROJECTION, so these index lookups find them.
                String name = data.getString(data.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                String phone = data.getString(data.getColumnIndex(ContactsContract.Data.DATA1));
                contact = new Contact(name, phone);
                contacts.add(contact);
            } while (data.moveToNext());
        }
        if (mContactLoadFinish != null) {
            mContactLoadFinish.onContactsLoaded(contacts);
        }
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {

    }

    /**
     * value holds DATA1, a phone number or an email address depending on the row's MIME type. As
     * an inner class, each instance keeps a reference to its ContactData.
     */
    public class Contact {
        public String name;
        public String value;

        public Contact(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    public interface ContactLoadFinishListener {
        void onContactsLoaded(List<Contact> contacts);
    }
}
