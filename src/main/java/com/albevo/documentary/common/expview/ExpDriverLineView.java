/*
 * A row that only shows a label: the constructor inflates its layout into itself and binds
 * txt_lable, and setLable is the only way to change the text afterwards.
 */
package com.albevo.documentary.common.expview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.R;
import com.albevo.documentary.utils.StringUtils;

public class ExpDriverLineView extends RelativeLayout {
    @Bind(R.id.txt_lable)
    TextView txt_lable;

    public ExpDriverLineView(Context context) {
        this(context, null);
    }

    public ExpDriverLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpDriverLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View rootView = LayoutInflater.from(context).inflate(R.layout.exp_derver_line_layout, this, true);
        ButterKnife.bind(this, rootView);
    }

    public void setLable(String lable) {
        // Input that StringUtils.strIsEmpty rejects is skipped, leaving the label from the layout
        // or the last accepted call.
        if (!StringUtils.strIsEmpty(lable)) {
            txt_lable.setText(lable);
        }
    }
}
