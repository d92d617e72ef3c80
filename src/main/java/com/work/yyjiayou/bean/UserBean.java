/*
 * Keeps six login values that the constructor sets once. None can change afterward, and only the
 * avatar has a getter, so the other values can't be read from outside.
 */
package com.work.yyjiayou.bean;

/**
 * The signed-in user kept by the application.
 */
public class UserBean {
    private String userId;
    private String groupId;
    private String token;
    private String avatar;
    private String nickname;
    private String isForever;

    public UserBean(String userId, String groupId, String token, String avatar, String nickname, String isForever) {
        this.userId = userId;
        this.groupId = groupId;
        this.token = token;
        this.avatar = avatar;
        this.nickname = nickname;
        this.isForever = isForever;
    }

    public String getAvatar() {
        return avatar;
    }
}
