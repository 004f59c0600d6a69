/*
 * Copies a PKReportRoleInfo into a Punk SDK RoleInfo tagged with event 4 and submits it through
 * setRole. Both submit callbacks are empty, so the result is not passed on.
 */
package com.selrivik.pksuper.protocol.huo;

import android.app.Activity;

import com.selrivik.pksuper.protocol.model.icallback.IPkSubmit;
import com.selrivik.pksuper.protocol.request.PKReportRoleInfo;
import com.punk.gamesdk.PunkSdkManager;
import com.punk.gamesdk.listener.SubmitRoleInfoCallBack;
import com.punk.gamesdk.model.RoleInfo;

public class PkSubmit implements IPkSubmit {
    private Activity mActivity;

    public PkSubmit(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public void onSubmit(PKReportRoleInfo reportRoleInfo) {
        RoleInfo roleInfo = new RoleInfo();
        roleInfo.setRole_id(reportRoleInfo.getRole_id());
        // A null, empty or non-numeric level or vip makes parseInt throw NumberFormatException,
        // and nothing is submitted.
        roleInfo.setRole_level(Integer.parseInt(reportRoleInfo.getRole_level()));//角色等级
        roleInfo.setRole_name(reportRoleInfo.getRole_name());//角色名
        roleInfo.setRole_vip(Integer.parseInt(reportRoleInfo.getVip()));//vip等级
        roleInfo.setServer_id(reportRoleInfo.getZone_id());//区服id
        roleInfo.setServer_name(reportRoleInfo.getZone_name());//区服名
        roleInfo.setEvent(4);
        // Success and failure both do nothing, so the failure text is discarded.
        PunkSdkManager.getInstance().setRole(roleInfo, new SubmitRoleInfoCallBack() {
            @Override
            public void submitSuccess() {
            }

            @Override
            public void submitFail(String s) {
            }
        });
    }
}
