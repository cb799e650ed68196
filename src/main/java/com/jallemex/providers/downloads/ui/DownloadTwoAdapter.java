/*
 * Binds each row of a downloads cursor to a DownloadItemTwo list row showing the title, size,
 * progress bar, status text, last-modified date and an icon that ImageLoader loads from part of
 * the media_type column. The framework's newView and bindView overrides forward to no-argument
 * versions, which read the row mCursor is currently positioned on instead of the cursor argument.
 * The fields iconView, iamge_xiazai and text_cun belong to the row being bound. retrieveAndSetIcon
 * assigns them, and getStatusStringId then changes their visibility, image, text and alpha, so
 * that order must hold inside bindView.
 */
package com.jallemex.providers.downloads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jallemex.downloadprovider.R;
import com.jallemex.providers.DownloadManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * View adapter for the list of downloads.
 */
public class DownloadTwoAdapter extends CursorAdapter {
	//以下是下载管理
	private int flag;
	private CheckBox checkBox;
	private TextView tv_right;
    /**
     * These views belong to the most recently bound row and are reassigned on every bind, so they
     * never refer to an earlier row.
     */
    private ImageView iamge_xiazai;
    private TextView text_cun;
    private ImageView iconView;
    private String icon;
	/**
	 * These are column indexes resolved once in the constructor and reused for every row.
	 */
	private final int mIdColumnId;
	private final int mTitleColumnId;
	private final int mLocalUriColumnId;
	private final int mStatusColumnId;
	private final int mReasonColumnId;
	private final int mTotalBytesColumnId;
	private final int mCurrentBytesColumnId;
	private final int mMediaTypeColumnId;
	private final int mDateColumnId;
	private final int mDescriptionColumnId;//获取描述的字段

	private Context mContext;
	private Resources mResources;
	private Cursor mCursor;
	private Bitmap bitmap;
	/**
	 * Holds the description column of the most recently bound row.
	 */
	String ji;
	/**
	 * Holds the most recently inflated row view.
	 */
	private   DownloadItemTwo view;
	private DownloadItemTwo.DownloadSelectListener mDownloadSelectionListener;
	private DateFormat mDateFormat;
	private DateFormat mTimeFormat;
	public DownloadTwoAdapter(Context context, Cursor cursor, DownloadItemTwo.DownloadSelectListener selectListener) {
		super(context, cursor);
		mContext = context;
		mCursor = cursor;
		mResources = mContext.getResources();
		mDownloadSelectionListener = selectListener;
		mDateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
		mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
		// getColumnIndexOrThrow throws IllegalArgumentException if the cursor lacks a column, so
		// construction fails rather than a later bind.
		mIdColumnId = mCursor.getColumnIndexOrThrow("_id");
		mTitleColumnId = mCursor.getColumnIndexOrThrow("title");
		mLocalUriColumnId = mCursor.getColumnIndexOrThrow("local_uri");
		mStatusColumnId = mCursor.getColumnIndexOrThrow("status");
		mReasonColumnId = mCursor.getColumnIndexOrThrow("reason");
		mTotalBytesColumnId = mCursor.getColumnIndexOrThrow("total_size");
		mCurrentBytesColumnId = mCursor.getColumnIndexOrThrow("bytes_so_far");
		mMediaTypeColumnId = mCursor.getColumnIndexOrThrow("media_type");
		mDateColumnId = mCursor.getColumnIndexOrThrow("last_modified_timestamp");
		mDescriptionColumnId = mCursor.getColumnIndexOrThrow("description");//获取描述的字段
	}

	public View newView() {
		// The layout is inflated with no parent, so the root's layout parameters come from the
		// list when the row is attached.
		view = (DownloadItemTwo) LayoutInflater.from(mContext).inflate(R.layout.download_list_item_two, null);
		view.setSelectListener(mDownloadSelectionListener);
		return view;
	}

	public void bindView(View convertView) {
		if (!(convertView instanceof DownloadItemTwo)) {
            return;
        }
		DownloadItemTwo itemView = (DownloadItemTwo) convertView;

		long downloadId = mCursor.getLong(mIdColumnId);
		itemView.setDownloadId(downloadId);
		// This must come before the status text is set, because it assigns the icon and badge
		// views that getStatusStringId updates.
		retrieveAndSetIcon(convertView);

		String title = mCursor.getString(mTitleColumnId);
		long totalBytes = mCursor.getLong(mTotalBytesColumnId);
		long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
		int status = mCursor.getInt(mStatusColumnId);
		// An empty title falls back to the missing-title string, while a null title makes length()
		// throw.
		if (title.length() == 0) {
            title = mResources.getString(R.string.missing_title);
        }
		setTextForView(convertView, R.id.download_title, title);
		// For example, 500 of 2000 bytes gives a progress of 25.
		int progress = getProgressValue(totalBytes, currentBytes);
		// A pending download shows an indeterminate bar, so no progress value is set for it.
		boolean indeterminate = (status == DownloadManager.STATUS_PENDING);
		ProgressBar bar = (ProgressBar) convertView.findViewById(R.id.download_progress);
		bar.setIndeterminate(indeterminate);
		if (!indeterminate) {
            bar.setProgress(progress);
        }
		// A finished or failed download hides the bar, and any other status shows it.
		if (status == DownloadManager.STATUS_FAILED || status == DownloadManager.STATUS_SUCCESSFUL) {
			bar.setVisibility(View.GONE);
		} else {
			bar.setVisibility(View.VISIBLE);
		}
		setTextForView(convertView, R.id.size_text, getSizeText(totalBytes));

		// 要在回来的状态中获取的字段：状态，下载完成的时间，文件到达的时间
		setTextForView(convertView, R.id.status_text, mResources.getString(getStatusStringId(status)));
		setTextForView(convertView, R.id.last_modified_date, getDateString());
	}

