/*
 * Runs a timed progress screen that counts from 1 to 100 at about 60 ms per step, cycles through a
 * fixed list of labels, and then opens MainActivity with the incoming "key" extra. Alongside it,
 * the screen shows StartApp banners while the stored stopads flag is true, a promotional panel
 * with email and browser links, and a close control that starts a one-time Play Billing purchase
 * to turn ads off. A background thread drives the counter and posts each step to the main thread
 * through a shared Handler, so both threads use the progressStatus and i fields. A successful or
 * already-owned purchase writes stopads=false to the MyPref preferences, and later reads of that
 * file see ads as off.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.ads.banner.Mrec;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives Play Billing purchase results through onPurchasesUpdated, because setupBillingClient
 * registers this activity as the listener on each client it builds.
 */
public class DisplayActivity3 extends Activity implements PurchasesUpdatedListener {
    String appname;
    Button contact, sendusemail;
    ProgressBar pb, pb1, pb2;
    /**
     * Counts from 0 to 100 on the background thread; the main thread reads it when each posted
     * step runs and sets it to 101 at completion, which also ends the background loop.
     */
    private int progressStatus = 0;
    SharedPreferences sharedPreferences;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it
     * update views on that thread.
     */
    private Handler handler = new Handler();
    TextView tv, tv1, processings;
    /**
     * Labels shown one per progress step; entries repeat, and the list holds 96 items, fewer than
     * the 100 steps.
     */
    ArrayList<String> aa = new ArrayList<String>();
    /**
     * Index of the next label in aa, advanced only inside the runnables posted to the main thread.
     */
    int i = 0;
    Intent intent;
    ImageView img;
    LinearLayout buynow;
    TextView bulksmssoftware;
    TextView bulksmssoftwaretext;
    ImageView bulksmssoftwareicon;
    LinearLayout personalad;
    /**
     * True means ads are shown; it is read from MyPref with a default of true, so a fresh install
     * shows ads until a purchase writes false.
     */
    boolean stopads;
    /**
     * Close control over the top banner; visible only while banner1 holds an ad, and tapping it
     * starts the ad-removal purchase.
     */
    LinearLayout cross;
    Banner banner1;
    Mrec banner2;
    /**
     * Replaced by a new client each time setupBillingClient runs; handlePurchase consumes through
     * whichever client was built last.
     */
    BillingClient mBillingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These ad settings are applied before setContentView inflates the Banner and Mrec views;
        // return ads, the splash ad and automatic interstitials are switched off.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();

        setContentView(R.layout.activity_display3);


        processings = findViewById(R.id.processings);
        sharedPreferences = getSharedPreferences("MyPref",
                MODE_PRIVATE);
        stopads = sharedPreferences.getBoolean("stopads", true);

        appname = getResources().getString(R.string.app_name);
        contact = findViewById(R.id.buttonContact);
        sendusemail = findViewById(R.id.buttonEmail);
        buynow = findViewById(R.id.buynow);
        bulksmssoftware = findViewById(R.id.bulksmssoftware);
        bulksmssoftwaretext = findViewById(R.id.bulksmssoftwaretext);
        bulksmssoftwareicon = findViewById(R.id.bulksmssoftwareicon);
        personalad = findViewById(R.id.personalad);
        // The personal ad panel and the close control start hidden; the close control appears only
        // after banner1 loads an ad.
        personalad.setVisibility(View.GONE);
        banner1 = findViewById(R.id.banner1);
        banner2 = findViewById(R.id.banner2);
        cross = findViewById(R.id.cross);
        cross.setVisibility(View.GONE);

        // Listeners are attached only when ads are on; with stopads false the banners keep
        // whatever visibility the layout gives them.
        if (stopads) {
            banner1.setBannerListener(new BannerListener() {
                public void onReceiveAd(View view) {
                    // A loaded top banner also reveals the close control so the user can buy ad
                    // removal.
                    banner1.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);
                }

                // Hiding the close control together with the failed banner keeps the purchase
                // entry tied to a visible ad.
                public void onFailedToReceiveAd(View view) {
                    banner1.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                }

                public void onClick(View view) {

                }

                public void onImpression(View view) {

                }
            });

