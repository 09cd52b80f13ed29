/*
 * Screen for choosing an inquiry window, with all content from its layout. It only relays
 * completion: a RESULT_OK child for request 101 makes it set RESULT_OK and finish.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalnodex.lordemex.R;

/**
 * お問合せ画面 問い合わせ窓口の選択画面
 * 
 */
public class ContactSelectActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the low 16 bits are compared, so a code of 0x10065 still matches 101 (0x65).
        switch (requestCode & 0xFFFF) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // 最後まで完了
                    setResult(RESULT_OK);
                    finish();
                }
                break;
        }
    }
}
