/*
 * Shows and picks the mother's photo on the last page of PNC registration and starts the save on
 * the hosting PNCRActivity, which holds the record and its photo bytes. A picked image is scaled,
 * previewed and passed to the host as bytes. Submit chooses one of three saves from the host's
 * editing and old-pregnancy flags. When editing, the stored photo is shown as the page is created.
 */
package com.elrevan.ejanswasthya.pnc;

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
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import java.io.IOException;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

/**
 * Last page of PNC registration (PNCRActivity): the mother's photo and submit. A new record is
 * saved as an old delivery (more than 42 days ago) or a current one; an edited record is updated.
 */
public class PNCR3 extends Fragment {
    /**
     * Shows the stored or newly picked photo, rotated 90 degrees.
     */
    public ImageView ecwImageView;
    Button submitButton, ecWomanImage, prevButton;

    public PNCR3() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_pncr3, container, false);

        submitButton = rootView.findViewById(R.id.submitButton);
        prevButton = rootView.findViewById(R.id.prevButton);
        ecwImageView = rootView.findViewById(R.id.ecwImageView);
        ecWomanImage = rootView.findViewById(R.id.ecWomanImageButton);

        ecWomanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageButton();
            }
        });

        // Goes back to page index 0 without saving anything.
        prevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((PNCRActivity) getActivity()).setViewPager(0);
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PNCRActivity host = (PNCRActivity) getActivity();
                // Editing takes precedence over oldPreg. Only a new record that is not an old
                // pregnancy depends on the result of insertIntoPnc, and a false result keeps the
                // user on this page with an error toast.
                if (host.isEditing) {
                    host.updatePnc();
                    host.approveSuccess();
                } else if (host.oldPreg) {
                    host.insertIntoPncOld();
                    host.RegistrationSuccess(true);
                } else if (host.insertIntoPnc()) {
                    host.RegistrationSuccess(false);
                } else {
                    Toast.makeText(getActivity(), getString(R.string.pncvError), Toast.LENGTH_LONG).show();
                }
            }
        });

        // An edited record shows its stored photo, rotated as setImagePreview stores it.
        if (((PNCRActivity) getActivity()).isEditing) {
            // When getImage gives null, the view keeps its layout default.
            Bitmap b = mConverter.getImage(((PNCRActivity) getActivity()).getmPhoto());
            if (b != null) {
                ecwImageView.setImageBitmap(b);
                ecwImageView.setRotation(90);
            }
        }

        return rootView;
    }

    private void pickImage(Sources source) {
        // Only the success consumer is given; the picked Uri goes straight to setImagePreview.
        RxImagePicker.with(getContext()).requestImage(source).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(@NonNull Uri uri) throws Exception {
                setImagePreview(uri);
            }
        });
    }

    /**
     * Scales the picked image to 200x200, shows it and hands its bytes to the host.
     */
    public void setImagePreview(Uri imageUri) {
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            // Scaled to exactly 200 by 200 whatever the source shape, so a 400 by 300 photo
            // becomes 200 by 200 and its proportions change.
            if (bitmap != null) bitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A read failure or a null bitmap shows a toast and returns before the host's photo is
        // touched, so any earlier photo stays.
        if (bitmap == null) {
            Toast.makeText(getActivity(), "Could not read the selected image", Toast.LENGTH_LONG).show();
            return;
        }
        ecwImageView.setImageBitmap(bitmap);
        // The rotation applies to the view only; the bytes given to the host are those of the
        // unrotated bitmap.
        ecwImageView.setRotation(90);
        ((PNCRActivity) getActivity()).setmPhoto(mConverter.getBytes(bitmap));
    }

    public void imageButton() {
        final CharSequence[] items = {getString(R.string.label_Click), getString(R.string.label_Choose)};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.selectOption);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 is the first item, label_Click, which opens the camera; any other index
                // opens the gallery.
                pickImage(which == 0 ? Sources.CAMERA : Sources.GALLERY);
            }
        });
        builder.show();
    }
}
