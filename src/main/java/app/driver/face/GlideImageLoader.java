/*
 * Offers two static Glide helpers that show an image in an ImageView. One loads from a URL and
 * scales it to fit; the other loads a resource id and crops it to a circle. Both use the same
 * placeholder while loading and on error.
 */
package app.driver.face;

import android.content.Context;
import android.widget.ImageView;

import com.albevel.wyc.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

public class GlideImageLoader extends AppGlideModule {


    /**
     * @param context   上下文
     * @param url       图片的URL地址
     * @param imageView 要显示图片的控件
     */
    public static void loadImage(Context context, String url, ImageView imageView) {

        // fitCenter scales the whole image to fit inside the view and keeps its aspect ratio.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder) // 设置占位符图片
                .error(R.drawable.ic_image_placeholder) // 设置加载失败时的错误图片
                .fitCenter(); // 图片适应ImageView大小
        // Glide.with ties the request to the lifecycle of the given context.
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * @param context   上下文
     * @param file      图片资源ID
     * @param imageView 要显示图片的控件
     */
    public static void loadCircleImage(Context context, int file, ImageView imageView) {
        // circleCrop crops the image to a circle; the int is passed to Glide as a resource id.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder) // 设置占位符图片
                .error(R.drawable.ic_image_placeholder) // 设置加载失败时的错误图片
                .circleCrop(); // 裁剪为圆形
        Glide.with(context)
                .load(file)
                .apply(options)
                .into(imageView);
    }
}
