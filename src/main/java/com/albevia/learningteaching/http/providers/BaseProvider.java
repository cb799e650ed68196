/*
 * Common supertype that lets ProviderFactory keep every provider in one map.
 */
package com.albevia.learningteaching.http.providers;

public abstract class BaseProvider {
}
