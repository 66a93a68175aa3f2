/*
 * The bank screen: shows cash, debt, loan limit, insurance cost and no-claim bonus from Globala
 * and redraws them after every change. Loans and repayments go through a SeekDialog capped at the
 * allowed amount, whose callback moves credits and debt together. Insurance toggles on and off;
 * buying it needs an escape pod, and stopping it resets the no-claim bonus.
 */
package com.eltator;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltator.utils.DNSoundManager;
import com.eltator.utils.SeekDialog;

/**
 * The bank: loans, paying them back, and insurance for a ship with an escape pod.
 */
public class GalacticBank extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.galacticbank);
		updateView();
	}

	private void updateView() {
		setText(R.id.TextViewCurrentCashText, Globala.credits + " cr.");
		setText(R.id.TextViewCurrentDebtText, Globala.debt + " cr.");
		setText(R.id.TextViewMaximumLoanText, Globala.maxLoan() + " cr.");
		setText(R.id.TextViewInsuranceCostText, Globala.insuranceMoney() + " cr. daily");
		// The bonus is shown capped at 90%, whatever noClaim holds.
		setText(R.id.TextViewNoClaimText, Math.min(Globala.noClaim, 90) + "%");
		setText(R.id.TextViewCurrentShipCostText, Globala.currentShipPrice() + " cr.");
		((Button) findViewById(R.id.buyinsurance)).setText(Globala.insurance ? R.string.BankInsuranceButtonStop
				: R.string.BankInsuranceButtonBuy);
	}

	private void setText(int id, String text) {
		((TextView) findViewById(id)).setText(text);
	}

	public void getloan(View view) {
		// The cap is the headroom left under maxLoan: a limit of 5000 with a debt of 4200 allows
		// 800; no headroom means no dialog.
		int most = Globala.maxLoan() - Globala.debt;
		if (most <= 0) {
			Globala.frmAlert(this, null, R.string.DebtTooHighString);
			return;
		}
		new SeekDialog("Get Loan", "You can borrow up to " + most + " cr.", "How much do you want?", most, "Borrow",
				new SeekDialog.AmountSeekOnClickListener() {
					public void process(int amount, Context context) {
						// Credits and debt rise by the same amount, so net worth does not change.
						Globala.credits += amount;
						Globala.debt += amount;
						DNSoundManager.getInstance().playSound(R.raw.get_loan);
						updateView();
					}
				}).createDialog(this).show();
	}

	public void paybank(View view) {
		// The cap is the smaller of debt and cash: owing 1000 with 300 in hand allows 300. Only
		// the debt is checked, so with no cash the dialog opens capped at 0.
		int most = Math.min(Globala.debt, Globala.credits);
		if (Globala.debt <= 0) {
			Globala.frmAlert(this, null, R.string.NoDebtString);
			return;
		}
		new SeekDialog("Pay Back", "You owe " + Globala.debt + " cr.", "How much do you pay back?", most, "Pay",
				new SeekDialog.AmountSeekOnClickListener() {
					public void process(int amount, Context context) {
						Globala.credits -= amount;
						Globala.debt -= amount;
						updateView();
					}
				}).createDialog(this).show();
	}

	public void buyinsurance(View view) {
		if (Globala.insurance) {
			// Stopping insurance forfeits the no-claim bonus built up so far.
			Globala.insurance = false;
			Globala.noClaim = 0;
		} else if (!Globala.escapePod) {
			Globala.frmAlert(this, null, R.string.NoEscapePodString);
		} else {
			Globala.insurance = true;
			DNSoundManager.getInstance().playSpeech(R.raw.buy_insurance);
		}
		updateView();
	}
}
