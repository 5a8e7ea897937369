package app.driver.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Placeholder handed to Html for a remote image; draws the loaded drawable once it is set. It
 * takes the same bounds as the loaded image: the display width by 3/4 of it.
 */
public class UrlDrawable extends BitmapDrawable {
    public Drawable drawable;

    public UrlDrawable(Context context) {
        // No bitmap of its own; drawing is handed to drawable once the loader sets it.
        super(context.getResources(), (Bitmap) null);
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // e.g. a 1080px wide display gives 1080x810.
        setBounds(0, 0, width, width * 3 / 4);
    }

    @Override
    public void draw(Canvas canvas) {
        if (drawable != null) {
            // Until the image arrives nothing is drawn, but its space is already reserved.
            drawable.draw(canvas);
        }
    }
}
