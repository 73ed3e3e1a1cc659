/*
 * Shows unit names in a RecyclerView, one text row per UnitBean, and reports taps through an
 * optional ItemClickBack callback. The data list can be swapped with setDatas, and getItemCount
 * treats a null list as empty.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.UnitBean;

import java.util.List;

public class UnitAdapter extends RecyclerView.Adapter<UnitAdapter.ViewHolder> {
    protected Context mContext;
    protected List<UnitBean> mDatas;
    protected LayoutInflater mInflater;

    public interface ItemClickBack{
        void itemClick(int position);
    }

    private ItemClickBack itemClickBack;

    /**
     * With no callback set, taps are ignored.
     */
    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    public  UnitAdapter(Context context, List<UnitBean> mDatas) {
        mContext = context;
        this.mDatas = mDatas;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<UnitBean> getDatas() {
        return mDatas;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so callers must call a notify method
     * afterwards; returns this so calls can be chained.
     */
    public UnitAdapter setDatas(List<UnitBean> datas) {
        mDatas = datas;
        return this;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against the parent without attaching, so the row keeps the layout parameters
        // from its XML.
        return new ViewHolder(mInflater.inflate(R.layout.item_unit_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final UnitBean unitBean=  mDatas.get(position);
     holder.tvUnitName.setText(unitBean.getUnitName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(itemClickBack!=null){
                    itemClickBack.itemClick(position);
                    }
                }
        });

    }

    @Override
    public int getItemCount() {
        return mDatas!=null? mDatas.size():0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
     TextView tvUnitName;

        public ViewHolder(View layout) {
            super(layout);
            tvUnitName = (TextView) layout.findViewById(R.id.tv_unit_name);
        }
    }
}
