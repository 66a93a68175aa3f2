package com.eltator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.eltator.utils.DNSoundManager;

/**
 * Main entry point for the game. Provides two options:
 * <ul>
 * <li>New</li>
 * <li>Load</li>
 * </ul>
 */
public class First extends Activity {

    /**
     * Inflate the main UI and enable buttons.
     * 
     * @param savedInstanceState
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        // When new game selected forward them onto begin their new career as Commander.
        Button b1 = (Button) findViewById(R.id.New01);
        b1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // New and Load both stack a screen on top of this one rather than replacing it.
                Intent new1 = new Intent(First.this, NewCommander.class);
                startActivity(new1);
            }
        });
        // When loading pull up the load game screen to allow users to select which game they want to open.
        Button b2 = (Button) findViewById(R.id.Load01);
        b2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent Load1 = new Intent(First.this, LoadGame.class);
                startActivity(Load1);
            }
        });
    }

    /**
     * Run when pausing the activity, pauses music
     */
    @Override
    protected void onPause() {
        super.onPause();
        // The music is paused here and resumed in onResume, so it only plays while this screen is
        // in the foreground.
        DNSoundManager.getInstance().pauseMusic();
    }

    /**
     * Run when resuming the activity, restarts the music
     */
    @Override
    protected void onResume() {
        super.onResume();
        DNSoundManager.getInstance().resumeMusic();
    }

    /**
     * Overides the key down to handle the back key correctly.
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the task to the background instead of finishing this activity.
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(false);
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

}
