package com.briravio.lxApp.ui.rmedia.bean;

import com.briravio.common.utils.DateUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One article row of a WeChat push: type 0 is the push's first (top) article, type 1 each one
 * after it, which also shows the account (souce) and the push time.
 */
public class WeChatContentEntity implements MultiItemEntity {
    private int itemType;
    private String title;
    private String thumbs;
    private String pstat;
    private String souce;
    private String time;

    /** The rows of a push's articles, in their order; a push without articles gives none. */
    public static List<WeChatContentEntity> beanToList(WeChatItemBean item) {
        List<WeChatContentEntity> list = new ArrayList<>();
        if (item.getPicstatarrays() == null) {
            return list;
        }
        for (WeChatItemBean.PicstatarraysBean article : item.getPicstatarrays()) {
            WeChatContentEntity entity = new WeChatContentEntity();
            entity.itemType = list.isEmpty() ? 0 : 1;
            entity.title = article.getTitle();
            entity.thumbs = article.getThumbs();
            entity.pstat = article.getPstat();
            entity.souce = item.getSource();
            entity.time = DateUtils.timeStampDate_year_minute(item.getDateline());
            list.add(entity);
        }
        return list;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public String getThumbs() {
        return thumbs;
    }

    public String getPstat() {
        return pstat;
    }

    public String getSouce() {
        return souce;
    }

    public String getTime() {
        return time;
    }
}
