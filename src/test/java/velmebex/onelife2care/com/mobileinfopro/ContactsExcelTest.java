/*
 * Fills a fake phone book, runs the contacts export from FirstScreen and reads the written
 * workbook back with jxl. It checks the header, one row per contact that has a phone number, and
 * the exact cell values. It then checks that Open views the file through a content URI with the
 * Excel type, that Share sends the same URI through a chooser, and that a missing viewer app gives
 * an alert. A second test checks that an emptied phone book leaves only the header.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Note;
import android.provider.ContactsContract.CommonDataKinds.Organization;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class ContactsExcelTest {

    /** FirstScreen, the export entry, and DisplayActivity until its open and share show. */
    static DisplayActivity export() throws Exception {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        first.findViewById(R.id.contactexcel).performClick();
        DisplayActivity display = Robolectric.buildActivity(DisplayActivity.class, Device.waitForStart(DisplayActivity.class)).setup().get();
        // The test treats Open turning visible as the sign that the export is done, and reads the
        // file only after that.
        Device.waitFor(() -> display.open.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, display.share.getVisibility());
        return display;
    }

    static String[][] sheet(DisplayActivity display) throws Exception {
        // The name comes from the static pdfname set by the export click in FirstScreen, so it
        // points at the latest export.
        File xls = new File(display.getExternalFilesDir("Documents"), "Contact to Excel File/" + FirstScreen.pdfname);
        Sheet sheet = Workbook.getWorkbook(xls).getSheet(0);
        String[][] rows = new String[sheet.getRows()][];
        for (int r = 0; r < rows.length; r++) {
            rows[r] = Arrays.stream(sheet.getRow(r)).map(Cell::getContents).toArray(String[]::new);
        }
        return rows;
    }

    /**
     * Several names begin with a space, and the comparison is exact, so those spaces are part of
     * the expected header.
     */
    static final String[] HEADER = {"Name", "Phone Number 1", "Phone Number 2", " Phone Number 3", " Address1", " Address2",
            "Address 3", "Email Id 1", " Email Id 2", " Email Id 3", " Note", " Organisation", " Title"};

    @Test
    public void phoneBookIsStoredWrittenOpenedAndShared() throws Exception {
        Device.Contacts.install();
        Device.Contacts.add(1, "Ada Lovelace", Phone.CONTENT_ITEM_TYPE, "555-0101", Phone.TYPE_HOME);
        Device.Contacts.add(1, "Ada Lovelace", Phone.CONTENT_ITEM_TYPE, "555-0111", Phone.TYPE_WORK);
        Device.Contacts.add(1, "Ada Lovelace", Email.CONTENT_ITEM_TYPE, "ada@home.example", Email.TYPE_HOME);
        Device.Contacts.add(1, "Ada Lovelace", Note.CONTENT_ITEM_TYPE, "Analyst");
        // For postal rows, data2 is the type, data4 the street, data5 the PO box and data7 the
        // city; only the street reaches the sheet.
        Device.Contacts.add(1, "Ada Lovelace", StructuredPostal.CONTENT_ITEM_TYPE, null, StructuredPostal.TYPE_HOME, null, "12 St James", "PO 7", null, "London");
        // For organisation rows, data1 is the company and data4 the title.
        Device.Contacts.add(1, "Ada Lovelace", Organization.CONTENT_ITEM_TYPE, "Engines Ltd", null, null, "Countess");
        Device.Contacts.add(2, "Alan Turing", Phone.CONTENT_ITEM_TYPE, "02075550102", Phone.TYPE_MOBILE);
        // Contact 3 has no phone row, so has_phone_number reads 0 and it gets no sheet row; that
        // leaves three rows in all.
        Device.Contacts.add(3, "No Number", Email.CONTENT_ITEM_TYPE, "none@example", Email.TYPE_WORK);
        DisplayActivity display = export();

        String[][] rows = sheet(display);
        assertEquals(3, rows.length);
        assertArrayEquals(HEADER, rows[0]);
        // Two phones fill the phone columns as the second, the first, then the second again. The
        // single address and the single email each fill two columns and leave the third empty.
        assertArrayEquals(new String[]{"Ada Lovelace", "555-0111", "555-0101", "555-0111", "12 St James", "12 St James", "",
                "ada@home.example", "ada@home.example", "", "Analyst", "Engines Ltd", "Countess"}, rows[1]);
        assertArrayEquals(new String[]{"Alan Turing", "02075550102", "", "", "", "", "", "", "", "", "", "", ""}, rows[2]);

        display.open.performClick();
        Intent open = shadowOf(display).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/vnd.ms-excel", open.getType());
        assertEquals("com.sendgroupsms.MobileInvestigationPRO.provider", open.getData().getAuthority());
        display.share.performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals("Send Contact Excel File Using:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(open.getData(), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // From here on, only activities that some app declares can start, so viewing the Excel
        // file finds no handler and the app shows its alert.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        display.open.performClick();
        assertEquals("Please install MS-Excel app to view the file.", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
    }

    @Test
    public void emptiedPhoneBookGivesJustTheHeader() throws Exception {
        Device.Contacts.install();
        Device.Contacts.add(1, "Ada Lovelace", Phone.CONTENT_ITEM_TYPE, "555-0101", Phone.TYPE_HOME);
        assertEquals(2, sheet(export()).length);
        // Clearing the rows keeps the provider registered, so the second export reads an empty
        // phone book.
        Device.Contacts.rows.clear();
        DisplayActivity display = export();
        String[][] rows = sheet(display);
        assertEquals(1, rows.length);
        assertArrayEquals(HEADER, rows[0]);
    }
}