	/**
	 * A timestamp from before today's local midnight shows as a short date, and one from today
	 * shows as a short time of day. For example, a download modified at 09:00 yesterday shows its
	 * date.
	 */
	private String getDateString() {
		long timeStamp = mCursor.getLong(mDateColumnId);
		Date lastModifiedAt = new Date(timeStamp);
		Date date = getStartOfToday();
		if (lastModifiedAt.before(date)) {
			return mDateFormat.format(lastModifiedAt);
		}
		return mTimeFormat.format(lastModifiedAt);
	}

	/**
	 * Uses the default time zone and truncates the current time to 00:00:00.000.
	 */
	private Date getStartOfToday() {
		Calendar today = new GregorianCalendar();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MILLISECOND, 0);

		return today.getTime();
	}

	/**
	 * An unknown or zero total gives 0. Multiplying before dividing keeps integer precision, so 1
	 * of 3 bytes gives 33 rather than 0.
	 */
	public int getProgressValue(long totalBytes, long currentBytes) {
		if (totalBytes <= 0) {
			return 0;
		}
		return (int) (100 * currentBytes / totalBytes);
	}

	private String getSizeText(long totalBytes) {
		// A negative total, meaning an unknown size, shows as empty text, and zero is formatted as
		// a size.
		if (totalBytes >= 0) {
			return Formatter.formatFileSize(mContext, totalBytes);
		}
		return "";
	}

	/**
	 * Maps a status to its label string and, as a side effect, sets the badge image, badge text
	 * and icon opacity on the current row's views. Any status not listed throws.
	 */
	public int getStatusStringId(int status) {
		switch (status) {

		// pending, running
		case DownloadManager.STATUS_PENDING:
		case DownloadManager.STATUS_RUNNING:
			iamge_xiazai.setVisibility(View.VISIBLE);
	        iamge_xiazai.setImageResource(R.drawable.xiazaione);
            text_cun.setText("缓存中");
            text_cun.setVisibility(View.VISIBLE);
            iconView.setAlpha((float) 0.5);
			return R.string.download_running;

		// paused
		case DownloadManager.STATUS_PAUSED:
			// The reason is only read for paused downloads, and queued-for-wifi gets its own label
			// but the same paused look.
			int reason = mCursor.getInt(mReasonColumnId);
			if (reason == android.app.DownloadManager.PAUSED_QUEUED_FOR_WIFI) {
			    iamge_xiazai.setVisibility(View.VISIBLE);
	            text_cun.setVisibility(View.VISIBLE);
                iconView.setAlpha((float) 0.5);
                iamge_xiazai.setImageResource(R.drawable.zanting);
                text_cun.setText("暂停中");
				return R.string.download_queued;
			}
			iamge_xiazai.setVisibility(View.VISIBLE);
            text_cun.setVisibility(View.VISIBLE);
            iconView.setAlpha((float) 0.5);
            iamge_xiazai.setImageResource(R.drawable.zanting);
            text_cun.setText("暂停中");
			return R.string.download_paused;
        // successful
        case DownloadManager.STATUS_SUCCESSFUL:
            iamge_xiazai.setVisibility(View.GONE);
            text_cun.setVisibility(View.GONE);
            // A successful download hides the badge and restores the icon to full opacity.
            iconView.setAlpha((float) 1);
            return R.string.download_success;
		// failed
		case DownloadManager.STATUS_FAILED:
		    iamge_xiazai.setVisibility(View.VISIBLE);
		    text_cun.setVisibility(View.VISIBLE);
		    iconView.setAlpha((float) 0.5);
		    iamge_xiazai.setImageResource(R.drawable.zanting);
		    text_cun.setText("下载失败");
			return R.string.download_error;
		default:
            // The message reads the status again from the cursor rather than using the argument.
            throw new IllegalStateException("Unknown status: " + mCursor.getInt(mStatusColumnId));
		}
	}

	private void retrieveAndSetIcon(View view) {
		String mimeType = mCursor.getString(mMediaTypeColumnId);

		//获取描述的字段
		ji = mCursor.getString(mDescriptionColumnId);

		iconView = (ImageView) view.findViewById(R.id.download_icon);
		// Keeps only the text before the first "+" and passes it to ImageLoader as the image
		// address. For example, "abc+def" becomes "abc". Without a "+", indexOf returns -1 and
		// substring throws.
		mimeType = mimeType.substring(0,mimeType.indexOf("+"));
		ImageLoader.getInstance().displayImage(mimeType, iconView);

        // The icon stays invisible until the end of the method and is shown only when the media
        // type is not null.
        iconView.setVisibility(View.INVISIBLE);
        iamge_xiazai = (ImageView) view.findViewById(R.id.iamge_xiazai);
        text_cun= (TextView) view.findViewById(R.id.text_cun);
		if (mimeType == null) {
            return;
        }
		Intent mimetypeIntent = new Intent(Intent.ACTION_VIEW);
		mimetypeIntent.setDataAndType(Uri.fromParts("file", "", null), mimeType);
		mContext.getPackageManager().queryIntentActivities(mimetypeIntent, PackageManager.MATCH_DEFAULT_ONLY);
		iconView.setVisibility(View.VISIBLE);
	}

	/**
	 * The view must contain a TextView with the given id, or the cast or setText fails.
	 */
	private void setTextForView(View view, int id, String text) {
		TextView textView = (TextView) view.findViewById(id);
		textView.setText(text);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent) {
		return newView();
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		bindView(view);
	}
}
