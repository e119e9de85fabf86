/*
 * 替身：系统相册（authority media），Robolectric 中没有媒体库。
 * 保存插入的记录（删掉的记为 null），并把写入的图片存成文件。
 */
package com.syrovio.stubs;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class MediaProviderStub extends ContentProvider {
	public final List<ContentValues> images = new ArrayList<ContentValues>();

	public File imageFile(long id) {
		return new File(getContext().getCacheDir(), "gallery-" + id + ".jpg");
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		images.add(values);
		return ContentUris.withAppendedId(uri, images.size());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		return ParcelFileDescriptor.open(imageFile(ContentUris.parseId(uri)),
				ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Query throws here, unlike the Android media provider, which answers queries.
		throw new UnsupportedOperationException();
	}

	@Override
	public String getType(Uri uri) {
		return "image/jpeg";
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		images.set((int) ContentUris.parseId(uri) - 1, null);
		return 1;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
