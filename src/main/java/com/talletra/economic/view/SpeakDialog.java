/*
 * Push-to-talk dialog: pressing its button tells the SpeakListener to start. Lifting or cancelling
 * the touch tells it to stop, restores the idle icon and text, and closes the dialog. The
 * constructor inflates speak_dialog, registers itself as the button's touch listener and sizes the
 * window through setParams before setting the content view.
 */
package com.talletra.economic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talletra.economic.R;

public class SpeakDialog extends Dialog implements View.OnTouchListener {
    private Button speakBtn;
    private ImageView speakImg;
    private Context context;
    private SpeakListener speakListener;

    public SpeakDialog(Context context, SpeakListener speakListener) {
        super(context, R.style.NoShadeProgressDialog);
        this.context = context;
        this.speakListener = speakListener;
        RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.speak_dialog, null);
        speakBtn = (Button) view.findViewById(R.id.speak_btn);
        speakImg = (ImageView) view.findViewById(R.id.icon_mike);
        speakBtn.setOnTouchListener(this);
        setParams();
        setContentView(view);
    }

    private void setParams() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        Rect frame = new Rect();
        View decorView =
                getWindow().getDecorView();
        decorView.getWindowVisibleDisplayFrame(frame);
        int width = wm.getDefaultDisplay().getWidth();
        // Half the display width, e.g. 1080 px gives 540 px; lp is the window's own attributes
        // object and is changed in place.
        lp.width = (int) (0.5 * width);
        lp.gravity = Gravity.CENTER;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                speakImg.setBackgroundResource(R.drawable.icon_voice_big_2);
                // The label reads "release to end" while the button is held.
                speakBtn.setText("松开结束");
                speakListener.startSpeak();
                break;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so recording stops even when the gesture is taken away
            // from the button.
            case MotionEvent.ACTION_CANCEL:
                speakListener.stopSpeak();
                speakImg.setBackgroundResource(R.drawable.icon_voice_big_1);
                // The label returns to "start speaking".
                speakBtn.setText("开始说话");
                dismiss();
                break;
            default:
                break;
        }
        // The result is Dialog's own onTouchEvent for this event, not the button's handling.
        return super.onTouchEvent(event);
    }


    public interface SpeakListener {
        void startSpeak();

        void stopSpeak();
    }
}
