/*
 * Base list screen for saved games. onCreate calls the subclass's init, opens the save database
 * and binds every saved game row to the list through a cursor. A long press opens a menu whose
 * delete item removes the game's file and row, then requeries the cursor so the list updates. The
 * adapter and cursor stay open until onDestroy. Music pauses and resumes with the screen, and Back
 * sends the task to the background.
 */
package com.eltator.commonview;

import android.app.ListActivity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.SimpleCursorAdapter;

import com.eltator.LoadSaveDBAdapter;
import com.eltator.R;
import com.eltator.SCgame;
import com.eltator.utils.DNSoundManager;

public abstract  class AbstractSaveLoadGames extends ListActivity
{
	
	private LoadSaveDBAdapter loadSaveDbAdapter;
	private Cursor cursor;
	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
           
        // init runs before the database is opened, so getDbAdapter still returns null inside it.
        init();
        
        loadSaveDbAdapter = new LoadSaveDBAdapter(this);
        loadSaveDbAdapter.open();
        
        // These columns map in order onto the three text views; SimpleCursorAdapter also requires
        // an _id column in the cursor.
        String[] from = new String[] { "_id", "gamename", "createdtime"};
        cursor = loadSaveDbAdapter.getAllGameEntries();
        ListAdapter cursorAdaptor = new SimpleCursorAdapter(this, R.layout.savedgameitem, cursor,from,  new int[]{R.id.TextViewSaveItemKeyID, R.id.TextViewSaveItemName, R.id.TextViewSaveItemDate}) ;
       
        setListAdapter(cursorAdaptor); 
       
        registerForContextMenu(getListView());
         
    }


	protected abstract void init();
	protected LoadSaveDBAdapter getDbAdapter()
	{
		return loadSaveDbAdapter;
	}
	
		
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// The list's cursor reads through the adapter while the screen lives, so both are closed only here.
		if(loadSaveDbAdapter != null)
		{
			cursor.close();
			loadSaveDbAdapter.close();
		}
	}
	

	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	    super.onCreateContextMenu(menu, v, menuInfo);
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.save_load_context_menu, menu);
	}
	 

	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
	    AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
	    switch (item.getItemId()) {
	        case R.id.SaveLoadMenuDelete:
	        	
	        	// info.id is the row's _id, which serves as the key for both steps; the entry is
	        	// read for its file name before the row is deleted.
	        	SCgame gameEntity =getDbAdapter().getGameEntry(info.id) ;
	        	deleteFile(gameEntity.getFilename());
	        	loadSaveDbAdapter.removeGameEntry(info.id);
	        	cursor.requery();
	            return true;
	        default:
	            return super.onContextItemSelected(item);
	    }
	}
	
	@Override
	protected void onPause() {
		  super.onPause();
		  DNSoundManager.getInstance().pauseMusic();
	}
	
	@Override
	protected void onResume() {
		  super.onResume();
		  DNSoundManager.getInstance().resumeMusic();
	}
	
	@Override
	protected void onStart() 
	{
		  super.onStart();
	 }
	
	@Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		 if (keyCode == KeyEvent.KEYCODE_BACK){
			 // With false, the task moves back only when this activity is its root, but the key is
			 // consumed either way.
			 moveTaskToBack(false);
			 return true;
		 }
		 else return super.onKeyDown(keyCode, event);
	 }
	
	@Override
	public boolean onKeyLongPress(int keyCode, KeyEvent event) {
		 if (keyCode == KeyEvent.KEYCODE_BACK){
			 moveTaskToBack(false);
			 return true;
		 }
		 else return super.onKeyLongPress(keyCode, event);
	}
}
