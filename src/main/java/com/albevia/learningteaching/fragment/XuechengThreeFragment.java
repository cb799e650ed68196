package com.albevia.learningteaching.fragment;

import com.albevia.learningteaching.utils.ApiUrl;

/**
 * 教学专区 - 教案课件：这一栏的资源列表（见 ZoneFragment）。
 * 由 TeachingAreaActivity 的 FragmentPagerItemAdapter 按类创建，不带参数。
 */
public class XuechengThreeFragment extends ZoneFragment {

    public XuechengThreeFragment() {
        super(ApiUrl.URL_BASE_TEACHING, "3", "1", "教案课件");
    }
}
