/*
 * Declares what a profile header view offers its callers: its feature settings, its nickname and
 * phone text views, and setters for the avatar, medal, arrow icon and red badge. The avatar can
 * come from a drawable resource, a URL, or a URL with a placeholder. The shape can be a plain
 * circle or one with a given color and pixel corner radius. Clicks on the medal and on the arrow
 * go to listeners that the caller supplies.
 */
package com.calverex.smart.uibizcomponents.profilePicture.api;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.Px;

import com.calverex.smart.uibizcomponents.profilePicture.bean.MedalInfoBean;
import com.calverex.smart.uibizcomponents.profilePicture.bean.ProfilePictureFeatureBean;

/**
 * The two getters hand back the TextView objects themselves, so callers can restyle them directly
 * instead of going through setNickName and setPhoneNo.
 */
public interface IProfilePictureView {

    /**
     * 获取一下当前feature
     *
     * @return feature
     */
    public ProfilePictureFeatureBean getFeature();

    /**
     * 用户昵称
     */
    public TextView getTvNickname();

    /**
     * 用户手机号
     */
    public TextView getTvTel();

    /**
     * 设置右侧箭头
     */
    public void setArrowIcon(String imageUrl);

    /**
     * 设置右侧箭头点击事件
     */
    public void setArrowIconClickListener(View.OnClickListener listener);

    /**
     * 圆形头像
     */
    public void setCircleHeadPicture();

    /**
     * 圆形头像
     */
    public void setCircleHeadPicture(@ColorInt int color, @Px int cornerRadius);

    /**
     * 设置头像地址
     */
    public void setHeadPictureIcon(@DrawableRes int resPicture);

    /**
     * 设置头像地址
     */
    public void setHeadPictureIcon(String imageUrl);

    /**
     * 设置头像地址
     */
    public void setHeadPictureIcon(String imageUrl, @DrawableRes int placeholder);

    /**
     * 设置勋章信息
     */
    public void setMedalInfo(MedalInfoBean medalInfoBean);

    /**
     * 勋章点击监听
     */
    public void setMedalListener(View.OnClickListener medalListener);

    /**
     * 设置nickName
     */
    public void setNickName(String name);

    /**
     * 设置phone
     */
    public void setPhoneNo(String phoneNo);

    /**
     * 设置展示箭头
     */
    public void setShowArrowIcon(boolean show);

    /**
     * 设置头像右上角红点显示
     */
    public void shouldShowHeadPictureRedBadge(boolean show);

}
