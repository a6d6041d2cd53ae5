/*
 * A form for creating, editing or viewing a single product. Intent extras choose the mode: a
 * product id loads an existing product through editProduct, and a template id prefills the form
 * through productTemplateInfo. Both loads end in initSpec, which builds one editable row per
 * custom field. The type and tax pickers run as separate activities and report back through
 * EventBus events, which update the shared parentTypeEntity, childTypeEntity and tax state. The
 * top bar's right button validates the form, builds a string map and calls updateProduct or
 * addProduct, then posts the result and finishes.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.albevo.documentary.APIService.ProductsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.common.BaseAttachmentActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.expview.ExpAttamentView;
import com.albevo.documentary.common.expview.OnExpClickListener;
import com.albevo.documentary.common.expview.ViewBean;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.common.view.InformationEditView;
import com.albevo.documentary.common.view.InformationSelectView;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.ProductChildTypeEntity;
import com.albevo.documentary.entity.ProductInfoEntity;
import com.albevo.documentary.entity.ProductItemEntity;
import com.albevo.documentary.entity.ProductParentTypeEntity;
import com.albevo.documentary.entity.ProductTemplatesEntity;
import com.albevo.documentary.entity.ProductTemplatesValuesEntity;
import com.albevo.documentary.event.DeleteFileEvent;
import com.albevo.documentary.event.DeleteProductEvent;
import com.albevo.documentary.event.FinishActivityEvent;
import com.albevo.documentary.event.TaxEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.CommonUtils;
import com.albevo.documentary.utils.KeyboardUtils;
import com.albevo.documentary.utils.Logger;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 添加商品
 */
public class AddProductActivity extends BaseAttachmentActivity {
    //商品id
    public static final String PRODOCT_ID = "prodoct_id";
    //模板id
    public static final String TEMPL_ID = "TEMPL_ID";
    //是否可编辑
    public static final String CANEDIT = "canedit";
    //类型
    public static final String OPREATE_TYPE = "opreate_type";
    //是否隐藏
    public static final String HIDEMONENY = "deshide";

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    //商品名
    @Bind(R.id.iev_product_name)
    InformationEditView productNameView;
    //型号
    @Bind(R.id.iev_product_num)
    InformationEditView productNum;
    //商品类型
    @Bind(R.id.isv_product_type)
    InformationSelectView productTypeView;
    //单价
    @Bind(R.id.iev_unitprice)
    InformationEditView unitpriceView;
    //数量
    @Bind(R.id.iev_count)
    InformationEditView countView;
    //是否含税
    @Bind(R.id.isv_tax)
    InformationSelectView taxView;
    //单位
    @Bind(R.id.iev_unit)
    InformationEditView unitView;
    //产品图片
    @Bind(R.id.expAtta)
    ExpAttamentView expAtta;
    @Bind(R.id.lab_other)
    HeaderTextView lab_other;
    @Bind(R.id.ll_more)
    LinearLayout moreLayout;
    @Bind(R.id.ll_delete)
    LinearLayout deleteLayout;
    //父类型实体
    private ProductParentTypeEntity parentTypeEntity;
    //子类型实体
    private ProductChildTypeEntity childTypeEntity;
    //自定义自动添加的editview
    private Map<ProductTemplatesValuesEntity, InformationEditView> editTextViews;

    /**
     * Non-empty only when an existing product is shown. It switches saving from addProduct to
     * updateProduct and enables deletion.
     */
    private String productId;

    /**
     * Template id from the intent. When non-empty, the form is prefilled from that template.
     */
    private String templ_id;

    /**
     * Kept in fields so the listeners live as long as the activity. nextListener1 receives the
     * loaded product, nextListener the saved item and nextListener2 the delete result.
     */
    private SubscriberOnNextListener<ProductInfoEntity> nextListener1;
    private SubscriberOnNextListener<ProductItemEntity> nextListener;
    private SubscriberOnNextListener nextListener2;
    /**
     * Tax flag sent with the product: "1" means tax included, anything else is shown as excluded.
     * It starts at "0" until loaded data or a TaxEvent changes it.
     */
    private String tax = "0";
    /**
     * The image path and name taken from loaded data. Saving sends them unless an uploaded
     * attachment with an id replaces them.
     */
    private String file_path;
    private String file_name;
    /**
     * Controls whether every field, the image picker and the save button are active. init
     * overwrites it from the intent.
     */
    private boolean isEdit = true;
    /**
     * When true, a loaded product's price is displayed as "****" instead of its value.
     */
    private boolean isHide = false;
    /**
     * Sent as productable_type when saving an editable product. The value "show" forces read-only
     * mode in init.
     */
    private String opreateType = "Price";



