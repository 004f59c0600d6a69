/*
 * Login result sent to the page. It has only setters; Gson in MainActivity.sendResult reads the
 * fields directly, so their names, such as access_token and channel_user_id, become the keys under
 * data.
 */
package com.selrivik.pksuper.protocol.request;

/**
 * The login result handed to the game.
 */
public class PKLoginInfo {
    private String access_token;
    private String channel_user_id;
    private String msg;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setChannel_user_id(String channel_user_id) {
        this.channel_user_id = channel_user_id;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
