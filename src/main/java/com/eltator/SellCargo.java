/*
 * Shows one list row per cargo entry in Globala.t and lets the player move cargo in one of three
 * modes, chosen by the KEY_OPERATION extra: selling from the ship, jettisoning from the ship, or
 * plundering from the opponent. Each row has one button that opens a SeekDialog to pick an amount
 * and a second button that moves the whole available amount at once. Every change goes through
 * Globala's shared state. After each change, updateView rebuilds the adapter so counts, prices and
 * the bay/credit view show the new totals.
 */
package com.eltator;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.commonview.BayCreditView;
import com.eltator.commonview.TitleBar;
import com.eltator.utils.SeekDialog;

import java.text.MessageFormat;

public class SellCargo extends AbstractListActivity {
	/**
	 * Result code passed to setResult when the title bar's close button ends this screen.
	 */
	public static final int REQ_PLUNDERED = 1001;
	/**
	 * Intent extra holding the mode: 2 means jettison, 3 means plunder, and any other value means
	 * sell.
	 */
	public static final String KEY_OPERATION = "OPERATION";

	

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.sellcargo);

		// With no extras the mode is 0, and with extras but no KEY_OPERATION it is 1; both fall
		// through to the plain sell mode.
		int operation = 0;
		if (this.getIntent().getExtras() != null) {
			operation = this.getIntent().getExtras().getInt(KEY_OPERATION, 1);
		}
		
		boolean bJettison = operation == 2?true:false;
		boolean bOpponent = operation == 3?true:false;
		updateView(bOpponent, bJettison);

	}

	/**
	 * Only called in the plunder and jettison modes. The title bar gets the FINISH intent class
	 * and a visible close button that returns REQ_PLUNDERED before finishing.
	 */
	private void setTitle(final String title) {
		TitleBar theTitleBar = (TitleBar) findViewById(R.id.SellCargoTitleBar);
		theTitleBar.setTitleText(title);
		theTitleBar.setIntentClass("FINISH");
		theTitleBar.init(this, null); // don't want to back to trade screen!

		Button buttonClose = (Button) findViewById(R.id.ButtonTitleCLose);
		buttonClose.setVisibility(View.VISIBLE);
		buttonClose.setOnClickListener(new View.OnClickListener() {

			public void onClick(final View v) {
				SellCargo.this.setResult(REQ_PLUNDERED);
				SellCargo.this.finish();
			}
		});

	}

	/**
	 * Called on create and again after each transfer. A fresh adapter is built each time so every
	 * row rereads Globala's counts and prices, and the bay/credit view is refreshed alongside.
	 */
	private void updateView(final boolean bOpponent, final boolean bJettison) {
		if (bOpponent || bJettison){
			// If both flags were set, the plunder title wins; onCreate never sets both.
			String title = bOpponent?"Plunder Cargo":"Jettison Cargo";
			setTitle(title);
		}
		
		BayCreditView bcv = (BayCreditView) findViewById(R.id.BayCreditView);
		bcv.refresh();
		
		final EfficientAdapter pa = new EfficientAdapter(this, bOpponent, bJettison);
		setListAdapter(pa);
	}

	// class for managing the view of selectable items
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater; // used to inflate the layout
		private Context context;
		/**
		 * Mode flags copied from the activity. They choose which dialog and which Globala call
		 * each row's buttons use, and are passed back into updateView so the rebuilt list keeps
		 * the same mode.
		 */
		private boolean bOpponent;
		private boolean bJettison;

		/*
		 * constructor populates subviews on each row
		 */
		public EfficientAdapter(final Context c,final boolean bOpponent, boolean bJettison) {
			this.context = c;
			this.bOpponent = bOpponent;
			this.bJettison = bJettison;
			mInflater = LayoutInflater.from(c);
		}

		/**
		 * 
		 * @return the number of rows in the list
		 */
		@Override
		public int getCount() {
			// One row per entry in Globala.t, whatever the mode; rows with nothing to move still
			// appear, with their buttons hidden.
			return Globala.t.length;
		}

		/**
		 * 
		 * @param position
		 *            the index of current row
		 * @return the cargo item
		 */
		@Override
		public Object getItem(final int position) {
			return Globala.t[position];
		}

		/**
		 * 
		 * @param index
		 *            the index of current row
		 * @return the id of the item
		 */
		@Override
		public long getItemId(final int index) {
			return index;
		}

		/**
		 * Rows are never selectable as a whole; only the two buttons inside each row react to
		 * taps.
		 */
		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public boolean isEnabled(final int position) {
			return false;
		}

		/**
		 * holds the widgets of one row
		 */
		static class ViewHolder {
			TextView textViewItemName;
			TextView textViewItemPrice;
			Button buttonSell;
			Button buttonSellMax;
		}

		/**
		 * 
		 * called to draw a row in the list. It will fill child controls with
		 * appropriate data based on current row
		 * 
		 * @return the view for current row
		 */
		@Override
		public View getView(final int position, final View convertView,
				final ViewGroup parent) {
			// we need to get the view object of current row before drawing it
			// for performance reason it is recommended to reuse existing view
			// objects
			ViewHolder holder;
			View localConvertView = convertView;
			if (localConvertView == null) {
				localConvertView = mInflater.inflate(R.layout.buycargoitem, null);
				// created a new row no recycled view, so creating new hold
				// object
				holder = new ViewHolder();
				holder.buttonSell = (Button) localConvertView.findViewById(R.id.ButtonBuyCargo);
				holder.buttonSellMax = (Button) localConvertView.findViewById(R.id.ButtonBuyCargoMax);
				holder.textViewItemName = (TextView) localConvertView.findViewById(R.id.TextViewItemName);
				holder.textViewItemPrice = (TextView) localConvertView.findViewById(R.id.TextViewItemPrice);

				/*
				 * associate the hold value with view so we don't lookup for
				 * widgets in existing work
				 */
				localConvertView.setTag(holder);

			} else {
				// recycled view, get existing hold object so we can reuse its
				// member widgets
				holder = (ViewHolder) localConvertView.getTag();
			}

			// now fill the components of the view with current item

			final int maxAmount;
			final int buyPrice;
			final int sellPrice;
			holder.textViewItemName.setText(Globala.t[position].Name);	
			holder.textViewItemName.setTypeface(Typeface.DEFAULT);
			// Both buttons are hidden first because a recycled row may still show the buttons and
			// listeners of another item. They are shown again only when there is an amount to
			// move.
			holder.buttonSell.setVisibility(View.INVISIBLE);
			holder.buttonSellMax.setVisibility(View.INVISIBLE);
			
			
			// A price of zero or less shows No Trade and relabels the all-at-once button Dump. A
			// positive price such as 35 shows "35 cr." and the label Max.
			sellPrice = Globala.getSellPrice(position);
			String price = "No Trade";
			if (sellPrice > 0) {
				price = sellPrice + " cr.";
				holder.buttonSellMax.setText("Max");
			}else {
				holder.buttonSellMax.setText("Dump");
			}
			holder.textViewItemPrice.setText(price);
			
			// The amount offered comes from the ship's holdings in the sell and jettison modes,
			// and from the opponent's holdings when plundering.
			int tempMaxAmount = Globala.getAmountToSell(position);
			if (bOpponent){
				tempMaxAmount = Globala.getOpponentAmountToSell(position);
			}
			if (tempMaxAmount > 0) {
				maxAmount = tempMaxAmount;
				holder.buttonSell.setText(String.valueOf(maxAmount));
				holder.buttonSell.setVisibility(View.VISIBLE);
				// Opens an amount picker capped at maxAmount. The dialog kind follows the mode,
				// with jettison checked before plunder.
				holder.buttonSell.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (bJettison){
							createJettisonCargoDialog(position, maxAmount);
						}else{
							if (bOpponent){
								createOpponentCargoDialog(position, maxAmount);
							}else{
								createSellCargoDialog(position, maxAmount);
							}	
						}
					}
				});
				
				holder.buttonSellMax.setVisibility(View.VISIBLE);
				// Moves the whole maxAmount without asking, then rebuilds the list.
				// Globala.sellCargo gets 1 in sell mode and 2 in jettison mode.
				holder.buttonSellMax.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (bJettison){
							Globala.sellCargo(position, maxAmount, 2);
						}else{
							if (bOpponent){
								plunderItems(position, maxAmount);
							}else{
								Globala.sellCargo(position, maxAmount, 1);
							}
						}
						((SellCargo)context).updateView(bOpponent, bJettison);
					}

					
				});
				


				// Profit highlighting applies only when selling, since it compares the sale price
				// with what the player paid.
				if (!bJettison && !bOpponent){
					// Average price paid per unit held, by integer division: 300 cr. paid for 10
					// units gives 30, so a sell price of 35 marks the row as profitable.
					buyPrice =Globala.BuyingPrice[position]/Globala.ship.Cargo[position];

					// highlight items that sell at a profit
					if (sellPrice - buyPrice > 0){
						holder.textViewItemName.setTypeface(Typeface.DEFAULT, Typeface.BOLD_ITALIC);
					}
				}
			}


			return localConvertView; // very important, need to return filled
			// view
		}
		
		/**
		 * Transfers all or nothing. If free bays are at least the amount, the units move from the
		 * opponent's cargo to the ship's; otherwise none move and a dialog asks the player to make
		 * room. For example, 3 free bays and 5 requested moves nothing.
		 */
		private void plunderItems(int position, int maxAmount){
			
			int freeBays = Globala.totalCargoBays() - Globala.filledCargoBays();
			if (freeBays >= maxAmount){
				Globala.ship.Cargo[position] += maxAmount;
				Globala.opponent.Cargo[position] -= maxAmount;

			}else{
				String message = "You don't have any room in your cargo bays. Do you wish" +
				" to jettison some goods to make room, or just let it go? If you choose Make Room," +
				" you must jettison some of your cargo. So make sure the plundered items are worth it.";
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setMessage(message)
				.setTitle("No Room To Scoop")
				.setCancelable(false)
				.setPositiveButton("Make Room",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Flags a pending plunder in shared state and opens another
								// instance of this screen in jettison mode (operation 2) so the
								// player can free bays.
								Globala.bWaitFinishPlunder = true;
								dialog.cancel();
								
								Intent intent = new Intent().setClass(context, SellCargo.class);
								intent.putExtra(SellCargo.KEY_OPERATION, 2);
								context.startActivity(intent);

							}
						})
						.setNegativeButton("Let it go",
								new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								// Clearing the flag records that the player gave up this plunder.
								Globala.bWaitFinishPlunder = false;
								dialog.cancel();
							}
						});
				AlertDialog alert = builder.create();
				alert.show();
			}
		}
		
		
		/**
		 * Builds the sell prompt with the average price paid, using the same integer division as
		 * the row highlighting. A second line then shows the loss, the profit or no profit per
		 * unit, and the SeekDialog hands the chosen amount to SellAmount.
		 */
		private void createSellCargoDialog(final int position, int maxAmount){

			final int buyPrice;
			final int sellPrice;
			String message;
			String secondMessage;
			String title;
			String buttonOk;

			buyPrice =Globala.BuyingPrice[position]/Globala.ship.Cargo[position];
			sellPrice = Globala.getSellPrice(position);

			// MessageFormat formats the numbers with the default locale's number format, so large
			// values may gain grouping separators, for example 1,200.
			message = MessageFormat.format("You can sell up to {0} at {1} cr. each.\n You paid about {2} cr. pre unit.\nHow many do you want to sell?",
					maxAmount, sellPrice, buyPrice);
			if (buyPrice > sellPrice) {
				int loss = buyPrice - sellPrice;
				secondMessage = MessageFormat
				.format("Your loss per unit is {0} cr.",
						loss);
			} else if (buyPrice < sellPrice) {
				int profit = sellPrice - buyPrice;
				secondMessage = MessageFormat.format(
						"Your profit per unit is {0} cr.", profit);
			} else {
				secondMessage = "You won't make a profit.";
			}
			title = "Sell Items";
			buttonOk = "Sell";

			Dialog dialog = new SeekDialog(title,
					message, secondMessage, maxAmount,
					buttonOk, new SellAmount(position)).createDialog(context);
			dialog.show();
		}
		
		/**
		 * The plunder prompt has no second line. The chosen amount goes to PlunderAmount, which
		 * applies the same all-or-nothing bay check as the Max button.
		 */
		private void createOpponentCargoDialog(final int position, int maxAmount){


			String message;
			String title;
			String buttonOk;

			message = MessageFormat.format("You can take up to {0} unit(s).\nHow many do you want to plunder?",
					maxAmount);
			title = "Plunder Items";
			buttonOk = "Plunder";

			Dialog dialog = new SeekDialog(title,
					message, 
					"", 
					maxAmount,
					buttonOk, 
					new PlunderAmount(position)).createDialog(context);
			dialog.show();
		}
		
		/**
		 * The jettison prompt shows the average price paid so the player can see what is being
		 * dumped; JettisonAmount applies the choice.
		 */
		private void createJettisonCargoDialog(final int position, int maxAmount){

			final int buyPrice;
			String message;
			String title;
			String buttonOk;

			buyPrice = Globala.BuyingPrice[position]/Globala.ship.Cargo[position];

			message = MessageFormat.format("You can jettison up to {0} unit(s).\nYou paid about {1} cr. per unit.\nHow many will you dump?",
					maxAmount, buyPrice);
			title = "Jettison Items";
			buttonOk = "Jettison";

			Dialog dialog = new SeekDialog(title,
					message, 
					"", 
					maxAmount,
					buttonOk, 
					new JettisonAmount(position)).createDialog(context);
			dialog.show();
		}

		/**
		 * Non-static inner listeners, so they can read the adapter's mode flags when rebuilding.
		 * Each one keeps its row index and receives the chosen amount and the dialog's context,
		 * which must be a SellCargo for the cast in process.
		 */
		class SellAmount implements SeekDialog.AmountSeekOnClickListener{

			private int index;

			public SellAmount(final int index) {
				this.index = index;
			}
			@Override
			public void process(int amount, Context contextPass) {
				Globala.sellCargo(index, amount, 1);
				((SellCargo)contextPass).updateView(bOpponent, bJettison);	
			}

		};
		
		class PlunderAmount implements SeekDialog.AmountSeekOnClickListener{

			private int index;

			public PlunderAmount(final int index) {
				this.index = index;
			}
			@Override
			public void process(int amount, Context contextPass) {
				plunderItems(index, amount);
				((SellCargo)contextPass).updateView(bOpponent, bJettison);	
			}

		};
		
		class JettisonAmount implements SeekDialog.AmountSeekOnClickListener{

			private int index;

			public JettisonAmount(final int index) {
				this.index = index;
			}
			@Override
			public void process(int amount, Context contextPass) {
				Globala.sellCargo(index, amount, 2);
				((SellCargo)contextPass).updateView(bOpponent, bJettison);	
			}

		};

		

	}

	/**
	 * Back sends the whole task to the background instead of finishing this activity, so it never
	 * returns to the previous screen.
	 */
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {

		boolean bHandled = false;

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// don't allow users to exit the game by pressing back key.
			// it will bring you to home screen
			this.moveTaskToBack(false);
			bHandled = true;
		} else {
			bHandled = super.onKeyDown(keyCode, event);
		}

		return bHandled;
	}

}
