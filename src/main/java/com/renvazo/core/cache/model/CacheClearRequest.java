package com.renvazo.core.cache.model;

/**
 * The caches to clear and the key prefix of the entries to evict
 */
public class CacheClearRequest {

	private String[] cacheNames;

	private String cacheKey;

	public String[] getCacheNames() {
		return cacheNames;
	}

	public CacheClearRequest setCacheNames(String[] cacheNames) {
		this.cacheNames = cacheNames;
		return this;
	}

	public String getCacheKey() {
		return cacheKey;
	}

	public CacheClearRequest setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
		return this;
	}
}
