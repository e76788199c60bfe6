/*
 * Parses the exchange-shop replies: the goods catalogue into a DownBaobiGoodListBean, and an order
 * result into a DownCommitbean. Both read stateCode first. Only code 0 unpacks the payload; other
 * codes carry the server's error text. A JSONException anywhere sets the code to 999, which marks
 * a local parse failure rather than a server answer.
 */
package com.fenvora.tutor2.api.http.parse.baobi;

import com.fenvora.tutor2.module.bean.baobi.DownCommitbean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaobiParse
{
    public static DownBaobiGoodListBean parseGoods(String jsonString)
    {
        DownBaobiGoodListBean downBaobiGoodListBean = new DownBaobiGoodListBean();
        try {
            JSONObject json = new JSONObject(jsonString);
            int code = json.getInt("stateCode");
            downBaobiGoodListBean.setStateCode(code);
            if(code == 0)
            {
                // The goods list is read as text and parsed as an array. An unparsable value
                // throws and ends as code 999 with no datas set.
                String listStr = json.getString("listgoodVo");

                JSONArray ja = new JSONArray(listStr);

                List<DownGoodsBean> goods = new ArrayList<>();

                for(int i = 0; i < ja.length(); i ++)
                {
                    // Every item field is required. One missing key throws, discards the whole
                    // list and turns the result into code 999.
                    DownGoodsBean downGoodsBean = new DownGoodsBean();

                    JSONObject tmp = ja.getJSONObject(i);
                    downGoodsBean.setId(tmp.getInt("id"));
                    downGoodsBean.setIntroduce(tmp.getString("introduce"));
                    downGoodsBean.setName(tmp.getString("name"));
                    downGoodsBean.setPicUrl(tmp.getString("picUrl"));
                    downGoodsBean.setPrice(tmp.getDouble("price"));

                    goods.add(downGoodsBean);
                }

                downBaobiGoodListBean.setDatas(goods);

            } else {

                // Here a missing or null errorMsg is tolerated and leaves the server's non-zero
                // code in place, unlike the order parser.
                if(!json.isNull("errorMsg"))
                {
                    downBaobiGoodListBean.setErrorMsg(json.getString("errorMsg"));
                }
            }
        } catch (JSONException e)
        {
            downBaobiGoodListBean.setStateCode(999);
        }

        return downBaobiGoodListBean;
    }

    public static DownCommitbean parseGoodOrder(String jsonstring)
    {
        DownCommitbean downCommitbean = new DownCommitbean();

        try
        {
            JSONObject jsont = new JSONObject(jsonstring);
            int code = jsont.getInt("stateCode");
            downCommitbean.setStateCode(code);
            if(code == 0)
            {
                // The order record is read as text under recordVo and parsed as its own object.
                String recordvo = jsont.getString("recordVo");

                JSONObject json = new JSONObject(recordvo);
                if(!json.isNull("name"))
                {
                    downCommitbean.setName(json.getString("name"));
                } else {
                    downCommitbean.setName("");
                }

                if(!json.isNull("name"))
                {
                    downCommitbean.setName(json.getString("name"));
                } else {
                    downCommitbean.setName("");
                }

                // Text fields that are absent or JSON null are set to empty strings rather than
                // left unset.
                if(!json.isNull("username"))
                {
                    downCommitbean.setUsername(json.getString("username"));
                } else {
                    downCommitbean.setUsername("");
                }

                if(!json.isNull("address"))
                {
                    downCommitbean.setAddress(json.getString("address"));
                } else {
                    downCommitbean.setAddress("");
                }

                if(!json.isNull("createtime"))
                {
                    downCommitbean.setCreatetime(json.getString("createtime"));
                } else {
                    downCommitbean.setCreatetime("");
                }
                // exchangeid and price have no default, so when null they keep the value the new
                // bean starts with.
                if(!json.isNull("exchangeid"))
                {
                    downCommitbean.setExchangeid(json.getLong("exchangeid"));
                }

                if(!json.isNull("price"))
                {
                    downCommitbean.setPrice(json.getDouble("price"));
                }
            } else {

                // A failure reply must carry errorMsg. Without it, getString throws and the catch
                // replaces the server code with 999.
                String errormsg = jsont.getString("errorMsg");
                downCommitbean.setErrorMsg(errormsg);
            }
        } catch (JSONException e)
        {
            downCommitbean.setStateCode(999);
            e.printStackTrace();
        }

        return downCommitbean;
    }
}
