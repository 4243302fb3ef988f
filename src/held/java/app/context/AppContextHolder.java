/*
 * Keeps one process-wide holder that forwards settings and context requests to a replaceable
 * provider, returning null for both until setProvider has been called. getInstance creates the
 * holder lazily, and every caller shares the same provider field.
 */
package app.context;

import android.content.Context;

import app.preview.Settings;

public final class AppContextHolder implements AppContextProvider {

    public static AppContextHolder instance;

    public AppContextProvider provider;

    private AppContextHolder() {
    }

    public static AppContextHolder getInstance() {

        // The outer check skips the lock once the holder exists; the inner check stops two threads
        // that both saw null from each creating a holder.
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    @Override
    public Settings getSettings() {

        if (provider == null) {
            return null;
        }
        return provider.getSettings();
    }

    @Override
    public Context getContext() {

        return provider == null ? null : provider.getContext();
    }

    public AppContextProvider getProvider() {
        return provider;
    }

    public void setProvider(AppContextProvider provider) {
        this.provider = provider;
    }
}
