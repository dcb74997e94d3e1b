// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn.api, not served here; the real one is native):
// status bar notification settings.
package com.qiyukf.unicorn.api;

public class StatusBarNotificationConfig {
}
