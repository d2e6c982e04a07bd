/*
 * Asks for contacts, phone-state and storage permissions on start, then routes each button to its
 * screen. The three report buttons share one helper. It sets the static pdfname before starting
 * the next screen, so that screen and the ones after it read the name chosen for this run. About
 * is started plainly, with no file name or extra. The battery text is read fresh on each report
 * click from the sticky battery broadcast.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.Manifest;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The launcher: offers the full report, the custom report, the contacts export and About. Each
 * report or export gets a new timestamped file name in pdfname and the battery text as "key".
 */
public class FirstScreen extends AppCompatActivity {
    /**
     * Static and rewritten on every report click, so only the latest click's name is kept; the
     * extension, .pdf or .xls, is part of it.
     */
    public static String pdfname;
    Button fullreport, customreport, contactexcel, about;
    /**
     * Indexed directly by the platform's battery health and status codes, so each position must
     * match the code it names; positions 0 and 1 both read Unknown.
     */
    static final String[] HEALTH = {"Unknown", "Unknown", "Good", "Overheat", "Dead", "Over Voltage", "Failure", "Cold"};
    static final String[] STATUS = {"Unknown", "Unknown", "Charging", "Discharging", "Not Charging", "Full"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_screen);
        requestPermissions(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        fullreport = findViewById(R.id.fullreport);
        customreport = findViewById(R.id.customreport);
        contactexcel = findViewById(R.id.contactexcel);
        about = findViewById(R.id.about);
        fullreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithFile(DisplayActivity3.class, ".pdf");
            }
        });
        customreport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithFile(CustomField.class, ".pdf");
            }
        });
        contactexcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startWithFile(DisplayActivity.class, ".xls");
            }
        });
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FirstScreen.this, About.class));
            }
        });
    }

    private void startWithFile(Class<?> screen, String extension) {
        // The stamp has second resolution, so two clicks within the same second produce the same
        // name.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        pdfname = "MobileInvestigation_" + timeStamp + extension;
        Intent intent = new Intent(this, screen);
        intent.putExtra("key", getBatteryInfo());
        startActivity(intent);
    }

    /**
     * Level, health and status from the sticky battery broadcast, as lines of the Device section.
     */
    String getBatteryInfo() {
        // A null receiver registers nothing and only returns the last sticky battery intent. When
        // there is none, an empty intent makes every read below fall back to its default, giving
        // level 0 with Unknown health and status.
        Intent battery = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            battery = new Intent();
        }
        // Integer division scales the level to a percentage, e.g. level 150 of scale 200 gives 75.
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        int health = battery.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        return "Battery Level=" + level + "%" + "\n" + "Battery Health=" + HEALTH[health] + "\n" + "Battery Status=" + STATUS[status];
    }
}
