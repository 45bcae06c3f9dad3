// Stand-in for AppUpdater's error enum (the stand-in never fails; type for the listener).
package com.github.javiersantos.appupdater.enums;

public enum AppUpdaterError {
    NETWORK_NOT_AVAILABLE
}
