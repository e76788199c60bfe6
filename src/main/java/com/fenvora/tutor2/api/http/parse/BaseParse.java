/*
 * Turns a server JSON reply into a DownBaseBean that holds only the status code and, on failure,
 * the error message. parseBase and parseUserBase run the same steps. Any problem while parsing is
 * caught as Exception and reported as state code 999.
 */
package com.fenvora.tutor2.api.http.parse;

import com.fenvora.tutor2.module.bean.user.DownBaseBean;

import org.json.JSONObject;

public class BaseParse
{
    public static DownBaseBean parseBase(String jsonstring)
    {
        DownBaseBean bean = new DownBaseBean();
        try
        {
            JSONObject json = new JSONObject(jsonstring);

            int code = json.getInt("stateCode");
            bean.setStateCode(code);
            if(code != 0)
            {
                // A non-zero code with no errorMsg key makes getString throw, and the catch then
                // overwrites the server code with 999.
                String errormsg = json.getString("errorMsg");

                bean.setErrorMsg(errormsg);
            }
        } catch (Exception e)
        {
            bean.setStateCode(999);
        }

        return bean;
    }

    public static DownBaseBean parseUserBase(String jsonstring)
    {
        DownBaseBean bean = new DownBaseBean();
        try
        {
            JSONObject json = new JSONObject(jsonstring);
            int code = json.getInt("stateCode");
            bean.setStateCode(code);
            if(code != 0)
            {
                String msg = json.getString("errorMsg");
                bean.setErrorMsg(msg);
            }
        } catch (Exception e)
        {
            bean.setStateCode(999);
        }

        return bean;
    }
}
