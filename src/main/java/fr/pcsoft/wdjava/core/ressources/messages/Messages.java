/*
 * Resolves a message by key from a bundle loaded once when the class initialises, then fills in
 * the positional arguments.
 */
package fr.pcsoft.wdjava.core.ressources.messages;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Messages du framework, lus par clé dans messages.properties ; %1, %2... reçoivent les paramètres.
 */
public final class Messages {
	private static final ResourceBundle ms_messages = ResourceBundle.getBundle("fr.pcsoft.wdjava.core.ressources.messages.messages");

	private Messages() {
	}

	public static String getMessage(String pKey, String... pArgs) {
		String aMessage;
		try {
			aMessage = ms_messages.getString(pKey);
		}
		catch (MissingResourceException e) {
			// An unknown key is used as the message itself and is still formatted, so a missing
			// entry does not throw.
			aMessage = pKey;
		}
		return formatMessage(aMessage, pArgs);
	}

	public static String formatMessage(String pMessage, String... pArgs) {
		String aMessage = pMessage;
		// Replacing from the highest index down keeps %1 from eating the start of %10: with ten
		// arguments, %10 is replaced before %1.
		for (int i = pArgs.length; i >= 1; i--) {
			aMessage = aMessage.replace("%" + i, String.valueOf(pArgs[i - 1]));
		}
		return aMessage;
	}
}
