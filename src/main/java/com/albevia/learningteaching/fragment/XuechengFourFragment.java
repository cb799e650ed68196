package com.albevia.learningteaching.fragment;

import com.albevia.learningteaching.utils.ApiUrl;

/**
 * 教学专区 - 数学试卷：这一栏的资源列表（见 ZoneFragment）。
 * 由 TeachingAreaActivity 的 FragmentPagerItemAdapter 按类创建，不带参数。
 */
public class XuechengFourFragment extends ZoneFragment {

    public XuechengFourFragment() {
        super(ApiUrl.URL_BASE_TEACHING, "4", "1", "数学试卷");
    }
}
