/*
 * Reads the phone book into a local SQLite table, shows a timed progress screen, then writes that
 * table to an .xls spreadsheet that the user can open or share. onCreate reads every contact on
 * the main thread and passes each one that has a phone number to DataBaseAdapter.insertContact. It
 * then starts a background thread that posts 100 progress steps back through handler, and the
 * hundredth step calls writeContactsSheet. onStart sets fileName, writeContactsSheet sets file,
 * and the open and share handlers use both. Each open or share raises a rating counter kept in
 * preferences, and tapping the cross view starts an in-app purchase that turns ads off.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SimpleCursorAdapter;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * Implements PurchasesUpdatedListener so that the billing client built in setupBillingClient
 * reports purchase results to onPurchasesUpdated in this activity.
 */
public class DisplayActivity extends Activity implements PurchasesUpdatedListener {

    /**
     * Counts taps on open and share, stored as int "key" in the "My Pref" file. Values 0, 1 and 2
     * each step up by one. At 3, onActivityResult shows the rating dialog. Two of the dialog's
     * buttons set 4, which no handler here raises further.
     */
    int rate;
    Cursor c;
    SimpleCursorAdapter adapter;
    ImageView open, share;
    Banner banner1;
    Mrec banner2;
    /**
     * true, which is also the default when the key is absent, means ads are still on. A purchase,
     * or an item that is already owned, stores false under "stopads" in the "MyPref" file, a
     * different file from the one holding rate.
     */
    boolean stopads;
    SharedPreferences sharedPreferences, pref;
    LinearLayout cross;
    ProgressBar pb, pb1, pb2;
    TextView tv, tv1, textView;
    ImageView img;
    LinearLayout linearLayout;
    ListView list;
    /**
     * Helper and database opened by writeContactsSheet to read back the rows that onCreate
     * inserted.
     */
    DatabaseOpenHelper dbhelper;
    SQLiteDatabase db;
    /**
     * The lowercase fields such as number, email1 and street2 carry one phone-book contact to
     * insertContact in onCreate. The capitalised ones such as Number and Street carry one table
     * row into the sheet in writeContactsSheet.
     */
    String id, Name, number, number1, number2, email, email1, email2, note, city, country, city1, country1;
    String State, address, address1, postalcode, postalcode1, postalcode2, Email, Email1, Email2, Street, Street1;
    String City, City1, City2, Number, Number1, Number2, Country, Country1, Country2, State1, Street2, Postalcode;
    String PoBox2, PoBox1, PoBox, State2, city2, country2, Postalcode1, Postalcode2, Note, Orgname;
    String poBox, street, state, poBox1, street1, state1, poBox2, street2, state2;
    DataBaseAdapter dataadapter;
    Button contact, sendusemail;
    Intent intent;
    String appname;
    /**
     * Only the background thread in onCreate writes this, raising it from 0 to 100 one step at a
     * time.
     */
    private int progressStatus = 0;
    /**
     * Created with the activity on the main thread, so runnables posted from the progress thread
     * run where views may be changed.
     */
    private Handler handler = new Handler();
    /**
     * Holds one display name per phone row read, so a contact with three numbers appears three
     * times; the progress captions step through these names in order.
     */
    ArrayList<String> aa = new ArrayList<String>();
    int type;
    /**
     * Shared counter. While contacts are read and the sheet is written it holds a cursor position
     * plus one. onCreate resets it to 0 so that the progress steps can use it as an index into aa.
     */
    int i = 0;
    String Title = " ", address2 = "";
    String name, orgName, title;
    int emailType;
    String path, fileName;
    /**
     * writeContactsSheet sets file, and the open handler acts only when that file exists on disk.
     */
    File sdCard, file, file1, directory;
    Button btn_done;
    LinearLayout buynow, personalad;
    TextView bulksmssoftware, bulksmssoftwaretext, processings;
    ImageView bulksmssoftwareicon;
    /**
     * Each setupBillingClient call builds a new client, which handlePurchase then uses to consume
     * purchases.
     */
    BillingClient mBillingClient;
    /**
     * Store page opened by the rating dialog's positive button.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.sendgroupsms.MobileInvestigationPRO";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Ad SDK setup runs before setContentView inflates the layout that holds the banner views.
        // Splash, return and automatic interstitial ads are all switched off, so only the two
        // banners remain.
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_display);

        processings = findViewById(R.id.processings);
        open = findViewById(R.id.open);
        share = findViewById(R.id.share);
        // Open and share stay hidden until the spreadsheet has been written at the hundredth
        // progress step.
        open.setVisibility(View.GONE);
        share.setVisibility(View.GONE);

        // stopads defaults to true when it was never stored, so ads show until a purchase records
        // false.
        sharedPreferences = getSharedPreferences("MyPref", 0);
        stopads = sharedPreferences.getBoolean("stopads", true);

        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        // rate starts at 0 when the counter was never stored.
        rate = pref.getInt("key", 0);

        appname = getResources().getString(R.string.app_name);
        contact = findViewById(R.id.buttonContact);
        sendusemail = findViewById(R.id.buttonEmail);
        buynow = findViewById(R.id.buynow);
        bulksmssoftware = findViewById(R.id.bulksmssoftware);
        bulksmssoftwaretext = findViewById(R.id.bulksmssoftwaretext);
        bulksmssoftwareicon = findViewById(R.id.bulksmssoftwareicon);

        personalad = findViewById(R.id.personalad);
        // The promotional panel and the cross start hidden; the cross only appears together with a
        // loaded top banner.
        personalad.setVisibility(View.GONE);
        cross = findViewById(R.id.cross);
        cross.setVisibility(View.GONE);

        banner1 = findViewById(R.id.banner1);
        banner2 = findViewById(R.id.banner2);
        // Listeners are attached only while ads are on. Each banner is shown when an ad arrives
        // and hidden when loading fails.
        if (stopads) {
            banner1.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    // The cross starts the ad-removal purchase, so it is shown with this banner
                    // and hidden with it.
                    banner1.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    banner1.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                }

                @Override
                public void onImpression(View view) {

                }

                @Override
                public void onClick(View view) {

                }
            });
            banner2.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View view) {
                    banner2.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    banner2.setVisibility(View.GONE);
                }

                @Override
                public void onImpression(View view) {

                }

                @Override
                public void onClick(View view) {

                }
            });
        }
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Connects to billing and launches the purchase flow for the "stop.ads" item.
                    // Any exception thrown during setup is ignored, and the screen stays as it
                    // was.
                    setupBillingClient("stop.ads");
                } catch (Exception e) {
                }
            }
        });

        contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                // The enquiry mail is pre-addressed to the vendor's support mailbox and puts the
                // app name in both subject and body.
                intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@labelsoft.example"});
                intent.putExtra(Intent.EXTRA_SUBJECT, "User Enquiry from App: " + appname);
                intent.putExtra(Intent.EXTRA_TEXT, "Dear labelsoft.example Team\n" +
                        "I read about Acme Barcode Label software from " + appname + " and I have following Query:");

                try {
                    // The chooser lets the user pick a mail app; when no activity can take the
                    // intent, a toast explains why.
                    startActivity(Intent.createChooser(intent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(DisplayActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }

            }
        });

        sendusemail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mailto intent, but with an empty recipient, a fixed subject and a product
                // description body for the user to forward.
                intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND

                intent.setData(Uri.parse("mailto:")); // only email apps should handle this

                intent.putExtra(Intent.EXTRA_EMAIL, "");
                intent.putExtra(Intent.EXTRA_SUBJECT, "How to Generate Barcode Labels using Acme Barcode Software");

                intent.putExtra(Intent.EXTRA_TEXT, "Acme Barcode Software has all type of popular Barcode fonts, Major Stationary and Labels templates support. It is suitable for Barcode requirements for any type of Businesses and requirements. Acme Barcode Software has maximum compatibility features for international formats.\n " +
                        "\nBesides this, Acme Barcode software has a number of Process automation features such as Batch Processing, Excel data Import features, Exports generated barcodes to various image formats and PDF etc and a number of other automation and designing features as per various industry needs. Software has no such limitations and works with all type of printers including Laser Printers, thermal printers and inkjet printers etc.\n " +
                        "\nYou can order Acme Barcode Label Maker Software online from:\n " +
                        "\nhttp://www.labelsoft.example/labelsoft/order-online.html\n " +
                        "\nYou can choose any transaction currency on order form. Once your transaction is completed, you'll get FULL version download link instantly. You can find all Payment options on order from such as Credit Cards/PayPal/Bank Transfers/FAX etc.\n " +
                        "\nIf you require any further assistance, please feel free to contact support team at: support@labelsoft.example");


                startActivity(Intent.createChooser(intent, "send mail"));
            }
        });

        buynow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the vendor home page in whichever app handles web links.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.labelsoft.example/"));
                startActivity(intent);
            }
        });


        // Fixed promotional title, description and icon for the product panel.
        bulksmssoftware.setText("Acme Barcode Label Maker Software");
        bulksmssoftwaretext.setText("All type of Barcode fonts for any type of requirements and Businesses.\n " +
                "\nThis software has all type of supported Barcode fonts, Major Stationary and Labels templates, and is suitable for Barcode requirements for any type of Businesses and requirements with maximum international formats compatibility features. Software has a number of Process automation features such as Batch Processing, Excel data Import features, Exports generated barcodes to various image formats and PDF etc and a number of other automation and designing features as per various industry needs.");
        bulksmssoftwareicon.setImageResource(R.drawable.barcode_pkg);


        // The table holds this visit's contacts only, so each export lists every contact once.
        deleteDatabase(DatabaseOpenHelper.DATABASE_NAME);
        // All contacts are read synchronously here on the main thread, so the layout is not drawn
        // until every contact has been stored.
        ContentResolver cr = getContentResolver();
        Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI,
                null, null, null, null);
        // With no contacts, nothing is inserted, and writeContactsSheet then finds no rows to add
        // below its header.
        if (cur.getCount() > 0) {
            while (cur.moveToNext()) {
                // The per-contact fields are cleared for each contact, so a contact lacking a home
                // number, work email, note and so on never inherits an earlier contact's value.
                number = number1 = number2 = email = email1 = email2 = note = orgName = title = null;
                poBox = street = city = state = postalcode = country = null;
                poBox1 = street1 = city1 = state1 = postalcode1 = country1 = null;
                poBox2 = street2 = city2 = state2 = postalcode2 = country2 = null;
                // id ties the follow-up queries for phones, emails, note, addresses and
                // organisation to this contact.
                id = cur.getString(
                        cur.getColumnIndex(ContactsContract.Contacts._ID));
                name = cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));

                // HAS_PHONE_NUMBER comes back as a string such as "1" or "0". Only contacts with a
                // phone get their details read and stored, so a contact without one never reaches
                // the table or the sheet.
                if (Integer.parseInt(cur.getString(cur.getColumnIndex(
                        ContactsContract.Contacts.HAS_PHONE_NUMBER))) > 0) {
                    Cursor pCur = cr.query(
                            ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                            null,
                            ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                            new String[]{id}, null);
                    // number ends as the last phone row of any type, number1 as the last home
                    // number and number2 as the last work number. For example, rows mobile A, home
                    // B, mobile C give number C, number1 B and number2 null.
                    while (pCur.moveToNext()) {
                        number = pCur.getString(pCur.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        type = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                        // One name is added per phone row, not per contact, and the progress
                        // captions later step through these names.
                        aa.add(name);
                        i = pCur.getPosition();
                        i = i + 1;

                        switch (type) {
                            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                // home phone number
                                number1 = pCur.getString(pCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));

                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                // work phone number
                                number2 = pCur.getString(pCur.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Phone.NUMBER));

                                break;
                        }
                    }

                    pCur.close();
                    Cursor cursor1 = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null,
                            ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id}, null);
                    // Emails follow the same rule: email takes the last address of any type,
                    // email1 the last home address and email2 the last work address. Other types
                    // only reach email.
                    while (cursor1.moveToNext()) {
                        email = cursor1.getString(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
                        emailType = cursor1.getInt(cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                        switch (emailType) {
                            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                // home email
                                email1 = cursor1.getString(cursor1.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Email.DATA));
                                break;
                            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                // work email
                                email2 = cursor1.getString(cursor1.getColumnIndex(
                                        ContactsContract.CommonDataKinds.Email.DATA));

                                break;
                        }
                    }
                    cursor1.close();

                    // Note, addresses and organisation are each read from the generic data table,
                    // filtered by contact id and MIME type.
                    String noteWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE +
                            " = ?";
                    String[] noteWhereParams = new String[]{id,
                            ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE};
                    Cursor noteCursor = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, noteWhere,
                            noteWhereParams, null);
                    // Only the first note row is used; without one, note stays null from the reset
                    // at the top of the loop.
                    if (noteCursor.moveToFirst()) {
                        note = noteCursor.getString(noteCursor.getColumnIndex(ContactsContract.CommonDataKinds.Note.NOTE));
                    }
                    noteCursor.close();

                    ///////////////////Address

                    String addressWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE +
                            " = ?";
                    String[] addressWhereParams = new String[]{id,
                            ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};
                    Cursor cursor3 = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, addressWhere,
                            addressWhereParams, null);

                    // Each postal row overwrites the untyped fields, so they end with the last
                    // address. Home rows also fill the fields ending in 1 and other-type rows the
                    // fields ending in 2, while work addresses only reach the untyped fields.
                    while (cursor3.moveToNext()) {
                        poBox = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                        street = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                        city = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                        state = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                        postalcode = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                        country = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));

                        type = cursor3.getInt(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                        switch (type) {
                            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME:
                                // home address
                                poBox1 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                                street1 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                city1 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                state1 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                postalcode1 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                country1 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                break;
                            case ContactsContract.CommonDataKinds.StructuredPostal.TYPE_OTHER:
                                // other-type address
                                poBox2 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POBOX));
                                street2 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                city2 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                state2 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.REGION));
                                postalcode2 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                country2 = cursor3.getString(cursor3.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.COUNTRY));
                                break;
                        }
                    }

                    cursor3.close();
                    ///////Organization

                    String orgWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " +
                            ContactsContract.Data.MIMETYPE + " = ?";
                    String[] orgWhereParams = new String[]{id,
                            ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
                    Cursor cursorOrg = getContentResolver().query(ContactsContract.Data.CONTENT_URI, null,
                            orgWhere, orgWhereParams, null);

                    // Only the first organisation row is used, giving the company and the job
                    // title.
                    if (cursorOrg.moveToFirst()) {
                        orgName = cursorOrg.getString(cursorOrg.getColumnIndex(
                                ContactsContract.CommonDataKinds.Organization.COMPANY));
                        title = cursorOrg.getString(cursorOrg.getColumnIndex(
                                ContactsContract.CommonDataKinds.Organization.TITLE));
                    }
                    cursorOrg.close();

//Insert in DB
                    dataadapter = new DataBaseAdapter(this);
                    // The adapter is opened and closed around this single insert, so no connection
                    // stays open between contacts.
                    dataadapter.open();
                    dataadapter.insertContact(name, number, number1, number2, email, email1, email2, note, poBox,
                            street, city, state, postalcode, country, poBox1, street1, city1, state1, postalcode1,
                            country1, poBox2, street2, city2, state2, postalcode2, country2, orgName, title);
                    dataadapter.close();
                }


            }
        }
        // cur is closed only after every contact has been processed.
        cur.close();

        // pb, pb1 and pb2 all receive the same value on each step; pb2 is hidden at completion.
        pb = findViewById(R.id.pb);
        pb1 = findViewById(R.id.myProgress);
        pb2 = findViewById(R.id.myProgress1);
        tv = findViewById(R.id.tv);
        tv1 = findViewById(R.id.tv2);
        img = findViewById(R.id.image_cross1);
        progressStatus = 0;
        // The phone loop left i at the last contact's row count, so it is reset to make the
        // captions start from the first name in aa.
        i = 0;

        // A background thread paces the progress: 100 steps of 60 ms, about six seconds, however
        // many contacts there are. It writes only progressStatus, and every change to a view goes
        // through handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;
                    try {

                        Thread.sleep(60);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Each step posts to the main thread, where the views may be touched, with the
                    // value it was posted with, so only the last step sees 100.
                    final int progress = progressStatus;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            pb.setProgress(progress);
                            pb2.setProgress(progress);
                            tv.setText(progress + "%");
                            pb1.setProgress(progress);
                            try {
                                // Each step shows the next name in aa. Once i passes the end of
                                // aa, get throws, the exception is printed, and the caption keeps
                                // the last name while the bars keep moving. With more than 100
                                // names, the captions stop partway through the list.
                                tv1.setText("Currently Processing \n" + aa.get(i));
                                i = i + 1;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            // At 100 the spreadsheet is written and only then are the open and
                            // share buttons shown, so their handlers find the file created; when
                            // writing fails the buttons stay hidden and the caption says so.
                            if (progress == 100) {
                                processings.setText("Completed");
                                tv1.setText("Processing has been Completed");
                                img.setVisibility(View.VISIBLE);
                                pb2.setVisibility(View.GONE);

                                try {
                                    // writeContactsSheet runs on the main thread inside this
                                    // posted runnable. An IOException from it arrives wrapped in a
                                    // RuntimeException and is caught just below.
                                    writeContactsSheet();
                                    open.setVisibility(View.VISIBLE);
                                    share.setVisibility(View.VISIBLE);
                                } catch (Exception ex) {
                                    processings.setText("Failed");
                                    tv1.setText("The Excel file could not be saved");
                                }
                            }
                        }
                    });
                }
            }
        }).start();
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each open raises rate by one, up to 3, and commit stores it at once; at 3 or
                // more it is left alone. For example, a new user's third open or share raises it
                // to 3, so returning from that viewer shows the rating dialog.
                if (rate == 0) {
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    rate = 1;
                    editor.putInt("key", rate);
                    editor.commit();
                } else if (rate == 1) {
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    rate = 2;
                    editor.putInt("key", rate);
                    editor.commit();
                } else if (rate == 2) {
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    rate = 3;
                    editor.putInt("key", rate);
                    editor.commit();
                }

                Uri path;
                // Nothing happens when the file is missing. FileProvider turns the path into a
                // content URI under the given authority, and the read grant lets the viewer open
                // it.
                if (file.exists()) {
                    path = FileProvider.getUriForFile(DisplayActivity.this, "com.sendgroupsms.MobileInvestigationPRO.provider", file);
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(path, "application/vnd.ms-excel");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    try {
                        // Request code 1 lets onActivityResult decide whether to ask for a rating
                        // once the viewer returns. If no app handles the .xls MIME type, a dialog
                        // asks the user to install one.
                        startActivityForResult(intent, 1);
                    } catch (ActivityNotFoundException e) {
                        CallDialog.showDialog(DisplayActivity.this, "",
                                "Please install MS-Excel app to view the file.", "");
                    }
                }
            }

        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same counter step as the open button, so opens and shares count together
                // toward the rating dialog.
                if (rate == 0) {
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    rate = 1;
                    editor.putInt("key", rate);
                    editor.commit();
                } else if (rate == 1) {
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    rate = 2;
                    editor.putInt("key", rate);
                    editor.commit();
                } else if (rate == 2) {
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    rate = 3;
                    editor.putInt("key", rate);
                    editor.commit();
                }

                try {
                    Uri path;
                    // The recipient list holds one empty string, leaving the address to the user.
                    String[] TO = {""};
                    // The attachment name comes straight from FirstScreen.pdfname, the same value
                    // onStart copies into fileName for writeContactsSheet.
                    String filename = FirstScreen.pdfname;

                    // From Android 10 on the file goes in the app-specific documents folder; older
                    // versions use the shared storage root. writeContactsSheet picks the folder by
                    // the same rule, so both paths name the same file.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        file1 = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/Contact to Excel File/" + filename);
                    } else {
                        file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Contact to Excel File/" + filename);
                    }

                    // fileUri is a new File built from file1's path string.
                    File fileUri = new File(String.valueOf(file1));

                    // getUriForFile throws IllegalArgumentException for a path outside the
                    // provider's configured folders. That and any other exception here is printed,
                    // and then no chooser appears.
                    path = FileProvider.getUriForFile(DisplayActivity.this, "com.sendgroupsms.MobileInvestigationPRO.provider", fileUri);
                    Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
                    emailIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact Excel File");
                    emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find your enclosed Phonebook Contact Excel sheet from App " +
                            getResources().getString(R.string.app_name) + ". I have downloaded this FREE app from play store\n\ncom.sendgroupsms.MobileInvestigationPRO");
                    emailIntent.setType("application/excel");
                    // The stream extra carries the content URI as the attachment. Request code 1
                    // again feeds the rating check once the chosen app returns.
                    emailIntent.putExtra(Intent.EXTRA_STREAM, path);
                    startActivityForResult(Intent.createChooser(emailIntent, "Send Contact Excel File Using:"), 1);
                } catch (Exception ex) {
                    ex.printStackTrace();

                }

            }

        });

    }


    /**
     * Writes every row of the local "user" table to an .xls file with a header row 0 and one
     * contact per row starting at row 1.
     */
    public void writeContactsSheet() {

        // getExternalFilesDir needs no storage permission, while the older shared root is used
        // only on versions before Android 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            sdCard = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            sdCard = Environment.getExternalStorageDirectory();
        }
        directory = new File(sdCard.getAbsolutePath() + "/Contact to Excel File");
        if (!directory.isDirectory()) {
            // The result of mkdirs is not checked; if the folder cannot be made, createWorkbook
            // fails below with an IOException that is passed on to the caller.
            directory.mkdirs();
        }
        // fileName comes from onStart. file is kept in the field so that the open handler can find
        // the same spreadsheet.
        file = new File(directory, fileName);
        path = file.getAbsolutePath();

