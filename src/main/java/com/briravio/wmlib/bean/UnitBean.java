package com.briravio.wmlib.bean;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

/**
 * A township a member can pick, indexed by the pinyin of its name.
 */
public class UnitBean extends BaseIndexPinyinBean {
    private String unitName;

    public UnitBean(String unitName) {
        this.unitName = unitName;
    }

    public String getUnitName() {
        return unitName;
    }

    @Override
    public String getTarget() {
        return unitName;
    }
}
