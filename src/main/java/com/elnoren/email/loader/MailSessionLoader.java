/*
 * Builds a mail session from a user name and password off the main thread and publishes it
 * globally. connect stores the session in AppConstants.currentSession, then records and
 * initialises the account in MailSessionHelper whether or not a session was created. Only a
 * non-null session triggers account saving (when requested), the login-success hook and
 * registration with SessionManager.
 */
package com.elnoren.email.loader;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.elnoren.email.bean.AccountBind;
import com.elnoren.email.constants.AppConstants;
import com.elnoren.email.dao.AccountDao;
import com.elnoren.email.enums.Account;
import com.elnoren.email.manager.UserInfoManager;
import com.elnoren.email.utils.MailSessionHelper;
import com.elnoren.email.utils.SessionFactory;
import com.elnoren.email.utils.SessionManager;
import com.elnoren.email.utils.SharedPrefs;

import javax.mail.Session;

public class MailSessionLoader extends AsyncTaskLoader {

    private SessionFactory sessionFactory = new SessionFactory();

    private String userName;
    private String password;
    private boolean saveAccount;

    public MailSessionLoader(Context context, String name, String pwd, boolean save) {
        super(context);
        this.userName = name;
        this.password = pwd;
        this.saveAccount = save;
    }

    @Override
    protected void onStopLoading() {
        super.onStopLoading();
        // Abandons the running load when the loader is stopped, pairing with the forced load on
        // start.
        cancelLoad();
    }

    @Override
    protected void onStartLoading() {
        super.onStartLoading();

        // Every start forces a new load instead of reusing an earlier result, so each start
        // reconnects.
        forceLoad();
    }

    @Override
    public Object loadInBackground() {
        return connect();
    }

    public Session connect() {
        AppConstants.currentSession = sessionFactory.createSession(MailSessionHelper.buildProperties(userName, password));

        MailSessionHelper.setCurrentAccount(userName, password);
        MailSessionHelper.init();

        if (null != AppConstants.currentSession) {
            if (saveAccount) {
                saveAccountConfig();
            }
            MailSessionHelper.onLoginSuccess(getContext());
            SessionManager.getInstance().setSession(AppConstants.currentSession);
        }

        return AppConstants.currentSession;
    }

    /**
     * Builds the account binding from the uid and login name in the spConfigInfo preferences plus
     * the study uid, not from this loader's userName field.
     */
    private void saveAccountConfig() {
        SharedPrefs spConfigInfo = new SharedPrefs(getContext(), "spConfigInfo"); // 创建用来存放配置信息的Mgr
        AccountDao accountDao = new AccountDao(getContext());
        AccountBind accountBind = new AccountBind();
        accountBind.setCurrent(Account.CURRENT.getDefaultValue());
        accountBind.setUid(spConfigInfo.getInt("sp_uid"));
        accountBind.setStudyUid(UserInfoManager.getInstance().getStudyUid(getContext()));
        accountBind.setLoginName(spConfigInfo.getString("sp_userName"));
        accountDao.saveAccountBind(accountBind);
    }

    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    private SessionCallback callback;

    public interface SessionCallback {
        void onConnected();
    }

}
