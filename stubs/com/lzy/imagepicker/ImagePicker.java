// Stand-in for lzy ImagePicker (com.lzy.imagepicker.ImagePicker): the picker settings and the extras/result codes of its screens.
package com.lzy.imagepicker;

import com.lzy.imagepicker.loader.ImageLoader;
import com.lzy.imagepicker.view.CropImageView;

/**
 * Settings shared by {@link com.lzy.imagepicker.ui.ImageGridActivity} (pick) and
 * {@link com.lzy.imagepicker.ui.ImagePreviewDelActivity} (review/delete). Both return an
 * {@code ArrayList<ImageItem>}: the grid under {@link #EXTRA_RESULT_ITEMS} with
 * {@link #RESULT_CODE_ITEMS}, the preview under {@link #EXTRA_IMAGE_ITEMS} with
 * {@link #RESULT_CODE_BACK}. With crop on, a single pick comes back cropped (see
 * {@link com.lzy.imagepicker.ui.ImageGridActivity}).
 */
public class ImagePicker {

    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_FROM_ITEMS = "extra_from_items";
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final int RESULT_CODE_BACK = 1005;

    private static ImagePicker sInstance;

    private ImageLoader imageLoader;
    private boolean showCamera = true;
    private boolean crop;
    private boolean saveRectangle;
    private int selectLimit = 9;
    private CropImageView.Style style = CropImageView.Style.RECTANGLE;
    private int focusWidth;
    private int focusHeight;
    private int outPutX;
    private int outPutY;

    private ImagePicker() {
    }

    public static synchronized ImagePicker getInstance() {
        if (sInstance == null) {
            sInstance = new ImagePicker();
        }
        return sInstance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public void setCrop(boolean crop) {
        this.crop = crop;
    }

    public boolean isCrop() {
        return crop;
    }

    public void setSaveRectangle(boolean saveRectangle) {
        this.saveRectangle = saveRectangle;
    }

    /** Most images one pick may return. */
    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    public void setStyle(CropImageView.Style style) {
        this.style = style;
    }

    public CropImageView.Style getStyle() {
        return style;
    }

    public void setFocusWidth(int focusWidth) {
        this.focusWidth = focusWidth;
    }

    public void setFocusHeight(int focusHeight) {
        this.focusHeight = focusHeight;
    }

    public int getFocusWidth() {
        return focusWidth;
    }

    public int getFocusHeight() {
        return focusHeight;
    }

    public void setOutPutX(int outPutX) {
        this.outPutX = outPutX;
    }

    public void setOutPutY(int outPutY) {
        this.outPutY = outPutY;
    }

    public int getOutPutX() {
        return outPutX;
    }

    public int getOutPutY() {
        return outPutY;
    }
}
