/*
 * Implemented by activities that host BackHandledFragment, to learn which fragment resumed last.
 */
package com.albevia.learningteaching.utils;

public interface BackHandledInterface {
    public abstract void setSelectedFragment(BackHandledFragment selectedFragment);
}
