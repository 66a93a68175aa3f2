/*
 * Lists stored high scores from LoadSaveDBAdapter and lets the player clear them. The database is
 * opened and its cursor created in onCreate, handed to a SimpleCursorAdapter, and both are closed
 * in onDestroy. A custom ViewBinder turns each row's columns into a two-line summary in the name
 * view, and the clear button deletes all entries and requeries the same cursor so the list empties
 * in place.
 */
package com.eltator;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

public class HighScoreList extends AbstractListActivity {

    /**
     * Returns true only for the NAME column, which it fills with a summary built from the other
     * columns; for any other column it returns false so the adapter binds that view the usual way.
     */
    class ShowViewBinder implements SimpleCursorAdapter.ViewBinder {

        @Override
        public boolean setViewValue(View view, Cursor cursor, int columnIndex) {

            boolean bind = false;
            
            final int nameIndex = cursor.getColumnIndex("NAME");
            
            if (columnIndex == nameIndex) {

                final String name = cursor.getString(nameIndex);
                final int currentScore = cursor.getInt(cursor.getColumnIndex("SCORE"));
                final int days = cursor.getInt(cursor.getColumnIndex("DAYS"));
                final int worth = cursor.getInt(cursor.getColumnIndex("WORTH"));
                final int levelInt = cursor.getInt(cursor.getColumnIndex("DIFFICULTY"));
                // The stored DIFFICULTY must be a valid index into Globala.DIFFICULTY_TEXT, or
                // this throws ArrayIndexOutOfBoundsException.
                final String level = Globala.DIFFICULTY_TEXT[levelInt].toLowerCase();

                final int statusInt = cursor.getInt(cursor.getColumnIndex("STATUS"));
                
                String status;
                // Any status other than 1 or 2, including 0, is shown as killed.
                if (statusInt == 1) {
                    status = "Retired";
                } 
                else if (statusInt == 2) {
                    status = "Claimed moon";
                }
                else {
                    status = "Was killed";
                }

                // The score counts fiftieths of a percent: 2437 gives 2437 / 50 = 48 and (2437 %
                // 50) / 5 = 37 / 5 = 7, shown as 48.7%, with any remainder below 5 dropped.
                final String final0 = String.format("%s finished: %d.%d%%.", name, currentScore / 50L, (currentScore % 50L) / 5L);
                final String final1 = String.format("\n%s in %d days, worth %d credits on %s level", status, days, worth, level);

                final TextView tv = (TextView) view;
                tv.setText(final0 + final1);

                bind = true;
            }

            return bind;
        }
    }

    private LoadSaveDBAdapter loadSaveDbAdapter;
    private Cursor cursor;

    /*
     * (non-Javadoc)
     * 
     * @see com.eltator.AbstractListActivity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.highscorelisting);

        loadSaveDbAdapter = new LoadSaveDBAdapter(this);
        loadSaveDbAdapter.open();
        cursor = loadSaveDbAdapter.getAllHighScoreEntries();

        SimpleCursorAdapter cursorAdaptor = new SimpleCursorAdapter(this, R.layout.highscoreitem, cursor,
                LoadSaveDBAdapter.HIGHSCORE_COLUMNS,

                new int[] { R.id.TextViewHighScoreItemKeyID, R.id.TextViewHighScoreItemName, R.id.TextViewHighScoreItemStatus,
                        R.id.TextViewHighScoreItemDays, R.id.TextViewHighScoreItemWorth, R.id.TextViewHighScoreItemDifficulty,
                        R.id.TextViewHighScoreScore });
        cursorAdaptor.setViewBinder(new ShowViewBinder());

        setListAdapter(cursorAdaptor);
        
        Button clearHistory = (Button) findViewById(R.id.ButtonClearHistory);
        clearHistory.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadSaveDbAdapter.removeAllHighScores();
                // Cursor.requery re-runs the query on the same cursor, so the adapter refreshes
                // without needing a new one.
                cursor.requery();
            }
        });
        
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        // Closes the list's cursor and the database opened in onCreate.
        super.onDestroy();
        if (loadSaveDbAdapter != null) {
            cursor.close();
            loadSaveDbAdapter.close();
        }
    }
}
