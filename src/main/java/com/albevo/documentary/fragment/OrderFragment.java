/*
 * Shows one order, identified by gid, in two parts: detail fields drawn into rootLayout and a
 * paged product-spec list in iRecyclerView. onCreateView binds the views, builds the spec
 * listener, sets up the adapter and then calls getOrderInfo. That response fills rootLayout and
 * sets objectId, which requestDatas sends with gid and mPage to fetch specs. The spec listener
 * adds the results to entityList, a list it shares with the adapter, and also updates the total,
 * the paging flag and the adapter's attachment list. A RefreshDataEvent that names this class
 * sends the order request again, and gid is kept across recreation through the saved instance
 * state.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.irecyclerview.IRecyclerView;
import com.albevo.documentary.APIService.ProductsServiceImp;
import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.DetailActivity;
import com.albevo.documentary.activity.ZoomViewPagerActivity;
import com.albevo.documentary.adapter.AttachmentsAdapter;
import com.albevo.documentary.adapter.ProductSpecsRVAdapter;
import com.albevo.documentary.app.IApplication;
import com.albevo.documentary.common.DensityUtils;
import com.albevo.documentary.common.ScreenUtils;
import com.albevo.documentary.common.view.HeaderTextView;
import com.albevo.documentary.common.view.InformationDisplayView;
import com.albevo.documentary.entity.AttachmentEntity;
import com.albevo.documentary.entity.DocumentaryFieldInfoEntity;
import com.albevo.documentary.entity.DocumentaryInfoEntity;
import com.albevo.documentary.entity.FieldInfoEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProductDetailEntity;
import com.albevo.documentary.entity.ProductSpecsEntity;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.RecyclerViewFragmentHandler;
import com.albevo.documentary.view.ScrollGridView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@Deprecated
public class OrderFragment extends BaseListFragment {
    /**
     * OrderFragment$$ViewBinder sets these four views during ButterKnife.bind and its unbind
     * clears them, so they can only be used after onCreateView has bound them.
     */
    @Bind(R.id.iRecyclerView)
    IRecyclerView iRecyclerView;
    @Bind(R.id.ll_root)
    LinearLayout rootLayout;
    @Bind(R.id.rl_product_top)
    RelativeLayout productTopLayout;
    @Bind(R.id.tv_total)
    TextView totalView;

    /**
     * The adapter receives this same list instance, so the list is only cleared and added to in
     * place; pages build up here, and page 1 starts from an empty list.
     */
    private List<ProductDetailEntity> entityList=new ArrayList<>();
    private RecyclerViewFragmentHandler mHandler;
    private String gid;
    private ProductSpecsRVAdapter adapter;
    /**
     * Starts false; showOrHidenSpecs flips it and passes the new value to the adapter.
     */
    private boolean showSpecs;
    /**
     * Taken from the order info response before requestDatas runs, and sent with each spec
     * request.
     */
    private String objectId;
    /**
     * Created on the first getOrderInfo call and reused by every later refresh.
     */
    private SubscriberOnNextListener orderListener;
    private SubscriberNextErrorListener<ProductSpecsEntity> specsListener;

    /**
     * Becomes true once the view is bound and specsListener exists; until then requestDatas does
     * nothing.
     */
    private boolean isPrepared;

    /**
     * The system uses this constructor when it recreates the fragment; gid then stays null until
     * onCreateView reads it back from the saved state.
     */
    public OrderFragment(){}

    /**
     * The lint check is suppressed because the gid argument is lost on recreation, which is why
     * onSaveInstanceState stores it.
     */
    @SuppressLint("ValidFragment")
    public OrderFragment(String gid) {
        this.gid = gid;
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, final Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order,
                container, false);
        ButterKnife.bind(this, view);
        // The saved value is used only when no gid came from the constructor, so a gid passed in
        // takes priority over the saved one.
        if (gid == null && savedInstanceState != null)
            gid = savedInstanceState.getString("gid");
        // Paired with unregister in onDestroyView, so this fragment gets events only while its
        // view exists.
        EventBus.getDefault().register(this);
        isPrepared = true;
        // Must be assigned before getOrderInfo runs, because that response triggers requestDatas,
        // which passes this listener to the spec request.
        specsListener =new SubscriberNextErrorListener<ProductSpecsEntity>() {
            @Override
            public void onNext(ProductSpecsEntity productSpecsEntity) {
                // A null response leaves the list unchanged and sets mIsMore to false, which stops
                // further paging.
                if (productSpecsEntity!=null){
                    totalView.setText("产品合计："+productSpecsEntity.total_price);
                    // The order response resets mPage to 1, so a fresh load replaces the list and
                    // later pages add to it.
                    if (mPage==1)
                        entityList.clear();
                    entityList.addAll(productSpecsEntity.object_t);
                    PaginateMetaEntity page=productSpecsEntity.paginate_meta;
                    // Pages remain while current_page is below total_pages: with 3 total pages,
                    // current page 2 gives true and current page 3 gives false.
                    mIsMore = (page.total_pages - page.current_page > 0) ? true : false;
                }
                else
                    mIsMore=false;
                // The product header row is shown only when at least one product is loaded.
                if (entityList!=null&&entityList.size()!=0)
                    productTopLayout.setVisibility(View.VISIBLE);
                else {
                    entityList.clear();
                    productTopLayout.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
                // Rebuilt from every loaded item, not just the latest page, so the adapter always
                // receives the full attachment list.
                List<AttachmentEntity> attachments=new ArrayList<>();
                for (ProductDetailEntity entity1:entityList) {
                    AttachmentEntity attachmentEntity=new AttachmentEntity();
                    // Items without a file path add no attachment. For the path a/b/c.pdf, name is
                    // c.pdf and content_type is pdf. A path starting with https is used as url_new
                    // directly, and any other path gets IApplication.Base_Image_Url prefixed.
                    if (!StringUtils.strIsEmpty(entity1.basic_info.file_path)){
                        attachmentEntity.name = entity1.basic_info.file_path.substring(entity1.basic_info.file_path.lastIndexOf("/") + 1);
                        attachmentEntity.url = entity1.basic_info.file_path;
                        attachmentEntity.url_new = entity1.basic_info.file_path.startsWith("https") ? entity1.basic_info.file_path : IApplication.Base_Image_Url + entity1.basic_info.file_path;
                        attachmentEntity.popedom ="1";
                        attachmentEntity.is_permission ="0";
                        attachmentEntity.content_type = attachmentEntity.name.substring(attachmentEntity.name.lastIndexOf(".") + 1);
                        attachments.add(attachmentEntity);
                    }
                }
                adapter.setAttachments(attachments);
                // requestDatas sends nothing while hasLoadedOnce stays true.
                hasLoadedOnce = true;
                // The success path and the error path both call doComplete, so mHandler is told
                // the load has ended.
                mHandler.doComplete();
            }

            @Override
            public void onError() {
                // Steps the page back so the failed page is requested again next time; page 1 is
                // never lowered.
                if (mPage > 1) mPage--;
                mHandler.doComplete();
            }
        };
        initRecyclerView();
        getOrderInfo();
        return view;
    }

    private void getOrderInfo(){
        // The listener is built once; later calls only send the request again.
        if (orderListener==null){
            orderListener=new SubscriberOnNextListener<DocumentaryInfoEntity>() {
                @Override
                public void onNext(DocumentaryInfoEntity documentaryInfoEntity) {
                    rootLayout.removeAllViews();//先移除再添加，不然会重复add details
                    // Resetting to page 1 makes the spec listener clear entityList on its next
                    // response.
                    mPage=1;
                    objectId=documentaryInfoEntity.object_id;
                    // objectId has to be set on the line before this, because requestDatas sends
                    // it.
                    requestDatas();
                    if (documentaryInfoEntity.object_t!=null&&documentaryInfoEntity.object_t.size()>0){
                        //渲染跟单规格信息
                        for (int i = 0; i < documentaryInfoEntity.object_t.size(); i++) {
                            DocumentaryFieldInfoEntity fieldInfoEntity=documentaryInfoEntity.object_t.get(i);
                            // Tracks whether any field under this header produced a view; if none
                            // did, the header is removed after the section is processed.
                            boolean isShow=false;
                            HeaderTextView headerTextView=new HeaderTextView(getActivity());
                            headerTextView.setText(fieldInfoEntity.name);
                            rootLayout.addView(headerTextView);
                            if (fieldInfoEntity.value!=null&&fieldInfoEntity.value.size()>0)
                            for (int j = 0; j < fieldInfoEntity.value.size(); j++) {
                                final FieldInfoEntity infoEntity=fieldInfoEntity.value.get(j);
                                // An attachments entry is drawn as a grid of thumbnails; every
                                // other key goes through the plain text branch.
                                if (infoEntity.key.equals("attachments")) {
                                    // The value is cast to a list of string maps without a check,
                                    // so a value of any other type throws ClassCastException here.
                                    if (infoEntity.value!=null&&((List<Map<String,String>>)infoEntity.value).size()>0){
                                        //渲染附件列表
                                        int dp16=DensityUtils.dp2px(getActivity(),16);
                                        int dp8=DensityUtils.dp2px(getActivity(),8);
                                        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                                        LinearLayout linearLayout =new LinearLayout(getActivity());
                                        linearLayout.setOrientation(LinearLayout.VERTICAL);
                                        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
                                        linearLayout.setPadding(dp16,dp8,dp16,dp8);
                                        TextView textView=new TextView(getActivity());
                                        textView.setTextAppearance(getActivity(),R.style.gray_12);
                                        textView.setTextColor(getResources().getColor(R.color.text_gray1));
                                        textView.setText("附件");
                                        linearLayout.addView(textView);
                                        ScrollGridView gridView=new ScrollGridView(getActivity());
                                        gridView.setBackgroundColor(getResources().getColor(R.color.white));
                                        // The grid shows four columns per row, inside a white card
                                        // that fills the parent's width.
                                        gridView.setNumColumns(4);
                                        gridView.setVerticalSpacing(dp8);
                                        gridView.setPadding(0,dp8,0,0);
                                        linearLayout.addView(gridView,params);
                                        final List<AttachmentEntity> attachmentEntities=mapToAttachment((List<Map<String,String>>) infoEntity.value);
                                        AttachmentsAdapter adapter1=new AttachmentsAdapter(getActivity());
                                        adapter1.setList(attachmentEntities);
                                        adapter1.setNotShowName(true);
                                        gridView.setAdapter(adapter1);
                                        // A tap opens ZoomViewPagerActivity with the whole
                                        // attachment list and the tapped index, so the viewer can
                                        // start at that item.
                                        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                                            @Override
                                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                                Intent intent = new Intent(getActivity(),ZoomViewPagerActivity.class);
                                                intent.putExtra("Attachments", (Serializable) attachmentEntities);
                                                intent.putExtra("position", position);
                                                startActivity(intent);
                                            }
                                        });
                                        rootLayout.addView(linearLayout,params);
                                        isShow=true;
                                    }
                                }else {
                                    // Skips empty values and the product_total_price key; values
                                    // are shown through string concatenation, so non-string values
                                    // appear as their toString text.
                                    if (!StringUtils.strIsEmpty(""+infoEntity.value)&&!"product_total_price".equals(infoEntity.key)){
                                        //渲染其他普通类型字段
                                    InformationDisplayView displayView=new InformationDisplayView(getActivity());
                                    displayView.setTitle(infoEntity.name);
                                    displayView.setContent(""+infoEntity.value);
                                    displayView.setContentSelectable(true);
                                    // A value at least as wide as the screen width minus dp2px of
                                    // 32 gets an arrow, and tapping it opens DetailActivity with
                                    // the field name and the full text.
                                    if (displayView.getContentWidth()>=ScreenUtils.getScreenWidth(getActivity())- DensityUtils.dp2px(getActivity(),32)){
                                        displayView.setShowArrow(true);
                                        displayView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent=new Intent(getActivity(), DetailActivity.class);
                                                intent.putExtra("detail_title",infoEntity.name);
                                                intent.putExtra("detail",""+infoEntity.value);
                                                startActivity(intent);
                                            }
                                        });
                                    }
                                    rootLayout.addView(displayView);
                                    isShow=true;
                                    }
                                }
                            }
                            // Removes the header that was just added when none of its fields
                            // produced a view, so an empty section leaves nothing on screen.
                            if (!isShow)
                                rootLayout.removeView(headerTextView);
                        }
                    }

                }
            };
        }
        // Each call sends a new request with the cached listener, so every response rebuilds
        // rootLayout from the start.
        TrackingsServiceImp.getInstance().getOrderInfo(new ProgressSubscriber<>(orderListener,getActivity()),gid);
    }

    @Override
    public void requestDatas() {
        // The request is sent only when all four hold: the view is prepared, the fragment is
        // visible, no load has finished yet, and the fragment is attached; otherwise the call is
        // skipped silently.
        if (isPrepared && isVisible && !hasLoadedOnce&&isAdded()){
            ProductsServiceImp.getInstance().getProductSpecs(new NoProgressSubscriber<>(specsListener,getActivity()),gid, mPage,"order", objectId);
        }
    }

    /**
     * Needs iRecyclerView to be bound already, and runs before getOrderInfo because the spec
     * listener uses adapter and mHandler.
     */
    private void initRecyclerView() {
        mHandler = new RecyclerViewFragmentHandler(this, iRecyclerView);
        iRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter=new ProductSpecsRVAdapter(getActivity(),entityList);
        // The same stage value, order, is also sent as the stage argument of the spec request.
        adapter.setStage("order");
        iRecyclerView.setIAdapter(adapter);
    }

    /**
     * Toggles showSpecs and returns the label for the next tap: after specs are turned on it
     * returns the text for hiding them, and after they are turned off it returns the text for
     * showing them.
     */
    public String showOrHidenSpecs() {
        String type="";
        if (showSpecs) {
            showSpecs = false;
            type = "显示产品规格";
        } else {
            showSpecs = true;
            type = "隐藏产品规格";
        }
        adapter.setShowSpecs(showSpecs);
        adapter.notifyDataSetChanged();
        return type;
    }
    /**
     * Builds one AttachmentEntity per map, in list order; an empty list gives an empty result.
     */
    private List<AttachmentEntity> mapToAttachment(List<Map<String,String>> mapList){
        List<AttachmentEntity> attachmentEntities=new ArrayList<>();
        for (int i = 0; i < mapList.size(); i++) {
            AttachmentEntity attachmentEntity = new AttachmentEntity(mapList.get(i));
            attachmentEntities.add(attachmentEntity);
        }
        return attachmentEntities;
    }

    @Subscribe
    public void onEvent(RefreshDataEvent event) {
        // Handles only events marked for refresh whose target equals this class's full name; all
        // other events are ignored.
        if (event != null && event.isRefresh() && event.getTarget().equals(getClass().getName())) {
            getOrderInfo();
            // The refresh indicator is turned on after the order request has been sent.
            iRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreateView reads this back when the fragment was recreated through the no-argument
        // constructor.
        outState.putString("gid", gid);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
