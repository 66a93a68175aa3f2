/*
 * Shows the text passed under the TEXT extra on a screen with no title bar and closes when the
 * dismiss handler runs.
 */
package com.eltator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Displays a help text passed in the intent.
 */
public class HelpText extends Activity {
    
    public static final String TEXT = "TEXT";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.helptext);
        String text = getIntent().getStringExtra(TEXT);
        // A missing or empty extra leaves whatever text the layout defines in the view.
        if ((text != null) && (text.length() > 0)) {
            TextView textView = (TextView) findViewById(R.id.IntroHelpText);
            textView.setText(text);
        }
    }
    
    public void dismissOnClick(View view) {
        finish();
    }
}