        WorkbookSettings wbSettings = new WorkbookSettings();

        // jxl is given an explicit English locale for the workbook.
        wbSettings.setLocale(new Locale("en", "EN"));

        try {

            // createWorkbook creates the file. An IOException here or from write below is rethrown
            // as a RuntimeException, which the progress runnable turns into the Failed caption.
            WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);

            //Excel sheet name. 0 represents first sheet
            WritableSheet sheet = workbook.createSheet("Contact", 0);
            // column and row

            try {
                // Row 0 is the header. setColumnView widths are in characters: 20 for name,
                // phones, note, organisation and title, and 30 for addresses and emails.
                sheet.addCell(new Label(0, 0, "Name"));
                sheet.setColumnView(0, 20);
                sheet.addCell(new Label(1, 0, "Phone Number 1"));
                sheet.setColumnView(1, 20);
                sheet.addCell(new Label(2, 0, "Phone Number 2"));
                sheet.setColumnView(2, 20);
                sheet.addCell(new Label(3, 0, " Phone Number 3"));
                sheet.setColumnView(3, 20);
                sheet.addCell(new Label(4, 0, " Address1"));
                sheet.setColumnView(4, 30);
                sheet.addCell(new Label(5, 0, " Address2"));
                sheet.setColumnView(5, 30);
                sheet.addCell(new Label(6, 0, "Address 3"));
                sheet.setColumnView(6, 30);
                sheet.addCell(new Label(7, 0, "Email Id 1"));
                sheet.setColumnView(7, 30);
                sheet.addCell(new Label(8, 0, " Email Id 2"));
                sheet.setColumnView(8, 30);
                sheet.addCell(new Label(9, 0, " Email Id 3"));
                sheet.setColumnView(9, 30);
                sheet.addCell(new Label(10, 0, " Note"));
                sheet.setColumnView(10, 20);
                sheet.addCell(new Label(11, 0, " Organisation"));
                sheet.setColumnView(11, 20);
                sheet.addCell(new Label(12, 0, " Title"));
                sheet.setColumnView(12, 20);

                // The rows are read back through a fresh helper and readable database rather than
                // through DataBaseAdapter.
                dbhelper = new DatabaseOpenHelper(this);
                db = dbhelper.getReadableDatabase();

                c = db.rawQuery("SELECT * FROM user", null);
                // Rows are added only when the table has at least one row; otherwise the sheet
                // keeps only its header.
                if (c.getCount() > 0) {
                    //Checking if table is not empty

                    if (c != null) {

                        if (c.moveToFirst()) {
                            do {
                                // Each value is read by the table's column name; a name the table
                                // lacks makes getColumnIndex return -1.
                                Name = c.getString(c.getColumnIndex("name"));
                                Number = c.getString(c.getColumnIndex("number"));
                                Number1 = c.getString(c.getColumnIndex("number1"));
                                Number2 = c.getString(c.getColumnIndex("number2"));
                                Email = c.getString(c.getColumnIndex("email"));
                                Email1 = c.getString(c.getColumnIndex("email1"));
                                Email2 = c.getString(c.getColumnIndex("email2"));
                                Note = c.getString(c.getColumnIndex("note"));
                                PoBox = c.getString(c.getColumnIndex("pobox"));
                                PoBox1 = c.getString(c.getColumnIndex("pobox1"));
                                PoBox2 = c.getString(c.getColumnIndex("pobox2"));
                                Street = c.getString(c.getColumnIndex("street"));
                                Street1 = c.getString(c.getColumnIndex("street1"));
                                Street2 = c.getString(c.getColumnIndex("street2"));
                                Orgname = c.getString(c.getColumnIndex("organisation"));
                                Title = c.getString(c.getColumnIndex("title"));

                                address = Street + City + State + Country + Postalcode + PoBox;
                                address1 = Street1 + City1 + State1 + Country1 + Postalcode1 + PoBox1;
                                address2 = Street2 + City2 + State2 + Country2 + Postalcode2 + PoBox2;
                                // The row index is the cursor position plus one, so data starts
                                // under the header: position 0 goes to sheet row 1, and position 9
                                // to row 10.
                                i = c.getPosition();
                                i = i + 1;
                                // The three phone columns take number (any type), number1 (home)
                                // and number2 (work). The three address columns take only the
                                // street of the untyped, home and other-type addresses.
                                sheet.addCell(new Label(0, i, Name));
                                sheet.addCell(new Label(1, i, Number));
                                sheet.addCell(new Label(2, i, Number1));
                                sheet.addCell(new Label(3, i, Number2));
                                sheet.addCell(new Label(4, i, Street));
                                sheet.addCell(new Label(5, i, Street1));
                                sheet.addCell(new Label(6, i, Street2));
                                // The email columns follow the same order: any type, then home,
                                // then work.
                                sheet.addCell(new Label(7, i, Email));
                                sheet.addCell(new Label(8, i, Email1));
                                sheet.addCell(new Label(9, i, Email2));
                                sheet.addCell(new Label(10, i, Note));
                                sheet.addCell(new Label(11, i, Orgname));
                                sheet.addCell(new Label(12, i, Title));
                            }

                            while (c.moveToNext());
                            c.close();
                        } else {
                            Toast.makeText(this, "Table is empty", Toast.LENGTH_SHORT).show();
                        }


                        db.close();
                        dataadapter.close();
                        c.close();
                    }
                } else {
                    c.close();
                    db.close();
                }


            } catch (RowsExceededException e) {
                // A cell that cannot be added, such as one past the 65,536-row limit of the .xls
                // format, ends the row loop. The error is printed and the workbook is still
                // written with the cells added so far.
                e.printStackTrace();
            } catch (WriteException e) {
                e.printStackTrace();
            }

