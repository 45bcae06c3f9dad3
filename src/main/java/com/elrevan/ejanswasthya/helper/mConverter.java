/*
 * Static helpers that move images between Bitmap objects, PNG byte arrays, Base64 text and files.
 * BitMapToString and StringToBitMap form a round trip through Base64, getBytes and getImage do the
 * same through raw bytes, and saveToInternalStorage writes a bitmap into the app's private
 * "images" directory and returns its path. The class holds no state, so the methods can be called
 * in any order.
 */
package com.elrevan.ejanswasthya.helper;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class mConverter {
    /**
     * PNG is lossless, so the quality argument 100 has no effect on the output. Base64.DEFAULT
     * wraps lines, and StringToBitMap decodes with the same flag so the text round-trips.
     */
    public static String BitMapToString(Bitmap bitmap){
        ByteArrayOutputStream baos=new  ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG,100, baos);
        byte [] b=baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }
    /**
     * Returns null when the text is not valid Base64, because that exception is caught. Valid
     * Base64 that is not an image also yields null, from BitmapFactory itself.
     */
    public static Bitmap StringToBitMap(String encodedString){
        try{
            byte [] encodeByte= Base64.decode(encodedString,Base64.DEFAULT);
            Bitmap bitmap= BitmapFactory.decodeByteArray(encodeByte, 0, encodeByte.length);
            return bitmap;
        }catch(Exception e){
            e.getMessage();
            return null;
        }
    }

    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        return stream.toByteArray();
    }

    public static byte[] getBytes(File file){
        // The buffer is sized from file.length() before reading. If opening or reading throws, the
        // stack trace is printed and this buffer is still returned.
        byte [] fileData = new byte[(int) file.length()];
        try {
            BufferedInputStream bis = new BufferedInputStream(new FileInputStream(file));
            bis.read(fileData, 0, fileData.length);
            bis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileData;
    }

    // convert from byte array to bitmap
    public static Bitmap getImage(byte[] image) {
        try{
            return BitmapFactory.decodeByteArray(image, 0, image.length);
        }catch (Exception e){
            e.getMessage();
            return null;
        }

    }

    /**
     * getDir creates the directory on first use. The returned path is built from the same
     * directory and name as the File written, for example name "ben12" gives
     * ".../images/ben12.jpg". It is returned even if the write failed.
     */
    public static String saveToInternalStorage(Context context, Bitmap bitmapImage, String name){
        ContextWrapper cw = new ContextWrapper(context);
        // private app directory "images"
        File directory = cw.getDir("images", Context.MODE_PRIVATE);
        File path = new File(directory, name+".jpg");

        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(path);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after a failed compress as well, so the stream opened above is closed in both
            // cases.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath()+"/"+name+".jpg";
    }
}
