// Stand-in for com.github.chrisbanes.photoview.PhotoView (PhotoView 2.x, not served here): hands on to
// the served PhotoView 1.2.4 (package uk.co.senab.photoview), a zoomable and rotatable image view.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoView extends uk.co.senab.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** The attacher that zooms and rotates this view's image. */
    public PhotoViewAttacher getAttacher() {
        return (PhotoViewAttacher) getIPhotoViewImplementation();
    }
}
