/*
 * Collects device, system, SIM, display, CPU, sensor, Bluetooth and Wi-Fi details, phone contacts
 * and an external-storage file listing, shows them on screen, and writes the same text into a PDF
 * report. onCreate starts LoadInfoTask. Its worker thread fills fields through getInfo, getNumber
 * and getfile, and its main-thread callbacks load the file listing into the WebView and copy the
 * fields into the TextViews. The send button runs SavePdfTask, which builds the PDF from those
 * TextViews and then shows a bottom sheet; its open and share callbacks pass the file to other
 * apps. Both tasks share the alertDialog field for their full-screen progress dialog, and a
 * banner's cross control starts a Play Billing purchase whose success clears the "stopads"
 * preference.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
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
import android.provider.ContactsContract.CommonDataKinds;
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
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Scanner;

/**
 * Acts as the bottom sheet's callback for opening and sharing the saved PDF, and as the Play
 * Billing purchase listener for every client built in setupBillingClient.
 */
public class MainActivity extends AppCompatActivity implements BottomSheetCallback , PurchasesUpdatedListener {
    WebView webView;
    Banner banner1;
    ProgressBar progressBar;
    AnimationDrawable rocketAnimation;
    /**
     * Backed by the "MyPref" file and holds only the "stopads" flag. It is a different file from
     * pref's "My Pref", which differs by the space.
     */
    SharedPreferences sharedPreferences;
    LinearLayout cross;

    ImageView changeimage;
    Dialog alertDialog;
    int t1;
    TextView tv;
    TextView sysinfo, tvfile,tvdesign, tvsiminfo, tvdevice, tvdisplay, tvbluetooth, tvcpu, tvcontact, tvsms;
    String time = null, format, batteryHealth, date;
    Date noteTS;
    int status;
    long timee;
    String CPU_ABI, Bladd, gmail, html, IPaddress, connect, bluetoothname, RADIO, SERIAL, TAGS, TYPE, USER, VersionRelease, BOARD, BRAND, CPU_ABI2, hardware, FINGERPRINT, host, design, DISPLAY, disinfo, country, wifi, BOOTLOADER;
    String macAddress;
    /**
     * Grows by one HTML entry per phone row and is never cleared, so each further getNumber call
     * on the same instance appends every contact again.
     */
    StringBuffer cont = new StringBuffer();
    StringBuffer totalsms = new StringBuffer();
    private SensorManager mSensorManager;
    String model = android.os.Build.MODEL;
    /**
     * Rating counter stored under "key" in "My Pref". Open or share actions advance it 0→1→2→3, a
     * 3 prompts the rating dialog, 4 means the user answered, and "later" resets it to 0.
     */
    int rate;
    /**
     * Filled in getInfo with three HTML lines per sensor and never cleared, so it keeps earlier
     * entries if getInfo runs again.
     */
    StringBuilder Senesor_name = new StringBuilder();
    int VERSION_CODES, state;
    SharedPreferences pref;
    String getSimSerialNumber,batteryinfo,getSimNumber, manufacturer, ram, operatorName;
    Button btn5;
    long megAvailable;
    /**
     * Receives every directory and every dotted file name found by getfile, in walk order. It is
     * shared across calls, so a second walk appends duplicates.
     */
    private ArrayList<File> fileList = new ArrayList<File>();
    /**
     * HTML listing built by getfile. It is loaded into the WebView and later flattened to plain
     * text for the PDF's files section.
     */
    StringBuffer sbls = new StringBuffer("");
    private File root;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted to it run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by CretaePdf to the absolute path of the last written report.
     */
    public static String outpath = "";
    File reportFile;
    File filepath, dir, shareFile;
    BillingClient mBillingClient;

