/*
 * Builds a device report on screen and as a PDF from up to nine sections chosen with the static
 * check boxes in CustomField: system, SIM, device, display with CPU and sensors, network and
 * Bluetooth, build fields, contacts, SMS and a storage file tree. onCreate hides unchecked
 * sections and starts LoadInfoTask. Its background step fills instance fields and HTML buffers,
 * and its UI-thread steps copy them into the text views and, for the file tree, into a WebView.
 * The save button runs SavePdfTask, which reads those text views back, writes the PDF and then
 * shows a bottom sheet whose open and share callbacks launch other apps with request code 1. A
 * counter in preferences turns those launches into a rating prompt, and a one-item purchase
 * through the billing library clears the flag that shows the banner ad.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.html.WebColors;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.ads.banner.BannerListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

/**
 * Acts as the bottom sheet's callback for opening and sharing the saved PDF, and as the billing
 * client's listener, so purchase results come back through onPurchasesUpdated on this instance.
 */
public class CustomIvestigation extends AppCompatActivity implements BottomSheetCallback, PurchasesUpdatedListener {
    /**
     * Each llN is the heading row of section N; onCreate hides it together with its text view when
     * box N is unchecked. cross is a tap target shown only while a banner ad is loaded, and
     * tapping it starts the ad-removal purchase.
     */
    LinearLayout ll1, ll2, ll3, ll4, ll5, ll6, ll7, ll8, ll9, cross;
    /**
     * Section text views: onPostExecute writes each checked section here, and CretaePdf later
     * copies their plain text, so the PDF holds what these views show.
     */
    TextView tvdesign, sysinfo, tvsiminfo, tvdevice, tvdisplay, tvbluetooth, tvcpu, tvcontact, tvsms, tvfile;
    /**
     * Percentage label in the loading dialog, set by LoadInfoTask.onPreExecute and updated from
     * the WebView's progress.
     */
    TextView tv;
    /**
     * batteryinfo is the string passed in the starting intent under "key" and is printed unchanged
     * in the device section.
     */
    String time = null, batteryinfo;
    /**
     * Filled by getInfo on the background thread and read on the UI thread by onPostExecute and
     * the share text; model alone is set at construction from Build.MODEL.
     */
    String manufacturer, model = Build.MODEL, getSimSerialNumber, getSimNumber, operatorName, ram, Bladd, bluetoothname, hardware, TAGS, TYPE, RADIO, IPaddress, DISPLAY, macAddress, wifi, connect, disinfo, BOARD, BOOTLOADER, BRAND, CPU_ABI, CPU_ABI2, FINGERPRINT, SERIAL, USER, VersionRelease, date, country;
    /**
     * Holds Build.VERSION_CODES.BASE as copied in getInfo, which is a fixed constant rather than
     * the running API level.
     */
    int VERSION_CODES;
    Button btn5;
    String design, gmail = null;
    /**
     * timee is the Build.TIME value shown in the CPU section; megAvailable is the free space of
     * external storage in whole megabytes, computed in getInfo.
     */
    long timee, megAvailable;
    /**
     * Raw SIM state code from TelephonyManager.getSimState, printed as a number.
     */
    int state;
    String format;
    private SensorManager mSensorManager;
    /**
     * Report file targets, rebuilt by clickedOpen and clickedShare with the same folder rules that
     * CretaePdf uses.
     */
    File file, file1;
    File filepath;
    BillingClient mBillingClient;
    /**
     * Two separate preference files: "MyPref" stores the stopads flag and "My Pref" stores the
     * rating counter under "key".
     */
    SharedPreferences sharedPreferences, pref;
    /**
     * Rating counter: each open or share raises it by one, up to 3. A return with request code 1
     * at 3 shows the rating dialog. The first two dialog buttons set 4, which no branch raises
     * further, and the third resets it to 0.
     */
    int rate;
    Banner banner1;
    WebView webView;
    String batteryHealth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The ad SDK is initialised with return ads, the splash ad and automatic interstitials
        // switched off; the banner in this layout is handled further down.
        StartAppSDK.init(this, "209795861", false);
        StartAppSDK.enableReturnAds(false);
        StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_custom_ivestigation);
        webView = findViewById(R.id.webview);
        cross = findViewById(R.id.cross);
        // Hidden until the banner reports a loaded ad, so the purchase target never shows next to
        // an empty ad slot.
        cross.setVisibility(View.GONE);
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // Defaults to true when the key is absent, so ads stay on until a purchase writes false.
        stopads = sharedPreferences.getBoolean("stopads", true);
        pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
        // Restores the rating counter across launches; it is 0 when nothing has been stored yet.
        rate = pref.getInt("key", 0);
        ll1 = findViewById(R.id.ll1);
        ll2 = findViewById(R.id.ll2);
        ll3 = findViewById(R.id.ll3);
        ll4 = findViewById(R.id.ll4);
        ll5 = findViewById(R.id.ll5);
        ll6 = findViewById(R.id.ll6);
        ll7 = findViewById(R.id.ll7);
        ll8 = findViewById(R.id.ll8);
        ll9 = findViewById(R.id.ll9);
        tvdesign = findViewById(R.id.tvdesign);
        sysinfo = findViewById(R.id.sysinfo);
        tvsiminfo = findViewById(R.id.tvsiminfo);
        tvdevice = findViewById(R.id.deviceinfo);
        tvdisplay = findViewById(R.id.displayinfo);
        tvbluetooth = findViewById(R.id.bluetoothinfo);
        tvcpu = findViewById(R.id.cpuinfo);
        tvcontact = findViewById(R.id.contactinfo);
        tvsms = findViewById(R.id.smsinfo);
        tvfile = findViewById(R.id.fileinfo);
        // The file section's own text view stays empty; the file tree is shown in the WebView
        // instead.
        tvfile.setText("", TextView.BufferType.SPANNABLE);
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so this activity must be
        // started with extras; a missing "key" only leaves batteryinfo null.
        batteryinfo = bundle.getString("key");
        view = findViewById(R.id.view);
       view.setVisibility(View.GONE);
        // Created once with this activity passed in, and shown after every PDF save.
        bottomSheetDialog = new BottomDialogFragment(this);

        banner1 = findViewById(R.id.banner1);
        // The listener is attached only while ads are on. With it attached, a received ad shows
        // both the banner and cross, and a failed one hides both.
        if (stopads) {
            banner1.setBannerListener(new BannerListener() {

                @Override
                public void onReceiveAd(View view) {
                    banner1.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);

                }

                @Override
                public void onFailedToReceiveAd(View view) {
                    banner1.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View view) {

                }

                @Override
                public void onImpression(View view) {

                }

            });
        }
        // Starts the purchase of the "stop.ads" item; any exception thrown while setting up the
        // client is dropped.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    setupBillingClient("stop.ads");
                } catch (Exception e) {
                }
            }
        });
        btn5 = findViewById(R.id.btnsend);
        // loadTask must be assigned before execute, because getfile, running on the task's thread,
        // calls loadTask.getValue.
        loadTask = new LoadInfoTask();
        loadTask.execute();
        // The PDF copies whatever text the section views hold when the save task runs.
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new SavePdfTask().execute();
            }
        });
        // Nine identical checks: an unchecked box hides its heading row and text view. The same
        // boxes later decide which data is loaded, displayed and written to the PDF.
        if (CustomField.checkBox1.isChecked()) {

        } else {
            ll1.setVisibility(View.GONE);
            sysinfo.setVisibility(View.GONE);
        }
        if (CustomField.checkBox2.isChecked()) {

        } else {
            ll2.setVisibility(View.GONE);
            tvsiminfo.setVisibility(View.GONE);
        }
        if (CustomField.checkBox3.isChecked()) {

        } else {
            ll3.setVisibility(View.GONE);
            tvdevice.setVisibility(View.GONE);
        }
        if (CustomField.checkBox4.isChecked()) {

        } else {
            ll4.setVisibility(View.GONE);
            tvdisplay.setVisibility(View.GONE);
        }
        if (CustomField.checkBox5.isChecked()) {

        } else {
            ll5.setVisibility(View.GONE);
            tvbluetooth.setVisibility(View.GONE);
        }
        if (CustomField.checkBox6.isChecked()) {

        } else {
            ll6.setVisibility(View.GONE);
            tvcpu.setVisibility(View.GONE);
        }
        if (CustomField.checkBox7.isChecked()) {
        } else {
            ll7.setVisibility(View.GONE);
            tvcontact.setVisibility(View.GONE);
        }
        if (CustomField.checkBox8.isChecked()) {

        } else {
            ll8.setVisibility(View.GONE);
            tvsms.setVisibility(View.GONE);
        }
        if (CustomField.checkBox9.isChecked()) {

        } else {
            ll9.setVisibility(View.GONE);
            tvfile.setVisibility(View.GONE);
        }

    }

    // Returns the first line of /proc/meminfo (total memory)
    public static String getTotalRAM() {
        // The first line has the form "MemTotal:" followed by a kB count and is passed on as read;
        // on an IOException the result stays null and the device section prints null.
        RandomAccessFile reader = null;
        String load = null;
        try {
            reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return load;
    }

    /**
     * Bottom sheet with open and share actions, shown by SavePdfTask.onPostExecute.
     */
    BottomDialogFragment bottomSheetDialog;
    /**
     * Absolute path of the most recently written PDF, set by CretaePdf; it is static, so it
     * outlives a single instance of this activity within the process.
     */
    public static String outpath = "";

    /**
     * Opens the saved PDF in another app. The counter is raised first, then the file path is
     * rebuilt with CretaePdf's folder rules and passed through FileProvider with request code 1,
     * so returning from the viewer runs the rating check in onActivityResult.
     */
    @Override
    public void clickedOpen() {

        // The three branches move the counter one step; for example 2 becomes 3 and is saved. At 3
        // or 4 nothing changes.
        if (rate == 0) {
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 1;
            editor.putInt("key", 1);
            editor.commit();
        } else if (rate == 1) {
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 2;
            editor.putInt("key", 2);
            editor.commit();
        } else if (rate == 2) {
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 3;
            editor.putInt("key", 3);
            editor.commit();
        }
        // From Android 10 the app-specific Documents folder is used, and on earlier versions the
        // external storage root, matching where CretaePdf wrote the file; the file name comes from
        // FirstScreen.pdfname.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            file = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
        } else {
            file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority must match the FileProvider declared for the app, and the file must lie
        // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
        Uri newUri = FileProvider.getUriForFile(this, "com.sendgroupsms.MobileInvestigationPRO.provider", file);
        intent.setDataAndType(newUri, "application/pdf");
        // NO_HISTORY keeps the viewer out of the back stack, and the read grant lets it open the
        // content URI without storage permission.
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed activity accepts a PDF view intent.
            Toast.makeText(CustomIvestigation.this, "Please Install Adobe Reader", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares the saved PDF through a chooser. The counter is raised as in clickedOpen, then a send
     * intent carries the file as a content URI with a subject and body naming the device, and
     * request code 1 again routes the return to the rating check.
     */
    @Override
    public void clickedShare() {
        if (rate == 0) {
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 1;
            editor.putInt("key", 1);
            editor.commit();
        } else if (rate == 1) {
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 2;
            editor.putInt("key", 2);
            editor.commit();
        } else if (rate == 2) {
            pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 3;
            editor.putInt("key", 3);
            editor.commit();
        }
        try {
            String reciverMail = "";
            // The recipient list holds one empty address, which leaves the user to fill in the To
            // field.
            String[] TO = {reciverMail};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
                file1 = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
            } else{
                file1 = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
            }
            // The file is wrapped in a new File built from its own path, which yields the same
            // path. Any exception here or in the launch, including FileProvider's
            // IllegalArgumentException, is only printed.
            Uri path = FileProvider.getUriForFile(CustomIvestigation.this,
                    "com.sendgroupsms.MobileInvestigationPRO.provider",
                    new File(String.valueOf(file1)));
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            sendIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            // manufacturer is set by getInfo, so the subject names the device only after the load
            // has run.
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Investigation Report - " + manufacturer + " " + model);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Please find the Investigation Report for mobile device: " + manufacturer + " " + model + " from App " + getResources().getString(R.string.app_name) + ". I have downloaded this FREE app from play store\n\ncom.sendgroupsms.MobileInvestigationPRO");
            sendIntent.setType("application/pdf");
            sendIntent.putExtra(Intent.EXTRA_STREAM, path);
            Intent chooseIntent= Intent.createChooser(sendIntent, "Send PDF Using:");
            startActivityForResult(chooseIntent, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only request code 1, which open and share both use, can trigger the rating dialog, and only
     * when the counter has reached 3; the result code is not checked.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (rate == 3) {
                showRatingDialog();
            }
        }
    }
    /**
     * Shows a non-cancelable rating dialog; each of its three buttons dismisses it and saves a new
     * counter value.
     */
    private void showRatingDialog() {
        try {
            final AlertDialog dialog1 = new AlertDialog.Builder(this).create();
            dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // show() comes before setContentView because AlertDialog installs its own layout when
            // it is first shown; the buttons are looked up only after the custom layout is in
            // place.
            dialog1.show();
            dialog1.setContentView(R.layout.rate_us);
            dialog1.setCancelable(false);
            Button bawesome = dialog1.findViewById(R.id.bawesome);
            Button breason = dialog1.findViewById(R.id.breason);
            Button blater = dialog1.findViewById(R.id.blater);
            bawesome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Setting 4 ends the cycle, since the open and share branches act only on 0, 1
                    // and 2; the store page in applink is then opened.
                    dialog1.dismiss();
                    rate = 4;
                    SharedPreferences prefs = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Uri uri = Uri.parse(applink);
                    Intent iLike = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(iLike);
                }
            });
            breason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Also ends the cycle with 4, then offers a feedback mail through a chooser,
                    // with a toast when no mail app can take it.
                    dialog1.dismiss();
                    rate = 4;
                    SharedPreferences prefs = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt("key", rate);
                    editor.apply();
                    Intent intent = new Intent(Intent.ACTION_SENDTO);
                    intent.setData(Uri.parse("mailto:"));
                    intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@app.example"});
                    intent.putExtra(Intent.EXTRA_SUBJECT, "I did not like your App : " + getResources().getString(R.string.app_name));
                    intent.putExtra(Intent.EXTRA_TEXT, "Hey There! \nI downloaded your App " + getResources().getString(R.string.app_name) + " and it doesn’t merit a 5 star rating from me due to following reasons. Please help:");

                    try {
                        startActivity(Intent.createChooser(intent, "Send mail..."));
                    } catch (android.content.ActivityNotFoundException ex) {
                        Toast.makeText(CustomIvestigation.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            blater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets the counter to 0, so three more opens or shares lead to the next
                    // dialog.
                    dialog1.dismiss();
                    rate = 0;
                    pref = getSharedPreferences("My Pref", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = pref.edit();
                    editor.putInt("key", rate);
                    editor.apply();

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Store page address opened by the positive rating button.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.sendgroupsms.MobileInvestigationPRO";


    /**
     * Copy of Build.HOST, set in getInfo and shown in the CPU section.
     */
    String host;
    View view;

    ProgressBar progressBar;
    /**
     * Created with the activity on the main thread, so runnables posted by the progress threads
     * update the bars on the UI thread.
     */
    private Handler mHandler = new Handler();

    /**
     * Sensor list as HTML lines. getInfo appends to it without resetting it, so each call adds one
     * name, vendor and version group per sensor.
     */
    StringBuilder Senesor_name = new StringBuilder();
    boolean stopads;
    AnimationDrawable rocketAnimation;
    /**
     * Contacts as HTML, appended by getNumber; totalsms below holds messages in the same way.
     */
    StringBuffer cont = new StringBuffer();
    StringBuffer totalsms = new StringBuffer();

    /**
     * Every directory and every dotted file found by getfile, across all of its recursive calls.
     */
    private ArrayList<File> fileList = new ArrayList<File>();
    LoadInfoTask loadTask;

    /**
     * Appends one block per phone row to cont, name then number, so a contact with two numbers
     * appears twice. It runs on every load whatever the contacts box says, and it needs contacts
     * permission; without it the query throws SecurityException on the task thread.
     */
    public void getNumber(ContentResolver contentResolver) {
        String name, phonenum;
        Cursor people = contentResolver.query(
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, null,
                null, null);
        while (people.moveToNext()) {
            name = people.getString(people
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            phonenum = people.getString(people
                    .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            cont = cont.append(name + "<br>" + phonenum + "<br><br>" + "");
        }
        people.close();
    }

    /**
     * Reads every message from the SMS provider and appends each sender address and body to
     * totalsms as HTML. It also returns them as a list, which LoadInfoTask does not keep. The body
     * column uses getColumnIndexOrThrow, so a provider without it throws IllegalArgumentException.
     */
    public List<String> getSMS() {
        List<String> sms = new ArrayList<String>();
        Uri uriSMSURI = Uri.parse("content://sms/");
        Cursor cur = getContentResolver().query(uriSMSURI, null, null, null,
                null);
        while (cur.moveToNext()) {
            String address = cur.getString(cur.getColumnIndex("address"));
            String body = cur.getString(cur.getColumnIndexOrThrow("body"));
            sms.add("Number: " + address + " .Message: " + body);
            totalsms.append("Number: " + "<br>" + address + "<br>" +
                    "Message:" + "<br> " + body + "<br><br><br>");
        }
        cur.close();
        return sms;
    }

    /**
     * Start of the file walk: the external storage root, set in LoadInfoTask.
     */
    private File root;
    /**
     * File tree as HTML built by getfile, with directories in red on their own line and files
     * plain; it is shown in the WebView and written as text to the PDF.
     */
    StringBuffer sbls = new StringBuffer("");
    protected void onPause() {
        super.onPause();
    }

    /**
     * Returns the SSID of the connected Wi-Fi network, or null when Wi-Fi is not connected or no
     * name is reported. The platform usually wraps the name in double quotes, and the result is
     * shown under the internet label in the network section.
     */
    public String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo.isConnected()) {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                ssid = connectionInfo.getSSID();
            }
        }
        return ssid;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    // Walks the directory tree recursively, collecting every directory and every file with an extension
    public ArrayList<File> getfile(File dir) {
        // Walks depth-first. A directory is recorded before the recursion into it, so sbls lists
        // each folder followed by its contents. listFiles returns null for unreadable folders,
        // which are then skipped.
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    // htmlEncode keeps characters such as < and & in paths from breaking the HTML;
                    // for example a&b becomes a&amp;b.
                    String dirName = TextUtils.htmlEncode(listFile[i].toString());
                    sbls.append("<br>" + "<font color='red'>" + dirName + "</font>" + "<br>");
                    Log.d("sampleuser", listFile[i] + "");

                    loadTask.getValue(Html.fromHtml("<br>" + "<font color='red'>" + "<b>" + dirName + "</b>" + "</font>" + "<br/>") + "");
                    fileList.add(listFile[i]);
                    getfile(listFile[i]);
                } else {
                    // The contains(".") test matches every name the image tests match, so a file
                    // is listed exactly when its name has a dot: photo.jpg and .nomedia are
                    // listed, README is not.
                    if (listFile[i].getName().endsWith(".png") || listFile[i].getName().endsWith(".jpg")
                            || listFile[i].getName().endsWith(".jpeg")
                            || listFile[i].getName().endsWith(".gif")
                            || listFile[i].getName().contains(".")) {
                        String fileName = TextUtils.htmlEncode(listFile[i].toString());
                        sbls.append("<br>" + fileName + "<br>");
                        loadTask.getValue(Html.fromHtml("<br>" + "<font color='red'>" + fileName + "</font>" + "<br/>") + "");
                        fileList.add(listFile[i]);
                    }
                }
            }
        }
        // Returns the shared list, which keeps growing across calls rather than starting empty.
        return fileList;
    }

    /**
     * Fullscreen progress dialog shared by both tasks; each onPreExecute replaces it, so a dismiss
     * always closes the latest one.
     */
    Dialog alertDialog;

    /**
     * Collects all data on a background thread, then fills the section views on the UI thread. The
     * file tree goes to the WebView through publishProgress, and this also decides when the dialog
     * closes.
     */
    private class LoadInfoTask extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            // Contacts, the SMS (when their section is checked) and the full storage walk run
            // before getInfo, so the collection time covers them.
            getNumber(getContentResolver());
            if (CustomField.checkBox8.isChecked()) {
                getSMS();
            }
            root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
            // The walk runs whatever box 9 says; only the display and the PDF check that box.
            getfile(root);

            getInfo();
            // publishProgress may be called from any thread; it queues onProgressUpdate on the UI
            // thread with the finished sbls HTML.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                        if (CustomField.checkBox9.isChecked()) {
                            publishProgress(sbls.toString());
                        }

                }
            });

            return null;
        }
        public void getValue(String listFile) {

        }


        /**
         * Copies the loaded data into each checked section view; the design banner is always
         * shown.
         */
        @Override
        protected void onPostExecute(String result) {
            Log.d("sampleuser", "done");
            tvdesign.setText(Html.fromHtml(design), TextView.BufferType.SPANNABLE);

            String fieldName = null;
            // After the loop, fieldName holds the name of the VERSION_CODES field whose value is the
            // running API level.
            Field[] declaredFields = Build.VERSION_CODES.class.getFields();
            for (Field field : declaredFields) {
                try {
                    // For example, on API 29 the field Q has value 29, so the name shown is Q. If
                    // several fields share the value, the last one returned by getFields wins.
                    if (field.getInt(null) == Build.VERSION.SDK_INT) {
                        fieldName = field.getName();
                    }
                } catch (Exception e) {
                    // Only the static int fields name a version.
                }
            }
            if (CustomField.checkBox1.isChecked()) {
                sysinfo.setText("OS Name=Linux" + "\n" + "Android VERSION =" + Build.VERSION.RELEASE + "\n" + "Android API Level=" + Build.VERSION.SDK_INT + "\n" + "OS Architecture=" + System.getProperty("os.arch") + "\n" + "Android VERSION Name=" + fieldName + "\n" + "VM libraries name=Dalvik Core Library" + "\n" + "VM Name =Dalvik Core Library");
            }
            if (CustomField.checkBox2.isChecked()) {
                tvsiminfo.setText("GetSimSerialNumber=" + getSimSerialNumber + "\n" + "GetSimNumber=" + getSimNumber + "\n" + "OperatorName=" + operatorName + "\n" + "State=" + state + "\n" + "Country=" + country);
            }
            if (CustomField.checkBox3.isChecked()) {
                // maxMemory is in bytes, so this is the heap limit in KiB, which the view then
                // shows divided by 8. For example, 268435456 bytes gives 262144, which prints as
                // 32768kB.
                int memoryClass = (int) (Runtime.getRuntime().maxMemory() / 1024);
                // gmail is set to null in getInfo, so its line shows null; the Device Hardware
                // line shows the Settings.Secure ANDROID_ID.
                tvdevice.setText("Gmail=" + gmail + "\n" + "Manufacturer=" + manufacturer + "\n" +
                        "Model=" + model + "\n" + "Available Space=" + megAvailable + "MB" + "\n" + "Format=" + format + "\n" + "Ram Size=" + ram + "\n" + "Chache Memory=" + memoryClass / 8 + "kB" + "\n" + batteryinfo + "\n" + "Device Serial Number=" + Build.SERIAL + "\n" + "Device Hardware=" + Settings.Secure.getString(CustomIvestigation.this.getContentResolver(), Settings.Secure.ANDROID_ID) + "\n" + "Fingerprint=" + Build.FINGERPRINT + "\n" + "Host=" + Build.HOST + "\n" + "VERSION.INCREMENTAL=" + Build.VERSION.INCREMENTAL);
            }
            if (CustomField.checkBox4.isChecked()) {
                // disinfo is HTML built in getInfo; it holds the resolution, screen size, density,
                // the CPU info text and the sensor list.
                tvdisplay.setText(Html.fromHtml(disinfo.toString()), TextView.BufferType.SPANNABLE);
            }
            if (CustomField.checkBox5.isChecked()) {
                tvbluetooth.setText("Bluetooth Name= " + bluetoothname + "\n" + "Bluetooth Mac Address " + Bladd + "\n" + "Wifi Mac Address " + macAddress + "\n" + "Intenet Connected " + connect);
            }
            if (CustomField.checkBox6.isChecked()) {
                tvcpu.setText("BOARD=" + BOARD + "\n" + "BOOTLOADER=" + BOOTLOADER + "\n" + "BRAND=" + BRAND + "\n" + "CPU_ABI=" + CPU_ABI + "\n" + "CPU_ABI2=" + CPU_ABI2 + "\n" + "DISPLAY=" + DISPLAY + "\n" + "FINGERPRINT=" + FINGERPRINT + "\n" + "hardware=" + hardware + "\n" + "host=" + host + "\n" + "RADIO=" + RADIO + "\n" + "SERIAL=" + SERIAL + "\n" + "TAGS=" + TAGS + "\n" + "time=" + timee + "\n" + "TYPE=" + TYPE + "\n" + "USER=" + USER + "\n" + "VERSION_CODES=" + VERSION_CODES + "\n" + "VersionRelease=" + VersionRelease);

            }
            if (CustomField.checkBox7.isChecked()) {
                tvcontact.setText(Html.fromHtml(cont.toString()), TextView.BufferType.SPANNABLE);
            }
            if (CustomField.checkBox8.isChecked()) {
                tvsms.setText(Html.fromHtml(totalsms.toString()), TextView.BufferType.SPANNABLE);
            }
            // With the file box on, the dialog stays up until the WebView's onPageFinished closes
            // it.
            if (!CustomField.checkBox9.isChecked()) {
                alertDialog.dismiss();
            }
        }

        /**
         * Builds and shows the non-cancelable fullscreen dialog before the background work starts,
         * storing its bar and label in fields that onProgressUpdate and startProgress use.
         */
        @Override
        protected void onPreExecute() {
            alertDialog = new Dialog(CustomIvestigation.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            alertDialog.setContentView(R.layout.fullscreendialog);
            alertDialog.setCancelable(false);
            progressBar = alertDialog.findViewById(R.id.progressbar);
            tv = alertDialog.findViewById(R.id.tv);
            tv.setVisibility(View.VISIBLE);
            // startProgress needs tv to be set first, because it changes tv's visibility and text.
            startProgress(progressBar);
            ImageView img = alertDialog.findViewById(R.id.changeimage);
            TextView tvprogress = alertDialog.findViewById(R.id.tvprogress);
            FrameLayout framelayout = alertDialog.findViewById(R.id.framelayout);
            tvprogress.setText("Information is Loading.....");
            // The image's background must be an AnimationDrawable, or this cast throws.
            rocketAnimation = (AnimationDrawable) img.getBackground();
            rocketAnimation.start();
            alertDialog.show();

        }

        /**
         * Runs once on the UI thread with the file tree HTML, renders it in the activity's WebView
         * and wires the page progress to the dialog.
         */
        @Override
        protected void onProgressUpdate(String... text) {
            if (CustomField.checkBox9.isChecked()) {
                webView.getSettings().setJavaScriptEnabled(true);
                WebSettings settings = webView.getSettings();
                settings.setJavaScriptEnabled(true);
                settings.setLoadWithOverviewMode(true);
                settings.setUseWideViewPort(true);
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
                settings.setDefaultFontSize(27);
                settings.setDomStorageEnabled(true);
                webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
                webView.setScrollbarFadingEnabled(true);
                // The HTML is loaded as data with an empty base URL and no history URL.
                webView.loadDataWithBaseURL("", text[0], "text/html", "UTF-8", "");
                webView.setWebChromeClient(new WebChromeClient() {
                    public void onProgressChanged(WebView view, int progress) {
                        // Page progress runs from 0 to 100 and is mirrored on both the bar and the
                        // label.
                        progressBar.setProgress(progress);
                        tv.setText(progress + " %");
                    }
                });
                webView.setWebViewClient(new WebViewClient() {
                    // A link tapped in the listing is loaded in the same WebView rather than
                    // handed to another app.
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return true;
                    }

                    // This is the only place that closes the loading dialog when the file box is
                    // on.
                    public void onPageFinished(WebView view, String url) {
                        tv.setText("100 %");
                        progressBar.setProgress(100);
                        alertDialog.dismiss();
                    }

                    public void onReceivedError(WebView view,
                                                int errorCode, String description, String failingUrl) {
                    }

                });
            }
        }

        /**
         * When the file list is off, the bar is animated from 1 to 100 in 50 ms steps, which takes
         * about 5 s, each run with its own counter.
         * When the list is on, the bar is left to the WebView's progress.
         */
        public void startProgress(final ProgressBar progressBar) {
            tv.setVisibility(View.VISIBLE);
            // The bar and label are reset before the mode check, so both modes start from 0.
            progressBar.setProgress(0);
            tv.setText(" 0 %");
            if (!CustomField.checkBox9.isChecked()) {
                tv.setVisibility(View.INVISIBLE);
                new Thread(new Runnable() {
                    public void run() {
                        int progress = 0;
                        while (progress <= 99) {
                            progress = progress + 1;
                            // The posted runnable needs an effectively final copy of each step's
                            // value; the changing loop variable could not be captured.
                            final int shown = progress;
                            mHandler.post(new Runnable() {
                                public void run() {
                                    progressBar.setProgress(shown);
                                }
                            });
                            try {
                                // An interrupt is printed, and the loop goes on with the next
                                // step.
                                Thread.sleep(50);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Writes the PDF off the UI thread between a progress dialog and the bottom sheet. It takes no
     * inputs and returns nothing, reading all its data from the section views.
     */
    private class SavePdfTask extends AsyncTask<String, String, String> {
        private String resp;

        @Override
        protected String doInBackground(String... params) {
            CretaePdf();
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Closes the dialog that this task's onPreExecute stored in alertDialog.
            alertDialog.dismiss();
            // Shown after CretaePdf returns, whether or not writing succeeded, since its errors
            // are caught and printed.
            bottomSheetDialog.show(getSupportFragmentManager(), "Custom Bottom Sheet");

        }

        @Override
        protected void onPreExecute() {
            // Any failure while building the dialog is ignored, and the save still runs.
            try {
                alertDialog = new Dialog(CustomIvestigation.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                alertDialog.setContentView(R.layout.fullscreendialog);
                alertDialog.setCancelable(false);
                ProgressBar progressBar = alertDialog.findViewById(R.id.progressbar);
                // The bar animates for about 5 s, however long the save takes.
                startProgress(progressBar);
                FrameLayout framelayout = alertDialog.findViewById(R.id.framelayout);
                ImageView img = alertDialog.findViewById(R.id.changeimage);
                TextView tvprogress = alertDialog.findViewById(R.id.tvprogress);
                tvprogress.setText("Saving Report to Pdf File.....");
                rocketAnimation = (AnimationDrawable) img.getBackground();
                rocketAnimation.start();
                alertDialog.show();

            } catch (Exception e) {

            }
        }

        @Override
        protected void onProgressUpdate(String... text) {

        }

        /**
         * The same timed animation as the loader, but it always runs, with its own counter.
         */
        public void startProgress(final ProgressBar progressBar) {
            // The thread is not tied to the dialog; it runs all 100 steps even if the save
            // finishes first and the dialog is gone.
            new Thread(new Runnable() {
                public void run() {
                    int progress = 0;
                    while (progress <= 99) {
                        progress = progress + 1;
                        final int shown = progress;
                        mHandler.post(new Runnable() {
                            public void run() {
                                progressBar.setProgress(shown);
                            }
                        });
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }
    }

    /**
     * Writes the PDF: a title table, the centred design text, and then, for each checked box, a
     * one-cell coloured heading table followed by the plain text of that section's view. The file
     * tree is taken from sbls instead of from a view.
     */
    public void CretaePdf() {

        Document document = new Document();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            filepath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else{
            filepath = Environment.getExternalStorageDirectory();
        }

        // mkdir creates only the Reports folder under a parent that already exists, and does
        // nothing when Reports is already there; an earlier report with the same name is
        // overwritten.
        File dir = new File(filepath.getAbsolutePath() + "/Reports/");
        dir.mkdir();
        File file = new File(dir, FirstScreen.pdfname);

        // Kept in a static field so the latest report's path stays reachable after this call.
        outpath = file.getAbsolutePath();
        try {
            // If the folder cannot be written, FileOutputStream throws FileNotFoundException,
            // which is printed below, and no report is produced.
            PdfWriter.getInstance(document, new FileOutputStream(outpath));
            document.open();

            // White text sits on the coloured heading cells; the larger bold-italic font is for
            // the title.
            Font font = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL, BaseColor.WHITE);
            Font fonti = new Font(Font.FontFamily.HELVETICA, 26, Font.BOLDITALIC, BaseColor.WHITE);


            BaseColor cl1 = WebColors.getRGBColor("#234269");
            PdfPTable table123 = new PdfPTable(1);
            PdfPCell cella = new PdfPCell();
            cella.setBorder(Rectangle.BOX);
            Paragraph t123 = new Paragraph("Acme Labs Report  \n  ", fonti);
            // The second call replaces the first, so the title is centred horizontally.
            t123.setAlignment(Element.ALIGN_MIDDLE);
            t123.setAlignment(Element.ALIGN_CENTER);
            cella.addElement(t123);
            cella.setBackgroundColor(cl1);
            table123.addCell(cella);
            table123.setSpacingAfter(0);
            table123.setSpacingBefore(20);
            table123.setWidthPercentage(100);
            document.add(table123);
            // getText().toString() drops the spans produced by Html.fromHtml, leaving the star
            // lines and titles as plain text.
            Paragraph inf = new Paragraph(tvdesign.getText().toString());
            inf.setAlignment(Element.ALIGN_CENTER);
            document.add(inf);

            // One background colour per section, in box order.
            BaseColor cl22 = WebColors.getRGBColor("#812738");
            BaseColor cl2 = WebColors.getRGBColor("#5bb5df");
            BaseColor cl3 = WebColors.getRGBColor("#6d3bae");
            BaseColor cl4 = WebColors.getRGBColor("#d960bf");
            BaseColor cl5 = WebColors.getRGBColor("#b4e9e6");
            BaseColor cl6 = WebColors.getRGBColor("#6eb724");
            BaseColor cl7 = WebColors.getRGBColor("#e9d055");
            BaseColor cl8 = WebColors.getRGBColor("#bc6872");
            BaseColor cl9 = WebColors.getRGBColor("#73d7c3");

            // Every section follows this pattern: a full-width single-cell table with 20 points of
            // space above as the heading, then one paragraph with the view's plain text.
            if (CustomField.checkBox1.isChecked()) {
                PdfPTable table = new PdfPTable(1);
                PdfPCell cell1 = new PdfPCell();
                cell1.setBorder(Rectangle.BOX);
                Paragraph p = new Paragraph("---System Information---\n  ", font);
                p.setAlignment(Element.ALIGN_CENTER);
                cell1.addElement(p);
                cell1.setBackgroundColor(cl22);
                table.addCell(cell1);
                table.setSpacingAfter(0);
                table.setSpacingBefore(20);
                table.setWidthPercentage(100);
                document.add(table);
                Paragraph inf1 = new Paragraph(sysinfo.getText().toString());
                document.add(inf1);
            }
            if (CustomField.checkBox2.isChecked()) {
                PdfPTable table1 = new PdfPTable(1);
                PdfPCell cell2 = new PdfPCell();
                cell2.setBorder(Rectangle.BOX);
                Paragraph p1 = new Paragraph("---SIM Card Information---\n  ", font);
                p1.setAlignment(Element.ALIGN_CENTER);
                cell2.addElement(p1);
                cell2.setBackgroundColor(cl2);
                table1.addCell(cell2);
                table1.setSpacingAfter(0);
                table1.setSpacingBefore(20);
                table1.setWidthPercentage(100);
                document.add(table1);
                Paragraph inf2 = new Paragraph(tvsiminfo.getText().toString());
                document.add(inf2);
            }
            if (CustomField.checkBox3.isChecked()) {
                PdfPTable table2 = new PdfPTable(1);
                PdfPCell cell3 = new PdfPCell();
                cell3.setBorder(Rectangle.BOX);
                Paragraph p2 = new Paragraph("---Device Information---\n ", font);
                p2.setAlignment(Element.ALIGN_CENTER);
                cell3.addElement(p2);
                cell3.setBackgroundColor(cl3);
                table2.addCell(cell3);
                table2.setSpacingAfter(0);
                table2.setSpacingBefore(20);
                table2.setWidthPercentage(100);
                document.add(table2);
                Paragraph inf3 = new Paragraph(tvdevice.getText().toString());
                document.add(inf3);
            }
            if (CustomField.checkBox4.isChecked()) {
                PdfPTable table3 = new PdfPTable(1);
                PdfPCell cell4 = new PdfPCell();
                cell4.setBorder(Rectangle.BOX);
                Paragraph p3 = new Paragraph("---Display Details---\n ", font);
                p3.setAlignment(Element.ALIGN_CENTER);
                cell4.addElement(p3);
                cell4.setBackgroundColor(cl4);
                table3.addCell(cell4);
                table3.setSpacingAfter(0);
                table3.setSpacingBefore(20);
                table3.setWidthPercentage(100);
                document.add(table3);
                Paragraph inf4 = new Paragraph(tvdisplay.getText().toString());
                document.add(inf4);
            }
            if (CustomField.checkBox5.isChecked()) {
                PdfPTable table4 = new PdfPTable(1);
                PdfPCell cell5 = new PdfPCell();
                cell5.setBorder(Rectangle.BOX);
                // This heading is built without the white font, so iText's default font is used;
                // the contacts and file headings do the same.
                Paragraph p4 = new Paragraph("---Network & Bluetooth---\n ");
                p4.setAlignment(Element.ALIGN_CENTER);
                cell5.addElement(p4);
                cell5.setBackgroundColor(cl5);
                table4.addCell(cell5);
                table4.setSpacingAfter(0);
                table4.setSpacingBefore(20);
                table4.setWidthPercentage(100);
                document.add(table4);
                Paragraph inf5 = new Paragraph(tvbluetooth.getText().toString());
                document.add(inf5);
            }
            if (CustomField.checkBox6.isChecked()) {
                PdfPTable table5 = new PdfPTable(1);
                PdfPCell cell6 = new PdfPCell();
                cell6.setBorder(Rectangle.BOX);
                Paragraph p5 = new Paragraph("---CPU & Processor Details---\n ", font);
                p5.setAlignment(Element.ALIGN_CENTER);
                cell6.addElement(p5);
                cell6.setBackgroundColor(cl6);
                table5.addCell(cell6);
                table5.setSpacingAfter(0);
                table5.setSpacingBefore(20);
                table5.setWidthPercentage(100);
                document.add(table5);
                Paragraph inf6 = new Paragraph(tvcpu.getText().toString());
                document.add(inf6);
            }
            if (CustomField.checkBox7.isChecked()) {
                PdfPTable table6 = new PdfPTable(1);
                PdfPCell cell7 = new PdfPCell();
                cell7.setBorder(Rectangle.BOX);
                Paragraph p6 = new Paragraph("---Phonebook Contacts---\n ");
                p6.setAlignment(Element.ALIGN_CENTER);
                cell7.addElement(p6);
                cell7.setBackgroundColor(cl7);
                table6.addCell(cell7);
                table6.setSpacingAfter(0);
                table6.setSpacingBefore(20);
                table6.setWidthPercentage(100);
                document.add(table6);
                Paragraph inf7 = new Paragraph(tvcontact.getText().toString());
                document.add(inf7);
            }
            if (CustomField.checkBox8.isChecked()) {
                PdfPTable table7 = new PdfPTable(1);
                PdfPCell cell8 = new PdfPCell();
                cell8.setBorder(Rectangle.BOX);
                Paragraph p7 = new Paragraph("---SMS Text Messages---\n ", font);
                p7.setAlignment(Element.ALIGN_CENTER);
                cell8.addElement(p7);
                cell8.setBackgroundColor(cl8);
                table7.addCell(cell8);
                table7.setSpacingAfter(0);
                table7.setSpacingBefore(20);
                table7.setWidthPercentage(100);
                document.add(table7);
                Paragraph inf8 = new Paragraph(tvsms.getText().toString());
                document.add(inf8);

            }
            if (CustomField.checkBox9.isChecked()) {
                PdfPTable table8 = new PdfPTable(1);
                PdfPCell cell8 = new PdfPCell();
                cell8.setBorder(Rectangle.BOX);
                Paragraph p8 = new Paragraph("--- Files & Directory structure---\n ");
                p8.setAlignment(Element.ALIGN_CENTER);
                cell8.addElement(p8);
                cell8.setBackgroundColor(cl9);
                table8.addCell(cell8);
                table8.setSpacingAfter(0);
                table8.setSpacingBefore(20);
                table8.setWidthPercentage(100);
                document.add(table8);
                // From Android 7 the flags overload of fromHtml is used, and on earlier versions
                // the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    document.add(new Paragraph(Html.fromHtml(sbls.toString(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING).toString()));
                } else {
                    document.add(new Paragraph(Html.fromHtml(sbls.toString()).toString()));
                }
            }
            // Closing the document writes the remaining content and finishes the file.
            document.close();
        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the task thread and fills the fields that onPostExecute formats: telephony, storage,
     * memory, locale, display, CPU, sensors, Bluetooth, build values and Wi-Fi.
     */
    public void getInfo() {
        design = "<br>*********************************************</br>" + "<br>Acme Labs Report </br>" +
                "<br>*********************************************</br>" + "<br><br>*********************************************</br>"
                + "<br>Mobile Investigation & Report</br>" + "<br>*********************************************</br>";
        try {
            // The SIM serial and line number need phone permission; a SecurityException leaves
            // both fields null.
            TelephonyManager ts = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            getSimSerialNumber = ts.getSimSerialNumber();
            getSimNumber = ts.getLine1Number();
        } catch (SecurityException e) {
        }
        gmail = null;

        manufacturer = Build.MANUFACTURER;
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Both values are held as longs before the product, so large volumes do not overflow int.
        // For example, 4096-byte blocks times 2,000,000 free blocks gives 8,192,000,000 bytes, and
        // dividing by 1,048,576 gives 7812 MB.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        /* has to compute MegaBytes so need to divide by (1024*1024) */
        megAvailable = (blockSize * availableBlocks) / (1024 * 1024);
        /*get available internal storage size*/
        File pathi = Environment.getDataDirectory();
        // The free space of the internal data partition, formatted for example as "7.81 GB", only
        // goes to the log.
        StatFs statInSDcard = new StatFs(pathi.getPath());
        long blockSize1 = statInSDcard.getBlockSize();
        long availableBlocks1 = statInSDcard.getAvailableBlocks();
        // Convert Block Size and Available Blocks into Available Bytes
        long availableBytesInSDcard = availableBlocks1 * blockSize1;
        String formattedStorageSize = Formatter.formatFileSize(this, availableBytesInSDcard);
        Log.e("", "Format : " + formattedStorageSize);
        ram = getTotalRAM();
        TelephonyManager tel1 = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        operatorName = tel1.getNetworkOperatorName();
        state = tel1.getSimState();
        Locale loc = getApplicationContext().getResources().getConfiguration().locale;
        // The country is the display name of the app's configured locale, not of the SIM or the
        // network.
        country = loc.getDisplayCountry();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        // This density value is density times 160; for example, 2.75 gives 440. The inch size
        // below uses the reported densityDpi instead.
        int densityDpi = (int) (displayMetrics.density * 160);

        // Computes the diagonal in inches from pixels over dpi. For example, 1080 by 2340 at 440
        // dpi gives about 2.45 and 5.32 inches and a diagonal of about 5.86.
        double x = Math.pow((double) width / displayMetrics.densityDpi, 2);
        double y = Math.pow((double) height / displayMetrics.densityDpi, 2);
        double screenInches = Math.sqrt(x + y);

        /*CPUINFO*/
        InputStream inputstream = null;
        java.lang.Process cpuprocess = null;
        try {
            // Reads /proc/cpuinfo through a cat process.
            cpuprocess = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            inputstream = cpuprocess.getInputStream();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The contents of /proc/cpuinfo reach the report, one line per HTML line; the stream is
        // then closed and the process ended.
        Scanner scanner = new Scanner(inputstream).useDelimiter("\\A");
        // The \A delimiter makes the whole output one token; empty output gives an empty string.
        String proctext = scanner.hasNext() ? scanner.next().replace("\n", "<br>") : "";
        scanner.close();
        cpuprocess.destroy();
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Each sensor adds its name, vendor and version on separate HTML lines.
        List<Sensor> sensorList = mSensorManager.getSensorList(Sensor.TYPE_ALL);
        for (int i = 0; i < sensorList.size(); i++) {
            Senesor_name = Senesor_name.append("<br>" + sensorList.get(i).getName() + "<br>" + sensorList.get(i).getVendor() + "<br>" + sensorList.get(i).getVersion());
        }

        try {
            // getDefaultAdapter returns null on devices without Bluetooth. The resulting
            // exception, like a missing permission, leaves the name and address empty.
            final BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            bluetoothname = mBluetoothAdapter.getName();
            Bladd = mBluetoothAdapter.getAddress();
        } catch (Exception e) {
            bluetoothname = "";
            Bladd = "";
        }
        BOARD = Build.BOARD;
        BOOTLOADER = Build.BOOTLOADER;
        BRAND = Build.BRAND;
        CPU_ABI = Build.CPU_ABI;
        CPU_ABI2 = Build.CPU_ABI2;
        DISPLAY = Build.DISPLAY;
        FINGERPRINT = Build.FINGERPRINT;
        hardware = Build.HARDWARE;
        host = Build.HOST;
        RADIO = Build.RADIO;
        SERIAL = Build.SERIAL;
        TAGS = Build.TAGS;
        timee = Build.TIME;
        TYPE = Build.TYPE;
        USER = Build.USER;
        // BASE is the constant 1, so the CPU section shows VERSION_CODES=1 on every device.
        VERSION_CODES = Build.VERSION_CODES.BASE;
        VersionRelease = Build.VERSION.RELEASE;

        // IPaddress is not assigned in this class, so its line shows null.
        disinfo = "DisplayName=" + DISPLAY + "<br>Resolutionis=" + width + "*" + height + "<br>screenInches=" + screenInches + "inches" + "<br>CpuInfo : " + proctext + "<br>Senesor_name=" + Senesor_name.toString() + "<br>IP Address=" + IPaddress + "<br>densityDpi=" + densityDpi;
        WifiManager wifiMan = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        WifiInfo wifiInf = wifiMan.getConnectionInfo();
        macAddress = wifiInf.getMacAddress();
        // The SSID, or null when Wi-Fi is not connected, shown under the internet label.
        connect = getCurrentSsid(this);
    }

    private void showInterstitial() {
    }

    /**
     * Receives purchase results. Success and already-owned both clear the ad flag in memory and in
     * "MyPref". Success also restarts at FirstScreen and consumes each purchase. A cancel does
     * nothing.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            if (stopads) {
                SharedPreferences.Editor adsfree = sharedPreferences.edit();
                adsfree.putBoolean("stopads", false);
                adsfree.apply();
                stopads = false;
            }
            // Screens started after this read the cleared flag in onCreate, so the banner listener
            // is not attached again.
            finish();
            Intent intent = new Intent(this, FirstScreen.class);
            startActivity(intent);

            // Consuming each in-app purchase makes the item purchasable again.
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.USER_CANCELED) {
            // The user cancelled the purchase flow; nothing to do.
        } else if (billingResult.getResponseCode() ==
                BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            if (stopads) {
                SharedPreferences.Editor adsfree = sharedPreferences.edit();
                adsfree.putBoolean("stopads", false);
                adsfree.apply();
                stopads = false;
            }
        }
    }

    /**
     * Builds a new client on each call, connects, queries the details of the single in-app product
     * skuID and launches the purchase flow for the first result. The outcome arrives in
     * onPurchasesUpdated through setListener(this).
     */
    private void setupBillingClient(final String skuID) {
        // The library's builder requires enablePendingPurchases and otherwise throws at build.
        mBillingClient = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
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
                                if (billingResult.getResponseCode() == 0 && skuDetailsList != null) {
                                    // Code 0 equals BillingResponseCode.OK; the flow is launched
                                    // from this activity for the first product returned.
                                    BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList
                                            .get(0))
                                            .build();
                                    mBillingClient.launchBillingFlow(CustomIvestigation.this, billingFlowParams);
                                }
                            }
                        });
            }

            @Override
            public void onBillingServiceDisconnected() {

            }
        });
    }

    /**
     * Consumes a completed purchase and leaves a pending one alone. By this point
     * onPurchasesUpdated has normally cleared stopads already, in which case the listener writes
     * nothing.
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
                    // Logs the library's debug message for every consume result, whether or not it
                    // succeeded.
                    Log.i("ContentValues", billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (stopads) {
                            SharedPreferences.Editor adsfree = sharedPreferences.edit();
                            adsfree.putBoolean("stopads", false);
                            adsfree.apply();
                            stopads = false;
                        }
                    }
                }
            };
            mBillingClient.consumeAsync(consumeParams, listener);
        }
    }
}
