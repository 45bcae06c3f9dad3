/*
 * Provides the photo page of ECActivity's view pager, sitting between pages 0 and 2. The image
 * button opens a dialog to take a picture with the camera or choose one from the gallery.
 * RxImagePicker delivers a Uri to setImagePreview, which loads and scales the bitmap, previews it
 * and passes it to ECActivity both as a Bitmap and as bytes. When ECActivity is in editing or
 * viewing mode, the stored bytes are decoded and shown instead; in viewing mode the picker is
 * disabled. Every button handler casts getActivity() to ECActivity, so the fragment must be hosted
 * there.
 */
package com.elrevan.ejanswasthya.eligibleCouples;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;

public class WomanImageFragment extends Fragment {
    public ImageView ecwImageView;
    Button ecWomanImage;
    Button ecmNextButton;
    Button ecmPrevButton;
    AppPermission appPermision;
    mConverter converter;
    SessionManager session;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_ecwp, container, false);

        appPermision = new AppPermission(getActivity());
        converter = new mConverter();
        session = new SessionManager(getContext());

        ecmPrevButton = (Button) view.findViewById(R.id.ecmPrevButton);
        ecmNextButton = (Button) view.findViewById(R.id.ecmNextButton);
        ecwImageView = (ImageView) view.findViewById(R.id.ecwImageView);

        ecWomanImage = (Button) view.findViewById(R.id.ecWomanImageButton);

        ecWomanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageButton();
            }
        });

        //clicking next button
        ecmNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ECActivity) getActivity()).setViewPager(2);
            }
        });

        //clicking Previous button
        ecmPrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ECActivity) getActivity()).setViewPager(0);
            }
        });

        // The 90-degree rotation here matches the one in setImagePreview, so a saved photo and a
        // freshly picked one appear in the same orientation.
        if (((ECActivity) getActivity()).isEditing || ((ECActivity) getActivity()).isViewing) {
            Bitmap woImage = converter.getImage(((ECActivity) getActivity()).getwPhoto());
            ecwImageView.setImageBitmap(woImage);
            ecwImageView.setRotation(90);
        }

        if (((ECActivity) getActivity()).isViewing) {
            // In viewing mode the photo cannot be replaced, but the Next and Previous buttons
            // still work.
            ecWomanImage.setEnabled(false);
        }

        return view;
    }

    /**
     * The Disposable returned by subscribe is discarded, which is why the CheckResult lint warning
     * is suppressed. The camera Uri goes to the same setImagePreview used for gallery picks.
     */
    @SuppressLint("CheckResult")
    private void clickImage() {
        RxImagePicker.with(getContext()).requestImage(Sources.CAMERA).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(@NonNull Uri uri) throws Exception {
                setImagePreview(uri);
            }
        });
    }

    @SuppressLint("CheckResult")
    private void chooseImage() {
        RxImagePicker.with(getContext()).requestImage(Sources.GALLERY).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(@NonNull Uri uri) throws Exception {
                setImagePreview(uri);
            }
        });

    }

    /**
     * If loading the bitmap throws IOException, the method returns before touching the view or
     * ECActivity, so any earlier photo stays in place. Scaling ignores the aspect ratio; a
     * 3000x4000 photo, for example, becomes 400x400.
     */
    public void setImagePreview(Uri uri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
            bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, false);
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        ecwImageView.setImageBitmap(bitmap);
        ecwImageView.setRotation(90);
        ((ECActivity) getActivity()).setwImage(bitmap);
        // The bytes come from the same converter whose getImage decodes getwPhoto in onCreateView,
        // so an image stored here can be shown again when editing.
        byte[] woImage = converter.getBytes(bitmap);
        ((ECActivity) getActivity()).setwPhoto(woImage);
    }


    public void imageButton() {
        // The order of the items matters: index 0 (label_Click) opens the camera and index 1
        // (label_Choose) opens the gallery, as checked in onClick below.
        CharSequence items[] = new CharSequence[]{getString(R.string.label_Click), getString(R.string.label_Choose)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.selectOption);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    clickImage();
                } else if (which == 1) {
                    chooseImage();
                }
            }
        });
        builder.show();
    }
}
