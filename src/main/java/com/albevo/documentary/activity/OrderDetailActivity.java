/*
 * Shows one order, sample or price record passed in through the launching Intent, and picks the
 * screen title and the set of rows from the type extra. getIntentData reads the record, the type
 * and an optional retry index. setData then either renders that record directly or, for Sample and
 * Price types with a retry index, fetches a fresh record through DetailAsyncTask and renders it in
 * onPostExecute. Each of the three render methods fills the bound form rows, showing only fields
 * that are not empty, and appends generated containers for extra charges and products. Long notes
 * and service clauses open DetailActivity, and product names open ProductDetailActivity.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.albevo.documentary.R;
import com.albevo.documentary.app.BaseListActivity;
import com.albevo.documentary.http.COMAsyncTask;
import com.albevo.documentary.http.basichttpclient.HttpRequestException;
import com.albevo.documentary.model.OrderInfoBean;
import com.albevo.documentary.model.OrderInfoProductBean;
import com.albevo.documentary.model.OrderInfoTrackingBean;
import com.albevo.documentary.model.OrderInfoTrackingExtraBean;
import com.albevo.documentary.utils.AnalyticsYmeng;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.ActivityTopBarView;
import com.albevo.documentary.view.formview.FormTextArrView;
import com.albevo.documentary.view.formview.FormTextHeaderView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * The activity is its own click listener only for the note and service rows. Product name rows get
 * their own anonymous listeners.
 */
public class OrderDetailActivity extends BaseListActivity implements OnClickListener
{
    /**
     * Intent extra keys. The value under ORDR_DETAIL must be an OrderInfoTrackingBean, because
     * getIntentData casts the serializable extra to that type.
     */
    public static final String ORDR_DETAIL = "order_detail";
    public static final String ORDR_TYPE = "order_type";
    /**
     * When the extra under this key is not empty, Sample and Price screens skip the passed record
     * and request the record again by its gid, sending this value along.
     */
    public static final String ORDR_INDEX = "retry_index";

    /**
     * Null, empty or "Order" selects the order renderer, and "Sample" and "Price" select the other
     * two. Any other value leaves the title unset and makes setData render nothing.
     */
    private String orderType;
    private String retryIndex;

    @Bind(R.id.comm_topbarview)
    ActivityTopBarView topBarView;

    @Bind(R.id.order_customer_name)
    FormTextArrView mCustomerName;

    @Bind(R.id.order_id)
    FormTextArrView mOrderId;

    @Bind(R.id.order_price)
    FormTextArrView mOrderPrice;

    @Bind(R.id.order_start_data)
    FormTextArrView mOrderStartData;

    @Bind(R.id.order_delivery_data)
    FormTextArrView mOrderDeliveryData;

    @Bind(R.id.order_user)
    FormTextArrView mOrderUser;

    @Bind(R.id.order_approval)
    FormTextArrView mOrderApproval;

    @Bind(R.id.order_note)
    FormTextArrView mOrderNote;

    @Bind(R.id.order_service)
    FormTextArrView mOrderService;

    /**
     * Parents for generated rows: the extra-charge block goes into mProductExtra, and one
     * container per product goes into mLayoutOrderProduct. Both are only appended to and never
     * cleared.
     */
    @Bind(R.id.relayout_extra)
    LinearLayout mProductExtra;

    @Bind(R.id.layout_productinfo)
    LinearLayout mLayoutOrderProduct;

    /**
     * Starts as the record from the Intent and is replaced by the fetched tracking object after a
     * successful DetailAsyncTask. The render methods, onClick and the task all read it, so it must
     * be non-null before any of them run.
     */
    private OrderInfoTrackingBean mOrderTrackingsBean;

    /**
     * Holds the latest request, so that executeTask and onDestroy can cancel it.
     */
    private DetailAsyncTask detailAsyncTask;

    @Override
    public void loadXml()
    {
        // ButterKnife.bind must come after setContentView, because it looks up the @Bind ids in
        // the hierarchy just set. init, setData and the render methods all use those fields.
        setContentView(R.layout.activity_order_detail);
        ButterKnife.bind(this);
        AnalyticsYmeng.createYmeng(this);
    }

    @Override
    public void getIntentData(Bundle savedInstanceState)
    {
        // The cast throws ClassCastException if the extra is of another type. A missing extra
        // leaves the field null.
        mOrderTrackingsBean = (OrderInfoTrackingBean) getIntent().getSerializableExtra(ORDR_DETAIL);
        orderType = getIntent().getStringExtra(ORDR_TYPE);
        retryIndex = getIntent().getStringExtra(ORDR_INDEX);
        Logger.d("dive", "订单状态为=" + orderType);
    }

