// Stand-in for lzy ImagePicker (com.lzy.imagepicker.view.CropImageView): only the crop-box Style the app names.
package com.lzy.imagepicker.view;

/**
 * Holder of the crop-box shape, read by the stand-in picker when it crops.
 */
public class CropImageView {

    /** Shape of the crop box. */
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
