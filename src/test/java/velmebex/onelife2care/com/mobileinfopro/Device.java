/*
 * Test helpers for the Robolectric tests. They wait for the app's background work by idling the
 * main looper in a loop, find the intent of a screen the app started, and pull the text out of a
 * saved PDF. Fake contacts and SMS providers are filled from static lists. Each install registers
 * a provider under its authority and empties its list, so a test installs before adding rows.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests give the device: its phone book, and time for the app's threads to run. */
public class Device {

    /** Runs the main looper until the condition holds, while the app's own threads work. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // A sixty-second deadline turns a condition that never holds into a failed test instead of
        // a hang.
        long end = System.currentTimeMillis() + 60000;
        // Idling once before the first check runs anything already posted, so a condition that is
        // already met returns at once.
        shadowOf(Looper.getMainLooper()).idle();
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Sleeping gives the app's other threads time before the looper is idled again to run
            // what they posted.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Runs the main looper until the app starts this screen, and gives its intent. */
    public static Intent waitForStart(Class<?> screen) throws InterruptedException {
        // A one-element array holds the result because the lambda may only read effectively final
        // locals.
        Intent[] started = new Intent[1];
        waitFor(() -> {
            // Each poll drains the whole queue of started intents. Intents for other screens are
            // dropped, and if the screen was started more than once, the last intent wins.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) {
                    started[0] = next;
                }
            }
            return started[0] != null;
        });
        return started[0];
    }

    /** All the text of a PDF, page after page. */
    public static String pdfText(File pdf) throws IOException {
        PdfReader reader = new PdfReader(pdf.getPath());
        StringBuilder text = new StringBuilder();
        // PdfReader numbers pages from 1, hence the loop bounds.
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            text.append(PdfTextExtractor.getTextFromPage(reader, page)).append('\n');
        }
        return text.toString();
    }

    /** The contacts provider: rows of the data table, as the platform's columns name them. */
    public static class Contacts extends ContentProvider {
        static final String[] COLUMNS = {"_id", "contact_id", "display_name", "has_phone_number", "mimetype",
                "data1", "data2", "data3", "data4", "data5", "data6", "data7", "data8", "data9", "data10"};
        /**
         * Static and shared by every test, which is why install clears it.
         */
        static final List<Object[]> rows = new ArrayList<>();

        public static void install() {
            rows.clear();
            Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        }

        /** One data row of a contact: its mime type, then data1, data2, ... */
        public static void add(int contactId, String name, String mimetype, Object... data) {
            Object[] row = new Object[COLUMNS.length];
            // _id is the row's position plus one, e.g. the third row added gets 3;
            // has_phone_number stays null on these data rows.
            row[0] = rows.size() + 1;
            row[1] = contactId;
            row[2] = name;
            row[4] = mimetype;
            // Values fill data1 onward, so at most ten fit.
            System.arraycopy(data, 0, row, 5, data.length);
            rows.add(row);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            List<String> contacts = new ArrayList<>();
            for (Object[] row : rows) {
                String id = String.valueOf(row[1]);
                // For the contacts table there is one row per distinct contact id, in order of
                // first appearance. Its has_phone_number is "1" when any of that contact's rows
                // has the phone mime type, so a contact with only an email gets "0".
                if (uri.equals(ContactsContract.Contacts.CONTENT_URI)) {
                    if (!contacts.contains(id)) {
                        contacts.add(id);
                        boolean phone = rows.stream().anyMatch(r -> r[1].equals(row[1]) && Phone.CONTENT_ITEM_TYPE.equals(r[4]));
                        cursor.addRow(Arrays.copyOf(new Object[]{id, id, row[2], phone ? "1" : "0"}, COLUMNS.length));
                    }
                    continue;
                }
                // The phone and email URIs fix the mime type; any other URI takes it from args[1],
                // so such queries must pass the mime type as the second argument.
                String type = uri.equals(Phone.CONTENT_URI) ? Phone.CONTENT_ITEM_TYPE
                        : uri.equals(ContactsContract.CommonDataKinds.Email.CONTENT_URI) ? ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                        : args[1];
                // With arguments, args[0] must equal the contact id as a string; a phone or email
                // query without arguments returns every row of that type.
                if (row[4].equals(type) && (args == null || args[0].equals(id))) {
                    cursor.addRow(Arrays.copyOf(row, row.length));
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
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

    /** The SMS provider: each message's address and body. */
    public static class Sms extends Contacts {
        /**
         * Kept apart from the contacts rows and cleared only by this class's install.
         */
        static final List<Object[]> messages = new ArrayList<>();

        public static void install() {
            messages.clear();
            Robolectric.setupContentProvider(Sms.class, "sms");
        }

        /**
         * Every message is returned whatever the URI or arguments.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"address", "body"});
            messages.forEach(cursor::addRow);
            return cursor;
        }
    }
}
