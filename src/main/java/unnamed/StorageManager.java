/*
 * Process-wide facade that routes storage requests to a store chosen by a type constant. It
 * creates a StorageFactory on first use from the configuration set by init. Calls are dispatched
 * by the store's runtime type: database calls go to a ResolverStorage, content-provider calls to
 * an AbstractStorage, and key-value calls straight to the Storage contract. Many methods print
 * exceptions and return false or null. The factory keeps the configuration it saw when it was
 * created, so init has to run before the first store lookup.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;

/**
 * StorageManager
 */
public class StorageManager {

    public static final String NAME = "StorageManager";

    //内存
    public static final int TYPE_MEMORY = 1;

    //SharedPreference
    public static final int TYPE_PREFERENCE = 2;

    //FILE
    public static final int TYPE_PERSIST = 3;

    //DATABASE
    public static final int TYPE_DATABASE = 4;

    // DbService
    public static final int TYPE_DB_SERVICE = 5;
    // program info
    public static final int TYPE_PROGRAM_INFO = 6;


    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile StorageManager instance;

    private StorageConfig config;

    private StorageFactory factory;

    private StorageManager(){

    }

    public static StorageManager getInstance(){
        if(instance == null){
            synchronized (StorageManager.class){
                if(instance == null){
                    instance = new StorageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Only the first call that finds config unset has any effect; later calls are ignored, even
     * with a different builder. The builder's type is overwritten with 7 before building, and a
     * null builder is replaced by one that holds only the context.
     */
    public synchronized void init(Context context, StorageConfig.StorageConfigBuilder builder) {
        if(config == null){
            if(builder == null){
                builder = new StorageConfig.StorageConfigBuilder(context);
            }
            builder.setType(7);
            setConfig(builder.build());
        }
    }

    public synchronized void init(Context context){
        if(config == null){
            StorageConfig.StorageConfigBuilder builder = new StorageConfig.StorageConfigBuilder(context);
            builder.setType(7);
            setConfig(builder.build());
        }
    }

    /**
     * Keeps an existing config; only a null argument throws.
     */
    private synchronized void setConfig(StorageConfig config) {

        if(config == null){
            throw new IllegalArgumentException("DataProcessConfig is null!");
        }

        if(this.config == null){
            this.config = config;
        }
    }

    private Storage getStorage(int type){

        // Reads or creates the factory under the lock, then calls it outside the lock.
        // StorageFactory.getStorage synchronizes on its own.
        StorageFactory f;
        synchronized (this){
            if(factory == null){
                // Without an earlier init this captures a null config, and every type except
                // TYPE_MEMORY then throws NullPointerException when it reads the context.
                factory = new StorageFactory(config);
            }
            f = factory;
        }
        return f.getStorage(type);
    }

    /**
     * Asks the store for storageType to remove the record with this id, checking ResolverStorage
     * before AbstractStorage. A store of neither kind gives false, and so does the AbstractStorage
     * default.
     */
    public boolean containsEntry(String key, int id, int storageType){
        Storage storage = getStorage(storageType);
        if(storage instanceof ResolverStorage){
            return ((ResolverStorage)storage).removeRecord(key, id);
        }else if(storage instanceof AbstractStorage){
            return ((AbstractStorage)storage).removeRecord(key, id);
        }
        return false;
    }

    /**
     * Unregisters the entry for path key and type value on the chosen store; nothing is written.
     */
    public void setString(String key, String value, int storageType){
        Storage storage = getStorage(storageType);
        if(storage instanceof ResolverStorage){
            ((ResolverStorage)storage).unregisterResolver(key, value);
        }else if(storage instanceof AbstractStorage){
            ((AbstractStorage)storage).unregisterResolver(key, value);
        }
    }

    /**
     * Reaches the TYPE_DATABASE store only if it implements ResolverStorage; otherwise the
     * callback is dropped without notice.
     */
    public void setCallback(String name, DatabaseHelper.SchemaCallback callback){
        Storage storage = getStorage(TYPE_DATABASE);
        if(storage instanceof ResolverStorage){
            ((ResolverStorage)storage).setCallback(name, callback);
        }
    }

    /**
     * Checks the file-system path directly, without any store; an empty or null path gives false.
     */
    public boolean fileExists(String path){
        if(TextUtils.isEmpty(path))
            return false;

        File file = new File(path);
        return file.exists();
    }

    /**
     * Both arguments must be non-empty. The call goes only to a ResolverStorage database store,
     * never to the content-provider stores.
     */
    public boolean deleteRow(String tableName, String whereClause){
        if(TextUtils.isEmpty(tableName) || TextUtils.isEmpty(whereClause)){
            return false;
        }
        Storage storage = getStorage(TYPE_DATABASE);
        if(storage instanceof ResolverStorage){
            return ((ResolverStorage)storage).deleteRow(tableName, whereClause);
        }
        return false;
    }

    public boolean registerHandler(String path, String type, DatabaseOperations db){
        try{
            Storage storage = getStorage(TYPE_DATABASE);
            if(storage instanceof ResolverStorage){
                return ((ResolverStorage)storage).registerHandler(path, type, db);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Delegates to the database store's isRegistered. Any exception, including from a null store,
     * returns false.
     */
    public boolean contains(String path, String uri){
        try{
            return getStorage(TYPE_DATABASE).isRegistered(path, uri);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean registerResolver(String path, String type, ContentOperations<Object> resolver, boolean isProgramInfo){
        // The flag chooses the program-info store, otherwise the db-service store. Those stores
        // return false from registerResolver even after storing the adapter, so false here doesn't
        // mean nothing was registered.
        int storageType = isProgramInfo ? TYPE_PROGRAM_INFO : TYPE_DB_SERVICE;
        try{
            Storage storage = getStorage(storageType);
            if(storage instanceof AbstractStorage){
                return ((AbstractStorage)storage).registerResolver(path, type, resolver);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Uses the same store choice as registerResolver, and is true when an adapter is registered
     * for that path and uri pair.
     */
    public boolean hasEntry(String path, String uri, boolean isProgramInfo){
        int storageType = isProgramInfo ? TYPE_PROGRAM_INFO : TYPE_DB_SERVICE;
        try{
            return getStorage(storageType).isRegistered(path, uri);
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean putValue(String path, String type, Object obj, int storageType){
        // AbstractStorage is checked first, so the content-provider stores take that route. For
        // TYPE_MEMORY or TYPE_PREFERENCE the store is neither kind, and the result is false.
        try{
            Storage storage = getStorage(storageType);
            if(storage instanceof AbstractStorage){
                return ((AbstractStorage)storage).insertValue(path, type, obj);
            }else if(storage instanceof ResolverStorage){
                return ((ResolverStorage)getStorage(storageType)).insertValue(path, type, obj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean updateValue(String path, String type, Object obj, int storageType){
        // Same dispatch as putValue. The content-provider stores don't catch adapter exceptions in
        // updateValue, so this catch is what turns them into false.
        try{
            Storage storage = getStorage(storageType);
            if(storage instanceof AbstractStorage){
                return ((AbstractStorage)storage).updateValue(path, type, obj);
            }else if(storage instanceof ResolverStorage){
                return ((ResolverStorage)getStorage(storageType)).updateValue(path, type, obj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns the store's query result unchanged, or null for an unsupported store or on any
     * exception.
     */
    public Object getValue(String path, String type, Object where, int storageType){
        try {
            Storage storage = getStorage(storageType);
            if(storage instanceof AbstractStorage){
                return ((AbstractStorage)storage).queryValue(path, type, where);
            }else if(storage instanceof ResolverStorage){
                return ((ResolverStorage)getStorage(storageType)).queryValue(path, type, where);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Deletes the values matching where.
     */
    public boolean deleteValue(String path, String type, Object where, int storageType){
        // Same dispatch as putValue. Here this catch also covers the adapter exceptions that the
        // program-info store lets through.
        try{
            Storage storage = getStorage(storageType);
            if(storage instanceof AbstractStorage){
                return ((AbstractStorage)storage).deleteValue(path, type, where);
            }else if(storage instanceof ResolverStorage){
                return ((ResolverStorage)getStorage(storageType)).deleteValue(path, type, where);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean deleteEntry(String path, String type, int storageType){
        // Content-provider stores delete every row at the URI through deleteRow; a ResolverStorage
        // store gets removeRow instead.
        try{
            Storage storage = getStorage(storageType);
            if(storage instanceof AbstractStorage){
                return ((AbstractStorage)storage).deleteRow(path, type);
            }else if(storage instanceof ResolverStorage){
                return ((ResolverStorage)getStorage(storageType)).removeRow(path, type);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The memory helpers have no try/catch. They work even without init, because the memory store
     * needs no context.
     */
    public boolean putMemory(String key, Object value){
        return getStorage(TYPE_MEMORY).put(key, value);
    }

    public Object getMemory(String key){
        return getStorage(TYPE_MEMORY).get(key);
    }

    public boolean removeMemory(String key){
        return getStorage(TYPE_MEMORY).remove(key);
    }

    public boolean clearMemory(){
        return getStorage(TYPE_MEMORY).clear();
    }


    /**
     * The persist helpers go to the TYPE_PERSIST store with no exception handling, so store
     * failures reach the caller.
     */
    public boolean putPersist(String key, Object value){
        return getStorage(TYPE_PERSIST).put(key, value);
    }

    public Object getPersist(String key){
        return getStorage(TYPE_PERSIST).get(key);
    }

    public boolean removePersist(String key){
        return getStorage(TYPE_PERSIST).remove(key);
    }

    public boolean clearPersist(){
        return getStorage(TYPE_PERSIST).clear();
    }

    /**
     * Only TYPE_DB_SERVICE and TYPE_PREFERENCE are handled, and any other type returns false.
     * Preference writes follow SharedPreferencesStorage.put, so only boxed primitives and strings
     * are stored.
     */
    public boolean putByType(String hashKey, Object object, int type){
        try{
            if(type == TYPE_DB_SERVICE){
                return ((DbServiceStorage)getStorage(StorageManager.TYPE_DB_SERVICE)).putObject(hashKey, object);
            }else if(type == TYPE_PREFERENCE){
                return getStorage(TYPE_PREFERENCE).put(hashKey, object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    /**
     * For preferences, obj is the default and sets the type that is read, so it must match the
     * stored type. Unhandled types give null.
     */
    public Object getByType(String topic, Object obj, int type){
        try{
            if(type == TYPE_DB_SERVICE){
                return ((DbServiceStorage)getStorage(StorageManager.TYPE_DB_SERVICE)).getObject(topic, obj);
            }else if(type == TYPE_PREFERENCE){
                return getStorage(TYPE_PREFERENCE).getOrDefault(topic, obj);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the db-service and preference types are handled; any other type gives false.
     */
    public boolean removeByType(String hashKey, int type){
        try{
            if(type == TYPE_DB_SERVICE){
                return ((DbServiceStorage)getStorage(StorageManager.TYPE_DB_SERVICE)).removeObject(hashKey);
            }else if(type == TYPE_PREFERENCE){
                return getStorage(TYPE_PREFERENCE).remove(hashKey);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

    public boolean clearByType(int type){
        try{
            if(type == TYPE_DB_SERVICE){
                return ((DbServiceStorage)getStorage(StorageManager.TYPE_DB_SERVICE)).clearAll();
            }else if(type == TYPE_PREFERENCE){
                return getStorage(TYPE_PREFERENCE).clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
 }
