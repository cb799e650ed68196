package com.jallemex.providers.downloads.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * One row of the download list (the root of download_list_item_two). It knows which download it
 * shows, and asks the selection listener whether that download is selected; a selected row is
 * drawn activated.
 */
public class DownloadItemTwo extends RelativeLayout {

    /**
     * Keeps which downloads are selected in the list.
     */
    public interface DownloadSelectListener {
        boolean isDownloadSelected(long id);

        void onDownloadSelectionChanged(long id, boolean isSelected);
    }

    private long mDownloadId;
    private DownloadSelectListener mSelectListener;

    public DownloadItemTwo(Context context) {
        super(context);
    }

    public DownloadItemTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadItemTwo(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSelectListener(DownloadSelectListener listener) {
        mSelectListener = listener;
    }

    /**
     * Rows are reused for other downloads, so the selection shown follows the id set last.
     */
    public void setDownloadId(long id) {
        mDownloadId = id;
        setActivated(mSelectListener != null && mSelectListener.isDownloadSelected(mDownloadId));
    }
}
