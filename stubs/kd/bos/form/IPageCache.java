// Stands in for the host platform's IPageCache.
package kd.bos.form;

public interface IPageCache {

	String get(String key);

	void put(String key, String value);
}
