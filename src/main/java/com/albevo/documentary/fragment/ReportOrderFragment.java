/*
 * Shows one paginated list of orders for a report key, fetched from ReportsServiceImp page by
 * page. requestDatas sends the current mPage and key. The listener built in onCreateView either
 * replaces the list (page 1) or appends to it, updates mIsMore from the pagination meta, toggles
 * the empty view and tells PullListFragmentHandler that loading has finished. onCreateView must
 * run before requestDatas, because the listener, handler and adapter it relies on are created
 * there. Tapping a row opens the order detail screen for that order's gid.
 */
package com.albevo.documentary.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.albevo.documentary.APIService.ReportsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.activity.DocuBreifActivity;
import com.albevo.documentary.adapter.ReportOrderAdapter;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ReportOrderEntity;
import com.albevo.documentary.entity.ReportOrderItemEntity;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.view.PullListFragmentHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

public class ReportOrderFragment extends BaseListFragment {

    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    private List<ReportOrderItemEntity> entityList;
    private ReportOrderAdapter adapter;
    private SubscriberNextErrorListener<ReportOrderEntity> nextErrorListener;
    /**
     * Report category sent with every request; it also selects the empty-view message. Only the
     * one-argument constructor sets it, and onCreateView calls equals on it.
     */
    private String key;
    private boolean isPrepared;
    private PullListFragmentHandler mHandler;
    public ReportOrderFragment() {

    }

    @SuppressLint("ValidFragment")
    public ReportOrderFragment(String key) {
        this.key = key;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_report_task_cate, container, false);
        ButterKnife.bind(this, contentView);
        isPrepared = true;
        nextErrorListener = new SubscriberNextErrorListener<ReportOrderEntity>() {
            @Override
            public void onNext(ReportOrderEntity reportOrderEntity) {
                if (reportOrderEntity != null){
                    // Page 1 replaces the list with the response items; later pages append to the
                    // list kept from earlier pages.
                    if (mPage == 1){
                        entityList = reportOrderEntity.object_t;
                    }else{
                        entityList.addAll(reportOrderEntity.object_t);
                    }
                    PaginateMetaEntity paginateMetaEntity = reportOrderEntity.paginate_meta;
                    // More pages remain while current_page is below total_pages: total_pages 3 and
                    // current_page 2 give 1 > 0, so true; current_page 3 gives 0, so false.
                    mIsMore = paginateMetaEntity.total_pages - paginateMetaEntity.current_page > 0;
                }else{
                    mIsMore = false;
                }

                if (entityList != null && entityList.size() != 0) {
                    mHandler.setEmptyViewVisible(View.GONE);
                } else {
                    if (entityList != null) {
                        entityList.clear();
                    }
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                }
                adapter.setList(entityList);
                hasLoadedOnce = true;
                // The same message is sent on the error path, so the handler ends the list's
                // loading state whether the response succeeded or failed.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // Steps mPage back by one but never below 1; the empty view is shown even if
                // earlier pages are already on screen.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };
        // Created after the listener but before any request can be made, which is safe because the
        // listener reads mHandler only when a response arrives.
        mHandler = new PullListFragmentHandler(this,listView);
        if(key.equals("yesterday_created")){
            mHandler.setEmptyViewContent("昨天没有新订单");
        }
        else if(key.equals("today_created")){
            mHandler.setEmptyViewContent("今天没有新订单");
        }
        else if(key.equals("week_delay")){
            mHandler.setEmptyViewContent("本周没有需要交货的订单");
        }


        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new ReportOrderAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the order detail screen with the tapped order's gid and a fixed back_name
                // text.
                ReportOrderItemEntity entity = (ReportOrderItemEntity) parent.getItemAtPosition(position);
                //启动订单详情
                Intent intent = new Intent(getActivity(),DocuBreifActivity.class);
                intent.putExtra("gid",entity.gid);
                intent.putExtra("back_name","订单统计");
                startActivity(intent);
            }
        });
        return contentView;
    }

    @Override
    public void requestDatas() {
        // Unlike ReportTaskCateFragment, there is no prepared, visible or loaded guard here: each
        // call fetches page mPage for key, and nextErrorListener must already exist.
        ReportsServiceImp.getInstance().orderReports(
                new NoProgressSubscriber<ReportOrderEntity>(nextErrorListener,getActivity()),mPage,key
        );
    }
}
