/*
 * Lists a user's past recognition results of one type. The type arrives as the "type_name" extra
 * and serves as both the title and the type_desc filter of a history request; each string returned
 * is one list row. Tapping a row passes that raw string and the type on to HistoryDetailsActivity,
 * which parses it.
 */
package com.fenrolin.shibie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrolin.shibie.R;
import com.fenrolin.shibie.adapter.HistoryDataAdapter;
import com.fenrolin.shibie.utils.app.SharePManager;
import com.fenrolin.shibie.utils.net.API;
import com.fenrolin.shibie.utils.net.ErrorBean;
import com.fenrolin.shibie.utils.net.RetrofitManagers;
import com.fenrolin.shibie.utils.net.RxManager;
import com.fenrolin.shibie.utils.net.RxObserverListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HistoryDataActivity extends AppCompatActivity {

    private String typeName = "";
    private RelativeLayout backLay;
    private TextView tvTitle;
    private TextView tvEmpty;
    private ListView mView;
    private Activity activity;
    /**
     * One RxManager per screen, so the request added in getHistoryData can be cleared in
     * onDestroy.
     */
    private final RxManager rxManager = new RxManager();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_data);
        activity = this;
        // typeName must be read before initView, because initView puts it in the title.
        typeName = getIntent().getStringExtra("type_name");
        initView();
        getHistoryData(typeName);
    }



    private void initView() {
        tvEmpty = findViewById(R.id.empty_tv);
        tvTitle = findViewById(R.id.title_tv);
        backLay = findViewById(R.id.back_lay);
        mView = findViewById(R.id.data_view);

        backLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvTitle.setText(typeName);
    }

    /**
     * Sends user id, uuid, version and type. A null or empty list, or status "1002", replaces the
     * list with the empty-state text; other statuses leave both views as laid out.
     */
    private void getHistoryData(String typeName) {
        Map<String, String> maps = new HashMap<>();
        maps.put("id_user", SharePManager.getCachedUserid());
        maps.put("uuid", SharePManager.getUSER_UUID());
        maps.put("versions", this.getString(R.string.update_version));
        maps.put("type_desc", typeName);

        RetrofitManagers retrofitManager = RetrofitManagers.getInstance();
        retrofitManager.setHEADER_URL(API.MYMAINS_URL);
        rxManager.addObserver(retrofitManager.doRequest(retrofitManager.getRequestService().getHistoryData(maps), new RxObserverListener<List<String>>() {

            @Override
            public void onSuccess(List<String> response) {
                if(response != null && !response.isEmpty()){
                    setData(response);
                }else{
                    tvEmpty.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStatus(ErrorBean errorBean) {
                if("1002".equals(errorBean.getStatus())){
                    tvEmpty.setVisibility(View.VISIBLE);
                    mView.setVisibility(View.GONE);
                }

            }

        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the same RxManager the history request was added to.
        rxManager.clear();
    }

    /**
     * The adapter and the click listener share one list, so row position i maps to data.get(i).
     * Each entry is forwarded unparsed as "json_str".
     */
    private void setData(List<String> data) {
        HistoryDataAdapter dataAdapter = new HistoryDataAdapter(activity,data,typeName);
        mView.setAdapter(dataAdapter);
        mView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(activity, HistoryDetailsActivity.class);
                intent.putExtra("json_str", data.get(i));
                intent.putExtra("type_name",typeName);
                startActivity(intent);
            }
        });
    }
}
