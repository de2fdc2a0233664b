/*
 * Shows a centred popup built on BasePopupWindow, with a title and two text buttons. The
 * constructor loads the layout and caches the three views, and the setters then fill in the title
 * and attach the click handlers.
 */
package com.zalnenia.lovelink.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.zalnenia.lovelink.R;

import razerdp.basepopup.BasePopupWindow;

public class TwoButtonPopView extends BasePopupWindow {

    private TextView cancelView;
    private TextView confirmView;
    private TextView titleView;

    public TwoButtonPopView(Context context) {
        super(context);
        // The content view must be set before findViewById looks up the children below.
        setContentView(R.layout.pop_logout);
        setPopupGravity(Gravity.CENTER);
        // A tap outside the popup does not dismiss it.
        setOutSideDismiss(false);

        cancelView = (TextView) findViewById(R.id.tv_cancel);
        confirmView = (TextView) findViewById(R.id.tv_sent_t);
        titleView = (TextView) findViewById(R.id.tv_title);
    }

    public void setTitleText(String desc) {
        titleView.setText(desc);
    }


    /**
     * The left listener goes to the cancel view and the right listener to the confirm view;
     * neither dismisses the popup on its own.
     */
    public void setLeftListener(View.OnClickListener listener) {
        cancelView.setOnClickListener(listener);
    }

    public void setRightListener(View.OnClickListener listener) {
        confirmView.setOnClickListener(listener);
    }




}
