/*
 * Shows category entries in item_categorybean_menu rows, each with an icon from a local drawable
 * and a title. getView inflates a row only when none is recycled and caches its two views in a
 * static ViewHolder tag. It rebinds both views on every call.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.IndexCategoryBean;

import java.util.List;

public class IndexAdapter extends BaseAdapter {
    private Context context;
    private List<IndexCategoryBean> list;
    private int select = 999;

    public IndexAdapter(Context context, List<IndexCategoryBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row still has its holder in the tag, so only new rows pay for inflate and
        // findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_categorybean_menu, null);
            viewHolder.iv_categroy = convertView.findViewById(R.id.iv_categroy);
            viewHolder.tv_categroy_title = convertView.findViewById(R.id.tv_categroy_title);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // icon_url holds a drawable resource id here
        String icon_url = list.get(position).getIcon_url();
        // parseInt throws NumberFormatException for non-numeric text, such as a web address. Every
        // entry must therefore carry a resource id written as a decimal string, and a wrong but
        // numeric id fails only when setImageResource looks it up.
        int resourId = Integer.parseInt(icon_url);
        viewHolder.iv_categroy.setImageResource(resourId);
        viewHolder.tv_categroy_title.setText(list.get(position).getTitle());
        return convertView;
    }

    static class ViewHolder {
        private ImageView iv_categroy;
        private TextView tv_categroy_title;

    }
}
