/*
 * Lists the available currencies from one unpaged request and posts the tapped CurrencyEntity on
 * EventBus before closing. init sets up the list and adapter, relays pull gestures to the handler
 * as messages, and builds the listener that requestDatas hands to the currency service; both the
 * success and the error path send PULL_TO_REFRESH_COMPLETE.
 */
package com.albevo.documentary.activity;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.albevo.documentary.APIService.OrdersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.SelectCurrencyAdapter;
import com.albevo.documentary.common.BaseListActivity;
import com.albevo.documentary.entity.CurrencyEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberNextErrorListener;
import com.albevo.documentary.view.PullListActivityHandler;
import com.albevo.documentary.view.pullrefresh.PullToRefreshBase;
import com.albevo.documentary.view.pullrefresh.PullToRefreshListView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectCurrencyActivity extends BaseListActivity {
    @Bind(R.id.pull_list_view) PullToRefreshListView listView;
    private SelectCurrencyAdapter adapter;
    /**
     * Declared as a plain Handler but built as a PullListActivityHandler; here it only receives
     * the refresh message codes.
     */
    private Handler mHandler;
    private SubscriberNextErrorListener<List<CurrencyEntity>> nextErrorListener;
    private CurrencyEntity currencyEntity;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_select_currency);
    }

    @Override
    public void init() {
        // The caller's current choice, or null when no extra was passed; it goes to the adapter as
        // is.
        currencyEntity = (CurrencyEntity) getIntent().getSerializableExtra("currencyEntity");
        mHandler = new PullListActivityHandler(this, listView);
        listView.setPullLoadEnabled(false);
        listView.setScrollLoadEnabled(true);
        listView.setDriverLine();
        adapter = new SelectCurrencyAdapter(SelectCurrencyActivity.this);
        adapter.setCurrencyBean(currencyEntity);
        listView.setAdapter(adapter);
        listView.doPullRefreshing(true, DELAY_MILLIS);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView, boolean b) {
                // Gestures are relayed as message codes to the handler instead of requesting data
                // directly.
                mHandler.sendEmptyMessage(PULL_DOWN_TO_REFRESH);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                mHandler.sendEmptyMessage(PULL_UP_TO_REFRESH);

            }
        });
        //选择币种
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CurrencyEntity bean = (CurrencyEntity) parent.getItemAtPosition(position);
                // The entity itself is posted, so subscribers for CurrencyEntity receive it; this
                // activity never registers with EventBus, it only posts.
                EventBus.getDefault().post(bean);
                finish();
            }
        });
        nextErrorListener = new SubscriberNextErrorListener<List<CurrencyEntity>>() {
            @Override
            public void onNext(List<CurrencyEntity> list) {
                // A null list skips setList and keeps the rows already shown.
                if (list != null) {
                    adapter.setList(list);
                }
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }

            @Override
            public void onError() {
                // An error leaves the list untouched and only sends the completion message.
                mHandler.sendEmptyMessage(PULL_TO_REFRESH_COMPLETE);
            }
        };

    }

    @Override
    public void requestDatas() {
        // No page number is passed and mIsMore is never set in this class; the result goes to
        // nextErrorListener.
        OrdersServiceImp.getInstance().chooseCurrency(new ProgressSubscriber<>(nextErrorListener, this));
    }
}
