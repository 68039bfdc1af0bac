/*
 * Data-binding adapters that let layouts set an ImageView's picture from a String URI, a Uri, a
 * Drawable or a resource id, or load it from a URL with Glide. For android:src, the binding
 * compiler picks the overload that matches the type of the bound expression.
 */
package kr.e777.daeriya.jang1260.util;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * 이미지 설정용 공통 BindingAdapter Util
 */
public class ImageUtil {

    @BindingAdapter("android:src")
    public static void setImageUri(ImageView view, String imageUri) {
        // A null string clears the image instead of being passed to Uri.parse.
        if (imageUri == null) {
            view.setImageURI(null);
        } else {
            view.setImageURI(Uri.parse(imageUri));
        }
    }

    @BindingAdapter("android:src")
    public static void setImageUri(ImageView view, Uri imageUri) {
        view.setImageURI(imageUri);
    }

    @BindingAdapter("android:src")
    public static void setImageDrawable(ImageView view, Drawable drawable) {
        view.setImageDrawable(drawable);
    }

    @BindingAdapter("android:src")
    public static void setImageResource(ImageView imageView, int resource) {
        imageView.setImageResource(resource);
    }
    
    /**
     * Both attributes must be present on a view for this adapter to apply. The error drawable also
     * serves as the placeholder while Glide loads the url.
     */
    @BindingAdapter({"bind:imageUrl", "bind:error"})
    public static void loadImage(ImageView view, String url, Drawable error) {
        Glide.with(view.getContext())
            .load(url)
            .apply(new RequestOptions()
                    .placeholder(error)
                    .error(error))
            .into(view);
    }
}
