package com.lordemex.ramen.camera;

import android.content.Context;
import android.net.Uri;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera screen's request (item id, photo index, how many photos, which controls) and its
 * outcome: the photos taken or picked, as file paths, go to the screen that asked for them.
 */
public class CameraViewModel {
    private int photoIndex;
    private String id;
    private int requestPhotoCount;
    private CameraControlType controlType = CameraControlType.NORMAL_CONTROL;
    private boolean profilePhotoEdit;

    private final PublishSubject<Integer> pickerRequests = PublishSubject.create();
    private final PublishSubject<String[]> photoPaths = PublishSubject.create();
    private final PublishSubject<Throwable> errors = PublishSubject.create();

    public void setPhotoIndex(int photoIndex) {
        this.photoIndex = photoIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setRequestPhotoCount(int requestPhotoCount) {
        this.requestPhotoCount = requestPhotoCount;
    }

    public void setControlType(CameraControlType controlType) {
        this.controlType = controlType;
    }

    public CameraControlType getControlType() {
        return controlType;
    }

    public void setProfilePhotoEdit(boolean profilePhotoEdit) {
        this.profilePhotoEdit = profilePhotoEdit;
    }

    /** How many photos the gallery may hand back: one for a profile photo, else the count asked. */
    public Observable<Integer> pickerRequests() {
        return pickerRequests;
    }

    public Observable<String[]> photoPaths() {
        return photoPaths;
    }

    public Observable<Throwable> errors() {
        return errors;
    }

    void requestPicker() {
        pickerRequests.onNext(profilePhotoEdit ? 1 : requestPhotoCount);
    }

    void onPhotoTaken(String path) {
        photoPaths.onNext(new String[]{path});
    }

    void onError(Throwable error) {
        errors.onNext(error);
    }

    /** Copies the picked photos (at most maxCount) into the app's files, then hands on their paths in order. */
    public Completable importPhotos(Context context, List<Uri> photos, int maxCount) {
        return Completable.fromAction(() -> {
            List<String> paths = new ArrayList<>();
            File dir = new File(context.getFilesDir(), "camera");
            dir.mkdirs();
            for (Uri photo : photos.subList(0, Math.min(maxCount, photos.size()))) {
                File file = new File(dir, "photo_" + System.nanoTime() + ".jpg");
                try (InputStream in = context.getContentResolver().openInputStream(photo);
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                }
                paths.add(file.getPath());
            }
            photoPaths.onNext(paths.toArray(new String[0]));
        });
    }
}
