/*
 * Works like DbServiceStorage but on a different content authority. Adapters are registered under
 * path + "_" + type, but the URI passed to them is the base URI plus type only, so path chooses
 * the adapter without appearing in the URI. Unregistered pairs give false or null. The inherited
 * key-value methods return fixed false or null. The singleton is built from the first Context
 * passed to getInstance.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ProgramInfoStorage extends AbstractStorage {

    public static final String BASE_URI = "content://com.helios.middleware.iservice.programinfo/";

    private static ProgramInfoStorage instance = null;

    private Map<String, ContentOperations> resolvers = new HashMap<>();

    private Context context;

    private ProgramInfoStorage(Context context){
        this.context = context;
    }

    /**
     * Later calls ignore their Context and return the first instance.
     */
    public static ProgramInfoStorage getInstance(Context context){
        if(instance == null){
            instance = new ProgramInfoStorage(context);
        }
        return instance;
    }

    @Override
    public boolean registerResolver(String path, String type, ContentOperations resolver) {
        // Replaces any adapter already registered for the pair, and returns false whether or not
        // it was stored.
        resolvers.put(path+"_"+type, resolver);
        return false;
    }

    @Override
    public boolean put(String key, Object value) {
        return false;
    }

    @Override
    public boolean insertValue(String path, String type, Object obj){

        try{

            ContentOperations provider = resolvers.get(path+"_"+type);
            if(provider != null){
                // For example, path "a" with type "b" gives the base URI followed by "b". A
                // registration for "x" and "b" would reach the same URI through a different
                // adapter.
                Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), type);
                return provider.insert(context.getContentResolver(), uri, obj);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateValue(String path, String type, Object obj) {
        // There is no exception handling here, so an adapter failure reaches the caller.
        ContentOperations provider = resolvers.get(path+"_"+type);
        if(provider != null){
            Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), type);
            return provider.update(context.getContentResolver(), uri, obj);
        }

        return false;
    }

    @Override
    public Object get(String key) {
        return null;
    }

    @Override
    public Object getOrDefault(String key, Object obj) {
        return null;
    }

    @Override
    public Object queryValue(String path, String type, Object where) {

        try{

            ContentOperations provider = resolvers.get(path+"_"+type);
            if(provider != null){
                Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), type);
                return provider.query(context.getContentResolver(), uri, where);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean remove(String key) {
        return false;
    }

    @Override
    public boolean deleteValue(String path, final String type, Object where) {
        // Like updateValue, this has no try/catch, unlike insertValue and queryValue.
        ContentOperations provider = resolvers.get(path+"_"+type);
        if(provider != null){
            Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), type);
            return provider.delete(context.getContentResolver(), uri, where);
        }

        return false;
    }

    @Override
    public boolean clear() {
        return false;
    }

    @Override
    public boolean deleteRow(String path, String type) {
        // Ignores path and the adapters and deletes all rows under the type URI through the
        // ContentResolver. True means the call returned, not that any rows existed.
        boolean result = false;
        try{

            Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), type);
            ContentResolver resolver = context.getContentResolver();
            if(resolver != null){
                resolver.delete(uri, null, null);
                result = true;
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void unregisterResolver(String path, String type) {
        // Empty path or type is ignored.
        if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(type)){
            resolvers.remove(path+"_"+type);
        }
    }

    @Override
    public boolean isRegistered(String path, String type) {
        return resolvers.containsKey(path+"_"+type);
    }
}
