// Stand-in for the app-update SDK's InstallApkCallback.
package com.daldato.appupdate;

public interface InstallApkCallback {
}
