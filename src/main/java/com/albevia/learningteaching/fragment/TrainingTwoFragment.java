package com.albevia.learningteaching.fragment;

import com.albevia.learningteaching.utils.ApiUrl;

/**
 * 培训专区 - 培训视频：这一栏的资源列表（见 ZoneFragment）。
 * 由 TrainingActivity 的 FragmentPagerItemAdapter 按类创建，不带参数。
 */
public class TrainingTwoFragment extends ZoneFragment {

    public TrainingTwoFragment() {
        super(ApiUrl.URL_BASE_TRAIN, "2", "2", "培训视频");
    }
}
