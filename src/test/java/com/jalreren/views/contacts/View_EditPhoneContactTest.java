package com.jalreren.views.contacts;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;

import com.android.providers.contacts.ContactsProvider2;
import com.cysabex.contacts.UserContacts;
import com.jalreren.Container_Activity;
import com.jalreren.main.ActivityContact;
import com.jalreren.views.user.UserLoginTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static com.jalreren.main.ActivityContactPhoneTest.addToPhoneBook;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class View_EditPhoneContactTest {

    /** Contacts tab -> a phone contact -> its picture opens the editor -> new name, save: the phone book holds it. */
    @Test
    public void savedEditReachesPhoneBook() throws Exception {
        Robolectric.setupContentProvider(ContactsProvider2.class, ContactsContract.AUTHORITY);
        long id = addToPhoneBook("Lena Berg", "13912345678");

        UserLoginTest.logIn("olga", "pw5");
        ActivityContact contacts = Robolectric.buildActivity(ActivityContact.class).setup().get();
        UserLoginTest.waitFor(() -> UserContacts.getInstance().getPhoneContactInfo(id) != null);
        contacts.lookContactInfo(UserContacts.getInstance().getPhoneContactInfo(id)); // what tapping its row does
        View_LookContact card = (View_LookContact) open().GetMainView();
        card.avatarView.performClick();
        View_EditPhoneContact edit = (View_EditPhoneContact) open().GetMainView();
        edit.nameEdit.setText("Lena Holm");
        edit.m_saveButton.performClick();
        UserLoginTest.waitFor(() -> !read(id, StructuredName.CONTENT_ITEM_TYPE).contains("Lena Berg"));

        assertEquals("[Lena Holm]", read(id, StructuredName.CONTENT_ITEM_TYPE).toString());
        assertEquals("[13912345678]", read(id, Phone.CONTENT_ITEM_TYPE).toString());
    }

    static Container_Activity open() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return (Container_Activity) Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get();
    }

    static List<String> read(long id, String mimeType) {
        List<String> values = new ArrayList<>();
        try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(Data.CONTENT_URI, new String[]{Data.DATA1}, Data.RAW_CONTACT_ID + "=? AND "
                + Data.MIMETYPE + "=?", new String[]{String.valueOf(id), mimeType}, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }
}
