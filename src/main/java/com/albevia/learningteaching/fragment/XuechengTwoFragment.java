package com.albevia.learningteaching.fragment;

import com.albevia.learningteaching.utils.ApiUrl;

/**
 * 教学专区 - 公共课：这一栏的资源列表（见 ZoneFragment）。
 * 由 TeachingAreaActivity 的 FragmentPagerItemAdapter 按类创建，不带参数。
 */
public class XuechengTwoFragment extends ZoneFragment {

    public XuechengTwoFragment() {
        super(ApiUrl.URL_BASE_TEACHING, "2", "1", "公共课");
    }
}
