/*
 * Shows a three-page full-screen guide, then sends the user on. The pager holds one GuideFragment
 * per dot view, page changes move the highlighted dot, and the last page swaps the dot row for a
 * next button. next picks the login screen, a home-login screen or the main screen from the stored
 * token and password settings. It then records the current version code and closes the guide.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.R;
import com.albevo.documentary.adapter.ViewPagerFragmentAdapter;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.db.PasswordTable;
import com.albevo.documentary.fragment.GuideFragment;
import com.albevo.documentary.model.Password;
import com.albevo.documentary.model.TabIndicator;
import com.albevo.documentary.utils.PackageUtils;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.utils.ViewPagerUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {
    @Bind(R.id.view_pager)
    ViewPager viewPager;

    @Bind({R.id.tv_dot1, R.id.tv_dot2, R.id.tv_dot3})
    TextView[] dotViews;

    @Bind(R.id.ll_dot)
    LinearLayout dotLayout;

    @Bind(R.id.btn_next)
    Button nextButton;

    private List<Fragment> fragmentList;

    private List<TabIndicator> tabIndicatorList;

    private ViewPagerFragmentAdapter viewPagerFragmentAdapter;

    @Override
    public void loadLayout() {
        // Must run before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void init() {
        initViewPager();
    }

    private void initViewPager() {
        // A limit of 3 keeps every guide page alive, because there are only three pages.
        viewPager.setOffscreenPageLimit(3);
        // The indicator count is fixed at 3 while the fragment count follows dotViews.length; with
        // the bound array both are 3.
        tabIndicatorList = ViewPagerUtils.getTabIndicator(3);
        fragmentList = new ArrayList<>();
        for (int i = 0; i < dotViews.length; i++) {
            // Each fragment receives its index i, so page i lines up with dotViews[i].
            fragmentList.add(new GuideFragment(i));
        }
        viewPagerFragmentAdapter = new ViewPagerFragmentAdapter(
                getSupportFragmentManager(), tabIndicatorList, fragmentList);
        viewPager.setAdapter(viewPagerFragmentAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // position indexes dotViews directly; for example, position 2 equals
                // dotViews.length - 1, which hides the dots and shows the button.
                ViewPagerUtils.changeDot(GuideActivity.this, position, dotViews);
                // On the last page the dots give way to the next button
                if (position == dotViews.length - 1) {
                    dotLayout.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                } else {
                    dotLayout.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick(R.id.btn_next)
    public void next() {
        // A missing or empty token sends the user to LoginActivity.
        String userToken = (String) SPUtils.get(GuideActivity.this, AppConfig.USER_TOKE, "");
        if (StringUtils.strIsEmpty(userToken)) {
            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
        }else{
            String userId = (String) SPUtils.get(GuideActivity.this, AppConfig.USER_ID, "");
            // Only a stored password record that is open routes through HomeLoginActivity with
            // GoHome set; a null record or a closed one goes straight to MainActivity.
            Password password = PasswordTable.queryPassword(userId);
            if (password != null && password.isOpen()){
                Intent intent = new Intent(GuideActivity.this, HomeLoginActivity.class);
                intent.putExtra("GoHome", true);
                startActivity(intent);
            } else{
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
            }
        }

        // Whichever route was taken, the version code is stored as a string, and finish then
        // removes the guide from the back stack.
        SPUtils.put(GuideActivity.this, AppConfig.Guide_Version, "" + PackageUtils.getVersionCode(GuideActivity.this));
        finish();
    }
}
