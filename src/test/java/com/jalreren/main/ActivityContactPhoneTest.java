package com.jalreren.main;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider2;
import com.cysabex.contacts.ContactInfoPhone;
import com.jalreren.R;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityContactPhoneTest {

    /** The phone book (the system's contacts provider) holds a contact; after login the contacts tab lists it. */
    @Test
    public void contactsTabListsPhoneContacts() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        addToPhoneBook("Lena Berg", "13912345678");

        UserLoginTest.logIn("rita", "pw3");
        ActivityContact contacts = Robolectric.buildActivity(ActivityContact.class).setup().get();
        List<String> names = new ArrayList<>();
        UserLoginTest.waitFor(() -> {
            names.clear();
            for (int i = 0; i < contacts.phoneAdapter.getCount(); i++) {
                ContactInfoPhone contact = contacts.phoneAdapter.getItem(i);
                names.add(contact == null ? null : contact.ShowName + " " + contact.PhoneList.get(0).m_body);
            }
            return names.contains("Lena Berg 13912345678");
        });

        // Search for a name the list lacks: the search bar says what it found none of.
        contacts.phoneSearchHeader.findViewById(R.id.keywords)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((EditText) contacts.searchTip.findViewById(R.id.search_input)).setText("Zed Quinn");
        UserLoginTest.waitFor(() -> contacts.searchTip.findViewById(R.id.search_nodata_layout).getVisibility() == View.VISIBLE);
        String noResult = ((TextView) contacts.searchTip.findViewById(R.id.search_nodate_text)).getText().toString();
        assertTrue(noResult, noResult.contains("联系人"));
    }

    /** Keys 5-4-6 spell no name of 刘慧 (LIU HUI: 5-4-8, 4-8-4): the search lists no contact. */
    @Test
    public void contactsSearchByKeysSkipsNamesTheKeysDoNotSpell() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        addToPhoneBook("刘慧", "13900001111");

        UserLoginTest.logIn("rita", "pw3");
        ActivityContact contacts = Robolectric.buildActivity(ActivityContact.class).setup().get();
        UserLoginTest.waitFor(() -> contacts.phoneAdapter.getCount() == 1);
        contacts.phoneSearchHeader.findViewById(R.id.keywords)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        ((EditText) contacts.searchTip.findViewById(R.id.search_input)).setText("546");
        UserLoginTest.waitFor(() -> contacts.searchTip.findViewById(R.id.search_nodata_layout).getVisibility() == View.VISIBLE);
    }

    /** Touch a letter of the index bar: the list opens at the first contact of that letter. */
    @Test
    public void letterIndexOpensListAtThatLetter() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        for (int i = 10; i < 30; i++) addToPhoneBook("Anna " + i, "139000000" + i);
        addToPhoneBook("Lena Berg", "13912345678");
        for (int i = 10; i < 30; i++) addToPhoneBook("Zoe " + i, "139111111" + i);

        UserLoginTest.logIn("rita", "pw3");
        ActivityContact contacts = Robolectric.buildActivity(ActivityContact.class).setup().get();
        UserLoginTest.waitFor(() -> contacts.phoneAdapter.getCount() == 41);
        new LetterChangeListener(contacts).LetterChange(true, "L");
        UserLoginTest.waitFor(() -> contacts.phoneList.getFirstVisiblePosition() > 0);
        ContactInfoPhone top = (ContactInfoPhone) contacts.phoneList.getItemAtPosition(contacts.phoneList.getFirstVisiblePosition());
        assertEquals("Lena Berg", top == null ? null : top.ShowName);
    }

    /** Long-press a phone contact, pick "delete": it leaves the phone book and the list. */
    @Test
    public void contactsTabDeletesPhoneContact() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        long id = addToPhoneBook("Lena Berg", "13912345678");

        UserLoginTest.logIn("rita", "pw3");
        ActivityContact contacts = Robolectric.buildActivity(ActivityContact.class).setup().get();
        UserLoginTest.waitFor(() -> contacts.phoneAdapter.getCount() == 1);
        contacts.phoneList.getOnItemLongClickListener().onItemLongClick(contacts.phoneList, null,
                contacts.phoneList.getHeaderViewsCount(), 0);
        ListView menu = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        menu.performItemClick(null, 0, 0);

        UserLoginTest.waitFor(() -> contacts.phoneAdapter.getCount() == 0);
        try (Cursor left = RuntimeEnvironment.getApplication().getContentResolver().query(
                ContentUris.withAppendedId(RawContacts.CONTENT_URI, id), null, null, null, null)) {
            assertEquals(0, left.getCount());
        }
    }

    static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** What the phone's own contacts app stores: a raw contact with a name row and a phone row. */
    public static long addToPhoneBook(String name, String number) {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        long id = ContentUris.parseId(resolver.insert(RawContacts.CONTENT_URI, new ContentValues()));
        ContentValues values = new ContentValues();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, StructuredName.CONTENT_ITEM_TYPE);
        values.put(StructuredName.DISPLAY_NAME, name);
        resolver.insert(Data.CONTENT_URI, values);
        values.clear();
        values.put(Data.RAW_CONTACT_ID, id);
        values.put(Data.MIMETYPE, Phone.CONTENT_ITEM_TYPE);
        values.put(Phone.NUMBER, number);
        values.put(Phone.TYPE, Phone.TYPE_MOBILE);
        resolver.insert(Data.CONTENT_URI, values);
        return id;
    }
}
