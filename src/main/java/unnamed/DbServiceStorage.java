/*
 * Content-provider store that keeps ContentOperations adapters in a map keyed by path + "_" +
 * type. For each value operation it builds a URI from the base authority plus path/type and passes
 * it, with the context's ContentResolver, to the matching adapter. On an unregistered pair the
 * call returns false or null without contacting the provider. The inherited key-value methods
 * return fixed false or null. One instance is built lazily from the first Context passed to
 * getInstance.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class DbServiceStorage extends AbstractStorage {

    private static final String BASE_URI = "content://com.lib.db.dbservice/";

    private static AbstractStorage instance = null;

    private Map<String, ContentOperations> resolvers = new HashMap<>();

    private Context context;

    private DbServiceStorage(Context context){
        this.context = context;
    }

    @Override
    public void reset() {
        super.reset();
    }

    /**
     * Later calls ignore their Context argument and return the instance built from the first one.
     */
    public static AbstractStorage getInstance(Context context){
        if(instance == null){
            instance = new DbServiceStorage(context);
        }
        return instance;
    }

    @Override
    public boolean registerResolver(String path, String type, ContentOperations resolver) {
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
                // For example, path "a" and type "b" give the base URI followed by "a/b".
                Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), path + "/" + type);
                return provider.insert(context.getContentResolver(), uri, obj);
            }

        }catch (Exception e){
            // Exceptions from building the URI or from the adapter are printed and become a false
            // result.
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean updateValue(String path, String type, Object obj) {
        // Unlike insert, query and delete here, this has no try/catch, so an adapter exception
        // reaches the caller.
        ContentOperations provider = resolvers.get(path+"_"+type);
        if(provider != null){
            Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), path + "/" + type);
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
                Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), path + "/" + type);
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
        try{
            ContentOperations provider = resolvers.get(path+"_"+type);
            if(provider != null){
                Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), path + "/" + type);
                return provider.delete(context.getContentResolver(), uri, where);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean clear() {
        return false;
    }

    @Override
    public boolean deleteRow(String path, String type) {
        // Skips the registered adapters and deletes every row at the path/type URI directly
        // through the ContentResolver, with no selection. It reports true once the call returns,
        // whatever row count the call gives back.
        boolean result = false;
        try{

            Uri uri = Uri.withAppendedPath(Uri.parse(BASE_URI), path + "/" + type);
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
        // Empty path or type is ignored, although registerResolver stores such keys without
        // checking.
        if(!TextUtils.isEmpty(path) && !TextUtils.isEmpty(type)){
            resolvers.remove(path+"_"+type);
        }
    }

    @Override
    public boolean isRegistered(String path, String type) {
        return resolvers.containsKey(path+"_"+type);
    }
}
