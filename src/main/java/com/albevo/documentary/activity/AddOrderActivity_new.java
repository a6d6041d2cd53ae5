/*
 * Screen that builds an order form from the add_order.json asset and fills it in one of five ways.
 * The COME_FROM extra picks the way: edit, copy, convert from a price, convert from a sample, or
 * new with an auto number. Field taps open picker screens, and those screens send their choices
 * back as EventBus objects. The @Subscribe handlers store these in fields and recompute the
 * quantity, cost and order totals. The top-bar right button checks the picks, turns the fields
 * into an OrderParamEntity plus a receivable-value map, and sends either an add or an update.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
import com.albevo.documentary.APIService.OrdersServiceImp;
import com.albevo.documentary.APIService.PricesServiceImp;
import com.albevo.documentary.APIService.SamplesServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.DocuCostsAdapter;
import com.albevo.documentary.adapter.DocuProductAdapter;
import com.albevo.documentary.adapter.TAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.AssetsUtils;
import com.albevo.documentary.common.BaseAttachmentActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.expview.ExpAttamentView;
import com.albevo.documentary.common.expview.ExpCalculateView;
import com.albevo.documentary.common.expview.ExpDateView;
import com.albevo.documentary.common.expview.ExpDisplayView;
import com.albevo.documentary.common.expview.ExpExpAView;
import com.albevo.documentary.common.expview.ExpInputView;
import com.albevo.documentary.common.expview.ExpModelView;
import com.albevo.documentary.common.expview.ExpMuliInputView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.common.expview.OnExpCallbacklistener;
import com.albevo.documentary.common.expview.ViewBean;
import com.albevo.documentary.common.view.ActionSheetDialog;
import com.albevo.documentary.common.view.JsonUtils;
import com.albevo.documentary.entity.AdditionalCostsEntity;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.ContactEntity;
import com.albevo.documentary.entity.CurrencyEntity;
import com.albevo.documentary.entity.CustomerEntity;
import com.albevo.documentary.entity.DocuDetailsInfo;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.DocuInitEntity;
import com.albevo.documentary.entity.GainMembersEntity;
import com.albevo.documentary.entity.GidEntity;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.OrderNumEntity;
import com.albevo.documentary.entity.OrderParamEntity;
import com.albevo.documentary.entity.ProductItemEntity;
import com.albevo.documentary.entity.ProgressTemplatesEntity;
import com.albevo.documentary.entity.ReceivableTypeEntity;
import com.albevo.documentary.event.DeleteAdditionalCostsEvent;
import com.albevo.documentary.event.DeleteProductEvent;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.event.OrderListEvent;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.ScrollToTopEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddOrderActivity_new extends BaseAttachmentActivity implements OnExpCallbacklistener {
    /**
     * These three fields are not private so the generated ViewBinder in this package can assign
     * them directly by resource ID.
     */
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.exp_scrollView)
    ExpScrollView rootView;
    @Bind(R.id.exp_display)
    ExpDisplayView exp_display;
    //初始化数据
    private SubscriberOnNextListener<DocuInitEntity> nextListener;
    //新增或编辑数据
    private SubscriberOnNextListener<HttpResult<GidEntity>> nextListener1;
    //获取详情
    private SubscriberOnNextListener<DocuDetails_p> nextListener2;
    private CustomerEntity customerEntity;//客户
    private CurrencyEntity currencyEntity;//币种
    private ExpExpAView expProduct;
    private ExpExpAView expCosts;
    private DocuProductAdapter productAdapter;
    private DocuCostsAdapter costsAdapter;
    /**
     * Null until a product arrives or an order is loaded, and kept free of duplicate ids: the add
     * handler replaces any entry with the same id.
     */
    private List<ProductItemEntity> productList;//所选产品集合
    /**
     * Same pattern as productList, but entries are matched on extra_charge_id rather than id.
     */
    private List<AdditionalCostsEntity> costsList;//所选附加费用
    private ContactEntity contactEntity;
    /**
     * For each member field, member_id is copied from id before storage, because the selector
     * intents and the submit code read member_id.
     */
    private GainMembersEntity headMembersEntity; // 负责人;
    private GainMembersEntity salesMembersEntity; // 销售人员
    private GainMembersEntity approverEntity;//审批人
    /**
     * byType is compared against "isEdit", "isCopy", "to_price" and "to_sample"; any other value,
     * including null, takes the new-order path.
     */
    private String byType, itemId;//判断通过哪里跳过来的,id,
    private ProgressTemplatesEntity templesEntity;//进度模板
    /**
     * Set only by nextListener2, that is, in the edit, copy and conversion modes; it stays null
     * for a new order.
     */
    private DocuDetailsInfo orderEntity; //订单详情
    /**
     * Holds the last result of calAmount and is passed to the schedule view when receivable types
     * are shown.
     */
    private double totalAmount = 0;
    public static final String COME_FROM = "come_from";
    public static final String ITEM_ID = "item_id";
    /**
     * Saved in onPause and restored in onResume, so the form keeps its place while picker screens
     * are open.
     */
    private int scrollPosition;//记录滑动位置
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_price_new);
        // Registering here lets the @Subscribe methods below receive the objects that picker
        // screens post to the default bus.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        byType = getIntent().getStringExtra(COME_FROM);
        itemId = getIntent().getStringExtra(ITEM_ID);
        // The field names looked up later with findView, such as "orderNum", "schedule" and
        // "premium", must match the names in this asset.
        String json = AssetsUtils.readJson("add_order.json", this);
        ArrayList<ViewBean> viewBeanList = JsonUtils.json2List(json);
        rootView.setCustomView(this, viewBeanList);
        rootView.setOnExpCallbacklistener(this);
        ExpDateView expFView = (ExpDateView) rootView.findView("finishTime");
        // The delivery date starts empty; initViews fills it only when a loaded order has one.
        expFView.setContent("");
        exp_display.setLable("订单金额");
        exp_display.setContentColor(R.color.main_tone);
        // The total shows 0.00 until calAmount runs after the first product or cost is added or
        // loaded.
        exp_display.setContent("0.00");
        //产品
        expProduct = (ExpExpAView) rootView.findView("prodcut");
        productAdapter = new DocuProductAdapter(this);
        expProduct.setExpAdapter(productAdapter);
        // Tapping a product opens it for editing by id. The edited product comes back as a
        // ProductItemEntity event and replaces the entry with the same id.
        productAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<ProductItemEntity>() {
            @Override
            public void onItemClick(ProductItemEntity itemInfo, int position) {
                Intent intent = new Intent(AddOrderActivity_new.this, AddProductActivity.class);
                intent.putExtra("prodoct_id", itemInfo.id);
                intent.putExtra("opreate_type", "Order");
                intent.putExtra("canedit", true);
                startActivity(intent);
            }
        });
        //费用
        expCosts = (ExpExpAView) rootView.findView("premium");
        costsAdapter = new DocuCostsAdapter(this);
        expCosts.setExpAdapter(costsAdapter);
        // The whole cost entity is passed for editing. The result returns through
        // onEvent(AdditionalCostsEntity), which matches it on extra_charge_id.
        costsAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<AdditionalCostsEntity>() {
            @Override
            public void onItemClick(AdditionalCostsEntity itemInfo, int position) {
                Intent intent = new Intent(AddOrderActivity_new.this, AddAdditionalCostsActivity.class);
                intent.putExtra("AdditionalCostsEntity", itemInfo);
                startActivity(intent);
            }
        });
        // Shared by all four detail-loading modes: the response's order is stored and initViews
        // copies it into the form.
        nextListener2 = new SubscriberOnNextListener<DocuDetails_p>() {
            @Override
            public void onNext(DocuDetails_p docuDetailsInfoHttpResult) {
                orderEntity = docuDetailsInfoHttpResult.order;
                initViews();
            }
        };
        topBarView.setCenterTextView("新增订单");
        // Only edit and copy change the title; the price and sample conversions keep the new-order
        // title.
        if (TextUtils.equals("isEdit", byType)) {
            topBarView.setCenterTextView("编辑订单");
            OrdersServiceImp.getInstance().editOrder(new ProgressSubscriber<>(nextListener2, this), itemId);
        } else if (TextUtils.equals("isCopy", byType)) {
            topBarView.setCenterTextView("复制订单");
            OrdersServiceImp.getInstance().copyOrder(new ProgressSubscriber<>(nextListener2, this), itemId);
        } else if (TextUtils.equals("to_price", byType)) {
            // Both conversions load the source record converted "to_order"; the submit step then
            // sends its tracking id as tracking_id.
            PricesServiceImp.getInstance().toByType(new ProgressSubscriber<>(nextListener2, this), itemId, "to_order");
        } else if (TextUtils.equals("to_sample", byType)) {
            SamplesServiceImp.getInstance().toByType(new ProgressSubscriber<>(nextListener2, this), itemId, "to_order");
        } else {
            // New-order path: the server supplies the next order number plus the default currency
            // and current member.
            nextListener = new SubscriberOnNextListener<DocuInitEntity>() {
                @Override
                public void onNext(DocuInitEntity numEntity) {
                    OrderNumEntity order_num = numEntity.order_num;
                    if (order_num != null) {
                        ExpInputView expNum = (ExpInputView) rootView.findView("orderNum");
                        expNum.setContent(order_num.value);
                        // An automatically numbered order gets a read-only number field; a manual
                        // one stays editable.
                        expNum.setCanEdit(!order_num.is_auto);
                        expNum.setMEnable(order_num.is_auto ? false : true);
                    }
                    CurrencyEntity currency = numEntity.currency;
                    if (currency != null) {
                        currencyEntity = currency;
                        // currency_id is filled from id because the submit step reads currency_id.
                        currencyEntity.currency_id = currency.id;
                        rootView.setSelectContent("coinType", currency.name_en, currency.id);
                        exp_display.setSingleText(currencyEntity.symbol);
                    }
                    GainMembersEntity merbers = numEntity.current_member;
                    if (merbers != null) {
                        headMembersEntity = merbers;
                        headMembersEntity.member_id = merbers.id;
                        rootView.setSelectContent("header", merbers.name, merbers.id);
                    }
                    // The same current member fills both the header and the seller fields, so both
                    // fields hold one object until an event replaces either one.
                    if (numEntity.current_member != null) {
                        salesMembersEntity = numEntity.current_member;
                        salesMembersEntity.member_id = numEntity.current_member.id;
                        rootView.setSelectContent("seller", salesMembersEntity.name, salesMembersEntity.member_id);
                    }
                }
            };
            OrdersServiceImp.getInstance().getAutoNum(new ProgressSubscriber<>(nextListener, this));
        }
        // The top-bar back button and the hardware back key both ask for confirmation, and finish
        // only when the dialog's confirm listener runs.
        topBarView.setLeftCallback(new TopBarView.TopBarLeftCallback() {
            @Override
            public void setLeftOnClickListener() {
                DialogUtils.showDialog(AddOrderActivity_new.this, "确认放弃保存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "取消");
            }
        });
        setListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The restore is delayed 500 ms so the scroll view has laid out its content. On the first
        // resume scrollPosition is 0, so the form starts at the top.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                rootView.scrollTo(0, scrollPosition);
            }
        }, 500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        scrollPosition = rootView.getScrollY();
    }

    @Override
    public void onCallBack(final ViewBean bean, String parma1, boolean isRequire) {
        if (TextUtils.equals(bean.getFieldName(), "customName")) {
            Intent intent = new Intent(this, SelectCustomerActivity.class);
            intent.putExtra("select", true);
            // The current customer id is passed so the picker can mark the existing choice.
            if (customerEntity != null) {
                intent.putExtra("c_id", customerEntity.id);
            }
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "coinType")) {
            Intent intent = new Intent(this, SelectCurrencyActivity.class);
            intent.putExtra("currencyEntity", currencyEntity);
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "prodcut")) {
            // "prodcut" matches the spelling used in the asset and in init's findView call.
            showModelDialog(bean.getOptList());
        } else if (TextUtils.equals(bean.getFieldName(), "premium")) {
            startActivity(new Intent(this, AddAdditionalCostsActivity.class));
        } else if (TextUtils.equals(bean.getFieldName(), "contact")) {
            // A contact can only be chosen after a customer, because the contact picker is scoped
            // by customerId.
            if (customerEntity != null) {
                Intent intent = new Intent(this, SelectContactActivity.class);
                intent.putExtra("customerId", customerEntity.id);
                intent.putExtra("contactEntity", contactEntity);
                startActivity(intent);
            } else {
                T.showShort(this, "请先选择客户");
            }
        } else if (TextUtils.equals(bean.getFieldName(), "attachment")) {
            ExpAttamentView attamentView = (ExpAttamentView) rootView.findView(bean.getFieldName());
            // The inherited imagesLayout and addImageView are pointed at this attachment field
            // before the action sheet opens, so chosen images are added here.
            imagesLayout = attamentView.getLl_images();
            addImageView = attamentView.getImageView();
            showActionSheetDialog();
        } else if (TextUtils.equals(bean.getFieldName(), "approver")) {
            Intent intent = new Intent(this, SelectApproverActivity.class);
            if (approverEntity != null && approverEntity.member_id != null)
                intent.putExtra("assignee_id", approverEntity.member_id);
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "header")) {
            Intent intent = new Intent(this, SelectAssignActivity.class);
            if (headMembersEntity != null && headMembersEntity.member_id != null)
                intent.putExtra("assignee_id", headMembersEntity.member_id);
            // Both member roles use one picker. The type value "0" or "1" comes back in
            // GainMembersEvent and decides which field is updated.
            intent.putExtra("type", "0");
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "seller")) {
            Intent intent = new Intent(this, SelectAssignActivity.class);
            if (salesMembersEntity != null && salesMembersEntity.member_id != null)
                intent.putExtra("assignee_id", salesMembersEntity.member_id);
            intent.putExtra("type", "1");
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "schedule")) {
            // In edit mode the progress template cannot be changed, so the tap does nothing.
            if (!TextUtils.equals("isEdit", byType)) {
                Intent intent = new Intent(this, SelectProgressTemplateActivity.class);
                if (templesEntity != null) {
                    intent.putExtra("ProgressTemplatesEntity", templesEntity);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 carries a list of picked photo paths and is only handled when the result
        // is OK.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                List<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String pathUrls : list) {
                    AttachmentEntity entity = new AttachmentEntity(pathUrls, 1);
                    dealSelectedImage(entity);
                }
            }
        } else if (requestCode == 2) {
            if (takePhotoTime != 0) {
                String url = AppConfig.CAMERA_PIC_PATH + takePhotoTime + ".jpg";
                File mFile = new File(url);
                if (mFile.length() != 0) {
                    AttachmentEntity entity = new AttachmentEntity(url, 1);
                    dealSelectedImage(entity);
                }
            }
        }
        // super is called after local handling so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and leads to the confirm dialog. Every other key returns false
        // without calling super.onKeyDown.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = true;
            DialogUtils.showDialog(this, "确认放弃保存？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "取消");
        }
        return result;
    }

    private void setListener() {
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {

                // checkEmpty runs first, and nothing below it runs when required fields are still
                // empty.
                boolean result = rootView.checkEmpty();
                if (result) {
                    if (templesEntity == null) {
                        T.showShort(AddOrderActivity_new.this, "请选择进度模板");
                    } else if (templesEntity == null) {
                        T.showShort(AddOrderActivity_new.this, "请选择进度模板");
                    } else if ((TextUtils.equals(templesEntity.has_approve, "1") || templesEntity.need_approve)
                            && (approverEntity == null || StringUtils.strIsEmpty(approverEntity.member_id))) {
                        T.showShort(AddOrderActivity_new.this, "请选择审批人");
                    } else {
                        // inDealCount is inherited. Saving is refused unless it is zero, and the
                        // nonzero branch shows the prompt that attachments are still uploading.
                        if (inDealCount == 0) {
                            OrderParamEntity paramEntity = new OrderParamEntity();
                            // Only the price and sample conversions link the new order to its
                            // source through the loaded order's tracking id.
                            if (TextUtils.equals("to_price", byType) || TextUtils.equals("to_sample", byType)) {
                                if (orderEntity != null)
                                    paramEntity.tracking_id = orderEntity.tracking.id;
                            }
                            // Every missing pick is sent as an empty string rather than null.
                            paramEntity.customer_id = customerEntity == null ? "" : customerEntity.id;
                            paramEntity.currency_id = currencyEntity == null ? "" : currencyEntity.currency_id;
                            //编号
                            ExpInputView expNum = (ExpInputView) rootView.findView("orderNum");
                            paramEntity.order_num = expNum.getContent();
                            //开单日期
                            ExpDateView expBil = (ExpDateView) rootView.findView("createTime");
                            paramEntity.billing_date = expBil.getContent();
                            //交货日期
                            ExpDateView expDel = (ExpDateView) rootView.findView("finishTime");
                            paramEntity.delivery_date = expDel.getContent();
                            //付款方式
                            ExpInputView expPay = (ExpInputView) rootView.findView("payType");
                            paramEntity.payment_type = expPay.getContent();
                            ExpInputView deliView = (ExpInputView) rootView.findView("deliveryType");
                            paramEntity.delivery_type = deliView.getContent();
                            //进度
                            ExpModelView expRM = (ExpModelView) rootView.findView("schedule");
                            paramEntity.progress_template_id = templesEntity == null ? "" : templesEntity.progress_template_id;
                            paramEntity.approver_id = approverEntity == null ? "" : approverEntity.member_id;
                            // Each receivable type becomes a request parameter named "value_" plus
                            // its progress_task_id. For example, task 12 whose calculate view
                            // shows 300.00 becomes "value_12" = "300.00".
                            HashMap<ReceivableTypeEntity, ExpCalculateView> mapRTE = expRM.getMapRTE();
                            HashMap<String, String> mapParam = new HashMap<String, String>();
                            if (mapRTE != null && !mapRTE.isEmpty()) {
                                Iterator<Map.Entry<ReceivableTypeEntity, ExpCalculateView>> iterator = mapRTE.entrySet().iterator();
                                Map.Entry<ReceivableTypeEntity, ExpCalculateView> entry;
                                while (iterator.hasNext()) {
                                    entry = iterator.next();
                                    String key = "value_" + entry.getKey().progress_task_id;
                                    String value = entry.getValue().getContent();
                                    mapParam.put(key, value);
                                }
                            }
                            //备注
                            ExpMuliInputView noteView = (ExpMuliInputView) rootView.findView("note");
                            paramEntity.note = noteView.getContent();
                            //服务条款
                            ExpMuliInputView expService = (ExpMuliInputView) rootView.findView("desc");
                            paramEntity.clause_service = expService.getContent();
                            paramEntity.contact_id = contactEntity != null ? contactEntity.contact_id : "";
                            paramEntity.member_id = headMembersEntity != null ? headMembersEntity.member_id : "";
                            paramEntity.saler_id = salesMembersEntity != null ? salesMembersEntity.member_id : "";
                            // Product ids are joined with commas and the trailing comma is
                            // removed. Ids 5 and 9 give "5,9," and then "5,9". The field is left
                            // unset when there are no products.
                            if (productList != null && !productList.isEmpty()) {
                                StringBuffer product_ids = new StringBuffer();
                                for (ProductItemEntity templatesEntity : productList) {
                                    product_ids.append(templatesEntity.id).append(",");
                                }
                                paramEntity.product_ids = product_ids.deleteCharAt(product_ids.length() - 1).toString();
                            }
                            paramEntity.attachment_ids = "";
                            //设置附件集
                            if (attachmentList != null && attachmentList.size() > 0) {
                                StringBuffer sbAttaId = new StringBuffer();
                                for (AttachmentEntity entity : attachmentList) {
                                    if (!StringUtils.strIsEmpty(entity.id)) {
                                        entity.attachment_id = entity.id;
                                        sbAttaId.append(entity.id).append(",");
                                    }
                                }
                                // When no attachment had an id, the buffer stays empty and
                                // attachment_ids keeps the empty string set above.
                                if (!StringUtils.strIsEmpty(sbAttaId.toString())) {
                                    paramEntity.attachment_ids = sbAttaId.substring(0, sbAttaId.length() - 1);
                                }
                            }
                            // Charges go out as a map keyed "0", "1", ... in list order. Before
                            // sending, each entry's fee_name and fee are overwritten with its name
                            // and value.
                            if (costsList != null && !costsList.isEmpty()) {
                                HashMap<String, AdditionalCostsEntity> map = new HashMap<String, AdditionalCostsEntity>(costsList.size());
                                AdditionalCostsEntity entity;
                                for (int i = 0; i < costsList.size(); i++) {
                                    entity = costsList.get(i);
                                    entity.fee_name = entity.name;
                                    entity.fee = entity.value;
                                    map.put(i + "", entity);
                                }
                                paramEntity.extra_charges_attributes = map;
                            }
                            // On success an edit refreshes the details screen, and any other mode
                            // asks a list to scroll to the top. Both then post the order-list and
                            // general refresh events and close this screen.
                            nextListener1 = new SubscriberOnNextListener<HttpResult<GidEntity>>() {
                                @Override
                                public void onNext(HttpResult<GidEntity> httpResult) {
                                    if (TextUtils.equals("isEdit", byType)) {
                                        EventBus.getDefault().post(new RefreshDataEvent(true, DocuDetailsActivity.class.getName()));
                                    } else {
                                        EventBus.getDefault().post(new ScrollToTopEvent(true, ScrollToTopEvent.TO_TOP));
                                    }
                                    EventBus.getDefault().post(new OrderListEvent(true));
                                    EventBus.getDefault().post(new RefreshDataEvent(true, ""));
                                    finish();
                                }
                            };
                            // Edit updates the existing order by itemId. Copy, conversions and new
                            // orders all create a new order.
                            if (TextUtils.equals("isEdit", byType))
                                OrdersServiceImp.getInstance().updateOrder(new ProgressSubscriber<>(nextListener1, AddOrderActivity_new.this), itemId, paramEntity, mapParam);
                            else
                                OrdersServiceImp.getInstance().addOrder(new ProgressSubscriber<>(nextListener1, AddOrderActivity_new.this), paramEntity, mapParam);
                        } else {
                            T.showShort(AddOrderActivity_new.this, "还有附件正在上传，请稍后保存");
                        }
                    }
                }
            }
        });
    }

    /**
     * This method only acts when orderEntity is set, and it copies each present part of the loaded
     * order into its field and state.
     */
    private void initViews() {
        //客户
        if (orderEntity != null) {
            if (orderEntity.customer != null) {
                customerEntity = orderEntity.customer;
                rootView.setSelectContent("customName", customerEntity.name, customerEntity.id);
            }
            CurrencyEntity currency = orderEntity.currency;
            if (currency != null) {
                currencyEntity = currency;
                currencyEntity.currency_id = currencyEntity.id;
                rootView.setSelectContent("coinType", currencyEntity.name_en, currencyEntity.currency_id);
                exp_display.setSingleText(currencyEntity.symbol);
            }
            OrderNumEntity order_num = orderEntity.order_num;
            if (order_num != null) {
                ExpInputView expNum = (ExpInputView) rootView.findView("orderNum");
                expNum.setContent(order_num.value);
                expNum.setCanEdit(!order_num.is_auto);
                // Same rule as the new-order path: an auto number cannot be edited.
                expNum.setMEnable(!order_num.is_auto);
            }
            if (!StringUtils.strIsEmpty(orderEntity.billing_date)) {
                ExpDateView expCTView = (ExpDateView) rootView.findView("createTime");
                expCTView.setContent(orderEntity.billing_date);
            }
            if (!StringUtils.strIsEmpty(orderEntity.delivery_date)) {
                ExpDateView expFView = (ExpDateView) rootView.findView("finishTime");
                expFView.setContent(orderEntity.delivery_date);
            }
            if (!TextUtils.isEmpty(orderEntity.payment_type)) {
                ExpInputView expView = (ExpInputView) rootView.findView("payType");
                expView.setContent(orderEntity.payment_type);
            }
            if (!TextUtils.isEmpty(orderEntity.delivery_type)) {
                ExpInputView expView = (ExpInputView) rootView.findView("deliveryType");
                expView.setContent(orderEntity.delivery_type);
            }
            if (orderEntity.products != null && !orderEntity.products.isEmpty()) {
                productList = orderEntity.products;
                productAdapter.setList(orderEntity.products);
                // The products field header shows the summed quantity, not the amount.
                expProduct.setTotal(calQuantity());
            }
            if (orderEntity.extra_charges != null && !orderEntity.extra_charges.isEmpty()) {
                costsList = orderEntity.extra_charges;
                ExpExpAView premiumView = (ExpExpAView) rootView.findView("premium");
                costsAdapter.setList(costsList);
                // premiumView is the same "premium" field held in expCosts, so the adapter is
                // attached to it again.
                premiumView.setExpAdapter(costsAdapter);
                // calCosts(false) also copies fee and fee_name into value and name where value is
                // empty. This lets charges loaded from the server be totalled and later submitted.
                premiumView.setTotal(calCosts(false));
            }
            // calAmount must run here, before setReceivableType below, because it updates the
            // totalAmount field that call reads.
            exp_display.setContent(calAmount());
            if (orderEntity.progress_template != null) {
                templesEntity = orderEntity.progress_template;
                // progress_template_id is taken from id because the submit step sends
                // progress_template_id.
                templesEntity.progress_template_id = templesEntity.id;
                ExpModelView expView = (ExpModelView) rootView.findView("schedule");
                expView.setContent(templesEntity.name, templesEntity.id);
                boolean isEdit = TextUtils.equals(byType, "isEdit");
                // In edit mode the template is shown but locked, which matches the onCallBack
                // guard for "schedule".
                expView.setCanEdit(!isEdit);
                // The approver row and the stored approver appear only when the template needs
                // approval.
                if (templesEntity.need_approve) {
                    expView.showApprover(orderEntity.progress_template.need_approve, true);
                    if (orderEntity.approver != null) {
                        approverEntity = orderEntity.approver;
                        approverEntity.member_id = approverEntity.id;
                        expView.setApproveBase("审批人", orderEntity.approver.name, "");
                    }
                }
                if (templesEntity.collections != null && !templesEntity.collections.isEmpty()) {
                    expView.setReceivableType(templesEntity.collections, true, totalAmount);
                }
            }
            if (orderEntity.contact != null) {
                contactEntity = orderEntity.contact;
                // contact_id is set from id because the selector intent and the submit step read
                // contact_id.
                contactEntity.contact_id = orderEntity.contact.id;
                rootView.setSelectContent("contact", contactEntity.name, contactEntity.contact_id);
            }
            if (orderEntity.member != null) {
                headMembersEntity = orderEntity.member;
                headMembersEntity.member_id = orderEntity.member.id;
                rootView.setSelectContent("header", headMembersEntity.name, headMembersEntity.member_id);
            }
            if (orderEntity.saler != null) {
                salesMembersEntity = orderEntity.saler;
                salesMembersEntity.member_id = orderEntity.saler.id;
                rootView.setSelectContent("seller", salesMembersEntity.name, salesMembersEntity.member_id);
            }
            if (!StringUtils.strIsEmpty(orderEntity.note)) {
                ExpMuliInputView noteView = (ExpMuliInputView) rootView.findView("note");
                noteView.setContent(orderEntity.note);
            }
            if (!TextUtils.isEmpty(orderEntity.clause_service)) {
                ExpMuliInputView expView = (ExpMuliInputView) rootView.findView("desc");
                expView.setContent(orderEntity.clause_service);
            }
            // The attachment field is set as the image target before each loaded attachment is
            // shown through the inherited showImage.
            if (orderEntity.attachments != null && orderEntity.attachments.size() > 0) {
                ExpAttamentView expAtta = (ExpAttamentView) rootView.findView("attachment");
                imagesLayout = expAtta.getLl_images();
                addImageView = expAtta.getImageView();
                for (AttachmentEntity attachmentEntity : orderEntity.attachments)
                    showImage(attachmentEntity);
            }
        }
    }

    @Subscribe
    public void onEvent(CustomerEntity entity) {
        // Changing the customer clears the contact, since contacts belong to a customer.
        if (entity != null) {
            customerEntity = entity;
            rootView.setSelectContent("customName", entity.name, entity.id);
            contactEntity = null;
            rootView.setSelectContent("contact", "", "");
        }
    }

    @Subscribe
    public void onEvent(CurrencyEntity entity) {
        // currency_id is filled from id for the submit step, and the total's currency symbol is
        // updated to match.
        currencyEntity = entity;
        currencyEntity.currency_id = currencyEntity.id;
        rootView.setSelectContent("coinType", entity.name_en, entity.id);
        exp_display.setSingleText(currencyEntity.symbol);
    }

    @Subscribe
    public void onEvent(ContactEntity bean) {
        if (bean != null) {
            contactEntity = bean;
            String displayName;
            // The shown name adds the delivery address in brackets when one exists, for example
            // "Li(Harbour Rd)", and is otherwise just the name.
            if (!StringUtils.strIsEmpty(bean.delivery_address))
                displayName = bean.name + "(" + bean.delivery_address + ")";
            else
                displayName = bean.name;
            rootView.setSelectContent("contact", displayName, bean.contact_id);
        }
    }

    @Subscribe
    public void onEvent(GainMembersEvent event) {
        if (event != null) {
            // Type "0" sets the header, "1" the seller and "2" the approver. The approver is shown
            // inside the schedule field instead of as a field of its own.
            if (event.getType().equals("0")) {
                headMembersEntity = event.getBean();
                rootView.setSelectContent("header", headMembersEntity.name, headMembersEntity.member_id);
            } else if (event.getType().equals("1")) {
                salesMembersEntity = event.getBean();
                rootView.setSelectContent("seller", salesMembersEntity.name, salesMembersEntity.member_id);
            } else if (event.getType().equals("2")) {
                approverEntity = event.getBean();
                rootView.setModelApprover("schedule", approverEntity.name, approverEntity.member_id);
            }
        }
    }

    @Subscribe
    public void onEvent(ProgressTemplatesEntity entity) {
        Logger.e("csh", "==>" + new Gson().toJson(entity));
        if (entity != null) {
            templesEntity = entity;
            ExpModelView expModelView = (ExpModelView) rootView.findView("schedule");
            // The template's collections are shown through setModelContent; the receivable rows
            // are then set from entity.value below.
            rootView.setModelContent("schedule", entity, true);
            // When the template carries an approver, that approver becomes the default and its
            // member_id is filled from id.
            if (TextUtils.equals(entity.has_approve, "1")) {
                entity.approver.member_id = entity.approver.id;
                approverEntity = entity.approver;
            }
            // The receivable types use the current totalAmount, which is the order amount last
            // computed by calAmount.
            expModelView.setReceivableType(entity.value, true, totalAmount);
        }
    }

    @Subscribe
    public void onEvent(ProductItemEntity entity) {
        Logger.e("csh", "===>" + new Gson().toJson(entity));
        if (entity != null) {
            if (productList == null) {
                productList = new ArrayList<ProductItemEntity>();
            }
            // Removing any entry with the same id and then appending means an edited product
            // replaces its old entry and moves to the end of the list.
            if (productList.size() > 0) {
                for (ProductItemEntity item : productList) {
                    if (TextUtils.equals(item.id, entity.id)) {
                        productList.remove(item);
                        break;
                    }
                }
            }
            productList.add(entity);
            // The adapter is cleared and refilled from the whole list, and then the quantity and
            // amount totals are recomputed.
            productAdapter.clear();
            productAdapter.setList(productList, true);
            expProduct.setTotal(calQuantity());
            exp_display.setContent(calAmount());
        }
    }

    @Subscribe
    public void onEvent(DeleteProductEvent event) {
        if (event != null) {
            if (!StringUtils.strIsEmpty(event.getProductId())) {
                // Removal matches on product id; the list and totals are rebuilt whether or not a
                // match was found.
                if (productList.size() > 0) {
                    for (ProductItemEntity item : productList) {
                        if (TextUtils.equals(item.id, event.getProductId())) {
                            productList.remove(item);
                            break;
                        }
                    }
                }
                productAdapter.clear();
                productAdapter.setList(productList, true);
                expProduct.setTotal(calQuantity());
                exp_display.setContent(calAmount());
            }
        }
    }

    @Subscribe
    public void onEvent(AdditionalCostsEntity entity) {
        if (entity != null) {
            if (costsList == null) {
                costsList = new ArrayList<AdditionalCostsEntity>();
            }
            // Matching on extra_charge_id means an edited charge replaces its old entry and moves
            // to the end.
            if (costsList.size() > 0) {
                for (AdditionalCostsEntity item : costsList) {
                    if (TextUtils.equals(item.extra_charge_id, entity.extra_charge_id)) {
                        costsList.remove(item);
                        break;
                    }
                }
            }
            costsList.add(entity);
            costsAdapter.clear();
            costsAdapter.setList(costsList, true);
            // calCosts(true) skips the fee backfill, because charges coming from the costs screen
            // already carry value and name.
            expCosts.setTotal(calCosts(true));
            exp_display.setContent(calAmount());
        }
    }

    @Subscribe
    public void onEvent(DeleteAdditionalCostsEvent entity) {
        if (entity != null) {
            if (entity.getCostsBean() != null) {
                if (costsList.size() > 0) {
                    for (AdditionalCostsEntity item : costsList) {
                        if (TextUtils.equals(item.extra_charge_id, entity.getCostsBean().extra_charge_id)) {
                            costsList.remove(item);
                            break;
                        }
                    }
                }
                costsAdapter.clear();
                costsAdapter.setList(costsList, true);
                expCosts.setTotal(calCosts(true));
                exp_display.setContent(calAmount());
            }
        }
    }

    //计算订单金额
    private String calAmount() {
        // This local shadows the field; the field is only updated at the end, once both sums are
        // done.
        double totalAmount = 0.0D;
        if (costsList != null && costsList.size() > 0) {
            AdditionalCostsEntity bean;
            for (int i = 0; i < costsList.size(); i++) {
                bean = costsList.get(i);
                // A value containing a minus sign is subtracted after its first character is
                // dropped. For example, "-20" takes 20 off, while "35" adds 35.
                if (bean.value.contains("-")) {
                    totalAmount -= Double.valueOf(bean.value.substring(1, bean.value.length()));
                } else {
                    totalAmount += Double.valueOf(bean.value);
                }
            }
        }
        if (productList != null && productList.size() > 0) {
            for (ProductItemEntity templatesBean : productList) {
                // Each product adds its own total_amount; quantities and unit prices are not used
                // here.
                totalAmount += templatesBean.total_amount;
            }
        }
        this.totalAmount = totalAmount;
        ExpModelView expModelView = (ExpModelView) rootView.findView("schedule");
        // The schedule view gets the new total so its receivable amounts follow the order amount.
        expModelView.setTotalAmount(this.totalAmount);
        return formatAmount(totalAmount);
    }

    //计算订总数量
    private String calQuantity() {
        // Sums product quantities, so 2 and 3.5 give 5.5, formatted the same way as amounts.
        double totalAmount = 0.0D;
        if (productList != null && productList.size() > 0) {
            for (ProductItemEntity templatesBean : productList) {
                totalAmount += templatesBean.quantity;
            }
        }
        return formatAmount(totalAmount);
    }

    private String calCosts(boolean isSelect) {
        double totalAmount = 0.0D;
        if (costsList != null && costsList.size() > 0) {
            AdditionalCostsEntity bean;
            for (int i = 0; i < costsList.size(); i++) {
                bean = costsList.get(i);
                // The backfill runs only when isSelect is false and value is empty, and it copies
                // fee_name into name as well.
                if (!isSelect && TextUtils.isEmpty(bean.value)) {
                    bean.value = bean.fee;
                    bean.name = bean.fee_name;
                }
                if (bean.value.contains("-")) {
                    totalAmount -= Double.valueOf(bean.value.substring(1, bean.value.length()));
                } else {
                    totalAmount += Double.valueOf(bean.value);
                }
            }
        }
        return formatAmount(totalAmount);
    }

    //返回格式化字符串
    private String formatAmount(double totalAmount) {
        // Every total shown on this screen goes through this one format from CommonUtils.
        DecimalFormat decimalFormat = CommonUtils.getFormat();
        return decimalFormat.format(totalAmount);
    }

    //弹出框选择添加产品的方式
    private void showModelDialog(ArrayList<ViewBean.OptBean> opList) {
        // A null or empty option list opens no dialog.
        if (opList != null && !opList.isEmpty()) {
            ActionSheetDialog modelDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
            for (ViewBean.OptBean opt : opList) {
                modelDialog.addSheetItem(opt.getLableText(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // Every sheet item gets the same listener. which 1 opens the product form
                        // for a new product, which 2 opens the product selector, and any other
                        // value does nothing.
                        if (which == 1) {
                            Intent intent = new Intent(AddOrderActivity_new.this, AddProductActivity.class);
                            intent.putExtra("opreate_type", "Order");
                            intent.putExtra("canedit", true);
                            startActivity(intent);
                        } else if (which == 2) {
                            Intent intent = new Intent(AddOrderActivity_new.this, SelectProductActivity.class);
                            intent.putExtra("opreate_type", "Order");
                            startActivity(intent);
                        }
                    }
                });
            }
            modelDialog.show();
        }
    }
}
