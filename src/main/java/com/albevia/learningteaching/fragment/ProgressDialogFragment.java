/*
 * Shows a spinner dialog whose text lives in the argument Bundle rather than in a field, so the
 * text is saved and restored with the fragment. newInstance and setMessage write the Bundle.
 * showMessage copies it into the TextView whenever that view exists, which is between onCreateView
 * and onDestroyView.
 */
package com.albevia.learningteaching.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.albevia.learningteaching.R;

/**
 * 加载中对话框：转圈的ProgressBar加一行提示文字
 */
public class ProgressDialogFragment extends DialogFragment {
    private static final String KEY_MESSAGE = "message";

    private TextView mMessageView;

    /**
     * @param msg 提示文字，为空时只显示ProgressBar
     */
    public static ProgressDialogFragment newInstance(String msg) {
        ProgressDialogFragment fragment = new ProgressDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, msg);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme for this style, so only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_progress_dialog, container, false);
        mMessageView = (TextView) view.findViewById(R.id.progress_message);
        showMessage();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog returns null when the fragment is shown embedded instead of as a dialog, hence
        // the check before touching the window.
        if (dialog != null && dialog.getWindow() != null) {
            // 圆角背景在布局里，窗口本身透明
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, setMessage still stores the text but shows nothing until a new view is
        // created and reads it back.
        mMessageView = null;
    }

    /**
     * 更新提示文字（对话框已显示时立即生效）
     */
    public void setMessage(String msg) {
        Bundle args = getArguments();
        // Instances from newInstance already have arguments; this branch covers one built with the
        // bare constructor.
        if (args == null) {
            args = new Bundle();
            setArguments(args);
        }
        args.putString(KEY_MESSAGE, msg);
        showMessage();
    }

    private void showMessage() {
        if (mMessageView == null) {
            return;
        }
        String msg = getArguments() == null ? null : getArguments().getString(KEY_MESSAGE);
        mMessageView.setText(msg);
        // Null or empty text hides the row, so newInstance(null) shows the spinner alone.
        mMessageView.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
