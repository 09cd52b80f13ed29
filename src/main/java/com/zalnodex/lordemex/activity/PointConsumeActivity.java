/*
 * Lets the buyer choose how many points to spend on a purchase: none, as many as possible, or a
 * custom amount. The totals arrive as intent extras. The chosen amount goes back to the caller as
 * the "consume_point" extra with RESULT_OK. The custom path starts PointConsumePartialActivity
 * with request code 0 and passes the amount it returns through the same finishWithPoint exit.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.storage.PriceFormatter;

public class PointConsumeActivity extends BaseActivity implements View.OnClickListener {

	/** 購入金額TextView */
	TextView purchasePriceTv;
	
	/** 保有ポイントTextView */
	TextView allPointTv;
	
	/** ポイント全部を使った時のTextView */
	TextView allPointValueTv;
	
	/** 金額フォーマッター */
	PriceFormatter priceFormatter;

	/** 保有ポイント */
	int totalPoint;
	
	/** 商品金額+送料 */
	int subTotalPrice;
	
	/** 商品金額 */
	int itemPrice;
	
	/** コンビニATM手数料 */
	int cvsAtmFee;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_consume);
		
		priceFormatter = PriceFormatter.getInstance();
		
		initViews();
		setClickListeners();
		loadValues();
	}
	
    /**
     * UI部品の初期化メソッド
     */
	private void initViews() {
		purchasePriceTv = (TextView) findViewById(R.id.purchase_price_tv);
		allPointTv = (TextView) findViewById(R.id.all_point_tv);
		allPointValueTv = (TextView) findViewById(R.id.all_point_value_tv);
	}
	
    /**
     * UI部品ごとに、クリックリスナーを登録するメソッド
     */
	private void setClickListeners() {
		findViewById(R.id.not_consume_point_tv).setOnClickListener(this);
		findViewById(R.id.consume_all_point_layout).setOnClickListener(this);
		findViewById(R.id.consume_any_point_tv).setOnClickListener(this);
	}
	
	/**
	 * Missing extras default to 0, so a zero subtotal shows as a zero price and caps the
	 * all-points option at 0.
	 */
	private void loadValues() {
		totalPoint = getIntent().getIntExtra("total_point", 0);
		subTotalPrice = getIntent().getIntExtra("sub_total_price", 0);
		itemPrice = getIntent().getIntExtra("item_price", 0);
		cvsAtmFee = getIntent().getIntExtra("cvs_atm_fee", 0);

		// When there is a convenience store ATM fee, both the subtotal and the fee are inserted
		// into the format_payment HTML string; otherwise only the subtotal is shown.
		if (cvsAtmFee > 0) {
			purchasePriceTv.setText(getFormattedHtml(R.string.format_payment, 
					priceFormatter.formatPrice(subTotalPrice), priceFormatter.formatPrice(cvsAtmFee)));
		} else {
			purchasePriceTv.setText(priceFormatter.formatPrice(subTotalPrice));
		}
		
		allPointTv.setText(priceFormatter.formatPoint(totalPoint));

        // The points usable at once are capped by the subtotal: 1500 held against a 1200 subtotal
        // shows 1200, while 800 held shows 800.
        int point = totalPoint >= subTotalPrice ? subTotalPrice : totalPoint;
		allPointValueTv.setText(priceFormatter.formatPoint(point));
		
		// ヘルプ
		TextView pointGuideTv = (TextView) findViewById(R.id.point_guide_tv);
		pointGuideTv.setOnClickListener(this);
	}
	
	/**
	 * Ends this screen with RESULT_OK; an amount of 0 means no points are used.
	 */
	private void finishWithPoint(int point) {
		Intent data = new Intent();
		data.putExtra("consume_point", point);
		setResult(RESULT_OK, data);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.not_consume_point_tv:
			finishWithPoint(0);
			break;
		case R.id.consume_all_point_layout:
            // Uses the same cap as the value shown in allPointValueTv, so the amount returned
            // matches what was displayed.
            int point = totalPoint >= subTotalPrice ? subTotalPrice : totalPoint;
			finishWithPoint(point);
			break;
		case R.id.consume_any_point_tv:
			goToPartialConsume();
			break;
		case R.id.point_guide_tv:
		    openGuide();
			break;
		}
	}
	
	/**
	 * 利用するポイントを変更するためのActivityを呼び出すメソッド
	 */
	private void goToPartialConsume() {
	    // 商品金額＋送料の値をbundleに設定。未設定の場合、商品金額で代用
        int partialSubTotalPrice = subTotalPrice == 0 ? itemPrice : subTotalPrice;
        // The subtotal is worked out first, so the partial screen checks against the item price
        // when no subtotal was passed; item_price itself is not forwarded.
        Intent intent = new Intent(this, PointConsumePartialActivity.class);
        intent.putExtra("sub_total_price", partialSubTotalPrice); // 商品金額＋送料
        intent.putExtra("total_point", totalPoint); // 保有ポイント数
        intent.putExtra("cvs_atm_fee", cvsAtmFee); // コンビニATM手数料
        startActivityForResult(intent, 0);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 0: // 任意消費ポイント
			// If the partial screen is canceled or returns no data, this screen stays open so the
			// user can choose again.
			if (resultCode == RESULT_OK) {
				if (data == null) break;
				
				// 任意消費ポイント
				int point = data.getIntExtra("consume_point", 0);
				finishWithPoint(point);
			}
			break;
		}
	}
	
	/**
	 * ポイントに関するガイド画面へ遷移させるメソッド
	 */
	private void openGuide() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", GuideUrls.POINT_GUIDE);
        startActivity(intent);
	}
	
	
	/**
	 * リソースをフォーマットさせ、HTMLとして表示するインスタンスを返すメソッド。
	 * 
	 * @param strId 利用するリソースのID
	 * @param formatArgs リソースに含まれるフォーマットされる部分＝お金の表示部分
	 * @return リソースのフォーマットされた部分に、お金の数字が挿入された状態の整形済インスタンス
	 */
	private Spanned getFormattedHtml(int strId, Object... formatArgs) {
	    // getString fills in the format arguments before Html.fromHtml parses the markup, so the
	    // inserted prices become part of the HTML text.
	    return Html.fromHtml(getString(strId, formatArgs));
	}
}
