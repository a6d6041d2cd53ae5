package com.albevo.documentary.event;

import com.albevo.documentary.entity.UserInfoEntity;

/**
 * Posted after the signed-in user's profile was loaded or changed, so screens showing it redraw.
 */
public class UserInfoEvent {
    public UserInfoEntity userInfoEntity;

    public UserInfoEvent(UserInfoEntity userInfoEntity) {
        this.userInfoEntity = userInfoEntity;
    }
}
