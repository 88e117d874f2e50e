/*
 * Binds name and score pairs into RecyclerView rows from item_shucai, with the header layout
 * visible only on the first row, following the same steps as ImageDetailsAdapter. Binding also
 * stores the holder as the row view's tag.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.NameScoreSBean;
import com.fenrolin.shibie.utils.app.ArithmeticUtil;

import java.util.List;

public class ShuCaiAdapter extends RecyclerView.Adapter<ShuCaiAdapter.ImageHolder> {

    //获取布局加载器
    private LayoutInflater mLayoutInflater;
    //列表的数据源
    private List<NameScoreSBean> mTitles;
    private Context mContext;

    public ShuCaiAdapter(Context context, List<NameScoreSBean> titles) {
        mTitles = titles;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ImageHolder(mLayoutInflater.inflate(R.layout.item_shucai, parent, false));

    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Set on both paths because a recycled holder may have been at position 0 before.
        if (position == 0) {
            holder.titleLay.setVisibility(View.VISIBLE);
        } else {
            holder.titleLay.setVisibility(View.GONE);
        }
        holder.mTextView.setText(mTitles.get(position).getName());

        // The score times 100 goes to floorStr, so 0.25 becomes 25.0, and a percent sign follows
        // the returned text.
        String floorNum = ArithmeticUtil.floorStr(mTitles.get(position).getScore()*100,2);
        holder.zhixin_view.setText(floorNum+"%");
        // Code that holds only the row view, such as a click listener on itemView, can read the
        // holder back with getTag.
        holder.itemView.setTag(holder);
    }

    @Override
    public int getItemCount() {
        return mTitles == null ? 0 : mTitles.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        LinearLayout titleLay;
        TextView mTextView;
        TextView zhixin_view;

        ImageHolder(View itemView) {
            super(itemView);
            titleLay = itemView.findViewById(R.id.title_show);
            mTextView = itemView.findViewById(R.id.tv_name);
            zhixin_view = itemView.findViewById(R.id.zhixin_score);
        }
    }
}
