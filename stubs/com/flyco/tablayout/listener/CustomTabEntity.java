// Stand-in for FlycoTabLayout (com.flyco.tablayout.listener.CustomTabEntity): a tab description type (the app only names it).
package com.flyco.tablayout.listener;

/**
 * Description of one tab.
 */
public interface CustomTabEntity {
}
