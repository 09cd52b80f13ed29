/*
 * Base class for fragments that show a floating camera button: onCreateView is final, so it wraps
 * the subclass view from createContentView in a FrameLayout and adds the button at the bottom
 * right. Tapping the button calls launchCamera, which opens an intro screen on the first exhibit
 * and starts the camera otherwise. showCameraButton and hideCameraButton run rotate animations
 * whose listeners keep animatingIn and animatingOut up to date, and the hide listener also sets
 * the final GONE. cameraButton and both animations are assigned in onCreateView, so every
 * visibility method needs that to have run first.
 */
package com.zalnodex.lordemex.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalnodex.lordemex.R;
import com.zalnodex.lordemex.activity.IntroExhibitActivity;
import com.zalnodex.lordemex.helper.AnalyticsTracker;
import com.zalnodex.lordemex.helper.PrefUtil;

/**
 * CameraButtonを持ったFragmentのベースクラス
 * 
 */
public abstract class ShowCameraFragment extends BaseFragment {

	private ImageView cameraButton;
	/**
	 * Remembered so that a button rebuilt by onCreateView starts with the last value given to
	 * setCameraButtonVisibility.
	 */
	private int cameraButtonVisibility = View.VISIBLE;
	Animation showAnimation, hideAnimation;
	boolean animatingOut, animatingIn;
	boolean resumed = false;

	/**
	 * Please override createContentView
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		FrameLayout rootContainer = new FrameLayout(getActivity());

		// The content is added first, so the button added after it draws on top.
		rootContainer.addView(createContentView(inflater, rootContainer, savedInstanceState),
				new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));

		cameraButton = new ImageView(getActivity());
		cameraButton.setVisibility(cameraButtonVisibility);
		cameraButton.setId(R.id.btnCamera);
		cameraButton.setImageResource(R.drawable.selector_btn_exhibit);
		cameraButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchCamera();
			}
		});
		rootContainer.addView(cameraButton, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));

		// The button is shown before its show animation and hidden only in the hide animation's
		// onAnimationEnd. While that runs, the button is still VISIBLE, and callers use
		// isAnimatingIn and isAnimatingOut to check this.
		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_in);
		showAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animatingIn = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animatingIn = false;
				cameraButton.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});

		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_out);
		hideAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				animatingOut = true;
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				animatingOut = false;
				cameraButton.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		return rootContainer;
	}

	protected abstract View createContentView(LayoutInflater inflater, FrameLayout container,
			Bundle savedInstanceState);

	@Override
	public void onResume() {
		resumed = false;
		super.onResume();
	}

	/**
	 * 出品画面へ
	 */
	public void launchCamera() {
		// Commit writes the flag before either branch starts a screen, and it is set on every
		// launch.
		PrefUtil.edit().putBoolean("is_new_listing", true).commit();
		if (isFirstExhibit()) {
			Intent intent = new Intent(getActivity(), IntroExhibitActivity.class);
			startActivity(intent);
		} else {
			AnalyticsTracker.trackEvent(getBaseActivity(), "Listing Launch Camera");
			getBaseActivity().startCamera(null);
		}
	}

	/**
	 * 初めての出品かどうか
	 * 
	 * @return 初めての出品の場合true
	 */
	public boolean isFirstExhibit() {
		// The default of true means the intro is shown until something stores false under this
		// key.
		return PrefUtil.getBoolean("is_first_exhibit", true);
	}

	/**
	 * カメラボタンのvisibilityを設定します
	 * 
	 * @param visibility
	 */
	public void setCameraButtonVisibility(int visibility) {
		// cameraButton is assigned in onCreateView, so this must be called after it.
		cameraButtonVisibility = visibility;
		cameraButton.setVisibility(visibility);
	}

	public void showCameraButton() {
		cameraButton.setVisibility(View.VISIBLE);
		// Set VISIBLE first so that the rotate-in animation can be seen from its first frame.
		cameraButton.startAnimation(showAnimation);
	}

	public void hideCameraButton() {
		// The button keeps its visibility until the hide listener sets GONE when the animation
		// ends.
		cameraButton.startAnimation(hideAnimation);
	}

	public boolean isCameraButtonVisible() {
		// Follows the button itself, so the end of a hide animation counts as hidden.
		return cameraButton.getVisibility() == View.VISIBLE;
	}

	public boolean isAnimatingOut() {
		return animatingOut;
	}

	public boolean isAnimatingIn() {
		return animatingIn;
	}

	/**
	 * 外部ストレージが利用できなかった場合に警告する
	 */
	private void showStorageDialog() {
		// Yes starts the camera; No and the dismiss listener take no action.
		AlertDialog dialog = new AlertDialog.Builder(getBaseActivity())
				.setMessage(R.string.message_exhibit_storage)
				.setPositiveButton(R.string.custom_yes, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {
						getBaseActivity().startCamera(null);
					}
				})
				.setNegativeButton(R.string.custom_no, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int which) {

					}
				}).create();
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
		dialog.show();
	}
}
