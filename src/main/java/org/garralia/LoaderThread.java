/*
 * Loads a panel's images off the caller's thread, hands them to the panel, then removes itself
 * from the shared loader list.
 */
package org.garralia;

import java.net.URL;

class LoaderThread extends Thread {
    URL[] urls;
    private final BrowserPanel panel;
    
    public LoaderThread(BrowserPanel panel, URL[] urls) {
        super();
        this.panel = panel;
        this.urls = urls;
    }
    
    public void run() {
        panel.addImages(panel.loadImages(urls));
        synchronized (BrowserPanel.loaderThreads) {
            BrowserPanel.loaderThreads.remove(this);
        }
    }
}
