/*
 * Fills two-row history items from stored result strings, where the type string given at
 * construction picks how every entry is read. getView reuses the ViewHolder kept in the row tag
 * and clears both value views. One branch of an if chain then parses the entry with fastjson into
 * that type's bean and sets two captions and two values. setBankText works on plain lines instead
 * of JSON, and setAllText reads a word list.
 */
package com.fenrolin.shibie.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.fenrolin.shibie.R;
import com.fenrolin.shibie.bean.AllFImgBean;
import com.fenrolin.shibie.bean.AllSImgBean;
import com.fenrolin.shibie.bean.CaiPinBean;
import com.fenrolin.shibie.bean.CaiPinSBean;
import com.fenrolin.shibie.bean.IDCardBean;
import com.fenrolin.shibie.bean.NameScoreBean;
import com.fenrolin.shibie.bean.NameScoreSBean;
import com.fenrolin.shibie.bean.TextBean;
import com.fenrolin.shibie.bean.WordBean;
import com.fenrolin.shibie.utils.app.ArithmeticUtil;

import java.util.List;

public class HistoryDataAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each element is one stored result. It is JSON for every type except the bank card one, which
     * is split into lines.
     */
    private List<String> list;
    /**
     * Compared with fixed strings in getView. A value matching none of them sets no captions and
     * leaves both value views empty.
     */
    private String type;


    public HistoryDataAdapter(Context context, List<String> list,String type) {
        this.list = list;
        this.context = context;
        this.type = type;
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
        // Rows are recycled, so the content views are cleared before each entry fills them.
        ViewHolder viewHolder = null;
        // A new row inflates the layout once and caches its four TextViews in the tag, so later
        // binds skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_historydata_menu, null);
            viewHolder.tvFirTit = convertView.findViewById(R.id.biaoti_fir);
            viewHolder.tvFirCon = convertView.findViewById(R.id.history_name);
            viewHolder.tvSecTit = convertView.findViewById(R.id.biaoti_sec);
            viewHolder.tvSecCon = convertView.findViewById(R.id.history_zhixindu);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }


        String ret = list.get(position);
        viewHolder.tvFirCon.setText("");
        viewHolder.tvSecCon.setText("");

        // Only the top result is shown: its keyword and its score times 100. For example, a score
        // of 0.8765 passes roughly 87.65 to floorStr with 2 as the second argument, and the
        // returned text gets a percent sign.
        if ("万能".equals(type)) {
            AllFImgBean allFImgBean = JSON.parseObject(ret, AllFImgBean.class);
            if (allFImgBean != null && !allFImgBean.getResult().isEmpty()) {
                List<AllSImgBean> result = allFImgBean.getResult();
                viewHolder.tvFirCon.setText(result.get(0).getKeyword());
                String floorNum = ArithmeticUtil.floorStr(result.get(0).getScore() * 100, 2);

                viewHolder.tvSecCon.setText(floorNum+"%");
            }
            viewHolder.tvFirTit.setText(context.getString(R.string.mingcheng_str));
            viewHolder.tvSecTit.setText("置信度:");
        } else  if("拍照取字".equals(type)) {
            setAllText(ret, viewHolder.tvFirCon, viewHolder.tvSecCon);
            viewHolder.tvFirTit.setText("第一行:");
            viewHolder.tvSecTit.setText("第二行:");
        } else if("身份证".equals(type)){
            // When is_front equals "front", the row shows name and card number. Any other value,
            // including null, takes the else path and shows the issuing authority and issue date.
            IDCardBean idCardBean = JSON.parseObject(ret,IDCardBean.class);
            if("front".equals(idCardBean.getIs_front())){
                viewHolder.tvFirCon.setText(idCardBean.getName());
                viewHolder.tvSecCon.setText(idCardBean.getCard_num());
                viewHolder.tvFirTit.setText(context.getString(R.string.name_str));
                viewHolder.tvSecTit.setText("身份证号:");
            }else{
                viewHolder.tvFirCon.setText(idCardBean.getCard_jiguan());
                viewHolder.tvSecCon.setText(idCardBean.getCard_starttime());
                viewHolder.tvFirTit.setText("发证机关:");
                viewHolder.tvSecTit.setText("签发日期:");
            }
        }else if("银行卡".equals(type)){
            // Bank entries skip JSON; setBankText puts the issuing bank in the first view and the
            // card number in the second, matching these captions.
            setBankText(ret, viewHolder.tvFirCon, viewHolder.tvSecCon);
            viewHolder.tvFirTit.setText("发卡行:");
            viewHolder.tvSecTit.setText(context.getString(R.string.kahao_str));
        }else if("花草植物".equals(type)){
            // This branch and the next two share identical NameScoreBean code: the top name plus
            // the score times 100 passed to floorStr. They differ only in the key matched.
            NameScoreBean nameScoreBean = JSON.parseObject(ret, NameScoreBean.class);
            List<NameScoreSBean> nameScores = nameScoreBean.getResult();
            // With no results the content views stay empty; only captions are set.
            if(nameScores!=null&&!nameScores.isEmpty()){
                viewHolder.tvFirCon.setText(nameScores.get(0).getName());
                String floorNum = ArithmeticUtil.floorStr(nameScores.get(0).getScore()*100,2);
                viewHolder.tvSecCon.setText(floorNum+"%");
            }
            viewHolder.tvFirTit.setText(context.getString(R.string.mingcheng_str));
            viewHolder.tvSecTit.setText("置信度:");
        }else if("鸟兽动物".equals(type)){
            NameScoreBean nameScoreBean = JSON.parseObject(ret, NameScoreBean.class);
            List<NameScoreSBean> nameScores = nameScoreBean.getResult();
            if(nameScores!=null&&!nameScores.isEmpty()){
                viewHolder.tvFirCon.setText(nameScores.get(0).getName());
                String floorNum = ArithmeticUtil.floorStr(nameScores.get(0).getScore()*100,2);
                viewHolder.tvSecCon.setText(floorNum+"%");
            }
            viewHolder.tvFirTit.setText(context.getString(R.string.mingcheng_str));
            viewHolder.tvSecTit.setText("置信度:");
        }else if("瓜果蔬菜".equals(type)){
            NameScoreBean nameScoreBean = JSON.parseObject(ret, NameScoreBean.class);
            List<NameScoreSBean> nameScores = nameScoreBean.getResult();
            if(nameScores!=null&&!nameScores.isEmpty()){
                viewHolder.tvFirCon.setText(nameScores.get(0).getName());
                String floorNum = ArithmeticUtil.floorStr(nameScores.get(0).getScore()*100,2);
                viewHolder.tvSecCon.setText(floorNum+"%");
            }
            viewHolder.tvFirTit.setText(context.getString(R.string.mingcheng_str));
            viewHolder.tvSecTit.setText("置信度:");
        }else if("美味菜品".equals(type)){
            // Dish results carry a probability instead of a score. It goes through
            // ArithmeticUtil.floor with 4, is multiplied by 100, then goes through
            // ArithmeticUtil.round with 2. The double is appended directly, so Double.toString
            // decides the text; for example, 87.0 shows as 87.0%.
            CaiPinBean caiPinBean = JSON.parseObject(ret, CaiPinBean.class);
            List<CaiPinSBean> nameScores = caiPinBean.getResult();
            if(nameScores!=null&&!nameScores.isEmpty()){
                viewHolder.tvFirCon.setText(nameScores.get(0).getName());
                double floorNum = ArithmeticUtil.floor(nameScores.get(0).getProbability(),4) * 100;
                floorNum = ArithmeticUtil.round(floorNum, 2);
                viewHolder.tvSecCon.setText(floorNum+"%");
            }
            viewHolder.tvFirTit.setText(context.getString(R.string.mingcheng_str));
            viewHolder.tvSecTit.setText("置信度:");
        }
        return convertView;
    }

    /**
     * Expects at least three lines, card number, expiry date and issuing bank, each with its value
     * after a full-width colon; fewer lines leave the views empty.
     */
    private void setBankText(String ret, TextView tvFirCon, TextView tvSecCon) {
        String firstLi; //是第一行 银行卡号
        String secLi; //是第二行 有效期
        String thirLi; //是第三行 发卡行

        // Splits on LF or CRLF. Each kept line drops everything up to and including its first
        // full-width colon. With no colon, indexOf gives -1 and substring(0) keeps the whole line,
        // so "X：123" gives "123" and "123" stays "123".
        String[] retResult = ret.split("\\r?\\n");
        if(retResult.length>2){
            firstLi = retResult[0];
            firstLi = firstLi.substring(firstLi.indexOf("：") + 1);
            secLi = retResult[1];
            secLi =  secLi.substring(secLi.indexOf("：")+1);
            thirLi = retResult[2];
            thirLi = thirLi.substring(thirLi.indexOf("：") + 1);

            // Views are filled against line order: the third line goes to the first view and the
            // first line to the second.
            tvFirCon.setText(thirLi);
            tvSecCon.setText(firstLi);
        }
    }

    /**
     * Shows the first two recognized text lines; a single line leaves the second view empty.
     */
    private void setAllText(String ret, TextView tvFirCon, TextView tvSecCon) {
        // The order of words_result decides which lines appear. A null or empty list leaves both
        // views as getView cleared them.
        TextBean textBean = JSON.parseObject(ret,TextBean.class);
        List<WordBean> words = textBean.getWords_result();

        if(words!=null&&!words.isEmpty()){
            tvFirCon.setText(words.get(0).getWords());
            if(words.size()>1){
                tvSecCon.setText(words.get(1).getWords());
            }
        }
    }


    /**
     * A non-static inner class, so each holder also keeps a reference to its adapter. It caches
     * only the two caption views and two value views.
     */
    class ViewHolder {
        private TextView tvFirTit;
        private TextView tvFirCon;
        private TextView tvSecTit;
        private TextView tvSecCon;
    }
}
