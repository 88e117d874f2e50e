/*
 * Lists items in item_pay_member_quanyi rows, each with a title and a round image fetched by
 * Glide. getView reuses the holder from a recycled row's tag and sets the title. It then either
 * starts a Glide load from getImgeUrl into the CircleImageView or clears that view. No selection
 * state is kept.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.PayMemberBean;
import com.fenrolin.shibie.views.CircleImageView;

import java.util.List;

public class PayGuidMemberAdapter extends BaseAdapter {
    private Context context;
    private List<PayMemberBean>  list;
    public PayGuidMemberAdapter(Context context, List<PayMemberBean> list) {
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
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_pay_member_quanyi, null);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.iv_imageurl = convertView.findViewById(R.id.iv_imageurl);


            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PayMemberBean  payBean = list.get(position);
        viewHolder.tv_title.setText(payBean.getTitle());

        // Rows without an image address clear the recycled row's previous image.
        if(!TextUtils.isEmpty(payBean.getImgeUrl())){
            // Glide.with(context) ties the request to that context's lifecycle. Loading into a
            // view cancels any earlier request on the same view, so a recycled row does not end up
            // with an older image.
            Glide.with(context).load(payBean.getImgeUrl()).into(viewHolder.iv_imageurl);
        } else {
            Glide.with(context).clear(viewHolder.iv_imageurl);
        }

        return convertView;
    }

    /**
     * findViewById must return a CircleImageView for iv_imageurl in this layout, or the assignment
     * in getView fails with a ClassCastException.
     */
    static class ViewHolder {
        private TextView tv_title;
        private CircleImageView iv_imageurl;

    }

}
