/*
 * Connects an EditProfileActivity to its views. The constructor assigns the profile image, the
 * name and description inputs, the image container and the update button, and forwards taps on the
 * update button to onSaveClicked. unbind() nulls the five fields and removes the listener; a
 * repeated call throws.
 */
package com.lordemex.ramen.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lordemex.ramen.R;

public class EditProfileActivity_ViewBinding implements Unbinder {
  private EditProfileActivity target;

  private View updateView;

  public EditProfileActivity_ViewBinding(final EditProfileActivity target, View source) {
    this.target = target;

    View view;
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", EditText.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", EditText.class);
    target.profileContainer = Utils.findRequiredViewAsType(source, R.id.profile_image_container, "field 'profileContainer'", RelativeLayout.class);
    // One view serves as both field and click target. It is looked up once, cast and stored on the
    // activity, and kept in updateView so its listener can be removed later.
    view = Utils.findRequiredView(source, R.id.update, "field 'updateButton' and method 'onUpdateClick'");
    target.updateButton = Utils.castView(view, R.id.update, "field 'updateButton'", TextView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on as the argument to onSaveClicked.
        target.onSaveClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    EditProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profileImage = null;
    target.userName = null;
    target.description = null;
    target.profileContainer = null;
    target.updateButton = null;

    // The listener is detached so the update view stops calling into the activity after unbinding.
    updateView.setOnClickListener(null);
    updateView = null;
  }
}
