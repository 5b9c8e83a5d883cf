package com.solletor.cloud;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.FileOutputStream;

/**
 * Reads the picture at file_path, scales it to width x height and writes it to out_path (PNG for
 * a .png path, JPEG otherwise). The result is RESULT_OK, or RESULT_CANCELED when the picture can't
 * be read or written. type (2 camera, 1 gallery) does not change the work.
 */
public class PhotoActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String filePath = getIntent().getStringExtra("file_path");
		String outPath = getIntent().getStringExtra("out_path");
		int width = getIntent().getIntExtra("width", 0);
		int height = getIntent().getIntExtra("height", 0);
		int result = RESULT_CANCELED;
		try {
			Bitmap bitmap = BitmapFactory.decodeFile(filePath);
			if (bitmap != null) {
				Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
				FileOutputStream out = new FileOutputStream(outPath);
				boolean written = scaled.compress(outPath.toLowerCase().endsWith(".png")
						? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				if (written)
					result = RESULT_OK;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		setResult(result);
		finish();
	}
}
