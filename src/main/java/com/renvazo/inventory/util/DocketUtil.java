/*
 * Builds Springfox request-handler predicates that match a base package plus extra packages given
 * as one comma-separated string. getPredicateForBasePackageAndAdditionalPackages starts from the
 * base package, splitCommaSepratedString breaks the extra list apart, and
 * getAdditionalPackagesPredicates ORs one basePackage selector per entry onto the running
 * predicate.
 */
package com.renvazo.inventory.util;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;

import java.util.Arrays;
import java.util.List;

import springfox.documentation.RequestHandler;
import springfox.documentation.builders.RequestHandlerSelectors;

public final class DocketUtil {

    private static final String COMMA_DELIMITER_REGEX = "\\s*,\\s*";

    private DocketUtil() {}

    public static Predicate<RequestHandler> getAdditionalPackagesPredicates(Predicate<RequestHandler> packagePredicates, String additionalPackages) {

        List<String> additionalPackagesList = splitCommaSepratedString(additionalPackages);
        if (additionalPackagesList != null && !additionalPackagesList.isEmpty()) {
            for (String additionalPackage : additionalPackagesList) {
                // Each pass wraps the previous predicate, so a handler matches if it lies in the
                // base package or in any listed one.
                packagePredicates = Predicates.or(packagePredicates, RequestHandlerSelectors.basePackage(additionalPackage));
            }
        }
        return packagePredicates;
    }

    public static List<String> splitCommaSepratedString(String commaSepratedString) {
        List<String> toRet = null;
        if (commaSepratedString != null && !commaSepratedString.trim().isEmpty()) {
            // Trimming first and splitting on commas with surrounding spaces turns " a , b " into
            // [a, b]; the returned list is fixed-size.
            toRet = Arrays.asList(commaSepratedString.trim().split(COMMA_DELIMITER_REGEX));
        }
        return toRet;
    }

    public static Predicate<RequestHandler> getPredicateForBasePackageAndAdditionalPackages(String basePackage, String additionalPackages) {
        Predicate<RequestHandler> packagePredicates;

        packagePredicates = RequestHandlerSelectors.basePackage(basePackage);
        if (additionalPackages != null && !additionalPackages.isEmpty()) {
            packagePredicates = getAdditionalPackagesPredicates(packagePredicates, additionalPackages);
        }
        return packagePredicates;
    }

}
