/*
 * Adapts a report's comment list to a list view. Each row is a single TextView: the alias and a
 * full-width colon in the base color, then the comment text.
 */
package com.briravio.lxApp.ui.community.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.community.bean.BaoLiaoListBean;

import java.util.List;

/**
 * The comments under a report, one line each: the writer's name, highlighted, then the text.
 */
public class CommentsAdapter extends BaseAdapter {
    private Context mContext;
    private List<BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean> mList;

    public CommentsAdapter(Context context, List<BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout's root must be a TextView. A recycled row is refilled rather than
        // inflated again.
        TextView tv = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_bl_comment, parent, false));
        BaoLiaoListBean.ContentBean.RslistBeanX.CommentBean.RslistBean bean = mList.get(position);
        // A null alias becomes empty, so the span end below stays inside the text.
        String alias = bean.getAlias() == null ? "" : bean.getAlias();
        SpannableString text = new SpannableString(alias + "：" + bean.getContent());
        // The span covers the alias plus the colon. For alias "Ann" it spans 0 to 4, which is
        // "Ann：", and leaves the content in the default color.
        text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.color_base)),
                0, alias.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv.setText(text);
        return tv;
    }
}
