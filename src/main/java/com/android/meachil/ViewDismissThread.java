package com.android.meachil;

import android.content.Context;
import android.util.Log;
import android.view.View;

/**
 * Removes the popup 15 seconds after the thread starts. If it was already dismissed, removeWindow
 * does nothing. An interrupt leaves the popup up.
 */
final class ViewDismissThread extends Thread
{
    final AutoAnswerReceiver receiver;
    private final View view;
    private final Context con;

    ViewDismissThread(AutoAnswerReceiver paramAutoAnswerReceiver, View view,Context con)
    {
        receiver = paramAutoAnswerReceiver;
        this.view = view;
        this.con = con;
    }

    @Override
    public final void run()
    {
        try
        {
            Log.e("AutoAnswerIntentService", "座机弹窗,等待10秒");
            Thread.sleep(15000L);
            Log.e("AutoAnswerIntentService", "座机弹窗消失");
            CallHelper.removeWindow(this.view, this.con);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
    }
}
