package com.android.meachil;

import android.content.Context;
import android.view.View;

import com.syrovio.db.CallRecordDao;
import com.syrovio.db.table.Table_CallRecord_5;

//按钮关闭view
final class CallCloseListener implements View.OnClickListener
{
    final AutoAnswerReceiver receiver;
    private final Table_CallRecord_5 record;
    private final CallRecordDao db;
    private final View view;
    private final Context con;
    CallCloseListener(AutoAnswerReceiver paramAutoAnswerReceiver,Table_CallRecord_5 record, CallRecordDao db,View view,Context con)
    {
       receiver = paramAutoAnswerReceiver;
       this.record=record;
       this.db = db;
       this.view = view;
       this.con = con;
    }

    @Override
    public final void onClick(View view)
    {
        // Saves the closed flag at once. DelayedRecordUpdater, started with false, clears it again
        // after 30 minutes and saves the record a second time.
        record.setIsCloseCall("true");
        db.saveOrUpdate(record);
        Thread thread = new Thread(new DelayedRecordUpdater(receiver, db, record, false));
		thread.start();
        // Removes the popup this listener was built for, not the clicked view passed to onClick.
        CallHelper.removeWindow(this.view, con);
    }
    
   
}
