// Stands in for the host platform's ILocaleString.
package kd.bos.dataentity.entity;

import java.io.Serializable;

public interface ILocaleString extends Serializable {

	String get(String lang);
}
