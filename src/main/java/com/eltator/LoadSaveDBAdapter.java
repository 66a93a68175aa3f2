package com.eltator;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.eltator.databeans.HighScore;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * Stores saved games and high scores in one SQLite database. open() must be called before any
 * query, since every method uses the handle that open() sets.
 */
public class LoadSaveDBAdapter
{

    /**
     * Constants for the db table and columns.
     */
    public static final String GAME_NAME = "gamename";

    public static final String GAME_VALUES = "gamevalues";

    public static final String GAME_DATE = "createdtime";

    public static final String HIGHSCORE_NAME = "NAME";

    public static final String HIGHSCORE_STATUS = "STATUS";

    public static final String HIGHSCORE_DAYS = "DAYS";

    public static final String HIGHSCORE_WORTH = "WORTH";

    public static final String HIGHSCORE_DIFFICULTY = "DIFFICULTY";

    public static final String HIGHSCORE_SCORE = "SCORE";

    public static final String AUTO_SAVE = "autosave";
    public static final String KEY_ID = "_id";

    /**
     * Column order here is the order of the cursor returned by getAllHighScoreEntries; _id comes
     * first, as cursor-backed list adapters on Android expect that column.
     */
    public static final String[] HIGHSCORE_COLUMNS = new String[] {
            KEY_ID, HIGHSCORE_NAME, HIGHSCORE_STATUS, HIGHSCORE_DAYS, HIGHSCORE_WORTH, HIGHSCORE_DIFFICULTY, HIGHSCORE_SCORE
    };
    /**
     * Version of the database schema; raising it drops and recreates all tables.
     */
    private static final int DATABASE_VERSION = 12;
    private static final String DATABASE_NAME = "EltaTorDB";
    // Table for saved games
    private static final String GAME_TABLE = "Variablesidtable";
    private static final String[] GAME_COLUMNS = new String[] {
            KEY_ID, GAME_NAME, GAME_VALUES, GAME_DATE, AUTO_SAVE
    };
    // Remember to change the version number!
    public static final String CREATE_GAME_QUERY = "CREATE TABLE " + GAME_TABLE + " ( _id  integer primary key autoincrement, "
            + "gamename VARCHAR, gamevalues text not null, createdtime INTEGER, autosave INTEGER );";

    // Table for the high scores
    private static final String HIGHSCORE_TABLE = "HIGH_SCORES";

    // Remember to change the version number!
    public static final String CREATE_HISCORE_QUERY = "CREATE TABLE " + HIGHSCORE_TABLE + " ( _id  integer primary key autoincrement, "
            + "NAME VARCHAR, STATUS INTEGER, DAYS INTEGER, WORTH INTEGER, DIFFICULTY INTEGER, SCORE INTEGER );";

    /**
     * Format for dates in the database
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Database specific entries
     */
    private SQLiteDatabase db;

    private DBHelper mDBHelper;

