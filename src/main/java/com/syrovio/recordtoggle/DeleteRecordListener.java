/*
 * Deletes the record at a fixed list position when its delete button is pressed. It removes the
 * row from the database through MessageDao, drops it from the adapter's list, deletes the audio
 * file at its filePath and redraws the list.
 */
package com.syrovio.recordtoggle;

import android.view.View;

import com.syrovio.record.RecordItem;

import java.io.File;

final class DeleteRecordListener implements
View.OnClickListener {
	private final int position;
	final RecordAdapter adapter;

	//删除按钮监听构造函数进行初始化
	DeleteRecordListener(RecordAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
		}
	public final void onClick(View view) {
		RecordItem record = (RecordItem) this.adapter.records
				.get(this.position);
		//从数据库中删除该行通话记录
		this.adapter.recordDao.delete(record);
		//选中的那条通话记录从列表中删除（this.position为当前行）
		this.adapter.records.remove(this.position);
		//创建这行语音的存储文件路径
		File recordFile = new File(record.getFilePath());
		//删掉这行语音的实际文件（不仅在数据库中删除，还在实际存储中删除）
		recordFile.delete();
		//当数据集发生改变时适配器要调用：notifyDataSetChanged()
		this.adapter.notifyDataSetChanged();
			}
	}
