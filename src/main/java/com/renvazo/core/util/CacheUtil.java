/*
 * Enables Spring's annotation caching and evicts, from each named cache, every entry whose key as
 * text starts with the request's key prefix.
 */
package com.renvazo.core.util;

import com.renvazo.core.cache.model.CacheClearRequest;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.stereotype.Component;

/**
 * Switches caching on and evicts cache entries by key prefix
 */
@Component
@EnableCaching
public class CacheUtil {

	@Autowired
	private CacheManager cacheManager;

	public void clearCache(CacheClearRequest request) {
		// cacheNames must be non-null.
		for (String cacheName : request.getCacheNames()) {
			Cache cache = cacheManager.getCache(cacheName);
			// Only caches backed by a Map, such as ConcurrentMapCache, are cleared; unknown names
			// and other stores are skipped silently.
			if (cache != null && cache.getNativeCache() instanceof Map) {
				((Map<?, ?>) cache.getNativeCache()).keySet()
						.removeIf(key -> String.valueOf(key).startsWith(request.getCacheKey()));
			}
		}
	}
}
