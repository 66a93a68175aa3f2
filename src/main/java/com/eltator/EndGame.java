package com.eltator;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.eltator.utils.DNSoundManager;

/**
 * There are three possible endings handled here:
 * <pre>
 * img = 0; // You Died
 * img = 1; // You Retired
 * img = 2; // You Retired!! Richly
 * </pre>
 * Handle each one accordingly, display them the score table using Globala.EndOfGame
 */
public class EndGame extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.endgame);
        LinearLayout ll = (LinearLayout) findViewById(R.id.EndGameLayout);
        Button bb = (Button) findViewById(R.id.ButtonMainScreen);
        bb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // when button clicked show the notice given as an alert dialog
                String s = Globala.EndOfGame(EndGame.this, Globala.imgn);
                // The score text is built when the button is clicked, not in onCreate, so it uses
                // Globala's state at that moment.
                AlertDialog.Builder builder = new AlertDialog.Builder(EndGame.this);
                // The dialog cannot be cancelled, so Dismiss is the only way out and always leads
                // to the main screen.
                builder.setMessage(s).setCancelable(false).setPositiveButton("Dismiss", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        // This activity is not finished here, so it stays on the back stack under
                        // First.
                        Intent bb = new Intent(EndGame.this, First.class);
                        startActivity(bb);
                    }
                });
                Dialog d = builder.create();
                d.setOwnerActivity(EndGame.this);
                d.show();
            }
        });
        
        // Only 0, 1 and 2 are handled. Any other value of Globala.imgn leaves the layout's default
        // background, plays no sound and keeps the commander's saved games.
        switch (Globala.imgn) {
        case 0:
            ll.setBackgroundResource(R.drawable.youdied);
            DNSoundManager.getInstance().playSound(R.raw.you_lose);
            // The game has ended, so this commander's saves are wiped and an ended career cannot
            // be reloaded. All three endings do the same.
            clearSavedGames(Globala.commanderName);
            break;
        case 1:
            ll.setBackgroundResource(R.drawable.retirepoorly);
            DNSoundManager.getInstance().playSound(R.raw.you_retire_poorly);
            clearSavedGames(Globala.commanderName);
            break;
        case 2:
            ll.setBackgroundResource(R.drawable.retirelavishly);
            DNSoundManager.getInstance().playSound(R.raw.you_retire_lavishly);
            clearSavedGames(Globala.commanderName);
            break;
        }
    }

    /**
     * Remove all entries on the database with the same name
     */
    private void clearSavedGames(String commanderName) {
        // With a null name nothing is opened or removed.
        if (commanderName != null) {

            LoadSaveDBAdapter lsb = new LoadSaveDBAdapter(this);
            lsb.open();
            lsb.removeAllSameCommanderGameEntries(commanderName);
            lsb.close();
        }
    }

    /**
     * Overides the key down to handle the back key correctly.
     * 
     * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sends the whole task to the background instead of returning to the game screens
            // behind this one.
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

    /**
     * Run when pausing the activity, pauses music
     */
    @Override
    protected void onPause() {
        super.onPause();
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
     * Run when starting the activity. Makes sure the game is initialised.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from the background, not just on first creation.
        Globala.checkGameInitialised(this);
    }

}
