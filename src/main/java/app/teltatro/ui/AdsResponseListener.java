/*
 * Receives the advert list from the server and sorts each advert into one of the activity's three
 * advert fields by its add_location, storing every advert through activity.advertStore.
 */
package app.teltatro.ui;

import android.util.Log;

import com.android.volley.Response;
import com.zenvenix.teltatro.MainActivity;
import com.teltatro.ui.model.Advert;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdsResponseListener implements Response.Listener<JSONObject> {

    public final MainActivity activity;

    public  AdsResponseListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject jsonResponse) {
        try{
            // A missing code or data key, or an absent advert field read with getInt or getString,
            // throws and ends the loop; adverts stored before that point stay stored.
            int statusCode = jsonResponse.getInt("code");
            JSONArray ads = jsonResponse.getJSONArray("data");
            for (int i = 0; i < ads.length(); i++ ){
                JSONObject ad = ads.getJSONObject(i);
                // Every location branch also requires that call_back_url lacks ".gh", so such
                // adverts fall to the final branch whatever their location. For example, an entry
                // with add_location 0 and a .gh callback is stored as secondAdvert, and loadAdvert
                // is not called for it.
                if(ad.getInt("add_location") == 0 && !ad.getString("call_back_url").contains(".gh")) {
                    // Only location 0 triggers MainActivity.loadAdvert, once for each matching
                    // entry; a later entry of the same location replaces the field.
                    activity.advert = new Advert(ad.getInt("id"), ad.getInt("status"), ad.getInt("add_location"), ad.getString("call_back_url"), ad.getString("image_link"));
                    Log.d("AFVERTS footer", ad.toString());
                    activity.advertStore.insert(activity.advert);
                    MainActivity.loadAdvert(activity);
                }else if(ad.getInt("add_location") == 1 && !ad.getString("call_back_url").contains(".gh")){
                    activity.secondAdvert = new Advert(ad.getInt("id"), ad.getInt("status"), ad.getInt("add_location"), ad.getString("call_back_url"), ad.getString("image_link"));
                    Log.d("AFVERTS middler", ad.toString());
                    activity.advertStore.insert(activity.secondAdvert);
                }else if(ad.getInt("add_location") == 2 && !ad.getString("call_back_url").contains(".gh")){
                    activity.firstAdvert = new Advert(ad.getInt("id"), ad.getInt("status"), ad.getInt("add_location"), ad.getString("call_back_url"), ad.getString("image_link"));
                    Log.d("AFVERTS top", ad.toString());
                    activity.advertStore.insert(activity.firstAdvert);
                }else{
                    activity.secondAdvert = new Advert(ad.getInt("id"), ad.getInt("status"), ad.getInt("add_location"), ad.getString("call_back_url"), ad.getString("image_link"));
                    activity.advertStore.insert(activity.secondAdvert);
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
