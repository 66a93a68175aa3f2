/*
 * A title bar whose text and close button come from custom XML attributes in its own namespace, or
 * from the setters, which take precedence. init rebuilds the bar and sets up the close button. The
 * button is hidden when no target is given, finishes the hosting activity for FINISH, and
 * otherwise starts the named class with the tab tag under TAB_INDEX. Setter values take effect
 * only when init is called again.
 */
package com.eltator.commonview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltator.R;

public class TitleBar extends LinearLayout {
	private AttributeSet attrs;
	private String titleText;
	private String intentClass;
	private String tabTag;
	
	public final static String FINISH = "FINISH";
	public final static String NAMESPACE = "http://com.eltator";
		
	public TitleBar(Context context) 
	{
		super(context);
		init(context, null);
	}

	public TitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		// getAttrs exposes these so that a later init call can reuse them.
		this.attrs = attrs;
		init(context, attrs);
	}
	
	public AttributeSet getAttrs()
	{
		return attrs;
	}
	
	public void setTitleText(String titleText)
	{
		this.titleText = titleText;
	}
	
	public void setIntentClass(String intentClass)
	{
		this.intentClass = intentClass;
	}
	
	public void setTabTag(String tabTag)
	{
		this.tabTag = tabTag;
	}
	
	public void init(final Context context, AttributeSet attrs)
	{
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// init runs again when a screen changes the title, so the bar is built anew each time
		removeAllViews();
		inflater.inflate(R.layout.titlebar, this);
		
		String titleText = null;
		String intentClass = null;
		String tabTagTemp = null;
		
		
		if(attrs != null)
		{
			titleText = attrs.getAttributeValue(NAMESPACE,"titleText");
			intentClass = attrs.getAttributeValue(NAMESPACE,"intentClass");
			tabTagTemp = attrs.getAttributeValue(NAMESPACE,"tabTag");
		}
		
		if(this.titleText != null)
		{
			titleText = this.titleText;
		}
		
		if(this.intentClass != null)
		{
			intentClass = this.intentClass;
		}
		
		if(this.tabTag != null)
		{
			tabTagTemp = this.tabTag;
		}
		
		TextView titleView = (TextView)findViewById(R.id.TextViewTitleName);
		// When neither source gives a title, the layout's own text is kept.
		if(titleText != null)
		{
			titleView.setText(titleText);
		}
		
		Button closeButton = (Button)findViewById(R.id.ButtonTitleCLose);
		//Hide the button first
		closeButton.setVisibility(INVISIBLE);
		if(intentClass != null && intentClass.length() > 0)
		{
			closeButton.setVisibility(VISIBLE);
			if(intentClass.equals(FINISH))
			{
				closeButton.setOnClickListener(new OnClickListener(){

					public void onClick(View view) 
					{
						
						if(context instanceof Activity)
						{
							 ((Activity)context).finish();
						}
					}
					
				});
			}
			else
			{
				try
				{
					// intentClass must be a fully qualified class name; if it is not found, the
					// error is logged and the button stays visible without a click listener.
					final Class intentClazz = Class.forName(intentClass);
					// This final copy lets the listener use the tag after init returns; when it is
					// null, the TAB_INDEX extra is null too.
					final String s = tabTagTemp;
					closeButton.setOnClickListener(new OnClickListener(){
						
						public void onClick(View view) {
							Intent intent = new Intent(context, intentClazz);
							intent.putExtra("TAB_INDEX", s);
							context.startActivity(intent);						
						}
						
					});
				}
				catch(ClassNotFoundException e)
				{
					Log.e("IntentClass", intentClass, e);
				}
			}
		}
	}
}
