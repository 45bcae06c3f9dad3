// Stand-in for RxImagePicker (camera/gallery picker). There is no device: the picked image is the
// file named by the system property "rximagepicker.image"; without it nothing is emitted.
package com.mlsdev.rximagepicker;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;

public class RxImagePicker {

    /** System property holding the path of the image file a request returns. */
    public static final String IMAGE_PROPERTY = "rximagepicker.image";

    private RxImagePicker() {
    }

    public static RxImagePicker with(Context context) {
        return new RxImagePicker();
    }

    /** Emits the configured image's file Uri on subscribe and completes; never signals an error. */
    public Observable<Uri> requestImage(Sources source) {
        // Source ignored: CAMERA and GALLERY both give this file, unlike the library.
        return Observable.defer(new Callable<ObservableSource<Uri>>() {
            @Override
            public ObservableSource<Uri> call() {
                String path = System.getProperty(IMAGE_PROPERTY);
                if (path == null || path.isEmpty()) {
                    return Observable.empty();
                }
                return Observable.just(Uri.fromFile(new File(path)));
            }
        });
    }
}
