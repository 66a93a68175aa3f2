/*
 * Screen where the player accepts the GPTA terms: the agree action sets Globala.agreedToGPTA,
 * shows an alert and hides the clicked view, and a later visit hides the agree button up front
 * because the flag is already set.
 */
package com.eltator;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eltator.utils.DNSoundManager;

public class Gpta extends Activity {
    TextView t1;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gpta);
        
        if(Globala.agreedToGPTA)
            (findViewById(R.id.ButtonAgree)).setVisibility(View.INVISIBLE);
        
    }
    
    public void agreeToGPTA(View view){
        Globala.agreedToGPTA = true;
        Globala.frmAlert(this, "Agreed To GPTA", null);
        view.setVisibility(View.INVISIBLE);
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
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the game-initialised check also happens when returning to this
        // screen.
        Globala.checkGameInitialised(this);
    }
    
    @Override
    protected void onStop() {
        super.onStop();
    }
    
}
