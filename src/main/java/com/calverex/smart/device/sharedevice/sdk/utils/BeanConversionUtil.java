/*
 * Converts three kinds of sharing-related user beans into ShareMember objects, so callers work
 * with a single member type whatever source the data came from. Each list method walks its input
 * in order and calls the matching single-item method, and returns a new ArrayList of the same size
 * and order. Each single-item method builds a fresh ShareMember and copies across only the fields
 * that its source provides; any other field on the member is left unset.
 */
package com.calverex.smart.device.sharedevice.sdk.utils;

import com.calverex.smart.device.share.bean.ShareDevicesContactListResultBean;
import com.calverex.smart.device.share.bean.SharedUserInfoExtBean;
import com.calverex.smart.device.sharedevice.sdk.bean.ShareMember;
import com.calverex.smart.home.sdk.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class BeanConversionUtil {
    /**
     * A null list throws NullPointerException at the for-each, and an empty list gives back an
     * empty list, not null. The other two list methods behave the same way.
     */
    public static List<ShareMember> SharedUserInfoBeanListToShareMemberList(List<SharedUserInfoBean> list){
        List<ShareMember> resultList =new ArrayList<>();
        for (SharedUserInfoBean member:list) {
            resultList.add(SharedUserInfoBeanToShareMember(member));
        }
        return resultList;
    }
    /**
     * The source's remark name, not its user name, fills nickName. Share mode, end time and uid
     * are not set from this bean.
     */
    public static ShareMember SharedUserInfoBeanToShareMember(SharedUserInfoBean sharedUserInfoBean){
        ShareMember shareMember =new ShareMember();
        shareMember.setMemberId(sharedUserInfoBean.getMemeberId());
        shareMember.setIconUrl(sharedUserInfoBean.getIconUrl());
        shareMember.setNickName(sharedUserInfoBean.getRemarkName());
        shareMember.setUserName(sharedUserInfoBean.getUserName());
        return shareMember;
    }

    public static List<ShareMember> InfoExtBeanListToShareMemberList(List<SharedUserInfoExtBean> list){
        List<ShareMember> resultList =new ArrayList<>();
        for (SharedUserInfoExtBean member:list) {
            resultList.add(InfoExtBeanToShareMember(member));
        }
        return resultList;
    }
    /**
     * This bean is the only source that supplies share mode and end time. Its id is stored as the
     * uid in text form through String.valueOf.
     */
    public static ShareMember InfoExtBeanToShareMember(SharedUserInfoExtBean sharedUserInfoExtBean){
        ShareMember shareMember =new ShareMember();
        shareMember.setMemberId(sharedUserInfoExtBean.gid);
        shareMember.setShareMode(sharedUserInfoExtBean.shareMode);
        shareMember.setEndTime(sharedUserInfoExtBean.getEndTime());
        shareMember.setUid(String.valueOf(sharedUserInfoExtBean.id));
        shareMember.setIconUrl(sharedUserInfoExtBean.headPic);
        shareMember.setNickName(sharedUserInfoExtBean.name);
        shareMember.setUserName(sharedUserInfoExtBean.username);
        return shareMember;
    }

    public static List<ShareMember> ContactBeanListToShareMemberList(List<ShareDevicesContactListResultBean.ContactBean> list){
        List<ShareMember> resultList =new ArrayList<>();
        for (ShareDevicesContactListResultBean.ContactBean member:list) {
            resultList.add(ContactBeanToShareMember(member));
        }
        return resultList;
    }
    public static ShareMember ContactBeanToShareMember(ShareDevicesContactListResultBean.ContactBean contactBean){
        ShareMember shareMember =new ShareMember();
        // gid is read through intValue() and then widened to long, so a null gid throws
        // NullPointerException here.
        shareMember.setMemberId((long) contactBean.gid.intValue());
        shareMember.setUid(contactBean.uid);
        shareMember.setIconUrl(contactBean.headPic);
        shareMember.setNickName(contactBean.name);
        shareMember.setUserName(contactBean.username);
        return shareMember;
    }
}
