package com.al.http.library.cache;

/**
 * Stand-in for the wrapper's cache modes (see OkHttpUtils). DEFAULT follows HTTP's own cache rules;
 * no cache is installed, so every call goes to the network and no answer comes from a cache.
 */
public enum CacheMode {
    DEFAULT
}
