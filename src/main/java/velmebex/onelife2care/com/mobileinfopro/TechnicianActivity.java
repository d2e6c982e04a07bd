/*
 * Mails a problem description to technical support. If the user typed something, Send opens the
 * system chooser with a mailto send intent holding the support address, a subject built from the
 * app name, and the typed text as body. With empty text only a toast shows and nothing is started.
 */
package velmebex.onelife2care.com.mobileinfopro;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Technical support: the user writes the problem and Send mails it to the support address that
 * About shows.
 */
public class TechnicianActivity extends AppCompatActivity {
    EditText problem;
    Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_technician);
        setTitle("Technical Support");
        problem = findViewById(R.id.problem);
        send = findViewById(R.id.send);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming makes a message of only spaces count as empty, so it gets the toast
                // too.
                String text = problem.getText().toString().trim();
                if (text.isEmpty()) {
                    Toast.makeText(TechnicianActivity.this, "Please write your problem", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
                emailIntent.setData(Uri.parse("mailto:")); // only email apps should handle this
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@appmaker.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Technical Support from App: " + getResources().getString(R.string.app_name));
                emailIntent.putExtra(Intent.EXTRA_TEXT, text);
                // When no app can take the chooser, the exception is caught and reported with a
                // toast instead of propagating out of the click.
                try {
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (android.content.ActivityNotFoundException ex) {
                    Toast.makeText(TechnicianActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
