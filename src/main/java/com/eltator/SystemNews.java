/*
 * Shows the news screen: once the layout is set, the headline text built by
 * Globala.drawNewspaperForm is put into the headline text view.
 */
package com.eltator;

import android.os.Bundle;
import android.widget.TextView;

public class SystemNews extends AbstractActivity  
{	
		@Override
		public void onCreate(Bundle savedInstanceState) 
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.systemnews);			
			showNewsView();
		}

		private void showNewsView() 
		{
			String headline = Globala.drawNewspaperForm(this);
			TextView headlineView = (TextView)findViewById(R.id.TextViewNewsHeadline);
			headlineView.setText(headline);	
		}	
}
