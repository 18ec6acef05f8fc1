package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

/** Stand-in for OpenInstall's AppWakeUpAdapter (not served): receives the data of a wake-up link. */
public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}
