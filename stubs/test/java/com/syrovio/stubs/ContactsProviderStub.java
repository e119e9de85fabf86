/*
 * 替身：手机通讯录（authority com.android.contacts），Robolectric 中没有通讯录。
 * 回答 Phone.CONTENT_URI、Data.CONTENT_URI（分组成员）和 Groups.CONTENT_URI，数据由测试放入。
 */
package com.syrovio.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ContactsProviderStub extends ContentProvider {
	private final List<Object[]> phones = new ArrayList<Object[]>(); // 姓名, 号码, 头像id, 联系人id, 分组id, 原始联系人id
	private final List<Object[]> groups = new ArrayList<Object[]>(); // 分组id, 名称

	public ContactsProviderStub addGroup(long id, String title) {
		groups.add(new Object[] { id, title });
		return this;
	}

	public ContactsProviderStub addContact(long contactId, String name, String number, long groupId) {
		phones.add(new Object[] { name, number, 0L, contactId, groupId, contactId * 10 }); // 原始联系人id与联系人id不同，如手机上那样
		return this;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		String path = uri.getPath();
		if ("/groups".equals(path)) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_id", "title" });
			for (Object[] group : groups) {
				cursor.addRow(group);
			}
			return cursor;
		}
		if ("/data".equals(path)) {
			// 分组成员：raw_contact_id = ? and mimetype = group_membership
			MatrixCursor cursor = new MatrixCursor(new String[] { "data1" });
			for (Object[] phone : phones) {
				if (String.valueOf(phone[5]).equals(selectionArgs[0])) {
					cursor.addRow(new Object[] { String.valueOf(phone[4]) });
				}
			}
			return cursor;
		}
		// 电话号码：display_name, data1, photo_id, contact_id, raw_contact_id
		MatrixCursor cursor = new MatrixCursor(new String[] { "display_name", "data1", "photo_id", "contact_id", "raw_contact_id" });
		for (Object[] phone : phones) {
			cursor.addRow(new Object[] { phone[0], phone[1], phone[2], phone[3], phone[5] });
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		throw new UnsupportedOperationException();
	}
}
