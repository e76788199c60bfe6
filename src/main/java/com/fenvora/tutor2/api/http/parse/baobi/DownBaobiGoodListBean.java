/*
 * Carries a base status plus the catalogue's goods list, which stays null unless a code-0 reply
 * parsed fully.
 */
package com.fenvora.tutor2.api.http.parse.baobi;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import java.util.List;

public class DownBaobiGoodListBean extends DownBaseBean
{
    private List<DownGoodsBean> datas;

    public List<DownGoodsBean> getDatas() {
        return datas;
    }

    public void setDatas(List<DownGoodsBean> datas) {
        this.datas = datas;
    }
}
