package com.renvazo.inventory.util;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;

public final class MessageUtils {

    /**
     * Fetch a localized message from the message source for the current locale.
     *
     * @param messageSource
     *            the MessageSource
     * @param key
     *            the message code to lookup
     * @param defaultMessage
     *            the message to use if no message was found
     * @param parameters
     *            the values to use in parameterized messages
     * @return the localized message or the default
     */
    public static String getLocalizedMessage(MessageSource messageSource, String key, String defaultMessage, Object... parameters) {

        String msg = null;

        // With no key, the default is returned as given, even if null.
        if (key == null) {
            msg = defaultMessage;
        } else {
            if (defaultMessage == null) {
                // When no message is found, the key itself is returned.
                defaultMessage = key;
            }
            Locale currentLocale = LocaleContextHolder.getLocale();
            // A null message source or locale makes the result null.
            if (messageSource != null && currentLocale != null) {
                 // A copy of the parameters is passed, so the message source cannot change the
                 // caller's array.
                 msg = messageSource.getMessage(key, parameters.clone(), defaultMessage, currentLocale);
            }
        }

        return msg;
    }

    /**
     * Default Private constructor.
     */
    private MessageUtils() {

        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
