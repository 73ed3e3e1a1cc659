/*
 * Shows each education category as an icon in a RecyclerView and reports taps by position through
 * an optional ItemClick callback. The adapter reads the caller's list directly, so the caller must
 * notify it after changing that list. A null list is shown as zero items.
 */
package com.briravio.lxApp.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.home.bean.EducationCategoryBean;

import java.util.List;

public class EducationCateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<EducationCategoryBean.ContentBean> dataList;
    private GlideImageLoader imgLoader;
    private ItemClick itemClick;

    /**
     * The list is stored by reference, not copied.
     */
    public EducationCateAdapter(Context mContext, List<EducationCategoryBean.ContentBean> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
        imgLoader = new GlideImageLoader();
    }

    public void setItemClick(EducationCateAdapter.ItemClick itemClick) {
        this.itemClick = itemClick;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = getView(parent, R.layout.item_educationcate_layout);
        ImgHolder imgHolder = new ImgHolder(view);
        return imgHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder ignores viewType and always returns an ImgHolder, so this cast holds
        // for every position.
        ImgHolder imgHolder = (ImgHolder) holder;
        EducationCategoryBean.ContentBean bean = dataList.get(position);
        //加载图片
        imgLoader.displayImage(bean.getIco(), imgHolder.ivImg);
        // A new listener is set on every bind, replacing the one from the recycled view; it uses
        // the position captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until setItemClick has been given a non-null callback.
                if (itemClick != null) {
                    itemClick.itemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    private View getView(ViewGroup parent, int view) {
        // Inflating with the parent but attachToRoot false lets the item take its layout params
        // from the parent while RecyclerView attaches it itself.
        View convertView = LayoutInflater.from(mContext).inflate(view, parent, false);
        return convertView;
    }

    public interface ItemClick {
        void itemClick(int position);
    }

    /**
     * Looks up iv_img once per created view, so binding does not repeat findViewById.
     */
    public static class ImgHolder extends RecyclerView.ViewHolder {
        ImageView ivImg;

        public ImgHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.iv_img);
        }
    }
}
