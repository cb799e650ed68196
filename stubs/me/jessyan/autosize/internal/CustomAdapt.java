// Stand-in for AndroidAutoSize (me.jessyan.autosize.internal.CustomAdapt): the per-screen size-adaptation interface.
package me.jessyan.autosize.internal;

/**
 * Implemented by screens that want their own density adaptation: on width or on height, with a
 * design size in dp (0 means the global design size).
 */
public interface CustomAdapt {

    /** true: adapt on the screen width; false: adapt on the screen height. */
    boolean isBaseOnWidth();

    /** Design size in dp on the chosen side; 0 uses the global one. */
    float getSizeInDp();
}
