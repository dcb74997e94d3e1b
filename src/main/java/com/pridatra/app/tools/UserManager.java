/*
 * Keeps the signed-in user's profile and tokens in memory and writes each change through to SPUtil
 * storage. The lazily created shared instance reloads user and token from storage when built, and
 * clean wipes both the fields and their stored keys.
 */
package com.pridatra.app.tools;

import com.pridatra.app.entity.User;

public class UserManager {

    private static UserManager instance;

    private User user;

    private String token;

    private String QQ;

    private String imToken;


    /**
     * synchronized so concurrent first calls create only one shared instance.
     */
    public synchronized static UserManager getInstance(){
        if (instance == null){
            instance = new UserManager();
        }
        return instance;
    }

    public UserManager(){
       // Only user and token are restored; QQ and imToken start null until set again.
       this.user = SPUtil.getInstance().getUser();
       this.token = SPUtil.getInstance().getUserToken();
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
        SPUtil.getInstance().setEntity("userInfo",user);
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
        SPUtil.getInstance().setString("userToken",token);
    }

    public String getQQ() {
        return QQ;
    }

    public void setQQ(String QQ) {
        this.QQ = QQ;
        SPUtil.getInstance().setString("userQQ",QQ);
    }

    public void setImToken(String imToken) {
        this.imToken = imToken;
        SPUtil.getInstance().setString("userImToken",imToken);
    }

    public void clean(){
        this.user = null;
        this.token = null;
        this.imToken = null;
        this.QQ = null;
        SPUtil.getInstance().setEntity("userInfo",null);
        SPUtil.getInstance().setString("userToken",null);
        SPUtil.getInstance().setString("userImToken",null);
        SPUtil.getInstance().setString("userQQ",null);
    }



    /**
     * Depends on the user alone, so a stored token with no user still counts as logged out.
     */
    public boolean isLogin(){
        return user != null;
    }


}
