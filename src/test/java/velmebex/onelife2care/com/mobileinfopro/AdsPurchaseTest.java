/*
 * Drives the remove-ads cross on the report screens against a billing client whose purchase answer
 * the test sets. Whether ads stay on is read from the stopads preference. A cancelled purchase
 * changes nothing. On CustomField, OK turns ads off, finishes the screen and returns to
 * FirstScreen. An already owned item turns ads off while the screen stays open.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsPurchaseTest {

    /**
     * Runs after each test so the next one starts with a cancelled, unpaid answer.
     */
    @After
    public void storeAnswersUnpaidAgain() {
        BillingClient.setPurchaseAnswer(BillingResponseCode.USER_CANCELED);
    }

    static boolean adsOn() {
        // A missing preference reads as true, so a cleared store counts as ads on; false means ads
        // were bought.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).getBoolean("stopads", true);
    }

    static <T extends Activity> T withAd(Class<T> screen) throws InterruptedException {
        // The key extra imitates the battery text that FirstScreen passes to report screens.
        T activity = Robolectric.buildActivity(screen, new Intent().putExtra("key", "Battery Level=50%")).setup().get();
        Device.waitFor(() -> activity.findViewById(R.id.cross).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.banner1).getVisibility());
        return activity;
    }

    @Test
    public void crossBuysTheEndOfAdsOnlyWhenPaid() throws Exception {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        first.findViewById(R.id.customreport).performClick();
        Intent toField = Device.waitForStart(CustomField.class);
        CustomField field = Robolectric.buildActivity(CustomField.class, toField).setup().get();
        Device.waitFor(() -> field.findViewById(R.id.cross).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, field.findViewById(R.id.banner2).getVisibility());

        field.findViewById(R.id.cross).performClick();
        assertTrue(adsOn());
        assertFalse(field.isFinishing());
        assertNull(shadowOf(field).getNextStartedActivity());

        // With OK, the next tap is a completed purchase: it is consumed, as the log line shows,
        // and the user is sent back to FirstScreen.
        BillingClient.setPurchaseAnswer(BillingResponseCode.OK);
        field.findViewById(R.id.cross).performClick();
        assertFalse(adsOn());
        assertTrue(field.isFinishing());
        assertEquals(FirstScreen.class.getName(), shadowOf(field).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("ContentValues").stream().anyMatch(log -> log.msg.startsWith("consumed stop.ads")));

        // Reusing the earlier intent makes the new screen read the stored preference. Idling the
        // looper once is enough to see all three ad views hidden.
        CustomField again = Robolectric.buildActivity(CustomField.class, toField).setup().get();
        Device.waitFor(() -> true);
        assertEquals(View.GONE, again.findViewById(R.id.banner1).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.banner2).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.cross).getVisibility());
    }

    @Test
    public void alreadyOwnedEndsAdsAndCancelledChangesNothing() throws Exception {
        // The contacts provider is installed so each screen has a phone book to read. The
        // preference is cleared so each screen starts with ads on.
        for (Class<? extends Activity> screen : new Class[]{DisplayActivity3.class, DisplayActivity.class}) {
            Device.Contacts.install();
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0).edit().clear().commit();
            Activity activity = withAd(screen);
            activity.findViewById(R.id.cross).performClick();
            assertTrue(adsOn());
            BillingClient.setPurchaseAnswer(BillingResponseCode.ITEM_ALREADY_OWNED);
            activity.findViewById(R.id.cross).performClick();
            assertFalse(adsOn());
            assertFalse(activity.isFinishing());
            // Reset inside the loop because the after-method runs only once the whole method ends,
            // and the second screen must start unpaid.
            BillingClient.setPurchaseAnswer(BillingResponseCode.USER_CANCELED);
        }
    }
}
