/*
 * Shows a document's brief as the header of a paged list of its dynamics. onResume fetches the
 * brief through TrackingsServiceImp, and nextErrorListener rebuilds the header rows and the task
 * gallery from it before loading dynamics from page 1. Dynamics pages come back to this fragment's
 * own onNext and onError, which track mPage and mIsMore and switch scroll loading on or off.
 * Gallery selection, the look-current checkbox, becoming visible and EventBus events all reset
 * mPage to 1 and call getDynamic. getDynamic's task filter depends on mIsLookCurrent, isFirstIn
 * and task_id.
 */
package com.albevo.documentary.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.activity.DocuDetailsActivity;
import com.albevo.documentary.activity.WriteFollowUpActivity;
import com.albevo.documentary.adapter.DocuDynamicAdapter;
import com.albevo.documentary.adapter.TAdapter;
import com.albevo.documentary.adapter.TaskAdapter;
import com.albevo.documentary.common.expview.ExpLRShowView;
import com.albevo.documentary.common.expview.ExpSelectInfoView;
import com.albevo.documentary.common.expview.OnExpClickListener;
import com.albevo.documentary.common.expview.ViewBean;
import com.albevo.documentary.entity.DocuBreifBean;
import com.albevo.documentary.entity.DocuDynamicBean;
import com.albevo.documentary.entity.DocuTaskBean;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.RefreshTrackingEvent;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.utils.OrderUtils;
import com.albevo.documentary.view.CopyPopupWindow;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DocuBreifFragment extends BaseListFragment implements View.OnClickListener, SubscriberNextErrorListener<DocuDynamicBean> {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;

    private LinearLayout layExpBar;

    private DocuDynamicAdapter adapter;

    private String mType;
    private String mTabId;

    /**
     * When true, and once a gallery selection has happened, dynamics requests are filtered to
     * task_id.
     */
    private boolean mIsLookCurrent;
    private boolean isFirstIn = true;   //是否第一次加载

    private LinearLayout layContianer;
    private ArrayList<ExpSelectInfoView> baseViewList;

    private Gallery gallery;
    private TaskAdapter taskAdapter;
    private TextView txt_note;

    private RelativeLayout ivAddDT;
    /**
     * Id of the last selected task, kept as a String; stays empty until a task is picked.
     */
    private String task_id = "";
    private String gid;

    private SubscriberNextErrorListener<DocuBreifBean> nextErrorListener;

    private TextView txtDocuDetails;
    private TextView txtOpenMore;
    private TextView txtCloseMore;

    private int galleryPos; //gallery位置

    private CheckBox cbLookCurrent;

    private PullListFragmentHandler mHandler;

    View footer;

    /**
     * onCreateView reads docuType and docuGid back from these arguments, while mTabId comes from
     * the host activity.
     */
    public static DocuBreifFragment newInstance(String tabId, String type, String gid) {
        Bundle args = new Bundle();
        DocuBreifFragment fragment = new DocuBreifFragment();
        args.putString("docuId", tabId);
        args.putString("docuType", type);
        args.putString("docuGid",gid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View itemView = inflater.inflate(R.layout.fragment_docu_details, container, false);
        ButterKnife.bind(this, itemView);
        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        EventBus.getDefault().register(this);
        // Created here so it exists before init() installs the gallery touch listener that sets
        // it.
        isUp = new AtomicBoolean(true);

        mType = getArguments().getString("docuType");
        gid = getArguments().getString("docuGid");

        // The cast requires the host to be DocuBreifActivity, or it throws ClassCastException;
        // prefixing "" turns the returned id into a String.
        mTabId = "" + ((DocuBreifActivity) getActivity()).getTabItemid(mType);
        Log.e("tag","mType====="+mType+"==="+"mTabId============"+mTabId);
        View headView = inflater.inflate(R.layout.header_docu_breif_layout, null, false);
        footer =  inflater.inflate(R.layout.footer_no_data, null, false);
        // The no-more-data footer stays hidden until onNext reaches the last page.
        listView.getRefreshableView().addFooterView(footer);
        footer.setVisibility(View.GONE);
        cbLookCurrent = (CheckBox) headView.findViewById(R.id.cb_look_current);
        cbLookCurrent.setChecked(mIsLookCurrent);
        cbLookCurrent.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                cbLookCurrent.setChecked(b);
                mIsLookCurrent = b;
                // Toggling restarts dynamics at page 1; getDynamic applies the task filter only
                // after the first gallery selection.
                mPage = 1;
                getDynamic("");
            }
        });

        listView.getRefreshableView().addHeaderView(headView);
        layContianer = (LinearLayout) headView.findViewById(R.id.layBaseView);
        layExpBar = (LinearLayout) headView.findViewById(R.id.layExpBar);
        txtDocuDetails = (TextView) headView.findViewById(R.id.txtDocuDetails);
        txtOpenMore = (TextView) headView.findViewById(R.id.txtOpenMore);
        txtCloseMore = (TextView) headView.findViewById(R.id.txtCloseMore);
        // Price briefs never fill baseViewList, so the open/close bar is hidden for them.
        layExpBar.setVisibility(TextUtils.equals("price", mType) ? View.GONE : View.VISIBLE);

        gallery = (Gallery) headView.findViewById(R.id.gallery);
        txt_note = (TextView) headView.findViewById(R.id.txt_note);
        txt_note.setHint("暂无备注");
        CopyPopupWindow m = new CopyPopupWindow();
        // The cast requires the fragment's context to be an Activity.
        m.init((Activity) getContext()).setContectView(txt_note).showPopupWindow(txt_note);

        ivAddDT = (RelativeLayout) headView.findViewById(R.id.rl_addDT);

        txtDocuDetails.setOnClickListener(this);
        txtOpenMore.setOnClickListener(this);
        txtCloseMore.setOnClickListener(this);
        ivAddDT.setOnClickListener(this);

        mHandler = new PullListFragmentHandler(this, listView);
        // Manual pull-refresh and pull-load are off and only scroll-to-bottom loading is on;
        // onNext later switches loading with mIsMore.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();

        adapter = new DocuDynamicAdapter(getActivity());
        listView.setAdapter(adapter);

        taskAdapter = new TaskAdapter(getActivity());
        gallery.setAdapter(taskAdapter);
        gallery.setCallbackDuringFling(false);
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long l) {
                // The first call is skipped and only clears isFirstIn. Later calls move the
                // highlight and the note, but reload dynamics only when the touch listener has set
                // isUp. isUp is then cleared, so another selection without a new finger lift does
                // not reload.
                if (!isFirstIn) {
                    taskAdapter.setSelectItem(pos);
                    gallery.setSelection(pos);
                    String note = ((DocuTaskBean) taskAdapter.getItem(pos)).note;
                    txt_note.setText(TextUtils.isEmpty(note) ? "" : note);
                    if (isUp.get()) {
                        mPage = 1;
                        task_id = "" + ((DocuTaskBean) taskAdapter.getItem(pos)).task_id;
                        getDynamic(task_id);
                        isUp.set(false);
                    }
                }
                isFirstIn = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        return itemView;
    }

    /**
     * Links the touch listener in init() to onItemSelected: true means the next selection follows
     * a finger lift and should load dynamics.
     */
    private AtomicBoolean isUp;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init() uses gallery and taskAdapter, which onCreateView has already created.
        init();
    }

    public void init() {

        gallery.setOnTouchListener(new View.OnTouchListener() {//解决 点击item时两次传值问题
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On finger lift it moves the selection away and back, with isUp set in between:
                // to 0 and then the current item, or to 1 and then 0 when already at 0. This makes
                // the final selection count as touch-driven even when the same item is touched
                // again. Returning false leaves the event to the Gallery.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    if (gallery.getSelectedItemPosition() != 0) {
                        int temp = gallery.getSelectedItemPosition();
                        gallery.setSelection(0, false);
                        isUp.set(true);
                        gallery.setSelection(temp, false);
                    } else {
                        gallery.setSelection(1, false);
                        isUp.set(true);
                        gallery.setSelection(0, false);
                    }
                }
                return false;
            }
        });
        taskAdapter.setOnMItemClickListener(new TAdapter.OnMItemClickListener<DocuTaskBean>() {
            @Override
            public void onItemClick(DocuTaskBean itemInfo, int pos) {
                taskAdapter.setSelectItem(pos);
                gallery.setSelection(pos);
                galleryPos = pos;
                mPage = 1;
                task_id = "" + itemInfo.task_id;
                getDynamic(task_id);
                String mTitleName = "";

                if (mType.equals( "price")) {
                    mTitleName = "报价单";
                } else if (mType.equals("sample")) {
                    mTitleName = "打样单";
                } else if (mType.equals( "order")) {
                    mTitleName = "订单";
                }

                Intent intent = OrderUtils.getIntentByTaskType(getActivity(), itemInfo.task_type, itemInfo.id + "", gid, mTitleName);
                // When OrderUtils returns null for the task type, nothing is opened.
                if (intent != null) {
                    intent.putExtra("itemTaskId", itemInfo.task_id + "");
                    getActivity().startActivity(intent);
                }


            }
        });

        nextErrorListener = new SubscriberNextErrorListener<DocuBreifBean>() {
            @Override
            public void onNext(DocuBreifBean detailsBean) {
                // Clearing old rows and baseViewList first keeps repeated loads from onResume and
                // RefreshTrackingEvent from stacking rows.
                layContianer.removeAllViews();
                if (baseViewList != null) {
                    baseViewList.clear();
                }

                // note_format is shown only before the first gallery selection; after that the
                // note follows the selected task.
                if (detailsBean.note_format != null && isFirstIn) {
                    txt_note.setText(Html.fromHtml(detailsBean.note_format));
                }


                // Price documents list their price entries as rows that each open their own
                // details; other types list trackable fields.
                if(TextUtils.equals("price", mType)){
                    if(detailsBean.prices != null && !detailsBean.prices.isEmpty()){
                        for(final DocuBreifBean.DocuPrice bean : detailsBean.prices){
                            ExpLRShowView expView = new ExpLRShowView(getContext());
                            expView.setContent(bean.no);
                            expView.setShowArrow(true);
                            expView.setSubContent(bean.time_label);
                            expView.setCanEdit(true);
                            expView.setOnExpClickListener(new OnExpClickListener() {
                                @Override
                                public void onExpClick(ViewBean viewInfo, String parma1, boolean isRequire) {
                                    // Each price row opens details for that price's own id, not
                                    // for this tab's mTabId.
                                    Intent intent = new Intent(getActivity(), DocuDetailsActivity.class);
                                    intent.putExtra("docu_type", "price");
                                    intent.putExtra("tab_id", String.valueOf(bean.id));
                                    startActivity(intent);
                                }
                            });
                            layContianer.addView(expView);
                        }
                    }
                }else{
                    if (detailsBean.trackable != null && !detailsBean.trackable.isEmpty()) {
                        // baseViewList gets only the rows hidden from the brief (for_breif false),
                        // so setBaseView can show or hide them together.
                        baseViewList = new ArrayList<>(detailsBean.trackable.size());
                        for (DocuBreifBean.TrackBean trackBean : detailsBean.trackable) {
                            ExpSelectInfoView expView = new ExpSelectInfoView(getContext());
                            expView.setLable(trackBean.label);
                            expView.setContent(trackBean.value);
                            expView.setShowArrow(false);
                            expView.setVisibility(trackBean.for_breif ? View.VISIBLE : View.GONE);
                            layContianer.addView(expView);

                            if (!trackBean.for_breif)
                                baseViewList.add(expView);
                        }
                    }
                }

                if (detailsBean.task_statuses != null && !detailsBean.task_statuses.isEmpty()) {
                    // A null or empty task_statuses list leaves the previous gallery contents in
                    // place.
                    taskAdapter.clear();

                    taskAdapter.setList(detailsBean.task_statuses, true);
                    taskAdapter.notifyDataSetChanged();

                    if (!isFirstIn) {
                        // After the first selection the note comes from the task at galleryPos,
                        // the last one clicked.
                        String note = detailsBean.task_statuses.get(galleryPos).note;
                        txt_note.setText(Html.fromHtml(TextUtils.isEmpty(note) ? "" : note));
                    }
                }

                // Each brief reload also refreshes the dynamics, from page 1, with the current task
                // filter.
                mPage = 1;
                getDynamic(task_id);
            }

            @Override
            public void onError() {

            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches the brief on every resume, for example on return from the follow-up screen,
        // and that also reloads dynamics from page 1.
        TrackingsServiceImp.getInstance().docuBreif(new ProgressSubscriber<DocuBreifBean>(nextErrorListener,
                getActivity()), mTabId, mType);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDocuDetails:
                Intent intent = new Intent(getActivity(), DocuDetailsActivity.class);
                intent.putExtra("tab_id", mTabId);
                intent.putExtra("docu_type", mType);
                startActivity(intent);
                break;

            case R.id.txtOpenMore:
                setBaseView(true);
                break;

            case R.id.txtCloseMore:
                setBaseView(false);
                break;
            case R.id.rl_addDT:
                Intent it_t_tracking = new Intent(getActivity(), WriteFollowUpActivity.class);
                // The follow-up screen gets this document's gid.
                it_t_tracking.putExtra("gid", gid);
                startActivity(it_t_tracking);
                break;
        }
    }

    @Override
    public void onNext(DocuDynamicBean docuDynamicBean) {
        // Page 1 replaces the old rows; later pages append.
        if (mPage == 1) {
            adapter.clear();
        }
        if (docuDynamicBean != null) {
            adapter.setList(docuDynamicBean.activities, true);
            PaginateMetaEntity metaEntity = docuDynamicBean.paginate_meta;
            // For example, total_pages 3 and current_page 2 give 1 > 0, so more pages remain. At
            // current_page 3 the result is 0, loading stops and the footer appears. A null
            // response counts as the last page.
            mIsMore = metaEntity.total_pages - metaEntity.current_page > 0;
        } else {
            mIsMore = false;
        }

        footer.setVisibility(mIsMore?View.GONE:View.VISIBLE);
        listView.setPullLoadEnabled(mIsMore);
        listView.setScrollLoadEnabled(mIsMore);

        // Sent on both success and error so the list leaves its loading state.
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    @Override
    public void onError() {
        // Steps back a page after a failed load so the next scroll asks for the same page again;
        // page 1 stays at 1.
        if (mPage > 1) mPage--;
        mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
    }

    private void getDynamic(String taskId_no) {
        // Sends task_id as the filter only when look-current is checked and a gallery selection
        // has already happened, and null otherwise. The result lands in this fragment's onNext or
        // onError.
        TrackingsServiceImp.getInstance().getDynamic(new NoProgressSubscriber<>(this, getActivity()), gid, mPage,
                (mIsLookCurrent && !isFirstIn) ? task_id : null);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView, when cbLookCurrent is still null; in that
            // case nothing is loaded.
            if(cbLookCurrent!=null){
                cbLookCurrent.setChecked(mIsLookCurrent);
                mPage = 1;
                getDynamic("");
            }
        }
    }

    @Override
    public void requestDatas() {
        // Fetches only pages above 1; page-1 loads come from the paths that reset mPage.
        if (mPage > 1) {
            getDynamic(task_id);
        }
    }

    @Subscribe
    public void onEvent(RefreshDataEvent refreshDataEvent) {
        // Events aimed at DocuBreifActivity by simple name are ignored; any other target reloads
        // dynamics from page 1.
        if (!refreshDataEvent.getTarget().equals(DocuBreifActivity.class.getSimpleName())) {
            mPage = 1;
            getDynamic(task_id);
        }
    }

    private void setBaseView(boolean isOpen) {
        // Swaps the open and close buttons. When no rows are hidden from the brief, only the
        // buttons change.
        txtOpenMore.setVisibility(isOpen ? View.GONE : View.VISIBLE);
        txtCloseMore.setVisibility(isOpen ? View.VISIBLE : View.GONE);

        if (baseViewList != null && !baseViewList.isEmpty()) {
            for (ExpSelectInfoView expView : baseViewList) {
                expView.setVisibility(isOpen ? View.VISIBLE : View.GONE);
            }

            layContianer.requestLayout();
        }

    }

    @Subscribe
    public void onEvent(RefreshTrackingEvent event) {
        // Any event with a non-null gid refetches the brief, whatever that gid is, and
        // nextErrorListener then reloads the dynamics as well.
        if (event.gid != null) {
            TrackingsServiceImp.getInstance().docuBreif(new ProgressSubscriber<DocuBreifBean>(nextErrorListener,
                    getActivity()), mTabId, mType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView.
        EventBus.getDefault().unregister(this);
    }

}
