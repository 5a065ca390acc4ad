/*
 * Collects a feedback subject and message and hands them to an email app. Both fields are trimmed
 * and checked in order, subject before message, and the first failing check shows a toast and
 * stops. Only when both pass is a mailto: SENDTO intent started.
 */
package com.ralderen.wallpaper.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.ralderen.wallpaper.R;

import androidx.appcompat.app.AppCompatActivity;

public class FeedBackActivity extends AppCompatActivity {
    public Activity activity;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = this;
        setContentView(R.layout.activity_feedback);
        Toolbar toolbar = (Toolbar) findViewById(R.id.viewToolBarLayout);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        findViewById(R.id.viewSubmitText).setOnClickListener(v -> {
            EditText subjectText = (EditText) findViewById(R.id.viewSubjectText);
            EditText messageText = (EditText) findViewById(R.id.viewMessageEditText);
            String subjectString = subjectText.getText().toString().trim();
            String messageString = messageText.getText().toString().trim();
            // A subject of "Bad colors" has exactly 10 characters and passes, while "Too slow" has
            // 8 and gets the "Enter Subject Properly" toast; the message faces the same
            // 10-character minimum.
            if (subjectString.isEmpty()) {
                Toast.makeText(activity, "Enter Subject", Toast.LENGTH_SHORT).show();
            } else if (subjectString.length() < 10) {
                Toast.makeText(activity, "Enter Subject Properly", Toast.LENGTH_SHORT).show();
            } else if (messageString.isEmpty()) {
                Toast.makeText(activity, "Enter Message", Toast.LENGTH_SHORT).show();
            } else if (messageString.length() < 10) {
                Toast.makeText(activity, "Enter Message Properly", Toast.LENGTH_SHORT).show();
            } else {
                // SENDTO with a bare mailto: URI limits the match to email apps; the recipient
                // extra is set to an empty string.
                Intent intent = new Intent("android.intent.action.SENDTO");
                intent.setData(Uri.parse("mailto:"));
                intent.putExtra("android.intent.extra.EMAIL", "");
                intent.putExtra("android.intent.extra.SUBJECT", subjectString);
                intent.putExtra("android.intent.extra.TEXT", messageString);
                // When no app can handle the intent, the click does nothing and gives no feedback.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });
    }
}
