/*
 * Answers RongIM's user info lookups from the local database; an unknown user, or one with no head
 * image, yields null.
 */
package com.brivevex.tutu.services;

import com.brivevex.tutu.model.User;
import com.brivevex.tutu.utils.DbUtils;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * RongCloudMessageService专用的用户信息回调接口
 */
final class RongUserInfoProvider implements RongIM.UserInfoProvider {
    @Override
    public UserInfo getUserInfo(String userId) {
        User user = DbUtils.findUser(userId);
        return RongCloudMessageService.userToUserInfo(user);
    }
}
