/*
 * Runs one HTTP call through API.makeServiceCall off the main thread and hands the parsed JSON to
 * a BasicCallBack on the main thread. doInBackground sends params when the constructor received
 * them, and otherwise makes the plain call to url. onPostExecute then reports STATUS_SUCCESS with
 * the JSONObject, or status 1 with null when no response came back. A response that is not valid
 * JSON is only logged, and no callback is made.
 */
package kids.com.rhyme.Utilities;

import android.os.AsyncTask;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseCustomAsyncClass extends AsyncTask<String, String, String> {
    BasicCallBack callback;
    JSONObject params;
    private String resp;
    String url;
    private Boolean isForm;



    public BaseCustomAsyncClass(Boolean isForm, JSONObject params, BasicCallBack basicCallBack,String url) {
        this.callback = basicCallBack;
        this.params = params;
        this.url=url;
        this.isForm=isForm;
    }

    public BaseCustomAsyncClass(JSONObject params, BasicCallBack basicCallBack,String url) {
        this.callback = basicCallBack;
        this.params = params;
        this.url=url;
    }

    public BaseCustomAsyncClass(BasicCallBack basicCallBack,String url) {
        this.callback = basicCallBack;
        this.url=url;
    }

    protected String doInBackground(String... args) {


        if (params != null) {
            resp = API.makeServiceCall(url, params);

        } else {
            resp = API.makeServiceCall(url);


        }
        return resp;
    }

    protected void onPostExecute(String resp) {
        JSONObject jObj = null;
        // With a null callback the result is discarded in every case.
        if (resp != null) {

            if (callback != null) {
                try {
                    jObj = new JSONObject(resp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (jObj != null) {

                    callback.callBack(ActivitySwitchHelper.STATUS_SUCCESS, jObj);

                } else {

                    if (jObj != null) {
                        if ("600".equals(jObj.optString("ssc"))) {
                            callback.callBack(1, jObj);
                        }
                    }

                }
            }
        } else {
            if (callback != null) {
                callback.callBack(1, null);
            }

        }


    }
}