    @Override
    public void init()
    {
        // A null or empty type takes the first branch, so an Intent without ORDR_TYPE is shown as
        // an order. Otherwise only the exact string "Order" matches here.
        if (StringUtils.strIsEmpty(orderType) || (!StringUtils.strIsEmpty(orderType) && "Order".equals(orderType)))
        {
            topBarView.setMiddleTitle(getResources().getString(R.string.string_order_detail));
        } else if (!StringUtils.strIsEmpty(orderType) && "Sample".equals(orderType))
        {
            topBarView.setMiddleTitle(getResources().getString(R.string.string_sample_detail));
        } else if ("Price".equals(orderType))
        {
            topBarView.setMiddleTitle(getResources().getString(R.string.string_price_detail));
        }

        // Note and service rows are capped at two lines. The render methods add an arrow and a
        // click-through to the full text when the text is longer than 22 characters.
        mOrderNote.setTextValueMaxLine(2);
        mOrderService.setTextValueMaxLine(2);
    }

    /**
     * Left empty because listeners are attached inside the render methods, where it is known which
     * rows have long enough text to be clickable.
     */
    @Override
    public void setListener()
    {

    }

    @Override
    public void setData()
    {
        // Example: type "Sample" with retry index "1" starts DetailAsyncTask and renders later in
        // onPostExecute. Type "Sample" with no retry index renders the Intent record at once. The
        // Order type never fetches, whatever the retry index.
        if (StringUtils.strIsEmpty(orderType) || (!StringUtils.strIsEmpty(orderType) && "Order".equals(orderType)))
        {
            setOrderTypeOrder();
        } else if ("Sample".equals(orderType))
        {
            // With a retry index, the passed record is not rendered here at all, and the rows keep
            // their layout state until the task finishes.
            if (!StringUtils.strIsEmpty(retryIndex))
            {
                executeTask();
            } else
            {
                setOrderTypeSample();
            }
        } else if ("Price".equals(orderType))
        {
            if (!StringUtils.strIsEmpty(retryIndex))
            {
                executeTask();
            } else
            {
                setOrderTypePrice();
            }
        }
    }

    /**
     * Cancels a running request before replacing the reference, so the field always points at the
     * newest task. The new task is cancelable and starts the loading progress in its constructor,
     * before execute is called.
     */
    private void executeTask()
    {
        if (detailAsyncTask != null)
        {
            detailAsyncTask.cancel(true);
        }
        detailAsyncTask = new DetailAsyncTask(true, true);
        detailAsyncTask.execute();
    }

