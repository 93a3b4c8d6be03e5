/*
 * Shows a two-level pull-to-refresh header. A normal pull toasts and finishes after 2000 ms. A
 * deeper pull opens the second floor and fades its content in, and leaving that state fades it
 * out. Load-more is disabled in initView, and a button opens AddXiaoChengXuActivity.
 */
package news.dvlp.hostapp.platform.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.OnTwoLevelListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.header.TwoLevelHeader;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import news.dvlp.hostapp.R;
import news.dvlp.hostapp.platform.activity.base.ImBaseActivity;

public class Main25Activity extends ImBaseActivity {

    private TwoLevelHeader header;
    private RefreshLayout refreshLayout;
    private ImageView btn_add_xcx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must follow setContentView because it finds its views in this layout.
        setContentView(R.layout.im_test);
        initView();
        removeStatusBar();

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // Fires on any transition out of TwoLevel, fading second_floor_content to alpha 0
                // over 1000 ms.
                if (oldState == RefreshState.TwoLevel) {
                    findViewById(R.id.second_floor_content).animate().alpha(0).setDuration(1000);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Toast.makeText(getApplication(),"上拉加载",Toast.LENGTH_SHORT).show();
                // finishLoadMore(2000) ends the load after a 2000 ms delay.
                refreshLayout.finishLoadMore(2000);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                Toast.makeText(getApplication(),"下拉刷新",Toast.LENGTH_SHORT).show();
                // Ends the refresh after 2000 ms; nothing is loaded.
                refreshLayout.finishRefresh(2000);
            }
        });
        //在刷新的时候下拉，实现二级刷新
        header.setOnTwoLevelListener(new OnTwoLevelListener() {
            @Override
            public boolean onTwoLevel(@NonNull RefreshLayout refreshLayout) {
                findViewById(R.id.second_floor_content).animate().alpha(1).setDuration(2000);
                // Returning true lets the header open the second floor; the content fades to alpha
                // 1 over 2000 ms.
                return true;
            }
        });

    }

    private void initView() {
        header = (TwoLevelHeader) findViewById(R.id.header);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadMore(false);
        // A drag rate of 1.0 makes the header follow the finger one to one.
        refreshLayout.setDragRate(1.0f);
        header.openTwoLevel(false);
        btn_add_xcx = (ImageView) findViewById(R.id.btn_add_xcx);
        btn_add_xcx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), AddXiaoChengXuActivity.class));
            }
        });
    }

}
