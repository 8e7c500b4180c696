/*
 * Stand-in for the Aviary photo editor's FeatherActivity (not served by any registry here): it
 * edits nothing; it writes the image of the intent's data Uri to its "output" Uri and returns
 * RESULT_OK, or RESULT_CANCELED when that fails.
 */
package com.aviary.android.feather.sdk;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FeatherActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri source = getIntent().getData();
		Uri output = getIntent().getParcelableExtra("output");
		try {
			Files.copy(Paths.get(source.getPath()), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
			setResult(RESULT_OK);
		} catch (IOException e) {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
