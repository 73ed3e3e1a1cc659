/* Stand-in for com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean (not served by any registry). */
package com.mcxtzhang.indexlib.IndexBar.bean;

/** An item indexed by the pinyin of its text (getTarget); the IndexBar fills pinyin and tag. */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {

    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public void setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
    }

    /** The text the item is sorted and indexed by. */
    public abstract String getTarget();
}
