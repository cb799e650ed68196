/*
 * Subclasses ZoneFragment with fixed arguments: the operate base URL, "1", "3" and its tab title.
 * bindViews just returns the Unbinder from ZoneFragment's findViews.
 */
package com.albevia.learningteaching.fragment;

import android.view.View;

import butterknife.Unbinder;

import com.albevia.learningteaching.utils.ApiUrl;

/**
 * 运营专区 - 市场招生：这一栏的资源列表（见 ZoneFragment）。
 * 由 OperationActivity 的 FragmentPagerItemAdapter 按类创建，不带参数。
 */
public class OpeartionOneFragment extends ZoneFragment {

    public OpeartionOneFragment() {
        super(ApiUrl.URL_BASE_OPERATE, "1", "3", "市场招生");
    }

    @Override
    protected Unbinder bindViews(View view) {
        return findViews(view);
    }
}
