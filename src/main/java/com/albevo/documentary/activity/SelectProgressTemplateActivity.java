/*
 * Shows a paged list of progress templates and returns the tapped one to the caller through
 * EventBus. init reads the intent extras, sets the list to load more pages only by scrolling, and
 * starts the first load. requestDatas fetches the page held in the inherited mPage from the
 * samples service or the orders service, chosen by isSample. Both services report to the shared
 * nextErrorListener, which merges each page into templatesList, updates mIsMore and the empty
 * view, and signals PULL_TO_REFRESH_COMPLETE through mHandler.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.albevo.documentary.APIService.OrdersServiceImp;
import com.albevo.documentary.APIService.SamplesServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.SelectProgressTemplateAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CommonDataEntity;
import com.albevo.documentary.entity.PaginateMetaEntity;
import com.albevo.documentary.entity.ProgressTemplatesEntity;
import com.albevo.documentary.subscribers.NoProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.TopBarView;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectProgressTemplateActivity extends BaseListActivity {
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.pull_list_view)
    PullToRefreshListView listView;
    /**
     * Chooses which service requestDatas calls; it is read once from the intent and is false when
     * the extra is absent.
     */
    private boolean isSample;
    private PullListActivityHandler mHandler;
    private List<ProgressTemplatesEntity> templatesList;
    private SelectProgressTemplateAdapter adapter;
    private SubscriberNextErrorListener<CommonDataEntity<List<ProgressTemplatesEntity>>> nextErrorListener;
    private ProgressTemplatesEntity templatesEntity;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_progress_template);
    }

    @Override
    public void init() {
        isSample = getIntent().getBooleanExtra("isSample",false);
        // Passed to the adapter so it knows which template is current; it is null when the caller
        // sent no template.
        templatesEntity = (ProgressTemplatesEntity) getIntent().getSerializableExtra("ProgressTemplatesEntity");
        mHandler = new PullListActivityHandler(this,listView);
        // Pull-down refresh and pull-up load are off, so later pages come only from scrolling to
        // the end of the list.
        listView.setPullRefreshEnabled(false);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new SelectProgressTemplateAdapter(this);
        adapter.setTemplatesEntity(templatesEntity);
        listView.setAdapter(adapter);
        // The first load has to be started here, because the user cannot pull to refresh.
        listView.doPullRefreshing(true, DELAY_MILLIS);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped entity is posted as the event itself, so receivers subscribe to
                // ProgressTemplatesEntity, and the screen then closes.
                ProgressTemplatesEntity progressTemplatesEntity = (ProgressTemplatesEntity) parent.getItemAtPosition(position);
                EventBus.getDefault().post(progressTemplatesEntity);
                finish();
            }
        });
        nextErrorListener = new SubscriberNextErrorListener<CommonDataEntity<List<ProgressTemplatesEntity>>>() {
            @Override
            public void onNext(CommonDataEntity<List<ProgressTemplatesEntity>> listCommonDataEntity) {
                if (listCommonDataEntity != null){
                    // Page 1 replaces the list and later pages append to it, so templatesList must
                    // already hold page 1 before mPage goes above 1.
                    if (mPage == 1) {
                        templatesList = listCommonDataEntity.object_t;
                    }else {
                        templatesList.addAll(listCommonDataEntity.object_t);
                    }
                    PaginateMetaEntity entity = listCommonDataEntity.paginate_meta;
                    // More pages exist while current_page is below total_pages; for example, total
                    // 3 and current 2 give 1 > 0, which is true, while current 3 gives false.
                    mIsMore = entity.total_pages - entity.current_page > 0;
                }else {
                    mIsMore = false;
                }
                // A null or empty list shows the empty view, and any other result hides it.
                if (templatesList == null || templatesList.size() == 0){
                    if (templatesList != null) {
                        templatesList.clear();
                    }
                    mHandler.setEmptyViewVisible(View.VISIBLE);
                }else{
                    mHandler.setEmptyViewVisible(View.GONE);
                }
                adapter.setList(templatesList);
                // Sent on success and on failure alike, so the list never stays in its loading
                // state.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // mPage steps back, but never below 1, so a failed later page does not count as
                // loaded.
                if (mPage > 1) mPage--;
                mHandler.setEmptyViewVisible(View.VISIBLE);
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

    }

    @Override
    public void requestDatas() {
        if (isSample){
            // Both branches pass the same subscriber type and page number; the only difference is
            // which service is called.
            SamplesServiceImp.getInstance().chooseProgressTemplate(new NoProgressSubscriber<>(nextErrorListener,this),mPage);
        }else {
            OrdersServiceImp.getInstance().chooseProgressTemplate(new NoProgressSubscriber<>(nextErrorListener,this),mPage);
        }
    }
}
