/*
 * Shows a PDF file through the PDFView library, taking the file path from the launching intent's
 * "path" extra, and offers a button that closes the screen.
 */
package com.elrevan.ejanswasthya.utility;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.elrevan.ejanswasthya.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfViewActivity extends AppCompatActivity {

    private PDFView pdfView;
    private ImageButton closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_view);

        closeButton = (ImageButton)findViewById(R.id.buttonClose);

        pdfView = (PDFView)findViewById(R.id.pdfView);

        // Callers must supply this extra. Its value decides between loading the file and showing
        // an error toast.
        String locationPath = getIntent().getStringExtra("path");
        File locationFile = new File(locationPath);

        // An empty path shows a short toast instead of loading anything. A non-empty path is
        // handed to the viewer as a File.
        if(!locationPath.isEmpty())
            pdfView.fromFile(locationFile).load();
        else
            Toast.makeText(this, "Unable to Load PDF", Toast.LENGTH_SHORT).show();
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the inherited back handling, so the close button leaves the screen the same
                // way the Back key does.
                PdfViewActivity.super.onBackPressed();
            }
        });
    }
}
