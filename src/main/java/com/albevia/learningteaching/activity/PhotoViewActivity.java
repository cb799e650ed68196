/*
 * Shows one image, named by the "Path" extra of the launching intent, in a zoomable PhotoView
 * scaled to fit inside the screen; tapping the photo closes the screen.
 */
package com.albevia.learningteaching.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.FileUtil;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 查看大图
 */
public class PhotoViewActivity extends AppCompatActivity {
    private PhotoView mPhotoView;
    private PhotoViewAttacher mAttacher;
    private String Path;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view);
        // getExtras() returns null when the intent has no extras, so callers must always supply a
        // bundle holding Path.
        Path = getIntent().getExtras().getString("Path");
        mPhotoView = (PhotoView) findViewById(R.id.photoview);
        mAttacher = new PhotoViewAttacher(mPhotoView);
        mAttacher.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float x, float y) {
                finish();
            }
        });
        FileUtil.displayImageView(this,mPhotoView,Path,0);
        // Makes the attacher recompute its matrix for the view's current drawable.
        mAttacher.update();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the attacher's hold on the view and its listeners once the screen is destroyed.
        mAttacher.cleanup();
    }
}
