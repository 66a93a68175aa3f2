/*
 * Displays the user guide screen by setting its layout when the activity is created; no listeners
 * or data are attached here.
 */
package com.eltator;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

public class UserGuide extends AbstractActivity {
       
      private Button bclose;
      TextView t1;
      @Override
      public void onCreate(Bundle savedInstanceState) {
            
              super.onCreate(savedInstanceState);
            
              setContentView(R.layout.usersguide);
      }
      
      
     
}
