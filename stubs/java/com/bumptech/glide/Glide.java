// Stand-in for the image loader call Glide.with(activity).load(url).into(imageView): a small
// working loader. "drawable://N" sets resource N; any other URL is read on a worker thread,
// decoded and set on the view's thread.
package com.bumptech.glide;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class Glide {
    private static final String DRAWABLE = "drawable://";
    private String url;

    /**
     * The activity is ignored and nothing is cached, unlike Glide, which ties requests to the
     * activity's lifecycle and caches images.
     */
    public static Glide with(Activity activity) {
        return new Glide();
    }

    public Glide load(String url) {
        this.url = url;
        return this;
    }

    public void into(final ImageView view) {
        if (url.startsWith(DRAWABLE)) {
            view.setImageResource(Integer.parseInt(url.substring(DRAWABLE.length())));
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e("Glide", "cannot load " + url, e);
            }
        }).start();
    }
}
