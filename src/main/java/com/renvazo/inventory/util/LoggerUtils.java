/*
 * Wraps SLF4J logging behind debug-level checks and sends audit events through AuditUtil. Each
 * audit overload builds a list of name/value fields that ends in audit(List), which appends the
 * current user from the Spring SecurityContextHolder before publishing. getUserIdFromAuth instead
 * reads AuthTokenUtil and prefers the acting user over the principal.
 */
package com.renvazo.inventory.util;

import com.renvazo.core.audit4j.AuditUtil;
import com.renvazo.core.auth.AuthenticationToken;
import com.renvazo.core.util.AuthTokenUtil;
import com.renvazo.inventory.entity.Collection;

import java.util.ArrayList;
import java.util.List;

import org.audit4j.core.dto.AuditEvent;
import org.audit4j.core.dto.Field;
import org.slf4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * LoggerUtils Utility
 */
public final class LoggerUtils {

    public static void debug(Logger logger, String formatString, Object... params) {
        if (logger.isDebugEnabled()) {
            logger.debug(formatString, params);
        }
    }

    public static void debugError(Logger logger, String formatString, Object... params) {
        // Writes at error level, yet only when debug logging is enabled, so these messages are
        // dropped when the logger is at info level or above.
        if (logger.isDebugEnabled()) {
            logger.error(formatString, params);
        }
    }

    public static void debugError(Logger logger, String message, Throwable throwable) {
        if (logger.isDebugEnabled()) {
            logger.error(message, throwable);
        }
    }

    /**
     * Calls with exactly two arguments bind to this overload instead of the varargs one, since
     * Java prefers a non-varargs match.
     */
    public static void debug(Logger logger, String formatString, Object arg1, Object arg2) {
        if (logger.isDebugEnabled()) {
            logger.debug(formatString, arg1, arg2);
        }
    }

    public static void audit(String eventName, String name, String value) {
        List<Field> fields = new ArrayList<>();
        fields.add(new Field("eventName", eventName));
        fields.add(new Field(name, value));
        audit(fields);
    }

    public static void audit(Collection collection, String eventName) {
        List<Field> fields = new ArrayList<>();
        fields.add(new Field("eventName", eventName));
        // A null collection still produces an event, carrying only the event name and the user id.
        if (collection != null) {
            fields.add(new Field("businessId", String.valueOf(collection.getBusinessId())));
            fields.add(new Field("collectionId", String.valueOf(collection.getId())));
        }
        audit(fields);
    }

    public static void audit(List<Field> fields) {
        final Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        // The principal must be a String here, and the fields list must accept additions, because
        // the user id is appended to the caller's own list.
        String userId = (String) authentication.getPrincipal();
        fields.add(new Field("userId", userId));
        AuditEvent auditEvent = new AuditEvent();
        auditEvent.setFields(fields);
        AuditUtil.audit(auditEvent);
    }

    public static String getUserIdFromAuth() {

        AuthenticationToken authentication = AuthTokenUtil.getAuthentication();
        String userId = null;
        if (authentication != null) {
            String actinguserid = authentication.getActinguserid();
            // An acting user id that is null, empty or "0" counts as absent, so the principal's
            // string form is used instead; with no token at all the result is null.
            if (actinguserid != null && !actinguserid.isEmpty() && !"0".equalsIgnoreCase(actinguserid)) {
                userId = actinguserid;
            } else {
                Object principal = authentication.getPrincipal();
                if (principal != null) {
                    userId = principal.toString();
                }
            }
        }
        return userId;

    }

    /**
     * Default Private constructor.
     */
    private LoggerUtils() {

        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
