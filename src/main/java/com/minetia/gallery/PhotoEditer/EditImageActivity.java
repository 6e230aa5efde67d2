/*
 * Keeps the turn only as an angle that rotates the ImageView on screen; the file is untouched
 * until saveImage decodes the original, rotates the bitmap by that angle and writes a new file.
 * onBackPressed uses the angle to decide whether to ask, and EditExitCallback and onThirdOption
 * carry out the answers.
 */
package com.minetia.gallery.PhotoEditer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import app.dialogs.PopupOptionsDialog;

import com.bumptech.glide.Glide;
import com.minetia.gallery.MyApplication;
import com.minetia.gallery.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The photo editor: shows the picture at the "selectedImage" extra and turns it in steps of 90
 * degrees. Leaving with a turn not yet saved asks through PopupOptionsDialog: save a copy beside
 * the picture, keep editing, or discard.
 */
public class EditImageActivity extends AppCompatActivity implements View.OnClickListener {
    public String selectedImage;
    public ImageView imageView;
    /**
     * Pending turn in degrees, one of 0, 90, 180 or 270; nonzero means an unsaved change.
     */
    public int rotation = 0;

    /**
     * The popup's third option: leave without saving.
     */
    public static void onThirdOption(EditImageActivity host) {
        host.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the chosen mode is in force when the views are created.
        AppCompatDelegate.setDefaultNightMode(MyApplication.getInstance().isNightMode() ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        selectedImage = getIntent().getStringExtra("selectedImage");
        imageView = findViewById(R.id.edit_image);
        Glide.with(getApplicationContext()).load(selectedImage).into(imageView);
        findViewById(R.id.edit_rotate).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_rotate:
                // Example: 270 + 90 is 360, which % 360 turns into 0, so four taps count as no
                // change and back leaves without asking.
                rotation = (rotation + 90) % 360;
                imageView.setRotation(rotation);
                return;
        }
    }

    /**
     * Writes the turned picture as a new file beside the original ("name_edit.jpg", then
     * "name_edit(1).jpg" ...) and scans it. Returns the new file, or null when it failed.
     */
    public File saveImage() {
        try {
            File source = new File(selectedImage);
            String name = source.getName();
            // Example: "IMG.1.jpg" splits at the last dot into "IMG.1" and ".jpg"; a name with no
            // dot keeps its whole name and gets ".jpg".
            String extension = name.lastIndexOf(".") >= 0 ? name.substring(name.lastIndexOf(".")) : ".jpg";
            String baseName = name.lastIndexOf(".") >= 0 ? name.substring(0, name.lastIndexOf(".")) : name;
            File target = new File(source.getParent(), baseName + "_edit" + extension);
            // Counts up from 1 until a name is free, so an earlier edited copy is not overwritten.
            for (int i = 1; target.exists(); i++) {
                target = new File(source.getParent(), baseName + "_edit(" + i + ")" + extension);
            }
            // decodeFile returns null for an unreadable file; the exception that follows lands in
            // the catch and gives the failure toast.
            Bitmap bitmap = BitmapFactory.decodeFile(selectedImage);
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            FileOutputStream out = new FileOutputStream(target);
            // PNG stays PNG; every other extension is written as JPEG at quality 100.
            rotated.compress(extension.equalsIgnoreCase(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();
            // Reset only after the write succeeded, so a failed save keeps the popup coming on
            // back.
            rotation = 0;
            MediaScannerConnection.scanFile(getApplicationContext(), new String[]{target.getAbsolutePath()}, null, null);
            Toast.makeText(getApplicationContext(), "Saved " + target.getName(), Toast.LENGTH_SHORT).show();
            return target;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "can`t save this file!", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved work is offered to save, keep or discard; otherwise back just leaves.
        if (rotation != 0) {
            new PopupOptionsDialog(new EditExitCallback(this)).show(getFragmentManager(), "");
        } else {
            super.onBackPressed();
        }
    }
}
