/*
 * Lets the user say whether tax is included and sends the answer back as a TaxEvent. init reads
 * the current value from the tax extra and highlights the matching row, then calls setListener to
 * wire both rows. A click on either row moves the highlight to that row, posts a TaxEvent with "1"
 * or "0" and closes the screen.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.event.TaxEvent;
import com.albevo.documentary.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

public class SelectTaxActivity extends BaseActivity {
    @Bind(R.id.rl_has_tax)
    RelativeLayout hasTaxRelativeLayout;
    @Bind(R.id.iv_has_tax_selected)
    ImageView hasTaxSelectedImageView;
    @Bind(R.id.tv_has_tax)
    TextView hasTaxTextView;

    @Bind(R.id.rl_not_has_tax)
    RelativeLayout notHasTaxRelativeLayout;
    @Bind(R.id.iv_not_has_tax_selected)
    ImageView notHasTaxSelectedImageView;
    @Bind(R.id.tv_not_has_tax)
    TextView notHasTaxTextView;
    /**
     * The value received from the caller; it is read only in init and does not change after a
     * click.
     */
    private String tax;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_tax);
    }

    @Override
    public void init() {
        tax = getIntent().getStringExtra("tax");
        // "1" means tax included, anything else means not included
        if (!StringUtils.strIsEmpty(tax)){
            if (tax.equals("1")){
                hasTaxSelectedImageView.setVisibility(View.VISIBLE);
                hasTaxTextView.setTextColor(getResources().getColor(R.color.main_tone));
            }else {
                notHasTaxSelectedImageView.setVisibility(View.VISIBLE);
                notHasTaxTextView.setTextColor(getResources().getColor(R.color.main_tone));
            }
        }
        setListener();
    }

    /**
     * The fields must be bound before this is called, as they are in init. Each handler resets the
     * other row before posting, so both rows are never highlighted together.
     */
    public void setListener() {
        hasTaxRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasTaxSelectedImageView.setVisibility(View.VISIBLE);
                hasTaxTextView.setTextColor(getResources().getColor(R.color.main_tone));
                notHasTaxSelectedImageView.setVisibility(View.GONE);
                notHasTaxTextView.setTextColor(getResources().getColor(R.color.black));
                // This posts "1", the same value init treats as tax included, so reopening the
                // screen with this value highlights this row.
                EventBus.getDefault().post(new TaxEvent("1"));
                finish();
            }
        });
        notHasTaxRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hasTaxSelectedImageView.setVisibility(View.GONE);
                hasTaxTextView.setTextColor(getResources().getColor(R.color.black));
                notHasTaxSelectedImageView.setVisibility(View.VISIBLE);
                notHasTaxTextView.setTextColor(getResources().getColor(R.color.main_tone));
                // Any value other than "1" counts as not included in init, so "0" selects this row
                // when the screen is reopened.
                EventBus.getDefault().post(new TaxEvent("0"));
                finish();
            }
        });
    }
}
