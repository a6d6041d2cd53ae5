/*
 * Shows the details of one order product. The product comes in as a serializable intent extra, and
 * its name becomes the top bar title. An async task then fetches the product's custom fields by id
 * and builds form rows from them. The base activity has to call loadXml, getIntentData and init in
 * that order, because init reads both the bound top bar and productBean. The task runs the request
 * off the main thread, then fills the bound form container in onPostExecute, placing each field
 * group under a header.
 */
package com.albevo.documentary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.BaseListActivity;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.CustomFieldsBean;
import com.albevo.documentary.model.OrderInfoProductBean;
import com.albevo.documentary.model.ProductBean;
import com.albevo.documentary.model.ProductInfoBean;
import com.albevo.documentary.model.ProductInfoFieldsBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ActivityTopBarView;
import com.albevo.documentary.view.formview.FormTextArrView;
import com.albevo.documentary.view.formview.FormTextHeaderView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ProductDetailActivity extends BaseListActivity {
    @Bind(R.id.comm_topbarview)
    ActivityTopBarView topBarView;
    @Bind(R.id.layout_formview)
    LinearLayout mLayoutFormView;

    /**
     * Intent extra key. Callers must put an OrderInfoProductBean under it, because init reads
     * productBean with no null check.
     */
    public static final String PRODUCT_DETAIL = "product_detail";
    private OrderInfoProductBean productBean;
    /**
     * Kept so init and onDestroy can cancel a running request.
     */
    private ProductInfoAsyncTask productInfoAsyncTask;

    @Override
    public void loadXml() {
        setContentView(R.layout.activity_product_detail);
        // Must run before init, which writes to the bound topBarView.
        ButterKnife.bind(this);
        AnalyticsYmeng.createYmeng(this);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState) {
        productBean = (OrderInfoProductBean) getIntent().getSerializableExtra(PRODUCT_DETAIL);
    }

    @Override
    public void init() {
        topBarView.setMiddleTitle(productBean.getName());
        // Any earlier task is cancelled, so at most one request fills mLayoutFormView.
        if (productInfoAsyncTask != null) {
            productInfoAsyncTask.cancel(true);
        }
        // isShow true starts the loading progress in the constructor, before execute; cancelable
        // true goes to the base task.
        productInfoAsyncTask = new ProductInfoAsyncTask(myContext, true, true);
        productInfoAsyncTask.execute();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endYmeng in onStop, so each visible period is recorded under the class's
        // simple name.
        AnalyticsYmeng.startYmeng(getClass().getSimpleName());
        MobclickAgent.onEvent(this, "ProductDetailActivity");
    }

    @Override
    public void onStop() {
        super.onStop();
        AnalyticsYmeng.endYmeng(getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        // Cancelled before super.onDestroy clears myContext, which the task's callback uses.
        if (productInfoAsyncTask != null) {
            productInfoAsyncTask.cancel(true);
        }
        super.onDestroy();
    }

    /**
     * 获取产品基本信息
     *
     */
    private class ProductInfoAsyncTask extends COMAsyncTask<String, String, ProductBean> {

        public ProductInfoAsyncTask(Activity activity, boolean cancelable, boolean isShow) {
            super(cancelable);
            if (isShow)
                startLoadingProgress();
        }

        @Override
        protected ProductBean doInBackground(String... params) {
            ProductBean result = null;
            try {
                // The numeric id is turned into a string by concatenating it with the empty
                // string.
                result = netLib.requestProductInfo(productBean.getId() + "");
                if (result != null) {
                    // A non-zero code counts as an error; with an empty message it is reported
                    // as a data error.
                    if (result.getCode() != 0 && !TextUtils.isEmpty(result.getMessage())) {
                        exception = result.getMessage();
                    } else if (result.getCode() != 0) {
                        exception = getResources().getString(R.string.data_error);
                    }
                }
            } catch (HttpRequestException httpException) {
                // Network failures map to one of three messages: no network, timeout, or no
                // response. Any other exception maps to the data error message.
                if (httpException.noNetwordException()) {
                    exception = getResources().getString(R.string.no_network);
                } else if (httpException.isTimeOutException()) {
                    exception = getResources().getString(R.string.connect_timeout);
                } else {
                    exception = getResources().getString(R.string.no_respone);
                }
                httpException.printStackTrace();
            } catch (Exception e) {
                exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            // The result is returned even when exception is set. onPostExecute checks exception
            // first, so a partial result is then ignored.
            return result;
        }

        @Override
        protected void onPostExecute(ProductBean result) {
            super.onPostExecute(result);
            dismissLoadingprogress();
            // Order of checks: a stored error message wins, then a null result shows the data
            // error, and only otherwise are form rows built.
            if (exception != null) {
                showLongText(exception);
            } else if (result == null) {
                showLongText(getResources().getString(R.string.data_error));
            } else {
                // result is non-null here.
                ProductInfoBean productInfoBean = result.getProduct();
                if (productInfoBean != null) {
                    List<ProductInfoFieldsBean> custom_fields = productInfoBean.getCustom_fields();
                    // A null or empty field list adds nothing, so the form stays empty.
                    if (custom_fields != null && custom_fields.size() > 0) {
                        for (int i = 0; i < custom_fields.size(); i++) {
                            ProductInfoFieldsBean fieldsBean = custom_fields.get(i);
                            if (fieldsBean != null) {
                                // One header per non-null field group. A group whose name is
                                // "basic_info" gets one heading text, and any other name gets the
                                // other.
                                FormTextHeaderView formTextHeaderView = new FormTextHeaderView(myContext);
                                if (fieldsBean.getName().equals("basic_info")) {
                                    formTextHeaderView.setTagTextView("基本信息");
                                } else {

                                    formTextHeaderView.setTagTextView("产品明细");
                                }
                                formTextHeaderView.setViewDriverLine(1);
                                //判断Value是否为空
                                if (fieldsBean.getValue() != null && fieldsBean.getValue().size() > 0) {
                                    // The header is added before its rows so that it sits above
                                    // them, and it is taken out again below if no row follows. For
                                    // example, values with labels A and B holding "" and "red"
                                    // give a header plus one row; values holding "" and null leave
                                    // no trace.
                                    mLayoutFormView.addView(formTextHeaderView);
                                    //先设置H文本和分割线，判断文本和分割线后面是否有数据，如果有数据则显示，如果没有则去掉文本和分割线
                                    boolean isChileNull = false;

                                    for (int j = 0; j < fieldsBean.getValue().size(); j++) {
                                        CustomFieldsBean customFieldsBean = fieldsBean.getValue().get(j);
                                        if (customFieldsBean != null) {
                                            // Only entries with a non-empty value become rows, so
                                            // an empty-valued label is never shown.
                                            if (!StringUtils.strIsEmpty(customFieldsBean.getValue())) {
                                                isChileNull = true;
                                                FormTextArrView formTextArrView = new FormTextArrView(myContext);
                                                // The row's tag text is the label and its text is
                                                // the value. Divider and arrow image are hidden, and
                                                // the text view is shown.
                                                formTextArrView.setTag(customFieldsBean.getLabel());
                                                formTextArrView.setText(customFieldsBean.getValue());
                                                formTextArrView.setmShowDivider(false);
                                                formTextArrView.setmTextTextViewShow(true);
                                                formTextArrView.setmImageViewArrShow(false);
                                                mLayoutFormView.addView(formTextArrView);
                                            }
                                        }
                                    }
                                    if (!isChileNull) {
                                        mLayoutFormView.removeView(formTextHeaderView);
                                    }
                                }

                            }
                        }
                    }
                }

            }
        }
    }


}
