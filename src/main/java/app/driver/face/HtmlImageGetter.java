/*
 * Loads images referenced by HTML text asynchronously so that Html.fromHtml can render them in a
 * TextView. getDrawable returns an empty UrlDrawable at once and starts a DrawableLoadTask; the
 * task downloads and decodes the image off the main thread, sizes it to the screen width, then
 * stores it in the placeholder and asks the TextView to lay out again. The context must be an
 * Activity, because computeBounds reads the window's display.
 */
package app.driver.face;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.Display;
import android.widget.TextView;

import java.net.URL;

public class HtmlImageGetter implements Html.ImageGetter {
    public Context context;
    public TextView textView;

    public HtmlImageGetter(Context context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    /**
     * Called once for each image tag; the returned placeholder is what the text holds until the
     * background load finishes.
     */
    @Override
    public Drawable getDrawable(String url) {
        UrlDrawable urlDrawable = new UrlDrawable(context);
        DrawableLoadTask mAsyncTask = new DrawableLoadTask(urlDrawable);
        mAsyncTask.execute(url);
        return urlDrawable;
    }

    /**
     * Inner class, so it shares the getter's context and textView; each task fills exactly one
     * placeholder.
     */
    public class DrawableLoadTask extends AsyncTask<String, Void, Drawable> {
        public UrlDrawable drawable;

        public DrawableLoadTask(UrlDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public Drawable doInBackground(String... params) {
            String source = params[0];
            return loadImage(source);
        }

        @Override
        public void onPostExecute(Drawable result) {
            // A failed or undecodable load leaves the placeholder unchanged, so that image simply
            // stays empty.
            if (result == null) {
            } else {
                // Runs on the main thread after doInBackground; requestLayout makes the TextView
                // measure and draw again with the loaded image.
                drawable.drawable = result;
                //刷新TextView
                textView.requestLayout();
            }
        }

        public Drawable loadImage(String url) {
            Drawable mDrawable = null;
            try {
                URL aURL = new URL(url);
                // Any failure (bad URL, network error) makes the method return null instead of
                // throwing.
                mDrawable = Drawable.createFromStream(aURL.openStream(), "");
            } catch (Exception e) {
                return null;
            }
            // 图片无法解码时不设置尺寸
            if (mDrawable == null) {
                return null;
            }
            // Every image gets the same bounds whatever its own size, so it is stretched to full
            // screen width at a 4:3 ratio.
            Rect bounds = computeBounds(context);
            int newwidth = bounds.width();
            int newheight = bounds.height();
            mDrawable.setBounds(0, 0, newwidth, newheight);
            return mDrawable;
        }
    }

    /**
     * The context is cast to Activity, so passing an application context throws
     * ClassCastException; e.g. a 1080 px wide display gives a 1080 x 810 rectangle.
     */
    public Rect computeBounds(Context context) {
        Display aDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        int newwidth = aDisplay.getWidth();
        int newheight = newwidth * 3 / 4;
        //（即newheight=newwidth*3/4）
        return new Rect(0, 0, newwidth, newheight);
    }
}
