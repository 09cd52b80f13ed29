/*
 * Connects a CameraFragment to the views in its layout. The constructor looks up each required
 * view by id under the given root, stores it in a field of the fragment, and attaches debounced
 * click listeners that forward taps to fragment methods. It also keeps a private reference to
 * every view that has a listener. unbind reverses this: it nulls the fragment's fields and
 * detaches the listeners, so it must run once and only after the constructor. Several controls
 * come as a plain view and a sell view that call the same fragment method.
 */
package com.lordemex.ramen.camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.lordemex.ramen.R;
import com.canhub.cropper.CropImageView;

/**
 * Stays live while target is non-null; unbind uses that field to detect a second call.
 */
public class CameraFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, after which any further unbind call throws.
   */
  private CameraFragment target;

  /**
   * Each of these view fields exists so unbind can remove a listener. The fragment's own field is
   * cleared separately, and three of these views have no fragment field at all.
   */
  private View viewGallery;

  private View viewLibraryArea;

  private View viewPicture;

  private View viewSellPicture;

  private View viewCameraSwitch;

  private View viewFlipArea;

  private View viewOk;

  private View viewSellOk;

  private View viewRetake;

  private View viewSellRetake;

  private View viewCrop;

  private View viewWandOff;

  private View viewWandOn;

  private View viewPhotoTips;

  private View viewEditArea;

  private View viewEdit;

  private View viewClear;

  /**
   * source is the root searched for every id. A missing id makes Utils throw an
   * IllegalStateException whose message uses the description string, such as "field
   * 'controlView'". A view of the wrong class also fails here, so a layout mismatch surfaces at
   * bind time instead of as a later null or cast error.
   */
  public CameraFragment_ViewBinding(final CameraFragment target, View source) {
    this.target = target;

    // This local is reused for each clickable view, so that one lookup serves both the fragment
    // field and the listener.
    View view;
    target.controlView = Utils.findRequiredViewAsType(source, R.id.control, "field 'controlView'", ViewGroup.class);
    target.sellControl = Utils.findRequiredViewAsType(source, R.id.sell_control, "field 'sellControl'", ViewGroup.class);
    target.confirmView = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirmView'", ViewGroup.class);
    target.sellConfirm = Utils.findRequiredViewAsType(source, R.id.sell_confirm, "field 'sellConfirm'", ViewGroup.class);
    // The view is fetched untyped first so that the same object can be cast into galleryButton and
    // also stored in viewGallery for later listener removal.
    view = Utils.findRequiredView(source, R.id.gallery, "field 'galleryButton' and method 'onLibraryTapped'");
    target.galleryButton = Utils.castView(view, R.id.gallery, "field 'galleryButton'", ImageView.class);
    viewGallery = view;
    // DebouncingOnClickListener calls doClick only while no other debounced click is pending. A
    // second tap before the main thread re-enables clicks is dropped, and this holds across all
    // such listeners, not just this view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLibraryTapped();
      }
    });
    // library_area is bound as a LinearLayout in sellGalleryButton but calls the same
    // onLibraryTapped as gallery. Either control opens the library.
    view = Utils.findRequiredView(source, R.id.library_area, "field 'sellGalleryButton' and method 'onLibraryTapped'");
    target.sellGalleryButton = Utils.castView(view, R.id.library_area, "field 'sellGalleryButton'", LinearLayout.class);
    viewLibraryArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLibraryTapped();
      }
    });
    // picture and sell_picture both call takePhoto. Because of the shared debounce, tapping both
    // within the same frame yields one call.
    view = Utils.findRequiredView(source, R.id.picture, "field 'pictureButton' and method 'takePhoto'");
    target.pictureButton = Utils.castView(view, R.id.picture, "field 'pictureButton'", ImageButton.class);
    viewPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_picture, "field 'sellPictureButton' and method 'takePhoto'");
    target.sellPictureButton = Utils.castView(view, R.id.sell_picture, "field 'sellPictureButton'", ImageView.class);
    viewSellPicture = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.takePhoto();
      }
    });
    // camera_switch and flip_area both route to onCameraSwitchTapped. flip_area is stored as a
    // LinearLayout rather than an ImageView.
    view = Utils.findRequiredView(source, R.id.camera_switch, "field 'cameraSwitchButton' and method 'onCameraSwitchTapped'");
    target.cameraSwitchButton = Utils.castView(view, R.id.camera_switch, "field 'cameraSwitchButton'", ImageView.class);
    viewCameraSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraSwitchTapped();
      }
    });
    view = Utils.findRequiredView(source, R.id.flip_area, "field 'sellCameraSwitchButton' and method 'onCameraSwitchTapped'");
    target.sellCameraSwitchButton = Utils.castView(view, R.id.flip_area, "field 'sellCameraSwitchButton'", LinearLayout.class);
    viewFlipArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCameraSwitchTapped();
      }
    });
    // flashContainer is kept as a plain View with no cast. No click listener is set on it or on
    // the three flash buttons in this binding.
    target.flashContainer = Utils.findRequiredView(source, R.id.flash_container, "field 'flashContainer'");
    target.flashAutoButton = Utils.findRequiredViewAsType(source, R.id.flash_auto, "field 'flashAutoButton'", ImageButton.class);
    target.flashOffButton = Utils.findRequiredViewAsType(source, R.id.flash_off, "field 'flashOffButton'", ImageButton.class);
    target.flashOnButton = Utils.findRequiredViewAsType(source, R.id.flash_on, "field 'flashOnButton'", ImageButton.class);
    // AutoFitTextureView and FocusView are classes of this package. A layout that places any other
    // class at these ids throws here.
    target.textureView = Utils.findRequiredViewAsType(source, R.id.texture, "field 'textureView'", AutoFitTextureView.class);
    target.focusView = Utils.findRequiredViewAsType(source, R.id.focus_view, "field 'focusView'", FocusView.class);
    target.previewFlash = Utils.findRequiredView(source, R.id.preview_flash, "field 'previewFlash'");
    // ok and sell_ok both call onOk. sell_ok is a TextView while ok is an ImageButton, so their
    // fields differ in type.
    view = Utils.findRequiredView(source, R.id.ok, "field 'okButton' and method 'onOk'");
    target.okButton = Utils.castView(view, R.id.ok, "field 'okButton'", ImageButton.class);
    viewOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOk();
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_ok, "field 'sellOkButton' and method 'onOk'");
    target.sellOkButton = Utils.castView(view, R.id.sell_ok, "field 'sellOkButton'", TextView.class);
    viewSellOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOk();
      }
    });
    // retake and sell_retake both call onRetake, following the same split of ImageButton and
    // TextView as the ok pair.
    view = Utils.findRequiredView(source, R.id.retake, "field 'retakeButton' and method 'onRetake'");
    target.retakeButton = Utils.castView(view, R.id.retake, "field 'retakeButton'", ImageButton.class);
    viewRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetake();
      }
    });
    view = Utils.findRequiredView(source, R.id.sell_retake, "field 'sellRetakeButton' and method 'onRetake'");
    target.sellRetakeButton = Utils.castView(view, R.id.sell_retake, "field 'sellRetakeButton'", TextView.class);
    viewSellRetake = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRetake();
      }
    });
    // crop is one of three views, with edit_area and edit below, that call onEdit. Only crop is
    // also stored in a fragment field.
    view = Utils.findRequiredView(source, R.id.crop, "field 'cropButton' and method 'onEdit'");
    target.cropButton = Utils.castView(view, R.id.crop, "field 'cropButton'", ImageView.class);
    viewCrop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    // preview is the CropImageView from the com.canhub.cropper package imported above.
    target.preview = Utils.findRequiredViewAsType(source, R.id.preview, "field 'preview'", CropImageView.class);
    target.optimizeView = Utils.findRequiredView(source, R.id.optimize_photo, "field 'optimizeView'");
    // wand_off calls onOptimize and wand_on calls onOptimizeRollBacked. These are two separate
    // views, one for each direction of the optimize toggle.
    view = Utils.findRequiredView(source, R.id.wand_off, "field 'wandOff' and method 'onOptimize'");
    target.wandOff = Utils.castView(view, R.id.wand_off, "field 'wandOff'", ImageView.class);
    viewWandOff = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptimize();
      }
    });
    view = Utils.findRequiredView(source, R.id.wand_on, "field 'wandOn' and method 'onOptimizeRollBacked'");
    target.wandOn = Utils.castView(view, R.id.wand_on, "field 'wandOn'", ImageView.class);
    viewWandOn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onOptimizeRollBacked();
      }
    });
    target.photoUploadConfirmation = Utils.findRequiredViewAsType(source, R.id.photo_upload_confirmation, "field 'photoUploadConfirmation'", LinearLayout.class);
    // confirm holds the Lottie view at confirm_animation. It is distinct from confirmView, which
    // is the ViewGroup at R.id.confirm.
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm_animation, "field 'confirm'", LottieAnimationView.class);
    // The whole PhotoTakingTipsView is clickable, and a tap anywhere on it calls onGotItButton.
    view = Utils.findRequiredView(source, R.id.photo_tips, "field 'photoTipsView' and method 'onGotItButton'");
    target.photoTipsView = Utils.castView(view, R.id.photo_tips, "field 'photoTipsView'", PhotoTakingTipsView.class);
    viewPhotoTips = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onGotItButton();
      }
    });
    // edit_area, edit and clear get listeners but no fragment field. The private references here
    // are the only handles unbind has on them.
    view = Utils.findRequiredView(source, R.id.edit_area, "method 'onEdit'");
    viewEditArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit, "method 'onEdit'");
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear, "method 'onClickClear'");
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickClear();
      }
    });
  }

  /**
   * The member target is read into a local and nulled before any other work, so a repeated call
   * throws "Bindings already cleared." instead of touching views a second time.
   */
  @Override
  public void unbind() {
    CameraFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field set by the constructor is nulled, which drops the fragment's references
    // to views of this layout.
    target.controlView = null;
    target.sellControl = null;
    target.confirmView = null;
    target.sellConfirm = null;
    target.galleryButton = null;
    target.sellGalleryButton = null;
    target.pictureButton = null;
    target.sellPictureButton = null;
    target.cameraSwitchButton = null;
    target.sellCameraSwitchButton = null;
    target.flashContainer = null;
    target.flashAutoButton = null;
    target.flashOffButton = null;
    target.flashOnButton = null;
    target.textureView = null;
    target.focusView = null;
    target.previewFlash = null;
    target.okButton = null;
    target.sellOkButton = null;
    target.retakeButton = null;
    target.sellRetakeButton = null;
    target.cropButton = null;
    target.progressBar = null;
    target.preview = null;
    target.optimizeView = null;
    target.wandOff = null;
    target.wandOn = null;
    target.photoUploadConfirmation = null;
    target.confirm = null;
    target.photoTipsView = null;

    // Listeners are removed through the private references because the fragment's fields were just
    // nulled. Each anonymous listener captured the fragment, so this breaks the link from view
    // back to fragment.
    viewGallery.setOnClickListener(null);
    viewGallery = null;
    viewLibraryArea.setOnClickListener(null);
    viewLibraryArea = null;
    viewPicture.setOnClickListener(null);
    viewPicture = null;
    viewSellPicture.setOnClickListener(null);
    viewSellPicture = null;
    viewCameraSwitch.setOnClickListener(null);
    viewCameraSwitch = null;
    viewFlipArea.setOnClickListener(null);
    viewFlipArea = null;
    viewOk.setOnClickListener(null);
    viewOk = null;
    viewSellOk.setOnClickListener(null);
    viewSellOk = null;
    viewRetake.setOnClickListener(null);
    viewRetake = null;
    viewSellRetake.setOnClickListener(null);
    viewSellRetake = null;
    viewCrop.setOnClickListener(null);
    viewCrop = null;
    viewWandOff.setOnClickListener(null);
    viewWandOff = null;
    viewWandOn.setOnClickListener(null);
    viewWandOn = null;
    viewPhotoTips.setOnClickListener(null);
    viewPhotoTips = null;
    viewEditArea.setOnClickListener(null);
    viewEditArea = null;
    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
  }
}
