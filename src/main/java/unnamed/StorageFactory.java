/*
 * Maps a StorageManager type constant to the store for that kind, passing the configured Context,
 * and for the database kind also the configured path and mode. The memory, preference, db-service
 * and program-info stores are singletons, so each of those types returns the same object on every
 * call. A type with no case returns null.
 */
package unnamed;

/**
 * Storage factory
 */
public class StorageFactory {

    public static final String NAME = "StorageFactory";

    private final StorageConfig config;

    public StorageFactory(StorageConfig config){
        this.config = config;
    }

    /**
     * Synchronized on the factory, so the lazy getInstance calls it makes run one at a time.
     */
    public synchronized Storage getStorage(int type){

        Storage storage = null;
        switch (type){
            case StorageManager.TYPE_MEMORY:
                storage = InMemoryStorage.getInstance();
                break;

            case StorageManager.TYPE_PREFERENCE:
                storage = SharedPreferencesStorage.getInstance(config.getContext());
                break;

            case StorageManager.TYPE_PERSIST:
                storage = FileStorage.getInstance(config.getContext());
                break;

            case StorageManager.TYPE_DATABASE:
                storage = SqlDatabaseManager.getInstance(config.getContext(), config.getPath(), config.getMode());
                break;

            case StorageManager.TYPE_DB_SERVICE:
                storage = DbServiceStorage.getInstance(config.getContext());
                break;

            case StorageManager.TYPE_PROGRAM_INFO:
                storage = ProgramInfoStorage.getInstance(config.getContext());
                break;

        }

        return storage;
    }
}
