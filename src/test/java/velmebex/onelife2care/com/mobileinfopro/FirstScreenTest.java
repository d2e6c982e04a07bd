/*
 * Checks under Robolectric that FirstScreen's four entries each start their screen. After a sticky
 * battery broadcast, the report entries must also pass the battery text under "key" and set
 * FirstScreen.pdfname to a timestamped name ending in their extension, while About does neither.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FirstScreenTest {

    @Test
    public void eachEntryOpensItsScreenWithWhatItReads() {
        // Level 40 of scale 50 must read as 80%, so the percentage is taken against the scale
        // rather than copied from the level.
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 40).putExtra(BatteryManager.EXTRA_SCALE, 50)
                .putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING);
        FirstScreen screen = Robolectric.buildActivity(FirstScreen.class).setup().get();
        screen.sendStickyBroadcast(battery);
        Object[][] entries = {{R.id.fullreport, DisplayActivity3.class, ".pdf"}, {R.id.customreport, CustomField.class, ".pdf"},
                {R.id.contactexcel, DisplayActivity.class, ".xls"}, {R.id.about, About.class, null}};
        for (Object[] entry : entries) {
            // Cleared before every click so that a name left by an earlier entry cannot pass
            // About's null check.
            FirstScreen.pdfname = null;
            screen.findViewById((Integer) entry[0]).performClick();
            Intent started = shadowOf(screen).getNextStartedActivity();
            assertEquals(((Class<?>) entry[1]).getName(), started.getComponent().getClassName());
            if (entry[2] == null) {
                assertNull(started.getStringExtra("key"));
                assertNull(FirstScreen.pdfname);
            } else {
                assertEquals("Battery Level=80%\nBattery Health=Good\nBattery Status=Charging", started.getStringExtra("key"));
                // The name must end in eight digits, an underscore, six digits and the entry's
                // extension, whose dot is escaped.
                assertTrue(FirstScreen.pdfname, FirstScreen.pdfname.matches(".*\\d{8}_\\d{6}\\" + entry[2]));
            }
        }
    }
}
