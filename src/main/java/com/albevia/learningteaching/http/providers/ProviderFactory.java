/*
 * Lazily creates one instance per provider class by reflection and caches it in a static map keyed
 * by class name. As a result, every caller shares the same ProviderCenter, SessionProvider and
 * ServiceProvider.
 */
package com.albevia.learningteaching.http.providers;

import java.util.HashMap;

/**
 * 用于获取各种类型的Provider
 */

public class ProviderFactory {
    private static HashMap<String, BaseProvider> mProviderMap = new HashMap<>();

    public static ProviderCenter getProviderCenter() {
        return (ProviderCenter) getProvider(ProviderCenter.class);
    }

    public static SessionProvider getSessionProvider() {
        return (SessionProvider) getProvider(SessionProvider.class);
    }

    public static ServiceProvider getServiceProvider() {
        return (ServiceProvider) getProvider(ServiceProvider.class);
    }

    /**
     * The method is synchronized, so lookups are serialized. If instantiation throws, the trace is
     * printed, nothing is cached and null is returned, which the typed getters pass on; the next
     * call tries again.
     */
    private static synchronized BaseProvider getProvider(Class<? extends BaseProvider> clz) {
        String name = clz.getName();
        BaseProvider t = mProviderMap.get(name);
        if (t == null) {
            synchronized (mProviderMap) {
                t = mProviderMap.get(name);
                if (t == null) {
                    try {
                        t = clz.newInstance();
                        mProviderMap.put(name, t);
                    } catch (InstantiationException ex) {
                        ex.printStackTrace();
                    } catch (IllegalAccessException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return t;
    }
}
