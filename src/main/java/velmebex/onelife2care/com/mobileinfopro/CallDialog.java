/*
 * Builds an alert dialog on the given context and shows it at once, with str as its message and a
 * single OK button that closes it.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v7.app.AlertDialog;

public class CallDialog {
    public static void showDialog(Context context,String arg, String str, final String str2) {
        SharedPreferences prefs2 = context.getSharedPreferences("userprefs", Context.MODE_PRIVATE);
        int checkAds = prefs2.getInt("key", 0);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(str);
        // The OK handler is empty because AlertDialog dismisses itself after any button click.
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
