package com.albevel.wyc.work.bean;

/**
 * EventBus event: path of a photo just taken.
 */
public class PhotoMesssage {
    public String file;

    /**
     * Set once here; there is no setter, so a new photo needs a new event.
     */
    public PhotoMesssage(String file) {
        this.file = file;
    }

    public String getFile() {
        return file;
    }
}
