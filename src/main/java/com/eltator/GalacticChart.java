/*
 * Finds star systems by name, shows the selected system's name, distance and tech level, and lets
 * the player switch tracking on or off for the system selected on the chart. The selected index is
 * held in the chart view's currentSelectedSystem field. System names, system data, the current
 * system and the tracked system are read from Globala's static fields. When the user picks a
 * suggestion or presses Enter, a speech cue plays, the name is resolved to an index, and both the
 * chart and the overlay text are updated. textUpdate refreshes the text from the chart's current
 * selection.
 */
package com.eltator;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.utils.DNSoundManager;

import java.text.MessageFormat;

/**
 * View the galactic chart and search for specific systems. The drawing
 * logic for the chart belongs to {@link GalacticChartView}.
 */
public class GalacticChart extends AbstractActivity {
    /** The chart view */
    private GalacticChartView msbv;
    /**
     * Array contain the names of the standard tech levels
     */
    private String[] techNames;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.galacticchart);
        msbv = (GalacticChartView) findViewById(R.id.customzdview);
        // This must be assigned before the updateSystemText call below, because that method
        // indexes this array by the system's TechLevel.
        techNames = getResources().getStringArray(R.array.TechLevel);

        // The overlay starts by describing the system the player is currently in.
        updateSystemText(Globala.currentSystem);

        AutoCompleteTextView aTextView = (AutoCompleteTextView) findViewById(R.id.AutoComplete_System);
        // Suggestions come from the full list of system names, so any completion picked from it
        // resolves to an index in updateTarget.
        ArrayAdapter<String> aAdapter = new ArrayAdapter<String>(this, R.layout.autocomplete_item, Globala.solarSystemName);
        aTextView.setAdapter(aAdapter);
        aTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                soundUpdateSystem(view);
            }

        });
        aTextView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean ret = false;
                // Only the key-down of Enter is consumed. The Enter key-up and all other keys
                // return false, so the text field still handles them normally.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        soundUpdateSystem(v);
                        ret = true;
                    }
                }
                return ret;
            }

        });

        Button trackedButton = (Button) findViewById(R.id.ButtonTrack);
        trackedButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A negative selection, or one past the end of the name array, does nothing.
                int xTar = msbv.currentSelectedSystem;
                if (xTar > -1 && xTar < Globala.solarSystemName.length) {
                    // Pressing the button on the tracked system again clears tracking, and -1
                    // marks that no system is tracked.
                    if (xTar == Globala.trackedSystem) {
                        // Stop tracking the system
                        Globala.trackedSystem = -1;
                        Globala.frmAlert(GalacticChart.this, "System is no longer being tracked.", null);
                    } else {
                        Globala.trackedSystem = xTar;
                        Globala.frmAlert(GalacticChart.this, "System tracked.", null);
                    }
                    // Refreshing the text adds or removes the " (Tracked)" suffix, and the map is
                    // then redrawn to show the new tracking state.
                    updateSystemText(xTar);
                    msbv.updateMap();
                }
            }
        });

        DNSoundManager.getInstance().playSpeech(R.raw.entersearchiparamters);
    }

    void textUpdate() {
        updateSystemText(msbv.currentSelectedSystem);
    }

    /**
     * Plays the located sound and moves to the system named in the view.
     * 
     * @param view text view holding the system name
     */
    private void soundUpdateSystem(View view) {
        CharSequence name = ((TextView) view).getText();
        // Empty text is ignored, so no speech plays and no search is run.
        if (name != null && name.length() > 0) {
            DNSoundManager.getInstance().playSpeech(R.raw.systemlocated);
            updateTarget(name);
        }
    }

    /**
     * Finds the location of the system requested and updates the
     * view.
     * 
     * @param name system name, matched ignoring case
     */
    private void updateTarget(CharSequence name) {
        // This is a case-insensitive linear search where the first match wins. If no name matches,
        // xTar stays -1 and the view is left unchanged.
        int xTar = -1;
        String[] names = Globala.solarSystemName;
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name.toString())) {
                xTar = i;
                break;
            }
        }
        if (xTar > -1) {
            updateSystemText(xTar);
            // The selection is set first, then the chart is re-centred on the system, and only
            // then is it redrawn.
            msbv.currentSelectedSystem = xTar;
            msbv.setOffsetToSystem(xTar);
            msbv.updateMap();
        }
    }

    /**
     * Update the overlay text to display the currently selected system.
     * 
     * @param xc index of the system
     */
    private void updateSystemText(int xc) {
        // This bounds check guards against the -1 no-selection value and any index past the array.
        if (xc > -1 && xc < Globala.solarSystemName.length) {

            final String systemName = Globala.solarSystemName[xc];
            final int systemDistance = Globala.RealDistance(Globala.currentSystem, xc);
            final String tl = techNames[Globala.solarSystem[xc].TechLevel];

            TextView tv = (TextView) findViewById(R.id.SystemName);
            // With a distance of 7 this shows "Name , 7 parsec". MessageFormat formats the integer
            // using the locale's number style.
            tv.setText(MessageFormat.format("{0} , {1} parsec", systemName, systemDistance));
            String tsk = Globala.trackedSystem == xc ? " (Tracked)" : "";
            tv = (TextView) findViewById(R.id.SystemType);
            tv.setText(tl + tsk);
        }
    }

}
