package com.lantelix.pmln.urduflexmaker;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.edmodo.cropper.CropImageView;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * Shows the image whose Uri is the starting intent's data for cropping. Crop returns RESULT_OK with
 * the cropped bitmap's bytes under "BytesImage", PNG when it has transparency and JPEG otherwise,
 * kept well below the size Android allows for a result; back returns nothing.
 */
public class CropImageActivity extends AppCompatActivity {

    // Images are decoded at no less than half this size on their longer side, at most this size.
    private static final int MAX_SIZE = 1024;

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        cropImageView = findViewById(R.id.cropImageView);

        Bitmap bitmap = loadBitmap(getIntent().getData());
        if (bitmap == null) {
            Toast.makeText(this, "Could not open the image.", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        cropImageView.setImageBitmap(bitmap);

        findViewById(R.id.cropBtn).setOnClickListener(view -> {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            Bitmap cropped = cropImageView.getCroppedImage();
            cropped.compress(cropped.hasAlpha() ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
            setResult(RESULT_OK, new Intent().putExtra("BytesImage", stream.toByteArray()));
            finish();
        });
    }

    /**
     * Reads the image twice: first its size only, then the pixels, halved as often as needed to fit
     * MAX_SIZE. Returns null when it can't be read.
     */
    private Bitmap loadBitmap(Uri uri) {
        if (uri == null)
            return null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIZE)
                options.inSampleSize *= 2;
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            Log.d("CropImage", e.toString());
            return null;
        }
    }
}
