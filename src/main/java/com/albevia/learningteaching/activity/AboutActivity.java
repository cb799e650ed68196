/*
 * Shows the about screen with the app's version name, whether an upgrade is on offer, and two
 * tappable rows. onCreate inflates the layout and binds the views, then initView fills them in.
 * The Beta upgrade API drives both the version label and the version-check row, and a null from
 * Beta.getUpgradeInfo() counts as "no newer version" in both places.
 */
package com.albevia.learningteaching.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tencent.bugly.beta.Beta;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.http.util.DeviceUtil;
import com.albevia.learningteaching.http.util.ToastUtil;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version_name)
    TextView mTvVersionName;
    @BindView(R.id.tv_new_version)
    TextView mTvNewVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Binding has to follow setContentView, because the required views are looked up in the
        // inflated layout and binding before it would fail to find them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        showActionBar();
        setTitle(getString(R.string.about_me));
        // The label is the localized prefix followed directly by the version name from DeviceUtil,
        // with no separator added.
        mTvVersionName.setText(getString(R.string.about_version_text) + DeviceUtil.getAppVersionName(this));
        // No upgrade info gives the grey "up to date" label. Any upgrade info gives the orange
        // "new version" label.
        if (Beta.getUpgradeInfo() == null) {
            mTvNewVersion.setText(getString(R.string.new_version));
            mTvNewVersion.setTextColor(getResources().getColor(R.color.color_c1c5c8));
        } else {
            mTvNewVersion.setText(getString(R.string.hava_new_version));
            mTvNewVersion.setTextColor(getResources().getColor(R.color.color_ff7b48));
        }

    }

    /**
     * Both rows share one handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.rl_ierfa_financial, R.id.rl_version_detection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_ierfa_financial:
                startNewActivity(AboutInfoActivity.class);
                break;
            case R.id.rl_version_detection:
                // Beta.checkUpgrade is only called when upgrade info already exists. Otherwise the
                // row just toasts the same up-to-date text shown in the label.
                if (Beta.getUpgradeInfo() == null) {
                    ToastUtil.showToast(getString(R.string.new_version));
                } else {
                    Beta.checkUpgrade();
                }
                break;
        }
    }

    /**
     * 跳转到应用市场
     */
    private void goToMarket() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
