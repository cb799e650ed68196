/*
 * Base fragment that subclasses extend for navigation, an optional loading/empty/retry overlay, a
 * blocking progress dialog and page statistics. A subclass opts into the overlay by returning a
 * view from getLoadingAndRetryView; onViewCreated then wraps it in a LoadingAndRetryManager, and
 * the show* methods switch its state. A retry click shows the loading state and then calls the
 * subclass's onReload. The progress dialog is added and removed through the fragment manager under
 * one fixed tag, and onResume/onPause report page start and end under TAG.
 */
package com.albevia.learningteaching.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albevia.learningteaching.R;
import com.albevia.learningteaching.utils.StatisticalUtil;
import com.albevia.learningteaching.view.loadview.LoadingAndRetryManager;
import com.albevia.learningteaching.view.loadview.OnLoadingAndRetryListener;

public class BaseFragment extends Fragment {
    /**
     * Simple name of the runtime subclass, so each subclass reports under its own page name.
     */
    protected String TAG = getClass().getSimpleName();

    protected void startNewActivity(Class<?> cls) {
        startNewActivity(cls, null);
    }

    /**
     * Builds an explicit intent to cls; extras are copied only when data is non-null.
     */
    protected void startNewActivity(Class<?> cls, Bundle data) {
        Intent intent = new Intent();
        intent.setClass(getContext(), cls);
        if (data != null) {
            intent.putExtras(data);
        }
        startActivity(intent);
    }

    /**
     * Stays null unless getLoadingAndRetryView returned a view when onViewCreated ran.
     */
    private LoadingAndRetryManager mLoadingAndRetryManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No wrap target means no overlay, so the manager is never created.
        if (getLoadingAndRetryView() == null) {
            return;
        }
        mLoadingAndRetryManager = LoadingAndRetryManager.generate(getLoadingAndRetryView(), new OnLoadingAndRetryListener() {

            // The retry layout must contain a view with R.id.reload. Showing loading before
            // onReload lets the subclass start its request with the spinner already visible.
            public void setRetryEvent(View retryView) {
                retryView.findViewById(R.id.reload)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showLoadingView();
                                onReload();
                            }
                        });
            }
        });
    }

    /**
     * These four methods dereference the manager, so they may only be called after onViewCreated,
     * and only in subclasses that supply an overlay target.
     */
    protected void showNoDataView() {
        mLoadingAndRetryManager.showEmpty();
    }

    protected void showReloadView() {
        mLoadingAndRetryManager.showRetry();
    }

    protected void showLoadingView() {
        mLoadingAndRetryManager.showLoading();
    }

    protected void dismissErrorView() {
        mLoadingAndRetryManager.showContent();
    }

    /**
     * Hook: the default null turns the overlay off.
     */
    protected View getLoadingAndRetryView() {
        return null;
    }

    protected void onReload() {
    }

    protected void showProgressDialog(int id) {
        showProgressDialog(getString(id));
    }

    /**
     * Not cancelable, so it stays up until dismissProgressDialog removes it by the same "dialog"
     * tag.
     */
    protected void showProgressDialog(String tips) {
        DialogFragment dialog = ProgressDialogFragment.newInstance(tips);
        dialog.setCancelable(false);
        showDialog("dialog", dialog);
    }

    protected void dismissProgressDialog() {
        dismissDialog("dialog");
    }

    protected void showDialog(String tag, DialogFragment dialog) {
        if (dialog == null) {
            return;
        }
        FragmentManager manager = getFragmentManager();
        FragmentTransaction fts = manager.beginTransaction();
        fts.add(dialog, tag);
        // Allowing state loss lets this run even after the activity saved its state, but then the
        // change may not survive a restore.
        fts.commitAllowingStateLoss();
    }

    protected void dismissDialog(String tag) {
        // Looks the dialog up in the same manager showDialog used; the cast requires that this tag
        // only ever holds a DialogFragment.
        Fragment fragment = getFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            DialogFragment dialog = (DialogFragment) fragment;
            getFragmentManager().beginTransaction().remove(dialog).commitAllowingStateLoss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same TAG.
        StatisticalUtil.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatisticalUtil.onPageEnd(TAG);
    }
}