            banner2.setBannerListener(new BannerListener() {
                public void onReceiveAd(View view) {
                    // The Mrec banner has no close control; only its own visibility follows the
                    // load result.
                    banner2.setVisibility(View.VISIBLE);
                }

                public void onFailedToReceiveAd(View view) {
                    banner2.setVisibility(View.GONE);
                }

                public void onClick(View view) {

                }

                public void onImpression(View view) {

                }
            });
        }


        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from starting the billing connection is caught and ignored, so
                    // the tap has no visible effect in that case.
                    setupBillingClient("stop.ads");
                } catch (Exception activityNotFoundException) {
                }
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a bare mailto: URI limits the chooser to email apps;
                // recipient, subject and body come from the extras, and the subject and body name
                // the app from R.string.app_name.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@labelsoft.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: " + appname);
                intent.putExtra(Intent.EXTRA_TEXT, "Dear LabelSoft Team\n" + "I read about LabelSoft Barcode Label software from " + appname + " and I have following Query:");
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    // If startActivity throws ActivityNotFoundException, the user gets a short
                    // toast instead of the chooser.
                    Toast.makeText(DisplayActivity3.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        sendusemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a promotional email whose body is the six text blocks below joined in
                // order, with the blank-line separators carried inside each block.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:"));  // only email apps should handle this
                String uriText = "";
                intent.putExtra(Intent.EXTRA_EMAIL, uriText);
                intent.putExtra(Intent.EXTRA_SUBJECT, "How to Generate Barcode Labels using LabelSoft Barcode Software");

                String intro = "LabelSoft Barcode Software has all type of popular Barcode fonts, Major Stationary and Labels templates support. It is suitable for Barcode requirements for any type of Businesses and requirements. LabelSoft Barcode Software has maximum compatibility features for international formats.\n \n";
                String features = "Besides this, LabelSoft Barcode software has a number of Process automation features such as Batch Processing, Excel data Import features, Exports generated barcodes to various image formats and PDF etc and a number of other automation and designing features as per various industry needs. Software has no such limitations and works with all type of printers including Laser Printers, thermal printers and inkjet printers etc.\n \n";
                String orderIntro = "You can order LabelSoft Barcode Label Maker Software online from:\n \n";
                String orderLink = "http://www.labelsoft.example/order-online.html\n \n";
                String payment = "You can choose any transaction currency on order form. Once your transaction is completed, you'll get FULL version download link instantly. You can find all Payment options on order from such as Credit Cards/PayPal/Bank Transfers/FAX etc.\n \n";
                String support = "If you require any further assistance, please feel free to contact support team at: support@labelsoft.example";
                String str = intro + features + orderIntro + orderLink + payment + support;

                intent.putExtra(Intent.EXTRA_TEXT, str);
                startActivity(Intent.createChooser(intent, "send mail"));

            }
        });

        buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the product website in whatever app handles an http view intent.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.labelsoft.example/"));
                startActivity(intent);
            }
        });

        // The promotional panel's title, description and icon are set in code rather than in the
        // layout.
        bulksmssoftware.setText("LabelSoft Barcode Label Maker Software");
        bulksmssoftwaretext.setText("All type of Barcode fonts for any type of requirements and Businesses.\n \n" + "This software has all type of supported Barcode fonts, Major Stationary and Labels templates, and is suitable for Barcode requirements for any type of Businesses and requirements with maximum international formats compatibility features. Software has a number of Process automation features such as Batch Processing, Excel data Import features, Exports generated barcodes to various image formats and PDF etc and a number of other automation and designing features as per various industry needs.");
        bulksmssoftwareicon.setImageResource(R.drawable.barcode_pkg);
        // pb, pb1 and pb2 all follow the same progressStatus; pb2 is hidden once the count reaches
        // 100.
        pb = findViewById(R.id.pb);
        pb1 = findViewById(R.id.myProgress);
        pb2 = findViewById(R.id.myProgress1);
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv2);
        img = findViewById(R.id.image_cross1);
        // Filled in this exact order; when steps run one by one, step n shows aa.get(n-1).
        aa.add("Display Info");
        aa.add("Bluetooth Info");
        aa.add("Sim Info");
        aa.add("Contact Info");
        aa.add("Folder Info");
        aa.add("Device Info");
        aa.add("CPU Info");
        aa.add("Get SIM Number ");
        aa.add("Gmail");
        aa.add("manufacture");
        aa.add("Availble Space");
        aa.add("Ram");
        aa.add("Display Name");
        aa.add("Resolution");
        aa.add("Sensor Info");
        aa.add("IP Address Info");
        aa.add("Density Info");
        aa.add("Board Info");
        aa.add("Brand Info");
        aa.add("CPU Info");
        aa.add("Radio Info");
        aa.add("Time Info");
        aa.add("Type Info");
        aa.add("User Info");
        aa.add("Tags Info");
        aa.add("Version Code Info");
        aa.add("Versions Release Info");
        aa.add("Retrieve Contact Info");
        aa.add("Display Info");
        aa.add("Bluetooth Info");
        aa.add("Sim Info");
        aa.add("Contact Info");
        aa.add("Sms Info");
        aa.add("Folder Info");
        aa.add("Device Info");
        aa.add("CPU Info");
        aa.add("Get SIM Number ");
        aa.add("Gmail");
        aa.add("manufacture");
        aa.add("Availble Space");
        aa.add("Ram");
        aa.add("Display Name");
        aa.add("Resolution");
        aa.add("Sensor Info");
        aa.add("IP Address Info");
        aa.add("Density Info");
        aa.add("Board Info");
        aa.add("Brand Info");
        aa.add("CPU Info");
        aa.add("Radio Info");
        aa.add("Time Info");
        aa.add("Type Info");
        aa.add("User Info");
        aa.add("Tags Info");
        aa.add("Version Code Info");
        aa.add("Versions Release Info");
        aa.add("Retrieve Contact Info");
        aa.add("Display Info");
        aa.add("Bluetooth Info");
        aa.add("Sim Info");
        aa.add("Contact Info");
        aa.add("Folder Info");
        aa.add("Device Info");
        aa.add("CPU Info");
        aa.add("Get SIM Number ");
        aa.add("Gmail");

        aa.add("manufacture");
        aa.add("Availble Space");
        aa.add("Ram");
        aa.add("Display Name");
        aa.add("Resolution");
        aa.add("Sensor Info");
        aa.add("IP Address Info");
        aa.add("Density Info");
        aa.add("Board Info");
        aa.add("Brand Info");
        aa.add("CPU Info");
        aa.add("Radio Info");
        aa.add("Time Info");
        aa.add("Type Info");
        aa.add("User Info");
        aa.add("Tags Info");
        aa.add("Version Code Info");
        aa.add("Versions Release Info");
        aa.add("Retrieve Contact Info");
        aa.add("Get SIM Number ");
        aa.add("Gmail");
        aa.add("manufacture");
        aa.add("Availble Space");
        aa.add("Ram");
        aa.add("Display Name");
        aa.add("Resolution");
        aa.add("Sensor Info");
        aa.add("IP Address Info");
        aa.add("Density Info");
        aa.add("Board Info");

        // Reset before the thread starts so each onCreate counts from 1.
        progressStatus = 0;
        // Advance the progress display from a background thread
        new Thread(new Runnable() {
            public void run() {
                // Each pass adds 1 and sleeps 60 ms, so the 100 steps take about 6 seconds; the
                // loop also stops once the main thread has set 101.
                while (progressStatus < 100) {
                    progressStatus += 1;

                    // Update the progress bar and display the
                    //current value in the text view
                    try {
                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The posted runnable reads progressStatus when it runs, not when it was
                    // posted, so if posts queue up, several may show the same later value.
                    handler.post(new Runnable() {
                        public void run() {
                            pb.setProgress(progressStatus);
                            pb2.setProgress(progressStatus);
                            // False only once progressStatus is 101, so the percent text stops at
                            // 100%.
                            if (progressStatus < 101) {
                                tv.setText(progressStatus + "%");
                            }
                            pb1.setProgress(progressStatus);
                            try {
                                // For example, step 1 shows "Currently Processing" plus aa.get(0);
                                // after the 96th label, get throws IndexOutOfBoundsException, the
                                // catch logs it, i is not advanced and the last label stays on
                                // screen.
                                tv1.setText("Currently Processing \n" + aa.get(i));
                                i++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Runs once: setting progressStatus to 101 right after means later
                            // queued runnables fail this check, and the background loop ends.
                            if (progressStatus == 100) {
                                processings.setText("Completed");
                                pb2.setVisibility(View.GONE);
                                progressStatus = 101;
                                // A screen the user has already left starts no report.
                                if (isFinishing()) {
                                    return;
                                }
                                // Passes the "key" string this activity was started with straight
                                // on to MainActivity.
                                Intent mIntent = new Intent(DisplayActivity3.this, MainActivity.class);
                                mIntent.putExtra("key", getIntent().getExtras().getString("key"));
                                startActivity(mIntent);
                            }
                        }
                    });


                }

            }
        }).start();

    }

    /**
     * Any pause finishes the activity, so leaving the screen ends it, and the isFinishing check in
     * the progress runnable then blocks the MainActivity launch.
     */
    @Override
    protected void onPause() {
        super.onPause();
        finish();
    }

    /**
     * Builds a fresh client, connects, looks up the given in-app product and opens the purchase
     * sheet for it; nothing is shown if the lookup fails, and the purchase outcome arrives later
     * in onPurchasesUpdated.
     */
    private void setupBillingClient(final String skuID) {
        mBillingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)
                .build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // The setup result is not checked here; the lookup reports failure through its own
                // BillingResult, which the listener below checks.
                List<String> skuList = new ArrayList<>();
                skuList.add(skuID);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // Process the result.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                    // Only the first SkuDetails is used, matching the single id
                                    // placed in skuList.
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                            .setSkuDetails(skuDetailsList.get(0))
                                            .build();
                                    mBillingClient.launchBillingFlow(DisplayActivity3.this, billingFlowParams);
                                }
                            }
                        });
            }

            // A dropped connection is not retried here; the next tap on the close control builds a
            // new client.
            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * In Play Billing, code 0 is OK, 1 is USER_CANCELED and 7 is ITEM_ALREADY_OWNED; OK and
     * already-owned both turn ads off, while cancel and any other code change nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        // On success the flag is written before the screen is replaced by FirstScreen, so the new
        // screen sees stopads false in MyPref.
        if (responseCode == 0) {
            if (stopads) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("stopads", false);
                editor.apply();
                stopads = false;
            }
            finish();
            startActivity(new Intent(this, FirstScreen.class));
            // Each returned purchase is passed to handlePurchase, which consumes the completed
            // ones.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode != 1) {
            // An already-owned product means an earlier purchase went through, so ads are turned
            // off without leaving this screen.
            if (responseCode == 7) {
                if (stopads) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("stopads", false);
                    editor.apply();
                    stopads = false;
                }
            }
        }
    }

    void handlePurchase(Purchase purchase) {
        // Pending purchases, which enablePendingPurchases allows, are skipped here; only completed
        // ones are consumed.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // Grant entitlement to the user.
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            // Logs the billing debug message whatever the consume outcome.
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Log.i("ContentValues", billingResult.getDebugMessage());
                    // The write is guarded by stopads, so the preference is written at most once
                    // while the field is still true.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (stopads) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            editor.putBoolean("stopads", false);
                            editor.apply();
                            stopads = false;
                        }
                    }
                }
            };

            // Consuming makes the in-app product purchasable again, so a later purchase of the
            // same id can report OK instead of ITEM_ALREADY_OWNED.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
}
