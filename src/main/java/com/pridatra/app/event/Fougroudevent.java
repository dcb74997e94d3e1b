package com.pridatra.app.event;

import java.io.Serializable;

/**
 * 切换到前台
 */
public class Fougroudevent  implements Serializable {
}
