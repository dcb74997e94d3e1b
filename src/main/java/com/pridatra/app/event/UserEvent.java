/*
 * Empty Serializable marker; its class alone identifies the event.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class UserEvent implements Serializable {
}
