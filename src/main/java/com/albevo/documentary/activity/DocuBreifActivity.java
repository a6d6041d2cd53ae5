/*
 * Displays one tracking record, chosen by the gid extra, as a row of tabs over a pager of
 * fragments, with an urgent toggle and a top-bar menu for delete and share. init requests the tab
 * data, and initViewPager builds one tab view and one fragment for each trackable item. Tab clicks
 * and page swipes both go through changeUpderLineTab, which keeps the underline in step with the
 * page. The urgent and delete actions set opreate_type before calling opreateAction, and onNext
 * reads it back to decide how to apply the server's reply. loadLayout registers with EventBus,
 * onDestroy unregisters, and a RefreshActivityEvent runs init again.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.albevo.documentary.APIService.TrackingsServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ViewPagerFragmentAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.DialogUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.ActionSheetDialog;
import com.albevo.documentary.common.view.UnderLineTabView;
import com.albevo.documentary.entity.HttpResult;
import com.albevo.documentary.entity.SpTabBean;
import com.albevo.documentary.event.RefreshActivityEvent;
import com.albevo.documentary.event.RefreshDataEvent;
import com.albevo.documentary.event.RightChangeEvent;
import com.albevo.documentary.fragment.DocuBreifFragment;
import com.albevo.documentary.model.TabIndicator;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.ViewPagerUtils;
import com.albevo.documentary.view.ShareDialog;
import com.albevo.documentary.view.TopBarView;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 跟单详情管理界面
 */