    /**
     * Renders the Order type. The customer name is set without an emptiness check; every other
     * bound row is shown and filled only when its field is not empty. Generated containers are
     * appended rather than replacing earlier ones, so this is meant to run once per screen.
     */
    private void setOrderTypeOrder()
    {
        mCustomerName.setText(mOrderTrackingsBean.getCustomer_name());

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getOrder_num()))
        {
            // Rows are only ever switched to VISIBLE here, never back, so a row shown once stays
            // shown.
            mOrderId.setVisibility(View.VISIBLE);
            mOrderId.setText(mOrderTrackingsBean.getOrder_num());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getTotal_amount()))
        {
            mOrderPrice.setVisibility(View.VISIBLE);
            mOrderPrice.setText(mOrderTrackingsBean.getTotal_amount());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getBilling_date()))
        {
            mOrderStartData.setVisibility(View.VISIBLE);
            mOrderStartData.setText(mOrderTrackingsBean.getBilling_date());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getDelivery_date()))
        {
            mOrderDeliveryData.setVisibility(View.VISIBLE);
            mOrderDeliveryData.setText(mOrderTrackingsBean.getDelivery_date());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getDisplay_name()))
        {
            mOrderUser.setVisibility(View.VISIBLE);
            mOrderUser.setText(mOrderTrackingsBean.getDisplay_name());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getApprover_name()))
        {
            mOrderApproval.setVisibility(View.VISIBLE);
            mOrderApproval.setText(mOrderTrackingsBean.getApprover_name());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getNote()))
        {
            mOrderNote.setVisibility(View.VISIBLE);
            // long texts get an arrow and open the full text on click
            if (mOrderTrackingsBean.getNote().length() > 22)
            {
                mOrderNote.setmImageViewArrShow(true);
                // onClick tells the note and service rows apart by view id, so these rows must
                // keep the ids R.id.order_note and R.id.order_service.
                mOrderNote.setOnClickListener(this);
            }

            mOrderNote.setText(mOrderTrackingsBean.getNote());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getClause_service()))
        {
            mOrderService.setVisibility(View.VISIBLE);
            // Same threshold as the note: a 23-character clause gets the arrow and opens
            // DetailActivity, while a 22-character one only shows within the two capped lines.
            if (mOrderTrackingsBean.getClause_service().length() > 22)
            {
                mOrderService.setmImageViewArrShow(true);
                mOrderService.setOnClickListener(this);
            }
            mOrderService.setText(mOrderTrackingsBean.getClause_service());
        }

        // Built only when the list has at least one entry. The header is added before the loop, so
        // a list whose values are all empty still shows the header with no rows under it.
        if (mOrderTrackingsBean.getExtra_charges() != null && mOrderTrackingsBean.getExtra_charges().size() > 0)
        {
            mProductExtra.setVisibility(View.VISIBLE);
            LinearLayout mViewProductExtra = new LinearLayout(myContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mViewProductExtra.setOrientation(LinearLayout.VERTICAL);
            mViewProductExtra.setLayoutParams(layoutParams);

            FormTextHeaderView headerView = new FormTextHeaderView(myContext);
            headerView.setTagTextView("额外费用");
            // setViewDriverLine(3) is applied to every section header built in this class, for
            // extra charges and products alike.
            headerView.setViewDriverLine(3);
            mViewProductExtra.addView(headerView);

            // Entries with an empty value are skipped. The name goes to the row through setTag and
            // the value becomes its text.
            for (int i = 0; i < mOrderTrackingsBean.getExtra_charges().size(); i++)
            {
                OrderInfoTrackingExtraBean extraBean = mOrderTrackingsBean.getExtra_charges().get(i);
                if (!StringUtils.strIsEmpty(extraBean.getValue()))
                {

                    FormTextArrView formTextArrView = new FormTextArrView(myContext);
                    formTextArrView.setTag(extraBean.getName());
                    formTextArrView.setText(extraBean.getValue());
                    // Generated rows turn off the arrow and divider and turn on the text view.
                    // Product name rows are the only generated rows that set the arrow to true.
                    formTextArrView.setmImageViewArrShow(false);
                    formTextArrView.setmShowDivider(false);
                    formTextArrView.setmTextTextViewShow(true);
                    mViewProductExtra.addView(formTextArrView);
                }
            }
            // The whole charge block sits in one vertical container, added as a single child of
            // mProductExtra.
            mProductExtra.addView(mViewProductExtra);
        }

        // Each product gets its own vertical container with a header, even for a null list entry,
        // which gives a header with no rows. For example, a two-item list whose second entry is
        // null adds two containers, and the second holds only the header.
        final List<OrderInfoProductBean> productBeanList = mOrderTrackingsBean.getProducts();
        if (productBeanList != null && productBeanList.size() > 0)
        {
            mLayoutOrderProduct.setVisibility(View.VISIBLE);
            for (int j = 0; j < productBeanList.size(); j++)
            {
                LinearLayout mViewProducts = new LinearLayout(myContext);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mViewProducts.setOrientation(LinearLayout.VERTICAL);
                mViewProducts.setLayoutParams(layoutParams);

                FormTextHeaderView headerView = new FormTextHeaderView(myContext);
                headerView.setTagTextView("产品明细");
                headerView.setViewDriverLine(3);
                mViewProducts.addView(headerView);

                final OrderInfoProductBean productBean = productBeanList.get(j);
                if (productBean != null)
                {

                    if (!StringUtils.strIsEmpty(productBean.getName()))
                    {
                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("产品名称");
                        formTextArrView.setmImageViewArrShow(true);
                        formTextArrView.setText(productBean.getName());
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        // productBean is final so the anonymous listener captures this iteration's
                        // product. Clicking the name opens ProductDetailActivity with that product
                        // under the "product_detail" key.
                        formTextArrView.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = new Intent(myContext, ProductDetailActivity.class);
                                intent.putExtra("product_detail", productBean);
                                startActivity(intent);
                            }
                        });
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getCustom_field_group_name()))
                    {
                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("产品类型");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getCustom_field_group_name());
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getPrice()))
                    {

                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("单价");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getPrice());
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getQuantity()))
                    {

                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("数量");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getQuantity());
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getTotal_price()))
                    {

                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("金额");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getTotal_price());
                        mViewProducts.addView(formTextArrView);
                    }

                }
                // The container is added after all its rows, and it is added even when the product
                // was null.
                mLayoutOrderProduct.addView(mViewProducts);

            }
        }
    }

    /**
     * Renders the Price type by reusing the order rows with new labels passed through setTag:
     * mOrderId shows the price number, mOrderPrice the quotation date and mOrderStartData the
     * expiry date. The delivery date, approver and service clause rows are left untouched here.
     */
    private void setOrderTypePrice()
    {
        mCustomerName.setText(mOrderTrackingsBean.getCustomer_name());

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getPrice_no()))
        {
            // The label is replaced before the row is shown. When the price number is empty, the
            // row keeps its layout label and visibility.
            mOrderId.setTag("报价编号");
            mOrderId.setVisibility(View.VISIBLE);
            mOrderId.setText(mOrderTrackingsBean.getPrice_no());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getQuotation_date()))
        {
            mOrderPrice.setTag("报价日期");
            mOrderPrice.setVisibility(View.VISIBLE);
            mOrderPrice.setText(mOrderTrackingsBean.getQuotation_date());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getExpires_date()))
        {
            mOrderStartData.setTag("有效期至");
            mOrderStartData.setVisibility(View.VISIBLE);
            mOrderStartData.setText(mOrderTrackingsBean.getExpires_date());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getDisplay_name()))
        {
            mOrderUser.setVisibility(View.VISIBLE);
            mOrderUser.setText(mOrderTrackingsBean.getDisplay_name());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getNote()))
        {
            mOrderNote.setVisibility(View.VISIBLE);
            if (mOrderTrackingsBean.getNote().length() > 22)
            {
                mOrderNote.setmImageViewArrShow(true);
                mOrderNote.setOnClickListener(this);
            }

            mOrderNote.setText(mOrderTrackingsBean.getNote());
        }

        // The extra-charge block is built exactly as in setOrderTypeOrder, so a change to one copy
        // has to be made in the other as well.
        if (mOrderTrackingsBean.getExtra_charges() != null && mOrderTrackingsBean.getExtra_charges().size() > 0)
        {
            mProductExtra.setVisibility(View.VISIBLE);
            LinearLayout mViewProductExtra = new LinearLayout(myContext);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            mViewProductExtra.setOrientation(LinearLayout.VERTICAL);
            mViewProductExtra.setLayoutParams(layoutParams);

            FormTextHeaderView headerView = new FormTextHeaderView(myContext);
            headerView.setTagTextView("额外费用");
            headerView.setViewDriverLine(3);
            mViewProductExtra.addView(headerView);

            for (int i = 0; i < mOrderTrackingsBean.getExtra_charges().size(); i++)
            {
                OrderInfoTrackingExtraBean extraBean = mOrderTrackingsBean.getExtra_charges().get(i);
                if (!StringUtils.strIsEmpty(extraBean.getValue()))
                {

                    FormTextArrView formTextArrView = new FormTextArrView(myContext);
                    formTextArrView.setTag(extraBean.getName());
                    formTextArrView.setText(extraBean.getValue());
                    formTextArrView.setmImageViewArrShow(false);
                    formTextArrView.setmShowDivider(false);
                    formTextArrView.setmTextTextViewShow(true);
                    mViewProductExtra.addView(formTextArrView);
                }
            }
            mProductExtra.addView(mViewProductExtra);
        }

        // Products follow the same pattern as in setOrderTypeOrder: one header per product, and a
        // null entry yields only its header.
        final List<OrderInfoProductBean> productBeanList = mOrderTrackingsBean.getProducts();
        if (productBeanList != null && productBeanList.size() > 0)
        {
            mLayoutOrderProduct.setVisibility(View.VISIBLE);
            for (int j = 0; j < productBeanList.size(); j++)
            {
                LinearLayout mViewProducts = new LinearLayout(myContext);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mViewProducts.setOrientation(LinearLayout.VERTICAL);
                mViewProducts.setLayoutParams(layoutParams);

                FormTextHeaderView headerView = new FormTextHeaderView(myContext);
                headerView.setTagTextView("产品明细");
                headerView.setViewDriverLine(3);
                mViewProducts.addView(headerView);

                final OrderInfoProductBean productBean = productBeanList.get(j);
                if (productBean != null)
                {

                    if (!StringUtils.strIsEmpty(productBean.getName()))
                    {
                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("产品名称");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmImageViewArrShow(true);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getName());
                        formTextArrView.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = new Intent(myContext, ProductDetailActivity.class);
                                intent.putExtra("product_detail", productBean);
                                startActivity(intent);
                            }
                        });
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getCustom_field_group_name()))
                    {
                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("产品类型");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getCustom_field_group_name());
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getPrice()))
                    {

                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("单价");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getPrice());
                        mViewProducts.addView(formTextArrView);
                    }

                    // Price product containers differ from the order ones at the end: a
                    // minimum-count row takes the place of the quantity and total-price rows.
                    if (!StringUtils.strIsEmpty(productBean.getMinimum_count()))
                    {

                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("起订数");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getMinimum_count());
                        mViewProducts.addView(formTextArrView);
                    }
                }
                mLayoutOrderProduct.addView(mViewProducts);
            }
        }
    }

    /**
     * Renders the Sample type by relabelling mOrderId, mOrderPrice and mOrderStartData for the
     * sample number, fee and delivery date. Unlike the other two render methods, it builds no
     * extra-charge block and never sets up the service clause row.
     */
    private void setOrderTypeSample()
    {
        mCustomerName.setText(mOrderTrackingsBean.getCustomer_name());

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getSample_no()))
        {
            mOrderId.setTag("打样编号");
            mOrderId.setVisibility(View.VISIBLE);
            mOrderId.setText(mOrderTrackingsBean.getSample_no());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getFee()))
        {
            mOrderPrice.setTag("打样费");
            mOrderPrice.setVisibility(View.VISIBLE);
            mOrderPrice.setText(mOrderTrackingsBean.getFee());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getDelivery_date()))
        {
            mOrderStartData.setTag("交货日期");
            mOrderStartData.setVisibility(View.VISIBLE);
            mOrderStartData.setText(mOrderTrackingsBean.getDelivery_date());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getDisplay_name()))
        {
            mOrderUser.setVisibility(View.VISIBLE);
            mOrderUser.setText(mOrderTrackingsBean.getDisplay_name());
        }

        if (!StringUtils.strIsEmpty(mOrderTrackingsBean.getNote()))
        {
            mOrderNote.setVisibility(View.VISIBLE);
            if (mOrderTrackingsBean.getNote().length() > 22)
            {
                mOrderNote.setmImageViewArrShow(true);
                mOrderNote.setOnClickListener(this);
            }
            mOrderNote.setText(mOrderTrackingsBean.getNote());
        }

        // Same per-product container pattern as the other two renderers, with a different set of
        // rows.
        final List<OrderInfoProductBean> productBeanList = mOrderTrackingsBean.getProducts();
        if (productBeanList != null && productBeanList.size() > 0)
        {
            mLayoutOrderProduct.setVisibility(View.VISIBLE);
            for (int j = 0; j < productBeanList.size(); j++)
            {
                LinearLayout mViewProducts = new LinearLayout(myContext);
                LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                mViewProducts.setOrientation(LinearLayout.VERTICAL);
                mViewProducts.setLayoutParams(layoutParams);

                FormTextHeaderView headerView = new FormTextHeaderView(myContext);
                headerView.setTagTextView("产品明细");
                headerView.setViewDriverLine(3);
                mViewProducts.addView(headerView);

                final OrderInfoProductBean productBean = productBeanList.get(j);
                if (productBean != null)
                {
                    if (!StringUtils.strIsEmpty(productBean.getName()))
                    {
                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("产品名称");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmImageViewArrShow(true);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getName());
                        formTextArrView.setOnClickListener(new OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = new Intent(myContext, ProductDetailActivity.class);
                                intent.putExtra("product_detail", productBean);
                                startActivity(intent);
                            }
                        });
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getCustom_field_group_name()))
                    {
                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("产品类型");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getCustom_field_group_name());
                        mViewProducts.addView(formTextArrView);
                    }

                    if (!StringUtils.strIsEmpty(productBean.getQuantity()))
                    {

                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("数量");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getQuantity());
                        mViewProducts.addView(formTextArrView);
                    }

                    // The product total is shown under the same label that mOrderPrice gets above,
                    // and sample products get no unit-price row.
                    if (!StringUtils.strIsEmpty(productBean.getTotal_price()))
                    {

                        FormTextArrView formTextArrView = new FormTextArrView(myContext);
                        formTextArrView.setTag("打样费");
                        formTextArrView.setmShowDivider(false);
                        formTextArrView.setmTextTextViewShow(true);
                        formTextArrView.setText(productBean.getTotal_price());
                        mViewProducts.addView(formTextArrView);
                    }
                }
                mLayoutOrderProduct.addView(mViewProducts);
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        // Only the note and service rows register this listener, and only when their text is
        // longer than 22 characters. The text is read from mOrderTrackingsBean at click time, so
        // after a fetch it shows the fetched record.
        switch (v.getId())
        {
            case R.id.order_note:
                Intent intentNote = new Intent(myContext, DetailActivity.class);
                intentNote.putExtra("detail_title", "备注");
                intentNote.putExtra("detail", mOrderTrackingsBean.getNote());
                startActivity(intentNote);
                break;
            case R.id.order_service:
                Intent intentService = new Intent(myContext, DetailActivity.class);
                intentService.putExtra("detail_title", "服务条款");
                intentService.putExtra("detail", mOrderTrackingsBean.getClause_service());
                startActivity(intentService);
                break;

            default:
                break;
        }
    }

    /**
     * Fetches the record again in doInBackground and renders it in onPostExecute. Failures are
     * recorded in the exception string rather than thrown, and onPostExecute chooses between
     * showing that message and rendering.
     */
    private class DetailAsyncTask extends COMAsyncTask<String, String, OrderInfoBean>
    {
        public DetailAsyncTask(boolean cancelable, boolean isShow)
        {
            super(cancelable);

            if (isShow)
            {
                // Progress starts in the constructor, on the thread that creates the task, and is
                // dismissed in onPostExecute.
                startLoadingProgress();
            }
        }

        @Override
        protected OrderInfoBean doInBackground(String... params)
        {
            OrderInfoBean result = null;
            try
            {
                // If the Intent record is null, getGid throws, and the general catch below turns
                // that into the data-error message.
                result = netLib.requestDetail(mOrderTrackingsBean.getGid(), orderType, retryIndex);
                // A non-zero code with an empty message is reported as a data error.
                if (result != null && result.getCode() != 0)
                {
                    // When the server sends a message, it is shown exactly as received.
                    if (!TextUtils.isEmpty(result.getMessage()))
                    {
                        exception = result.getMessage();
                    } else
                    {
                        exception = getResources().getString(R.string.data_error);
                    }
                }
            } catch (HttpRequestException e)
            {
                // Network failures are checked in order: no network first, then timeout, then any
                // other HTTP failure.
                if (e.noNetwordException())
                {
                    exception = getResources().getString(R.string.no_network);
                } else if (e.isTimeOutException())
                {
                    exception = getResources().getString(R.string.connect_timeout);
                } else
                {
                    exception = getResources().getString(R.string.no_respone);
                }
                e.printStackTrace();
            } catch (Exception e)
            {
                exception = getResources().getString(R.string.data_error);
                e.printStackTrace();
            }
            // The result can be non-null even when exception is set, for a response with a
            // non-zero code, so the caller must check exception first.
            return result;
        }

        @Override
        protected void onPostExecute(final OrderInfoBean result)
        {
            super.onPostExecute(result);
            // The loading progress is dismissed on every outcome, before the result is looked at.
            dismissLoadingprogress();

            // A missing result or tracking object is shown as a data error.
            if (exception != null || result == null || result.getTracking() == null)
            {
                showLongText(exception != null ? exception : getResources().getString(R.string.data_error));
            } else
            {
                // The fresh tracking object replaces the Intent record, so later onClick calls
                // read the fetched note and service clause. Only Sample and Price are dispatched,
                // because setData starts this task for no other type.
                mOrderTrackingsBean = result.getTracking();

                if ("Sample".equals(orderType))
                {
                    setOrderTypeSample();
                } else if ("Price".equals(orderType))
                {
                    setOrderTypePrice();
                }
            }
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // The page name must match the one passed to endYmeng in onStop so that start and end pair
        // up. An event is also counted on every resume.
        AnalyticsYmeng.startYmeng("OrderDetailActivity");
        MobclickAgent.onEvent(this, "OrderDetailActivity");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        AnalyticsYmeng.endYmeng("OrderDetailActivity");
    }

    @Override
    protected void onDestroy()
    {
        // Cancelled before super.onDestroy clears myContext, which the task's callback uses.
        if (detailAsyncTask != null)
        {
            detailAsyncTask.cancel(true);
        }
        super.onDestroy();
    }
}
