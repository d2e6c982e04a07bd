/*
 * Shows a promotional screen for a desktop bulk-messaging product, with preset checkboxes, contact
 * and info mail actions, an order link and a button that forwards to the next screen. Two StartApp
 * banners are wired to show or hide themselves only while the stored "stopads" flag is true.
 * Tapping the cross starts the billing path: setupBillingClient connects, queries the "stop.ads"
 * in-app item and launches the purchase flow. The result comes back to onPurchasesUpdated, which
 * clears the flag, restarts at FirstScreen and passes each purchase to handlePurchase to be
 * consumed. The stopads field and its "MyPref" preference are kept in step at every point where
 * the flag is cleared.
 */
package velmebex.onelife2care.com.mobileinfopro;

import static android.content.ContentValues.TAG;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class CustomField extends AppCompatActivity implements PurchasesUpdatedListener {
    /**
     * The lint suppression covers views held in static fields, which are shared by every instance
     * of this class rather than owned by one activity; each onCreate overwrites them with the
     * newest layout's views.
     */
    @SuppressLint("StaticFieldLeak")
    public static CheckBox checkBox1, checkBox2, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7, checkBox8, checkBox9;
    Intent intent;
    Button contact, sendusemail, getinfo;
    SharedPreferences sharedPreferences;
    LinearLayout buynow, personalad, cross;
    TextView bulksmssoftware, bulksmssoftwaretext;
    BillingClient mBillingClient;
    Banner banner1;
    Mrec banner2;
    String appname;
    ImageView bulksmssoftwareicon;
    /**
     * This is true while ads should still be shown. It is loaded from "MyPref" with a default of
     * true, so a fresh install shows ads until a purchase sets it to false.
     */
    boolean stopads;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK is set up before setContentView so it is ready when the layout inflates the
        // banner views. Return ads, splash and automatic interstitials are switched off, which
        // leaves only the two banners below.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_custom_field);
        sharedPreferences = getSharedPreferences("MyPref", Context.MODE_PRIVATE);
        // The flag is read once here; later changes are written both to this field and to the
        // preference so the two never disagree.
        stopads = sharedPreferences.getBoolean("stopads", true);
        appname = getResources().getString(R.string.app_name);
        checkBox1 = findViewById(R.id.checkBox1);
        checkBox2 = findViewById(R.id.checkBox2);
        checkBox3 = findViewById(R.id.checkBox3);
        checkBox4 = findViewById(R.id.checkBox4);
        checkBox5 = findViewById(R.id.checkBox5);
        checkBox6 = findViewById(R.id.checkBox6);
        checkBox7 = findViewById(R.id.checkBox7);
        checkBox8 = findViewById(R.id.checkBox8);
        checkBox9 = findViewById(R.id.checkBox9);
        contact = findViewById(R.id.buttonContact);
        sendusemail = findViewById(R.id.buttonEmail);
        buynow = findViewById(R.id.buynow);
        bulksmssoftware = findViewById(R.id.bulksmssoftware);
        bulksmssoftwaretext = findViewById(R.id.bulksmssoftwaretext);
        bulksmssoftwareicon = findViewById(R.id.bulksmssoftwareicon);
        personalad = findViewById(R.id.personalad);
        banner1 = findViewById(R.id.banner1);
        banner2 = findViewById(R.id.banner2);
        cross = findViewById(R.id.cross);
        // The personal ad block and the cross start hidden. The cross only appears after banner1
        // actually receives an ad, so the purchase button cannot be tapped while no ad is showing.
        personalad.setVisibility(View.GONE);
        cross.setVisibility(View.GONE);
        // The listeners are only attached while ads are on. After a purchase the next onCreate
        // skips this block, so nothing here makes the banners or the cross visible.
        if (stopads) {
            banner1.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    // The cross appears together with the first banner because it is the control
                    // for removing that ad.
                    banner1.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);
                }

                @Override
                public void onClick(View view) {

                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    // On a failed load the banner and its cross are both hidden, so no empty slot
                    // or unusable button is left on screen.
                    banner1.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                }

                @Override
                public void onImpression(View view) {

                }
            });
            banner2.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    // The second banner has no cross of its own; it is shown or hidden purely by
                    // its load result.
                    banner2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onClick(View view) {

                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    banner2.setVisibility(View.GONE);
                }

                @Override
                public void onImpression(View view) {

                }
            });
        }
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Any exception from building or connecting the billing client is swallowed,
                    // so a tap on the cross never crashes the screen; at worst nothing happens.
                    setupBillingClient("stop.ads");
                } catch (Exception ignored) {
                }
            }
        });
        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a bare "mailto:" URI limits the chooser to mail apps.
                // Recipient, subject and body come from the extras below, and the subject includes
                // the app name from resources.
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@bulktexting.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: " + appname);
                intent.putExtra(Intent.EXTRA_TEXT, "Dear bulktexting.example Team\n" + "I read about DRPU Bulk SMS software from " + appname + " and I have following Query:");
                try {
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(CustomField.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        sendusemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is a fixed body text for the info mail. The user's mail app opens with it
                // prefilled, and nothing is sent until the user sends it.
                String message = "DRPU Bulk SMS Software works the same way as you are sending messages from your Phone. You can send " +
                        "messages to any type of mobile device. Software can be used from anywhere and you can send messages to any " +
                        "location.\n \n" +
                        "DRPU Bulk SMS software also support Excel (XLS, XLSX) import, text file import, copy-paste as well as manual input " +
                        "for mobile Numbers and SMS Texts data entry. Besides this software also has many excel based advanced features. " +
                        "You can use dynamic SMS feature of DRPU Bulk SMS software that picks names and other personalized details " +
                        "automatically from your excel and sends personalized SMS to each recipients.\n \n" +
                        "Software is available for Windows as well as for Mac based computers. Here are the steps for sending SMS using " +
                        "DRPU Bulk SMS Software:\n \n" +
                        "1.       Download DRPU Bulk SMS Software in your computer,\n" +
                        "2.       Connect your mobile Device using USB Cable,\n" +
                        "3.       Run DRPU Bulk SMS Software and select your mobile Device,\n" +
                        "4.       Enter Mobile numbers from Excel or TEXT File or Copy Paste or Manually and Send SMS.\n \n" +
                        "Product’s Price written on website is one time charge. Once installed, software never expires. You can order DRPU " +
                        "Bulk SMS Software from following website:\n \n" +
                        "http://www.bulktexting.example\n \n" +
                        "You can choose any transaction currency on order form. Once your transaction is completed, you'll get FULL version " +
                        "download link instantly. You can find all Payment option on order from.\n \n" +
                        "If you require any further assistance, please feel free to Support team at: support@bulktexting.example\n \n" +
                        "Regards";
                intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                intent.putExtra(Intent.EXTRA_EMAIL, "");
                intent.putExtra(Intent.EXTRA_SUBJECT, "How to send SMS using DRPU Bulk SMS Software");
                intent.putExtra(Intent.EXTRA_TEXT, message);
                startActivity(Intent.createChooser(intent, "send mail"));
            }
        });
        buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The order page opens in whatever app handles ACTION_VIEW for an http URI; if
                    // none exists, a toast is shown instead.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.bulktexting.example/order.html"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(CustomField.this, "There is no browser installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        bulksmssoftware.setText("DRPU Bulk SMS Software");
        bulksmssoftwaretext.setText("Send Mobile Text SMS from your Computer to any mobile device at any location. " +
                "DRPU Bulk SMS Software sends bulk SMS from your computer and supports all type of Android phones, " +
                "Multiple Mobile Devices as well as USB Modems for SMS sending. Software has all major business " +
                "enabled features such as Personalized Dynamic messages (from Excel import, Text files and copy-paste/manual user inputs), " +
                "Unicode as well as English characters support, capabilities of sending Flash/Notification messages.");
        bulksmssoftwareicon.setImageResource(R.drawable.sms_pkg_offer);
        // The first five checkboxes start checked, checkbox8 is hidden, and checkbox6, 7 and 9
        // keep their layout defaults.
        checkBox1.setChecked(true);
        checkBox2.setChecked(true);
        checkBox3.setChecked(true);
        checkBox4.setChecked(true);
        checkBox5.setChecked(true);
        checkBox8.setVisibility(View.GONE);
        getinfo = findViewById(R.id.getinfo);
        getinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "key" string extra from the intent that opened this screen is passed
                // unchanged to CustomIvestigation, so this screen expects to be started with
                // extras that carry it.
                Intent intent = new Intent(CustomField.this, CustomIvestigation.class);
                Bundle bu = getIntent().getExtras();
                String message = bu.getString("key");
                intent.putExtra("key", message);
                startActivity(intent);
            }
        });
    }

    /**
     * A new billing client is built on each call, with this activity as its purchase listener, so
     * the purchase result is delivered to onPurchasesUpdated. Each step is asynchronous: connect,
     * then query the one SKU, then launch the flow.
     */
    private void setupBillingClient(final String skuID) {
        mBillingClient = BillingClient.newBuilder(CustomField.this)
                .enablePendingPurchases().setListener(CustomField.this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<String> skuList = new ArrayList<>();
                skuList.add(skuID);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // INAPP marks a one-time product rather than a subscription, which is the kind of
                // item that consumeAsync in handlePurchase works on.
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        // The flow is only launched when the query succeeded and a list came back;
                        // otherwise the tap ends silently.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                            // Only the requested skuID was queried, so the first entry is the
                            // details for that item.
                            BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                            mBillingClient.launchBillingFlow(CustomField.this, flowParams);
                        }
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            // The guard avoids rewriting the preference when ads are already off. The loop stops
            // at the first purchase in the PURCHASED state, because one confirmed purchase is
            // enough to turn ads off.
            if (stopads && purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean("stopads", false);
                        editor.apply();
                        stopads = false;
                        break;
                    }
                }
            }
            // This activity is finished and FirstScreen is started so the app restarts on a screen
            // that reads the new flag. Consuming the purchases afterwards still works because the
            // billing client and sharedPreferences are instance fields that outlive finish().
            finish();
            Intent intent = new Intent(CustomField.this, FirstScreen.class);
            startActivity(intent);
            // Each purchase is handed to handlePurchase, which consumes only those in the
            // PURCHASED state.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An already owned item means an earlier purchase was never consumed. Here the ads are
            // turned off, but this screen stays open and nothing is consumed.
            if (stopads) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("stopads", false);
                editor.apply();
                stopads = false;
            }
        }
    }

    /**
     * Consuming the purchase token lets the same one-time item be bought again. The listener
     * clears the flag a second time only if it is still set, so after onPurchasesUpdated has
     * already cleared it the callback only logs.
     */
    void handlePurchase(final Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, @NonNull String outToken) {
                    // The debug message from the billing result is logged for every consume
                    // response, whether it succeeded or failed.
                    String massage = billingResult.getDebugMessage();
                    Log.i(TAG, massage);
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
            // This reuses the client created in setupBillingClient, so it only works after the
            // cross has been tapped in this activity instance.
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
}
