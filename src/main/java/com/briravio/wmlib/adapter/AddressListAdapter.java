/*
 * Lists saved addresses. Each row shows the name and phone number, followed by the region and the
 * street address. The whole row, its edit area and its delete area each report the row's position
 * and an action code through one ItemClickBack. The list is held by reference, so callers must
 * notify the adapter after changing it.
 */
package com.briravio.wmlib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.briravio.wmlib.R;
import com.briravio.wmlib.bean.AddressListBean;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {
    protected Context mContext;

    protected List<AddressListBean.AlladdressBean> mDatas;
    protected LayoutInflater mInflater;
    /**
     * Optional. While it is unset, every click is ignored.
     */
    private ItemClickBack itemClickBack;
    public AddressListAdapter(Context context, List<AddressListBean.AlladdressBean> datas)
    {
        this.mContext = context;
        this.mDatas = datas;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setItemClickBack(ItemClickBack itemClickBack) {
        this.itemClickBack = itemClickBack;
    }

    @Override
    public AddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Passing the parent gives the row correct layout params. attachToRoot is false because
        // RecyclerView adds the view itself.
        return new AddressListAdapter.ViewHolder(mInflater.inflate(R.layout.item_address_layout, parent,
                false));
    }

    @Override
    public void onBindViewHolder(AddressListAdapter.ViewHolder holder, final int position)
    {
        AddressListBean.AlladdressBean unitBean = mDatas.get(position);
        // Name and phone are separated by six spaces.
        holder.tvNameTel.setText(unitBean.getFullname() + "      " + unitBean.getTel());
        // Region and street address are joined with no separator.
        holder.tvAddressDetail.setText(unitBean.getLocalized() + unitBean.getAddress());
        holder.llEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickBack) {
                    // The position is the one captured when the row was bound. Callers that insert
                    // or remove items must notify the adapter so that rows rebind with current
                    // positions.
                    itemClickBack.itemClick(position, 1);
                }
            }
        });

        holder.llDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickBack) {
                    itemClickBack.itemClick(position, 2);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != itemClickBack) {
                    // A click on the row itself reports action code 0.
                    itemClickBack.itemClick(position, 0);
                }
            }
        });
    }

    @Override
    public int getItemCount()
    {
        // A null list simply shows no rows.
        return mDatas != null ? mDatas.size() : 0;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvNameTel;

        TextView tvAddressDetail;

        LinearLayout llEdit;

        LinearLayout llDelete;

        public ViewHolder(View itemView) {
            super(itemView);
            tvNameTel = (TextView) itemView.findViewById(R.id.tv_name_tel);
            tvAddressDetail = (TextView) itemView.findViewById(R.id.tv_address_detail);
            llEdit = (LinearLayout) itemView.findViewById(R.id.ll_edit);
            llDelete = (LinearLayout) itemView.findViewById(R.id.ll_delete);
        }
    }

    public interface ItemClickBack{
        /**
         *
         * @param position
         * @param clickId 0 条目点击 1-编辑 2-删除
         */
        void itemClick(int position, int clickId);
    }
}
