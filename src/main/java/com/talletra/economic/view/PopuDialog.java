/*
 * Bottom popup with a title, an editable field prefilled with content, and two buttons. The
 * constructor stores title and content before initData, which copies them into the views, wires
 * the buttons and sets the content view. Left clicks go to OnLeft; right clicks pass the field's
 * trimmed text to OnRight. Neither button dismisses the popup itself.
 */
package com.talletra.economic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talletra.economic.R;

public class PopuDialog extends MyPopupWindow {
    private Context mContext;
    private TextView tvTitle;
    private EditText evContent;
    private Button bvLeft;
    private Button bvRight;

    private String title;
    private String content;

    private OnLeft onLeft;
    private OnRight onRight;

    public PopuDialog(Context mContext, String title, String content) {
        this.mContext = mContext;
        this.title = title;
        this.content = content;

        initData();
    }

    private void initData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_dialog, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        evContent = (EditText) view.findViewById(R.id.evContent);
        bvLeft = (Button) view.findViewById(R.id.bvLeft);
        bvRight = (Button) view.findViewById(R.id.bvRight);

        tvTitle.setText(title);
        evContent.setText(content);

        bvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so setOnLeft can be called any time before
                // the first click.
                onLeft.Left();
            }
        });
        bvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so an entry of "  ok " arrives as "ok".
                onRight.Right(evContent.getText().toString().trim());
            }
        });

        setContentView(view);
    }

    public void setOnLeft(OnLeft onLeft){
        this.onLeft = onLeft;
    }
    public void setOnRight(OnRight onRight){
        this.onRight = onRight;
    }

    public interface OnRight{
        void Right(String content);
    }
    public interface OnLeft{
        void Left();
    }
}
