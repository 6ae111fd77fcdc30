/*
 * Runs when it is created: a source given in the intent data is cropped at once, and otherwise the
 * gallery is opened and the picked image is cropped. crop() decodes the image, takes the largest
 * centred square and scales it to the requested size. The activity always finishes with either
 * RESULT_OK or RESULT_CANCELED.
 */
package com.calverex.smart.multimedia.crop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.InputStream;

/**
 * Crops a picture to the square the caller asks for ("outputX"/"outputY"): the intent's picture,
 * or one the user picks from the gallery when it names none. The result carries the cropped
 * bitmap as "data".
 */
public class CropActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getData();
        if (source != null) {
            crop(source);
        } else {
            startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request code or an empty result all end as RESULT_CANCELED
        // with no data.
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            crop(data.getData());
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private void crop(Uri source) {
        Bitmap picture = null;
        try (InputStream in = getContentResolver().openInputStream(source)) {
            picture = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            picture = null;
        }
        // An unreadable stream or an image that cannot be decoded both lead here, since the catch
        // also leaves picture null.
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int side = Math.min(picture.getWidth(), picture.getHeight());
        // Centred square: a 400x300 image gives side 300 and offsets (50, 0), so the 300x300
        // square begins at column 50.
        Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2, (picture.getHeight() - side) / 2, side, side);
        int outX = getIntent().getIntExtra("outputX", side);
        // Each size falls back to side on its own, so when only outputX is given the output may
        // not be square.
        int outY = getIntent().getIntExtra("outputY", side);
        Bitmap result = Bitmap.createScaledBitmap(square, outX, outY, true);
        Intent answer = new Intent();
        // Without return-data set, the result is still RESULT_OK, but the intent carries no
        // bitmap.
        if (getIntent().getBooleanExtra("return-data", false)) {
            answer.putExtra("data", result);
        }
        setResult(RESULT_OK, answer);
        finish();
    }
}
