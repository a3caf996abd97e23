/*
 * Fetches one page of related users and shows it as a vertical RecyclerView under TitleActivity's
 * title bar. The empty list view is added at once and stays empty until the request succeeds. The
 * success callback then parses the rows, builds the adapter over them and wires taps to the tapped
 * user's page.
 */
package com.commen.lib.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.commen.lib.bean.RelatedUserInfo;

import java.util.ArrayList;
import java.util.Map;

import unnamed.ActivityJumpUtil;
import unnamed.ApiRequest;
import unnamed.ApiSuccessCallback;
import unnamed.BaseRecyclerAdapter;
import unnamed.JsonListParser;
import unnamed.ParamMap;
import unnamed.R;
import unnamed.RelatedUserAdapter;

/**
 * Users related to me (extra "type": "1" my likes, "2" who likes me, "4" my visitors) under the
 * title of extra "topTitle". Tapping an avatar opens that user's page.
 */
public class RelatedUserActivity extends TitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This overrides the label that TitleActivity's onCreate put in the title, so it must come
        // after super.onCreate.
        titleView.setText(getIntent().getStringExtra("topTitle"));
        final RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        contentView.addView(recyclerView);

        Map<String, String> params = new ParamMap<>();
        params.put("type", getIntent().getStringExtra("type"));
        // Only page 1 is ever requested here, so later pages of the list are never loaded.
        params.put("page", "1");
        ApiRequest.post(this, params, "/v1/ta/getRelatedList", new ApiSuccessCallback() {
            @Override
            public void onSuccess(String data) {
                // users is final so that the click listener can look up the tapped row by position
                // in the same parsed list that is handed to the adapter.
                final ArrayList<RelatedUserInfo> users = JsonListParser.parseList(data, RelatedUserInfo.class);
                RelatedUserAdapter adapter = new RelatedUserAdapter(RelatedUserActivity.this, R.layout.item_related_user, users);
                adapter.setOnItemChildClickListener(new BaseRecyclerAdapter.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseRecyclerAdapter adapter, View view, int position) {
                        ActivityJumpUtil.openUserPage(users.get(position).getYunxinAccid());
                    }
                });
                recyclerView.setAdapter(adapter);
            }
        });
    }
}
