package com.android.meachil;

import android.app.Service;
import android.content.Intent;
import android.media.MediaRecorder;
import android.os.IBinder;
import android.util.Log;

import com.syrovio.AppConfig;

import java.io.File;
import java.io.IOException;

public class RecordService extends Service
{
	/**
	 * One recorder per service instance. It is created in onCreate and stopped and released in
	 * onDestroy, which stopService in stopRecord triggers.
	 */
	MediaRecorder recorder;
	public RecordService()
	{
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		recorder = new MediaRecorder();
	}
	
	@Override
	public void onDestroy() {
		if (recorder != null) {
			Log.i("释放Recorder", (recorder == null) +"");
			try {
				recorder.stop();
				recorder.release();
			} catch (RuntimeException e) { // 没录到数据时 stop() 抛 RuntimeException
				e.printStackTrace();
				recorder.release();
			} 
			
		}
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		// A null intent falls back to the last id from startRecord, so the file name still matches
		// the record stopRecord saves.
		String id = CallHelper.lastRecordId;
		if(intent!=null){
			id = intent.getStringExtra("id");
		}
		// Must match the path stopRecord stores with the record.
		String path = AppConfig.appDir+"/"+id+".wma";
		Log.e("RecordService", "path = " + path);
		File folder = new File(AppConfig.appDir);
		if( !folder.exists() ) {
			folder.mkdir();
		}
		File file = new File(path);
		try {
			if (file.createNewFile()) {
				Log.i("语音文件创建成功", path);
			}
		} catch (IOException e) {
			// Retries once after creating all missing parent directories.
			file.getParentFile().mkdirs();
			try {
				if (file.createNewFile()) {
					Log.i("语音文件创建成果", "createNewFile");
				}
			} catch (IOException e1) {
				Log.i("语音文件创建失败", "createNewFile");
				e1.printStackTrace();
			}
		}
		// Tries the call audio source first. The setters must stay in this order: source, format,
		// encoder, then output file.
		recorder.setAudioSource(MediaRecorder.AudioSource.VOICE_CALL);
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
		Log.i("录音保存路径", path);
		recorder.setOutputFile(path);
		
		// A prepare failure is only logged. start then throws and falls through to the microphone
		// path.
		try {
			recorder.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			recorder.start();
		} catch (Exception e) {
			// 通话录音失败
			Log.i("recorder", "recorder.start()失败");
			// reset returns the recorder to its initial state, so every setting must be applied
			// again before the microphone attempt.
			recorder.reset();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			try {
				recorder.setOutputFile(path);
				recorder.prepare();
				recorder.start();
				Log.e("recorder", "麦克风录音");
			} catch (Exception e1) {
				// 麦克风录音失败
				Log.i("recorder", "麦克风录音失败");
				e1.printStackTrace();
			}
		}
		super.onStart(intent, startId);
	}
	
}
