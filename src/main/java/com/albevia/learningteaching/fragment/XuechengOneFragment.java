package com.albevia.learningteaching.fragment;

import com.albevia.learningteaching.utils.ApiUrl;

/**
 * 教学专区 - 教学视频：这一栏的资源列表（见 ZoneFragment）。
 * 由 TeachingAreaActivity 的 FragmentPagerItemAdapter 按类创建，不带参数。
 */
public class XuechengOneFragment extends ZoneFragment {

    public XuechengOneFragment() {
        super(ApiUrl.URL_BASE_TEACHING, "1", "1", "教学视频");
    }
}
