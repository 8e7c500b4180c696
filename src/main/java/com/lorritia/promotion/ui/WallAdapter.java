/*
 * Feeds the app promotion wall list to an Android list view. It keeps no copy of the data and
 * reads the wall list from the PromotionData singleton on every call, so its count and items
 * follow the store as soon as the list is replaced. getView inflates a row only when no recycled
 * view is offered and binds the entry through a ViewHolder kept in the view's tag.
 */
package com.lorritia.promotion.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorritia.promotion.R;
import com.lorritia.promotion.model.PromotionData;
import com.lorritia.promotion.model.WallEntity;

/**
 * <pre>
 * 应用推广墙 BaseAdapter
 * </pre>
 */
public class WallAdapter extends BaseAdapter {
    private Context context;

    public WallAdapter(Context context) {
        this.context = context;
    }

    public String getTargetLink(int position) {
        // position must be below getCount(), since the shared list is indexed directly.
        WallEntity entity = (WallEntity) PromotionData.getInstance().getWallList().get(position);
        return entity.getTargetLink();
    }

    public String getAppId(int position) {
        WallEntity entity = (WallEntity) PromotionData.getInstance().getWallList().get(position);
        return entity.getAppId();
    }

    @Override
    public int getCount() {
        return PromotionData.getInstance().getWallList().size();
    }

    @Override
    public Object getItem(int position) {
        return PromotionData.getInstance().getWallList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with attachToRoot false applies the parent's layout params while leaving
            // attachment to the list view.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_item_wall, parent, false);
            holder = new ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.bind((WallEntity) getItem(position));
        return convertView;
    }
}
