/*
 * Drives a quote form whose fields are built from an asset JSON config inside rootView. The form
 * is filled either from a server record (edit, copy, retry, sample conversion) or from defaults
 * for a new quote. Choices made on other screens come back as EventBus events to the onEvent
 * handlers, which update the selection fields. The product and extra-cost lists live here, and
 * every change to them recalculates the section totals and the amount display through calQuantity,
 * calCosts and calAmount. The right top-bar action checks the form, builds an OrderParamEntity
 * from these fields and the raw totals, and sends either an add or an update.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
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
import com.albevo.documentary.common.expview.ExpMuliInputView;
import com.albevo.documentary.common.expview.ExpScrollView;
import com.albevo.documentary.common.expview.ExpSelectInfoView;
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
import com.albevo.documentary.event.DeleteAdditionalCostsEvent;
import com.albevo.documentary.event.DeleteProductEvent;
import com.albevo.documentary.event.GainMembersEvent;
import com.albevo.documentary.event.OrderListEvent;
import com.albevo.documentary.event.RefreshActivityEvent;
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
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddPriceActivity_new extends BaseAttachmentActivity implements OnExpCallbacklistener {


    /**
     * Filled by the view binder shown alongside. They stay null until its bind has run, and init
     * reads all three.
     */
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.exp_scrollView)
    ExpScrollView rootView;
    @Bind(R.id.exp_display)
    ExpDisplayView exp_display;

    /**
     * Both are found in init by field name, so the config must contain the names "prodcut" and
     * "premium" spelled exactly that way.
     */
    private ExpExpAView expProduct;//产品
    private ExpExpAView expCosts;//附加费用

    private CustomerEntity customerEntity;
    /**
     * Both lists stay null until server data or the first add event creates them. The totals
     * methods treat null as empty.
     */
    private List<ProductItemEntity> productList;
    private List<AdditionalCostsEntity> costsList;
    private CurrencyEntity currencyEntity;
    private GainMembersEntity headMembersEntity;
    private GainMembersEntity salesMembersEntity;
    private GainMembersEntity approverEntity;
    private ContactEntity contactEntity;
    /**
     * Price part of the loaded record in edit, copy, retry and sample-conversion modes. It stays
     * null for a new quote, so initViews does nothing and no tracking_id is sent.
     */
    private DocuDetailsInfo orderEntity;
    private DocuProductAdapter productAdapter;
    private DocuCostsAdapter costsAdapter;

    /**
     * byType picks the load and save path: isEdit, isCopy, to_price, to_sample, or anything else
     * (including null) for a new quote. itemId is passed to the service in every mode except new.
     */
    private String byType;
    private String itemId;
    /**
     * init reads the intent extras with these same literal keys rather than through the constants.
     */
    public static final String ITEM_ID = "item_id";
    public static final String COME_FROM = "come_from";
    private SubscriberOnNextListener<HttpResult<GidEntity>> nextListener1;
    private SubscriberOnNextListener<DocuDetails_p> nextListener2;

    /**
     * Unformatted sum written by calAmount through String.valueOf, for example "70.5". It is the
     * value sent on save, so a quote saved before any recalculation sends "0".
     */
    private String totalAmount = "0";
    /**
     * Raw sum from calQuantity, kept unformatted in the same way as totalAmount. It stays "0"
     * until calQuantity first runs.
     */
    private String totalQuantity = "0";


    @Override
    public void loadLayout() {
        // Registering here lets picker results posted while another screen is on top reach the
        // @Subscribe handlers of this activity.
        setContentView(R.layout.activity_add_price_new);
        //注册EventBus订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        // Either extra may be missing. A null byType matches no mode string and falls through to
        // the new-quote branch below.
        byType = getIntent().getStringExtra("come_from");
        itemId = getIntent().getStringExtra("item_id");
        // 从asserts文件夹中加载配置文件
        String json = AssetsUtils.readJson("add_price.json",this);
        // 把读取的json数据解析为控件配置列表
        ArrayList<ViewBean> mList = JsonUtils.json2List(json);
        // 把解析好的集合数据设置给rootview,通过expview来解析
        rootView.setCustomView(this, mList);
        // Every findView below looks fields up by name in the list just set, so these lookups must
        // come after setCustomView.
        rootView.setOnExpCallbacklistener(this);
        ExpDateView expEndDate = (ExpDateView) rootView.findView("finishTime");
        // Starts the expiry date empty. initViews refills it only when the record has
        // expires_date.
        expEndDate.setContent("");
        exp_display.setLable("报价金额");
        exp_display.setContentColor(R.color.main_tone);
        // Placeholder until calAmount first runs. The currency symbol is added later through
        // setSingleText.
        exp_display.setContent("0.00");

        //×××××××××××××××××× 产品相关的 ×××××××××××××××××××××

        expProduct = (ExpExpAView) rootView.findView("prodcut");
        // Tapping a row opens the product editor in Price mode with the item id. A
        // ProductItemEntity posted on the bus is handled by onEvent(ProductItemEntity), which
        // replaces the entry with the same id.
        productAdapter = new DocuProductAdapter(this);
        expProduct.setExpAdapter(productAdapter);
        productAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<ProductItemEntity>() {
            @Override
            public void onItemClick(ProductItemEntity itemInfo, int position) {
                Intent intent = new Intent(AddPriceActivity_new.this, AddProductActivity.class);
                intent.putExtra("prodoct_id",itemInfo.id);
                intent.putExtra("opreate_type", "Price");
                intent.putExtra("canedit", true);
                startActivity(intent);

            }
        });

        //×××××××××××××××××× 附加费用相关的 ×××××××××××××××××××××

        expCosts = (ExpExpAView) rootView.findView("premium");
        // The whole cost entity is passed to its editor. A posted AdditionalCostsEntity replaces
        // the entry with the same extra_charge_id.
        costsAdapter = new DocuCostsAdapter(this);
        expCosts.setExpAdapter(costsAdapter);
        costsAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<AdditionalCostsEntity>() {
            @Override
            public void onItemClick(AdditionalCostsEntity itemInfo, int position) {
                Intent intent = new Intent(AddPriceActivity_new.this, AddAdditionalCostsActivity.class);
                intent.putExtra("AdditionalCostsEntity", itemInfo);
                startActivity(intent);
            }
        });

        // Shared by the four load modes. It keeps only the price part of the response and fills
        // the form from it through initViews.
        nextListener2 = new SubscriberOnNextListener<DocuDetails_p>() {
            @Override
            public void onNext(DocuDetails_p entity) {
                orderEntity = entity.price;
                initViews();
            }
        };

        // Only isEdit and isCopy set a title. to_price asks the price service for a retry copy of
        // itemId, and to_sample asks the sample service to convert itemId to a price.
        if(TextUtils.equals(byType, "isEdit")){//编辑
            topBarView.setCenterTextView("编辑报价单");
            PricesServiceImp.getInstance().editPrice(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId);

        }else if(TextUtils.equals(byType, "isCopy")){//复制
            topBarView.setCenterTextView("复制报价");
            PricesServiceImp.getInstance().priceCopy(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId);

        }else if(TextUtils.equals(byType, "to_price")) {//重新报价

            PricesServiceImp.getInstance().toByType(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId, "retry");
        }else if(TextUtils.equals(byType, "to_sample")){//样品转报价
            SamplesServiceImp.getInstance().toByType(new ProgressSubscriber<DocuDetails_p>(nextListener2, this), itemId, "to_price");
        }else {//新建报价单
            // For a new quote, the init response supplies the approval flag and the default
            // currency. Its current member fills both the header and seller fields.
            PricesServiceImp.getInstance().getInitInfo(new ProgressSubscriber<DocuInitEntity>(new SubscriberOnNextListener<DocuInitEntity>() {
                @Override
                public void onNext(DocuInitEntity entity) {
                    need_approve = entity.need_approve;
                    ExpSelectInfoView approverView = (ExpSelectInfoView) rootView.findView("approver");
                    // Visibility and the required flag are set together from need_approve, so a
                    // hidden approver field is never marked required.
                    approverView.setVisibility(need_approve ? View.VISIBLE : View.GONE);
                    approverView.getViewBean().setRequired(need_approve);
                    //币种
                    if(entity.currency != null)
                    {
                        currencyEntity = entity.currency;
                        // The form keeps currency_id as the field value, so it is set from id for
                        // the server default. The same is done in initViews.
                        currencyEntity.currency_id = currencyEntity.id;
                        rootView.setSelectContent("coinType", currencyEntity.name_en, currencyEntity.currency_id);
                        exp_display.setSingleText(currencyEntity.symbol);
                    }
                    //报价负责人
                    if(entity.current_member != null)
                    {
                        headMembersEntity = entity.current_member;
                        headMembersEntity.member_id = entity.current_member.id;
                        rootView.setSelectContent("header", headMembersEntity.name,headMembersEntity.member_id);
                    }
                    //销售负责人
                    if(entity.current_member != null)
                    {
                        // headMembersEntity and salesMembersEntity end up pointing to the same
                        // current_member object, so setting member_id on one changes it for both.
                        salesMembersEntity = entity.current_member;
                        salesMembersEntity.member_id = entity.current_member.id;
                        rootView.setSelectContent("seller", salesMembersEntity.name,salesMembersEntity.member_id);
                    }
                }
            }, this));
        }


        // The top-bar back and the hardware back key in onKeyDown show the same confirmation.
        // finish runs only from the dialog's confirm click.
        topBarView.setLeftCallback(new TopBarView.TopBarLeftCallback() {
            @Override
            public void setLeftOnClickListener() {
                DialogUtils.showDialog(AddPriceActivity_new.this, "确认放弃保存？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }, "取消");
            }
        });


        // Attaches the save handler. Nothing is sent until the right top-bar button is pressed.
        setListener();

    }

    @Override
    public void onCallBack(ViewBean bean, String parma1, boolean isRequire) {
        if (TextUtils.equals(bean.getFieldName(), "customName")) {// 选择客户
            Intent intent = new Intent(this, SelectCustomerActivity.class);
            intent.putExtra("select",true);
            // Passing the current customer id lets the picker know the existing choice. Without a
            // customer, no id is sent.
            if(customerEntity != null)
                intent.putExtra("c_id",customerEntity.id);
            startActivity(intent);
        }else if (TextUtils.equals(bean.getFieldName(), "coinType")) {// 币种
            Intent intent = new Intent(this, SelectCurrencyActivity.class);
            if(currencyEntity != null)
                intent.putExtra("currencyEntity",currencyEntity);
            startActivity(intent);
        }else if (TextUtils.equals(bean.getFieldName(), "prodcut")) { //产品
            showModelDialog(bean.getOptList());
        }else if (TextUtils.equals(bean.getFieldName(), "premium")) {//附加费用
            Intent intent = new Intent(this, AddAdditionalCostsActivity.class);
            startActivity(intent);
        }else if (TextUtils.equals(bean.getFieldName(), "contact")) { //选择联系人
            // Contacts are looked up per customer, so this field refuses to open until a customer
            // has been chosen.
            if (customerEntity != null) {
                Intent intent = new Intent(this, SelectContactActivity.class);
                intent.putExtra("customerId", customerEntity.id);
                intent.putExtra("contactEntity", contactEntity);
                startActivity(intent);
            }else{
                T.showShort(this,"请先选择客户");
            }
        }else if (TextUtils.equals(bean.getFieldName(), "attachment")) {//附件
            // Stores the attachment view's image layout and add button in the inherited fields
            // before opening the source chooser, so the base class works on this field's views.
            ExpAttamentView expAtta = (ExpAttamentView) rootView.findView(bean.getFieldName());
            imagesLayout = expAtta.getLl_images();
            addImageView = expAtta.getImageView();
            showActionSheetDialog();
        }else if(TextUtils.equals(bean.getFieldName(), "approver")){//选择审批人
            Intent intent = new Intent(this, SelectApproverActivity.class);
            if(approverEntity != null && approverEntity.member_id != null)
                intent.putExtra("assignee_id",approverEntity.member_id);
            startActivity(intent);

        }else if (TextUtils.equals(bean.getFieldName(), "header")) { //选择报价负责人
            Intent intent = new Intent(this, SelectAssignActivity.class);
            if(headMembersEntity != null && headMembersEntity.member_id != null)
                intent.putExtra("assignee_id",headMembersEntity.member_id);
            // Type "0" and "1" here match the checks in onEvent(GainMembersEvent): "0" updates the
            // header and "1" the seller.
            intent.putExtra("type", "0");
            startActivity(intent);
        }else if (TextUtils.equals(bean.getFieldName(), "seller")) { //选择销售负责人
            Intent intent = new Intent(this, SelectAssignActivity.class);
            if(salesMembersEntity != null && salesMembersEntity.member_id != null)
                intent.putExtra("assignee_id",salesMembersEntity.member_id);
            intent.putExtra("type", "1");
            startActivity(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 returns the chosen paths under SELECTED_PHOTOS. Each path is wrapped as an
        // attachment of kind 1 and passed to dealSelectedImage.
        if (resultCode == RESULT_OK && requestCode == 1) {//相册/文件
            if (data != null) {
                List<String> strList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String s : strList) {
                    AttachmentEntity attachmentEntity = new AttachmentEntity(s, 1);
                    dealSelectedImage(attachmentEntity);
                }

            }
        } else if (requestCode == 2) { //拍照
            if (takePhotoTime != 0) {
                String url = AppConfig.CAMERA_PIC_PATH + takePhotoTime + ".jpg";
                File mFile = new File(url);
                if (mFile.length() != 0) {
                    AttachmentEntity attachmentEntity = new AttachmentEntity(url, 1);
                    dealSelectedImage(attachmentEntity);
                }
            }
        }
        // Runs after this handling, so the base class still sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is consumed, by returning true after showing the dialog. Other keys
        // return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DialogUtils.showDialog(this, "确认放弃保存？", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }, "取消");
            return true;
        }
        return false;
    }


    /**
     * Saving proceeds only when rootView.checkEmpty() returns true and the inherited inDealCount
     * is zero. Otherwise a short message is shown and nothing is sent.
     */
    private void setListener() {
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {

                if (rootView.checkEmpty()) {
                    if(inDealCount != 0){
                        T.showShort(AddPriceActivity_new.this,"还有附件正在上传，请稍后保存");
                        return;
                    }
                    final OrderParamEntity paramEntity = new OrderParamEntity();

                    // tracking_id is sent only for retry and sample conversion, and only when the
                    // loaded record carries a tracking object.
                    if((TextUtils.equals(byType, "to_price") || TextUtils.equals(byType, "to_sample"))
                                &&  orderEntity != null && orderEntity.tracking != null) {
                           paramEntity.tracking_id = orderEntity.tracking.id;
                    }

                    // A missing customer is sent as an empty string rather than null.
                    paramEntity.customer_id = customerEntity == null ? "" : customerEntity.id;

                    ExpDateView creteTime = (ExpDateView) rootView.findView("createTime");
                    ExpDateView finishTime = (ExpDateView) rootView.findView("finishTime");
                    paramEntity.quotation_date = creteTime.getContent();
                    paramEntity.expires_date = finishTime.getContent();
                    // The raw totals from calAmount and calQuantity are sent, not the formatted
                    // display text.
                    paramEntity.total_amount = StringUtils.removeLastPoint(totalAmount);
                    paramEntity.total_quantity = StringUtils.removeLastPoint(totalQuantity);

                    ExpMuliInputView noteView = (ExpMuliInputView) rootView.findView("note");
                    paramEntity.note = noteView.getContent();

                    ExpSelectInfoView coinView = (ExpSelectInfoView) rootView.findView("coinType");
                    paramEntity.currency_id = coinView.getValue();

                    // Ids are joined with commas and the trailing comma is dropped. For example,
                    // ids 7 and 9 give "7,9". With no products, product_ids is left unset.
                    if(productList != null && !productList.isEmpty()){
                        StringBuffer product_ids = new StringBuffer();
                        for (ProductItemEntity entity : productList){
                            product_ids.append(entity.id).append(",");
                        }
                        paramEntity.product_ids = product_ids.substring(0, product_ids.length() - 1);
                    }

                    // Cleared first, then refilled with keys "0", "1" and so on by index. Each
                    // cost also gets fee_name and fee copied from name and value, which changes
                    // the entries in costsList itself.
                    paramEntity.extra_charges_attributes.clear();
                    //整理费用明细
                    if(costsList != null && !costsList.isEmpty()){
                        for (int i = 0;i < costsList.size();i++){
                            AdditionalCostsEntity entity = costsList.get(i);
                            entity.fee_name = entity.name;
                            entity.fee = entity.value;
                            paramEntity.extra_charges_attributes.put(i+ "", entity);
                        }
                    }

                    //附件
                    Logger.e("csh","==>" + new Gson().toJson(attachmentList));
                    // Only attachments that already have an id are sent, and each also gets
                    // attachment_id set to that id. If none has an id, attachment_ids stays unset.
                    if (attachmentList != null && attachmentList.size() > 0) {
                        StringBuffer sbAttaId = new StringBuffer();
                        for (AttachmentEntity attaMarble : attachmentList) {
                            if (!StringUtils.strIsEmpty(attaMarble.id)) {
                                attaMarble.attachment_id = attaMarble.id;
                                sbAttaId.append(attaMarble.id).append(",");
                            }
                        }
                        if (!StringUtils.strIsEmpty(sbAttaId.toString())) {
                            paramEntity.attachment_ids = sbAttaId.substring(0, sbAttaId.length() - 1);
                        }
                    }


                    // Missing selections become empty strings. An approver chosen without a
                    // member_id still sends null here.
                    paramEntity.contact_id = contactEntity != null ? contactEntity.contact_id : "";
                    paramEntity.approver_id = approverEntity != null ? approverEntity.member_id : "";
                    paramEntity.member_id = headMembersEntity != null ? headMembersEntity.member_id : "";
                    paramEntity.saler_id = salesMembersEntity != null ? salesMembersEntity.member_id : "";

                    // On success, an edit tells SamplePriceInfoActivity to refresh, while other
                    // modes ask for a scroll to the top. Then list, general and activity refresh
                    // events are posted and the screen closes.
                    nextListener1 = new SubscriberOnNextListener<HttpResult<GidEntity>>() {
                        @Override
                        public void onNext(HttpResult<GidEntity> httpResult) {

                            if(TextUtils.equals("isEdit",byType)){//编辑
                                EventBus.getDefault().post(new RefreshDataEvent(true, SamplePriceInfoActivity.class.getSimpleName()));
                            }else {//非编辑，自动滚到顶部
                                EventBus.getDefault().post(new ScrollToTopEvent(true, ScrollToTopEvent.TO_TOP));
                            }
                            EventBus.getDefault().post(new OrderListEvent(true));//【列表】
                            EventBus.getDefault().post(new RefreshDataEvent(true, ""));
                            EventBus.getDefault().post(new RefreshActivityEvent());
                            finish();

                        }
                    };

                    // Only edit updates itemId. Copy, retry, sample conversion and new quotes all
                    // create a new record through addPrice.
                    if(TextUtils.equals("isEdit",byType)){//编辑更新
                        PricesServiceImp.getInstance().updatePrice(new ProgressSubscriber<HttpResult<GidEntity>>(nextListener1, AddPriceActivity_new.this), itemId,paramEntity);

                    }else {//添加
                        PricesServiceImp.getInstance().addPrice(new ProgressSubscriber<HttpResult<GidEntity>>(nextListener1, AddPriceActivity_new.this),paramEntity);
                    }
                }
            }
        });


    }

    /**
     * Starts true so the approver field stays as configured until the init response or initViews
     * sets it.
     */
    private boolean need_approve = true;



    /**
     * Copies orderEntity into the form and the selection fields. Each section is filled only when
     * the record contains it, so absent parts keep their config defaults.
     */
    private void initViews() {

        if (orderEntity != null) {
            //customer
            if (orderEntity.customer != null) {
                customerEntity = orderEntity.customer;
                rootView.setSelectContent("customName", customerEntity.name,customerEntity.id);
            }
            //币种
            if (orderEntity.currency != null) {
                currencyEntity = orderEntity.currency;
                currencyEntity.currency_id = currencyEntity.id;
                rootView.setSelectContent("coinType", currencyEntity.name_en, currencyEntity.currency_id);
                exp_display.setSingleText(currencyEntity.symbol);
            }

            if (!StringUtils.strIsEmpty(orderEntity.quotation_date)) { //报价日期
                ExpDateView expCTView = (ExpDateView) rootView.findView("createTime");
                expCTView.setContent(orderEntity.quotation_date);
            }
            if (!StringUtils.strIsEmpty(orderEntity.expires_date)) { //截至日期
                ExpDateView expFView = (ExpDateView) rootView.findView("finishTime");
                expFView.setContent(orderEntity.expires_date);
            }

            //产品信息
            if(orderEntity.products != null && !orderEntity.products.isEmpty()){
                productList = orderEntity.products;
                productAdapter.setList(orderEntity.products);
                // calQuantity also stores the raw sum in totalQuantity, which is what gets saved.
                expProduct.setTotal(calQuantity());
            }

            //费用明细
            if(orderEntity.extra_charges != null && !orderEntity.extra_charges.isEmpty()){
                costsList = orderEntity.extra_charges;
                ExpExpAView costView = (ExpExpAView) rootView.findView("premium");
                costsAdapter.setList(costsList);
                // calCosts(false) fills value and name from fee and fee_name for server costs that
                // lack a value. It must run before calAmount below, which reads value directly.
                costView.setExpAdapter(costsAdapter);
                costView.setTotal(calCosts(false));
            }

            // Runs after both lists are set, since calAmount sums products and costs together.
            exp_display.setContent(calAmount());

            //选择联系人
            if(orderEntity.contact != null){
                contactEntity = orderEntity.contact;
                // The form and the request use contact_id, so it is copied from id here.
                contactEntity.contact_id = orderEntity.contact.id;
                rootView.setSelectContent("contact",contactEntity.name,contactEntity.contact_id);
            }

            need_approve = orderEntity.need_approve;
            ExpSelectInfoView approverView = (ExpSelectInfoView) rootView.findView("approver");
            approverView.setVisibility(need_approve ? View.VISIBLE : View.GONE);
            approverView.getViewBean().setRequired(need_approve);
            if(orderEntity.approver != null) {//审批人
                approverEntity = orderEntity.approver;
                approverEntity.member_id = approverEntity.id;
                rootView.setSelectContent("approver", approverEntity.name, approverEntity.member_id);
            }
            if(orderEntity.member != null) {//报价负责人
                headMembersEntity = orderEntity.member;
                headMembersEntity.member_id = headMembersEntity.id;
                rootView.setSelectContent("header", headMembersEntity.name, headMembersEntity.member_id);
            }
            if(orderEntity.saler != null) {//销售负责人
                salesMembersEntity = orderEntity.saler;
                salesMembersEntity.member_id = orderEntity.saler.id;
                rootView.setSelectContent("seller", salesMembersEntity.name, salesMembersEntity.member_id);
            }

            if(!StringUtils.strIsEmpty(orderEntity.note)){//备注
                ExpMuliInputView noteView = (ExpMuliInputView) rootView.findView("note");
                noteView.setContent(orderEntity.note);
            }

            // imagesLayout and addImageView must be set before showImage, so each saved attachment
            // appears in this field's container.
            if(orderEntity.attachments != null && orderEntity.attachments.size() > 0){
                ExpAttamentView expAtta = (ExpAttamentView) rootView.findView("attachment");
                imagesLayout = expAtta.getLl_images();
                addImageView = expAtta.getImageView();
                for (AttachmentEntity attachmentEntity : orderEntity.attachments){
                    showImage(attachmentEntity);
                }
            }

        }

    }


    @Subscribe
    public void onEvent(CustomerEntity entity) {
        if (entity != null) {
            customerEntity = entity;
            rootView.setSelectContent("customName", entity.name,entity.id);
            contactEntity = null;
            rootView.setSelectContent("contact", "","");
        }
    }

    @Subscribe
    public void onEvent(CurrencyEntity entity) {
        if (entity != null) {
            currencyEntity = entity;
            rootView.setSelectContent("coinType", entity.name_en, entity.id);
            exp_display.setSingleText(currencyEntity.symbol);
        }
    }

    @Subscribe
    public void onEvent(ContactEntity bean) {
        if (bean != null) {
            contactEntity = bean;
            String customName;
            // Adds the delivery address in parentheses when present: name "A" with address "B"
            // shows as "A(B)". The stored value is contact_id.
            if(!StringUtils.strIsEmpty(bean.delivery_address))
            {
                customName = bean.name + "(" + bean.delivery_address + ")";
            }else
            {
                customName = bean.name;
            }
            rootView.setSelectContent("contact", customName, bean.contact_id);

        }
    }


    @Subscribe
    public void onEvent(ProductItemEntity entity) {
        //增加产品
        if (entity != null) {
            if (productList == null) {
                productList = new ArrayList<ProductItemEntity>();
            }
            if(productList.size()>0)
            {
                for (ProductItemEntity item : productList)
                {
                    if (TextUtils.equals(item.id, entity.id)) {
                        productList.remove(item);
                        break;
                    }
                }
            }
            productList.add(entity);
            // The adapter is cleared and given the whole list again, then the quantity total and
            // the amount are recalculated from it.
            productAdapter.clear();
            productAdapter.setList(productList, true);
            expProduct.setTotal(calQuantity());
            exp_display.setContent(calAmount());
        }
    }

    @Subscribe
    public void onEvent(DeleteProductEvent event) {
        //删除产品
        if (event != null && !StringUtils.strIsEmpty(event.getProductId())) {
            if(productList.size()>0)
            {
                for (ProductItemEntity item : productList)
                {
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


    @Subscribe
    public void onEvent(AdditionalCostsEntity entity) {
        //增加附加费用
        if (entity != null) {
            if (costsList == null) {
                costsList = new ArrayList<AdditionalCostsEntity>();
            }
            if(costsList.size()>0)
            {
                for (AdditionalCostsEntity item : costsList)
                {
                    if (TextUtils.equals(item.extra_charge_id,entity.extra_charge_id)) {
                        costsList.remove(item);
                        break;
                    }
                }
            }
            costsList.add(entity);

            costsAdapter.clear();
            costsAdapter.setList(costsList, true);
            expCosts.setTotal(calCosts(true));
            exp_display.setContent(calAmount());
        }
    }

    @Subscribe
    public void onEvent(DeleteAdditionalCostsEvent entity) {
        //删除附加费用
        if (entity != null && entity.getCostsBean() != null) {
            if(costsList.size()>0)
            {
                for (AdditionalCostsEntity item :costsList)
                {
                    // Matches by extra_charge_id only, and the break after remove ends the loop
                    // before it can iterate a changed list.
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

    @Subscribe
    public void onEvent(GainMembersEvent event) {
        //成员列表回调
        if (event != null) {
            if (event.getType().equals("0")) {//报价负责人
                headMembersEntity = event.getBean();
                rootView.setSelectContent("header", headMembersEntity.name, headMembersEntity.member_id);
            }else if (event.getType().equals("1")) {//销售负责人
                salesMembersEntity = event.getBean();
                rootView.setSelectContent("seller", salesMembersEntity.name, salesMembersEntity.member_id);
            }else if (event.getType().equals("2")) {//审批人
                approverEntity = event.getBean();
                rootView.setSelectContent("approver", approverEntity.name, approverEntity.member_id);
            }
        }
    }

    // 计算总金额

    private String calAmount() {
        // Sums cost values and product total_amount. A cost value containing "-" is subtracted
        // using the text after its first character: "-30" subtracts 30 and "50" adds 50. With one
        // product of 100.5 and a cost of "-30", totalAmount becomes "70.5", and the formatted text
        // is returned for display.
        double total_amount = 0;

        if (costsList != null && costsList.size() > 0) {
            for (int j = 0; j < costsList.size(); j++) {
                AdditionalCostsEntity bean = costsList.get(j);
                if(bean.value.contains("-"))
                {
                    total_amount = total_amount - Double.valueOf(bean.value.substring(1,bean.value.length()));
                }else
                {
                    total_amount = total_amount + Double.valueOf(bean.value);
                }

            }
        }

        if (productList != null && productList.size() > 0) {
            for (ProductItemEntity templatesBean : productList) {
                total_amount += Double.valueOf(templatesBean.total_amount);
            }
        }

        totalAmount = String.valueOf(total_amount);

        return formatAmount(total_amount);
    }

    /**
     * Sums the product quantity strings; for example, 3 and 2.5 give 5.5. It stores "5.5" raw in
     * totalQuantity for saving and returns the formatted text for the product section total.
     */
    private String calQuantity(){
        double total_quantity = 0;

        if (productList != null && productList.size() > 0) {
            for (ProductItemEntity templatesBean : productList) {
                total_quantity += Double.valueOf(templatesBean.quantity);
            }
        }

        totalQuantity = String.valueOf(total_quantity);

        return formatAmount(total_quantity);

    }

    // 计算总费用

    private String calCosts(boolean isSelect) {
        // false is the load path: costs with an empty value take value and name from fee and
        // fee_name before summing. The sign handling matches calAmount. Unlike calAmount, it
        // stores no field and only returns the formatted sum.
        double total_amount = 0;

        if (costsList != null && costsList.size() > 0) {
            for (int j = 0; j < costsList.size(); j++) {
                AdditionalCostsEntity bean = costsList.get(j);

                if (!isSelect && TextUtils.isEmpty(bean.value)) {
                    bean.value = bean.fee;
                    bean.name = bean.fee_name;
                }

                if (bean.value.contains("-")) {
                    total_amount = total_amount - Double.valueOf(bean.value.substring(1, bean.value.length()));
                } else {
                    total_amount = total_amount + Double.valueOf(bean.value);
                }

            }
        }

        return formatAmount(total_amount);
    }

    //格式化金额
    private String formatAmount(double v) {
        // The format comes from CommonUtils.getFormat and is shared by all three totals, so
        // changing it changes every display.
        DecimalFormat decimalFormat = CommonUtils.getFormat();
        String formatAmount = decimalFormat.format(v);

        return formatAmount;
    }


    //显示添加产品的选项对话框
    private void showModelDialog(ArrayList<ViewBean.OptBean> optList) {
        // Options come from the product field's config. A null or empty list shows no dialog.
        // which equal to 1 opens the new-product editor, 2 opens the product picker, and any other
        // value does nothing.
        if (optList != null && !optList.isEmpty()) {
            ActionSheetDialog modelDialog = new ActionSheetDialog(this).builder().setCancelable(true)
                    .setCanceledOnTouchOutside(true);
            for (ViewBean.OptBean opt : optList) {
                modelDialog.addSheetItem(opt.getLableText(), ActionSheetDialog.SheetItemColor.Black,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                if (which == 1) {//新建产品
                                    Intent intent = new Intent(AddPriceActivity_new.this, AddProductActivity.class);
                                    intent.putExtra("opreate_type", "Price");
                                    intent.putExtra("canedit", true);
                                    startActivity(intent);
                                } else if (which == 2) {//选择产品
                                    Intent intent = new Intent(AddPriceActivity_new.this, SelectProductActivity.class);
                                    intent.putExtra("opreate_type", "Price");
                                    startActivity(intent);
                                }
                            }
                        });
            }
            modelDialog.show();
        }
    }



}
