/*
 * Requests a RongCloud user token over HTTP through a single shared manager. getRongcloudToken
 * builds the timestamp, nonce and signature, picks the endpoint from the cached server choice, and
 * queues a TokenRequest on one Volley queue. TokenResponseListener stores the returned token, and
 * TokenErrorListener logs failures. Each request is tagged with the calling Context, so
 * removeReque can cancel that caller's pending requests.
 */
package com.brivevex.tutu.rongcloud;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.brivevex.tutu.cache.CacheManager2;
import com.brivevex.tutu.http.ServerEnv;

import java.security.MessageDigest;

public class RongCloudTokenManager {
    /**
     * Set on the first getRongcloudToken call, using the application context so the queue does not
     * hold on to the calling screen.
     */
    RequestQueue queue =  null;
    private  RongCloudTokenManager(){

    }
    public final static RongCloudTokenManager  getInstance(){
        return InstanceHolder.instance;
    }

    /**
     * The instance is built only when getInstance first loads this holder class.
     */
    private  static class  InstanceHolder{
        private  final static  RongCloudTokenManager instance = new RongCloudTokenManager();
    }

    // Lowercase hex SHA1 digest of the given string
    private static  String sha1(String value){
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(value.getBytes());
            byte[] bytes = messageDigest.digest();
            for(int i=0;i<bytes.length;i++){
                int b = bytes[i];
                // Java bytes are signed, so adding 256 turns -1 into 255, which prints as ff.
                if(b<0){
                    b +=256;
                }

                // Pads single hex digits, so 10 becomes 0a and each byte gives two characters.
                if(b < 16){
                    sb.append("0");
                }

                sb.append( Integer.toHexString(b));
            }
        } catch (Exception e){

        }

        return sb.toString();
    }

    public  void getRongcloudToken(Context context, final String userId, final String userName, final String portraitUri){
        // The timestamp is in whole seconds.
        String timestamp = String.valueOf(System.currentTimeMillis()/1000);
        // Math.floor returns a double, so the nonce text ends in .0; 0.4567891 gives "456789.0".
        // The same string goes into the signature and the Nonce header.
        String nonce = String.valueOf(Math.floor(Math.random() * 1000000));
        String value = ""+nonce+timestamp;
        final String signature =  sha1(value);


        // the server chosen on the splash panel ("curr_server_ip") answers for RongCloud when one is set
        Object server = CacheManager2.sharedInstance().get("curr_server_ip");
        String url = (server == null || server.toString().trim().isEmpty() ? "https://api.cn.ronghub.com" : ServerEnv.sharedInstance().currServDomainName()) + "/user/getToken.json";
        // one queue serves every token request, so its worker threads start only once
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        StringRequest stringRequest = new TokenRequest(this,Request.Method.POST,url,new TokenResponseListener(this),new TokenErrorListener(this),userId, userName,portraitUri,timestamp,nonce,signature);
        // Uses a 30 second timeout and one retry. The multiplier of 1.0 keeps the retry at 30
        // seconds too.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f));
        // Tagging with the caller lets removeReque cancel just that caller's requests.
        stringRequest.setTag(context);
        queue.add(stringRequest);
    }

    public  void removeReque(Context context){
        if (queue != null) {
            queue.cancelAll(context);
        }
    }
}
