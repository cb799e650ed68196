/*
 * A dialog whose window is pinned to the bottom of the screen at full width, listing text options
 * above a separate cancel button. The constructor stores the host activity, listener and names,
 * and onCreate builds the list and sets up the window once the content exists. Tapping an item
 * dismisses the dialog and then forwards the click to the listener, while cancel and touching
 * outside only dismiss.
 */
package com.albevia.learningteaching.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.albevia.learningteaching.R;

import java.util.List;

/**
 * 从屏幕底部弹出的选择框（如"拍照"/"相册"），下方有单独的取消按钮。
 * 点击某一项后关闭并回调 SelectDialogListener.onItemClick，position 为该项在 names 中的位置。
 */
public class SelectDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    /**
     * Used as the adapter's Context when the list is built.
     */
    private Activity mActivity;
    private SelectDialogListener mListener;
    private List<String> mNames;

    public interface SelectDialogListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    /**
     * @param theme 对话框主题，如 R.style.transparentFrameWindowStyle
     */
    public SelectDialog(Activity activity, int theme, SelectDialogListener listener, List<String> names) {
        super(activity, theme);
        mActivity = activity;
        mListener = listener;
        mNames = names;
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window settings further down are applied after the content view is set, as the final
        // part of building the dialog.
        setContentView(R.layout.select_dialog);
        ListView listView = (ListView) findViewById(R.id.select_dialog_list);
        // Each name is bound to the text view with id select_dialog_item inside the item layout,
        // in list order.
        listView.setAdapter(new ArrayAdapter<>(mActivity, R.layout.select_dialog_item, R.id.select_dialog_item, mNames));
        listView.setOnItemClickListener(this);
        Button cancel = (Button) findViewById(R.id.select_dialog_cancel);
        cancel.setOnClickListener(this);

        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.main_menu_animstyle);
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full width with wrap-content height, together with bottom gravity, makes the dialog
            // span the screen edge to edge at the bottom.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissing first lets the listener open another dialog or screen without this one still
        // showing.
        dismiss();
        if (mListener != null) {
            mListener.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void onClick(View v) {
        // Cancel only closes the dialog; the listener is not called.
        dismiss();
    }
}
