// Stand-in for android-pdf-viewer's PDFView. It does not render PDF: it draws a plain white page
// with the loaded file's name; a missing file shows nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;

        private Configurator(File file) {
            this.file = file;
        }

        public void load() {
            PDFView.this.file = file;
            invalidate();
        }
    }

    /**
     * Draws only a white A4-proportioned page with the file's name centred, not the PDF's own
     * pages as the library's PDFView does. A null or missing file, or a view with no size yet,
     * leaves it blank.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (file == null || !file.isFile() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float margin = 8 * density;
        float w = getWidth() - 2 * margin;
        float h = Math.min(getHeight() - 2 * margin, w * 1.414f); // A4-like page
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, margin + w, margin + h, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(margin, margin, margin + w, margin + h, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(14 * density);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(file.getName(), margin + w / 2, margin + h / 2, paint);
    }
}
