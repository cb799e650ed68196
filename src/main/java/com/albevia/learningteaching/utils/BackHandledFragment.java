/*
 * Base fragment that registers itself with its hosting activity each time it resumes, so the host
 * knows which fragment to ask through onBackPressed. The last fragment to resume is the one
 * registered.
 */
package com.albevia.learningteaching.utils;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment {

    protected BackHandledInterface mBackHandledInterface;

    public abstract boolean onBackPressed();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The check runs in onCreate, before any view is built, so a host that does not implement
        // the interface fails right away.
        if (!(getActivity() instanceof BackHandledInterface)) {

            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");

        } else {

            this.mBackHandledInterface = (BackHandledInterface) getActivity();

        }

    }

    @Override
    public void onResume() {

        super.onResume();

        this.mBackHandledInterface.setSelectedFragment(this);

    }
}
