/*
 * Builds the home list with one row per entry of TYPES, each showing the app logo, and opens the
 * history screen for the tapped kind. Three text buttons share one click handler that opens the
 * login, membership and feedback screens. The running instance is kept in a static field while it
 * lives.
 */
package com.fenrolin.shibie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.adapter.HistoryAdapter;
import com.fenrolin.shibie.bean.HistoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页:识别记录的分类列表,以及登录、开通会员、意见反馈入口
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this instance, so an
     * older instance being destroyed does not wipe a newer one.
     */
    public static MainActivity is;
    private static final String[] TYPES = {"万能", "身份证", "银行卡", "拍照取字", "花草植物", "鸟兽动物", "瓜果蔬菜", "美味菜品"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        is = this;
        final List<HistoryListBean> list = new ArrayList<>();
        for (String type : TYPES) {
            HistoryListBean bean = new HistoryListBean();
            bean.setType(type);
            // A resource URI string built from the package name and mipmap id, so the bean holds a
            // path rather than a drawable id.
            bean.setImagePath("android.resource://" + getPackageName() + "/" + R.mipmap.ic_logo);
            list.add(bean);
        }
        ListView historyView = findViewById(R.id.history_list);
        historyView.setAdapter(new HistoryAdapter(this, list));
        historyView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(MainActivity.this, HistoryDataActivity.class);
                // The row position indexes the same list given to the adapter, so position i is
                // TYPES[i]; for example, tapping row 1 passes 身份证.
                intent.putExtra("type_name", list.get(i).getType());
                startActivity(intent);
            }
        });
        findViewById(R.id.login_tv).setOnClickListener(this);
        findViewById(R.id.vip_tv).setOnClickListener(this);
        findViewById(R.id.feed_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_tv:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.vip_tv:
                startActivity(new Intent(this, VipServiceActivity.class));
                break;
            case R.id.feed_tv:
                startActivity(new Intent(this, FeedActivity.class));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (is == this) {
            is = null;
        }
    }
}
