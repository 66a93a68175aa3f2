package com.eltator;

import android.content.Context;
import android.util.Log;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Utility which provides a wrapper around object serialisation.
 */
public class SaveLoadUtils {

	/** Special filename used for recognising autosave file. */
	private static final String AUTOSAVE_FILENAME = "AUTOSAVE_GAMESTATE";

	/**
	 * SimpleDateFormat is not thread safe, so this shared static instance must only be used from
	 * one thread at a time.
	 */
	private final static SimpleDateFormat FILEDATEFORMAT = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");

	/**
	 * Save the current game state to disk.
	 * @param context The {@link Context} used to save the file.
	 * @param autoSave Should this game be saved as an autosave.
	 * @param keep If true, the save is not recorded in the database.
	 */
	public static void saveGame(Context context, boolean autoSave, boolean keep) {
		// create the filename
		Date date = new Date();
		// The name is the commander name followed by the timestamp, such as
		// "Nova2024_01_31_12_00_00". Two saves within the same second overwrite each other.
		String filename = Globala.commanderName + FILEDATEFORMAT.format(date);

		// if autosave is on
		if (autoSave) {
			// Every autosave goes to one fixed file, so each one replaces the previous autosave.
			filename = AUTOSAVE_FILENAME;
		}

		// actually save the game
		boolean saved = SaveLoadUtils.saveToFile(context, filename);

		// record the save in the database unless told otherwise or the file was not written
		if (!keep && saved) {
			// save to DB
			SCgame savedGame = new SCgame();
			savedGame.setName(Globala.commanderName);
			savedGame.setValues(filename);
			savedGame.setDate(date);
			LoadSaveDBAdapter adapter = new LoadSaveDBAdapter(context);
			adapter.open();
			adapter.saveGame(savedGame, autoSave);
			adapter.close();
		}
	}

	/**
	 * Save the game state using serialization.
	 * @param context The {@link Context} used to open the file.
	 * @return true when the game state was written and the file closed.
	 */
	private static boolean saveToFile(final Context context, final String filename) {
		boolean saved = false;
		FileOutputStream fos = null;
		ObjectOutputStream out = null;
		try {
			fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
			out = new ObjectOutputStream(fos);

			// write the current game state
			out.writeObject(new GlobalState().saveGameState());
			saved = true;
		}
		catch (FileNotFoundException e) {
			String msg = "Could not save file, with filename: " + filename;
			Log.e("SaveGame", msg, e);
			Globala.frmAlert(context, msg, null);
		}
		catch (IOException e) {
			String msg = "Could not save game.";
			Log.e("SaveGame", msg, e);
			Globala.frmAlert(context, msg, null);
		}
		// close the open streams
		finally {
			// The object stream is flushed and closed before the file stream it wraps. Closing it
			// usually closes fos too, so the second close is only a fallback.
			try {
				if (out != null) {
					out.flush();
					out.close();
				}

				if (fos != null) {
					fos.close();
				}
			}
			catch (IOException e) {
				Log.e("SaveGame", "Couldn't close object output stream", e);
				saved = false;
			}
		}
		return saved;
	}

	/**
	 * Load the game from the object set in {@link GlobalState}.
	 * @param context The {@link Context} which to load the game in.
	 * @param filename The filename which to load the game from.
	 */
	public static void loadGame(Context context, String filename) {

		FileInputStream fis = null;
		ObjectInputStream in = null;
		try {
			fis = context.openFileInput(filename);
			in = new ObjectInputStream(fis);
			// Read the object from the file.
			final GlobalState gs = (GlobalState) in.readObject();
			// Reading the object does not change the game until loadGameState runs. Any exception
			// before this line leaves the current state as it was.
			gs.loadGameState();
		}
		catch (ClassNotFoundException e) {
			String msg = "Could not load file, with filename: " + filename;
			Log.e("LoadGame", msg, e);
			Globala.frmAlert(context, msg + ". This could because, this is a new version of the game.", null);
		}
		catch (FileNotFoundException e) {
			String msg = "Could not find file, with filename: " + filename;
			Log.e("LoadGame", msg, e);
			Globala.frmAlert(context, msg, null);
		}
		catch (IOException e) {
			String msg = "Could not load file, with filename: " + filename;
			Log.e("LoadGame", msg, e);
			Globala.frmAlert(context, msg, null);
		}
		finally {
			try {
				if (in != null) {
					in.close();
				}
				if (fis != null) {
					fis.close();
				}
			}
			catch (IOException e) {
				Log.e("loadGame", "Couldn't close object input stream", e);
			}
		}
	}

	/**
	 * Auto load the latest game.
	 * @param fromFile If true, load the autosave file directly; otherwise look it up in the database.
	 */
	public static void autoLoadGame(Context context, boolean fromFile) {
		String filename = null;
		// look up the autosave entry in the database
		if (!fromFile) {
			LoadSaveDBAdapter adapter = new LoadSaveDBAdapter(context);
			adapter.open();
			SCgame game = adapter.getAutoSaveGame();
			adapter.close();
			if (game != null) {
				filename = game.getFilename();
			}
		}
		// autosave it is
		else {
			filename = AUTOSAVE_FILENAME;
		}

		if (filename != null) {
			SaveLoadUtils.loadGame(context, filename);
		}
	}
}
