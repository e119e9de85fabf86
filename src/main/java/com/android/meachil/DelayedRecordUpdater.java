package com.android.meachil;

import android.util.Log;

import com.syrovio.db.CallRecordDao;
import com.syrovio.db.table.Table_CallRecord_5;

/**
 * Runs on its own thread. It sleeps, flips one flag on the record, then saves it.
 */
final class DelayedRecordUpdater
implements Runnable
{
    final AutoAnswerReceiver receiver;
    CallRecordDao db;
    Table_CallRecord_5 record;
    boolean isFirstCall;

    public DelayedRecordUpdater(AutoAnswerReceiver paramAutoAnswerReceiver, CallRecordDao db,Table_CallRecord_5 record,boolean isFirstCall)
    {
        this.receiver = paramAutoAnswerReceiver;
        this.db = db;
        this.record = record;
        this.isFirstCall = isFirstCall;
    }

    @Override
    public final void run()
    {  
       try {
    	   Log.w("线程","开启线程setIsFirstCall；等待" + record.getDelayTime()+"分钟");
    	   
    	   if(isFirstCall)
           {
        	   // The delay is in minutes, so "5" sleeps 300000 ms. A non-numeric value throws
        	   // NumberFormatException and the record is not saved.
        	   Thread.sleep(60 * Long.parseLong(record.getDelayTime()) * 1000);
               record.setIsFirstCall("true");
           }
           else
           {
        	   // Fixed 30-minute window before the closed flag is cleared.
        	   Thread.sleep(30 * 60 * 1000);
        	   record.setIsCloseCall("false");
           }
           
           Log.w("线程","修改第一次状态setIsFirstCall = true");
           db.saveOrUpdate(record);
       } catch (NumberFormatException e) {
	        e.printStackTrace();
	    } catch (InterruptedException e) {
		   e.printStackTrace();
	   }
      
    }
}
