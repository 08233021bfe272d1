/*
 * Holds one shared string constant, DEVELOPER_KEY, readable from any class.
 */
package ixberen.infantani;

public class DeveloperKey {

	public static final String DEVELOPER_KEY = "";

}
