/*
 * Shows the privacy policy string resource in a single TextView built in code, with 32 pixels of
 * padding on every side.
 */
package com.mitetro.ChineseAmharic;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class PrivacyPolicy extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.PrivacyPolicyText);
        setContentView(text);
    }
}
