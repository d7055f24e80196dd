// Stand-in for the app-update SDK's StartDownloadCallback (c() download started, d() nothing to download).
package com.daldato.appupdate;

public interface StartDownloadCallback {

    void c();

    void d();
}
