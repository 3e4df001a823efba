/*
 * Wraps one inflated list-item layout for adapter-style lists. getViewHolder inflates a new layout
 * the first time and stores the holder as the view's tag; on reuse it reads the holder back from
 * that tag. getView caches child lookups by id, while the set helpers look the child up again on
 * each call. The position is kept in one static field that all holders share, and each constructor
 * or getViewHolder call overwrites it.
 */
package com.cyrarix.waterpower.base;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrarix.waterpower.utils.CastUtils;

public class ViewHolder {
    private final View mConvertView;//保存布局
    private final SparseArray<View> mViewSparseArray;// 保存不同类型的View
    /**
     * Static, so it holds whichever position was passed last, whichever holder that was.
     */
    private static int mPosition;

    private ViewHolder(Context context, int layoutId, ViewGroup parent, int position) {

        //利用inflate来加载布局
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mViewSparseArray = new SparseArray<>();

        //设置tag给convertView用于保存ViewHolder
        mConvertView.setTag(this);
        mPosition = position;
    }

    //获取ViewHolder
    public static ViewHolder getViewHolder(Context context, View convertView, int layoutId, ViewGroup parent, int position) {


        //如果convertView为空，创建一个。不为空，取出来。
        if (convertView == null) {
            //创建一个ViewHolder
            return new ViewHolder(context, layoutId, parent, position);
        } else {
            //只有走了else才说明convertView不是空，已经利用过一次
            //那么取出来就好了
            ViewHolder holder = (ViewHolder) convertView.getTag();
            // The holder comes from the tag the constructor set, so convertView must have been
            // inflated by this class or the cast fails. Only the shared position is updated here;
            // the cached child views are kept.
            mPosition = position;
            return holder;
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    //用于提供ViewHolder中的控件，提供给外界的。
    //获取布局里面的View
    public <T extends View> T getView(int id) {
        //先从缓存中找，找打的话则直接返回
        //如果找不到则findViewById
        View mView = mViewSparseArray.get(id);
        // If findViewById returns null, that null is stored as well. A later get returns null for
        // it again, so the lookup simply repeats.
        if (mView == null) {
            mView = mConvertView.findViewById(id);
            //并添加进缓存中去
            mViewSparseArray.put(id, mView);
        }
        return CastUtils.cast(mView);
    }

    /**
     * 设置TextView的值
     */
    public void setText(int viewId, String text) {
        // The id must name a TextView in this layout. The view is also made visible, so a row that
        // hid it before shows it again.
        TextView view = mConvertView.findViewById(viewId);
        view.setVisibility(View.VISIBLE);
        view.setText(text);
    }

    public void setVisible(int viewId, boolean isShow) {
        // false uses GONE rather than INVISIBLE, so the hidden view takes up no space.
        mConvertView.findViewById(viewId).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置图片
     */
    public void setDrawable(int viewId, Drawable drawable) {
        ((ImageView)mConvertView.findViewById(viewId)).setImageDrawable(drawable);
    }

    public void setCheckbox(int viewId, boolean isCheck) {
        // The id must name a CheckBox. Like setText, this also makes the view visible.
        CheckBox view = mConvertView.findViewById(viewId);
        view.setVisibility(View.VISIBLE);
        view.setChecked(isCheck);
    }

    public void setItemBackground(int viewId, int resId) {
        // resId is a resource id, such as a drawable or color, and is applied as the view's
        // background.
        mConvertView.findViewById(viewId).setBackgroundResource(resId);
    }
}
