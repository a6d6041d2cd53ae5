/*
 * Shows the detail of a sample or a price quote for one document. init reads the document id and
 * kind from the launching intent, sets the title, prepares a list with a header area and a specs
 * adapter, and then requests the document details from the tracking service. A product-page
 * listener fills the adapter with products, a total line and attachments built from each product's
 * file path, and each of its responses ends with a completion message to the list handler. The
 * specs toggle flips one flag shared with the adapter, and the EventBus registration made in
 * loadLayout is removed in onDestroy.
 */
package com.albevo.documentary.activity;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ProductSpecsAdapter;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.DocuDetails_p;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProductDetailEntity;
import com.albevo.documentary.entity.ProductSpecsEntity;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 *@描述：样品、报价单详情
 */
public class SamplePriceInfoActivity extends BaseListActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    @Bind(R.id.tv_show_or_hidden_specs)
    TextView showOrHiddenSpecsView;


    private ProductSpecsAdapter adapter;
    private PullListActivityHandler mHandler;
    private SubscriberOnNextListener<DocuDetails_p> nextListener;
    private SubscriberNextErrorListener<ProductSpecsEntity> nextErrorListener;

    private String objectId,type,gid,retry_index;
    /**
     * Starts false, so specs stay hidden until the first toggle; init hands this value to the
     * adapter before any data arrives.
     */
    private boolean showSpecs;// 默认隐藏规格

    /**
     * Vertical container added as the list's header; total-price lines are appended to it.
     */
    private LinearLayout rootLayout ;

    /**
     * Products accumulated across pages: page 1 replaces it and later pages append to it.
     */
    private List<ProductDetailEntity> entityList;

    private List<AttachmentEntity> attachments;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_sample_price_info);
        // Registered here and unregistered in onDestroy, so the activity stays subscribed for its
        // whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        retry_index = getIntent().getStringExtra("retry_index");
        gid = getIntent().getStringExtra("gid");
        type = getIntent().getStringExtra("type");


        topBarView.setRightDisabled();
        // type must be present in the intent because it is dereferenced directly. The match
        // ignores case, and any other value keeps the top bar's default title.
        if (type.equalsIgnoreCase("Sample")) {
            topBarView.setCenterTextView("打样详情");
        } else if (type.equalsIgnoreCase("Price")) {
            topBarView.setCenterTextView("报价详情");
        }

        mHandler = new PullListActivityHandler(this, listView);
        mHandler.setEmptyViewContent("暂无产品明细");
        // Both pull gestures are turned off, so only loading on scrolling to the end remains.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new ProductSpecsAdapter(this);
        adapter.setStage("order");
        listView.setAdapter(adapter);
        adapter.setShowSpecs(showSpecs);

        rootLayout = new LinearLayout(this) ;
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // The header is attached before any data arrives, so total lines can later be added to
        // rootLayout without resetting the list.
        listView.getRefreshableView().addHeaderView(rootLayout);

        nextErrorListener = new SubscriberNextErrorListener<ProductSpecsEntity>() {
            @Override
            public void onNext(ProductSpecsEntity entity) {
                if (entity != null) {
                    if (mPage == 1) {
                        entityList = entity.object_t;
                    } else {
                        entityList.addAll(entity.object_t);
                    }
                    PaginateMetaEntity paginate_meta = entity.paginate_meta ;
                    // Counts the pages left after this one. For example, total_pages 3 and
                    // current_page 1 give 2, so more are loaded, while 3 and 3 give 0 and loading
                    // stops.
                    int t_core = paginate_meta.total_pages - paginate_meta.current_page ;
                    mIsMore = t_core > 0 ;
                } else {
                    mIsMore = false;
                }
                // A missing or empty list is replaced by a fresh empty one, so the adapter and the
                // loop below get a list. Only a non-empty list adds a total line, and each such
                // response adds another line to the header.
                if (entityList==null||entityList.size()==0) {
                    entityList = new ArrayList<ProductDetailEntity>();
                } else {
                    HeaderTextView tcView = new HeaderTextView(SamplePriceInfoActivity.this) ;
                    tcView.setText("产品合计："+entity.total_price);
                    rootLayout.addView(tcView);
                }
                adapter.setList(entityList);
                attachments = new ArrayList<AttachmentEntity>() ;
                // Attachments are rebuilt from the whole accumulated list on each response,
                // skipping products whose file path is empty.
                for (ProductDetailEntity t_entity : entityList) {
                    AttachmentEntity t_attach = new AttachmentEntity() ;
                    if (!StringUtils.strIsEmpty(t_entity.basic_info.file_path)) {
                        // The name is the text after the last slash, so "img/p/a.png" gives
                        // "a.png" and content type "png". A path with no slash keeps the whole
                        // path as the name, and a name with no dot uses the whole name as its
                        // type.
                        t_attach.name = t_entity.basic_info.file_path.substring(t_entity.basic_info.file_path.lastIndexOf("/")+1) ;
                        t_attach.url = t_entity.basic_info.file_path ;
                        // Paths that already start with https are used as they are; any other path
                        // is prefixed with the application's image base URL.
                        t_attach.url_new = t_entity.basic_info.file_path.startsWith("https") ? t_entity.basic_info.file_path : IApplication.Base_Image_Url + t_entity.basic_info.file_path ;
                        t_attach.popedom = "1" ;
                        t_attach.is_permission = "0" ;
                        t_attach.content_type = t_attach.name.substring(t_attach.name.lastIndexOf(".")+1) ;
                        attachments.add(t_attach) ;
                    }
                }
                adapter.setAttachments(attachments);
                // 2: 请求结束
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // A failed request only ends the loading state; the list and the page number are
                // left unchanged.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };


        nextListener = new SubscriberOnNextListener<DocuDetails_p>() {

            @Override
            public void onNext(DocuDetails_p docuDetailsP) {
            }
        };


        // This comparison also ignores case, so "Sample" and "sample" both request the "samples"
        // details for gid, and "price" requests "prices".
        if(type.equalsIgnoreCase("sample")){
            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(nextListener, this), gid, "samples") ;
        }else if(type.equalsIgnoreCase("price")){
            TrackingsServiceImp.getInstance().docuDetailsInfo(new ProgressSubscriber<DocuDetails_p>(nextListener, this), gid, "prices") ;
        }
    }

    @Override
    public void requestDatas() {

    }


    @OnClick(R.id.ll_show_or_hidden_specs)
    public void showOrHiddenSpecs(){
        // The label names the next action: while specs are shown it offers to hide them, and while
        // they are hidden it offers to show them.
        if (showSpecs){
            showSpecs = false;
            showOrHiddenSpecsView.setText("显示产品规格");
        }else{
            showSpecs = true ;
            showOrHiddenSpecsView.setText("隐藏产品规格");
        }

        adapter.setShowSpecs(showSpecs);
        // Redraws the list so that rows already on screen pick up the new flag.
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one entity per map through the map constructor and keeps the input order; an empty
     * input gives an empty result.
     */
    private List<AttachmentEntity > mapToAttachment(List<Map<String, String>> attachmentsStr) {
        List<AttachmentEntity> attachmentEntities = new ArrayList<AttachmentEntity>();
        for (int i = 0; i < attachmentsStr.size(); i++) {
            AttachmentEntity attachmentEntity = new AttachmentEntity(attachmentsStr.get(i));
            attachmentEntities.add(attachmentEntity);
        }
        return attachmentEntities;
    }

    /**
     * Has no body, but it gives the class a subscriber method, which EventBus requires before the
     * register call in loadLayout can succeed.
     */
    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in loadLayout, so the bus drops its reference to the
        // finished activity.
        EventBus.getDefault().unregister(this);

    }
}
