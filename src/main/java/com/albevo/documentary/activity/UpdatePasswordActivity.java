/*
 * Screen for changing a password, in one of two modes chosen by the isUserInfoCenter intent extra.
 * In profile mode it asks for the original password and submits through UsersServiceImp. Otherwise
 * it hides that row and submits a new password for the account passed in the intent through
 * AuthServiceImp. init reads the extras, sets the mode's visibility and left label, and builds the
 * success listeners that the top bar's right button reaches through validationPassword. The focus
 * and text handlers, wired by the generated view binder, keep each field's clear icon in step with
 * its content, and each clear icon empties its field.
 */
package com.albevo.documentary.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.albevo.documentary.APIService.AuthServiceImp;
import com.albevo.documentary.APIService.UsersServiceImp;
import com.albevo.documentary.R;
import com.albevo.documentary.app.AppConfig;
import com.albevo.documentary.common.BaseActivity;
import com.albevo.documentary.common.SPUtils;
import com.albevo.documentary.common.T;
import com.albevo.documentary.common.view.LineView;
import com.albevo.documentary.entity.LoginEntity;
import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.subscribers.ProgressSubscriber;
import com.albevo.documentary.subscribers.SubscriberOnNextListener;
import com.albevo.documentary.utils.StringUtils;
import com.albevo.documentary.view.TopBarView;

public class UpdatePasswordActivity extends BaseActivity {

    /**
     * These fields are package-private because the generated view binder assigns them directly.
     */
    @Bind(R.id.top_bar_view)
    TopBarView topBarView;
    @Bind(R.id.layout_org_password)
    LinearLayout orgLayoutPassword;
    @Bind(R.id.layout_org_line)
    LineView orgLayoutLine;
    @Bind(R.id.et_org_password)
    EditText orgPasswordText;
    @Bind(R.id.et_new_password)
    EditText newPasswordText;
    @Bind(R.id.et_renew_password)
    EditText renewPasswordText;
    @Bind(R.id.iv_clear_org_password)
    ImageView clearOrgPasswordView;
    @Bind(R.id.iv_clear_new_password)
    ImageView clearNewPasswordView;
    @Bind(R.id.iv_clear_renew_password)
    ImageView clearRenewPasswordView;

    /**
     * Cached trimmed copies of the fields' text; the handlers and the right-button callback
     * refresh them from the views before use.
     */
    private String newPassword;
    private String renewPassword;
    /**
     * Login result from the intent; when it is present, a successful change saves its ids and
     * token and opens the next screen.
     */
    private LoginEntity loginEntity;
    private String account;
    private String orgPassword;

    /**
     * Success handler for the non-profile change; updatePassWordListener handles the profile-mode
     * change.
     */
    private SubscriberOnNextListener nextListener;
    private SubscriberOnNextListener updatePassWordListener;
    //是否来自于个人资料中心
    private boolean isUserInfoCenter = false;

    @Override
    public void loadLayout() {
        setContentView(R.layout.activity_update_password);
    }

