// Stand-in for lzy ImagePicker (com.lzy.imagepicker.ImagePickerProvider): the FileProvider through which the camera writes its photo.
package com.lzy.imagepicker;

import android.support.v4.content.FileProvider;

/**
 * Shares the picker's cache folder (see {@code res/xml/imagepicker_paths.xml}) with the
 * camera app. Authority: {@code <package>.imagepicker.provider}.
 */
public class ImagePickerProvider extends FileProvider {
}
