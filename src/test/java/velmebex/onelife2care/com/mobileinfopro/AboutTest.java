/*
 * Walks from FirstScreen to About and then to technical support. On About it checks the banner,
 * the title, the hidden video link and the underlined mail link, plus the intents started by the
 * mail and website links. It then checks that TechnicianActivity refuses an empty problem but
 * mails a typed one.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    @Test
    public void linksAndTechnicalSupport() throws Exception {
        FirstScreen first = Robolectric.buildActivity(FirstScreen.class).setup().get();
        first.findViewById(R.id.about).performClick();
        // waitForStart drains the started intents until About's appears, and that intent builds
        // the screen just as the app launched it.
        About about = Robolectric.buildActivity(About.class, Device.waitForStart(About.class)).setup().get();
        // Waiting until the banner is visible lets the screen's setup work finish before any check
        // runs.
        Device.waitFor(() -> about.findViewById(R.id.banner1).getVisibility() == View.VISIBLE);
        assertEquals("Mobile Info Pro", about.getTitle().toString());
        assertEquals(View.GONE, about.findViewById(R.id.youtube).getVisibility());
        TextView mail = about.findViewById(R.id.mail);
        // Exactly one underline span must cover the mail text.
        assertEquals(1, ((Spanned) mail.getText()).getSpans(0, mail.length(), UnderlineSpan.class).length);

        mail.performClick();
        // The mail link goes through a chooser, so the title and the wrapped email intent are read
        // out of the chooser's extras.
        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals("Send mail...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"support@appmaker.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("User Enquiry from App: Mobile Info Pro", email.getStringExtra(Intent.EXTRA_SUBJECT));
        about.findViewById(R.id.website).performClick();
        assertEquals("http://www.appmaker.example", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.techsupport).performClick();
        // Tapping technical support finishes About as well as starting TechnicianActivity.
        assertTrue(about.isFinishing());
        TechnicianActivity technician = Robolectric.buildActivity(TechnicianActivity.class, Device.waitForStart(TechnicianActivity.class)).setup().get();
        technician.findViewById(R.id.send).performClick();
        // A blank problem only raises the toast; no intent is started.
        assertEquals("Please write your problem", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(technician).getNextStartedActivity());
        ((EditText) technician.findViewById(R.id.problem)).setText("The report shows no contacts");
        technician.findViewById(R.id.send).performClick();
        // The support mail also arrives wrapped in a chooser, so the email intent is taken from
        // its extras.
        Intent support = shadowOf(technician).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, support.getAction());
        assertArrayEquals(new String[]{"support@appmaker.example"}, support.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("The report shows no contacts", support.getStringExtra(Intent.EXTRA_TEXT));
    }
}
