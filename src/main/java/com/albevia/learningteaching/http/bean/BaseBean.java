/*
 * Gives subclasses a toString that delegates to a shared logger helper's object formatter.
 */
package com.albevia.learningteaching.http.bean;

import com.albevia.learningteaching.http.util.OOOOO_I_am_a_Logger;

public class BaseBean {

	@Override
	public String toString() {
		return OOOOO_I_am_a_Logger.getObjectString(this);
	}
}
