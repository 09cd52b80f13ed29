package com.zalnodex.lordemex.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.ThisApplication;
import com.zalnodex.lordemex.activity.SettingProfileActivity;
import com.zalnodex.lordemex.helper.StringUtil;

/**
 * Hosts ProfileContentFragment in a full-size container, with a centred empty-message TextView
 * laid over it. The content fragment and the empty view are both created in createContentView.
 */
public class ProfileFragment
  extends ShowCameraFragment
{
  public ProfileFragment$ProfileContentFragment contentFragment;
  private TextView emptyView;
  private String userId;
  
  public static ProfileFragment newInstance(String paramString)
  {
    ProfileFragment localProfileFragment = new ProfileFragment();
    Bundle localBundle = new Bundle();
    localBundle.putString("user_id", paramString);
    localProfileFragment.setArguments(localBundle);
    return localProfileFragment;
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.userId = getArguments().getString("user_id");
  }
  
  @Override
  protected View createContentView(LayoutInflater paramLayoutInflater, FrameLayout paramFrameLayout, Bundle paramBundle)
  {
    Context localContext = getActivity().getApplicationContext();
    FrameLayout localFrameLayout = new FrameLayout(localContext);
    // The container needs this id so the child transaction below can replace into it.
    localFrameLayout.setId(R.id.profile_container);
    localFrameLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    this.contentFragment = ProfileFragment$ProfileContentFragment.newInstance(this.userId);
    FragmentTransaction localFragmentTransaction = getChildFragmentManager().beginTransaction();
    localFragmentTransaction.replace(R.id.profile_container, this.contentFragment);
    localFrameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
    localFragmentTransaction.commit();
    this.emptyView = new TextView(localContext);
    this.emptyView.setText(R.string.default_empty_message);
    // Opaque black text.
    this.emptyView.setTextColor(-16777216);
    // Starts GONE and is shown only through setEmptyViewVisible(true).
    this.emptyView.setVisibility(8);
    FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(-2, -2);
    // 17 is Gravity.CENTER, so the message is centred in the container.
    localLayoutParams.gravity = 17;
    localFrameLayout.addView(this.emptyView, localLayoutParams);
    return localFrameLayout;
  }
  
  public void isActivityReady()
  {
    // contentFragment is assigned only in createContentView, so this must not run before the view
    // has been created.
    this.contentFragment.reloadData();
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
  }
  
  public void setEmptyViewVisible(boolean paramBoolean)
  {
    TextView localTextView = this.emptyView;
    // 0 is VISIBLE and 8 is GONE.
    localTextView.setVisibility(paramBoolean ? 0 : 8);
  }
  
  public void openProfileSettings()
  {
    Intent localIntent = new Intent(getBaseActivity(), SettingProfileActivity.class);
    localIntent.putExtra("edit_flag", true);
    // The result comes back to onActivityResult under request code 103.
    startActivityForResult(localIntent, 103);
  }
  
  public void shareProfile()
  {
    // The share link is built from the profile's user id; user id "123" gives ".../u/123/".
    String localString1 = "http://www.market.example/u/" + this.userId + "/";
    String localString2 = ThisApplication.getInstance().getLoggedInUserId();
    String localString3;
    // This is your own profile only when a user is logged in and that id matches. In that case the
    // "me" message is used and no name is needed.
    if ((!StringUtil.isEmpty(localString2)) && (localString2.equals(this.userId)))
    {
      localString3 = getString(R.string.ProfileFragment_profile_share_message_me, new Object[] { localString1 });
    }
    else
    {
      String localString4 = this.contentFragment.userName;
      // Nothing to share until the other user's profile has loaded.
      if (StringUtil.isEmpty(localString4)) {
        return;
      }
      // The name goes through StringUtil.truncate with a limit of 20 before being put into the
      // message.
      localString3 = getString(R.string.ProfileFragment_profile_share_message_other, new Object[] { StringUtil.truncate(localString4, 20), localString1 });
    }
    Intent localIntent = new Intent();
    // ACTION_SEND with plain text lets the system offer any app that accepts shared text.
    localIntent.setAction("android.intent.action.SEND");
    localIntent.setType("text/plain");
    localIntent.putExtra("android.intent.extra.TEXT", localString3);
    startActivity(localIntent);
  }
  
  @Override
  protected boolean isScreenTrackingEnabled()
  {
    return true;
  }
}