public class DocuBreifActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, SubscriberOnNextListener<HttpResult> {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.layTabView)
    LinearLayout layTabView;
    @Bind(R.id.ivJiaJi)
    ImageView ivJiaJi;
    @Bind(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Intent extra keys: GID names the record to load and BACKNAME gives the text for the top
     * bar's left side.
     */
    public static final String GID = "gid";
    public static final String BACKNAME = "back_name";//返回按钮文字
    private List<TabIndicator> tabIndicatorList;
    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;
    private UnderLineTabView[] tabViews;  //选项按钮
    private List<Fragment> fragmentList;
    private int fragmentPosition = 0;

    private ArrayList<Integer> idList;
    private String gid;
    private boolean isUrgented = false;
    private boolean isPopedom = false;
    /**
     * 0 means no action is pending; onNext sets it back to 0 after every reply, whether or not the
     * reply succeeded.
     */
    private int opreate_type = 0;//1 表示加急操作  2表示删除操作

    private String share_url;

    /**
     * Set from the tab response; it decides whether the top-bar menu offers the delete item.
     */
    private boolean can_destroy = false;

    /**
     * Each holds the last id seen for that tab type. It stays 0 when the response has no tab of
     * that type and is not cleared when init runs again.
     */
    private int tabItempriceid;
    private int tabItemsampleid;
    private int tabItemorderid;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_sample_price_details);
        // Paired with the unregister in onDestroy; without this call the @Subscribe methods below
        // receive no events.
        EventBus.getDefault().register(this);
    }

    @Override
    public void init() {
        // gid is passed to every service call in this class and to each tab's fragment.
        gid = getIntent().getStringExtra(GID);
        String backName = getIntent().getStringExtra(BACKNAME);
        topBarView.setLeftText(backName);

        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                showModelDialog();
            }
        });

        // Assigned before the request so the ProgressSubscriber gets it; the reply first records
        // can_destroy, then rebuilds the tabs and the pager.
        nextListener = new SubscriberOnNextListener<SpTabBean>() {
            @Override
            public void onNext(SpTabBean spTabBean) {
                can_destroy = spTabBean.can_destroy;
                initViewPager(spTabBean);
            }
        };
        TrackingsServiceImp.getInstance().spTabInfo(new ProgressSubscriber<SpTabBean>(nextListener, this), gid);
    }


    @Subscribe
    public void onEvent(RefreshActivityEvent event) {
        Log.e("tag", "11111111111111111111111111111");
        // Running init again fetches the tab info once more and rebuilds the pager for the same
        // gid.
        init();
    }

    private SubscriberOnNextListener<SpTabBean> nextListener;

    /**
     * Also stores share_url, popedom and urgented for the click handlers. If trackable_ids is null
     * or empty, no tabs are built, and the adapter is created from the lists of the previous load,
     * which are null on a first load.
     */
    private void initViewPager(SpTabBean spTabBean) {
        share_url = spTabBean.share_url;
        isPopedom = spTabBean.popedom;
        isUrgented = spTabBean.urgented;
        ivJiaJi.setImageResource(spTabBean.urgented ? R.drawable.alert_1 : R.drawable.alert_0);
        this.ivJiaJi.setOnClickListener(this);
        if (spTabBean.trackable_ids != null && !spTabBean.trackable_ids.isEmpty()) {
            //初始化选项TAB页
            int tabSize = spTabBean.trackable_ids.size();
            fragmentList = new ArrayList<>(tabSize);
            idList = new ArrayList<>(tabSize);
            tabViews = new UnderLineTabView[tabSize];
            // Removes the tabs of an earlier load, so a refresh does not add a second set.
            layTabView.removeAllViews();
            for (int i = 0; i < spTabBean.trackable_ids.size(); i++) {
                SpTabBean.TabItem tabItem = spTabBean.trackable_ids.get(i);
                UnderLineTabView tabView = new UnderLineTabView(this);
                // The tag holds the tab's index, and onClick parses it back to choose the page.
                tabView.setTag(i);
                tabView.setOnClickListener(this);
                tabView.setLableText(tabItem);
                tabViews[i] = tabView;
                // The tabs share the row; a tab of its own width would take all of it.
                layTabView.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));

                // Each item's type must not be null, because equals is called on it. A type other
                // than price, sample or order still gets a fragment but no stored id.
                if (tabItem.type.equals("price")) {
                    tabItempriceid = tabItem.id;
                } else if (tabItem.type.equals("sample")) {
                    tabItemsampleid = tabItem.id;
                } else if (tabItem.type.equals("order")) {
                    tabItemorderid = tabItem.id;
                }
                Log.e("tag", "tabItem.id=====================" + String.valueOf(tabItem.id));
                fragmentList.add(DocuBreifFragment.newInstance(String.valueOf(tabItem.id), tabItem.type,gid));
            }
            // A limit equal to the tab count keeps every tab's fragment alive instead of
            // recreating pages during swipes.
            viewPager.setOffscreenPageLimit(tabSize);
            tabIndicatorList = ViewPagerUtils.getTabIndicator(tabSize);
            // performClick goes through onClick, so the first tab gets the same underline update
            // as a user tap, and setSelected then marks it.
            tabViews[0].performClick();
            tabViews[0].setSelected(true);
        }

        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(getSupportFragmentManager(), tabIndicatorList, fragmentList);
        // Setting a null adapter first makes the pager drop the pages of the old adapter before
        // the new one is attached.
        viewPager.setAdapter(null);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        viewPager.addOnPageChangeListener(this);
    }

    //根据不同的tab传入不同的id
    public int getTabItemid(String type) {
        // Returns the stored id for price, sample or order, and -1 for any other type. A known
        // type with no tab in the response gives 0.
        if (type.equals("price")) {
            return tabItempriceid;
        } else if (type.equals("sample")) {
            return tabItemsampleid;
        } else if (type.equals("order")) {
            return tabItemorderid;
        }
        return -1;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Swipes arrive here, and tab clicks set the same field, so fragmentPosition follows the
        // visible page either way.
        fragmentPosition = position;
        ViewPagerUtils.changeUpderLineTab(fragmentPosition, tabViews);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        if (v instanceof UnderLineTabView) {
            // Tag 2, for example, selects the third page; false switches pages without the scroll
            // animation.
            fragmentPosition = Integer.parseInt(v.getTag().toString());
            ViewPagerUtils.changeUpderLineTab(fragmentPosition, tabViews);
            viewPager.setCurrentItem(fragmentPosition, false);
        } else if (v.getId() == R.id.ivJiaJi) {
            // isPopedom comes from the server's popedom flag; without it the tap only shows a
            // toast.
            if (isPopedom) {
                // Set before the dialog opens, so opreateAction and onNext treat this as the
                // urgent toggle.
                opreate_type = 1;
                DialogUtils.showDialog(this, isUrgented ? "请确认是否撤销该加急跟单" : "请确认是否将该跟单设置为加急跟单", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        opreateAction();
                    }
                }, "取消");
            } else {
                T.showShort(this, "你没有权限操作此功能哦~");
            }

        }
    }

    private void opreateAction() {
        if (opreate_type == 1) {
            // Sends the target state: 0 to cancel urgency when the record is already urgent, 1 to
            // set it. The activity serves as both the progress context and the reply listener.
            TrackingsServiceImp.getInstance().addJiajiActionTrackings(new ProgressSubscriber<HttpResult>(this, this), gid, isUrgented ? 0 : 1);
        } else if (opreate_type == 2) {
            TrackingsServiceImp.getInstance().deleteTrackings(new ProgressSubscriber<HttpResult>(this, this), gid);
        }
    }

    @Override
    public void onNext(HttpResult httpResult) {
        // Only code "0" counts as success. Any other code leaves the icon and the screen as they
        // are, and no refresh event is posted.
        if (httpResult.code.equals("0")) {
            // Tags the refresh with this class's simple name so subscribers can tell where it came
            // from.
            EventBus.getDefault().post(new RefreshDataEvent(true, DocuBreifActivity.class.getSimpleName()));
            if (opreate_type == 1) {
                // The flag is flipped locally rather than fetched again, so the icon shows the
                // state that was just sent.
                isUrgented = !isUrgented;
                ivJiaJi.setImageResource(isUrgented ? R.drawable.alert_1 : R.drawable.alert_0);
            } else if (opreate_type == 2) {
                finish();
            }
        }
        opreate_type = 0;
    }

    @Subscribe
    public void onEvent(RightChangeEvent event) {
        if (event != null && event.isFresh()) {
            // Shows and enables the right button only when the global create-order permission is
            // "1"; any other value hides and disables it.
            if (AppConfig.createOrderPopedom.equals("1")) {
                topBarView.setRightTextViewVisibility(View.VISIBLE);
                topBarView.setRightEnabled();
            } else {
                topBarView.setRightTextViewVisibility(View.GONE);
                topBarView.setRightDisabled();
            }
        }
    }

    private void showModelDialog() {
        ActionSheetDialog modelDialog = new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        // Delete is offered only when the last tab response allowed it, while share is always
        // offered with the stored share_url.
        if (can_destroy) {
            modelDialog.addSheetItem("删除", ActionSheetDialog.SheetItemColor.Black,
                    new ActionSheetDialog.OnSheetItemClickListener() {
                        @Override
                        public void onClick(int which) {
                            showTipDialog();
                        }
                    });
        }
        modelDialog.addSheetItem("分享", ActionSheetDialog.SheetItemColor.Black,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        ShareDialog shareDialog = new ShareDialog(DocuBreifActivity.this, share_url);
                        shareDialog.builder().setCancelable(true).setCanceledOnTouchOutside(true).show();
                    }
                });
        modelDialog.show();
    }

    private void showTipDialog() {
        // opreate_type is set only after the user confirms, while the urgent path sets it when its
        // dialog opens.
        DialogUtils.showDialog(this, "确定删除该跟单吗？", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                opreate_type = 2;
                opreateAction();
            }
        }, "取消");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The unregister matches the register in loadLayout; UMShareAPI is released along with the
        // activity.
        EventBus.getDefault().unregister(this);
        UMShareAPI.get(this).release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to UMShareAPI as well as to the base class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
