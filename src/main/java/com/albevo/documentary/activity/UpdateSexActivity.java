/*
 * Gender picker: init marks the gender already held in AppConfig.userInfoEntity, and tapping a row
 * moves the check mark and records "male" or "female" in gender. The top bar's right button sends
 * that value to UsersServiceImp.updateUserInfo. On success the returned user info replaces the
 * shared AppConfig copy, a UserInfoEvent is posted on the default EventBus, and the screen closes.
 */
package com.albevo.documentary.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.event.UserInfoEvent;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.view.TopBarView;

import org.greenrobot.eventbus.EventBus;

/**
 * 更改性别界面
 */
public class UpdateSexActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.relayout_man)
    RelativeLayout manRelativeLayout;
    @Bind(R.id.iv_man_selected)
    ImageView manSelectedImageView;
    @Bind(R.id.relayout_woman)
    RelativeLayout womanRelativeLayout;
    @Bind(R.id.iv_woman_selected)
    ImageView womanSelectedImageView;

    /**
     * Stays null until a known gender is loaded or a row is tapped; a stored value other than
     * "male" or "female" leaves it null, and init then sets no mark.
     */
    private String gender;

    private SubscriberOnNextListener userInfoListener;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_update_sex);
    }

    @Override
    public void init() {

        // 显示用户原先选择的性别
        if(AppConfig.userInfoEntity !=null){
            if(AppConfig.userInfoEntity.gender.equals("male")){
                gender = "male";
                manSelectedImageView.setVisibility(View.VISIBLE);
            }else if(AppConfig.userInfoEntity.gender.equals("female")){
                gender = "female";
                womanSelectedImageView.setVisibility(View.VISIBLE);
            }
        }

        userInfoListener = new SubscriberOnNextListener<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity entity) {
                AppConfig.userInfoEntity = entity;
                EventBus.getDefault().post(new UserInfoEvent(entity));
                finish();
            }
        };

        //为男性别布局和女性别布局添加监听事件
        manRelativeLayout.setOnClickListener(this);
        womanRelativeLayout.setOnClickListener(this);

        //右边文本按钮监听事件
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Submits the current gender, which may still be null, together with the fixed
                // argument 3.
                UsersServiceImp.getInstance().updateUserInfo(new ProgressSubscriber(userInfoListener,UpdateSexActivity.this),gender,3);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tap shows one mark and hides the other with GONE, so after any tap exactly one
        // option is marked.
        switch (view.getId()){
            case R.id.relayout_man:
                manSelectedImageView.setVisibility(View.VISIBLE);
                womanSelectedImageView.setVisibility(View.GONE);
                gender = "male";
                break;
            case R.id.relayout_woman:
                manSelectedImageView.setVisibility(View.GONE);
                womanSelectedImageView.setVisibility(View.VISIBLE);
                gender = "female";
                break;
            default:break;
        }
    }
}
