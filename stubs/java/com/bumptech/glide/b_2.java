// Replacement for the shrunk image loader call b_2.a(activity).a(url).a(imageView): a small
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

public class b_2 {
    private static final String DRAWABLE = "drawable://";
    private String url;

    public static b_2 a(Activity activity) {
        return new b_2();
    }

    public b_2 a(String url) {
        this.url = url;
        return this;
    }

    public void a(final ImageView view) {
        if (url.startsWith(DRAWABLE)) {
            view.setImageResource(Integer.parseInt(url.substring(DRAWABLE.length())));
            return;
        }
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                view.post(() -> view.setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.e("b_2", "cannot load " + url, e);
            }
        }).start();
    }
}
