/*
 * List screen of saved games built on AbstractSaveLoadGames: tapping a row reads its database key,
 * loads the matching save file through SaveLoadUtils, plays a sound and opens the commander tab.
 */
package com.eltator;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.commonview.AbstractSaveLoadGames;
import com.eltator.tabs.CommanderTabWidget;
import com.eltator.utils.DNSoundManager;

/**
 * Class that implements the LoadGame functionality  
 */
public class LoadGame extends AbstractSaveLoadGames {
    
    /*
     * (non-Javadoc)
     * 
     * @see com.eltator.commonview.AbstractSaveLoadGames#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see com.eltator.commonview.AbstractSaveLoadGames#init()
     */
    @Override
    protected void init() {
        setContentView(R.layout.loadgames);
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.app.ListActivity#onListItemClick(android.widget.ListView, android.view.View, int, long)
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        
        // get the _id so load that state
        TextView textView = (TextView) v.findViewById(R.id.TextViewSaveItemKeyID);
        // The row's key comes from a TextView holding the record id; its text must parse as an
        // int, or parseInt throws NumberFormatException.
        CharSequence key = textView.getText();
        int keyId = Integer.parseInt(key.toString());
        SCgame sCgame = getDbAdapter().getGameEntry(keyId);
        
        // Loading finishes before the new screen starts, so the commander tab opens with the
        // restored state.
        SaveLoadUtils.loadGame(this, sCgame.getFilename());
        
        DNSoundManager soundManager = DNSoundManager.getInstance();
        soundManager.playSound(R.raw.gameloaded); 
        
        // go back to players page
        Intent bb1 = new Intent(this, CommanderTabWidget.class);
        bb1.putExtra("TAB_INDEX", "commander");
        // This activity is not finished, so it stays on the back stack beneath the commander
        // screen.
        startActivity(bb1);
    }
}
