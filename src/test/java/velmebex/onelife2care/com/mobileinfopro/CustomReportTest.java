/*
 * Runs a custom report end to end. It ticks a chosen set of the nine section boxes in CustomField,
 * lets CustomIvestigation fill its views, and saves the PDF. It then checks that each section's
 * row is shown, and its header is in the PDF, exactly when its box was ticked, and that Open
 * serves the same bytes through a content URI. Two runs split the sections, the second with a
 * phone book and an SMS inbox.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CustomReportTest {
    /**
     * The order matches checkBox1 to checkBox9 and ll1 to ll9, so boxes[i] decides HEADERS[i].
     */
    static final String[] HEADERS = {"---System Information---", "---SIM Card Information---", "---Device Information---",
            "---Display Details---", "---Network & Bluetooth---", "---CPU & Processor Details---", "---Phonebook Contacts---",
            "---SMS Text Messages---", "--- Files & Directory structure---"};

    /** Picks the boxes in CustomField, as FirstScreen opens it, and saves the custom report. */
    static String report(boolean[] boxes, int filled) throws Exception {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        first.findViewById(R.id.customreport).performClick();
        CustomField field = Robolectric.buildActivity(CustomField.class, Device.waitForStart(CustomField.class)).setup().get();
        assertEquals(View.GONE, field.findViewById(R.id.personalad).getVisibility());
        assertEquals(View.GONE, field.findViewById(R.id.checkBox8).getVisibility());
        // Checks the starting defaults before the loop overwrites them; the boxes are static
        // fields of CustomField.
        assertTrue(CustomField.checkBox1.isChecked() && CustomField.checkBox5.isChecked() && !CustomField.checkBox6.isChecked());
        // Boxes are looked up by name, checkBox1 to checkBox9, so boxes must hold nine values.
        for (int i = 0; i < boxes.length; i++) {
            ((CheckBox) field.findViewById(field.getResources().getIdentifier("checkBox" + (i + 1), "id", field.getPackageName()))).setChecked(boxes[i]);
        }
        field.findViewById(R.id.getinfo).performClick();
        CustomIvestigation custom = Robolectric.buildActivity(CustomIvestigation.class, Device.waitForStart(CustomIvestigation.class)).setup().get();
        // The caller names a view that its ticked sections fill, so text appearing there shows the
        // screen has gathered its data.
        TextView shown = custom.findViewById(filled);
        Device.waitFor(() -> shown.getText().length() > 0);
        // The ninth box is the files section; with it unticked, no dialog may be showing.
        if (!boxes[8]) {
            assertFalse(custom.alertDialog.isShowing());
        }
        int[] rows = {R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(boxes[i] ? View.VISIBLE : View.GONE, custom.findViewById(rows[i]).getVisibility());
        }
        custom.findViewById(R.id.btnsend).performClick();
        // The PDF is read only once the bottom sheet with this tag is present.
        Device.waitFor(() -> custom.getFragmentManager().findFragmentByTag("Custom Bottom Sheet") != null);
        File pdf = new File(custom.getExternalFilesDir("Documents"), "Reports/" + FirstScreen.pdfname);
        String text = Device.pdfText(pdf);
        for (int i = 0; i < HEADERS.length; i++) {
            // The header doubles as the assertion message, so a failure names the section.
            assertEquals(HEADERS[i], boxes[i], text.contains(HEADERS[i]));
        }
        ((DialogFragment) custom.getFragmentManager().findFragmentByTag("Custom Bottom Sheet")).getDialog().findViewById(R.id.open).performClick();
        Intent open = shadowOf(custom).getNextStartedActivity();
        assertEquals("application/pdf", open.getType());
        // Reading the opened URI through the content resolver must give exactly the bytes of the
        // saved file.
        assertArrayEquals(Files.readAllBytes(pdf.toPath()), custom.getContentResolver().openInputStream(open.getData()).readAllBytes());
        return text;
    }

    @Test
    public void checkedSectionsAreTheOnesShownAndSaved() throws Exception {
        Device.Contacts.install();
        Device.Contacts.add(1, "Grace Hopper", Phone.CONTENT_ITEM_TYPE, "555-0199", Phone.TYPE_MOBILE);
        String first = report(new boolean[]{true, true, true, true, true, false, false, false, false}, R.id.sysinfo);
        assertFalse(first.contains("Grace Hopper"));
        assertTrue(first, first.contains("CpuInfo : processor"));
        // The SMS provider is installed only before the second report, since the first has no SMS
        // section ticked.
        Device.Sms.install();
        Device.Sms.messages.add(new Object[]{"555-0142", "Meet at noon"});
        String second = report(new boolean[]{false, false, false, false, false, true, true, true, true}, R.id.contactinfo);
        assertTrue(second.contains("Grace Hopper"));
        assertTrue(second, second.contains("555-0142") && second.contains("Meet at noon"));
        // Lines from the now unticked sections must be absent.
        assertFalse(second.contains("Manufacturer="));
    }
}
