/*
 * Shows each NewsPaperBean as a layout_news_paper_item row with its title and thumbnail, and opens
 * PDFActivity when the row is tapped. The click listener is set again on every bind and passes the
 * bean's title and getBaozhipdf value as the PDF_TITLE and pdf_url extras.
 */
package com.briravio.lxApp.ui.rmedia.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.briravio.common.imageloader.GlideImageLoader;
import com.briravio.common.utils.ActivityUtils;
import com.briravio.lxApp.R;
import com.briravio.lxApp.ui.PDFActivity;
import com.briravio.lxApp.ui.rmedia.bean.NewsPaperBean;

import java.util.List;

public class NewsPaperAdapter extends BaseQuickAdapter<NewsPaperBean, BaseViewHolder> {
    GlideImageLoader imageLoader = new GlideImageLoader();

    public NewsPaperAdapter(@Nullable List<NewsPaperBean> data) {
        super(R.layout.layout_news_paper_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsPaperBean item) {
        helper.setText(R.id.tv_title, item.getTitle());

        ImageView ivNewsPaper = helper.getView(R.id.iv_news_paper);

        imageLoader.displayImage(item.getThumb(), ivNewsPaper);


        // The listener captures this bind's item and replaces the row's earlier listener, so a
        // recycled row opens the paper it now shows.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PDFActivity.class);

                // Extra keys are case-sensitive strings, so the receiving activity has to read
                // exactly PDF_TITLE and pdf_url.
                intent.putExtra("PDF_TITLE", item.getTitle());
                intent.putExtra("pdf_url", item.getBaozhipdf());

                ActivityUtils.startActivity(mContext, intent);
            }
        });
    }
}