    /**
     * Standard constructor
     */
    public LoadSaveDBAdapter(Context _context)
    {
        mDBHelper = new DBHelper(_context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public LoadSaveDBAdapter open() throws SQLException
    {
        db = mDBHelper.getWritableDatabase();

        return this;
    }

    public void close()
    {
        db.close();
    }

    // ---insert entries---
    public long saveGame(SCgame instanceGame, boolean shouldAutoSave)
    {
        ContentValues initialValues = new ContentValues();

        // create content values for insertion into the database
        initialValues.put(GAME_NAME, instanceGame.getName());
        // The game's file name goes into gamevalues, and createGameEntry reads it back through
        // setValues.
        initialValues.put(GAME_VALUES, instanceGame.getFilename());
        // The date is stored as formatted text even though the column is declared INTEGER; SQLite
        // keeps the text and createGameEntry parses it with the same pattern.
        initialValues.put(GAME_DATE, dateFormat.format(instanceGame.getDate()));
        initialValues.put(AUTO_SAVE, shouldAutoSave);

        long returnVal = 0;
        // if we have an auto save game, we overwrite this one
        if (shouldAutoSave && autoSaveExists())
        {
            returnVal = db.update(GAME_TABLE, initialValues, AUTO_SAVE + "= 1", null);
        }
        else
        {
            // insert returns the new row id, or -1 if the insert fails.
            returnVal = db.insert(GAME_TABLE, null, initialValues);
        }

        // returns the ID of the newly inserted row, or the number of updated rows
        return returnVal;
    }

    /**
     * Removes a game entry from the list
     *
     * @param _rowIndex the rows number in the _id field
     * @return the result of the deletion
     */
    public boolean removeGameEntry(long _rowIndex)
    {
        // The id is a long concatenated into the clause, so no quoting is needed.
        return db.delete(GAME_TABLE, KEY_ID + "=" + _rowIndex, null) > 0;
    }

    /**
     * Removes all game entries from the list
     *
     * @return the number of affected rows
     */
    public int removeAllGameEntries()
    {
        return db.delete(GAME_TABLE, null, null);
    }

    /**
     * Removes all game entries from the list with a certain game name
     *
     * @return the number of affected rows
     */
    public int removeAllSameCommanderGameEntries(String name)
    {
        return db.delete(GAME_TABLE, GAME_NAME + " = ?", new String[] {
                name
        });
    }

    /**
     * Returns a cursor with all saved games from the DB
     *
     * @return the cursor with all columns of all entries
     */
    public Cursor getAllGameEntries()
    {
        // The autosave row sorts first, then the rest from newest to oldest. This relies on the
        // date text sorting in time order, which the fixed-width pattern gives.
        return db.query(GAME_TABLE, GAME_COLUMNS, null, null, null, null, "autosave DESC, createdtime DESC");
    }

    /**
     * Returns the game entry for one row
     *
     * @param _rowIndex the _id of the entry we're looking for
     * @return a scgame object
     * @throws SQLException if no entry exists for the row
     */
    public SCgame getGameEntry(long _rowIndex) throws SQLException
    {
        Cursor cursor =
                db.query(true, GAME_TABLE, GAME_COLUMNS, KEY_ID + "=" + _rowIndex, null, null, null, null, null);
        // When nothing matches, the cursor sits before the first row, so the message reports
        // position -1 rather than the requested id.
        try {
            if ((cursor.getCount() == 0) || !cursor.moveToFirst())
                throw new SQLException("No save item found for row: " + cursor.getPosition());

            return createGameEntry(cursor);
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the autosave entry
     *
     * @return a scgame object, or null if there is no autosave
     */
    public SCgame getAutoSaveGame()
    {
        SCgame autoSave;
        Cursor cursor =
                db.query(true, GAME_TABLE, GAME_COLUMNS, AUTO_SAVE + "= 1", null, null, null, null, null);
        // Returns null when there is no autosave row, because createGameEntry yields null for an
        // empty cursor.
        autoSave = createGameEntry(cursor);
        cursor.close();

        return autoSave;
    }

    /**
     * Creates a scgame object for the current game entry.
     *
     * @param cursor the game entry of interest
     * @return a fully made out scgame object
     */
    private SCgame createGameEntry(Cursor cursor)
    {
        SCgame returnValue = null;

        if ((cursor.getCount() != 0) && cursor.moveToFirst())
        {
            returnValue = new SCgame();
            returnValue.setKey(cursor.getInt(cursor.getColumnIndex(KEY_ID)));

            String stringDate = cursor.getString(cursor.getColumnIndex(GAME_DATE));
            try
            {
                returnValue.setDate(dateFormat.parse(stringDate));
            }
            catch (ParseException e)
            {
                // Ignore the error but print it in the debugger
                Log.e("Parsing Date Error", stringDate, e);
            }
            returnValue.setName(cursor.getString(cursor.getColumnIndex(GAME_NAME)));
            returnValue.setValues(cursor.getString(cursor.getColumnIndex(GAME_VALUES)));
        }

        return returnValue;
    }

    /**
     * Checks if an auto save exists
     *
     * @return true if an entry in the database has the autosave bit set
     */
    public boolean autoSaveExists() throws SQLException
    {
        // This only tests that a row exists; moveToFirst is true whenever the count is above zero.
        boolean returnVal = false;
        Cursor cursor =
                db.query(true, GAME_TABLE, GAME_COLUMNS, AUTO_SAVE + "= 1", null, null, null, null, null);
        if ((cursor.getCount() > 0) && cursor.moveToFirst())
        {
            returnVal = true;
        }
        cursor.close();
        return returnVal;
    }

    public long saveHighScore(HighScore highScore)
    {
        ContentValues initialValues = new ContentValues();

        // create content values for insertion into the database
        initialValues.put(HIGHSCORE_NAME, highScore.Name);
        initialValues.put(HIGHSCORE_DAYS, highScore.Days);
        initialValues.put(HIGHSCORE_DIFFICULTY, highScore.Difficulty);
        initialValues.put(HIGHSCORE_STATUS, highScore.Status);
        initialValues.put(HIGHSCORE_WORTH, highScore.Worth);
        initialValues.put(HIGHSCORE_SCORE, highScore.score);

        long returnVal = 0;
        returnVal = db.insert(HIGHSCORE_TABLE, null, initialValues);

        // returns the ID of the newly inserted row
        return returnVal;
    }

    public Cursor getAllHighScoreEntries()
    {
        // Highest score comes first; ties are broken by worth, then by days.
        return db.query(HIGHSCORE_TABLE, HIGHSCORE_COLUMNS, null, null, null, null, HIGHSCORE_SCORE + " DESC, "
                + HIGHSCORE_WORTH + " DESC, " + HIGHSCORE_DAYS + " DESC");
    }

    public int removeAllHighScores()
    {
        return db.delete(HIGHSCORE_TABLE, null, null);
    }

    /**
     * DBHelper for the internal database
     */
    public class DBHelper extends SQLiteOpenHelper
    {

        public DBHelper(Context _context, String dbname, SQLiteDatabase.CursorFactory cursorfactory, int version)
        {
            super(_context, dbname, cursorfactory, version);
        }

        /**
         * Called when no database exists in disk and the helper class needs to create a new one.
         */
        @Override
        public void onCreate(SQLiteDatabase _db)
        {
            _db.execSQL(CREATE_GAME_QUERY);
            _db.execSQL(CREATE_HISCORE_QUERY);
        }

        @Override
        public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion)
        {
            Log.w("LoadSaveDBAdapter", "Upgrading from version [" + oldVersion + "] to [" + newVersion
                    + "], which will destroy all old data.");

            // If the database has changed
            if (oldVersion < newVersion)
            {
                _db.execSQL("drop table if exists " + GAME_TABLE);
                _db.execSQL("drop table if exists " + HIGHSCORE_TABLE);
                // Recreates both tables empty after the drop.
                onCreate(_db);
            }
        }
    }

}
