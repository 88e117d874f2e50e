/*
 * Shows CameraType items as a row of labels taken from showtype, with one selected label drawn in
 * blue over a visible underline. Clicks go through the adapter, which is the shared listener, to
 * the OnItemClickListener with the row's layout position. The adapter never changes the selection
 * itself; the caller must call setSelect, which rebinds all rows so the old and new rows repaint.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.CameraType;

import java.util.List;

public class GuiGeViewAdapter extends RecyclerView.Adapter<GuiGeViewAdapter.GuiGeHolder> implements View.OnClickListener{

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<CameraType> mTitles;
    /**
     * 999 matches no position in a list shorter than 1000 items, so no label is highlighted until
     * setSelect is called.
     */
    private int select=999;
    private OnItemClickListener mOnItemClickListener;
    public GuiGeViewAdapter(Context context, List<CameraType> data) {
        mTitles = data;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener=onItemClickListener;
    }

    public interface OnItemClickListener {
         void onClick(View v, int pos);
    }

    //创建新View，被LayoutManager所调用
    @Override
    public GuiGeHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = mLayoutInflater.inflate(R.layout.item_guige, viewGroup, false);
        return new GuiGeHolder(view);
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(final GuiGeHolder viewHolder, final int position) {
        // Both branches set the colour and the underline, because a recycled holder may still show
        // an earlier selection.
        if (select==position){
            viewHolder.mTextView.setTextColor(Color.parseColor("#245EFF"));
            viewHolder.bottom_view.setVisibility(View.VISIBLE);
        }else {
            viewHolder.mTextView.setTextColor(Color.parseColor("#333333"));
            // INVISIBLE rather than GONE keeps the underline's space, so the row's layout does not
            // shift when the selection moves.
            viewHolder.bottom_view.setVisibility(View.INVISIBLE);
        }
        viewHolder.mTextView.setText(mTitles.get(position).getShowtype());
        viewHolder.itemView.setTag(viewHolder);
        viewHolder.itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        GuiGeHolder holder = (GuiGeHolder) v.getTag();
        // The listener must be set beforehand, because it is called without a null check.
        mOnItemClickListener.onClick(v,holder.getLayoutPosition());
    }

    public void setSelect(int select){
        this.select=select;
        // Every row is rebound, so the previously selected label is repainted as unselected.
        notifyDataSetChanged();
    }

    //获取数据的数量
    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mTitles==null ? 0  :mTitles.size();
    }

    //自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class GuiGeHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        View bottom_view;
        GuiGeHolder(View view) {
            super(view);
            mTextView = view.findViewById(R.id.tv_guige);
            bottom_view=view.findViewById(R.id.bottom_line);
        }

    }

}
