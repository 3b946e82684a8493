/*
 * Stores per-user settings through SharedPrefsUtil, in a preferences file named after the user id.
 * putValue picks the typed SharedPrefsUtil overload from the value's runtime type. getVlaue picks
 * the overload from the default value's type, so the default decides the type that is read back.
 */
package com.soldevel.cdotapp.config;

import com.soldevel.cdotapp.MyApplication;
import com.soldevel.cdotapp.utils.SharedPrefsUtil;

/**
 * 按用户区分的本地配置
 */
public class MyConfig {
    /**
     * The field is static, so the most recently constructed MyConfig decides which file every
     * instance reads and writes. Before any construction it is the empty string.
     */
    private static String config="";
    public MyConfig(int userId){
        // For example, userId 42 gives the file name "cdot_user_42_config".
        config = "cdot_user_"+userId+"_config";
    }

    public void putValue(String key,Object value){
        if(value instanceof Integer) {
            SharedPrefsUtil.putValue(MyApplication.getContext(), config, key, ((Integer)value).intValue());
        }else if(value instanceof String){
            SharedPrefsUtil.putValue(MyApplication.getContext(), config, key, (String)value);
        }else if(value instanceof Float){
            SharedPrefsUtil.putValue(MyApplication.getContext(), config, key, ((Float)value).floatValue());
        }else if(value instanceof Boolean){
            SharedPrefsUtil.putValue(MyApplication.getContext(), config, key, ((Boolean)value).booleanValue());
        }else if(value instanceof Long){
            SharedPrefsUtil.putValue(MyApplication.getContext(), config, key, ((Long)value).longValue());
        }else if(value instanceof Object){
            // Any other non-null object falls through to the Object overload. A null value matches
            // no instanceof test, so nothing is written.
            SharedPrefsUtil.putValue(MyApplication.getContext(), config, key, value);
        }

    }

    public Object getVlaue(String key,Object defaultValue){
        if(defaultValue instanceof Integer) {
            return SharedPrefsUtil.getValue(MyApplication.getContext(), config, key, ((Integer)defaultValue).intValue());
        }else if(defaultValue instanceof String){
            return SharedPrefsUtil.getValue(MyApplication.getContext(), config, key, (String)defaultValue);
        }else if(defaultValue instanceof Float){
            return SharedPrefsUtil.getValue(MyApplication.getContext(), config, key, ((Float)defaultValue).floatValue());
        }else if(defaultValue instanceof Boolean){
            return SharedPrefsUtil.getValue(MyApplication.getContext(), config, key, ((Boolean)defaultValue).booleanValue());
        }else if(defaultValue instanceof Long){
            return (Object)SharedPrefsUtil.getValue(MyApplication.getContext(), config, key, ((Long)defaultValue).longValue());
        } else if(defaultValue instanceof Object){
            return SharedPrefsUtil.getValue(MyApplication.getContext(), config, key, defaultValue);
        }
        // This is reached only when defaultValue is null, because every non-null object matches
        // the Object branch.
        return null;
    }
}
