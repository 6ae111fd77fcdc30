/*
 * Binds a list of face items to ViewPager pages, one inflated view per page, showing a background
 * image, a profile image, a time and a location. The pager calls instantiateItem to build and
 * attach a page and destroyItem to detach it, and matches the returned view to its page through
 * isViewFromObject. Each item's encryption object decides how images load: a JSON map with a
 * non-null "key" passes that key's bytes along with each image path. A map without a key passes
 * the raw paths. A null object parses the paths into Uris first.
 */
package com.calverex.smart.ipc.recognition.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONObject;
import com.calverex.drawee.view.DecryptImageView;
import com.calverex.smart.camera.utils.CameraTimeUtil;
import com.calverex.smart.ipc.camera.ui.R;
import com.calverex.smart.ipc.recognition.adapter.item.FaceViewPagerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceViewPagerAdapter extends PagerAdapter {
    private Context context;
    private List<FaceViewPagerItem> list;
    private List<View> viewList;

    public FaceViewPagerAdapter(Context context, List<FaceViewPagerItem> list){
        this.list = list;
        this.context = context;
        this.viewList = new ArrayList<>();
    }

    @Override
    public int getCount() {
        // The list is held by reference, not copied, so the count follows changes the owner makes
        // once the pager is notified.
        return list.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent, so the view is attached only by the explicit addView below.
        View view = View.inflate(context, R.layout.camera_item_face_list_viewpager,null);
        DecryptImageView iv_face_item_viewpager_bg = view.findViewById(R.id.iv_face_item_viewpager_bg);
        DecryptImageView iv_face_item_viewpager_profile = view.findViewById(R.id.iv_face_item_viewpager_profile);
        TextView tv_face_item_viewpager_time = view.findViewById(R.id.tv_face_item_vipager_time);
        TextView tv_face_item_viewpager_location = view.findViewById(R.id.tv_face_item_vipager_location);
        FaceViewPagerItem item = list.get(position);
        Object obj = item.getEncryption();
        // The cast assumes the encryption object is a fastjson JSONObject, which implements Map; a
        // null value passes the cast and selects the Uri branch.
        Map jsonObject = (JSONObject) obj;
        if (jsonObject != null){
            String key = null;
            if (jsonObject.get("key")!=null){
                key = jsonObject.get("key").toString();
            }
             // A map that is present but has no usable "key" loads both paths unkeyed; exceptions
             // are printed, and the page is still added.
             if (key==null){
                 try {
                     iv_face_item_viewpager_bg.setImageURI(item.getBackGround());
                     iv_face_item_viewpager_profile.setImageURI(item.getProfile());
                 } catch (Exception e){
                     e.printStackTrace();
                 }
            } else {
                 // String.getBytes uses the platform default charset, UTF-8 on Android, to turn
                 // the key into bytes.
                 iv_face_item_viewpager_bg.setImageURI(item.getBackGround(), key.getBytes());
                 iv_face_item_viewpager_profile.setImageURI(item.getProfile(),key.getBytes());
            }
        } else {
            Uri uri = null;
            try {
                // If parsing fails, uri stays null and setImageURI still receives it.
                uri = Uri.parse(item.getBackGround());
            } catch (Exception e){
                e.printStackTrace();
            }
            iv_face_item_viewpager_bg.setImageURI(uri);
            Uri uri2 = null;
            try {
                uri2 = Uri.parse(item.getProfile());
            } catch (Exception e){
                e.printStackTrace();
            }
            iv_face_item_viewpager_profile.setImageURI(uri2);
        }
        // The item time is whole seconds held as a decimal string; for example "60" becomes 60000
        // ms before formatting.
        tv_face_item_viewpager_time.setText(CameraTimeUtil.getDayHourMinute(Long.parseLong(item.getTime())*1000L));
        tv_face_item_viewpager_location.setText(item.getLocation());
        // Views are appended to viewList on every instantiate and removed again in destroyItem.
        viewList.add(view);
        // The view must be in the container before it is returned, because the pager treats the
        // returned object as the page key.
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // The PagerAdapter default reports every page as unchanged, so notifyDataSetChanged does
        // not rebuild pages already created.
        return super.getItemPosition(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
        viewList.remove(object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }
}
