/*
 * Binds a list of AllSImgBean items to item_allimg rows. Each row shows the keyword and the score
 * as a percentage. The introduction block appears only when the item has baike info with a
 * non-empty baike_url. The adapter keeps the caller's list reference and has no click handling, so
 * the caller must notify it when the list changes.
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
import com.fenrolin.shibie.bean.AllSImgBean;
import com.fenrolin.shibie.utils.app.ArithmeticUtil;
import com.fenrolin.shibie.utils.app.ExampleUtil;

import java.util.List;

public class AllDetaisAdapter extends RecyclerView.Adapter<AllDetaisAdapter.ImageHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<AllSImgBean> mTitles;

    public AllDetaisAdapter(Context context, List<AllSImgBean> data) {
        mTitles = data;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    //创建新View，被LayoutManager所调用
    @Override
    public ImageHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_allimg, viewGroup, false);
        return new ImageHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final ImageHolder viewHolder, final int position) {

        viewHolder.mTextView.setText(mTitles.get(position).getKeyword());
        // The score is multiplied by 100 before it goes to ArithmeticUtil.floorStr with 2 places,
        // so a score of 0.5 becomes 50 before the "%" is added.
        viewHolder.zhixin_view.setText(ArithmeticUtil.floorStr(mTitles.get(position).getScore()*100,2)+"%");
        // Rows are recycled, so every branch sets the visibility explicitly; the description text
        // is written only when the block is shown.
        if (mTitles.get(position).getBaike_info()==null){
            viewHolder.jianjieLay.setVisibility(View.GONE);
        }else {
            // Info whose baike_url is empty hides the block even if it has a description.
            if (ExampleUtil.isEmpty(mTitles.get(position).getBaike_info().getBaike_url())){
                viewHolder.jianjieLay.setVisibility(View.GONE);
            }else {
                viewHolder.jianjieLay.setVisibility(View.VISIBLE);
                viewHolder.tvJianJie.setText(mTitles.get(position).getBaike_info().getDescription());
            }
        }
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing.
        return mTitles==null ? 0  :mTitles.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ImageHolder extends RecyclerView.ViewHolder {


        private TextView mTextView;
        private LinearLayout titleLay;
        private TextView zhixin_view;
        private LinearLayout jianjieLay;
        private TextView tvJianJie;

        ImageHolder(View view) {
            super(view);
            titleLay=view.findViewById(R.id.title_show);
            mTextView = view.findViewById(R.id.tv_allname);
            zhixin_view=view.findViewById(R.id.zhixinall_score);
            jianjieLay=view.findViewById(R.id.jianjie_lay);
            tvJianJie=view.findViewById(R.id.jianjie_info);
        }

    }

}
