/*
 * Lists team-building entries in a RecyclerView, one row per entry showing title, leader name and
 * cover image. onBindViewHolder fills each row from teamList by position and attaches a click
 * listener that copies the entry into a BridgeBean and opens PartyNewsDetailActivity. The list is
 * held by reference from the constructor, so changes to it reach the screen only after the caller
 * notifies the adapter.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gcssloop.widget.RCImageView;
import com.briravio.common.utils.DateUtils;
import com.briravio.wmlib.R;
import com.briravio.wmlib.activity.PartyNewsDetailActivity;
import com.briravio.wmlib.bean.BridgeBean;
import com.briravio.wmlib.bean.NewsListBean;
import com.briravio.wmlib.util.GlideUtil;

import java.util.List;

public class TeamBuildingItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<NewsListBean> teamList;

    public TeamBuildingItemAdapter(Context context, List<NewsListBean> adlist) {
        mContext = context;
        teamList = adlist;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
             // There is one view type, so every row inflates the same layout; the view has no
             // parent, so its root XML layout parameters are not kept.
             View view = getView(R.layout.item_team_building_layout);
             TeamViewHolder holder = new TeamViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        TeamViewHolder teamHolder = (TeamViewHolder)holder;
        teamHolder.tvTeamName.setText(teamList.get(position).getTitle());
        // The leader name is shown after a fixed label prefix.
        teamHolder.tvLeader.setText("大队长："+teamList.get(position).getPrincipal());
        GlideUtil.load(mContext,teamList.get(position).getThumb(),teamHolder.ivTeamCover);

        // The listener captures the position passed to this bind; the detail screen receives the
        // leader name in its news source field.
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                BridgeBean bridgeBean = new BridgeBean();
                bridgeBean.setId(teamList.get(position).getId());
                bridgeBean.setTitle(teamList.get(position).getTitle());
                bridgeBean.setContentUrl(teamList.get(position).getUrl());
                bridgeBean.setImgPath(teamList.get(position).getThumb());
                bridgeBean.setShareUrl(teamList.get(position).getShareurl());
                bridgeBean.setNewsSrc(teamList.get(position).getPrincipal());
                bridgeBean.setNewsDate(DateUtils.timeStampDate_year(teamList.get(position).getDateline()));
                PartyNewsDetailActivity.actionStart(mContext,bridgeBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // teamList must be non-null; its size is the row count, with no header slot.
        return teamList.size();
    }

    public static class TeamViewHolder extends RecyclerView.ViewHolder {
        TextView tvTeamName;
        TextView tvLeader;
        RCImageView ivTeamCover;

        public TeamViewHolder(final View itemView) {
            super(itemView);

            tvTeamName = (TextView) itemView.findViewById(R.id.tv_team_name);
            tvLeader = (TextView) itemView.findViewById(R.id.tv_team_leader);
            ivTeamCover = (RCImageView) itemView.findViewById(R.id.iv_team_cover);

        }
    }

    private View getView(int layoutId) {
        View view = View.inflate(mContext, layoutId, null);
        return view;
    }
}
