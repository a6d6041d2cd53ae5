/*
 * Screen for creating or editing a sample order (打样单). The form is built from a JSON asset and
 * driven through ExpScrollView field names. The come_from extra picks the starting data: a blank
 * form filled with server defaults, or a loaded order from edit, copy or conversion, applied by
 * initViews. Other screens return their selections as EventBus events, and the onEvent handlers
 * store them in entity fields and refresh the derived product, cost and amount totals. The top-bar
 * save button checks that the form is complete, gathers every field into an OrderParamEntity, and
 * then posts refresh events and finishes once the server replies.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.Bind;

import com.google.gson.Gson;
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
import com.albevo.documentary.entity.OrderParamEntity;
import com.albevo.documentary.entity.ProductItemEntity;
import com.albevo.documentary.entity.ProgressTemplatesEntity;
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
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 新建/编辑打样单
 */
public class AddSampleActivity_new extends BaseAttachmentActivity implements OnExpCallbacklistener {
    /**
     * Intent extra key for the mode string. init compares it with "isEdit", "isCopy", "to_price"
     * and "to_sample"; any other value, or none, opens a new order.
     */
    public static final String COME_FROM = "come_from";
    /**
     * Intent extra key for the id of the record to edit, copy or convert. It is passed to the
     * service calls in init and to updateSample.
     */
    public static final String ITEM_ID = "item_id";
    /**
     * Mode read from the COME_FROM extra. Besides choosing the load path, "isEdit" makes saving
     * use updateSample, locks the progress template field and changes which refresh event is
     * posted.
     */
    private String come_form;
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.exp_scrollView)
    ExpScrollView rootView;
    @Bind(R.id.exp_display)
    ExpDisplayView exp_display;
    private ExpExpAView expProduct;
    private ExpExpAView expCosts;
    /**
     * Id of the source record from the ITEM_ID extra. It stays null for a new order.
     */
    private String itemId;
    private CustomerEntity customerEntity;
    private ContactEntity contactEntity;
    /**
     * Starts out non-empty-safe (an empty list), so the product code can call size() and add()
     * before any order is loaded.
     */
    private List<ProductItemEntity> productList = new ArrayList<>();
    private DocuProductAdapter productAdapter;
    private DocuCostsAdapter costsAdapter;
    /**
     * Stays null until a loaded order has extra charges or the first cost event arrives, which is
     * why calAmount, calCosts and the save path check it for null.
     */
    private List<AdditionalCostsEntity> costsList;
    /**
     * Last total from calAmount: costs plus the products' total_amount.
     */
    private double totalAmount = 0;
    private GainMembersEntity headMembersEntity; // 关联负责人实体
    private GainMembersEntity salesMembersEntity; // 关联销售人实体
    private GainMembersEntity approverEntity; // 关联审批人实体
    private CurrencyEntity currencyEntity; // 货币类型实体
    private ProgressTemplatesEntity templesEntity; // 进度模板实体
    /**
     * Loaded order from nextListener2. When set, initViews reads from it and the save path takes
     * its tracking id.
     */
    private DocuDetailsInfo orderEntity; // 打样单详情实体

    /**
     * Created fresh on each save. It runs after addSample or updateSample succeeds.
     */
    private SubscriberOnNextListener<HttpResult<GidEntity>> nextListener1; // 创建/编辑操作回调监听器
    /**
     * Shared by the edit, copy and both conversion calls. It takes the sample from the response
     * and fills the form through initViews.
     */
    private SubscriberOnNextListener<DocuDetails_p> nextListener2; // 编辑回调监听器

    /**
     * Vertical scroll offset saved in onPause and restored in onResume. It is 0 before the first
     * pause, so the first resume scrolls to the top.
     */
    private int scrollPosition;

    @Override
    protected void onResume() {
        super.onResume();
        // The restore runs 500 ms after resume rather than at once. By then the child activities
        // that send back events have closed and this form is showing again.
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
        // Saved here so that returning from any picker activity brings the form back to the same
        // spot.
        scrollPosition = rootView.getScrollY();
    }

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_price_new);
        // Registration is required for the @Subscribe handlers below to receive picker results.
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化
     */
    @SuppressWarnings("unchecked")
    @Override
    public void init() {
        come_form = getIntent().getStringExtra(COME_FROM);
        itemId = getIntent().getStringExtra(ITEM_ID);
        // 控件的初始化
        String result = AssetsUtils.readJson("add_samples.json", this);
        // Each ViewBean in the asset becomes one form row. Rows are later found by field name,
        // such as "finishTime", "prodcut", "premium", "schedule" and "note", so those names must
        // match the asset.
        ArrayList<ViewBean> list = JsonUtils.json2List(result);
        rootView.setCustomView(this, list);
        rootView.setOnExpCallbacklistener(this);
        // The date row starts empty rather than with whatever setCustomView put there.
        ExpDateView date = (ExpDateView) rootView.findView("finishTime");
        date.setContent("");
        exp_display.setLable("打样金额：");
        exp_display.setContentColor(R.color.main_tone);
        exp_display.setContent("0.00");

        // 产品
        expProduct = (ExpExpAView) rootView.findView("prodcut");
        // The product and cost rows each show their list through an adapter. Tapping an item opens
        // its editor, which posts the changed entity back through EventBus.
        productAdapter = new DocuProductAdapter(this);
        expProduct.setExpAdapter(productAdapter);
        productAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<ProductItemEntity>() {
            @Override
            public void onItemClick(ProductItemEntity itemInfo, int position) {
                // 编辑产品信息
                Intent intent = new Intent(AddSampleActivity_new.this, AddProductActivity.class);
                // Only the product id is passed. The editor is told the order type is a sample and
                // that editing is allowed.
                intent.putExtra("prodoct_id", itemInfo.id);
                intent.putExtra("opreate_type", "Sample");
                intent.putExtra("canedit", true);
                startActivity(intent);
            }
        });

        // 额外费用
        expCosts = (ExpExpAView) rootView.findView("premium");
        costsAdapter = new DocuCostsAdapter(this);
        expCosts.setExpAdapter(costsAdapter);
        costsAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<AdditionalCostsEntity>() {
            @Override
            public void onItemClick(AdditionalCostsEntity itemInfo, int position) {
                Intent intent = new Intent(AddSampleActivity_new.this, AddAdditionalCostsActivity.class);
                // The whole cost entity is passed in the intent. The edited copy comes back as an
                // AdditionalCostsEntity event, and onEvent matches it to the list by
                // extra_charge_id.
                intent.putExtra("AdditionalCostsEntity", itemInfo);
                startActivity(intent);
            }
        });

        // Shared by all four load-from-server modes. The form is filled only after the response
        // arrives, so until then the fields keep their empty state.
        nextListener2 = new SubscriberOnNextListener<DocuDetails_p>() {
            @Override
            public void onNext(DocuDetails_p entity) {
                // Only the sample part of the response is used.
                orderEntity = entity.sample;
                initViews();
            }
        };
        // The title defaults to "new". Only edit and copy change it, so both conversion modes keep
        // the "new" title.
        topBarView.setCenterTextView("新建打样单");
        // Edit, copy and both conversions all load an existing record into nextListener2. Note
        // that the "to_price" branch calls the price service's toByType, while "to_sample" calls
        // the samples service, and both pass "to_sample".
        if (TextUtils.equals(come_form, "isEdit")) {
            topBarView.setCenterTextView("编辑打样单");
            SamplesServiceImp.getInstance().editSample(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId);
        } else if (TextUtils.equals(come_form, "isCopy")) {
            // 复制按钮
            topBarView.setCenterTextView("复制打样");
            SamplesServiceImp.getInstance().sampleCopy(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId);
        } else if (TextUtils.equals(come_form, "to_price")) {
            // 转自价格单
            PricesServiceImp.getInstance().toByType(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId, "to_sample");
        } else if (TextUtils.equals(come_form, "to_sample")) {
            // 转自打样单
            SamplesServiceImp.getInstance().toByType(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId, "to_sample");
        } else {
            // New-order mode: the server's defaults supply the currency and the current member.
            // The same member object is assigned as both the responsible person and the
            // salesperson.
            SamplesServiceImp.getInstance().getInitInfo(new ProgressSubscriber<DocuInitEntity>(new SubscriberOnNextListener<DocuInitEntity>() {
                @Override
                public void onNext(DocuInitEntity entity) {
                    if (entity.currency != null) {
                        currencyEntity = entity.currency;
                        // The save path reads currency_id, not id, so the id is copied across
                        // here. The member and template ids are copied the same way elsewhere.
                        currencyEntity.currency_id = currencyEntity.id;
                        rootView.setSelectContent("coinType", currencyEntity.name_en, currencyEntity.currency_id);
                        exp_display.setSingleText(currencyEntity.symbol);
                    }
                    if (entity.current_member != null) {
                        headMembersEntity = entity.current_member;
                        headMembersEntity.member_id = entity.current_member.id;
                        rootView.setSelectContent("header", headMembersEntity.name, headMembersEntity.member_id);
                    }
                    // This second check repeats the one above because the current member is reused
                    // as the seller. headMembersEntity and salesMembersEntity then point to the
                    // same object.
                    if (entity.current_member != null) {
                        salesMembersEntity = entity.current_member;
                        salesMembersEntity.member_id = entity.current_member.id;
                        rootView.setSelectContent("seller", salesMembersEntity.name, salesMembersEntity.member_id);
                    }
                }
            }, this));
        }

        // The top-bar back arrow and the hardware back key both ask before discarding. Confirming
        // finishes the activity without saving.
        topBarView.setLeftCallback(new TopBarView.TopBarLeftCallback() {
            @Override
            public void setLeftOnClickListener() {
                DialogUtils.showDialog(AddSampleActivity_new.this, "确认放弃保存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "取消");
            }
        });
        // Wired last, after the form rows exist, because the save handler looks them up by field
        // name.
        setListener();
    }

    @Override
    public void onCallBack(ViewBean bean, String api, boolean isRequire) {
        // Dispatches row taps by the row's field name. Most branches open a picker activity whose
        // result comes back as an event handled below. Names with no branch do nothing.
        if (TextUtils.equals(bean.getFieldName(), "customName")) {
            Intent intent = new Intent(this, SelectCustomerActivity.class);
            intent.putExtra("select", true);
            if (customerEntity != null) {
                intent.putExtra("c_id", customerEntity.id);
            }
            startActivity(intent);

        } else if (TextUtils.equals(bean.getFieldName(), "coinType")) {
            Intent intent = new Intent(this, SelectCurrencyActivity.class);
            intent.putExtra("currencyEntity", currencyEntity);
            startActivity(intent);

        } else if (TextUtils.equals(bean.getFieldName(), "prodcut")) {
            // The product row offers choices from the row's own option list rather than opening a
            // screen directly.
            showModelDialog(bean.getOptList());

        } else if (TextUtils.equals(bean.getFieldName(), "premium")) {
            Intent intent;
            intent = new Intent(this, AddAdditionalCostsActivity.class);
            startActivity(intent);

        } else if (TextUtils.equals(bean.getFieldName(), "contact")) {
            // Contacts belong to a customer, so the picker is only opened once a customer is
            // chosen; otherwise a toast asks for one first.
            if (customerEntity != null) {
                Intent intent = new Intent(this, SelectContactActivity.class);
                intent.putExtra("customerId", customerEntity.id);
                intent.putExtra("contactEntity", contactEntity);
                startActivity(intent);
            } else {
                T.showShort(this, "请先选择客户");
            }
        } else if (TextUtils.equals(bean.getFieldName(), "attachment")) {
            // Points the inherited imagesLayout and addImageView at this attachment row before the
            // source sheet opens, so images picked from it are added to this row.
            ExpAttamentView attamentView = (ExpAttamentView) rootView.findView(bean.getFieldName());
            imagesLayout = attamentView.getLl_images();
            addImageView = attamentView.getImageView();
            showActionSheetDialog();
        } else if (TextUtils.equals(bean.getFieldName(), "approver")) {
            Intent intent = new Intent(this, SelectApproverActivity.class);
            if (approverEntity != null && approverEntity.member_id != null) {
                intent.putExtra("assignee_id", approverEntity.member_id);
            }
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "header")) {
            Intent intent = new Intent(this, SelectAssignActivity.class);
            if (headMembersEntity != null && headMembersEntity.member_id != null) {
                intent.putExtra("assignee_id", headMembersEntity.member_id);
            }
            // Type "0" for the responsible person and "1" for the seller. These are the type
            // values that onEvent(GainMembersEvent) uses to choose which field to set.
            intent.putExtra("type", "0");
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "seller")) {
            Intent intent = new Intent(this, SelectAssignActivity.class);
            if (salesMembersEntity != null && salesMembersEntity.member_id != null) {
                intent.putExtra("assignee_id", salesMembersEntity.member_id);
            }
            intent.putExtra("type", "1");
            startActivity(intent);
        } else if (TextUtils.equals(bean.getFieldName(), "schedule")) {
            // When editing, the progress template cannot be changed, so taps on it are ignored.
            // This matches setCanEdit(false) in initViews.
            if (!TextUtils.equals(come_form, "isEdit")) {
                Intent intent = new Intent(this, SelectProgressTemplateActivity.class);
                intent.putExtra("isSample", true);
                if (templesEntity != null) {
                    intent.putExtra("ProgressTemplatesEntity", templesEntity);
                }
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result -1 is RESULT_OK. Request 0x001 returns a list of picked photo paths, and each
        // path becomes an attachment passed to dealSelectedImage.
        if (resultCode == -1 && requestCode == 0x001) {
            if (data != null) {
                List<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                AttachmentEntity entity;
                for (String temp : selectedPhotos) {
                    entity = new AttachmentEntity(temp, 1);
                    dealSelectedImage(entity);
                }
            }
        } else if (requestCode == 0x002 && takePhotoTime != 0) {
            // Camera captures are found by rebuilding their path from the inherited takePhotoTime.
            // A time of 0 skips this branch.
            String imagePath = AppConfig.CAMERA_PIC_PATH + takePhotoTime + ".jpg";
            File mFile = new File(imagePath);
            // File.length() returns 0 for a missing or empty file, so a cancelled capture adds no
            // attachment.
            if (mFile.length() != 0) {
                AttachmentEntity entity = new AttachmentEntity(imagePath, 1);
                dealSelectedImage(entity);
            }
        }
        // The superclass still gets every result, including the ones already handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 物理返回键监听，用于提示用户是否保存
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and shows the discard prompt instead of closing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showDialog(this, "确认放弃保存？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "取消");
            return true;
        }
        // Other keys return false without calling super, so this method does not handle them.
        return false;
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        // Save gate, in order: the form must pass checkEmpty, a progress template must be chosen,
        // an approver must be set when the template needs one, and no upload may be pending. Each
        // failure shows a toast and sends nothing.
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // 进度模板检查
                if (rootView.checkEmpty()) {
                    // Because && binds tighter than ||, the test below passes in two cases. Either
                    // the template has has_approve other than "1" and need_approve false, or an
                    // approver with a non-empty member_id exists. Otherwise the final else asks
                    // for an approver.
                    if (templesEntity == null) {
                        T.showShort(AddSampleActivity_new.this, "请选择进度模板");
                    } else if (!TextUtils.equals(templesEntity.has_approve, "1") && !templesEntity.need_approve
                            || approverEntity != null && !StringUtils.strIsEmpty(approverEntity.member_id)) {
                        // inDealCount, inherited from the base activity, counts attachments still
                        // being processed. While it is nonzero, saving is refused.
                        if (inDealCount != 0) {
                            T.showShort(AddSampleActivity_new.this, "还有附件正在上传，请稍后保存");
                        } else {
                            OrderParamEntity paramEntity = new OrderParamEntity();
                            // Only a loaded order that carries a tracking id passes one on. New
                            // orders leave tracking_id unset.
                            if (orderEntity != null && orderEntity.tracking != null && !StringUtils.strIsEmpty(orderEntity.tracking.id)) {
                                paramEntity.tracking_id = orderEntity.tracking.id;
                            }
                            paramEntity.customer_id = customerEntity.id;
                            ExpDateView finishTime = (ExpDateView) rootView.findView("finishTime");
                            paramEntity.delivery_date = finishTime.getContent();
                            ExpInputView payView = (ExpInputView) rootView.findView("payType");
                            paramEntity.payment_type = payView.getContent();
                            ExpMuliInputView noteView = (ExpMuliInputView) rootView.findView("note");
                            paramEntity.note = noteView.getContent();
                            // At this point templesEntity is known to be non-null, so the
                            // empty-string fallback never applies.
                            paramEntity.progress_template_id = templesEntity == null ? "" : templesEntity.progress_template_id;
                            paramEntity.approver_id = approverEntity == null ? "" : approverEntity.member_id;
                            paramEntity.currency_id = currencyEntity == null ? "" : currencyEntity.currency_id;
                            if (productList != null && !productList.isEmpty()) {
                                StringBuffer product_ids = new StringBuffer();
                                for (ProductItemEntity templatesEntity : productList) {
                                    product_ids.append(templatesEntity.id).append(",");
                                }
                                // Ids are joined with trailing commas and the last comma removed.
                                // For example, ids "a" and "b" become "a,b," and then "a,b". With
                                // no products, product_ids stays unset.
                                paramEntity.product_ids = product_ids.deleteCharAt(product_ids.length() - 1).toString();
                            }
                            if (costsList != null && !costsList.isEmpty()) {
                                // Costs are sent as a map keyed "0", "1", and so on, by list
                                // position. Each entity is reused as its own request value.
                                HashMap<String, AdditionalCostsEntity> map = new HashMap<>(costsList.size());
                                for (int i = 0; i < costsList.size(); i++) {
                                    AdditionalCostsEntity entity = costsList.get(i);
                                    // Copies the display fields into fee_name and fee, the reverse
                                    // of the copy calCosts(false) makes when a loaded order is
                                    // read.
                                    entity.fee_name = entity.name;
                                    entity.fee = entity.value;
                                    map.put("" + i, entity);
                                }
                                paramEntity.extra_charges_attributes = map;
                            }
                            // Defaults to an empty string so the field is always set, even with no
                            // attachments.
                            paramEntity.attachment_ids = "";
                            if (attachmentList != null && attachmentList.size() > 0) {
                                StringBuffer sbAttaId = new StringBuffer();
                                for (AttachmentEntity entity : attachmentList) {
                                    // Only attachments that already have an id are included, and
                                    // each also gets attachment_id set.
                                    if (!StringUtils.strIsEmpty(entity.id)) {
                                        entity.attachment_id = entity.id;
                                        sbAttaId.append(entity.id).append(",");
                                    }
                                }
                                // If no attachment had an id, the buffer is empty and
                                // attachment_ids stays "". Otherwise the trailing comma is cut, so
                                // "x," becomes "x".
                                if (!StringUtils.strIsEmpty(sbAttaId.toString())) {
                                    paramEntity.attachment_ids = sbAttaId.substring(0, sbAttaId.length() - 1);
                                }
                            }
                            // Optional pickers that were never set are sent as empty strings.
                            paramEntity.contact_id = contactEntity != null ? contactEntity.contact_id : "";
                            paramEntity.member_id = headMembersEntity != null ? headMembersEntity.member_id : "";
                            paramEntity.saler_id = salesMembersEntity != null ? salesMembersEntity.member_id : "";
                            nextListener1 = new SubscriberOnNextListener<HttpResult<GidEntity>>() {
                                @Override
                                public void onNext(HttpResult<GidEntity> httpResult) {
                                    // On success an edit refreshes the details screen, while a new
                                    // order scrolls its list to the top. The order list and
                                    // TaskPriceResultActivity are refreshed in both cases, then
                                    // this screen closes.
                                    if (TextUtils.equals(come_form, "isEdit")) {
                                        EventBus.getDefault().post(new RefreshDataEvent(true, DocuDetailsActivity.class.getSimpleName()));
                                    } else {
                                        EventBus.getDefault().post(new ScrollToTopEvent(true, ScrollToTopEvent.TO_TOP));
                                    }
                                    EventBus.getDefault().post(new OrderListEvent(true));
                                    EventBus.getDefault().post(new RefreshDataEvent(true, TaskPriceResultActivity.class.getSimpleName()));
                                    AddSampleActivity_new.this.finish();
                                }
                            };
                            // Edit updates the record by itemId. Copy, conversions and new orders
                            // all create a new record.
                            if (TextUtils.equals(come_form, "isEdit")) {
                                SamplesServiceImp.getInstance().updateSample(new ProgressSubscriber<HttpResult<GidEntity>>(nextListener1, AddSampleActivity_new.this), itemId, paramEntity);
                            } else {
                                SamplesServiceImp.getInstance().addSample(new ProgressSubscriber<HttpResult<GidEntity>>(nextListener1, AddSampleActivity_new.this), paramEntity);
                            }
                        }
                    } else {
                        T.showShort(AddSampleActivity_new.this, "请选择审批人");
                    }
                }
            }
        });
    }

    /**
     * 初始化控件数据
     */
    private void initViews() {
        // Fills each row only when the loaded order has that value. Rows it skips keep the values
        // set up in init.
        if (orderEntity != null) {
            if (orderEntity.customer != null) {
                customerEntity = orderEntity.customer;
                rootView.setSelectContent("customName", customerEntity.name, customerEntity.id);
            }
            if (orderEntity.currency != null) {
                currencyEntity = orderEntity.currency;
                // The id is copied into currency_id so the save path, which reads currency_id,
                // sends it.
                currencyEntity.currency_id = currencyEntity.id;
                rootView.setSelectContent("coinType", currencyEntity.name_en, currencyEntity.currency_id);
                exp_display.setSingleText(currencyEntity.symbol);
            }
            if (!StringUtils.strIsEmpty(orderEntity.delivery_date)) {
                ExpDateView expFView = (ExpDateView) rootView.findView("finishTime");
                expFView.setContent(orderEntity.delivery_date);
            }
            if (!TextUtils.isEmpty(orderEntity.payment_type)) {
                ExpInputView expView = (ExpInputView) rootView.findView("payType");
                expView.setContent(orderEntity.payment_type);
            }
            if (orderEntity.products != null && !orderEntity.products.isEmpty()) {
                // Products are added to the existing list, not put in place of it. The list starts
                // empty and this runs once per load.
                productList.addAll(orderEntity.products);
                productAdapter.setList(productList);
                expProduct.setTotal(calQuantity());
            }
            if (orderEntity.extra_charges != null && !orderEntity.extra_charges.isEmpty()) {
                // The loaded list is used directly. calCosts(false) then fills each entry's empty
                // value and name from fee and fee_name before adding it up.
                costsList = orderEntity.extra_charges;
                ExpExpAView premiumView = (ExpExpAView)
                        rootView.findView("premium");
                costsAdapter.setList(costsList);
                // The adapter is set on the "premium" row looked up again here, which is the same
                // row init stored in expCosts.
                premiumView.setExpAdapter(costsAdapter);
                premiumView.setTotal(calCosts(false));
            }
            // Worked out after products and costs are both in place, so the total covers both.
            exp_display.setContent(calAmount());
            if (orderEntity.progress_template != null) {
                templesEntity = orderEntity.progress_template;
                // The save path reads progress_template_id, so the id is copied into it.
                templesEntity.progress_template_id = templesEntity.id;
                ExpModelView expView = (ExpModelView) rootView.findView("schedule");
                expView.setContent(templesEntity.name, templesEntity.id);
                // The template stays editable except in edit mode, where isEdit here ends up false
                // despite its name.
                boolean isEdit = TextUtils.equals(come_form, "isEdit") ? false : true;
                expView.setCanEdit(isEdit);
                // The approver row is shown only for templates that need approval. The loaded
                // approver fills it and sets approverEntity so the save gate passes.
                if (templesEntity.need_approve) {
                    expView.showApprover(templesEntity.need_approve, true);
                    if (orderEntity.approver != null) {
                        approverEntity = orderEntity.approver;
                        approverEntity.member_id = approverEntity.id;
                        expView.setApproveBase("审批人", orderEntity.approver.name, "");
                    }
                }
            }
            if (orderEntity.contact != null) {
                contactEntity = orderEntity.contact;
                // Copies the id into contact_id, which the save path reads. The row shows only the
                // name, unlike onEvent(ContactEntity), which adds the address.
                contactEntity.contact_id = orderEntity.contact.id;
                rootView.setSelectContent("contact", contactEntity.name, contactEntity.contact_id);
            }

            if (orderEntity.member != null) {
                headMembersEntity = orderEntity.member;
                headMembersEntity.member_id = headMembersEntity.id;
                rootView.setSelectContent("header", headMembersEntity.name, headMembersEntity.member_id);
            }
            if (orderEntity.saler != null) {
                salesMembersEntity = orderEntity.saler;
                salesMembersEntity.member_id = orderEntity.saler.id;
                rootView.setSelectContent("seller", salesMembersEntity.name, salesMembersEntity.member_id);
            }
            if (!StringUtils.strIsEmpty(orderEntity.note)) {
                ExpMuliInputView expNoteView = (ExpMuliInputView) rootView.findView("note");
                expNoteView.setContent(orderEntity.note);
            }
            if (orderEntity.attachments != null && orderEntity.attachments.size() > 0) {
                ExpAttamentView expAtta = (ExpAttamentView)
                        rootView.findView("attachment");
                // Sets the inherited image targets to this row before showImage adds each
                // attachment already on the order.
                imagesLayout = expAtta.getLl_images();
                addImageView = expAtta.getImageView();
                for (AttachmentEntity attachmentEntity : orderEntity.attachments) {
                    showImage(attachmentEntity);
                }
            }
        }
    }

    /**
     * 客户选择回调
     */
    @Subscribe
    public void onEvent(CustomerEntity entity) {
        // Changing the customer clears the contact, because contacts are chosen per customer and
        // the old one may not belong to the new customer.
        if (entity != null) {
            customerEntity = entity;
            rootView.setSelectContent("customName", entity.name, entity.id);
            // 与客户选择相关的联动操作
            contactEntity = null;
            // The row is cleared with empty name and id, and contactEntity is cleared as well, so
            // the save path sends "".
            rootView.setSelectContent("contact", "", "");
        }
    }

    /**
     * 货币选择回调
     */
    @Subscribe
    public void onEvent(CurrencyEntity entity) {
        // Unlike the other handlers, this one has no null check on the entity.
        currencyEntity = entity;
        // Shows entity.id, and the save path sends currencyEntity.currency_id, so id is copied
        // into that field first, as in init and initViews.
        currencyEntity.currency_id = currencyEntity.id;
        rootView.setSelectContent("coinType", entity.name_en, entity.id);
        exp_display.setSingleText(currencyEntity.symbol);
    }

    /**
     * 联系人选择回调
     */
    @Subscribe
    public void onEvent(ContactEntity bean) {
        if (bean != null) {
            contactEntity = bean;
            String displayName;
            // With an address the row shows "name(address)"; for example, name "A" and address "B"
            // show as "A(B)". Otherwise it shows the name alone.
            if (!StringUtils.strIsEmpty(bean.delivery_address)) {
                displayName = bean.name + "(" + bean.delivery_address + ")";
            } else {
                displayName = bean.name;
            }
            rootView.setSelectContent("contact", displayName, bean.contact_id);
        }
    }

    /**
     * 负责人、销售人、审批人 选择回调
     */
    @Subscribe
    public void onEvent(GainMembersEvent event) {
        if (event != null) {
            // Type "0" sets the responsible person, "1" the seller and "2" the approver. The
            // approver is shown inside the schedule row rather than as its own row.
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

    /**
     * 模板选择回调
     */
    @Subscribe
    public void onEvent(ProgressTemplatesEntity entity) {
        // Logs the whole received template as JSON.
        Logger.e("csh", "==>" + new Gson().toJson(entity));
        if (entity != null) {
            templesEntity = entity;
            rootView.setModelContent("schedule", entity, true);
            // When the template has a fixed approver ("1"), it becomes approverEntity with
            // member_id copied from id. That lets the save gate pass without picking one by hand.
            if (TextUtils.equals(entity.has_approve, "1")) {
                entity.approver.member_id = entity.approver.id;
                approverEntity = entity.approver;
            }
        }
    }

    /**
     * 产品选择回调
     */
    @Subscribe
    public void onEvent(ProductItemEntity entity) {
        if (entity != null) {
            // 已经添加的移除，添加新的
            if (productList.size() > 0) {
                // Removes any product with the same id and then appends the new one, so an edited
                // product replaces the old entry and moves to the end. The loop stops right after
                // removing, so the iteration never continues over the changed list.
                for (ProductItemEntity item : productList) {
                    if (TextUtils.equals(item.id, entity.id)) {
                        productList.remove(item);
                        break;
                    }
                }
            }
            // The adapter is cleared and given the whole list again, and then both the quantity
            // total and the overall amount are worked out again.
            productAdapter.clear();
            productList.add(entity);
            productAdapter.setList(productList, true);
            expProduct.setTotal(calQuantity());
            exp_display.setContent(calAmount());
        }
    }

    /**
     * 产品删除回调
     */
    @Subscribe
    public void onEvent(DeleteProductEvent event) {
        if (event != null && !StringUtils.strIsEmpty(event.getProductId())) {
            // 移除对应的产品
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

    /**
     * 额外费用选择回调
     */
    @Subscribe
    public void onEvent(final AdditionalCostsEntity entity) {
        if (entity != null) {
            // Created on first use, since costsList stays null until a loaded order or the first
            // cost event fills it.
            if (costsList == null) {
                costsList = new ArrayList<>();
            }
            if (costsList.size() > 0) {
                for (AdditionalCostsEntity item : costsList) {
                    // Costs are matched by extra_charge_id, so editing an existing charge replaces
                    // it and moves it to the end.
                    if (TextUtils.equals(item.extra_charge_id, entity.extra_charge_id)) {
                        costsList.remove(item);
                        break;
                    }
                }
            }
            // calCosts(true) is used below because entities from the editor are taken to carry
            // value already, so the fee copy is skipped.
            costsList.add(entity);
            costsAdapter.clear();
            costsAdapter.setList(costsList, true);
            expCosts.setTotal(calCosts(true));
            exp_display.setContent(calAmount());
        }
    }

    /**
     * 额外费用删除回调
     */
    @Subscribe
    public void onEvent(DeleteAdditionalCostsEvent entity) {
        // Removes the cost whose extra_charge_id matches, then works out the cost total and the
        // overall amount again.
        if (entity != null && entity.getCostsBean() != null) {
            // 移除对应的费用
            if (costsList.size() > 0) {
                // The loop breaks right after removing, so at most one matching cost is removed.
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

    /**
     * 计算总金额, 产品金额+其他费用
     */
    private String calAmount() {
        double result = 0;
        // Sums signed cost values and adds each product's total_amount. For example, costs "-20"
        // and "15" with one product of 100 give 100 - 20 + 15 = 95.
        if (costsList != null && costsList.size() > 0) {
            AdditionalCostsEntity bean;
            for (int i = 0; i < costsList.size(); i++) {
                bean = costsList.get(i);
                // A value containing "-" is treated as negative. Its first character is dropped
                // and the rest subtracted, so "-20" subtracts 20.
                if (bean.value.contains("-")) {
                    result -= Double.valueOf(bean.value.substring(1, bean.value.length()));
                } else {
                    result += Double.valueOf(bean.value);
                }
            }
        }
        if (productList != null && productList.size() > 0) {
            for (ProductItemEntity templatesBean : productList) {
                result += templatesBean.total_amount;
            }
        }
        // The result is stored in the field as well as being formatted for display.
        totalAmount = result;
        return formatAmount(totalAmount);
    }


    /**
     * 计算产品数量合计
     */
    private String calQuantity() {
        // Adds up each product's quantity, read with Double.valueOf. For example, quantities "2"
        // and "3.5" give 5.5 before formatting.
        double quantity = 0;
        if (productList != null && productList.size() > 0) {
            for (ProductItemEntity templatesBean : productList) {
                quantity += Double.valueOf(templatesBean.quantity);
            }
        }
        return formatAmount(quantity);
    }

    /**
     * 计算其他费用合计
     *
     * @param isSelect true是点选，false代表从详情数据加载
     */
    private String calCosts(boolean isSelect) {
        // This local totalAmount hides the field of the same name, so working out costs never
        // changes the stored order total.
        double totalAmount = 0;
        if (costsList != null && costsList.size() > 0) {
            AdditionalCostsEntity bean;
            for (int i = 0; i < costsList.size(); i++) {
                bean = costsList.get(i);
                // Loaded charges may carry only fee and fee_name. When value is empty they are
                // copied into value and name, which the sum and the adapter use.
                if (!isSelect && TextUtils.isEmpty(bean.value)) {
                    bean.value = bean.fee;
                    bean.name = bean.fee_name;
                }
                // Uses the same sign rule as calAmount: "-5" subtracts 5, and "5" adds 5.
                if (bean.value.contains("-")) {
                    totalAmount -= Double.valueOf(bean.value.substring(1, bean.value.length()));
                } else {
                    totalAmount += Double.valueOf(bean.value);
                }
            }
        }
        return formatAmount(totalAmount);
    }

    private String formatAmount(double totalAmount) {
        // Every total shown on this screen goes through the one shared format from CommonUtils.
        DecimalFormat decimalFormat = CommonUtils.getFormat();
        return decimalFormat.format(totalAmount);
    }

    /**
     * 显示弹框
     */
    private void showModelDialog(ArrayList<ViewBean.OptBean> opList) {
        // A null or empty option list shows no sheet at all.
        if (opList == null || opList.isEmpty()) {
            return;
        }
        // One sheet item is added for each option, and all items share the same click handler,
        // which acts on the which index.
        ActionSheetDialog modelDialog = new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(true);
        for (ViewBean.OptBean opt : opList) {
            modelDialog.addSheetItem(opt.getLableText(), ActionSheetDialog.SheetItemColor.Black, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    Intent intent;
                    // Index 1 opens a blank product editor and index 2 opens the product picker.
                    // Any other index does nothing.
                    if (which == 1) {
                        // 新建产品
                        intent = new Intent(AddSampleActivity_new.this, AddProductActivity.class);
                        intent.putExtra("opreate_type", "Sample");
                        intent.putExtra("canedit", true);
                        startActivity(intent);
                    } else if (which == 2) {
                        // 选择产品
                        intent = new Intent(AddSampleActivity_new.this, SelectProductActivity.class);
                        intent.putExtra("opreate_type", "Sample");
                        startActivity(intent);
                    }
                }
            });
        }
        modelDialog.show();
    }
}
