package com.albevia.learningteaching.weight;

/**
 * 规格选择的回调
 */
public interface OnSelectedListener {

    /**
     * @param name      已选的各规格名，逗号连接并以逗号结尾，如"尺寸,颜色,"
     * @param attribute 已选的各规格值，与规格名一一对应，如"M,红色,"
     * @param position  刚点选的规格值在它的规格中的位置，从0开始
     */
    void onSelected(String name, String attribute, int position);
}
