package com.albevo.documentary.event;

import com.albevo.documentary.entity.UserInfoEntity;
import com.albevo.documentary.model.UserInfoBean;

/**
 * Posted after the signed-in user's profile was loaded or changed, so screens showing it redraw.
 */
public class UserInfoEvent {
    public UserInfoEntity userInfoEntity;

    /**
     * This form leaves userInfoBean null, so getUserInfoBean() returns null.
     */
    public UserInfoEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }

    /**
     * The older screens' profile, as users/show.json gives it.
     */
    private UserInfoBean userInfoBean;

    /**
     * This form leaves userInfoEntity null; receivers read whichever field their screen uses.
     */
    public UserInfoEvent(UserInfoBean userInfoBean) {
        this.userInfoBean = userInfoBean;
    }

    public UserInfoBean getUserInfoBean() {
        return userInfoBean;
    }
}
