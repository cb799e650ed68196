package com.albevia.learningteaching.fragment;

import com.albevia.learningteaching.utils.ApiUrl;

/**
 * 教学专区 - 专题库：这一栏的资源列表（见 ZoneFragment）。
 * 由 TeachingAreaActivity 的 FragmentPagerItemAdapter 按类创建，不带参数。
 */
public class XuechengFiveFragment extends ZoneFragment {

    public XuechengFiveFragment() {
        super(ApiUrl.URL_BASE_TEACHING, "5", "1", "专题库");
    }
}
