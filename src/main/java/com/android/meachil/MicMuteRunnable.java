package com.android.meachil;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

final class MicMuteRunnable implements Runnable
{
    final AutoAnswerReceiver receiver;
    AudioManager audioManager ;
    Context context;

    public MicMuteRunnable(AutoAnswerReceiver paramAutoAnswerReceiver,Context context)
    {
        receiver = paramAutoAnswerReceiver;
        audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        this.context=context;
    }

    @Override
    public final void run()
    {
       // Runs until callActive turns false and mutes again if the mic gets unmuted. The 500 ms
       // sleep follows only a re-mute, so while muted the check repeats without pause.
       while(AutoAnswerReceiver.callActive)
       {
            if (audioManager.isMicrophoneMute()==false)
            {
            	audioManager.setMicrophoneMute(true);
                try
                {
                    Thread.sleep(500L);
                }
                catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
            	Log.e("接听电话", "留言---关闭麦克风  ");
            }
        }
    }
}
