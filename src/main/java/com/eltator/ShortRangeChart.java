/*
 * Shows the short range chart screen and, when a system is tracked, makes a label visible that
 * names that system and gives its distance in parsecs from the current system. The back key sends
 * the whole task to the background instead of letting the default handling run.
 */
package com.eltator;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import java.text.MessageFormat;

public class ShortRangeChart extends AbstractActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shortrangechart);

        // A trackedSystem of -1 means nothing is tracked, so the label keeps the visibility set in
        // the layout.
        if (Globala.trackedSystem > -1) {
            TextView tDist = (TextView) findViewById(R.id.TextViewDistanceLabel);

            tDist.setVisibility(View.VISIBLE);

            String str = MessageFormat.format(
                    "Tracked System: {0}, {1} parsecs",
                    Globala.getSolarSystemName(Globala.trackedSystem), Globala
                            .RealDistance(Globala.currentSystem,
                            Globala.trackedSystem));
            tDist.setText(str);
        }
    }

    /**
     * Handle Keyboard Events Handle the user pressing the back (return) key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;

        switch (keyCode) {
            // Returning true consumes the key, so the default back handling that would finish this
            // activity never runs.
            case KeyEvent.KEYCODE_BACK:
                moveTaskToBack(false);
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }

        return result;
    }
}
