/*
 * Builds a full-screen ad page in code, with no layout file. The ad image fills the vertical space
 * above a Close button, which ends this activity and returns to whatever started it.
 */
package com.mitetro.ChineseAmharic;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** The app's own full-screen ad: its image and a Close button. */
public class OriginalAdController extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(this);
        image.setImageResource(R.drawable.original_ad);
        // A height of 0 with a weight of 1 lets the image take only the space the button leaves,
        // so the button stays on screen.
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        Button close = new Button(this);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        layout.addView(close);
        setContentView(layout);
    }
}
