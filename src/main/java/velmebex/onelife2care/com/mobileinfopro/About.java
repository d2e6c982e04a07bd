/*
 * Shows the About screen. It starts the ad SDK with return ads, the splash and automatic
 * interstitials switched off, then styles the support email and website text and wires clicks to a
 * mail chooser, a browser, the technician screen and a hidden video link. The MREC banner gets a
 * listener only when the stopads preference is true, so it shows when an ad arrives and hides when
 * loading fails.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

public class About extends AppCompatActivity {

    SharedPreferences sharedPreferences;
    boolean noti;
    public TextView mail, website;
    String appname;
    public static Bitmap bitmapTexr;
    SharedPreferences sharedpreferences;
    ImageView youtube;
    Intent i, intent;
    Mrec banner1;
    Button technician;
    static Boolean check;

    Boolean stopads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Return ads, the splash and automatic interstitials are turned off right after init,
        // which leaves the layout's banner as the only ad this screen sets up.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_about);
        setTitle("About Us");
        technician = findViewById(R.id.techsupport);
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // noti defaults to true when the key was never written; the video link click sets it to
        // false.
        noti = sharedPreferences.getBoolean("noti", true);
        youtube = findViewById(R.id.youtube);
        // The video link starts hidden, so its click handler runs only if the view is made visible
        // again.
        youtube.setVisibility(View.GONE);
        youtube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // apply() updates the in-memory preferences at once and writes to disk in the
                // background, so later reads see noti as false.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("noti", false);
                editor.apply();
                Uri uriUrl = Uri.parse("https://www.youtube.com/ExampleChannel");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivityForResult(launchBrowser, 1);

            }
        });

        technician.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(About.this, TechnicianActivity.class);
                startActivity(intent);
                // finish() removes About from the back stack, so Back from the technician screen
                // does not return here.
                finish();
            }
        });
        // Replaces the "About Us" title set above with the app name from resources.
        setTitle(getResources().getString(R.string.app_name));

        mail = findViewById(R.id.mail);
        website = findViewById(R.id.website);

        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);

        // stopads defaults to true when unset, which turns on the banner listener below.
        stopads = sharedPreferences.getBoolean("stopads", true);

        banner1 = findViewById(R.id.banner1);
        // When stopads is false no listener is attached, and the banner keeps whatever visibility
        // the layout gives it.
        if (stopads) {
            // The banner is shown only once an ad is received and is hidden when loading fails, so
            // no empty slot remains; clicks and impressions are ignored.
            banner1.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    banner1.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    banner1.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View view) {

                }

                @Override
                public void onImpression(View view) {

                }
            });

        }
        // Underline, bold and italic spans each cover the whole text, so the address looks like a
        // link; the website text below gets the same styling.
        SpannableString mailId = new SpannableString("Support@AppMaker.example");
        mailId.setSpan(new UnderlineSpan(), 0, mailId.length(), 0);
        mailId.setSpan(new StyleSpan(Typeface.BOLD), 0, mailId.length(), 0);
        mailId.setSpan(new StyleSpan(Typeface.ITALIC), 0, mailId.length(), 0);
        mail.setText(mailId);
        SpannableString website1 = new SpannableString("http://www.AppMaker.example");
        website1.setSpan(new UnderlineSpan(), 0, website1.length(), 0);
        website1.setSpan(new StyleSpan(Typeface.BOLD), 0, website1.length(), 0);
        website1.setSpan(new StyleSpan(Typeface.ITALIC), 0, website1.length(), 0);
        website.setText(website1);
        SharedPreferences prefs2 = getSharedPreferences("userprefs", MODE_PRIVATE);
        int checkAds = prefs2.getInt("key", 0);
        website.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click opens a fixed lowercase URL, not the text shown in the view.
                Uri uriUrl = Uri.parse("http://www.appmaker.example");
                Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
                startActivity(launchBrowser);
            }
        });

        mail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Recipient, subject and body are passed as extras, and the app name from
                // resources is filled into both the subject and the body.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: " + getResources().getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Dear AppMaker.example Technical Support\nI downloaded your App " + getResources().getString(R.string.app_name) + " and have following Query:");
                // If no app can handle the chooser intent, the ActivityNotFoundException is caught
                // and a short toast is shown instead of a crash.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));

                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(getApplicationContext(), "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
