/*
 * Shows one image full screen: the path from the "path" extra is passed to FileUtil for display in
 * the bound ImageView, under a title whose back icon finishes the screen.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.albevia.learningteaching.MainApplication;
import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.BaseTitle;
import com.albevia.learningteaching.utils.FileUtil;

public class BigImageView extends BaseActivity {
    @BindView(R.id.base_title)
    BaseTitle baseTitle;
    @BindView(R.id.iamge)
    ImageView iamge;
    private String path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Goes through BaseActivity.setContentView, so the layout lands in the base content frame;
        // ButterKnife.bind must follow so the views exist.
        setContentView(R.layout.big_imageview);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * A separate method from BaseActivity's private initView, which already ran inside
     * super.onCreate.
     */
    private void initView() {
        baseTitle.setTitle("查看图片");
        baseTitle.setLeftIcon(R.drawable.btn_back);
        baseTitle.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras; without them bundle is null and this throws.
        path = bundle.getString("path");
        FileUtil.displayImageView(MainApplication.getInstance(), iamge, path, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page-level tracking under a fixed name, alongside the base-class statistics unless those
        // are switched off.
        MobclickAgent.onPageStart("BigImageView");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BigImageView");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }
}
