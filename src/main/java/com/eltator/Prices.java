package com.eltator;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.eltator.commonview.BayCreditView;
import com.eltator.commonview.TitleBar;
import com.eltator.tabs.CommanderTabWidget;
import com.eltator.utils.DNSoundManager;
import com.eltator.utils.SeekDialog;

/**
 * Comparing prices in local solar system versus the target solar system.
 */
public class Prices extends AbstractListActivity {

	private BayCreditView bc;

	/**
	 * Static, so the selected index outlives this activity and is shared by every instance;
	 * onCreate resets it from Globala.warpSystem each time the screen opens.
	 */
	private static int counter; //used to iterate through solar system properly

	private boolean absolutePrices = true;

	private LayoutInflater mInflater;


	private EfficientAdapter listAdapter;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.prices);

		this.mInflater = LayoutInflater.from(this);

		Typeface fontA = Typeface.createFromAsset(getAssets(), "fonts/Alien-Encounters-Regular.ttf");
		TextView text = (TextView) findViewById(R.id.DestinationTextView);
		text.setTypeface(fontA);
		text = (TextView) findViewById(R.id.SystemTextView);
		text.setTypeface(fontA);

		// Start stepping from the system already chosen as the warp target, so Next and Previous
		// move relative to it.
		counter = Globala.warpSystem; //store warpto system in counter

		//button next listener
		Button buttonNext = (Button) findViewById(R.id.ButtonNext);
		buttonNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Wraps past the last index, 124, back to 0. The loop keeps stepping until it
				// finds a system at a positive distance within the current fuel. If no system
				// meets that test, it stops back at the target.
				do {
					//down the list
					counter++;
					//if counter is >=125, set to 0
					if (counter >= 125) {
						counter = 0;
					}
				}
				//skip the current system and systems out of fuel range
				while (counter != Globala.warpSystem && (Globala.RealDistance(Globala.getCurrentSystemIndex(), counter) <= 0
						|| ((Globala.RealDistance(Globala.getCurrentSystemIndex(), counter) > Globala.getFuel()))));
				//when system is selected, we want to travel to this system
				Globala.warpSystem = counter;
				//update all views
				updateView();
			}
		});

		//button previous listener
		Button buttonPrev = (Button) findViewById(R.id.ButtonPrevious);
		buttonPrev.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Mirror of the Next loop. Stepping below 0 wraps to 124, and the same fuel and
				// distance test must pass before it stops, or the target is reached again.
				do {
					counter--;
					//if we are lower than 0 then set counter to 124 (go up the list)
					if (counter < 0) {
						counter = 124;
					}
				}
				//skip the current system and systems out of fuel range
				while (counter != Globala.warpSystem && ((Globala.RealDistance(Globala.getCurrentSystemIndex(), counter) <= 0) || (Globala
						.RealDistance(Globala.getCurrentSystemIndex(), counter) > Globala
						.getFuel())));
				//when system is selected, we want to travel to this system
				Globala.warpSystem = counter;
				//update all views
				updateView();
			}
		});

		//warp button listener
		Button buttonWarp = (Button) findViewById(R.id.ButtonWARP);
		buttonWarp.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				//if the warp system is not the current system, we can jump
				if (Globala.warpSystem != Globala.currentSystem) {
					Intent i = new Intent(Prices.this, Encounter.class);
					startActivity(i);
				} else {
					Globala.frmAlert(Prices.this, null, R.string.NoJumpToCurSystemString);
				}
			}
		});

		// add the list header
		this.getListView().addHeaderView(buildHeader(), null, false);

		this.bc = new BayCreditView(this);

		//setup the listadapter
		this.listAdapter = new EfficientAdapter(this);
		this.setListAdapter(listAdapter);

		updateView();
	}

	/**
	 * Load the header layout for the list.
	 */
	private View buildHeader() {
		return mInflater.inflate(R.layout.pricesbuycargoitem_header, null);
	}

	@Override
	/**
	 * Buy cargo items.
	 */
	protected void onListItemClick(ListView l, View v, int position, long id) {

		// Skip the header row
		int realPosition = position - 1;

		// The header added in onCreate takes list position 0, so position 0 gives -1 and is
		// ignored. Without the header this shift would skip the first trade item.
		if (realPosition > -1) {
			// get the number of items we can buy
			int itemsICanBuy = Globala.getAmountToBuy(realPosition);

			/*** If it is 0 or less, don't create the dialog at all. ***/
			if (itemsICanBuy > 0) {
				createBuyCargoDialog(realPosition, itemsICanBuy);
			}
		}
	}

	/**
	 * Show the target system's name in the title bar.
	 */
	private void setPlanet() {
		TitleBar tb = (TitleBar) findViewById(R.id.PricesTitleBar);
		// text
		tb.setTitleText("Prices: " + Globala.solarSystemName[Globala.warpSystem]);
		tb.setIntentClass("FINISH");
		tb.init(this, null);
	}

	/**
	 * Update the view.
	 */
	private void updateView() {
		// The title must be set before the views refresh, because setPlanet reads
		// Globala.warpSystem, which Next and Previous just changed.
		this.setPlanet();
		// Two credit views get refreshed: the one in the layout, and the one built in onCreate,
		// which is never attached here.
		BayCreditView bc = (BayCreditView) findViewById(R.id.BayCreditView);
		bc.refresh();
		this.bc.refresh();

		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Based on the fact the we can buy a maximum of maxFromShipBay, prompt the user to how much he wants to buy.
	 * @param maxFromShipBay The maximum amount which can be bought.
	 */
	private void createBuyCargoDialog(final int position, final int maxFromShipBay) {

		//get the price
		int price = Globala.getBuyPrice(position);
		//determine how many bays we have open in my ships
		final int emptyCargoSpace = Globala.totalCargoBays() - Globala.filledCargoBays();
		//get minimum amount of cargospace / or maximumfromshipbay
		final int amount = Math.min(maxFromShipBay, emptyCargoSpace);
		//text to display
		String text1 = "At " + price + " credits each, you can afford " + maxFromShipBay;
		String text2 = "How much do you want to buy?";
		//make a new seek dialog (purchase)
		SeekDialog dialog = new SeekDialog("", text1, text2, amount, "Purchase", new SeekDialog.AmountSeekOnClickListener() {

			@Override
			public void process(final int progress, Context mContext) {
				// The price is read again when the dialog is confirmed, so a price of 0 or below
				// at that moment makes the purchase do nothing.
				if (Globala.getBuyPrice(position) > 0) {
					Log.v("LOG_TAG", "Current selected amount to buy: " + progress);

					// emptyCargoSpace was taken when the dialog opened. Since amount never exceeds
					// it, this branch only runs if the slider can go past its given maximum.
					if (progress > emptyCargoSpace) {
						Globala.frmAlert(Prices.this, "Not enough Bays " +
								"You have enough space to buy " + emptyCargoSpace, null);
						DNSoundManager.getInstance(). playSpeech(R.raw.allcargobaysarefull);
					}
					else {
						Integer key = Globala.buyCargo(position, progress);
						updateView();
						// buyCargo returns a string resource id for a failure message, or null on
						// success. Only the null case plays the completion speech.
						Globala.frmAlert(Prices.this, null, key);
						if (key == null) {
							DNSoundManager.getInstance().playSpeech(R.raw.transactioncomplete);
						}
					}
				}
			}
		});

		dialog.createDialog(this).show();
	}

	/**
	 * Click the short range button.
	 * @param view
	 */
	public void shortRangeOnClick(View view) {
		Intent i = new Intent(this, CommanderTabWidget.class);
		i.putExtra("TAB_INDEX", "warp");
		startActivity(i);
	}

	/**
	 * Click the info button.
	 * @param view
	 */
	public void infoOnClick(View view) {
		Intent i = new Intent(this, WarpSystemInfo.class);
		startActivity(i);
	}


	/**
	 * Shows the trade items as a list with amounts, price differences and local prices.
	 */
	private static class EfficientAdapter extends BaseAdapter {
		private LayoutInflater mInflater;

		public EfficientAdapter(Context context) {
			// Cache the LayoutInflate to avoid asking for a new one each time.
			mInflater = LayoutInflater.from(context);
		}

		/**
		 * The number of items in the list is determined by the number of trade items
		 * in our array.
		 *
		 * @see android.widget.ListAdapter#getCount()
		 */
		public int getCount() {
			// The list has one row per trade item, and each row index is also the index into Qty
			// and the price lookups.
			return Globala.t.length;
		}

		/**
		 * Returns the trade item at this position.
		 *
		 * @see android.widget.ListAdapter#getItem(int)
		 */
		public Object getItem(int position) {
			return Globala.t[position];
		}

		/**
		 * Use the array index as a unique id.
		 *
		 * @see android.widget.ListAdapter#getItemId(int)
		 */
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean areAllItemsEnabled() {
			return true;
		}

		/**
		 * Make a view to hold each row.
		 *
		 * @see android.widget.ListAdapter#getView(int, android.view.View,
		 *      android.view.ViewGroup)
		 */
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// When convertView is not null, we can reuse it directly, there is
			// no need
			// to re-inflate it. We only inflate a new View when the convertView
			// supplied
			// by ListView is null.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.pricesbuycargoitem, null);

				// Creates a ViewHolder and store references to the four children
				// views
				// we want to bind data to.
				holder = new ViewHolder();
				holder.textViewItemName = (TextView) convertView.findViewById(R.id.TextViewItemName);
				holder.textViewItemPrice = (TextView) convertView.findViewById(R.id.TextViewItemPrice);
				holder.textViewLocalItemPrice = (TextView) convertView
						.findViewById(R.id.TextViewLocalItemPrice);
				holder.textViewMaxItem = (TextView) convertView.findViewById(R.id.TextViewMaxItem);

				convertView.setTag(holder);
			} else {
				// Get the ViewHolder back to get fast access to the TextViews.
				holder = (ViewHolder) convertView.getTag();
			}

			// Bind the data efficiently with the holder.
			holder.textViewItemName.setText(Globala.t[position].Name);
			// Rows are recycled, so both price fields are reset to "---" first. Otherwise a row
			// could keep the values of the item it last showed.
			holder.textViewItemPrice.setText("---");
			holder.textViewLocalItemPrice.setText("---");

			// get the number of items we can buy
			int itemsICanBuy = Globala.getAmountToBuy(position);
			int buyQuan = Globala.solarSystem[Globala.currentSystem].Qty[position];
			// Shown as affordable amount over local quantity, for example "3/20".
			holder.textViewMaxItem.setText(String.format("%1$d/%2$d", itemsICanBuy, buyQuan));

			/*** If it is 0 or less, don't show the price difference at all. ***/
			if (itemsICanBuy > 0) {
				Integer priceDifference = Globala.getPriceDifference(position);
				String profitloss;
				// A null difference shows "---". Positive values get an explicit "+", and negative
				// ones already carry their "-".
				if (priceDifference == null) {
					profitloss = "---";
				}
				else {
					profitloss = priceDifference > 0 ? "+" : "";
					profitloss += String.valueOf(priceDifference);
				}
				holder.textViewItemPrice.setText("[" + profitloss + "]");
			}

			/*** If we have a price associated, say which price. ***/	
			int buyPrice = Globala.getBuyPrice(position);
			// Only positive prices are shown; an item with no price keeps the "---" placeholder.
			if (buyPrice > 0) {
				holder.textViewLocalItemPrice.setText(buyPrice + " cr.");
			}

			return convertView;
		}

		static class ViewHolder {
			TextView textViewItemName;
			TextView textViewItemPrice;
			TextView textViewLocalItemPrice;
			TextView textViewMaxItem;
		}
	}
}
