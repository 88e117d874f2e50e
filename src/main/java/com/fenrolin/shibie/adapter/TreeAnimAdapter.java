/*
 * Lists TreeAnimSBean entries in a RecyclerView, one row each showing the name and the score as a
 * percentage. Rows come from item_treeanim, ImageHolder finds their two text views once, and
 * onBindViewHolder refills them from the shared list as rows are reused.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.TreeAnimSBean;
import com.fenrolin.shibie.utils.app.ArithmeticUtil;

import java.util.List;

public class TreeAnimAdapter extends RecyclerView.Adapter<TreeAnimAdapter.ImageHolder> {

    private List<TreeAnimSBean> mTitles;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * Keeps the caller's list itself, so later edits to it show only after the adapter is
     * notified.
     */
    public TreeAnimAdapter(Context context, List<TreeAnimSBean> data) {
        mTitles = data;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageHolder(mLayoutInflater.inflate(R.layout.item_treeanim, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(ImageHolder imageHolder, int i) {
        imageHolder.mTextView.setText(mTitles.get(i).getName());
        // A score of 0.8734 becomes 87.34 before ArithmeticUtil.floorStr formats it with 2, then
        // "%" is appended.
        imageHolder.zhixin_view.setText(ArithmeticUtil.floorStr(mTitles.get(i).getScore() * 100.0, 2) + "%");
        imageHolder.itemView.setTag(imageHolder);

    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return mTitles == null ? 0 : mTitles.size();
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        private TextView mTextView;
        private TextView zhixin_view;

        ImageHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.tv_allname);
            zhixin_view = itemView.findViewById(R.id.zhixinall_score);
        }
    }


}
