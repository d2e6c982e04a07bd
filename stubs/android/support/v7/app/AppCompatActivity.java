// Stand-in for the Android support library's AppCompatActivity, which is not served here:
// a platform Activity whose support fragment manager is the platform one.
package android.support.v7.app;

import android.app.Activity;
import android.app.FragmentManager;

public class AppCompatActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }
}
