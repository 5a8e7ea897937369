package app.driver.face;

import com.example.flycotablayout_lib.album.PictureSelector;

public final class DefaultValues {
    /**
     * Always returns 1.
     */
    public static int imageMimeType(){
        return PictureSelector.TYPE_IMAGE;
    }
}