            // write puts the sheet on disk and close finishes the file; a WriteException from
            // close is only printed.
            workbook.write();

            try {
                workbook.close();
            } catch (WriteException e) {
                e.printStackTrace();
            }

        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStart() {
        super.onStart();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // fileName is taken here. onStart runs right after onCreate, long before the hundredth
        // progress step calls writeContactsSheet, and again each time the activity comes back to
        // the foreground.
        fileName = FirstScreen.pdfname;
    }

    private void setupBillingClient(final String skuID) {

        // Each call builds a new client with this activity as the purchase listener; the billing
        // library requires enablePendingPurchases before build.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        // startConnection is asynchronous, so the product query and the purchase flow happen only
        // inside its callback.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                List<String> skuList = new ArrayList<>();
                skuList.add(skuID);
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                // INAPP means a one-time product, looked up by the single id passed in.
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(),
                        new SkuDetailsResponseListener() {
                            @Override
                            public void onSkuDetailsResponse(BillingResult billingResult,
                                                             List<SkuDetails> skuDetailsList) {
                                // The flow launches with the first returned product. An error code
                                // or an empty list leaves the screen unchanged.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null
                                        && !skuDetailsList.isEmpty()) {
                                    BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                    mBillingClient.launchBillingFlow(DisplayActivity.this, flowParams);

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
        // On success, any purchase in PURCHASED state turns ads off for good. The activity then
        // finishes, FirstScreen starts, and each purchase goes to handlePurchase to be consumed.
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }
            // stopads is stored only while ads are still on, so a repeat purchase does not write
            // it again.
            if (stopads && purchased) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("stopads", false);
                editor.apply();
                stopads = false;
            }
            finish();
            startActivity(new Intent(this, FirstScreen.class));
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // An item the user already owns also turns ads off, without restarting the screen; a
            // cancelled purchase changes nothing.
            if (stopads) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("stopads", false);
                editor.apply();
                stopads = false;
            }
        }
    }


    /**
     * Consumes a purchased item so that the same product can be bought again, and skips pending
     * purchases. A successful consume also clears stopads if it is still set.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();
            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Log.i("ContentValues", billingResult.getDebugMessage());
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
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the open and share launches (request code 1) count, and only when rate
        // is exactly 3.
        if ((requestCode == 1) && (rate == 3)) {
            showRatingDialog();
        }

    }

    private void showRatingDialog() {
        try {
            final AlertDialog dialog;
            // The title feature is requested before show, and the custom layout is set after show,
            // because an AlertDialog installs its own content when it is first shown.
            dialog = new AlertDialog.Builder(this).create();
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.show();
            dialog.setContentView(R.layout.rate_us);
            // The dialog is not cancelable, so the user must pick one of the three buttons.
            dialog.setCancelable(false);

            Button bawesome, breason, blater;
            bawesome = dialog.findViewById(R.id.bawesome);
            breason = dialog.findViewById(R.id.breason);
            blater = dialog.findViewById(R.id.blater);

            bawesome.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // 4 lies past the values the open and share handlers raise, so neither the
                    // counter nor the dialog comes back.
                    rate = 4;
                    SharedPreferences pref = getSharedPreferences("My Pref",
                            Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    // Opens the store page held in applink.
                    Uri uri = Uri.parse(applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);

                }
            });
            breason.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    rate = 4;
                    SharedPreferences pref = getSharedPreferences("My Pref",
                            Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    // Opens a feedback mail whose subject and body carry the app name; a toast
                    // explains when no mail app is installed.
                    Intent intent = new Intent(Intent.ACTION_SENDTO); // it's not ACTION_SEND
                    intent.setData(Uri.parse("mailto:")); // only email apps should handle this
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@groupmessaging.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "I did not like your App : " +
                            DisplayActivity.this.getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey There! \n" +
                            "I downloaded your App " + DisplayActivity.this.getResources().getString(R.string.app_name) + " and it doesn\u2019t merit a 5 star rating from me due to following reasons. Please help:");
                    try {
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(DisplayActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            blater.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Later puts the counter back to 0, so three more opens or shares bring the
                    // dialog back.
                    rate = 0;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE); // 0 - for private mode;
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                }
            });


        } catch (Exception e) {
            // Any exception while the dialog is built is printed, and the activity carries on.
            e.printStackTrace();

        }
    }
}
