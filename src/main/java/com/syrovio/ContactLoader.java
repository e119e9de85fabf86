/*
 * Reads the device's contacts through ContactsContract into Table_SetPerson3 and Table_SetGroup2
 * rows, which DbInitThread stores. readPhoneContacts walks each phone entry and runs a second
 * query for that entry's group membership. readGroups lists all contact groups, renaming the
 * standard English group titles. loadContactPhoto decodes a contact's thumbnail on demand.
 */
package com.syrovio;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;
import android.util.Log;

import com.syrovio.db.table.Table_SetGroup2;
import com.syrovio.db.table.Table_SetPerson3;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 
 * 读联系人
 * 
 * 
 */
public final class ContactLoader {
	/**
	 * Order matters: readPhoneContacts reads these by index as 0 name, 1 number, 2 photo id, 3
	 * contact id and 4 raw contact id.
	 */
	private static final String[] CONTACT_PROJECTION = new String[] {
			Phone.DISPLAY_NAME, Phone.NUMBER, Phone.PHOTO_ID,
			ContactsContract.CommonDataKinds.Phone.CONTACT_ID, Phone.RAW_CONTACT_ID };
	Context context;

	public ContactLoader(Context context) {
		this.context = context;
	}

	/**
	 * 根据原始联系人id（raw_contact_id）查询所在组id
	 * 
	 * @param context
	 * @param id
	 */
	private static String queryGroupId(Context context, String id) {
		Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI,
				new String[] { Data.DATA1 }, "raw_contact_id = ? and mimetype = ? ",
				new String[] { id, "vnd.android.cursor.item/group_membership" },
				null);
		// Stays "0" when the raw contact has no group membership, which matches the "未分组" group
		// that DbInitThread saves with id "0". With several memberships, the last row read wins.
		String groupId = "0"; // 联系人所在分组id
		while (cursor.moveToNext()) {
			groupId = cursor.getString(cursor.getColumnIndex("data1"));
		}
		cursor.close();
		return groupId;
	}

	/**
	 * 通过联系人id获取联系人头像，photo_id不大于0时返回null
	 * 
	 * @param photo_id
	 * @param contact_id
	 */
	public final Bitmap loadContactPhoto(String photo_id, String contact_id) {
		Bitmap bitmap = null;
		// Empty ids, non-numeric ids and a photo id of 0 or less all return null before any query;
		// for example, photo_id "0" returns null.
		if (("".equals(photo_id)) || ("".equals(contact_id))) {
			return bitmap;
		}

		long CONTACTID = 0;
		long PHOTOID = 0;
		try {
			PHOTOID = Long.parseLong(photo_id);
			CONTACTID = Long.parseLong(contact_id);
			if (PHOTOID <= 0)
				return bitmap;
		} catch (NumberFormatException e) {
			return bitmap;
		}

		Uri uri = ContentUris.withAppendedId(
				ContactsContract.Contacts.CONTENT_URI, CONTACTID);
		// Passing false requests the thumbnail rather than the high-resolution photo. With no
		// photo the stream is null, and decodeStream then returns null.
		InputStream input = ContactsContract.Contacts.openContactPhotoInputStream(
				context.getContentResolver(), uri, false);
		bitmap = BitmapFactory.decodeStream(input);
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	/**
	 * 遍历本地所有联系人
	 */
	public final ArrayList readPhoneContacts() {
		ArrayList localContacts = new ArrayList();
		Cursor localCursor = context.getContentResolver().query(
				Phone.CONTENT_URI,
				CONTACT_PROJECTION, null, null,
				null);
		if (localCursor != null)

			while (localCursor.moveToNext())// 循环遍历
			{
				// Spaces are stripped from the number, so "12 34" becomes "1234", and entries left
				// empty are skipped.
				String str2 = localCursor.getString(1).replaceAll(" ", "");
				if (TextUtils.isEmpty(str2))
					continue;
				
				String contactName = localCursor.getString(0);
				Long contactid = localCursor.getLong(3);// contactid
				Long photoid = localCursor.getLong(2);// photoid
				// One extra query runs per phone entry, and a contact with two numbers yields two
				// person rows with the same contact id.
				String groupRawId = queryGroupId(context, localCursor.getLong(4) + "");

				Log.i("查询信息结果：","contactid="+contactid
						+";phoneNumber=" +str2
						+";contactName"+contactName
						+";photoid="+photoid
						+";groupRawId="+groupRawId
						);
				Table_SetPerson3 list = new Table_SetPerson3();
				list.setContact_Grouid(groupRawId);
				list.setContact_id(contactid + "");
				list.setContact_Name(contactName);
				list.setContact_Number(str2 + "");
				list.setContact_Phonto(photoid + "");
				localContacts.add(list);

			}
		if (localCursor != null) {
			localCursor.close();
		}
		return localContacts;
	}

	/**
	 * 读取本地全部分组信息
	 */
	public final ArrayList readGroups() {
		Cursor cursor = context.getContentResolver().query(
				ContactsContract.Groups.CONTENT_URI, null, null, null, null);

		ArrayList localGroups = new ArrayList();
		cursor.moveToFirst();
		while (cursor.isAfterLast() == false) {
			String groupName = cursor.getString(cursor
					.getColumnIndex(ContactsContract.Groups.TITLE));
			long groupId = cursor.getLong(cursor
					.getColumnIndex(ContactsContract.Groups._ID));

			Table_SetGroup2 groupModel = new Table_SetGroup2();
			groupModel.setGroup_id(groupId + "");
			// Case is ignored, so "Friends" and "FRIENDS" both become "朋友"; "colleagues" and
			// "coworkers" both map to "同事", and other titles are kept as they are.
			if (groupName.toLowerCase().equals("colleagues")
					|| groupName.toLowerCase().equals("coworkers")) {
				groupName = "同事";
			} else if (groupName.toLowerCase().equals("family")) {
				groupName = "家人";
			} else if (groupName.toLowerCase().equals("friends")) {
				groupName = "朋友";
			}
			groupModel.setGroup_Name(groupName);
			Log.i("查询信息结果：", "name="+groupName + ";id=" + groupId);
			localGroups.add(groupModel);
			cursor.moveToNext();
		}
		cursor.close();
		return localGroups;
	}
}
