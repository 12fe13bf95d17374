/*
 * Base class for the per-service Retrofit clients. Each subclass passes a port/path suffix and its
 * service interface, and the constructor builds a RestAdapter and a proxy from them. get keeps one
 * instance per subclass in a static map and creates it by reflection. Each request carries a
 * single JSON string that encryption builds from a service name and a parameter map. One shared
 * static ApiInterceptor adds query parameters to every call.
 */
package com.talletra.economic.data.client;

import com.talletra.economic.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit.RestAdapter;

public class ApiClient<K> {

    /**
     * Wraps the call as serviceName, callType "001" and params, with params as a nested JSON
     * object whose values stay strings. On any exception it prints the stack trace and returns
     * null.
     */
    protected String encryption(String service,Map<String,String>params){
        String result = null;
        try {
            JSONObject json = new JSONObject();
            json.put("serviceName", service);
            json.put("callType", "001");
            json.put("params", new JSONObject(params));
            Log.e("json"+json.toString());
            result = json.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Map<Class,ApiClient> sAdapters = new HashMap();
    private RestAdapter mRestAdapter;
    private K mServer;

    /**
     * url is appended right after the host's colon, so it must begin with a port, e.g. "9908/ams".
     * get creates the interceptor before it instantiates a client, so clients built through get
     * always receive one.
     */
    public ApiClient(String url,Class<K> service){
        RestAdapter.Builder builder = new RestAdapter.Builder();
        builder.setEndpoint("http://api.service.example:"+url);
        builder.setRequestInterceptor(mApiInterceptor);
        builder.setLogLevel(RestAdapter.LogLevel.NONE);
        mRestAdapter = builder.build();
        mServer = mRestAdapter.create(service);
    }

    public K getServer(){
        return mServer;
    }

    /**
     * cls must be an ApiClient subclass with a public no-argument constructor, such as
     * ActivityApi. Later calls return the same cached instance. Any failure to instantiate is
     * rethrown as an Error.
     */
    public static <T> T get(Class<T> cls){
        ApiClient client = sAdapters.get(cls);
        if(mApiInterceptor == null){
            mApiInterceptor = new ApiInterceptor(null);
        }
        if(client==null){
            try {
                client = (ApiClient) cls.newInstance();
                sAdapters.put(cls,client);
            } catch (Exception e) {
                throw new Error("instance api error:"+e.getMessage());
            }
        }
        return (T) client;
    }

    private static ApiInterceptor mApiInterceptor ;

    /**
     * Creates the interceptor on first use, then stores the token. Clients built earlier hold this
     * same object, so they pick up the new token.
     */
    public static void setToken(String token) {
        if(mApiInterceptor == null){
            mApiInterceptor = new ApiInterceptor(token);
        }
        mApiInterceptor.setToken(token);
    }

}