    @Override
    public void init() {
        // Missing extras leave account and loginEntity null, and isUserInfoCenter then defaults to
        // false, which selects the reduced mode.
        this.account = getIntent().getStringExtra("account");
        this.loginEntity = (LoginEntity) getIntent().getSerializableExtra("LoginEntity");
        isUserInfoCenter = getIntent().getBooleanExtra("isUserInfoCenter",false);

        // Profile mode shows the original-password row and its divider; the other mode uses GONE
        // so the row takes no space.
        if(isUserInfoCenter){
            orgLayoutPassword.setVisibility(View.VISIBLE);
            orgLayoutLine.setVisibility(View.VISIBLE);
            topBarView.setLeftText("个人资料");
        }else {
            orgLayoutPassword.setVisibility(View.GONE);
            orgLayoutLine.setVisibility(View.GONE);
            topBarView.setLeftText("返回");
        }

        // Raw listener: the server's result is ignored, and what happens next depends only on the
        // login data passed in.
        nextListener = new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // Without login data the screen just finishes.
                if(loginEntity !=null){
                    // When is_chioce_org is "1", only phone, user id, token and the flag are saved
                    // before ChooseOrgActivity opens; no organisation fields are read.
                    if(loginEntity.is_chioce_org.equals("1")){
                        /**
                         * 跳转到机构选择页面
                         */
                        SPUtils.put(UpdatePasswordActivity.this, AppConfig.PHONE,account);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.USER_ID,loginEntity.user_id);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.USER_TOKE, loginEntity.user_token);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.IS_CHIOCE_ORG, loginEntity.is_chioce_org);
                        //保存数据
                        Intent intent = new Intent(UpdatePasswordActivity.this, ChooseOrgActivity.class);
                        intent.putExtra("userId",loginEntity.user_id);
                        startActivity(intent);
                        // Returns before finish(), so this screen stays under ChooseOrgActivity;
                        // the other branch falls through to finish().
                        return;
                    }else {
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.PHONE,account);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.USER_ID, loginEntity.user_id);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.USER_TOKE,loginEntity.user_token);
                        // This branch reads the organisation values from object_t with no null
                        // check, so it requires object_t to be set.
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.ORG_ID,loginEntity.object_t.org_id);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.ORG_NAME,loginEntity.object_t.org_name);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.ORG_SERIAL_NUBER,loginEntity.object_t.serial_number);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.IS_CHIOCE_ORG,loginEntity.is_chioce_org);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.MEMBER_ID,loginEntity.object_t.member_id);
                        SPUtils.put(UpdatePasswordActivity.this,AppConfig.IS_ADMIN,loginEntity.object_t.is_admin);
                        startActivity(new Intent(UpdatePasswordActivity.this, MainActivity.class));
                    }
                }
                finish();
            }
        };

        // Profile-mode success shows a toast and closes without touching saved preferences.
        updatePassWordListener = new SubscriberOnNextListener<UserInfoEntity>() {
            @Override
            public void onNext(UserInfoEntity entity) {
                T.showShort(UpdatePasswordActivity.this,"密码已更新！");
                finish();
            }
        };

        //TopBarView右键监听事件
        topBarView.setRightCallback(new TopBarView.TopBarRightCallback() {
            @Override
            public void setRightOnClickListener() {
                // Re-reads and trims the fields at submit time, so leading and trailing spaces
                // never become part of the password.
                newPassword = newPasswordText.getText().toString().trim();
                renewPassword = renewPasswordText.getText().toString().trim();
                //如果是来自于个人资料
                if(isUserInfoCenter){
                    // The original password is read only in profile mode, which picks the
                    // three-argument overload.
                    orgPassword = orgPasswordText.getText().toString().trim();
                    validationPassword(orgPassword,newPassword,renewPassword);
                }else {
                    validationPassword(newPassword,renewPassword);
                }
            }
        });
    }

    /**
     * 原密码文本
     */
    @OnFocusChange(R.id.et_org_password)
    @OnTextChanged(R.id.et_org_password)
    public void orgPasswordTextChanged(){
        // Bound as a focus handler and as a text watcher, so the clear icon for this field updates
        // on focus changes and while typing.
        orgPassword = orgPasswordText.getText().toString().trim();
        if(!StringUtils.strIsEmpty(orgPassword)){
            clearOrgPasswordView.setVisibility(View.VISIBLE);
        }else {
            clearOrgPasswordView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 新密码文本
     */
    @OnTextChanged(R.id.et_new_password)
    public void newPasswordTextChanged(){
        // A text edit shows the icon whenever the field is non-empty, whether or not the field has
        // focus.
        newPassword = newPasswordText.getText().toString().trim();
        if(!StringUtils.strIsEmpty(newPassword)){
            clearNewPasswordView.setVisibility(View.VISIBLE);
        }else {
            clearNewPasswordView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 重复密码文本
     */
    @OnTextChanged(R.id.et_renew_password)
    public void renewPasswordTextChanged(){
        renewPassword = renewPasswordText.getText().toString().trim();
        if(!StringUtils.strIsEmpty(renewPassword)){
            clearRenewPasswordView.setVisibility(View.VISIBLE);
        }else {
            clearRenewPasswordView.setVisibility(View.GONE);
        }
    }

    /**
     * 原密码输入框焦点监听事件
     * @param hasFocus
     */
    @OnFocusChange(R.id.et_org_password)
    public void orgPasswordFocusChange(boolean hasFocus){
        // Losing focus always hides the icon. Gaining focus shows it only if the trimmed text is
        // non-empty, so a field holding only spaces keeps the icon hidden.
        orgPassword = orgPasswordText.getText().toString().trim();
        if(hasFocus && !StringUtils.strIsEmpty(orgPassword)){
            clearOrgPasswordView.setVisibility(View.VISIBLE);
        }else {
            clearOrgPasswordView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 密码输入框焦点监听事件
     * @param hasFocus
     */
    @OnFocusChange(R.id.et_new_password)
    public void newPasswordFocusChange(boolean hasFocus){
        newPassword = newPasswordText.getText().toString().trim();
        if(hasFocus && !StringUtils.strIsEmpty(newPassword)){
            clearNewPasswordView.setVisibility(View.VISIBLE);
        }else {
            clearNewPasswordView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 重复密码输入框焦点监听事件
     * @param hasFocus
     */
    @OnFocusChange(R.id.et_renew_password)
    public void renewPasswordFocusChange(boolean hasFocus){
        // Same rule as the other focus handlers, but the hidden icon is taken out of the layout
        // with GONE.
        renewPassword = renewPasswordText.getText().toString().trim();
        if(hasFocus && !StringUtils.strIsEmpty(renewPassword)){
            clearRenewPasswordView.setVisibility(View.VISIBLE);
        }else {
            clearRenewPasswordView.setVisibility(View.GONE);
        }
    }

    /**
     * 清除原密码文本内容
     */
    @OnClick(R.id.iv_clear_org_password)
    public void clearOrgPasswordText(){
        // setText fires the field's text watcher, which hides the icon.
        orgPasswordText.setText("");
    }

    /**
     * 清除密码文本内容
     */
    @OnClick(R.id.iv_clear_new_password)
    public void clearNewPasswordText(){
        // The field's text watcher then sees empty text and hides this icon.
        newPasswordText.setText("");
    }

    /**
     * 清除重复密码文本内容
     */
    @OnClick(R.id.iv_clear_renew_password)
    public void clearRenewPasswordText(){
        renewPasswordText.setText("");
    }

    /**
     * 验证密码
     * @param newPass
     * @param renewPass
     */
    private void validationPassword(String newPass,String renewPass){
        // 如果密码为空，且重复密码为空，或两次密码输入不一致，则提示
        if(StringUtils.strIsEmpty(newPass) && StringUtils.strIsEmpty(renewPass)){
            T.showShort(UpdatePasswordActivity.this,"请输入密码");
        }else if(!newPass.equals(renewPass)) {
            // Reached when at least one field is non-empty, so a single empty field also lands
            // here: "abc" and "" differ.
            T.showShort(UpdatePasswordActivity.this,"密码不一致，请重新输入");
        }else if(newPass.equals(renewPass) && newPass.length()<6){
            // Matching passwords shorter than six characters are rejected: "12345" (5) fails,
            // while "123456" goes on to the request.
            T.showShort(UpdatePasswordActivity.this,"密码长度至少为6位");
        }else {
            // Sends the account from the intent with the new password; nextListener runs on
            // success.
            AuthServiceImp.getInstance().changePassword(new ProgressSubscriber(nextListener,UpdatePasswordActivity.this),account,newPass);
        }
    }

    /**
     * 验证密码(来自个人资料)
     * @param orgPass
     * @param newPass
     * @param renewPass
     */
    private void validationPassword(String orgPass,String newPass,String renewPass){
        // 如果密码为空，且重复密码为空，或两次密码输入不一致，则提示
        if(StringUtils.strIsEmpty(orgPass)){
            // The original password is checked first, so an empty one is reported even when the
            // new ones would also fail.
            T.showShort(UpdatePasswordActivity.this,"请输入原密码");
        }else if(StringUtils.strIsEmpty(newPass) && StringUtils.strIsEmpty(renewPass)){
            T.showShort(UpdatePasswordActivity.this,"请输入密码");
        } else if(!newPass.equals(renewPass)) {
            T.showShort(UpdatePasswordActivity.this,"密码不一致，请重新输入");
        }else if(newPass.equals(renewPass) && newPass.length()<6){
            T.showShort(UpdatePasswordActivity.this,"密码长度至少为6位");
        }else {
            // Sends the original, new and repeated passwords; on success updatePassWordListener
            // shows its toast and closes the screen.
            UsersServiceImp.getInstance().changeUserPassword(new ProgressSubscriber(updatePassWordListener,this),orgPass,newPass,renewPass);
        }
    }
}
