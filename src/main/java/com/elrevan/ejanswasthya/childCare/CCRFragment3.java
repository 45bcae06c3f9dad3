/*
 * Third page of the CRActivity flow: it shows a photo, lets the user replace it from the camera or
 * gallery, and finishes the flow with its submit button. The host's isViewing and isEditing flags
 * decide what the page does; they are read in onCreateView and again at click time. The photo
 * button opens imageButton's dialog, which starts one of two pickers; both pass their Uri to
 * setImagePreview, which hands the image bytes to the host with setcPhoto. The photo itself lives
 * on the activity, read back with getcPhoto.
 */
package com.elrevan.ejanswasthya.childCare;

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
import com.elrevan.ejanswasthya.app.AppPermission;
import com.elrevan.ejanswasthya.app.SessionManager;
import com.elrevan.ejanswasthya.helper.mConverter;
import com.mlsdev.rximagepicker.RxImagePicker;
import com.mlsdev.rximagepicker.Sources;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

import java.io.IOException;

public class CCRFragment3 extends Fragment{
    SessionManager session;
    public ImageView ecwImageView;
    Button submitButton, ecWomanImage;
    AppPermission appPermision;
    mConverter converter;
    /**
     * Every call here casts getActivity() to CRActivity, so no other activity can host this
     * fragment; another host would throw ClassCastException as soon as the view is created.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ccr3, container, false);

        appPermision = new AppPermission(getActivity());
        converter = new mConverter();
        session = new SessionManager(getContext());

        submitButton = (Button) rootView.findViewById(R.id.submitButton);
        ecwImageView = (ImageView)rootView.findViewById(R.id.ecwImageView);
        ecWomanImage = (Button) rootView.findViewById(R.id.ecWomanImageButton);

        ecWomanImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageButton();
            }
        });

        // In viewing mode the photo cannot be replaced, and the submit button is relabelled
        // because its click only moves on to viewChildcare.
        if(((CRActivity)getActivity()).isViewing){
            submitButton.setText(getString(R.string.label_btn_next));
            ecWomanImage.setEnabled(false);
        }

        // isViewing is tested first, so if both flags were set the view path would win.
        // insertIntoChild runs only when neither flag is set; a false result keeps the user here
        // with an error toast instead of RegistrationSuccess.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Code here executes on main thread after user presses button
                if(((CRActivity)getActivity()).isViewing){
                    ((CRActivity)getActivity()).viewChildcare();
                }
                else if(!((CRActivity)getActivity()).isEditing){
                    if (((CRActivity) getActivity()).insertIntoChild()) {
                        ((CRActivity) getActivity()).RegistrationSuccess();
                    }else{
                        Toast.makeText(getActivity(), getString(R.string.childError), Toast.LENGTH_LONG).show();
                    }
                }
                else if(((CRActivity)getActivity()).isEditing){
                    ((CRActivity)getActivity()).updateChildcare();
                }
            }
        });

        if(((CRActivity)getActivity()).isViewing || ((CRActivity)getActivity()).isEditing) {
            // If getImage gives null, the layout's default image stays. The 90-degree turn matches
            // setImagePreview, so stored and newly picked photos look the same.
            Bitmap b =  mConverter.getImage(((CRActivity)getActivity()).getcPhoto());
            if(b!=null){
                ecwImageView.setImageBitmap(b);
                ecwImageView.setRotation(90);
            }
        }

        return rootView;
    }

    private void clickImage() {
        // The Uri arrives later through accept, so setImagePreview runs after this method has
        // already returned.
        RxImagePicker.with(getContext()).requestImage(Sources.CAMERA).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(@NonNull Uri uri) throws Exception {
                setImagePreview(uri);
            }
        });
    }

    private void chooseImage() {
        // This follows the same flow as clickImage but uses the gallery, so images from either
        // source are scaled and stored the same way.
        RxImagePicker.with(getContext()).requestImage(Sources.GALLERY).subscribe(new Consumer<Uri>() {
            @Override
            public void accept(@NonNull Uri uri) throws Exception {
                setImagePreview(uri);
            }
        });
    }
    /**
     * Scales the picked image to 200x200, ignoring aspect ratio, shows it and hands its bytes to
     * the activity as the child photo. If the image cannot be read, the user is told and nothing
     * is shown or stored.
     */
    public void setImagePreview(Uri imageUri){
        Bitmap bitmap = null;
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), imageUri);
            if (bitmap != null) bitmap = Bitmap.createScaledBitmap(bitmap,200,200,false);
        } catch (IOException e){
            // A read failure is only logged; bitmap stays null and the check below turns that into
            // a toast.
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(getActivity(), "Could not read the selected image", Toast.LENGTH_LONG).show();
            return;
        }
        ecwImageView.setImageBitmap(bitmap);
        // The rotation only changes how the view draws it; the bytes passed to setcPhoto come from
        // the unrotated 200x200 bitmap.
        ecwImageView.setRotation(90);
        ((CRActivity) getActivity()).setcPhoto(mConverter.getBytes(bitmap));
    }

    public void imageButton(){
        // The order of these labels sets the indices tested in onClick: 0 opens the camera and 1
        // the gallery.
        final CharSequence[] items = {getString(R.string.label_Click),getString(R.string.label_Choose)};

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.selectOption);
        builder.setItems(items, new DialogInterface.OnClickListener() {
            /**
             * This method will be invoked when an item in the dialog is clicked.
             *
             * @param dialog The dialog that received the click.
             * @param which  The position of the item that was clicked.
             */
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Any other index starts no picker.
                if (which == 0) {
                    clickImage();
                }else if (which == 1) {
                    chooseImage();
                }
            }
        });
        builder.show();
    }
}
