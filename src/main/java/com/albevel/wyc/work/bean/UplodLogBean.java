package com.albevel.wyc.work.bean;

import java.io.File;

/**
 * EventBus event: a log file written and ready to upload.
 */
public class UplodLogBean {
    /**
     * Subscribers get the file as posted; null is not checked here.
     */
    public File file;

    public UplodLogBean(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
