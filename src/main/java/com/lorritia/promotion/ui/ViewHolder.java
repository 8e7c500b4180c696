/*
 * Caches the icon, name and description views of one wall row so the adapter can rebind a recycled
 * row without looking them up again.
 */
package com.lorritia.promotion.ui;

import android.view.View;
import android.widget.TextView;

import com.lorritia.promotion.R;
import com.lorritia.promotion.model.WallEntity;
import com.lorritia.promotion.widget.WebFrameLayout;

class ViewHolder {
    final WallAdapter adapter;

    public WebFrameLayout icon;
    public TextView appName;
    public TextView description;

    public ViewHolder(WallAdapter adapter, View view) {
        this.adapter = adapter;
        icon = (WebFrameLayout) view.findViewById(R.id.layout_web_icon);
        appName = (TextView) view.findViewById(R.id.tv_app_name);
        description = (TextView) view.findViewById(R.id.tv_app_description);
        // Placeholder images are set once here because the holder lives as long as its recycled
        // row; bind only changes the URL and the text.
        icon.setErrorImageResId(R.drawable.img_crack);
        icon.setImageResId(R.drawable.img_icon_default);
        icon.setDefaultImageResId(R.drawable.img_icon_default);
    }

    public void bind(WallEntity entity) {
        icon.setImageUrl(entity.getIconLink());
        appName.setText(entity.getTitle());
        description.setText(entity.getDescription());
    }
}
