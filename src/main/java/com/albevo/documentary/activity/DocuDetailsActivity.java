/*
 * Shows one sample, price quote or order read-only, chosen by the string extras TAB_ID and
 * DOCU_TYPE. loadLayout reads the extras and registers with EventBus. init builds a form from a
 * JSON layout in assets and requests the details, whose result arrives in onNext. onNext fills the
 * fields, adds product and extra-charge amounts into totalAmount, and stores the edit and create
 * flags that decide whether the top bar's right button shows. That button opens an action sheet
 * leading to the matching add screen in edit or copy mode, and a RefreshDataEvent repeats the
 * request.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.DocuCostsAdapter;
import com.albevo.documentary.adapter.DocuProductAdapter;
import com.albevo.documentary.adapter.TAdapter;
import com.albevo.documentary.common.AssetsUtils;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.expview.ExpAttamentView;
import com.albevo.documentary.common.expview.ExpDateView;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpExpAView;
import com.albevo.documentary.common.expview.ExpInputView;
import com.albevo.documentary.common.expview.ExpModelView;
import com.albevo.documentary.common.expview.ExpMuliInputView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.common.expview.ExpSelectInfoView;
import com.albevo.documentary.common.expview.ViewBean;
import com.albevo.documentary.common.view.ActionSheetDialog;
import com.albevo.documentary.common.view.JsonUtils;
import com.albevo.documentary.entity.AdditionalCostsEntity;
import com.albevo.documentary.entity.DocuDetailsInfo;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.ProductItemEntity;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.view.CopyPopupWindow;
import com.albevo.documentary.view.TopBarView;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DocuDetailsActivity extends BaseActivity implements SubscriberOnNextListener<DocuDetails_p>, TopBarView.TopBarRightCallback{
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.exp_scrollView)
    ExpScrollView rootView;
    @Bind(R.id.exp_display)
    ExpDisplayView exp_display;
    /**
     * Intent extra keys. TAB_ID carries the record id sent with every request. DOCU_TYPE carries
     * sample, price or order, always compared ignoring case.
     */
    public static final String TAB_ID = "tab_id";
    public static final String DOCU_TYPE = "docu_type";
    private String tab_id;
    private String docu_type;
    /**
     * Running sum of product totals plus net extra charges. calQuantity and calCosts add to it as
     * a side effect, and each onNext resets it first.
     */
    private double totalAmount = 0.00;
    /**
     * Permissions from the latest response. can_edit and can_careate decide the right button and
     * which items showModelDialog offers, and amount_sensitive replaces every amount with ****.
     */
    private boolean can_edit = false;
    private boolean can_careate = false;
    private boolean amount_sensitive = false;

    /**
     * Registers with EventBus before any refresh can be posted, and onDestroy undoes this. The two
     * extras read here steer every later branch on type.
     */
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_docu_details);
        EventBus.getDefault().register(this);
        tab_id = getIntent().getStringExtra(TAB_ID);
        docu_type = getIntent().getStringExtra(DOCU_TYPE);
    }

    /**
     * Relies on loadLayout having set docu_type. A value other than sample, price or order builds
     * no form and sends no request. The amount shows 0.00 and the right button stays hidden until
     * onNext has a response.
     */
    @Override
    public void init() {
        topBarView.setRightTextViewVisibility(View.GONE);
        topBarView.setRightCallback(this);
        exp_display.setContentColor(R.color.main_tone);
        exp_display.setContent("0.00");

        ArrayList<ViewBean> viewList;

        // Each branch follows one pattern: title and amount label, a form built from the type's
        // assets JSON and set read-only, then a request carrying the plural type name. The
        // activity is also passed as the listener, so the result comes back to onNext.
        if (docu_type.equalsIgnoreCase("sample")) {
            topBarView.setCenterTextView("打样详情");
            exp_display.setLable("打样金额：");
            String sample_jsonStr = AssetsUtils.readJson("des_samples.json",this);
            viewList = JsonUtils.json2List(sample_jsonStr);
            rootView.setCanEdit(false);
            rootView.setCustomView(this,viewList);

            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(this,this),tab_id,"samples");
        }else if (docu_type.equalsIgnoreCase("price")) {
            topBarView.setCenterTextView("报价详情");
            exp_display.setLable("报价金额：");
            String price_jsonStr = AssetsUtils.readJson("des_price.json",this);
            viewList = JsonUtils.json2List(price_jsonStr);
            rootView.setCanEdit(false);
            rootView.setCustomView(this,viewList);

            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(this,this),tab_id,"prices");
        }else if (docu_type.equalsIgnoreCase("order")) {
            topBarView.setCenterTextView("订单详情");
            exp_display.setLable("订单金额：");
            String order_jsonStr = AssetsUtils.readJson("des_order.json",this);
            viewList = JsonUtils.json2List(order_jsonStr);
            rootView.setCanEdit(false);
            rootView.setCustomView(this,viewList);

            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(this,this),tab_id,"orders");
        }


        // These lookups use the form built by setCustomView in the chosen branch, so they must
        // stay after it. The finish date starts empty until onNext fills it.
        ExpDateView expDateView = (ExpDateView) rootView.findView("finishTime");
        expDateView.setContent("");
        ExpAttamentView expAttamentView = (ExpAttamentView) rootView.findView("attachment");
        expAttamentView.setLable("附件信息");
    }

    /**
     * TopBarRightCallback hook registered in init. The button is visible only when can_edit or
     * can_careate is true, so the sheet then has at least one item.
     */
    @Override
    public void setRightOnClickListener() {
        showModelDialog();
    }

    /**
     * Rebuilds the shown details from a response. A null response, or one without the section for
     * docu_type, leaves the screen as it was. totalAmount is reset because a refresh delivers
     * another response, and sums from the earlier one must not carry over.
     */
    @Override
    public void onNext(DocuDetails_p docuDetails_p) {
        if (docuDetails_p != null) {
            totalAmount = 0.00;
            DocuDetailsInfo detailsInfo = null;

                // Only the section that matches docu_type is read. The other two sections are
                // ignored.
                if (docu_type.equalsIgnoreCase("sample")) {
                    detailsInfo = docuDetails_p.sample;
                } else if (docu_type.equalsIgnoreCase("price")) {
                    detailsInfo = docuDetails_p.price;
                } else if (docu_type.equalsIgnoreCase("order")) {
                    detailsInfo = docuDetails_p.order;
                }


            if (detailsInfo != null) {
                can_edit = detailsInfo.can_edit;
                can_careate = detailsInfo.can_new;
                amount_sensitive = detailsInfo.amount_sensitive;
                // Sets GONE again when neither flag is set, so a refreshed response can hide a
                // button that an earlier one showed.
                topBarView.setRightTextViewVisibility((can_edit || can_careate) ? View.VISIBLE : View.GONE);

                // The finish date comes from a different field per type: delivery_date for samples
                // and orders, expires_date for quotes. Quotes take the creation date from
                // quotation_date, orders from billing_date.
                String finish_time = "";
                if (docu_type.equalsIgnoreCase("sample")) {
                    finish_time = detailsInfo.delivery_date;
                    // For samples the schedule is filled only when its template needs approval.
                    // Otherwise it keeps what the form built.
                    if (detailsInfo.progress_template != null && detailsInfo.progress_template.need_approve) {
                        ExpModelView expModelView = (ExpModelView) rootView.findView("schedule");
                        expModelView.setContent(detailsInfo.progress_template.name, "");
                        expModelView.showApprover(detailsInfo.progress_template.need_approve, false);
                        if (detailsInfo.approver != null) {
                            expModelView.setApproveBase("审批人", detailsInfo.approver.name, "");
                        }
                    }

                } else if (docu_type.equalsIgnoreCase("price")) {
                    finish_time = detailsInfo.expires_date;
                    String create_time = detailsInfo.quotation_date;

                    if (detailsInfo.approver != null) {
                        rootView.setSelectContent("approver", detailsInfo.approver.name, "");
                    }

                    ExpDateView expDateView = (ExpDateView) rootView.findView("createTime");
                    expDateView.setContent(create_time);

                } else if (docu_type.equalsIgnoreCase("order")) {
                    // Refers to the same object as detailsInfo, read again from the response.
                    DocuDetailsInfo orderDetail = docuDetails_p.order;

                    finish_time = orderDetail.delivery_date;
                    String create_time = orderDetail.billing_date;

                    if (orderDetail.progress_template != null) {
                        ExpModelView expModelView = (ExpModelView) rootView.findView("schedule");

                        expModelView.setHide(amount_sensitive);
                        expModelView.setContent(orderDetail.progress_template.name, "");
                        if (orderDetail.progress_template.need_approve) {
                            expModelView.showApprover(orderDetail.progress_template.need_approve, false);
                            if (orderDetail.approver != null) {
                                expModelView.setApproveBase("审批人", orderDetail.approver.name, "");
                            }
                        }
                        // Receivable entries are set only when the template lists collections.
                        // trackable_amount goes through Double.valueOf as the base amount.
                        if (orderDetail.progress_template.collections != null && !orderDetail.progress_template.collections.isEmpty()) {
                            expModelView.setReceivableType(orderDetail.progress_template.collections, false, Double.valueOf(orderDetail.trackable_amount));
                        }
                    }

                    // Each field that has data gets its own CopyPopupWindow tied to the field and
                    // its edit view. Fields without data keep their earlier content and get no
                    // popup.
                    if (orderDetail.order_num != null) {
                        ExpInputView expInputView = (ExpInputView) rootView.findView("orderNum");
                        expInputView.setContent(orderDetail.order_num.value);
                        CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                        copyPopupWindow.init(this).showPopupWindow(expInputView).setContectView(expInputView.getEditView());
                    }

                    if (!TextUtils.isEmpty(orderDetail.delivery_type)) {
                        ExpInputView expInputView = (ExpInputView) rootView.findView("deliveryType");
                        expInputView.setContent(orderDetail.delivery_type);
                        CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                        copyPopupWindow.init(this).showPopupWindow(expInputView).setContectView(expInputView.getEditView());
                    }

                    if (!TextUtils.isEmpty(orderDetail.clause_service)) {
                        ExpMuliInputView expMuliInputView = (ExpMuliInputView) rootView.findView("desc");
                        expMuliInputView.setContent(orderDetail.clause_service);
                        CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                        copyPopupWindow.init(this).showPopupWindow(expMuliInputView).setContectView(expMuliInputView.getEditView());
                    }

                    ExpDateView expDateView = (ExpDateView) rootView.findView("createTime");
                    expDateView.setContent(create_time);
                }


                // Customer, currency, finish date, payment, contact, people, note, products,
                // charges and attachments are shared by all three types. They are filled after the
                // type-specific part.
                if (detailsInfo.customer != null) {
                    ExpSelectInfoView expSelectInfoView = (ExpSelectInfoView) rootView.findView("customName");
                    expSelectInfoView.setContent(detailsInfo.customer.name);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expSelectInfoView).setContectView(expSelectInfoView.getEditView());
                }

                if (detailsInfo.currency != null) {
                    ExpSelectInfoView expSelectInfoView = (ExpSelectInfoView) rootView.findView("coinType");
                    expSelectInfoView.setContent(detailsInfo.currency.name_en);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expSelectInfoView).setContectView(expSelectInfoView.getEditView());

                    // The currency symbol is also placed on the amount display.
                    exp_display.setSingleText(detailsInfo.currency.symbol);
                }


                ExpDateView expFinishTime = (ExpDateView) rootView.findView("finishTime");
                if (expFinishTime != null) {
                    expFinishTime.setContent(finish_time);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expFinishTime).setContectView(expFinishTime.getEditView());
                }

                if (!TextUtils.isEmpty(detailsInfo.payment_type)) {
                    ExpInputView expInputView = (ExpInputView) rootView.findView("payType");
                    expInputView.setContent(detailsInfo.payment_type);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expInputView).setContectView(expInputView.getEditView());
                }
                //产品明细
                if (detailsInfo.products != null && !detailsInfo.products.isEmpty()) {
                    // calQuantity must run before the amount display is set, because it adds each
                    // product's total_amount to totalAmount. With amount_sensitive it is skipped
                    // and every total shows ****. The shown total is the summed quantity, e.g.
                    // quantities 2 and 3.5 give 5.5.
                    final ExpExpAView expProductView = (ExpExpAView) rootView.findView("prodcut");
                    final DocuProductAdapter docuProductAdapter = new DocuProductAdapter(this);
                    docuProductAdapter.setList(detailsInfo.products);
                    expProductView.setExpAdapter(docuProductAdapter);
                    expProductView.setTotal(amount_sensitive ? "****":calQuantity(detailsInfo.products));
                    // A tap opens AddProductActivity in show mode, not editable. amount_sensitive
                    // is read at tap time and passed as deshide, so the product screen masks
                    // amounts the same way.
                    docuProductAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<ProductItemEntity>() {
                        @Override
                        public void onItemClick(ProductItemEntity item, int position) {
                            Intent intent = new Intent(DocuDetailsActivity.this,AddProductActivity.class);
                            intent.putExtra("prodoct_id",item.id);
                            intent.putExtra("opreate_type","show");
                            intent.putExtra("canedit",false);
                            intent.putExtra("deshide", amount_sensitive);
                            startActivity(intent);
                        }
                    });
                }

                //额外费用
                ExpExpAView expExpAView_prenium = (ExpExpAView) rootView.findView("premium");
                // With no charges the total shows "0.0" rather than the formatAmount form, and
                // totalAmount keeps only the product share. Example: product totals 100 and 50
                // plus fees "30" and "-12.5" give totalAmount 167.5, which the amount display then
                // shows.
                if (detailsInfo.extra_charges != null && !detailsInfo.extra_charges.isEmpty()) {
                    DocuCostsAdapter costsAdapter = new DocuCostsAdapter(this,amount_sensitive);
                    costsAdapter.setList(detailsInfo.extra_charges);
                    expExpAView_prenium.setExpAdapter(costsAdapter);
                    expExpAView_prenium.setTotal(amount_sensitive ? "****" : calCosts(detailsInfo.extra_charges));
                } else {
                    expExpAView_prenium.setTotal(amount_sensitive ? "****" : "0.0");
                }

                //金额
                exp_display.setContent(amount_sensitive ? "****" : formatAmount(totalAmount));


                if (detailsInfo.contact != null) {
                    ExpSelectInfoView expSelectInfoView = (ExpSelectInfoView) rootView.findView("contact");
                    expSelectInfoView.setContent(detailsInfo.contact.name);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expSelectInfoView).setContectView(expSelectInfoView.getEditView());
                }

                if (detailsInfo.contact != null) {
                    // The mobile number is preferred. The phone field is used when mobile is null
                    // or empty, e.g. mobile "" shows phone.
                    String phone = detailsInfo.contact.mobile != null && detailsInfo.contact.mobile.length() > 0 ? detailsInfo.contact.mobile : detailsInfo.contact.phone;
                    ExpSelectInfoView expSelectInfoView = (ExpSelectInfoView) rootView.findView("contact.tel");
                    expSelectInfoView.setContent(phone);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expSelectInfoView).setContectView(expSelectInfoView.getEditView());
                }

                if (detailsInfo.contact != null) {
                    ExpMuliInputView expMuliInputView = (ExpMuliInputView) rootView.findView("contact.add");
                    expMuliInputView.setContent(detailsInfo.contact.delivery_address);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expMuliInputView).setContectView(expMuliInputView.getEditView());
                }

                if (detailsInfo.member != null) {
                    ExpSelectInfoView expSelectInfoView = (ExpSelectInfoView) rootView.findView("header");
                    expSelectInfoView.setContent(detailsInfo.member.name);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expSelectInfoView).setContectView(expSelectInfoView.getEditView());
                }

                if (detailsInfo.saler != null) {
                    ExpSelectInfoView expSelectInfoView = (ExpSelectInfoView) rootView.findView("seller");
                    expSelectInfoView.setContent(detailsInfo.saler.name);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expSelectInfoView).setContectView(expSelectInfoView.getEditView());
                }

                if (!TextUtils.isEmpty(detailsInfo.note)) {
                    ExpMuliInputView expMuliInputView = (ExpMuliInputView) rootView.findView("note");
                    expMuliInputView.setContent(detailsInfo.note);
                    CopyPopupWindow copyPopupWindow = new CopyPopupWindow();
                    copyPopupWindow.init(this).showPopupWindow(expMuliInputView).setContectView(expMuliInputView.getEditView());
                }

                // Without attachments the field keeps only the label set in init.
                if (detailsInfo.attachments != null && !detailsInfo.attachments.isEmpty()) {
                    ExpAttamentView expAtta = (ExpAttamentView) rootView.findView("attachment");
                    expAtta.setAttaList(detailsInfo.attachments, false);
                }
            }
        }
    }

    /**
     * Returns the formatted sum of quantities and adds each item's total_amount to totalAmount.
     * Calling it twice for one response would count the products twice. A null or empty list
     * returns formatted zero and changes nothing.
     */
    private String calQuantity(ArrayList<ProductItemEntity> list) {
        double count = 0.00;

        if (list != null && list.size() > 0) {
            for (ProductItemEntity item :list) {
                count += item.quantity;
                totalAmount += item.total_amount;
            }
        }
        return formatAmount(count);
    }

    /**
     * Sums the fee strings into a net charge and adds it to totalAmount. A fee containing a minus
     * sign has its first character dropped and the rest subtracted, and any other fee is added.
     * Example: "30" and "-12.5" give 17.5. A fee that does not parse throws NumberFormatException,
     * and a null fee throws NullPointerException.
     */
    private String calCosts(ArrayList<AdditionalCostsEntity> list) {
        double count = 0.00;

        if (list != null && list.size() > 0) {
            for (int i=0;i<list.size();i++) {
                AdditionalCostsEntity item = list.get(i);
                if (item.fee.contains("-")) {
                    count -= Double.valueOf(item.fee.substring(1,item.fee.length()));
                }else {
                    count += Double.valueOf(item.fee);
                }
            }
        }
        totalAmount += count;
        return formatAmount(count);
    }

    /**
     * Uses the shared DecimalFormat from CommonUtils, so quantities, charges and the amount
     * display share one format.
     */
    private String formatAmount(double value) {
        DecimalFormat df = CommonUtils.getFormat();
        return df.format(value);
    }

    /**
     * Any RefreshDataEvent repeats the request made in init for the same tab_id and type. The form
     * is not rebuilt, so fields with no data in the new response keep their earlier content.
     */
    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        if (docu_type.equalsIgnoreCase("sample")) {
            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(this,this),tab_id,"samples");
        }else if (docu_type.equalsIgnoreCase("price")) {
            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(this,this),tab_id,"prices");
        }else if (docu_type.equalsIgnoreCase("order")) {
            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(this,this),tab_id,"orders");
        }
    }
    /**
     * Builds a cancelable action sheet with an edit item when can_edit and a copy-and-create item
     * when can_careate, using the flags from the latest response. Both items open the add screen
     * for docu_type with item_id set to tab_id. come_from is isEdit for editing and isCopy for
     * copying.
     */
    private void showModelDialog(){
        ActionSheetDialog actionSheetDialog=new ActionSheetDialog(this).builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        if (can_edit) {
            actionSheetDialog.addSheetItem("编辑", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent goActivity = new Intent();
                            if (docu_type.equalsIgnoreCase("sample")) {
                                goActivity.setClass(DocuDetailsActivity.this, AddSampleActivity_new.class);
                                goActivity.putExtra("come_from", "isEdit");
                                goActivity.putExtra("item_id", tab_id);
                            }else if (docu_type.equalsIgnoreCase("price")) {
                                goActivity.setClass(DocuDetailsActivity.this, AddPriceActivity_new.class);
                                goActivity.putExtra("come_from", "isEdit");
                                goActivity.putExtra("item_id", tab_id);
                            }else if (docu_type.equalsIgnoreCase("order")) {
                                goActivity.setClass(DocuDetailsActivity.this, AddOrderActivity_new.class);
                                goActivity.putExtra("come_from", "isEdit");
                                goActivity.putExtra("item_id", tab_id);
                            }
                            startActivity(goActivity);
                        }
                    });
        }
        if (can_careate) {
            actionSheetDialog.addSheetItem("复制并新建", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            Intent goActivity = new Intent();
                            if (docu_type.equalsIgnoreCase("sample")) {
                                goActivity.setClass(DocuDetailsActivity.this, AddSampleActivity_new.class);
                                goActivity.putExtra("come_from", "isCopy");
                                goActivity.putExtra("item_id", tab_id);
                            }else if (docu_type.equalsIgnoreCase("price")) {
                                goActivity.setClass(DocuDetailsActivity.this, AddPriceActivity_new.class);
                                goActivity.putExtra("come_from", "isCopy");
                                goActivity.putExtra("item_id", tab_id);
                            }else if (docu_type.equalsIgnoreCase("order")) {
                                goActivity.setClass(DocuDetailsActivity.this, AddOrderActivity_new.class);
                                goActivity.putExtra("come_from", "isCopy");
                                goActivity.putExtra("item_id", tab_id);
                            }
                            startActivity(goActivity);
                        }
                    });
        }
        actionSheetDialog.show();
    }

    /**
     * Removes the EventBus registration made in loadLayout, so no refresh reaches the destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
