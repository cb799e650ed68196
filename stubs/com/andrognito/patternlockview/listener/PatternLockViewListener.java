// Stand-in for PatternLockView (com.andrognito.patternlockview.listener.PatternLockViewListener): drawing callbacks of the pattern view.
package com.andrognito.patternlockview.listener;

import com.andrognito.patternlockview.PatternLockView;

import java.util.List;

/**
 * Callbacks of {@link PatternLockView}; the lists are copies the listener may keep.
 */
public interface PatternLockViewListener {

    /** A new pattern is being drawn. */
    void onStarted();

    /** A dot was added; the dots so far. */
    void onProgress(List<PatternLockView.Dot> progressPattern);

    /** The finger was lifted; the whole pattern. */
    void onComplete(List<PatternLockView.Dot> pattern);

    /** The pattern was cleared. */
    void onCleared();
}
