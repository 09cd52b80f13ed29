/*
 * Shows the user's current point total and links to the point history, the expiry schedule and the
 * point guide. onCreate shows a loading dialog while it wires the listeners, then sends API
 * request 29. Either callback dismisses the dialog. A successful response writes
 * data.current_total, formatted as points, into the total view.
 */
package com.zalnodex.lordemex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiCallback;
import com.zalnodex.lordemex.api.ApiClient;
import com.zalnodex.lordemex.api.ApiError;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.log.build.GuideUrls;
import com.zalnodex.lordemex.dialog.LoadingDialogFragment;
import com.zalnodex.lordemex.storage.PriceFormatter;

import org.json.JSONException;
import org.json.JSONObject;

public class PointConfirmActivity extends BaseActivity implements View.OnClickListener , ApiCallback {

	private TextView currentTotalTv;
	private PriceFormatter priceFormatter;
    private LoadingDialogFragment loadingDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_point_confirm);
		priceFormatter = PriceFormatter.getInstance();
		loadingDialog = LoadingDialogFragment.newInstance();
		initViews();
		setListeners();
		loadPoint();
	}

	/**
	 * 画面初期化
	 */
	private void initViews() {
		currentTotalTv = (TextView) findViewById(R.id.current_total_tv);
	}

	/**
	 * Besides registering the click handlers, this shows the loading dialog. The dialog must be up
	 * before loadPoint sends the request, because both API callbacks dismiss it.
	 */
	private void setListeners() {
		loadingDialog.showLoading(this);
	    findViewById(R.id.point_history_tv).setOnClickListener(this);
	    findViewById(R.id.point_expire_tv).setOnClickListener(this);
	    findViewById(R.id.guide_tv).setOnClickListener(this);
    }
	
	/**
	 * 保有ポイントをロード
	 */
	private void loadPoint() {
        // Request 29 has no body, and its result comes back to this activity through onApiResponse
        // or onApiError.
        ApiClient.request(29, null, this);
	}
	
	@Override
	public void onApiResponse(ApiResponse apiResponse) {
	    loadingDialog.dismissLoading(getSupportFragmentManager());
		// If the data object or the current_total key is missing, a JSONException is thrown and
		// caught here, so the total view keeps its layout text.
		try {
			JSONObject json = apiResponse.getJson();
			JSONObject dataObj = json.getJSONObject("data");
			if (dataObj != null) {
				int currentTotal = dataObj.getInt("current_total");
				currentTotalTv.setText(priceFormatter.formatPoint(currentTotal));
			}
		} catch (JSONException e) {
		}
	}

	@Override
	public void onApiError(ApiError apiError) {
	    // On failure only the dialog is closed, and the total view keeps its layout text.
	    loadingDialog.dismissLoading(getSupportFragmentManager());
	}
	
	@Override
	public void onClick(View v) {
        switch (v.getId()) {
        case R.id.point_history_tv:
            openActivity(PointHistoryActivity.class);
            break;
        case R.id.point_expire_tv:
            openActivity(PointExpireScheduleActivity.class);
            break;
        case R.id.guide_tv:
            openWebPage(GuideUrls.POINT_GUIDE);
            break;
        }
	}
	
	
}
