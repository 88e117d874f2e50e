/*
 * Lists AllSImgBean results in a RecyclerView, each row showing the keyword and its score as a
 * percentage. ImageHolder looks up the row's two text views once per inflated item_wresult view,
 * and onBindViewHolder fills them per position from the list passed in.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.AllSImgBean;
import com.fenrolin.shibie.utils.app.ArithmeticUtil;

import java.util.List;

public class WResultAdapter extends RecyclerView.Adapter<WResultAdapter.ImageHolder> {

    private List<AllSImgBean> mTitles;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * The list is held by reference, not copied; changes need an adapter notify call to appear.
     */
    public WResultAdapter(Context context, List<AllSImgBean> data) {
        mTitles = data;
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ImageHolder(mLayoutInflater.inflate(R.layout.item_wresult, viewGroup, false));

    }

    @Override
    public void onBindViewHolder(ImageHolder imageHolder, int i) {
        imageHolder.mTextView.setText(mTitles.get(i).getKeyword());
        // Score 0.5 turns into 50.0, which floorStr formats with 2 before "%" is added.
        imageHolder.zhixin_view.setText(ArithmeticUtil.floorStr(mTitles.get(i).getScore() * 100.0, 2) + "%");
        imageHolder.itemView.setTag(imageHolder);

    }

    @Override
    public int getItemCount() {
        // With no list the adapter reports no items, so no binding happens.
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
