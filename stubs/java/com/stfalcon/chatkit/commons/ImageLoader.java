// Stand-in for com.stfalcon.chatkit.commons.ImageLoader (ChatKit, not served here): the app's way of
// loading avatars and message images into image views.
package com.stfalcon.chatkit.commons;

import android.widget.ImageView;

public interface ImageLoader {
    void loadImage(ImageView imageView, String url, Object payload);
}
