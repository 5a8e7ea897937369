/*
 * A PopupWindow subclass that only passes the content view and size to the platform constructor.
 */
package app.driver.face.widget;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The app's drop-down popup window.
 */
public class CustomPopupWindow extends PopupWindow {

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }
}
