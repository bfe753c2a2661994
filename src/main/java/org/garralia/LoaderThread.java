package org.garralia;

import java.net.URL;

class LoaderThread extends Thread {
    URL[] urls;
    private final BrowserPanel frame;
    
    public LoaderThread(BrowserPanel frame, URL[] urls) {
        super();
        this.frame = frame;
        this.urls = urls;
    }
    
    public void run() {
        frame.addImages(frame.loadImages(urls));
        synchronized (BrowserPanel.loaderThreads) {
            BrowserPanel.loaderThreads.remove(this);
        }
    }
}
