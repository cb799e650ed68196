package com.albevia.learningteaching.weight;

/**
 * 规格选择的回调
 */
public interface OnSelectedListener {

    /**
     * @param name      选中的规格名，如"尺寸"
     * @param attribute 选中的规格值，如"M"
     * @param position  规格值在该规格中的位置，从0开始
     */
    void onSelected(String name, String attribute, int position);
}
