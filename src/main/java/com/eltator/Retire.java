package com.eltator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.eltator.utils.DNSoundManager;

/**
 * Retire screen, leads to the end game screen.
 */
public class Retire extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//set to the retire layout
		setContentView(R.layout.retire);
		
		//listener for the button to switch activity when clicked
		final Button bury = (Button) findViewById(R.id.endgameButton01);
		bury.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//set the image flag used by the end game screen
				Globala.imgn = 1;
				//new intent to endgame, with flagged picture
				Intent i = new Intent(Retire.this, EndGame.class);
				//switch to endgame
				startActivity(i);
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		//Pause music
		DNSoundManager.getInstance().pauseMusic();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//if music was paused, now we can resume
		DNSoundManager.getInstance().resumeMusic();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}



}
