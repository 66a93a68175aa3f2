/*
 * Holds the texts, start amount, maximum and listeners for a chooser dialog and builds a new
 * AlertDialog from the seek layout on each createDialog call. The seek bar runs from zero to
 * maxAmount and starts at amount, and a label shows its value as it moves. OK passes the bar's
 * value to okListener and closes the dialog; Cancel passes -1 to the optional cancelListener.
 * setMaxAmount only changes dialogs built after it, because the bar's maximum is read inside
 * createDialog.
 */
package com.eltator.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.eltator.R;

public class SeekDialog {

	private String	title;
	private String	line1;
	private String	line2;
	private int		amount;
	private int		maxAmount;
	private String	buttonOk;

	/**
	 * Receives the chosen amount, or -1 for Cancel, with the context that the dialog was built
	 * from.
	 */
	public interface AmountSeekOnClickListener {
		void process(int amount, final Context context);
	}

	private AmountSeekOnClickListener	okListener;
	private AmountSeekOnClickListener	cancelListener;

	public void setCancelListener(final AmountSeekOnClickListener cancelListener) {
		this.cancelListener = cancelListener;
	}

	public void setMaxAmount(final int maxAmount) {
		this.maxAmount = maxAmount;
	}

	public SeekDialog(final String title, final String line1, final String line2, final int amount, final String buttonOk,
			final AmountSeekOnClickListener okListener) {

		this.title = title;
		this.line1 = line1;
		this.line2 = line2;
		this.amount = amount;
		this.buttonOk = buttonOk;
		this.okListener = okListener;
		// With no setMaxAmount call, amount 5 gives a range of 0 to 5, so the user can only pick
		// the start value or lower.
		maxAmount = amount; // Initially set to same amount, can be set later
							// with another call
	}

	public Dialog createDialog(final Context context) {

		// Display it to the host context on an alertdialog.
		final LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final ViewGroup aview = (ViewGroup)factory.inflate(R.layout.seek, null);

		final AlertDialog alertDialog1 = new AlertDialog.Builder(context).setView(aview).setTitle(title).create();

		final TextView t1 = (TextView)aview.findViewById(R.id.SeekLine1);
		final TextView t2 = (TextView)aview.findViewById(R.id.SeekLine2);
		final TextView t4 = (TextView)aview.findViewById(R.id.Seekalertvalue);
		t1.setText(line1);
		t2.setText(line2);
		// The label is set by hand because setProgress runs before the change listener is attached
		// and so never updates it.
		t4.setText(String.valueOf(amount));

		final SeekBar s1 = (SeekBar)aview.findViewById(R.id.SeekBaramount);
		s1.setMax(maxAmount);
		s1.setProgress(amount);

		s1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStartTrackingTouch(final SeekBar seekBar) {
				// Do nothing
			}

			@Override
			public void onStopTrackingTouch(final SeekBar seekBar) {
				// Do nothing
			}

			@Override
			public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
				// Also fires for programmatic changes, not only for drags.
				t4.setText(String.valueOf(progress));
			}
		});

		final Button ok = (Button)aview.findViewById(R.id.Seekalertyes);
		ok.setText(buttonOk);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				final int progress = s1.getProgress();
				Log.v("Amount selected", "" + progress);
				// okListener is called without a null check, so the constructor must be given a
				// non-null one.
				okListener.process(progress, context);
				alertDialog1.cancel();
			}
		});

		final Button cancel = (Button)aview.findViewById(R.id.Seekalertno);
		cancel.setText("Cancel");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (cancelListener != null) {
					// -1 marks cancellation, since the bar never reports a value below zero.
					cancelListener.process(-1, context);
				}
				alertDialog1.cancel();
			}
		});
		return alertDialog1;
	}
}
