// Stand-in for com.esafirm.imagepicker.features.ImagePicker (esafirm image picker, not served here). The
// device gallery is replaced by one folder: the system property "imagepicker.folder", or else the
// device's Pictures folder. start opens ImagePickerActivity, which lists that folder's images and
// returns the one tapped. There is no camera, so the camera and theme options are kept but not used.
package com.esafirm.imagepicker.features;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.esafirm.imagepicker.model.Image;

import java.io.File;
import java.util.List;

public class ImagePicker {
    static final String EXTRA_SELECTED_IMAGES = "selectedImages";
    static final String FOLDER_PROPERTY = "imagepicker.folder";

    private final Activity activity;
    private int theme;
    private String imageDirectory;
    private boolean showCamera = true;
    private boolean single;

    private ImagePicker(Activity activity) {
        this.activity = activity;
    }

    public static ImagePicker create(Activity activity) {
        return new ImagePicker(activity);
    }

    public ImagePicker theme(int theme) {
        this.theme = theme;
        return this;
    }

    /** The folder name for camera pictures. */
    public ImagePicker imageDirectory(String directory) {
        this.imageDirectory = directory;
        return this;
    }

    public ImagePicker showCamera(boolean show) {
        this.showCamera = show;
        return this;
    }

    /** Picks one image. */
    public ImagePicker single() {
        this.single = true;
        return this;
    }

    /** Opens the picker; its result comes to the activity's onActivityResult with requestCode. */
    public void start(int requestCode) {
        activity.startActivityForResult(new Intent(activity, ImagePickerActivity.class), requestCode);
    }

    /** The first picked image in a picker result, or null. */
    public static Image getFirstImageOrNull(Intent data) {
        if (data == null) {
            return null;
        }
        List<Image> images = data.getParcelableArrayListExtra(EXTRA_SELECTED_IMAGES);
        return images == null || images.isEmpty() ? null : images.get(0);
    }

    static File galleryFolder() {
        String folder = System.getProperty(FOLDER_PROPERTY);
        if (folder != null) {
            return new File(folder);
        }
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }
}
