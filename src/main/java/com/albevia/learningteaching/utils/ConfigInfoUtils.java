/*
 * Declares an empty utility class with no fields or methods.
 */
package com.albevia.learningteaching.utils;

public class ConfigInfoUtils {
}
