/*
 * Shows a paged list of product detail lines for the gid, stage and object_id passed in the
 * intent, with the product total in the header. init reads the extras, may show a one-time guide
 * overlay, sets up the list and adapter, starts the first load, sets up the top bar toggle for
 * specs, and defines the listener that receives each page. requestDatas asks the products service
 * for page mPage. The listener replaces the list on page 1 and appends on later pages, sets
 * mIsMore from the paging metadata, and rebuilds the adapter's attachment list from the file paths
 * of all loaded lines.
 */
package com.albevo.documentary.activity;

import android.view.LayoutInflater;
import android.view.View;

import butterknife.Bind;

import com.albevo.documentary.APIService.ProductsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ProductSpecsAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProductDetailEntity;
import com.albevo.documentary.entity.ProductSpecsEntity;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class ProductSpecsActivity extends BaseListActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.htv_text)
    HeaderTextView headerTextView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    private PullListActivityHandler mHandler;

    private List<ProductDetailEntity> entityList;
    private List<AttachmentEntity> attachments;
    /**
     * 产品明细适配器
     */
    private ProductSpecsAdapter adapter;
    private String gid;
    /**
     * 阶段名称
     */
    private String stage;
    /**
     * 对象ID
     */
    private String objectId;

    /**
     * Starts false. The top bar button flips it and passes it to the adapter, which redraws the
     * rows.
     */
    private boolean showSpecs;

    private SubscriberNextErrorListener<ProductSpecsEntity> nextErrorListener;


    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_product_specs);
    }

    @Override
    public void init() {
        gid = getIntent().getStringExtra("gid");
        stage = getIntent().getStringExtra("stage");
        objectId = getIntent().getStringExtra("object_id");

        showGuide();

        initListView();

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                if (showSpecs) {
                    showSpecs = false;
                    // The label names the action the next tap will take, so it reads "显示规格" while
                    // specs are hidden.
                    topBarView.setRightTextView("显示规格");
                } else {
                    showSpecs = true;
                    topBarView.setRightTextView("隐藏规格");
                }
                adapter.setShowSpecs(showSpecs);
                adapter.notifyDataSetChanged();
            }
        });

        nextErrorListener = new SubscriberNextErrorListener<ProductSpecsEntity>() {
            @Override
            public void onNext(ProductSpecsEntity productSpecsEntity) {
                if (productSpecsEntity != null) {
                    headerTextView.setText("产品总计：" + productSpecsEntity.total_price);
                    // Page 1 takes over the response's list reference, and later pages append onto
                    // that same list.
                    if (mPage == 1) {
                        entityList = productSpecsEntity.object_t;
                    } else {
                        entityList.addAll(productSpecsEntity.object_t);
                    }

                    PaginateMetaEntity paginateMetaEntity = productSpecsEntity.paginate_meta;
                    // More pages remain while current_page is below total_pages. For example,
                    // total 3 and current 2 gives true, while current 3 gives false.
                    mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page <= 0 ? false : true;
                } else {
                    mIsMore = false;
                }
                // A null or empty result is replaced by a fresh empty list so the adapter and the
                // loop below always get a non-null list.
                if (entityList == null || entityList.size() == 0) {
                    entityList = new ArrayList<>();
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                } else {
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                adapter.setList(entityList);

                // Attachments are rebuilt from every loaded line on each page. Lines without a
                // file path are skipped, so attachment indexes need not match list positions.
                attachments = new ArrayList<>();
                for (ProductDetailEntity detailEntity : entityList) {
                    AttachmentEntity attachmentEntity = new AttachmentEntity();
                    if (!StringUtils.strIsEmpty(detailEntity.basic_info.file_path)) {
                        // The name is the text after the last '/' and the content type is the text
                        // after the last '.'. For example, "a/b/spec.pdf" gives "spec.pdf" and
                        // "pdf". A name without a '.' gets the whole name as its type, since
                        // lastIndexOf returns -1.
                        attachmentEntity.name = detailEntity.basic_info.file_path.substring(detailEntity.basic_info.file_path.lastIndexOf("/") + 1);
                        attachmentEntity.url = detailEntity.basic_info.file_path;
                        attachmentEntity.popedom = "1";
                        attachmentEntity.is_permission = "0";
                        attachmentEntity.content_type = attachmentEntity.name.substring(attachmentEntity.name.lastIndexOf(".") + 1);
                        attachments.add(attachmentEntity);
                    }
                }
                adapter.setAttachments(attachments);

                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // A failed later page rolls mPage back so the next load asks for the same page
                // again; page 1 stays at 1.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
    }

    private void initListView() {
        // Pull-down refresh and pull-up loading are turned off, so after the automatic first load
        // only scroll loading fetches further pages.
        mHandler = new PullListActivityHandler(this, listView);
        mHandler.setEmptyViewContent("暂无产品明细");
        // 下拉刷新、上拉加载监听设置
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();

        adapter = new ProductSpecsAdapter(this);
        // The stage extra must be present, because toLowerCase on a null stage would throw here.
        adapter.setStage(stage.toLowerCase());
        listView.setAdapter(adapter);

        adapter.setShowSpecs(showSpecs);

        // 初始化数据 自动下拉刷新
        listView.doPullRefreshing(true, DELAY_MILLIS);
    }

    @Override
    public void requestDatas() {
        // Sends the current mPage, and NoProgressSubscriber delivers the result or the failure to
        // nextErrorListener.
        ProductsServiceImp.getInstance().getProductSpecs(new NoProgressSubscriber<ProductSpecsEntity>(nextErrorListener, this), gid, mPage, stage, objectId);
    }

    private void showGuide() {
        // The guide view is added straight to the window only while the preference is false. A tap
        // removes it and stores true, so it never shows again on this device.
        boolean Guide_ProductSpecsActivity = (boolean) SPUtils.get(this, AppConfig.Guide_ProductSpecsActivity, false);
        if (!Guide_ProductSpecsActivity) {
            final View guideView = LayoutInflater.from(this).inflate(R.layout.layout_guide_product_specs, null);
            windowManager.addView(guideView, getWindowParams());
            guideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    windowManager.removeView(guideView);
                    SPUtils.put(ProductSpecsActivity.this, AppConfig.Guide_ProductSpecsActivity, true);
                }
            });
        }
    }
}
