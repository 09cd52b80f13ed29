package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.helper.InputValidator;
import com.zalnodex.lordemex.storage.PriceFormatter;

/**
 * Takes a typed point amount, checks it against the held points and the subtotal, and returns it
 * as consume_point with RESULT_OK.
 */
public class PointConsumePartialActivity extends BaseActivity implements View.OnClickListener {

	/** 購入金額TextView */
	TextView purchasePriceTv;
	
	/** 保有ポイントTextView */
	TextView allPointTv;

	EditText consumePointEt;

	Button enterButton;

	/** 金額フォーマッター */
	PriceFormatter priceFormatter;

	int totalPoint;
	int subTotalPrice;
	int cvsAtmFee;
	
	/**
	 * Set only when validation succeeds, and then returned by returnConsumePoint.
	 */
	int consumePoint;
	
	/** エラー文言 */
	String errorMessage = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_consume_partial);
		
		priceFormatter = PriceFormatter.getInstance();
		
		initViews();
		setEnterListener();
		addTextWatcher();
		showPrices();
		
		// Focusing the field here lets the getCurrentFocus check in onWindowFocusChanged pass, so
		// the keyboard opens on entry.
		consumePointEt.requestFocus();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus && consumePointEt == getCurrentFocus()) {
			// Posted with a 10 ms delay, so the keyboard is requested after the focus change has
			// been handled rather than during it.
			new Handler().postDelayed(new ShowKeyboardRunnable(this), 10);
		}
	}
	
    /**
     * 入力欄にTextWatcherを登録するメソッド。
     */
	private void addTextWatcher() {
        consumePointEt.addTextChangedListener(new ConsumePointTextWatcher(this));
	}
	
    /**
     * この画面で表示する値（商品代、保有ポイント数、コンビニATM手数料）が画面に表示されるためのメソッド。
     * コンビニATM手数料は0より大きい時、表示されるようになっている。
     */
	private void showPrices() {
		totalPoint = getIntent().getIntExtra("total_point", 0);
		subTotalPrice = getIntent().getIntExtra("sub_total_price", 0);
		cvsAtmFee = getIntent().getIntExtra("cvs_atm_fee", 0);

		if (cvsAtmFee > 0) {
			purchasePriceTv.setText(getFormattedHtml(R.string.format_payment, 
					priceFormatter.formatPrice(subTotalPrice), priceFormatter.formatPrice(cvsAtmFee)));
		} else {
			purchasePriceTv.setText(priceFormatter.formatPrice(subTotalPrice));
		}
		
		allPointTv.setText(priceFormatter.formatPoint(totalPoint));
	}
	
    /**
     * UI部品の初期化メソッド
     */
	private void initViews() {
		purchasePriceTv = (TextView) findViewById(R.id.purchase_price_tv);
		allPointTv = (TextView) findViewById(R.id.all_point_tv);
		consumePointEt = (EditText) findViewById(R.id.consume_point_et);
		enterButton = (Button) findViewById(R.id.enter_button);
	}
	
	private void setEnterListener() {
		enterButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.enter_button:
			if (validateInput()) {
				returnConsumePoint();
			} else {
				// errorMessage holds the text set by whichever check failed first.
				getAlertHelper().showMessage(errorMessage);
			}
			break;
		}
	}
	
	/**
	 * 利用するポイント数がPointConsumeActivityに戻されるメソッド。
	 */
	private void returnConsumePoint() {
		Intent data = new Intent();
		data.putExtra("consume_point", consumePoint);
		setResult(RESULT_OK, data);
		finish();
	}

    /**
     * 入力されたポイント数に対して様々なバリデーションを行うメソッド。
     * - 未入力でないバリデーション
     * - 数値のみを許可するバリデーション
     * - 保有ポイント数を超えてないバリデーション
     * - 商品代金を超えてないバリデーション
     * 
     * @return バリデーションの結果
     */
	private boolean validateInput() {
		boolean result = false;
		// Every non-digit is stripped first. For example, "1,200" becomes "1200" and "-5" becomes
		// "5", so negative values never reach the checks. Input made only of symbols becomes empty
		// and fails the empty check.
		String input = consumePointEt.getText().toString().replaceAll("[^0-9]", "");
		
		// 空チェック
		if (!InputValidator.isNotEmpty(input)) {
			errorMessage = getString(R.string.vdt_consume_point_not_input);
			return result;
		}

		// 数値チェック
		int consumePointVal;
		try {
			// After stripping, this fails only on overflow, such as "3000000000", which is beyond
			// the int range.
			consumePointVal = Integer.parseInt(input);
		} catch (NumberFormatException e) {
			errorMessage = getString(R.string.vdt_numeric_characters);
			return result;
		}
		
        // 保有ポイント数チェック
        if (totalPoint < consumePointVal) {
            errorMessage = getString(R.string.vdt_total_amount_over);
            return result;
        }
        
        // 商品金額＋送料チェック
        if (subTotalPrice < consumePointVal) {
            errorMessage = getString(R.string.vdt_item_price_over);
        	return result;
        }
        
        result = true;
        // consumePoint is assigned only after every check has passed.
        consumePoint = consumePointVal;
		return result;
	}
	
    /**
     * リソースをフォーマットさせ、HTMLとして表示するインスタンスを返すメソッド。
     * 
     * @param strId 利用するリソースのID
     * @param formatArgs リソースに含まれるフォーマットされる部分＝お金の表示部分
     * @return リソースのフォーマットされた部分に、お金の数字が挿入された状態の整形済インスタンス
     */
    private Spanned getFormattedHtml(int strId, Object... formatArgs) {
        return Html.fromHtml(getString(strId, formatArgs));
    }
    
}
