/*
 * Immutable settings for the storage factory, built through a nested builder: context, path, mode
 * and a type number. Path and mode are passed to the TYPE_DATABASE store. Path defaults to empty
 * and the numbers to zero unless the three-argument builder constructor or setType sets them.
 */
package unnamed;

import android.content.Context;

/**
 * 业务配置
 */
public class StorageConfig {

    public static final String NAME = "StorageConfig";

    private int type;

    private Context context;

    private String path = "";

    private int mode;

    private StorageConfig(StorageConfigBuilder builder) {
        this.type = builder.type;
        this.context = builder.context;
        this.path = builder.path;
        this.mode = builder.mode;
    }

    public Context getContext() {
        return context;
    }

    public int getType(){
        return type;
    }

    public String getPath() {
        return path;
    }

    public int getMode() {
        return mode;
    }

    public static class StorageConfigBuilder{
        private int type;

        private Context context;

        private String path = "";

        private int mode;

        public StorageConfigBuilder(Context context) {
            this.context = context;
        }

        /**
         * A null path is kept as given and replaces the empty default.
         */
        public StorageConfigBuilder(Context context, String path, int mode) {
            this.context = context;
            this.path = path;
            this.mode = mode;
        }

        public StorageConfig build(){
            return new StorageConfig(this);
        }

        public StorageConfigBuilder setType(int type){
            this.type = type;
            return this;
        }

        public Context getContext() {
            return context;
        }

        public String getPath() {
            return path;
        }

        public int getMode() {
            return mode;
        }
    }

}
