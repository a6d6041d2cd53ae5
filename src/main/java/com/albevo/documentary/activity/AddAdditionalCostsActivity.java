/*
 * Screen that creates a new extra cost, or edits one passed in through the intent, and returns the
 * result over EventBus. init picks the mode from the "AdditionalCostsEntity" extra, fills the
 * fields, and installs the top-bar save callback and an optional decimal-places filter. Saving
 * validates the input, posts the changed or new entity and finishes. Delete asks the server first
 * or posts DeleteAdditionalCostsEvent at once, depending on isServiceData.
 */
package com.albevo.documentary.activity;

import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.OrdersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.entity.AdditionalCostsEntity;
import com.albevo.documentary.event.DeleteAdditionalCostsEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * (订单)添加、编辑额外费用
 */

public class AddAdditionalCostsActivity extends BaseActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.iev_cost_item)
    InformationEditView costItemView;
    @Bind(R.id.iev_amount)
    InformationEditView amountView;
    @Bind(R.id.ll_delete)
    LinearLayout deleteLayout;

    /**
     * Null when creating; otherwise the entity being edited, which save mutates in place and
     * delete reports.
     */
    private AdditionalCostsEntity costsEntity;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_additional_costs);
    }

    @Override
    public void init() {
        costsEntity =(AdditionalCostsEntity) getIntent().getSerializableExtra("AdditionalCostsEntity");
        if (costsEntity != null){
            topBarView.setCenterTextView("编辑额外费用");
            costItemView.setContent(costsEntity.name);
            // Spaces are stripped from the stored value so the amount field holds a bare number.
            amountView.setContent(costsEntity.value.replace(" ",""));
            deleteLayout.setVisibility(View.VISIBLE);
        }
        amountView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Checks run in order and only the first failure is shown: empty item name, then
                // empty amount, then an amount that CommonUtils.checkNumber rejects.
                if(StringUtils.strIsEmpty(costItemView.getValue())){
                    T.showShort(AddAdditionalCostsActivity.this,"请输入费用项");
                }else if(StringUtils.strIsEmpty(amountView.getValue())){
                    T.showShort(AddAdditionalCostsActivity.this,"请输入金额");
                }else if(!CommonUtils.checkNumber(amountView.getValue())){
                    T.showShort(AddAdditionalCostsActivity.this,"请输入正确的金额格式");
                }else {
                    if (costsEntity != null){
                        costsEntity.name = costItemView.getValue();
                        costsEntity.value = StringUtils.removeLastPoint(amountView.getValue());
                        // The same object is posted back, so a subscriber receives the entity it
                        // passed in, now edited.
                        EventBus.getDefault().post(costsEntity);
                    }else {
                        // A new entry takes the current epoch milliseconds, as a string, for its
                        // id.
                        EventBus.getDefault().post(new AdditionalCostsEntity(new Date().getTime()+"",costItemView.getValue(),StringUtils.removeLastPoint(amountView.getValue())));
                    }
                    finish();
                }
            }
        });
        // Sets the inner edit text itself to unsigned decimal digits, after the wrapper's input
        // type was set above.
        amountView.getContentText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The decimal-places limit applies only when precision settings are loaded; otherwise any
        // number of decimals can be typed.
        if (AppConfig.precisionEntity != null){
            amountView.getContentText().setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Typing "." into an empty field inserts "0." instead, so the amount never
                    // starts with a bare point.
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    if (dest.toString().contains(".")) {//输入的数字包含小数点
                        int index = dest.toString().indexOf(".");
                        // mlength counts the point plus the digits after it. With money_set 2,
                        // "12.5" gives 2 and input is accepted, while "12.50" gives 3, so every
                        // further keystroke returns "" and is dropped wherever the cursor is.
                        int mlength = dest.toString().substring(index).length();
                        if (mlength == AppConfig.precisionEntity.money_set + 1) {
                            return "";
                        }
                    }
                    // Returning null keeps the typed text unchanged.
                    return null;
                }
            }});
        }
    }

    @OnClick(R.id.ll_delete)
    public void delete(){
        // Acts only in edit mode, the only mode in which init makes the row visible.
        if (costsEntity != null){
            DialogUtils.showDialog(AddAdditionalCostsActivity.this, "删除该费用项？", "删除后将无法恢复，确认删除吗？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries that came from the server are removed there first, by
                    // extra_charge_id. The event and finish happen only in the success callback.
                    if (costsEntity.isServiceData){
                        OrdersServiceImp.getInstance().deleteExtraCharges(new ProgressSubscriber(new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object o) {
                                T.showShort(AddAdditionalCostsActivity.this,"额外费用删除成功");
                                EventBus.getDefault().post(new DeleteAdditionalCostsEvent(costsEntity));
                                finish();
                            }
                        }, AddAdditionalCostsActivity.this), costsEntity.extra_charge_id);
                    } else {
                        T.showShort(AddAdditionalCostsActivity.this, "额外费用删除成功");
                        // Local entries post the delete event and finish right away.
                        EventBus.getDefault().post(new DeleteAdditionalCostsEvent(costsEntity));
                        finish();
                    }
                }
            },"取消");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the screen leaves the foreground, including after save
        // or delete finishes it.
        KeyboardUtils.hideSoftInput(getBaseContext());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
