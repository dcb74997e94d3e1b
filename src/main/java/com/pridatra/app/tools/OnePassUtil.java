/*
 * Both static methods have empty bodies, so calling either does nothing.
 */
package com.pridatra.app.tools;

public class OnePassUtil {

    public static void prefetchMobileNumber() {

    }

    public static void onePass() {

    }
}
