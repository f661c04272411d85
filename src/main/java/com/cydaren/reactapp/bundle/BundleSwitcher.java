package com.cydaren.reactapp.bundle;

/**
 * Swaps the running React instance for the given bundle version.
 */
public interface BundleSwitcher {
    void reloadBundle(String currentBundle);
}
