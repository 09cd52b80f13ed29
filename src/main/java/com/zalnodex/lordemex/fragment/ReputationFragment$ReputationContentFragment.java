package com.zalnodex.lordemex.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.api.ApiResponse;
import com.zalnodex.lordemex.helper.JsonUtil;

import org.json.JSONObject;

/**
 * Content for one rating tab. It also pushes the rating totals into the parent's tab indicators.
 */
public class ReputationFragment$ReputationContentFragment
  extends ListTabFragment$ContentFragment
{
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    initContentView();
    // The empty view is set before the base class builds its view.
    setEmptyView(createEmptyView(R.string.empty_message_reputation, 0));
    return super.onCreateView(paramLayoutInflater, paramViewGroup, paramBundle);
  }
  
  @Override
  public void onApiResponse(ApiResponse paramApiResponse)
  {
    super.onApiResponse(paramApiResponse);
    // The counts are refreshed from "meta" on every response.
    updateCounts(paramApiResponse.getData().optJSONObject("meta"));
  }
  
  public void updateCounts(JSONObject paramJSONObject)
  {
    // Looked up in the activity's fragment manager. Nothing is updated unless the fragment found
    // is a ReputationFragment.
    Fragment localFragment = getFragmentManagerFromActivity().findFragmentById(R.id.reputation_fragment);
    if ((localFragment instanceof ReputationFragment))
    {
      JSONObject localJSONObject = paramJSONObject.optJSONObject("ratings");
      ReputationFragment localReputationFragment = (ReputationFragment)localFragment;
      // The leading space separates the count from the tab title. All three count views must have
      // been set in addTab.
      localReputationFragment.goodCountView.setText(" " + JsonUtil.getInt(localJSONObject, "good"));
      localReputationFragment.normalCountView.setText(" " + JsonUtil.getInt(localJSONObject, "normal"));
      localReputationFragment.badCountView.setText(" " + JsonUtil.getInt(localJSONObject, "bad"));
    }
  }
}
