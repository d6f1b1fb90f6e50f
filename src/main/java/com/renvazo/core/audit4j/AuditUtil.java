/*
 * Static helper that logs one audit event as a single INFO line on the logger named audit.
 */
package com.renvazo.core.audit4j;

import java.util.stream.Collectors;

import org.audit4j.core.dto.AuditEvent;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Writes audit events to the <code>audit</code> logger
 */
public final class AuditUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger("audit");

	public static void audit(AuditEvent event) {
		// Joins each field as name=value, separated by a comma and a space; for example, fields
		// user=7 and action=login become "user=7, action=login".
		LOGGER.info("{}", event.getFields().stream().map(field -> field.getName() + "=" + field.getValue())
				.collect(Collectors.joining(", ")));
	}

	private AuditUtil() {
		throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
	}
}
