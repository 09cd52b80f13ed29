/*
 * Top of the inquiry screens, showing only its layout; when a child for request 101 returns
 * RESULT_OK, it finishes without setting a result of its own.
 */
package com.zalnodex.lordemex.activity;

import android.content.Intent;
import android.os.Bundle;

import com.zalnodex.lordemex.R;

/**
 * お問合せ画面 問い合わせ窓口ディレクトリの最上位
 * 
 */
public class ContactTopActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_top);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Masking keeps the low 16 bits, so 0x10065 is matched as 101.
        switch (requestCode & 0xFFFF) {
            case 101:
                if (resultCode == RESULT_OK) {
                    // 最後まで完了
                    finish();
                }
                break;
        }
    }
}
