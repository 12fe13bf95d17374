/*
 * Runs a timed three-question quiz for one item passed in the launching intent, checking each
 * answer locally against the model. A `CountDownTimer` built from the model's seconds shows the
 * remaining time and counts ticks in `timeNumber`. When it runs out, input is locked and an
 * overlay fades in, and a background thread hides the overlay through `mHandler` three seconds
 * later. A correct third answer, or a back press while the overlay is hidden, posts the tick count
 * and correct-answer count through `send`. On success `send` broadcasts `KEY_RECEIVER` and closes
 * the screen, opening the heroes screen only after a completed quiz.
 */
package com.talletra.economic.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.BabyDataModle;
import com.talletra.economic.view.LoadingDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BabyXunbaoUI extends AbsActionUI {
    /**
     * Intent extra key that must carry a `BabyDataModle`; `onCreate` reads it unchecked.
     * `KEY_RECEIVER` is the broadcast action sent after a successful submission.
     */
    public static final String KEY_BABYDATA = "babydata";
    public static final String KEY_RECEIVER = "receivier";
    @InjectView(R.id.evQuestion)
    TextView evQuestion;
    @InjectView(R.id.evAnswer)
    EditText evAnswer;
    @InjectView(R.id.ivXunbao1)
    ImageView ivXunbao;
    @InjectView(R.id.ivXunbao2)
    ImageView ivXunbao2;
    @InjectView(R.id.ivXunbao3)
    ImageView ivXunbao3;
    @InjectView(R.id.bvGoXunbao)
    Button bvGoXunbao;
    @InjectView(R.id.tvTime)
    TextView tvTime;
    @InjectView(R.id.lvShow)
    LinearLayout lvShow;
    @InjectView(R.id.tvBabyName)
    TextView tvBabyName;

    LoadingDialog dialog;
    private CountDownTimer downTimer;
    private BabyDataModle modle;
    /**
     * `tag` is the current question stage (1 to 3). `answercount` holds how many answers were
     * accepted. `timeNumber` grows once per timer tick and once at finish, and is sent to the
     * server as the elapsed-time value.
     */
    private int tag = 1;
    private int answercount = 0;
    private int timeNumber = 0;
    private Thread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startxunbao);
        ButterKnife.inject(this);
        setTitle("我要取宝");
        dialog = new LoadingDialog(this);
        // `getSecondes` must parse as an integer, or building the timer below throws
        // `NumberFormatException`.
        modle = (BabyDataModle) getIntent().getSerializableExtra(KEY_BABYDATA);
        evQuestion.setText("问题一：" + modle.getQuestion_one());
        tvBabyName.setText(modle.getTitle());

        // hides the time-out overlay after three seconds
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3000);
                    Message msg = new Message();
                    msg.what = 0;
                    // The message is posted instead of touching `lvShow` here because views may
                    // only be changed on the UI thread. `what` is set, but the handler never reads
                    // it.
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });


        // The duration is seconds × 1000 with a tick every 1000 ms, so "60" gives 60000 ms and
        // about one tick per second.
        downTimer = new CountDownTimer(Integer.parseInt(modle.getSecondes()) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division shows whole seconds left, for example 59400 ms gives 59.
                // Appending `"".trim()`, an empty string, only turns the number into text.
                tvTime.setText(millisUntilFinished / 1000 + "".trim());
                timeNumber++;
            }

            @Override
            public void onFinish() {
                timeNumber++;
                // Disabling the button and the field stops any further answers once time is up.
                bvGoXunbao.setEnabled(false);
                evAnswer.setFocusable(false);
                evAnswer.setEnabled(false);
                tvTime.setText("0");
                lvShow.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtils.loadAnimation(BabyXunbaoUI.this, R.anim.alpha_in);
                lvShow.setAnimation(animation);
                mThread.start();
            }
        };
        // The action-bar back button stops the timer first. If the overlay is showing, the press
        // only hides it. Otherwise it submits with `flag` false, which closes the screen without
        // opening the heroes screen.
        getBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downTimer.cancel();
                if (lvShow.getVisibility() == View.VISIBLE) {
                    lvShow.setVisibility(View.GONE);
                } else {
                    send(false);
                }

            }
        });
        downTimer.start();
        bvGoXunbao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each stage rejects an empty or wrong trimmed answer with a toast and leaves
                // `tag` unchanged, so the user retries until correct or until time ends. An
                // accepted answer raises `answercount` (1, 2, 3), reveals the next image and shows
                // the next question.
                switch (tag) {
                    case 1:
                        if (TextUtils.isEmpty(evAnswer.getText().toString().trim())) {
                            makeToast("答案不能为空");
                            return;
                        }
                        if (!modle.getAnswer_one().equals(evAnswer.getText().toString().trim())) {
                            makeToast("答案错误,请重新输入");
                            return;
                        }
                        if (modle.getAnswer_one().equals(evAnswer.getText().toString().trim())) {
                            answercount = 1;
                        }
                        ivXunbao2.setVisibility(View.VISIBLE);
                        evQuestion.setText("问题二：" + modle.getQuestion_two());
                        evAnswer.setText("");
                        tag++;
                        break;
                    case 2:
                        if (TextUtils.isEmpty(evAnswer.getText().toString().trim())) {
                            makeToast("答案不能为空");
                            return;
                        }
                        if (!modle.getAnswer_two().equals(evAnswer.getText().toString().trim())) {
                            makeToast("答案错误,请重新输入");
                            return;
                        }
                        if (modle.getAnswer_two().equals(evAnswer.getText().toString().trim())) {
                            answercount++;
                        }
                        ivXunbao3.setVisibility(View.VISIBLE);
                        evQuestion.setText("问题三：" + modle.getQuestion_three());
                        evAnswer.setText("");
                        // Only the final question relabels the button, since the next correct
                        // answer submits instead of advancing.
                        bvGoXunbao.setText("提交");
                        tag++;
                        break;
                    case 3:
                        if (TextUtils.isEmpty(evAnswer.getText().toString().trim())) {
                            makeToast("答案不能为空");
                            return;
                        }
                        if (!modle.getAnswer_three().equals(evAnswer.getText().toString().trim())) {
                            makeToast("答案错误,请重新输入");
                            return;
                        }
                        if (modle.getAnswer_three().equals(evAnswer.getText().toString().trim())) {
                            answercount++;
                        }
                        // The timer is cancelled before submitting, so `onFinish` cannot lock
                        // input or show the overlay while the request is running.
                        downTimer.cancel();
                        send(true);
                        break;
                }
            }
        });
    }

    /**
     * This handler is created during construction on the main thread, so it runs there and hides
     * the overlay for any message it receives.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            lvShow.setVisibility(View.GONE);
        }
    };

    /**
     * Shows the loading dialog and sends the user id, item id, tick count and correct-answer
     * count, with both counts as strings. On failure the dialog closes and the screen stays open,
     * with the timer already cancelled by every caller.
     */
    private void send(final boolean flag) {
        dialog.show();

        Api.get().getStratBaby(getUserId_2(), modle.getId(), timeNumber+ "".trim(), answercount+ "".trim(),
                new Callback<Abs>() {
                    @Override
                    public void success(Abs abs, Response response) {
                        dialog.dismiss();
                        if (flag==true) {
                            Intent intent = new Intent(BabyXunbaoUI.this, BabyHeroesUI.class);
                            intent.putExtra("baby_id", modle.getId());
                            intent.putExtra("baby_name", modle.getTitle());
                            intent.putExtra("type", false);
                            startActivity(intent);
                        }
                        // The broadcast and `finish` run on every success, whether or not the
                        // heroes screen was opened.
                        getApplicationContext().sendBroadcast(new Intent(KEY_RECEIVER));
                        finish();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        dialog.dismiss();
                        makeToast("网络错误,请重试");

                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the timer and interrupting the thread keeps callbacks and the delayed handler
        // message from reaching views after destroy.
        downTimer.cancel();
        mThread.interrupt();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns `true`), so the default back action is suppressed. It either
        // hides the overlay or submits, and the screen closes only when `send` succeeds.
        boolean flag = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            downTimer.cancel();
            if (lvShow.getVisibility() == View.VISIBLE) {
                lvShow.setVisibility(View.GONE);
            } else {
                send(false);
            }
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }
}
