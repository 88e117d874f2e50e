/*
 * Shows purchase options in item_paybean_menu rows, each with a discounted price, a name, a
 * description and an original price, and highlights one row as chosen. setSelect stores the chosen
 * position, and getView styles each row against it. A selected row gets orange text and a filled
 * background; other rows get black and gray text with a plain background. The index starts at 999,
 * which matches no position in a shorter list.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.PayBean;
import com.fenrolin.shibie.views.MyTextView;

import java.util.List;

public class PayGuiGeAdapter extends BaseAdapter {
    private Context context;
    private List<PayBean>  list;
    private int select = 999;
    public PayGuiGeAdapter(Context context, List<PayBean> list) {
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
            convertView = View.inflate(context, R.layout.item_paybean_menu, null);
            viewHolder.tvShiji = convertView.findViewById(R.id.shiji_jiage);
            viewHolder.tvShuoM= convertView.findViewById(R.id.shuoming_jiage);
            viewHolder.bgLay = convertView.findViewById(R.id.pay_guige_lay);
            viewHolder.tvDesc = convertView.findViewById(R.id.qian_desc);
            viewHolder.mt_original_price = convertView.findViewById(R.id.mt_original_price);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PayBean  payBean = list.get(position);
        // Prices are concatenated as the bean returns them, with a currency sign before the
        // discounted price and a fixed label before the original one; no number formatting happens
        // here.
        viewHolder.tvShiji.setText("￥"+payBean.getZhekou_money());
        viewHolder.tvShuoM.setText(payBean.getGuige_name());
        viewHolder.tvDesc.setText(payBean.getDesc());

        viewHolder.mt_original_price.setText("原价"+payBean.getOriginal_money());


        // Rows are recycled, so every view property changed in one branch is reset in the other; a
        // property added to one branch needs its counterpart. Context.getDrawable needs API 21 and
        // Context.getColor needs API 23.
        if(select == position){
            viewHolder.bgLay.setBackground(context.getDrawable(R.drawable.circule_guige30_solidbj));
            viewHolder.tvShuoM.setTextColor(Color.parseColor("#F98C33"));
            viewHolder.tvShiji.setTextColor(Color.parseColor("#F98C33"));
            viewHolder.mt_original_price.setTextColor(Color.parseColor("#F98C33"));
            viewHolder.tvDesc.setTextColor(context.getColor(R.color.white));
            viewHolder.tvDesc.setBackgroundColor(Color.parseColor("#FE8B30"));
        }else{
            viewHolder.bgLay.setBackground(context.getDrawable(R.drawable.circule_guige30_1_bj));
            viewHolder.tvShuoM.setTextColor(context.getColor(R.color.black));
            viewHolder.tvShiji.setTextColor(context.getColor(R.color.black));
            viewHolder.mt_original_price.setTextColor(context.getColor(R.color.gray_silver));
            viewHolder.tvDesc.setTextColor(Color.parseColor("#FC9045"));
            viewHolder.tvDesc.setBackgroundColor(Color.parseColor("#F5DECC"));

        }

        return convertView;
    }

    static class ViewHolder {
        private TextView tvShiji;
        private TextView tvShuoM;
        private LinearLayout bgLay;
        private TextView tvDesc;
        private MyTextView mt_original_price;
    }
    /**
     * Only records the index; the highlight moves once the list calls getView again, such as after
     * notifyDataSetChanged.
     */
    public void setSelect(int select)
    {
        this.select = select;
    }
}
