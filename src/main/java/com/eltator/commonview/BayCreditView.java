/*
 * A compound widget that inflates its own layout and shows cargo bays as filled/total and credits
 * with a cr. suffix, both read from Globala.
 */
package com.eltator.commonview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.Globala;
import com.eltator.R;

/**
 * The widget used to show the cargo bay and credit info
 *
 */
public class BayCreditView extends LinearLayout
{
	private TextView cargoBayTextView;
	private TextView creditTextView;
	
	
	public BayCreditView(Context context)
	{
		super(context);
		init();
	}
	
	public BayCreditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}
	
	private void init()
	{
		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.baycreditview, this);
		 
		cargoBayTextView = (TextView)findViewById(R.id.TextCargoBayValue);
		creditTextView = (TextView)findViewById(R.id.TextCargoCashValue);
		 
		// Values are read only here and in refresh, so screens must call refresh after cargo or
		// credits change, as WarpSystemInfo's updateView does.
		refresh();
	}
	
	/**
	 * Updates the bay and credit views
	 */
	public void refresh()
	{		
		cargoBayTextView.setText(Globala.filledCargoBays() + "/" + Globala.totalCargoBays());
		
		creditTextView.setText(String.valueOf(Globala.credits) + " cr.");
	}

}