    /**
     * True means ads are shown. It defaults to true when the preference is absent and becomes
     * false only after a purchase succeeds or the item is already owned.
     */
    boolean stopads;
    /**
     * Returns the first line of /proc/meminfo verbatim, label and unit included, with no parsing.
     * It returns null if opening or reading fails.
     */
    public static String getTotalRAM() {
        String load = null;
        try {
            RandomAccessFile reader = new RandomAccessFile("/proc/meminfo", "r");
            load = reader.readLine();
            reader.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return load;
    }
    /**
     * Opened in a viewer by the rating dialog's positive button.
     */
    String applink = "https://play.google.com/store/apps/details?id=com.sendgroupsms.MobileInvestigationPRO";

    /**
     * Sets up ads, preferences and views, then starts loading. The launching intent must carry
     * extras, because its "key" string is read without a null check and later shown as a line of
     * the device section.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
        StartAppSDK.enableReturnAds(false);
       StartAppAd.disableSplash();
        StartAppAd.disableAutoInterstitial();
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("MyPref", MODE_PRIVATE);
        // With no saved value this is true, so a fresh install shows ads until a purchase clears
        // it.
        stopads = sharedPreferences.getBoolean("stopads", true);
        pref = getSharedPreferences("My Pref", MODE_PRIVATE);
        // Restores the rating counter so the prompt threshold survives restarts.
        rate = pref.getInt("key", 0);
        webView = findViewById(R.id.webview);
        cross=findViewById(R.id.cross);
        // The cross is hidden until a banner ad actually arrives, so the purchase entry point
        // appears only alongside an ad.
        cross.setVisibility(View.GONE);
        batteryinfo = getIntent().getExtras().getString("key");
        bottomSheetDialog = new BottomDialogFragment(this);
        banner1 = findViewById(R.id.banner1);

        // When ads were removed no listener is attached, so nothing ever reveals the cross.
        if(stopads) {
            banner1.setBannerListener(new BannerListener() {
                @Override
                public void onReceiveAd(View banner) {
                    banner1.setVisibility(View.VISIBLE);
                    cross.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailedToReceiveAd(View banner) {
                    banner1.setVisibility(View.GONE);
                    cross.setVisibility(View.GONE);
                }

                @Override
                public void onClick(View banner) {

                }

                @Override
                public void onImpression(View banner) {

                } //impression event (triggered when the ad is shown)
            });
        }
        // Tapping the cross starts a purchase of the "stop.ads" product. Any exception during
        // setup is swallowed, so a failed start leaves the screen unchanged.
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    setupBillingClient("stop.ads");
                }catch (Exception e){

                }
            }
        });


        // The task starts before the TextViews below are looked up. This works because
        // onPostExecute, the only task step that uses them, runs on the main thread after onCreate
        // has returned.
        LoadInfoTask runner = new LoadInfoTask();
        runner.execute();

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
        btn5 = findViewById(R.id.btnsend);

        // Each tap starts a new SavePdfTask, which rebuilds the PDF from the TextViews' current
        // text.
        btn5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                SavePdfTask runner1 = new SavePdfTask();
                runner1.execute();
            }
        });
    }

    private void updateTextView() {
        noteTS = Calendar.getInstance().getTime();
        time = "hh:mm:ss";
        date = "dd MMM yyyy";
    }

    /**
     * Created in onCreate with this activity as its callback, and shown by SavePdfTask once the
     * PDF is written.
     */
    BottomDialogFragment bottomSheetDialog;

    /**
     * Advances the rating counter by one step up to 3, then opens the saved report in a PDF
     * viewer. For example, a rate of 2 becomes 3 and is committed, and when the viewer returns
     * under request code 1 onActivityResult shows the rating dialog. At 3 or 4 the counter is left
     * alone.
     */
    @Override
    public void clickedOpen() {

        if (rate == 0) {
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 1;
            editor.putInt("key", rate);
            editor.commit();
        } else if (rate == 1) {
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 2;
            editor.putInt("key", rate);
            editor.commit();
        } else if (rate == 2) {
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 3;
            editor.putInt("key", rate);
            editor.commit();
        }

        // The folder choice matches CretaePdf: app-specific Documents on Android 10 and above, the
        // external storage root below it. Both use the same "Reports" subfolder and
        // FirstScreen.pdfname.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            reportFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
        } else {
            reportFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The authority string must match the FileProvider declared for the app, or getUriForFile
        // throws for this path.
        Uri uri = FileProvider.getUriForFile(MainActivity.this, "com.sendgroupsms.MobileInvestigationPRO.provider", reportFile);
        intent.setDataAndType(uri, "application/pdf");
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // The viewer gets read access through the content URI grant, not through file permissions.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            // With no installed app able to view PDFs, only a toast is shown and the counter
            // increase already made stays.
            Toast.makeText(MainActivity.this, "Please Install Adobe Reader", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Applies the same counter step as clickedOpen, then offers the report through a chooser of
     * send targets. Any exception, including a FileProvider path error, is printed and nothing is
     * shown.
     */
    @Override
    public void clickedShare() {

        if (rate == 0) {
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 1;
            editor.putInt("key", rate);
            editor.commit();
        } else if (rate == 1) {
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 2;
            editor.putInt("key", rate);
            editor.commit();
        } else if (rate == 2) {
            pref = getSharedPreferences("My Pref", MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            rate = 3;
            editor.putInt("key", rate);
            editor.commit();
        }


        try {
            // Recipient list holds one empty address, so the mail app opens with no recipient
            // filled in.
            String[] TO = {""};

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                shareFile = new File(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
            } else {
                shareFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Reports/" + FirstScreen.pdfname);
            }

            // Wraps the same path in a new File before asking the FileProvider for a shareable
            // content URI.
            Uri uri = FileProvider.getUriForFile(MainActivity.this, "com.sendgroupsms.MobileInvestigationPRO.provider", new File(shareFile + ""));

            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, TO);
            // manufacturer is set by getInfo and model at construction, so the subject names the
            // device once loading has run.
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Mobile Investigation Report - " + manufacturer + " " + model);
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Please find the Investigation Report for mobile device: " + manufacturer + " " + model + " from App " + getResources().getString(R.string.app_name) + ". I have downloaded this FREE app from play store\n\n" + "com.sendgroupsms.MobileInvestigationPRO");
            emailIntent.setType("application/pdf");
            emailIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Request code 1 routes the return to onActivityResult, just as opening does.
            startActivityForResult(Intent.createChooser(emailIntent, "Send PDF Using:"), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Both the viewer and the share chooser return here under request code 1. The prompt appears
     * only at exactly 3, so a user who answered (4) is never asked again.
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
     * Shows a non-cancellable rate-us dialog whose three buttons each dismiss it and store a new
     * counter value. Any exception while building it is printed and no dialog appears.
     */
    private void showRatingDialog() {
        try {
            final AlertDialog saveDialog = (new AlertDialog.Builder(this)).create();
            // The feature has to be requested before show().
            saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            saveDialog.show();
            // Content is set after show(), and the buttons are looked up only afterwards, because
            // findViewById searches the installed content.
            saveDialog.setContentView(R.layout.rate_us);
            // Back and outside taps are ignored, so the user must pick one of the three buttons.
            saveDialog.setCancelable(false);
            Button bawesome = saveDialog.findViewById(R.id.bawesome);
            Button breason = saveDialog.findViewById(R.id.breason);
            Button blater = saveDialog.findViewById(R.id.blater);

            bawesome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                    // 4 is past every step in the open and share branches, so the prompt is never
                    // shown again.
                    rate = 4;
                    SharedPreferences.Editor editor = getSharedPreferences("My Pref", MODE_PRIVATE).edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Uri uri = Uri.parse(applink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            breason.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                    // Also records 4, so giving feedback stops further prompts just like rating
                    // does.
                    rate = 4;
                    SharedPreferences.Editor editor = getSharedPreferences("My Pref", MODE_PRIVATE).edit();
                    editor.putInt("key", rate);
                    editor.apply();

                    Intent intentsend = new Intent(Intent.ACTION_SENDTO);
                    // An empty mailto URI limits the chooser to email apps. The address and
                    // subject come from the extras.
                    intentsend.setData(Uri.parse("mailto:"));
                    intentsend.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
                    intentsend.putExtra(Intent.EXTRA_SUBJECT, "I did not like your App : " + getResources().getString(R.string.app_name));
                    intentsend.putExtra(Intent.EXTRA_TEXT, "Hey There! \nI downloaded your App " + getResources().getString(R.string.app_name) + " and it doesn’t merit a 5 star rating from me due to following reasons. Please help:");
                    try {
                        startActivity(Intent.createChooser(intentsend, "Send mail..."));
                    } catch (ActivityNotFoundException ex) {
                        Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            blater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    saveDialog.dismiss();
                    // Resetting to 0 means three more open or share actions are needed before the
                    // next prompt.
                    rate = 0;
                    pref = getSharedPreferences("My Pref", MODE_PRIVATE);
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
     * Appends every phone row as "name<br>number<br><br>". A contact with several numbers appears
     * once per number. Assumes the query returns a cursor, and closes it.
     */
    public void getNumber(ContentResolver cr) {
        Cursor phones = cr.query(CommonDataKinds.Phone.CONTENT_URI, null, null, null, null);
        while (phones.moveToNext()) {
            String name = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.DISPLAY_NAME));
            String phoneNumber = phones.getString(phones.getColumnIndex(CommonDataKinds.Phone.NUMBER));
            // append mutates and returns the same buffer, so the reassignment keeps cont pointing
            // at it.
            cont = cont.append(name + "<br>" + phoneNumber + "<br><br>");
        }
        phones.close();
    }

    /**
     * Walks dir depth-first and returns the shared fileList. Each directory is listed in red
     * before its contents, and each file name containing a dot is listed on its own line. Because
     * the last test accepts any name with a dot, "a.jpg" and "notes.txt" are kept while "Makefile"
     * is skipped. A null from listFiles, such as for an unreadable folder, or an empty folder adds
     * nothing.
     */
    public ArrayList<File> getfile(File dir) {
        File listFile[] = dir.listFiles();
        if (listFile != null && listFile.length > 0) {
            for (int i = 0; i < listFile.length; i++) {

                // File names are escaped because the list is rendered as HTML
                if (listFile[i].isDirectory()) {
                    sbls.append("<br><font color='red'>" + TextUtils.htmlEncode(listFile[i].toString()) + " </font><br>");
                    fileList.add(listFile[i]);
                    // Recursion goes to any depth, so a large storage tree makes sbls and fileList
                    // grow to match.
                    getfile(listFile[i]);
                } else {
                    if (listFile[i].getName().endsWith(".png") || listFile[i].getName().endsWith(".jpg") || listFile[i].getName().endsWith(".jpeg") || listFile[i].getName().endsWith(".gif") || listFile[i].getName().contains(".")) {
                        sbls.append("<br>" + TextUtils.htmlEncode(listFile[i].toString()) + "<br>");
                        fileList.add(listFile[i]);
                    }
                }
            }
        }
        return fileList;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    /**
     * Returns the connected Wi-Fi network's SSID as WifiManager reports it. It returns null when
     * Wi-Fi is not connected or the reported SSID is empty.
     */
    public String getCurrentSsid(Context context) {
        String ssid = null;
        ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // Only the Wi-Fi network type is checked, so a device on mobile data alone yields null.
        if (networkInfo.isConnected()) {
            final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            final WifiInfo connectionInfo = wifiManager.getConnectionInfo();
            if (connectionInfo != null && !TextUtils.isEmpty(connectionInfo.getSSID())) {
                ssid = connectionInfo.getSSID();
            }
        }
        return ssid;
    }

    /**
     * Writes the report to <base>/Reports/<FirstScreen.pdfname>, overwriting any earlier file with
     * that name. The base folder follows the same Android 10 split used when opening and sharing.
     * Runs on a background thread but reads text from TextViews, so it must run after
     * LoadInfoTask has filled them.
     */
    public void CretaePdf() {
        Document document = new Document();
        // Formats the current time as year-month-day_hour-minute-second.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filepath = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        } else {
            filepath = Environment.getExternalStorageDirectory();
        }
        dir = new File(filepath.getAbsolutePath() + "/Reports/");
        // mkdir creates only the last level, so the base folder must already exist. If "Reports"
        // already exists the call does nothing.
        dir.mkdir();
        File file = new File(dir, FirstScreen.pdfname);
        outpath = file.getAbsolutePath();
        try {
            // The writer must be attached before open(). Writing truncates an existing file at
            // outpath.
            PdfWriter.getInstance(document, new FileOutputStream(outpath));
            document.open();
            Font small = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL,
                    BaseColor.WHITE);
            Font small1 = new Font(Font.FontFamily.HELVETICA, 26, Font.BOLDITALIC,
                    BaseColor.WHITE);
            BaseColor myColor = WebColors.getRGBColor("#" + "234269");
            // Every section uses this pattern: a one-column, full-width table whose single
            // bordered, coloured cell holds the header, with 20 points of space before it,
            // followed by the matching TextView's text as a plain paragraph.
            PdfPTable table = new PdfPTable(1);
            PdfPCell cell;

            cell = new PdfPCell();
            cell.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            Paragraph p = new Paragraph("Data Doctor Recovery Report  \n  ", small1);
            p.setAlignment(Paragraph.ALIGN_JUSTIFIED_ALL);
            // This call replaces the alignment set just above, so the title ends up centred.
            p.setAlignment(Element.ALIGN_CENTER);
            cell.addElement(p);
            cell.setBackgroundColor(myColor);
            table.addCell(cell);
            table.setSpacingAfter(0);
            table.setSpacingBefore(20);
            table.setWidthPercentage(100);
            document.add(table);



            // The banner text comes from tvdesign, which holds the HTML design string rendered by
            // onPostExecute, so only its visible characters appear.
            Paragraph m = new Paragraph(tvdesign.getText().toString());
            m.setAlignment(Element.ALIGN_CENTER);
            document.add(m);


            BaseColor myColor1 = WebColors.getRGBColor("#" + "812738");
            BaseColor myColor2 = WebColors.getRGBColor("#" + "5bb5df");
            BaseColor myColor3 = WebColors.getRGBColor("#" + "6d3bae");
            BaseColor myColor4 = WebColors.getRGBColor("#" + "d960bf");
            BaseColor myColor5 = WebColors.getRGBColor("#" + "b4e9e6");
            BaseColor myColor6 = WebColors.getRGBColor("#" + "6eb724");
            BaseColor myColor7 = WebColors.getRGBColor("#" + "e9d055");
            BaseColor myColor8 = WebColors.getRGBColor("#" + "bc6872");
            BaseColor myColor9 = WebColors.getRGBColor("#" + "73d7c3");

            PdfPTable table1 = new PdfPTable(1);
            PdfPCell cell1;

            cell1 = new PdfPCell();
            cell1.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            Paragraph p1 = new Paragraph("---System Information---\n  ", small);
            p1.setAlignment(Element.ALIGN_CENTER);
            cell1.addElement(p1);
            cell1.setBackgroundColor(myColor1);
            table1.addCell(cell1);
            table1.setSpacingAfter(0);
            table1.setSpacingBefore(20);
            table1.setWidthPercentage(100);
            document.add(table1);

            Paragraph m1 = new Paragraph(sysinfo.getText().toString());
            document.add(m1);

            PdfPTable table2 = new PdfPTable(1);
            PdfPCell cell2;

            cell2 = new PdfPCell();
            cell2.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            Paragraph p2 = new Paragraph("---SIM Card Information---\n  ", small);
            p2.setAlignment(Element.ALIGN_CENTER);
            cell2.addElement(p2);
            cell2.setBackgroundColor(myColor2);
            table2.addCell(cell2);
            table2.setSpacingAfter(0);
            table2.setSpacingBefore(20);
            table2.setWidthPercentage(100);
            document.add(table2);

            Paragraph m2 = new Paragraph(tvsiminfo.getText().toString());
            document.add(m2);



            PdfPTable table3 = new PdfPTable(1);
            PdfPCell cell3;

            cell3 = new PdfPCell();
            cell3.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            Paragraph p3 = new Paragraph("---Device Information---\n ", small);
            p3.setAlignment(Element.ALIGN_CENTER);
            cell3.addElement(p3);
            cell3.setBackgroundColor(myColor3);
            table3.addCell(cell3);
            table3.setSpacingAfter(0);
            table3.setSpacingBefore(20);
            table3.setWidthPercentage(100);
            document.add(table3);

            Paragraph m3 = new Paragraph(tvdevice.getText().toString());
            document.add(m3);



            PdfPTable table4 = new PdfPTable(1);
            PdfPCell cell4;

            cell4 = new PdfPCell();
            cell4.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            Paragraph p4 = new Paragraph("---Display Details---\n ", small);
            p4.setAlignment(Element.ALIGN_CENTER);
            cell4.addElement(p4);
            cell4.setBackgroundColor(myColor4);
            table4.addCell(cell4);
            table4.setSpacingAfter(0);
            table4.setSpacingBefore(20);
            table4.setWidthPercentage(100);
            document.add(table4);

            Paragraph m4 = new Paragraph(tvdisplay.getText().toString());
            document.add(m4);



            PdfPTable table5 = new PdfPTable(1);
            PdfPCell cell5;

            cell5 = new PdfPCell();
            cell5.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            // No font is passed here, so this header uses iText's default font instead of the
            // white 12-point one.
            Paragraph p5 = new Paragraph("---Network & Bluetooth---\n ");
            p5.setAlignment(Element.ALIGN_CENTER);
            cell5.addElement(p5);
            cell5.setBackgroundColor(myColor5);
            table5.addCell(cell5);
            table5.setSpacingAfter(0);
            table5.setSpacingBefore(20);
            table5.setWidthPercentage(100);
            document.add(table5);

            Paragraph m5 = new Paragraph(tvbluetooth.getText().toString());
            document.add(m5);


            PdfPTable table6 = new PdfPTable(1);
            PdfPCell cell6;

            cell6 = new PdfPCell();
            cell6.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            Paragraph p6 = new Paragraph("---CPU & Processor Details---\n ", small);
            p6.setAlignment(Element.ALIGN_CENTER);
            cell6.addElement(p6);
            cell6.setBackgroundColor(myColor6);
            table6.addCell(cell6);
            table6.setSpacingAfter(0);
            table6.setSpacingBefore(20);
            table6.setWidthPercentage(100);
            document.add(table6);

            Paragraph m6 = new Paragraph(tvcpu.getText().toString());
            document.add(m6);



            PdfPTable table7 = new PdfPTable(1);
            PdfPCell cell7;

            cell7 = new PdfPCell();
            cell7.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            // Also built without a font, so this header uses iText's default font.
            Paragraph p7 = new Paragraph("---Phonebook Contacts---\n ");
            p7.setAlignment(Element.ALIGN_CENTER);
            cell7.addElement(p7);
            cell7.setBackgroundColor(myColor7);
            table7.addCell(cell7);
            table7.setSpacingAfter(0);
            table7.setSpacingBefore(20);
            table7.setWidthPercentage(100);
            document.add(table7);

            Paragraph m7 = new Paragraph(tvcontact.getText().toString());
            document.add(m7);



            PdfPTable table8 = new PdfPTable(1);
            PdfPCell cell8;

            cell8 = new PdfPCell();
            cell8.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            Paragraph p8 = new Paragraph("---SMS Text Messages---\n ", small);
            p8.setAlignment(Element.ALIGN_CENTER);
            cell8.addElement(p8);
            cell8.setBackgroundColor(myColor8);
            table8.addCell(cell8);
            table8.setSpacingAfter(0);
            table8.setSpacingBefore(20);
            table8.setWidthPercentage(100);

            PdfPTable table9 = new PdfPTable(1);
            PdfPCell cell9;

            cell9 = new PdfPCell();
            cell9.setBorder(Rectangle.TOP | Rectangle.BOTTOM | Rectangle.LEFT | Rectangle.RIGHT);
            // Again built without a font, so this header uses iText's default font.
            Paragraph p9 = new Paragraph("--- Files & Directory structure---\n ");
            p9.setAlignment(Element.ALIGN_CENTER);
            cell9.addElement(p9);
            cell9.setBackgroundColor(myColor9);
            table9.addCell(cell9);
            table9.setSpacingAfter(0);
            table9.setSpacingBefore(20);
            table9.setWidthPercentage(100);
            document.add(table9);

                // The listing is stored as HTML, so it is converted to plain text first. Each
                // "<br>" becomes a line break, and the red colouring of folders is dropped. The
                // flag overload exists only from API 24.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {

                    Paragraph m9 = new Paragraph(Html.fromHtml(sbls.toString(), Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING).toString());
                    document.add(m9);
                } else {
                    Paragraph m9 = new Paragraph(Html.fromHtml(sbls.toString()).toString());
                    document.add(m9);
                }
            // Closing finishes the PDF structure and releases the file. A reader opening the file
            // before this point would see an incomplete document.
            document.close();

        } catch (DocumentException e) {
            e.printStackTrace();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

   /**
    * Runs on LoadInfoTask's worker thread and only fills fields, which onPostExecute later formats
    * into the TextViews. It touches no views.
    */
   public void getInfo() {


            // HTML banner later rendered through Html.fromHtml into tvdesign, and copied as text
            // into the PDF.
            design = "<br>" + "*********************************************" + "</br>" + "<br>" + "Data Doctor Recovery Report " + "</br>" + "<br>" + "*********************************************" + "</br>" + "<br>" + "</br>" + "<br>" + "*********************************************" + "</br>" + "<br>" + "Mobile Investigation & Report" + "</br>" + "<br>" + "*********************************************" + "</br>";


            gmail = null;
            manufacturer = android.os.Build.MANUFACTURER;

            File path = Environment.getExternalStorageDirectory();
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // Free space on external storage in whole MiB. For example, 1,000,000 available blocks
            // of 4096 bytes is 4,096,000,000 bytes, and integer division by 1,048,576 gives 3906.
            // The product is computed in long, so it does not overflow int.
            megAvailable = (availableBlocks * blockSize) / (1024 * 1024);

            File path2 = Environment.getDataDirectory();
            StatFs stat2 = new StatFs(path2.getPath());
            long blockSize2 = stat2.getBlockSize();
            long availableBlocks2 = stat2.getAvailableBlocks();
            // Free internal data space is only logged, in a human-readable size, and is not stored
            // in any field.
            Log.e("", "Format : " + Formatter.formatFileSize(this, blockSize2 * availableBlocks2));

            ram = getTotalRAM();

            TelephonyManager telephonyManager = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE));
            operatorName = telephonyManager.getNetworkOperatorName();
            // Stored as the raw TelephonyManager SIM state code, and shown as a number.
            state = telephonyManager.getSimState();
            // Country of the current locale, named in the locale's own language. It says nothing
            // about the SIM or network country.
            country = getApplicationContext().getResources().getConfiguration().locale.getDisplayCountry();


            DisplayMetrics mDisplayMetrics = new DisplayMetrics();
            ((WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE)).getDefaultDisplay().getMetrics(mDisplayMetrics);
            int mWidthPixels = mDisplayMetrics.widthPixels;
            int mHeightPixels = mDisplayMetrics.heightPixels;
            // Logical density times the 160 dpi baseline. For example, density 2.75 gives 440.
            int mDensityDpi = (int) (mDisplayMetrics.density * 160);

            int densityDpi = mDisplayMetrics.densityDpi;
            double x = Math.pow(mWidthPixels / (double) densityDpi, 2);
            double y = Math.pow(mHeightPixels / (double) densityDpi, 2);
            // Estimated diagonal from pixel size and the density bucket, not the panel's exact
            // dpi. For example, 1080×2340 at 440 gives √(2.4545²+5.3182²) ≈ 5.86 inches.
            double screenInches = Math.sqrt(x + y);
            DISPLAY = android.os.Build.DISPLAY;

            java.lang.Process process = null;
            try {
                process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            } catch (IOException e2) {

                e2.printStackTrace();
            }
            // If exec throws, process stays null and this line throws NullPointerException. The
            // stream is read to its end for "CpuInfo", one line per HTML line, then closed, and
            // the process is ended.
            InputStream is = process.getInputStream();
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // output as one token. An empty output makes hasNext false and yields "".
            Scanner scanner = new Scanner(is).useDelimiter("\\A");
            String cpuinfo = scanner.hasNext() ? scanner.next().replace("\n", "<br>") : "";
            scanner.close();
            process.destroy();

            mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
            List<Sensor> deviceSensors = mSensorManager.getSensorList(Sensor.TYPE_ALL);

            // Adds three HTML lines per sensor: name, vendor and version. No sensors leaves the
            // builder unchanged.
            for (int i = 0; i < deviceSensors.size(); i++) {
                Senesor_name = Senesor_name.append("<br>" + deviceSensors.get(i).getName() + "<br>" + deviceSensors.get(i).getVendor() + "<br>" + deviceSensors.get(i).getVersion());
            }
            try {
                // getDefaultAdapter returns null on devices without Bluetooth, and reading the
                // name or address can also be refused. Any such exception is caught, and both
                // values become empty strings.
                BluetoothAdapter myDevice = BluetoothAdapter.getDefaultAdapter();
                bluetoothname = myDevice.getName();
                Bladd = myDevice.getAddress();
            } catch (Exception e) {
                bluetoothname = "";
                Bladd = "";
            }
            BOARD = android.os.Build.BOARD;
            BOOTLOADER = android.os.Build.BOOTLOADER;
            BRAND = android.os.Build.BRAND;
            CPU_ABI = android.os.Build.CPU_ABI;
            CPU_ABI2 = android.os.Build.CPU_ABI2;
            FINGERPRINT = android.os.Build.FINGERPRINT;
            hardware = android.os.Build.HARDWARE;
            host = android.os.Build.HOST;
            RADIO = android.os.Build.RADIO;
            SERIAL = android.os.Build.SERIAL;
            TAGS = android.os.Build.TAGS;
            timee = android.os.Build.TIME;
            TYPE = android.os.Build.TYPE;
            USER = android.os.Build.USER;
            // VERSION_CODES.BASE is the constant for the first API level, not the running device's
            // level.
            VERSION_CODES = android.os.Build.VERSION_CODES.BASE;
            VersionRelease = android.os.Build.VERSION.RELEASE;
            // Built as HTML with "<br>" separators because tvdisplay renders it through
            // Html.fromHtml. The CPU text inside already had its newlines turned into "<br>".
            disinfo = "DisplayName=" + DISPLAY + "<br>" + "Resolutionis=" + mWidthPixels + "*" + mHeightPixels + "<br>" + "screenInches=" + screenInches + "inches" + "<br>" + "CpuInfo : " + cpuinfo + "<br>" + "Senesor_name=" + Senesor_name.toString() + "<br>" + "IP Address=" + IPaddress + "<br>" + "densityDpi=" + mDensityDpi;
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            macAddress = wifiInfo.getMacAddress();
            // Either the Wi-Fi SSID or null, and shown in the network section under the connection
            // label.
            connect = getCurrentSsid(this);
        }


        /**
         * Loads all report data: doInBackground gathers it on a worker thread, then hands the HTML
         * file listing over through publishProgress. AsyncTask delivers that progress call on the
         * main thread before onPostExecute, so the WebView starts loading before the TextViews are
         * filled. The loading dialog closes only when the WebView finishes the page.
         */
        private class LoadInfoTask extends AsyncTask<String, String, String> {

        private String resp;
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {

                getInfo();
                // Reads every phone row from the contacts provider into cont. The query runs on
                // the worker thread, so the UI does not block.
                getNumber(getContentResolver());


                root = new File(Environment.getExternalStorageDirectory().getAbsolutePath());
                // Walks the whole external storage tree. Its return value is not needed because
                // sbls and fileList are filled as side effects.
                getfile(root);
            // The HTML listing goes to onProgressUpdate, which runs on the main thread where
            // WebView may be touched.
            publishProgress(sbls.toString());
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {

            webView.getSettings().setJavaScriptEnabled(true);
           WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setLoadWithOverviewMode(true);
            settings.setUseWideViewPort(true);
            // A large default font combined with overview mode and a single-column layout keeps
            // the long path list readable when scaled to fit.
            settings.setDefaultFontSize(27);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setDomStorageEnabled(true);

            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
            webView.setScrollbarFadingEnabled(true);
            // Loads the listing as an HTML string with no real base URL, so nothing is fetched
            // from the network for it.
            webView.loadDataWithBaseURL("",values[0],"text/html","UTF-8","");

            // Both clients are set right after the load starts, still on the same main-thread
            // turn, so the page's progress and finish callbacks reach them.
            webView.setWebChromeClient(new WebChromeClient() {
                @SuppressWarnings("deprecation")
                @Override
                public void onProgressChanged(WebView view, int newProgress) {

                    // progressBar and tv are the fields assigned in this task's onPreExecute, so
                    // they point at the loading dialog's views.
                    progressBar.setProgress(newProgress);
                    tv.setText(newProgress + " %");
                }

            });
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true after loadUrl keeps followed links inside this WebView
                    // instead of handing them to another app.
                    view.loadUrl(url);
                    return true;
                }

                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                }

               public void onPageFinished(WebView view, String url) {
                    tv.setText("100" + " %");
                    progressBar.setProgress(100);
                    // This is where the loading dialog, created in onPreExecute, is dismissed. If
                    // the page never finishes, the non-cancellable dialog stays on screen.
                    alertDialog.dismiss();

                }
            });
        }


        /**
         * Formats the fields gathered by getInfo and getNumber into each section's TextView. The
         * plain sections use "\n" line breaks, while the design, display and contact sections are
         * HTML rendered with Html.fromHtml.
         */
        @Override
        protected void onPostExecute(String result) {

            tvdesign.setText(Html.fromHtml(design), TextView.BufferType.SPANNABLE);
            // Ends with the field whose value is the running API level, so "Android VERSION Name"
            // is the device's own.
            Field[] fields = Build.VERSION_CODES.class.getFields();
            String osName = null;

            for (Field field : fields) {
                try {
                    if (field.getInt(null) == Build.VERSION.SDK_INT) {
                        osName = field.getName();
                    }
                } catch (Exception e) {
                    // Only the static int fields name a version.
                }
            }
            sysinfo.setText("OS Name="
                    + "Linux" + "\n"
                    + "Android VERSION ="
                    + Build.VERSION.RELEASE + "\n"
                    + "Android API Level="
                    + Build.VERSION.SDK_INT + "\n"
                    + "OS Architecture="
                    + System.getProperty("os.arch") + "\n"
                    + "Android VERSION Name="
                    + osName + "\n"
                    + "VM libraries name="
                    + "Dalvik Core Library"
                    + "\n" + "VM Name ="
                    + "Dalvik Core Library");

            tvsiminfo.setText("GetSimSerialNumber=" + getSimSerialNumber + "\n" + "GetSimNumber=" + getSimNumber + "\n" + "OperatorName=" + operatorName + "\n" + "State=" + state + "\n" + "Country=" + country);

            // Heap limit in KiB, with one eighth shown as the cache size. For example, a 256 MiB
            // limit is 262,144 KiB, which gives 32,768 kB.
            int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);

            int cacheSize = maxMemory / 8;
            // The "Device Hardware" entry holds Settings.Secure.ANDROID_ID, and the battery line
            // is the string passed in by the launching intent.
            tvdevice.setText("Gmail=" + gmail + "\n" + "Manufacturer=" + manufacturer + "\n" + "Model=" + model + "\n" + "Available Space=" + megAvailable + "MB" + "" + "\n" + "Format=" + format + "\n" + "Ram Size=" + ram + "\n" + "Chache Memory=" + cacheSize + "kB" + "\n" + batteryinfo + "\n" + "Device Serial Number=" + Build.SERIAL + "\n" + "Device Hardware=" + Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID) + "\n" + "Fingerprint=" + Build.FINGERPRINT + "\n" + "Host=" + Build.HOST + "\n" + "VERSION.INCREMENTAL=" + Build.VERSION.INCREMENTAL);

            tvdisplay.setText(Html.fromHtml(disinfo));


            tvbluetooth.setText("Bluetooth Name= " + bluetoothname + "\n" + "Bluetooth Mac Address " + Bladd + "\n" + "Wifi Mac Address "+ macAddress + "\n" + "Intenet Connected " + connect);
            tvcpu.setText("BOARD=" + BOARD + "\n" + "BOOTLOADER=" + BOOTLOADER + "\n" + "BRAND=" + BRAND + "\n" + "CPU_ABI=" + CPU_ABI + "\n" + "CPU_ABI2=" + CPU_ABI2 + "\n" + "DISPLAY=" + DISPLAY + "\n" + "FINGERPRINT=" + FINGERPRINT + "\n" + "hardware=" + hardware + "\n" + "host=" + host + "\n" + "RADIO=" + RADIO + "\n" + "SERIAL=" + SERIAL + "\n" + "TAGS=" + TAGS + "\n" + "time=" + timee + "\n" + "TYPE=" + TYPE + "\n" + "USER=" + USER + "\n" + "VERSION_CODES=" + VERSION_CODES + "\n" + "VersionRelease=" + VersionRelease);

            // Contact entries were stored as HTML, so "<br>" turns into line breaks here.
            tvcontact.setText(Html.fromHtml(cont.toString()), TextView.BufferType.SPANNABLE);


            tvsms.setText(Html.fromHtml(totalsms.toString()), TextView.BufferType.SPANNABLE);
        }
        /**
         * Resets the loading bar to 0 and shows " 0 %". After that, real values come from the
         * WebView's onProgressChanged.
         */
        public void startProgress(ProgressBar pb) {
            tv.setVisibility(View.VISIBLE);
            pb.setProgress(0);
            tv.setText(" 0 %");
        }

        /**
         * Builds the full-screen, non-cancellable loading dialog on the main thread before
         * doInBackground starts. It also assigns progressBar and tv, which the WebView callbacks
         * use. If the image's background is not an AnimationDrawable, the cast throws, the empty
         * catch swallows it, and the dialog is never shown.
         */
        @Override
        protected void onPreExecute() {
            try {
                alertDialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                alertDialog.setContentView(R.layout.fullscreendialog);
                alertDialog.setCancelable(false);
                progressBar = alertDialog.findViewById(R.id.progressbar);
                tv = alertDialog.findViewById(R.id.tv);
                tv.setVisibility(View.VISIBLE);

                startProgress(progressBar);
               ImageView changeimage = alertDialog.findViewById(R.id.changeimage);
                TextView tvprogress = alertDialog.findViewById(R.id.tvprogress);
                FrameLayout framelayout=alertDialog.findViewById(R.id.framelayout);

                tvprogress.setText("Information is Loading.....");
                rocketAnimation = (AnimationDrawable) changeimage.getBackground();
                rocketAnimation.start();
                alertDialog.show();
            } catch (Exception e1) {
            }
        }

    }

    /**
     * Writes the PDF on a worker thread behind a full-screen dialog with a timed progress bar,
     * then dismisses the dialog and shows the open and share bottom sheet.
     */
    private class SavePdfTask extends AsyncTask<String, String, String> {

        private String resp;
        ProgressDialog pDialog;

        @Override
        protected String doInBackground(String... params) {
                CretaePdf();

            return null;

        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected void onPostExecute(String result) {
            // alertDialog now refers to the dialog this task's onPreExecute created, which
            // overwrote the loading task's reference.
            alertDialog.dismiss();

            bottomSheetDialog.show(getSupportFragmentManager(), "Custom Bottom Sheet");

        }


        /**
         * Fake progress: counts from 1 to 100 at 50 ms a step, about 5 seconds, whatever the real
         * work. Each run has its own counter, so every save starts from zero.
         */
        public void startProgress(final ProgressBar pb) {
            new Thread(new Runnable() {
                public void run() {

                    int progress = 0;
                    while (progress <= 99) {
                        progress = progress + 1;
                        final int shown = progress;
                        // Each step is posted to the main thread because a ProgressBar may only be
                        // changed on the UI thread.
                        mHandler.post(new Runnable() {
                            public void run() {
                                pb.setProgress(shown);
                            }
                        });
                        try {
                            // The 50 ms pause is what sets the bar's pace. The thread keeps
                            // running even after the task finishes and the dialog is dismissed.
                            Thread.sleep(50);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
        }

        /**
         * Replaces the shared alertDialog with a new save dialog and points tv at its label, which
         * then stays without text. As in the loading task, a failure while building it leaves the
         * dialog unshown.
         */
        @Override
        protected void onPreExecute() {
            try {
                alertDialog = new Dialog(MainActivity.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                alertDialog.setContentView(R.layout.fullscreendialog);
                alertDialog.setCancelable(false);
                ProgressBar pb = alertDialog.findViewById(R.id.progressbar);
                startProgress(pb);
                FrameLayout framelayout=alertDialog.findViewById(R.id.framelayout);
               ImageView changeimage = alertDialog.findViewById(R.id.changeimage);
                tv = alertDialog.findViewById(R.id.tv);
                TextView tvprogress = alertDialog.findViewById(R.id.tvprogress);
                tvprogress.setText("Saving Report to Pdf File.....");
                rocketAnimation = (AnimationDrawable) changeimage.getBackground();
                rocketAnimation.start();
                alertDialog.show();
            } catch (Exception e1) {
            }
        }

    }



        /**
         * Builds a fresh billing client on each call, with this activity receiving purchase
         * results. Once setup reports finished, whatever the result code, it queries the single
         * in-app product and opens the purchase screen for the first returned detail. The outcome
         * then arrives in onPurchasesUpdated.
         */
        private void setupBillingClient(final String skuID) {

            // enablePendingPurchases is set on the builder, so purchases still awaiting payment
            // are reported to the listener.
            mBillingClient = BillingClient.newBuilder(MainActivity.this).enablePendingPurchases().setListener(this).build();
            mBillingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {

                    List<String> skuList = new ArrayList<>();
                    skuList.add(skuID);
                    SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                    params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

                    mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                        @Override
                        public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                            // A non-OK response or a null list skips the purchase screen silently.
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                                BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetailsList.get(0)).build();
                                mBillingClient.launchBillingFlow(MainActivity.this, flowParams);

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
     * On OK, any purchase in the PURCHASED state turns ads off in both preferences and memory. The
     * activity then finishes, FirstScreen is started again, and each purchase is consumed.
     * Cancelling does nothing, and "already owned" also turns ads off.
     */
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {

            boolean purchased = false;
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        purchased = true;
                    }
                }
            }
            // The stopads check avoids rewriting the preference once ads are already off.
            if (stopads && purchased){
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("stopads", false);
                editor.apply();
                stopads = false;
            }
            // finish() only schedules the shutdown, so the loop below still runs on this instance
            // and its consume callbacks can still update the preference.
            finish();
            Intent intent=new Intent(MainActivity.this, FirstScreen.class);
            startActivity(intent);
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
        } else if (responseCode == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            // Owning the item counts as paid, so ads are turned off without opening a purchase
            // screen.
            if(stopads) {

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("stopads", false);
                editor.apply();
                stopads = false;
            }
        }
    }

    /**
     * Consumes a completed purchase so the same product can be bought again. The ad-free state is
     * kept in preferences, not in ownership of the item. Pending purchases are not consumed.
     */
    void handlePurchase(Purchase purchase) {
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    // Logs the billing result's debug message for every consume response,
                    // including successful ones.
                    Log.i("ContentValues", billingResult.getDebugMessage());
                    if(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK){
                        // Clears the flag only if it is still set. It is usually already cleared
                        // by onPurchasesUpdated.
                        if(stopads) {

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

}
