// Stands in for the host platform's ID.
package kd.bos.id;

import java.util.UUID;

public class ID {

	public static String genStringId() {
		return UUID.randomUUID().toString();
	}
}
