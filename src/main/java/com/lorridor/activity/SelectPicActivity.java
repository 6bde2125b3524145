/*
 * Opens the system picker for any image type, copies the chosen content into a cache file and
 * returns its path as photo_path. The activity finishes in every case.
 */
package com.lorridor.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.lorridor.base.BaseActivity;
import com.lorridor.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Lets the user pick a picture from the gallery and returns a copy of it as photo_path.
 */
public class SelectPicActivity extends BaseActivity {
    private static final int REQUEST_PICK = 1;

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Only on first creation: after recreation the picker is already open and its result still
        // arrives, so starting it again would show a second picker.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, missing data or a failed copy sets no result, so the caller gets
        // RESULT_CANCELED with no extras.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = copyPicture(data.getData());
            if (path != null) {
                setResult(RESULT_OK, new Intent().putExtra("photo_path", path));
            }
        }
        finish();
    }

    private String copyPicture(Uri uri) {
        // The name is fixed, so each pick overwrites the previous copy.
        File file = new File(getCacheDir(), "select_pic");
        try {
            InputStream in = getContentResolver().openInputStream(uri);
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            out.close();
            return file.getPath();
        } catch (IOException | RuntimeException e) {
            Logger.p(e);
            return null;
        }
    }
}
