/*
 * Starts the system image picker and passes the result to a CameraHelper. The helper is built in
 * onCreate from the activity's "max_size" extra (612 when absent), the "forward_activity_class"
 * argument and any saved state. The helper's state is saved with the fragment's, and every
 * activity result goes to it. onActivityCreated sends the ACTION_PICK request with request code 2.
 */
package com.zalnodex.lordemex.dialog;

import android.content.Intent;
import android.os.Bundle;

import com.zalnodex.lordemex.common.CameraHelper;
import com.zalnodex.lordemex.log.Logger;
import com.zalnodex.lordemex.fragment.BaseFragment;

public class GalleryFragment extends BaseFragment {
    private static final String TAG = GalleryFragment.class.getSimpleName();

    private CameraHelper imagePicker;

    public static GalleryFragment newInstance(String forwardActivityClass) {
        GalleryFragment fragment = new GalleryFragment();
        Bundle arguments = new Bundle();
        arguments.putString("forward_activity_class", forwardActivityClass);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 画像のアップロードサイズを見て確認
        int maxSize = this.getActivity().getIntent().getIntExtra("max_size", 612);
        // The forward class is null when no arguments were set; passing savedInstanceState lets
        // the helper restore what saveState stored.
        imagePicker = CameraHelper.create(this, maxSize, getArguments() != null ? getArguments().getString("forward_activity_class") : null, savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        // Keeps the helper's state across recreation so a picker result that arrives afterward can
        // still be handled.
        imagePicker.saveState(state);
    }

    /**
     * カメラ/ギャラリー アプリからの戻り
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        Logger.debug(TAG, "onActivityResult");

        super.onActivityResult(requestCode, resultCode, intent);
        // Every request code, including the 2 used below, goes to the helper, which decides what
        // to do with it.
        imagePicker.handleActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // ギャラリーからの画像選択ダイアログを表示
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        // onActivityCreated runs on each creation of the activity, including after recreation, so
        // the picker is opened only on the first creation.
        if (savedInstanceState == null) {
            startActivityForResult(intent, 2);
        }
    }
}
