package com.albevia.learningteaching.activity;

import android.os.Bundle;

/**
 * 注册. Started only by NewHandWelfareGridViewAdapter (itself unused), with no extras; it shows
 * the title bar with its back arrow and nothing else.
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar();
        setTitle("注册");
    }
}