    /**
     * Registering here, as the layout is set, lets the picker events reach onEvent before any user
     * action.
     */
    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_add_product);
        EventBus.getDefault().register(this);
    }
     @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 returns a list of picked photo paths. Each path is wrapped as an
        // attachment and passed to dealSelectedImage.
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data != null) {
                List<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String path : photos) {
                    AttachmentEntity attachmentEntity = new AttachmentEntity(path, 1);
                    dealSelectedImage(attachmentEntity);
                }
            }
        } else if (requestCode == 2 && takePhotoTime != 0) {
            // Request code 2 is the camera case. The photo is expected at the camera folder plus
            // takePhotoTime plus ".jpg", so takePhotoTime must have been set before the capture.
            String url = AppConfig.CAMERA_PIC_PATH + takePhotoTime + ".jpg";
            File mFile = new File(url);
            // A missing or empty file both report length 0, so a cancelled capture adds nothing.
            if (mFile.length() != 0) {
                AttachmentEntity attachmentEntity = new AttachmentEntity(url, 1);
                dealSelectedImage(attachmentEntity);
            }
        }
        // The base class still sees every result after the local handling above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void init() {
        opreateType = getIntent().getStringExtra(OPREATE_TYPE);
        templ_id = getIntent().getStringExtra(TEMPL_ID);
        productId = getIntent().getStringExtra(PRODOCT_ID);//是否是编辑
        isEdit = getIntent().getBooleanExtra(CANEDIT, false);
        // hasDelete copies the intent flag before the "show" check below. In show mode it can
        // therefore stay true while isEdit becomes false.
        hasDelete= isEdit;
        isHide = getIntent().getBooleanExtra(HIDEMONENY, false);
        // Limits the product to one attached image.
        maxCount = 1;
        if (opreateType.equalsIgnoreCase("show")){
            isEdit=false;
        }
        ViewBean viewBean = new ViewBean();
        viewBean.setRequired(false);
        viewBean.setFieldName("attachment");
        viewBean.setLableText("产品图片");
        // initData has to run before the image row and add button are read from expAtta, because
        // the base class draws attachments into imagesLayout.
        expAtta.initData(viewBean);
        expAtta.setShowAdd(isEdit);
        imagesLayout = expAtta.getLl_images();
        addImageView = expAtta.getImageView();
        // Allows a sign and decimals in the price but only decimals in the count. Lines further
        // down then reset both fields to the same unsigned decimal type.
        unitpriceView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        countView.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        // Default label "excluded", matching the initial tax value "0".
        taxView.setContent("不含税");
        // Loading an existing product is asynchronous. initProductInfo runs on the response and
        // later overwrites fields and editability.
        if (!StringUtils.strIsEmpty(productId)) {//编辑
            topBarView.setCenterTextView(isEdit?"编辑产品":"产品详情");
            nextListener1 = new SubscriberOnNextListener<ProductInfoEntity>() {//获取产品信息回调
                @Override
                public void onNext(ProductInfoEntity productInfoEntity) {
                    initProductInfo(productInfoEntity);
                }
            };
            ProductsServiceImp.getInstance().editProduct(new ProgressSubscriber<ProductInfoEntity>(nextListener1,
                    AddProductActivity.this), productId);
        }
        // Template prefill is also asynchronous. If both ids are present, both responses fill the
        // form and the later one wins.
        if (!StringUtils.strIsEmpty(templ_id)) {//新建
            ProductsServiceImp.getInstance().productTemplateInfo(new ProgressSubscriber<ProductTemplatesEntity>(new SubscriberOnNextListener<ProductTemplatesEntity>() {
                @Override
                public void onNext(ProductTemplatesEntity productTemplatesEntity) {
                    initTemplates(productTemplatesEntity);//加载模板
                }
            }, AddProductActivity.this), templ_id);
        }
        expAtta.setOnExpClickListener(new OnExpClickListener() {
            @Override
            public void onExpClick(ViewBean viewInfo, String parma1, boolean isRequire) {
                showActionSheetDialog();
            }
        });
        setListener();
        productNum.setCanEdit(isEdit);
        productTypeView.setCanEidt(isEdit);
        // Delete appears only for an existing product that may be edited. The save button is
        // hidden whenever editing is off.
        deleteLayout.setVisibility(TextUtils.isEmpty(productId) || !isEdit ? View.GONE : View.VISIBLE);
        topBarView.setRightTextViewVisibility(isEdit ? View.VISIBLE:View.GONE);
        countView.getContentText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        unitpriceView.getContentText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

        // Decimal limits apply only when a precision config is present. count_set caps the
        // quantity's fractional digits and cost_set caps the price's.
        if (AppConfig.precisionEntity != null) {
            countView.getContentText().setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // A lone "." typed into an empty field becomes "0." instead.
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    // Rejects the keystroke once the text already holds count_set digits after the
                    // dot. For example, with count_set 2 and text "3.14", index is 1 and ".14" has
                    // length 3 = 2 + 1, so "" is returned and the character is dropped wherever
                    // the cursor is. Returning null accepts the input unchanged.
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int mlength = dest.toString().substring(index).length();
                        if (mlength == AppConfig.precisionEntity.count_set + 1) {
                            return "";
                        }
                    }
                    return null;
                }
            }});

            // The same rule for the unit price, limited by cost_set instead of count_set.
            unitpriceView.getContentText().setFilters(new InputFilter[]{new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.equals(".") && dest.toString().length() == 0) {
                        return "0.";
                    }
                    if (dest.toString().contains(".")) {
                        int index = dest.toString().indexOf(".");
                        int mlength = dest.toString().substring(index).length();
                        if (mlength == AppConfig.precisionEntity.cost_set + 1) {
                            return "";
                        }
                    }
                    return null;
                }
            }});
        }
    }

    private void setListener(){
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // The checks run in order and stop at the first failure: name, type, price, count,
                // price number format, then no uploads still in progress (inDealCount).
                if (StringUtils.strIsEmpty(productNameView.getValue())) {
                    T.showShort(AddProductActivity.this, "请输入产品名称");
                    return;
                } else if (childTypeEntity == null) {
                    T.showShort(AddProductActivity.this, "请选择产品类型");
                    return;
                } else if (StringUtils.strIsEmpty(unitpriceView.getValue())) {
                    T.showShort(AddProductActivity.this, "请输入单价");
                    return;
                } else if (StringUtils.strIsEmpty(countView.getValue())) {
                    T.showShort(AddProductActivity.this, "请输入数量");
                    return;
                } else if (!CommonUtils.checkNumber(unitpriceView.getValue())) {
                    T.showShort(AddProductActivity.this, "请输入正确的金额格式");
                    return;
                } else if (inDealCount != 0) {
                    T.showShort(AddProductActivity.this, "还有附件正在上传，请稍后保存");
                    return;
                } else {
                    Map<String, String> options = new HashMap<>();
                    options.put("name", productNameView.getValue());
                    options.put("custom_field_group_id", childTypeEntity.group_id);
                    // Price and quantity are passed through removeLastPoint before sending.
                    options.put("price", com.albevo.documentary.utils.StringUtils.removeLastPoint(unitpriceView.getValue()));
                    options.put("quantity", com.albevo.documentary.utils.StringUtils.removeLastPoint(countView.getValue()));
                    // productable_type is sent only in editable mode.
                    if (isEdit) {
                        options.put("productable_type", opreateType);
                    }
                    options.put("unit", unitView.getValue());
                    if (!StringUtils.strIsEmpty(tax)) {
                        options.put("tax", tax);
                    }
                    if (!com.albevo.documentary.utils.StringUtils.strIsEmpty(productNum.getValue())) {
                        options.put("serial_number", productNum.getValue());
                    } else {
                        options.put("serial_number", "");
                    }
                    // Starts from the loaded image path and name. Empty strings are sent if either
                    // is missing.
                    if (com.albevo.documentary.utils.StringUtils.strIsEmpty(file_name) || com.albevo.documentary.utils.StringUtils.strIsEmpty(file_path)) {
                        options.put("file_path", "");
                        options.put("file_name", "");
                    } else {
                        options.put("file_path", file_path);
                        options.put("file_name", file_name);
                    }
                    StringBuffer attachment_ids = new StringBuffer();
                    Logger.e("csh", "===>" + new Gson().toJson(attachmentList));
                    // Scans attachments in list order. The first one that has an attachment_id
                    // supplies file_path, file_name and the single id, then the loop stops.
                    // Attachments before it that lack an id only write empty values, which that
                    // one then overwrites. Ids are joined with a trailing comma, which is removed
                    // below, so "12," is sent as "12".
                    if (attachmentList != null && attachmentList.size() > 0) {
                        for (AttachmentEntity attachmentEntity : attachmentList) {
                            if (!com.albevo.documentary.utils.StringUtils.strIsEmpty(attachmentEntity.attachment_id)) {
                                attachment_ids.append(attachmentEntity.attachment_id).append(",");
                                options.put("file_path", attachmentEntity.url_new);
                                options.put("file_name", attachmentEntity.name);
                                break;
                            } else {
                                options.put("file_path", "");
                                options.put("file_name", "");
                            }
                        }
                        if (!com.albevo.documentary.utils.StringUtils.strIsEmpty(attachment_ids.toString())) {
                            options.put("attachment_id", attachment_ids.deleteCharAt(attachment_ids.length() - 1).toString());
                        }
                    }
                    // Custom field values are written last and keyed by each field's name. A field
                    // named like a standard key, such as "price", replaces that value.
                    if (editTextViews != null) {
                        for (ProductTemplatesValuesEntity entity : editTextViews.keySet()) {
                            InformationEditView valueView = editTextViews.get(entity);
                            options.put(entity.name, valueView.getValue());
                        }
                    }

                    // On success, posts the saved item and a FinishActivityEvent(true) to other
                    // subscribers, then closes this screen.
                    nextListener = new SubscriberOnNextListener<ProductItemEntity>() {
                        @Override
                        public void onNext(ProductItemEntity productItemEntity) {
                            Logger.e("csh", "=结果=>" + new Gson().toJson(productItemEntity));
                            EventBus.getDefault().post(productItemEntity);
                            EventBus.getDefault().post(new FinishActivityEvent(true));
                            finish();
                        }
                    };
                    Logger.e("csh", "==>" + new Gson().toJson(options));
                    // A non-empty productId means the product exists, so it is updated. Otherwise
                    // a new product is created.
                    if (!com.albevo.documentary.utils.StringUtils.strIsEmpty(productId)) {
                        ProductsServiceImp.getInstance().updateProduct(new ProgressSubscriber<ProductItemEntity>(nextListener, AddProductActivity.this), productId, options);
                    } else {
                        ProductsServiceImp.getInstance().addProduct(new ProgressSubscriber<ProductItemEntity>(nextListener, AddProductActivity.this), options);
                    }
                }
            }
        });
    }

    /**
     * 初始化模板数据
     *
     * @param productTempl
     */
    private void initTemplates(ProductTemplatesEntity productTempl) {
        // A null template leaves the form unchanged. Count and tax are not prefilled from a
        // template.
        if (productTempl != null) {
            productNameView.setContent(productTempl.name);
            productNum.setContent(productTempl.serial_number);
            // The type is displayed as "parent - child", built from the template's group names.
            productTypeView.setContent(productTempl.group_parent_name + " - " + productTempl.group_name);

            if (!com.albevo.documentary.utils.StringUtils.strIsEmpty(productTempl.unit)) {
                unitView.setContent(productTempl.unit);
            }
            if (!com.albevo.documentary.utils.StringUtils.strIsEmpty(productTempl.price)) {
                unitpriceView.setContent(productTempl.price);
            }
            // Rebuilds the selected type from the template so saving has a group_id and the type
            // picker can preselect it.
            parentTypeEntity = new ProductParentTypeEntity();
            parentTypeEntity.parent_group_id = productTempl.group_parent_id;
            parentTypeEntity.name = productTempl.group_parent_name;
            childTypeEntity = new ProductChildTypeEntity();
            childTypeEntity.group_id = productTempl.group_id;
            childTypeEntity.name = productTempl.group_name;
            childTypeEntity.custom_fields = productTempl.product_template_values;
            if (com.albevo.documentary.utils.StringUtils.strIsEmpty(productTempl.file_name)
                    || com.albevo.documentary.utils.StringUtils.strIsEmpty(productTempl.file_path)) {
            } else {
                file_path = productTempl.file_path;
                file_name = productTempl.file_name;
                AttachmentEntity attachmentEntity = new AttachmentEntity();
                attachmentEntity.name = productTempl.file_name;
                // Paths that start with "https" are used as they are. Any other path is prefixed
                // with the image base URL.
                attachmentEntity.url = productTempl.file_path.startsWith("https") ? productTempl.file_path : IApplication.Base_Image_Url + productTempl.file_path;
                attachmentEntity.url_new = productTempl.file_path.startsWith("https") ? productTempl.file_path : IApplication.Base_Image_Url + productTempl.file_path;
                attachmentEntity.popedom = "1";
                // Sets is_permission from isEdit, "1" when editing and "0" otherwise.
                attachmentEntity.is_permission = isEdit?"1":"0";
                attachmentEntity.isLocal = false;
                attachmentEntity.content_type = "jpg";
                showImage(attachmentEntity);
            }
            // Builds rows for the template's custom fields. Any rows already in moreLayout remain,
            // because initSpec adds without clearing.
            initSpec(productTempl.product_template_values);

        }
    }

    /**
     * 初始化产品信息
     *
     * @param entity
     */
    private void initProductInfo(ProductInfoEntity entity) {
        // Fills each field and then applies isEdit to it, since the views can be switched to
        // read-only only after their content is set.
        if (entity != null) {
            productNameView.setContent(entity.name);
            productNameView.setCanEdit(isEdit);
            productTypeView.setContent(entity.group_parent_name + " - " + entity.group_name);
            productTypeView.setCanEidt(isEdit);
            productNum.setContent(entity.serial_number);
            productNum.setCanEdit(isEdit);
            parentTypeEntity = new ProductParentTypeEntity();
            parentTypeEntity.parent_group_id = entity.group_parent_id;
            parentTypeEntity.name = entity.group_parent_name;
            childTypeEntity = new ProductChildTypeEntity();
            childTypeEntity.group_id = entity.group_id;
            childTypeEntity.name = entity.group_name;
            childTypeEntity.custom_fields = entity.custom_fields;
            unitpriceView.setContent(entity.price);
            unitpriceView.setCanEdit(isEdit);
            // The real price is written first and then masked. The mask is only in the view; it
            // does not change the loaded entity.
            if (isHide) {
                unitpriceView.setContent("****");
            }
            countView.setContent(entity.quantity);
            countView.setCanEdit(isEdit);
            unitView.setContent(entity.unit);
            unitView.setCanEdit(isEdit);
            // Only "1" counts as tax included. A null, empty or any other value resets tax to "0".
            if (!StringUtils.strIsEmpty(entity.tax) && entity.tax.equals("1")) {
                taxView.setContent("含税");
                tax = "1";
            } else {
                taxView.setContent("不含税");
                tax = "0";
            }
            taxView.setCanEidt(isEdit);
            // The image is shown only when both file name and path are present, using the same URL
            // rule as the template path.
            if (StringUtils.strIsEmpty(entity.file_name)
                    || StringUtils.strIsEmpty(entity.file_path)) {

            } else {
                file_path = entity.file_path;
                file_name = entity.file_name;
                AttachmentEntity attachmentEntity = new AttachmentEntity();
                attachmentEntity.name = entity.file_name;
                attachmentEntity.url = entity.file_path.startsWith("https") ? entity.file_path : IApplication.Base_Image_Url + entity.file_path;
                attachmentEntity.url_new = entity.file_path.startsWith("https") ? entity.file_path : IApplication.Base_Image_Url + entity.file_path;
                attachmentEntity.popedom = "1";
                attachmentEntity.is_permission = isEdit?"1":"0";
                attachmentEntity.isLocal = false;
                attachmentEntity.content_type = "jpg";
                showImage(attachmentEntity);
            }
            // The product's own custom fields, with their saved values, become the extra rows.
            initSpec(entity.custom_fields);
        }
    }

    /**
     * 添加自定义字段
     *
     * @param entities
     */
    private void initSpec(List<ProductTemplatesValuesEntity> entities) {
        // The map is always replaced, so only the latest fields are read on save. Null or empty
        // input hides the "other" header and adds no rows.
        editTextViews = new HashMap<>();
        if (entities != null && entities.size() > 0) {
            lab_other.setVisibility(View.VISIBLE);
            for (int i = 0; i < entities.size(); i++) {
                ProductTemplatesValuesEntity entity = entities.get(i);
                InformationEditView editView = new InformationEditView(this);
                editView.setTitle(entity.label);
                editView.setContent(entity.value);
                editView.setCanEdit(isEdit);
                // Each field adds its edit row followed by an indented divider, so moreLayout
                // holds two views per field.
                moreLayout.addView(editView);
                editTextViews.put(entity, editView);
                LineView lineView = new LineView(this);
                lineView.setPaddingLeft(16);
                moreLayout.addView(lineView);
            }
        } else {
            lab_other.setVisibility(View.GONE);
        }
    }

    /**
     * 清空自定义字段
     */
    private void clearSpec() {
        lab_other.setVisibility(View.GONE);
        // Views are removed only when fields exist. With no fields, moreLayout is left as it is.
        if (editTextViews != null && editTextViews.size() > 0) {
            moreLayout.removeAllViews();
            editTextViews.clear();
        }
    }

    @OnClick(R.id.isv_product_type)
    public void clickProductType() {
        Intent intent = new Intent(this, SelectProductTypeActivity.class);
        // Passes the current group ids so the picker can show the current selection. A missing
        // side is simply left out.
        if (parentTypeEntity != null)
            intent.putExtra("GroupParentId", parentTypeEntity.parent_group_id);
        if (childTypeEntity != null)
            intent.putExtra("GroupId", childTypeEntity.group_id);
        startActivity(intent);

    }

    @OnClick(R.id.isv_tax)
    public void clickTax() {
        Intent intent = new Intent(this, SelectTaxActivity.class);
        // Passes the current flag to the picker, which reports the new value through a TaxEvent.
        intent.putExtra("tax", tax);
        startActivity(intent);
    }

    @OnClick(R.id.ll_delete)
    public void deleteProduct() {
        // Deletion needs an id. After the user confirms and the server succeeds, a
        // DeleteProductEvent with this id is posted before the screen closes.
        if (!com.albevo.documentary.utils.StringUtils.strIsEmpty(productId)) {
            DialogUtils.showDialog(this, "删除该产品？", "删除后将无法恢复，确认删除吗？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    nextListener2 = new SubscriberOnNextListener() {
                        @Override
                        public void onNext(Object o) {
                            EventBus.getDefault().post(new DeleteProductEvent(productId));
                            finish();
                        }
                    };
                    ProductsServiceImp.getInstance().deleteProduct(new ProgressSubscriber(nextListener2, AddProductActivity.this), productId);
                }
            }, "取消");
        }
    }

    @Subscribe
    public void onEvent(ProductParentTypeEntity entity) {
        // Only stores the parent. The displayed label changes when the child event arrives.
        if (entity != null)
            parentTypeEntity = entity;
    }

    @Subscribe
    public void onEvent(ProductChildTypeEntity entity) {
        if (entity != null) {
            childTypeEntity = entity;
            clearSpec();//清空旧的自定义字段
            initSpec(entity.custom_fields);//初始化新的自定义字段
            // The label uses parentTypeEntity.name, so a parent must already be known, either from
            // an earlier parent event or from loaded data, before a child event arrives.
            productTypeView.setContent(parentTypeEntity.name + " - " + childTypeEntity.name);
        }
    }

    @Subscribe
    public void onEvent(TaxEvent event) {
        if (event != null) {
            // Stores the picked flag as it is. The label shows "included" only for "1".
            tax = event.getTax();
            if (event.getTax().equals("1")) {
                taxView.setContent("含税");
            } else {
                taxView.setContent("不含税");
            }
        }
    }

    @Subscribe
    @Override
    public void onEvent(DeleteFileEvent event) {
        // After the base class handles the removal, the stored image path and name are cleared, so
        // saving sends empty values unless an attachment with an id remains.
        super.onEvent(event);
        file_path = "";
        file_name = "";
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Closes the soft keyboard whenever the screen loses focus, including while the type or
        // tax picker is opened.
        KeyboardUtils.hideSoftInput(getBaseContext());
    }
}
