/*
 * A full-screen page for one image. newInstance stores the image location and screen size in the
 * arguments, onCreateView builds a black frame with a zoomable PhotoView and a hidden, centered
 * progress spinner, and onActivityCreated starts an asynchronous load whose callbacks toggle the
 * spinner and set the bitmap. The views are created before the load starts, so the callbacks can
 * use them.
 */
package com.albevia.learningteaching.view.image;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.albevia.learningteaching.http.util.ToastUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import uk.co.senab.photoview.PhotoView;

/**
 * 查看大图的单页：全屏显示一张可双指缩放的图片，加载时显示进度圈
 */
public class ImageDetailFragment extends Fragment {

    /**
     * Argument keys; the values live in the arguments bundle, so they survive when the system
     * recreates the fragment.
     */
    private static final String KEY_URL = "url";
    private static final String KEY_SCREEN_HEIGHT = "screen_height";
    private static final String KEY_SCREEN_WIDTH = "screen_width";

    private PhotoView mImageView;
    private ProgressBar mProgressBar;

    /**
     * @param imageUrl     图片网址或本地路径
     * @param screenHeight 屏幕高度（像素），图片按屏幕大小解码
     * @param screenWidth  屏幕宽度（像素）
     */
    public static ImageDetailFragment newInstance(String imageUrl, int screenHeight, int screenWidth) {
        ImageDetailFragment fragment = new ImageDetailFragment();
        Bundle args = new Bundle();
        args.putString(KEY_URL, imageUrl);
        args.putInt(KEY_SCREEN_HEIGHT, screenHeight);
        args.putInt(KEY_SCREEN_WIDTH, screenWidth);
        // Values go through arguments rather than fields because the system recreates fragments
        // with the no-argument constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout layout = new FrameLayout(inflater.getContext());
        // 0xFF000000 is opaque black, the backdrop for letterboxed images.
        layout.setBackgroundColor(0xFF000000);
        mImageView = new PhotoView(inflater.getContext());
        layout.addView(mImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(inflater.getContext());
        // Hidden until onLoadingStarted shows it.
        mProgressBar.setVisibility(View.GONE);
        layout.addView(mProgressBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle args = getArguments();
        String url = args == null ? null : args.getString(KEY_URL);
        // With no arguments or an empty location, the page stays black and nothing loads.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("/")) {
            url = "file://" + url;
        }
        int width = args.getInt(KEY_SCREEN_WIDTH);
        int height = args.getInt(KEY_SCREEN_HEIGHT);
        // A missing or non-positive size gives a null target, which leaves the decode size to the
        // loader.
        ImageSize targetSize = width > 0 && height > 0 ? new ImageSize(width, height) : null;
        // Null display options mean the loader's defaults apply, and the listener, not an image
        // view, receives the bitmap.
        ImageLoader.getInstance().loadImage(url, targetSize, null, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mProgressBar.setVisibility(View.GONE);
                // A failure only hides the spinner and shows a toast; the image view keeps
                // whatever it showed before.
                ToastUtil.showToast("图片加载失败");
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mProgressBar.setVisibility(View.GONE);
                mImageView.setImageBitmap(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                mProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
