/*
 * Keeps the code rule object in the page cache as a string and reads it back.
 */
package kd.bos.coderule.newedit;

import java.util.Base64;

import org.apache.commons.lang3.SerializationUtils;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.form.plugin.AbstractFormPlugin;

/**
 * The page cache holds only strings, so the rule is kept under a single key as Java-serialized
 * bytes in Base64 text.
 */
public class PageCacheUtil {

	private static final String CODERULE_CACHE = "codeRuleDynamicObject";

	public static void injectDynamicObjectToPageCache(AbstractFormPlugin formPlugin, DynamicObject dynamicObject) {
		// The object and everything it holds must be Serializable, or commons-lang3
		// SerializationUtils.serialize throws SerializationException.
		formPlugin.getPageCache().put(CODERULE_CACHE, Base64.getEncoder().encodeToString(SerializationUtils.serialize(dynamicObject)));
	}

	public static DynamicObject getDynamicObjectFromPageCache(AbstractFormPlugin formPlugin) {
		String cached = formPlugin.getPageCache().get(CODERULE_CACHE);
		// Returns null when nothing is stored. Each call deserializes a new copy, so changes to
		// the returned object reach the cache only when it is injected again.
		return cached == null ? null : SerializationUtils.deserialize(Base64.getDecoder().decode(cached));
	}
}
