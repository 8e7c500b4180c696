/*
 * Stand-in for the device's media provider (authority MediaStore.AUTHORITY), which Robolectric
 * does not have. With a targetSdkVersion below 30, Intent asks it to scan each file Uri handed to
 * another app (EXTRA_OUTPUT, EXTRA_STREAM) and puts its answer in the Uri's place. This one
 * answers the scan call with the file's own Uri, so the file Uris stay. The host registers it.
 */
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class MediaProvider extends ContentProvider {
	@Override
	public Bundle call(String method, String arg, Bundle extras) {
		Bundle result = new Bundle();
		result.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
		return result;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
