/*
 * Binds a list of name and score pairs into RecyclerView rows built from item_shucai, where only
 * the first row shows the header layout. onCreateViewHolder inflates a row, and ImageHolder looks
 * up its three views once. onBindViewHolder then fills them by position, and getItemCount reports
 * 0 for a null list.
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

public class ImageDetailsAdapter extends RecyclerView.Adapter<ImageDetailsAdapter.ImageHolder> {

    //获取布局加载器
    private LayoutInflater mLayoutInflater;
    //列表的数据源
    private List<NameScoreSBean> mTitles;
    private Context mContext;
    private int select = 999;

    public ImageDetailsAdapter(Context context, List<NameScoreSBean> titles) {
        mTitles = titles;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing false for attachToRoot lets RecyclerView add the view itself, while parent still
        // supplies the layout params.
        return new ImageHolder(mLayoutInflater.inflate(R.layout.item_shucai, parent, false));

    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        // Visibility is set on both paths because holders are recycled; a former first row reused
        // lower down would otherwise keep its header.
        if (position == 0) {
            holder.titleLay.setVisibility(View.VISIBLE);
        } else {
            holder.titleLay.setVisibility(View.GONE);
        }
        holder.mTextView.setText(mTitles.get(position).getName());
        // The score is scaled by 100 before floorStr, so 0.5 becomes 50.0, and the returned text
        // gets a percent sign.
        String floorNum = ArithmeticUtil.floorStr(mTitles.get(position).getScore()*100,2);
        holder.zhixin_view.setText(floorNum+"%");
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
