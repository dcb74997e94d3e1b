/*
 * Field-less Serializable marker; only its type carries meaning to receivers.
 */
package com.pridatra.app.event;

import java.io.Serializable;

public class NetEvent implements Serializable {
}
