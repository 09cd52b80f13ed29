/*
 * Lets the user choose convenience store/ATM or card payment and returns the choice as the
 * activity result. Both fees come from the intent and are shown formatted. A card passed in as
 * credit_card can be chosen directly or replaced through CreditActivity, and CreditActivity's OK
 * result is returned unchanged. Without a card, choosing card opens CreditActivity.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.models.CreditCard;
import com.zalnodex.lordemex.storage.PriceFormatter;

public class PaymentMethodActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Both fees stay 0 when their extras are missing.
	 */
	private int cvsAtmFee = 0;
	private int creditFee = 0;
	private CreditCard selectedCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_method);
		initViews();
	}

	private void initViews() {
		View atmLayout = findViewById(R.id.conveni_atm_layout);
		TextView atmTv = (TextView) findViewById(R.id.conveni_atm_tv);
		View cardLayout = findViewById(R.id.credit_card_layout);
		TextView cardTv = (TextView) findViewById(R.id.credit_card_tv);

		atmLayout.setOnClickListener(this);
		cardLayout.setOnClickListener(this);

		Intent intent = getIntent();
		cvsAtmFee = intent.getIntExtra("cvs_atm_fee", 0);
		creditFee = intent.getIntExtra("credit_fee", 0);

		PriceFormatter priceFormatter = PriceFormatter.getInstance();
		atmTv.setText(getString(R.string.format_conveni_atm, priceFormatter
				.format(cvsAtmFee)));
		String creditCardName = getString(R.string.format_credit_card,
				priceFormatter.format(creditFee));

		// With a card passed in, its full name replaces the fee label, the change link appears and
		// the row's drawables are removed.
		selectedCard = (CreditCard) getIntent().getSerializableExtra(
				"credit_card");
		if (selectedCard != null) {
			creditCardName = selectedCard
					.getDisplayFullCardName(creditCardName);
			TextView changeTextView = (TextView) findViewById(R.id.change_credit_card_tv);
			changeTextView.setVisibility(View.VISIBLE);
			changeTextView.setOnClickListener(this);
			cardTv.setCompoundDrawables(null, null, null, null);
		}
		cardTv.setText(creditCardName);

		TextView feeTv = (TextView) findViewById(R.id.fee_info_tv);
		// The commission note uses the convenience fee and appears only when that fee is above 0;
		// a credit fee alone shows no note.
		if (cvsAtmFee > 0) {
			feeTv.setText(getString(R.string.format_commission_info, cvsAtmFee));
		} else {
			feeTv.setVisibility(View.GONE);
		}

		((TextView) findViewById(R.id.guide_payment_method_tv))
				.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 0 is CreditActivity. Its result intent is passed back as it is, so the caller
		// gets whatever payment data that screen set.
		if (requestCode == 0
				&& resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	private void selectConvenience() {
		Intent data = new Intent();
		data.putExtra("payment_method", "cvs_atm");
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * Returns payment_method "card" together with the card that was passed in.
	 */
	private void selectCreditCard() {
		Intent data = new Intent();
		data.putExtra("payment_method", "card");
		data.putExtra("credit_card", selectedCard);
		setResult(RESULT_OK, data);
		finish();
	}

	/**
	 * With a card already known, the row selects it at once. Otherwise a card must be picked in
	 * CreditActivity first.
	 */
	private void chooseCreditCard() {
		if (selectedCard != null) {
			selectCreditCard();
		} else {
			openCreditActivity();
		}
	}

	private void openCreditActivity() {
		startActivityForResult(new Intent(this, CreditActivity.class),
				0);
	}

	private void openGuide() {
		Intent intent = new Intent(this, WebActivity.class);
		intent.putExtra("url", GuideUrls.PAYMENT_METHOD_GUIDE);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.conveni_atm_layout:
			selectConvenience();
			break;
		case R.id.credit_card_layout:
			chooseCreditCard();
			break;
		case R.id.change_credit_card_tv:
			openCreditActivity();
			break;
		case R.id.guide_payment_method_tv:
			openGuide();
			break;
		}
	}
}
