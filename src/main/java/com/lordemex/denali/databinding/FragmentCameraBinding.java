/*
 * Holds the views of the fragment_camera layout: inflate builds the layout and looks up the
 * preview once, and getRoot gives the view the fragment returns.
 */
package com.lordemex.denali.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.camera.view.PreviewView;
import com.lordemex.denali.R;

/** View binding of layout fragment_camera. */
public final class FragmentCameraBinding {
  private final FrameLayout rootView;
  public final PreviewView preview;

  private FragmentCameraBinding(FrameLayout rootView, PreviewView preview) {
    this.rootView = rootView;
    this.preview = preview;
  }

  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentCameraBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached; attaching happens only
    // when asked, so the parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_camera, parent, false);
    if (attachToParent) parent.addView(root);
    return new FragmentCameraBinding((FrameLayout) root, root.findViewById(R.id.preview));
  }
}
