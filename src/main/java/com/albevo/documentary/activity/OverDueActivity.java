package com.albevo.documentary.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.albevo.documentary.R;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

/**
 * Shown instead of entering an organisation whose subscription has expired (org_expires_type "1").
 * It shows the server's "description" extra (SetNewKeyActivity sends none) and only leads back:
 * to the screen that opened it, or to LoginActivity when that screen already finished itself.
 */
public class OverDueActivity extends BaseActivity {

    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.tv_description)
    TextView descriptionView;
    @Bind(R.id.btn_back)
    Button backButton;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_over_due);
    }

    @Override
    public void init() {
        topBarView.setCenterTextView("到期提醒");
        topBarView.setLeftCallback(new TopBarView.TopBarLeftCallback() {
            @Override
            public void setLeftOnClickListener() {
                goBack();
            }
        });
        String description = getIntent().getStringExtra("description");
        // A missing or empty extra falls back to the fixed notice.
        if (StringUtils.strIsEmpty(description)) {
            description = "你所在公司的使用期限已到期，请联系公司管理员";
        }
        descriptionView.setText(description);
        // LoginActivity finishes itself before opening this screen, so nothing lies beneath.
        backButton.setText(isTaskRoot() ? "返回登录" : "返回");
    }

    /**
     * The generated binder calls this through a debouncing listener.
     */
    @OnClick(R.id.btn_back)
    public void onBackClick() {
        goBack();
    }

    /**
     * System back takes the same path as the button and the top bar, so leaving from the task root
     * always lands on LoginActivity.
     */
    @Override
    public void onBackPressed() {
        goBack();
    }

    private void goBack() {
        // Starting LoginActivity before finish keeps the task from emptying when this screen is
        // its root. Otherwise finish alone returns to the opener.
        if (isTaskRoot()) {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    }
}
