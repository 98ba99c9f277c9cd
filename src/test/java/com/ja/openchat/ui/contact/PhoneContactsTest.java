/*
 * Checks that phone-book numbers written with a formatted country code, with a bare country code,
 * or with no code are matched to the accounts they belong to once the contacts page uploads them.
 * The nested provider is registered under the contacts authority and returns the same three rows
 * for every query. After read permissions are granted, the test taps upload on the phone page and
 * reads each shown row's account label. It then checks that the friends page now lists the matched
 * entries as contacts too.
 */
package com.ja.openchat.ui.contact;

import static com.ja.openchat.ui.contact.ContactsTest.page;
import static com.ja.openchat.ui.contact.ContactsTest.waitTitles;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ja.openchat.AppTestBase;
import com.ja.openchat.R;
import com.ja.openchat.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhoneContactsTest extends AppTestBase {

    /** The phone's contacts as the device's contacts provider gives them: a name and a number each. */
    public static class PhoneBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor takes its columns from the caller's projection, so each row's two values
            // fill the first two requested columns in order. A projection of any other width makes
            // addRow throw.
            MatrixCursor rows = new MatrixCursor(projection);
            // Country code with spaces and dashes; this must still match the account registered as
            // 13900000042.
            rows.addRow(new Object[]{"Amy Work", "+86 139-0000-0042"});
            // Country code with no plus sign or separators; this must match the account registered
            // as 13900000043.
            rows.addRow(new Object[]{"王老师", "8613900000043"});
            // No account is created with this number, so it must yield no account label below.
            rows.addRow(new Object[]{"Nobody", "13900000099"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void phoneContactsWithAndWithoutCountryCodeAreImportedAndShownWithTheirAccounts() throws Exception {
        MainActivity main = loginAsNewUser("13800000041", "Me");
        new OtherUser("13900000042", "Amelia");
        new OtherUser("13900000043", "Wei");
        ProviderInfo contactsProvider = new ProviderInfo();
        contactsProvider.authority = ContactsContract.AUTHORITY;
        // Registering under ContactsContract.AUTHORITY sends the app's contacts queries to
        // PhoneBook; this has to happen before the upload tap.
        Robolectric.buildContentProvider(PhoneBook.class).create(contactsProvider);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE);

        // the contacts tab's phone page uploads the phone book
        RecyclerView phone = page(main, 2, MobileContactFragment.class);
        ((android.view.View) phone.getParent()).findViewById(R.id.upload_contact).performClick();
        // The wait lists only the section letters and names of the two entries that have accounts.
        waitTitles(phone, "A", "Amy Work", "W", "王老师");
        List<String> accounts = new ArrayList<>();
        // Only rows currently attached to the list are scanned. Rows lacking the account-name view
        // give null and are skipped, so the result keeps list order.
        for (int i = 0; i < phone.getChildCount(); i++) {
            TextView account = phone.getChildAt(i).findViewById(R.id.openchat_name_text);
            if (account != null) accounts.add(account.getText().toString());
        }
        // Each label carries the account's own name, not the phone-book name: "Amy Work" maps to
        // the account named Amelia.
        assertEquals(Arrays.asList("Gochat：Amelia", "Gochat：Wei"), accounts);

        // they are contacts now: the friends page lists them too
        waitTitles(page(main, 0, ContactListFragment.class), "A", "Amy Work", "W", "王老师");
    }
}
