// Stand-in for the Yamler config library, which no registry serves: a config file that cannot be read or written.
package net.cubespace.Yamler.Config;

public class InvalidConfigurationException extends Exception {

	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
