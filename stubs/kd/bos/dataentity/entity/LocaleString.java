// Stands in for the host platform's LocaleString.
package kd.bos.dataentity.entity;

import java.util.HashMap;

import kd.bos.lang.Lang;

public class LocaleString extends HashMap<String, String> implements ILocaleString {

	public LocaleString() {
	}

	public LocaleString(String text) {
		put(Lang.get().name(), text);
	}

	@Override
	public String get(String lang) {
		return super.get(lang);
	}

	@Override
	public String toString() {
		return get(Lang.get().name());
	}
}
