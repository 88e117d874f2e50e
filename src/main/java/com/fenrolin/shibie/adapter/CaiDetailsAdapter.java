/*
 * Binds CaiPinSBean items to item_caipin rows. Each row shows the name, the probability as a
 * percentage and the calories with a per-100g unit. The header block appears only above the first
 * row. There is no click handling, and the list is used by reference.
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
import com.fenrolin.shibie.bean.CaiPinSBean;
import com.fenrolin.shibie.utils.app.ArithmeticUtil;

import java.util.List;

public class CaiDetailsAdapter extends RecyclerView.Adapter<CaiDetailsAdapter.CaiHolder>  {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CaiPinSBean> mTitles;
    public CaiDetailsAdapter(Context context, List<CaiPinSBean> data) {
        mTitles = data;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    //创建新View，被LayoutManager所调用
    @Override
    public CaiHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_caipin, viewGroup, false);
        return new CaiHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final CaiHolder viewHolder, final int position) {
        // Holders are reused across positions, so the header must be hidden again for every row
        // except position 0.
        if (position==0){
            viewHolder.topLay.setVisibility(View.VISIBLE);
        }else {
            viewHolder.topLay.setVisibility(View.GONE);
        }
        viewHolder.mTextView.setText(mTitles.get(position).getName());
        // The probability is floored to 4 places, multiplied by 100, then rounded to 2 places; 0.5
        // stays 0.5 after flooring and becomes 50 before rounding and the "%" suffix.
        viewHolder.zhixin_view.setText(ArithmeticUtil.round(ArithmeticUtil.floor(mTitles.get(position).getProbability(),4)*100,2)+"%");
        // Here the calorie unit includes "/100g"; CaiPinAdapter shows the bare unit.
        viewHolder.tvCalorie.setText(mTitles.get(position).getCalorie()+"大卡/100g");
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mTitles==null ? 0  :mTitles.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class CaiHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        TextView zhixin_view;
        TextView tvCalorie;
        LinearLayout topLay;
        CaiHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_cainame);
            zhixin_view=view.findViewById(R.id.zhixin_tv);
            tvCalorie=view.findViewById(R.id.tv_calorie);
            topLay=view.findViewById(R.id.top_lay);
        }

    }

}
