package com.android.meachil;

import android.content.Context;
import android.view.View;

/**
 * Closes the popup without touching any call record, unlike CallCloseListener.
 */
final class ViewDismissListener implements View.OnClickListener
{
    final AutoAnswerReceiver receiver;
    private final View view;
    private final Context con;

    ViewDismissListener(AutoAnswerReceiver paramAutoAnswerReceiver, View view,Context con)
    {
        receiver = paramAutoAnswerReceiver;
        this.view = view;
        this.con = con;
    }

    @Override
    public final void onClick(View view)
    {
        CallHelper.removeWindow(this.view, this.con);
    }
}
