/*
 * Lists files by name in item_office_file rows, each with a choice marker. The select index starts
 * at 999 and changes only through setSelect. getView compares each position with it and shows the
 * selected or unselected mipmap, so at most one row looks selected.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.File2PdfBean;

import java.util.List;

public class OfficeAdapter extends BaseAdapter {
    private Context context;
    private List<File2PdfBean>  list;
    private int select = 999;
    public OfficeAdapter(Context context, List<File2PdfBean> list) {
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
            convertView = View.inflate(context, R.layout.item_office_file, null);
            viewHolder.iv_office_imge = convertView.findViewById(R.id.iv_office_imge);
            viewHolder.tv_office_filename = convertView.findViewById(R.id.tv_office_filename);
            viewHolder.iv_office_img_state = convertView.findViewById(R.id.iv_office_img_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        File2PdfBean file2PdfBean = list.get(position);
        viewHolder.tv_office_filename.setText(file2PdfBean.getFile_name());
        // Both branches set the image so a recycled row never keeps the marker of the row it
        // showed before.
        if (select == position) {
            viewHolder.iv_office_img_state.setImageResource(R.mipmap.ic_pay_selected);
        } else {
            viewHolder.iv_office_img_state.setImageResource(R.mipmap.ic_pay_unselect);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView tv_office_filename;
        private ImageView iv_office_imge;
        private ImageView iv_office_img_state;
    }
    /**
     * Stores the index only; rows change when getView runs again, for example after
     * notifyDataSetChanged. A value matching no position, like the initial 999 on a shorter list,
     * shows every row unselected.
     */
    public void setSelect(int select)
    {
        this.select = select;
    }
}
