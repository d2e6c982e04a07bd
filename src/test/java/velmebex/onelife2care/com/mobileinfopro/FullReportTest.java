/*
 * Runs the full-report flow under Robolectric: seeded contacts, a sticky battery broadcast and a
 * picture file must show up in MainActivity's views and in the saved PDF, and the PDF's open and
 * share intents and the missing-viewer toast are then checked. The other two tests trace the
 * rating prompt's counter, stored as "key" in the "My Pref" preferences. Each open or share adds
 * one, and returning from an activity at 3 shows the prompt. Later resets the counter to 0, while
 * rating or giving a reason sets it to 4, after which opens leave it at 4.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FullReportTest {

    @Test
    public void reportIsShownSavedOpenedAndShared() throws Exception {
        // Seeded before any activity starts, so the report lists exactly these two contacts.
        Device.Contacts.install();
        Device.Contacts.add(1, "Ada Lovelace", Phone.CONTENT_ITEM_TYPE, "555-0101", Phone.TYPE_HOME);
        Device.Contacts.add(2, "Alan Turing", Phone.CONTENT_ITEM_TYPE, "555-0102", Phone.TYPE_WORK);
        // Sticky, so a receiver registered later still gets it; with no status extra the report
        // must say Unknown, and 64 of 100 gives 64%.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 64).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_COLD));
        // An empty picture file whose path must reach both the web view's HTML and the PDF's file
        // listing.
        File picture = new File(Environment.getExternalStorageDirectory(), "holiday.jpg");
        picture.createNewFile();
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        first.findViewById(R.id.fullreport).performClick();
        // Each activity is built from the intent Device.waitForStart returns for it, following the
        // chain that FirstScreen's click begins.
        Robolectric.buildActivity(DisplayActivity3.class, Device.waitForStart(DisplayActivity3.class)).setup();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, Device.waitForStart(MainActivity.class)).setup().get();
        TextView contacts = main.findViewById(R.id.contactinfo);
        // Contacts fill in after setup, so the comparison waits for non-empty text.
        Device.waitFor(() -> contacts.getText().length() > 0);

        assertEquals("Ada Lovelace\n555-0101\n\nAlan Turing\n555-0102\n\n", contacts.getText().toString());
        String device = ((TextView) main.findViewById(R.id.deviceinfo)).getText().toString();
        assertTrue(device, device.contains("Manufacturer=" + Build.MANUFACTURER + "\n"));
        assertTrue(device, device.contains("\nBattery Level=64%\nBattery Health=Cold\nBattery Status=Unknown\n"));
        assertTrue(((TextView) main.findViewById(R.id.sysinfo)).getText().toString().contains("Android API Level=35"));
        assertTrue(((TextView) main.findViewById(R.id.displayinfo)).getText().toString().contains("CpuInfo : processor"));
        assertTrue(shadowOf(main.webView).getLastLoadDataWithBaseURL().data.contains(picture.getPath()));
        assertEquals("", ((TextView) main.findViewById(R.id.smsinfo)).getText().toString());

        // The PDF is read only after the sheet appears and the saving bar in main.alertDialog
        // reaches 100.
        main.findViewById(R.id.btnsend).performClick();
        Device.waitFor(() -> main.getFragmentManager().findFragmentByTag("Custom Bottom Sheet") != null);
        ProgressBar saving = main.alertDialog.findViewById(R.id.progressbar);
        Device.waitFor(() -> saving.getProgress() == 100);
        // The pause lets the writer finish before the file is read, and the bar must still read
        // 100 afterwards.
        Thread.sleep(300);
        Device.waitFor(() -> true);
        assertEquals(100, saving.getProgress());
        File pdf = new File(main.getExternalFilesDir("Documents"), "Reports/" + FirstScreen.pdfname);
        String text = Device.pdfText(pdf);
        for (String part : new String[]{"---System Information---", "---SIM Card Information---", "---Device Information---",
                "---Display Details---", "---Network & Bluetooth---", "---CPU & Processor Details---", "---Phonebook Contacts---",
                "--- Files & Directory structure---", "Manufacturer=" + Build.MANUFACTURER, "Alan Turing", "holiday.jpg"}) {
            assertTrue(part, text.contains(part));
        }
        // No SMS text is shown, so the PDF must leave that section out.
        assertTrue(!text.contains("SMS Text Messages"));

        DialogFragment sheet = (DialogFragment) main.getFragmentManager().findFragmentByTag("Custom Bottom Sheet");
        // Open must give a viewer a read-granted content URI from the app's provider, and the
        // bytes read back through the content resolver must equal the saved file.
        sheet.getDialog().findViewById(R.id.open).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals("com.sendgroupsms.MobileInvestigationPRO.provider", open.getData().getAuthority());
        assertTrue((open.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), main.getContentResolver().openInputStream(open.getData()).readAllBytes());

        main.findViewById(R.id.btnsend).performClick();
        Device.waitFor(() -> sheet.getDialog() != null && sheet.getDialog().isShowing());
        sheet.getDialog().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals("Send PDF Using:", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The chooser's inner intent must stream the same URI that open used.
        assertEquals(open.getData(), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Robolectric now refuses intents that no activity resolves, so clickedOpen finds no PDF
        // viewer and must show the install toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        main.clickedOpen();
        assertEquals("Please Install Adobe Reader", ShadowToast.getTextOfLatestToast());
    }

    /**
     * MainActivity built straight from an intent holding only battery text, skipping FirstScreen,
     * for the rating tests.
     */
    static MainActivity report() {
        return Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("key", "Battery Level=50%")).setup().get();
    }

    @Test
    public void ratingPromptComesBackFromTheThirdOpenOrShare() throws Exception {
        Device.Contacts.install();
        MainActivity main = report();
        main.clickedOpen();
        main.clickedShare();
        // Open then share leaves the count at 2, so this return shows no rating dialog.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.bawesome));
        main.clickedOpen();
        assertEquals(3, main.getSharedPreferences("My Pref", 0).getInt("key", 0));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.blater).performClick();
        // The default of 3 makes this check fail if Later had removed the key rather than writing
        // 0.
        assertEquals(0, main.getSharedPreferences("My Pref", 0).getInt("key", 3));

        for (int i = 0; i < 3; i++) {
            main.clickedShare();
        }
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.bawesome).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.sendgroupsms.MobileInvestigationPRO",
                shadowOf(main).getNextStartedActivity().getDataString());
        assertEquals(4, main.getSharedPreferences("My Pref", 0).getInt("key", 0));

        // A fresh activity reads the same stored count.
        MainActivity again = report();
        again.clickedOpen();
        shadowOf(again).receiveResult(shadowOf(again).getNextStartedActivity(), Activity.RESULT_OK, null);
        assertEquals(4, again.getSharedPreferences("My Pref", 0).getInt("key", 0));
    }

    @Test
    public void ratingPromptReasonMailsSupport() throws Exception {
        Device.Contacts.install();
        MainActivity main = report();
        for (int i = 0; i < 3; i++) {
            main.clickedOpen();
        }
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.breason).performClick();
        Intent mail = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals(4, main.getSharedPreferences("My Pref", 0).getInt("key", 0));
    }
}
