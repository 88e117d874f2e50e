/*
 * A ListView adapter that shows each HistoryListBean as its type text plus an image loaded from
 * its image path. Row views are recycled: a holder with the two child views is stored in the
 * view's tag when the row is inflated and read back on reuse.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.HistoryListBean;
import com.fenrolin.shibie.utils.image.ImageLoadUtil;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private List<HistoryListBean> list;
    private Context context;
    public HistoryAdapter(Context context,List<HistoryListBean> list){
        this.list=list;
        this.context=context;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so ids do not follow items when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated only when ListView offers no recycled view; otherwise the stored
        // holder is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_history_menu, null);
            holder.ivShow = view.findViewById(R.id.history_img);
            holder.tvType = view.findViewById(R.id.history_type);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        HistoryListBean listBean = list.get(i);
        holder.tvType.setText(listBean.getType());
        // The image is loaded again on every bind, so a recycled row gets the image of its new
        // item.
        ImageLoadUtil.loadImg(context,listBean.getImagePath(),holder.ivShow);
        return view;
    }

    class ViewHolder {

        private ImageView ivShow;
        private TextView tvType;
    }
}
