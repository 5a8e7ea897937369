package app.driver.face;

import com.example.flycotablayout_lib.album.PictureSelector;

public final class DefaultValues {
    /**
     * The picker's media type for pictures.
     */
    public static int imageMimeType(){
        return PictureSelector.TYPE_IMAGE;
    }
}
